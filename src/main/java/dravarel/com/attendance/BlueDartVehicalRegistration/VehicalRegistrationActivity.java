/*
 * Lets a logged-in employee register up to two vehicle numbers. On create it copies the login
 * fields from the local database, sets up the toolbar and drawer, then requests the existing
 * registrations. The raw reply is kept in vehicleResponse and parsed by ListVehicleMIS in the
 * background. Its onPostExecute disables the input for each slot already filled and lists both
 * numbers. The save button posts both fields with the employee and client ids, and a "Success" MSG
 * closes the screen.
 */
package dravarel.com.attendance.BlueDartVehicalRegistration;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicalRegistrationActivity extends AppCompatActivity {

    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();

    EditText vehicle_number1;
    TextView registered_vehicle;
    EditText vehicle_number2;

    Button saveVehicle;

    /**
     * Hand-off from the list request's callback to ListVehicleMIS: it is set just before the task
     * is executed, and doInBackground reads it from there.
     */
    private String vehicleResponse;

    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    public final HostFile hostFile = new HostFile();
    /**
     * Filled only when the UserLogin table has data; otherwise all stay null and are passed as
     * they are to both requests.
     */
    String empIdDb, passwordDb, usertypeDb, clientIdDb, empNameDb;
    /**
     * Upper-cased numbers for slots 1 and 2, set in onPostExecute. They are null until a "Y" reply
     * is parsed, and "" afterwards for a slot with no vehicle. The save click only prints them.
     */
    String regVeh1, regVeh2;

    /**
     * Both lists are rebuilt on every parse: listVehicle keeps only the VEHICLE strings, and
     * listVehicleModel keeps the full rows in reply order.
     */
    ArrayList<String> listVehicle = new ArrayList<>();
    ArrayList<VehicalListModel> listVehicleModel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehical_registration);


        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            passwordDb = loginData.user_password;
            usertypeDb = loginData.user_type;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
            System.out.println("XXXX usertype = " + usertypeDb);
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        interNetDialogBox.internetDialogBox(VehicalRegistrationActivity.this, "");

        // Puts a new Drawer fragment into the drawerFragment container each time the activity is
        // created.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();

        toolbar_title.setText(R.string.vehicle_registration);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.pc_emp_drawer_id);
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState draws the
        // icon for the drawer's current open or closed state.
        ActionBarDrawerToggle actionBar = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBar);
        actionBar.syncState();

        // Context.getColor exists only from API 23 (M); older versions fall back to
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionBar.getDrawerArrowDrawable().setColor(this.getColor(R.color.white));

        } else {
            actionBar.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));

        }



        vehicle_number1 = findViewById(R.id.vehicle_number1);
        registered_vehicle = findViewById(R.id.registered_vehicle);
        vehicle_number2 = findViewById(R.id.vehicle_number2);

        saveVehicle = findViewById(R.id.saveRegistration);

        // Fetched as soon as the views are bound so that already registered slots can be locked.
        // The reply arrives asynchronously, so both fields stay editable until it is parsed.
        getVehicalList(empIdDb, clientIdDb);

        saveVehicle.setOnClickListener(view -> {
            String vehicle1 = vehicle_number1.getText().toString().trim();
            String vehicle2 = vehicle_number2.getText().toString().trim();

            System.out.println("vvvvvvvvvv = " + regVeh1 + " regVeh1 regVeh2 =" + regVeh2 + "vehicle1= " + vehicle1 + "vehicle2 = " + vehicle2);
            // Both fields are trimmed first, so whitespace-only input counts as empty. One filled
            // field is enough, and the other is then sent as "".
            if (vehicle1.isEmpty() && vehicle2.isEmpty()) {
                Toast.makeText(VehicalRegistrationActivity.this, "At Least One Vehicle Number Required ", Toast.LENGTH_SHORT).show();
            } else {
                saveVehicalNumber(empIdDb, clientIdDb, vehicle1, vehicle2);
            }
        });


    }

    /**
     * Posts both numbers with the employee and client ids as form fields, behind a progress dialog
     * that both callbacks dismiss. Only an MSG equal to "Success", in any case, closes the
     * activity; any other MSG is just shown in a toast.
     */
    public void saveVehicalNumber(String EMPID, String CLIENTID, String VEHICLE1, String VEHICLE2) {
        try {
            ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please Wait...");
            String url = hostFile.saveVehicleRegistration();
            System.out.println("url mark attd = " + url);
            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url, response -> {
                // The body bytes are decoded with the platform default charset.
                String resultResponse = new String(response.data);
                progressDialog.dismiss();
                System.out.println("covidReportSave = " + resultResponse);

                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    String MSG = jsonObject.getString("MSG");

                    Toast.makeText(VehicalRegistrationActivity.this, "Message: " + MSG, Toast.LENGTH_SHORT).show();
                    // A reply without MSG, or one that is not JSON, throws into the catch below;
                    // the dialog is already gone and the screen stays open with an error toast.
                    if (MSG.equalsIgnoreCase("Success")) {
                        // The toast was already queued, so the message is still shown after the
                        // screen closes.
                        finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(VehicalRegistrationActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                // The dialog is dismissed on failure as well, so it does not stay on screen.
                progressDialog.dismiss();

                Toast.makeText(VehicalRegistrationActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                // Stack traces are printed only for these Volley error classes; any other error
                // gets just the toast.
                if (error instanceof TimeoutError) {
                    error.printStackTrace();
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                } else if (error instanceof ServerError) {
                    error.printStackTrace();
                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                }

            }) {
                @Override
                protected Map<String, String> getParams() {

                    // The four values are the saveVehicalNumber arguments captured by this
                    // anonymous subclass, so empty or null ids go out exactly as received.
                    Map<String, String> params = new HashMap<>();
                    params.put("EMPID", EMPID);
                    params.put("CLIENTID", CLIENTID);
                    params.put("VEHICLE1", VEHICLE1);
                    params.put("VEHICLE2",VEHICLE2);


                    System.out.println("Paramsxxx " + params);
                    return params;
                }


            };
            // With a backoff multiplier of 1.0, the timeout doubles on each retry: 60 s first,
            // then 120 s on Volley's default single retry.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            // Caching is off, so a repeated save or list call never reuses a stored reply.
            volleyMultipartRequest.setShouldCache(false);
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the employee and client ids and, on a reply, stores the raw body and starts
     * ListVehicleMIS to parse it. Unlike saving, it shows no progress dialog, and a failure only
     * shows a toast.
     */
    public void getVehicalList(String EMPID, String CLIENTID) {
        try {
            String url = hostFile.listVehicleRegistration();
            System.out.println("url mark attd = " + url);
            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url, response -> {
                String resultResponse = new String(response.data);
                System.out.println("listVehicleRegistration = " + resultResponse);
                vehicleResponse = resultResponse;
                // A new task is created each time because an AsyncTask instance can be executed
                // only once.
                new ListVehicleMIS().execute();

            }, error -> {
                Toast.makeText(VehicalRegistrationActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                if (error instanceof TimeoutError) {
                    error.printStackTrace();
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                } else if (error instanceof ServerError) {
                    error.printStackTrace();
                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                }

            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    params.put("EMPID", EMPID);
                    params.put("CLIENTID", CLIENTID);

                    System.out.println("Paramsxxx " + params);
                    return params;
                }


            };
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            volleyMultipartRequest.setShouldCache(false);
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses vehicleResponse off the main thread and updates the views in onPostExecute; status
     * carries the outcome from one step to the other.
     */
    public class ListVehicleMIS extends AsyncTask<Void, Void, Void> {
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Clearing first stops a second reply from duplicating rows. If parsing fails partway,
            // the lists keep only the rows read before the failure.
            listVehicle.clear();
            listVehicleModel.clear();
            System.out.println("covidReportSave = " + vehicleResponse);

            try {
                JSONObject object = new JSONObject(vehicleResponse);
                // A STATUS of "Y", in any case, means the reply holds listBlueDartVehicleMIS. Any
                // other value shows a toast, which has to be posted to the UI thread because this
                // code runs in the background.
                status = object.getString("STATUS");
                if (status.equalsIgnoreCase("Y")) {

                    JSONArray vehicleMIS = object.getJSONArray("listBlueDartVehicleMIS");

                    for (int i = 0; i < vehicleMIS.length(); i++) {

                        JSONObject data = vehicleMIS.getJSONObject(i);

                        VehicalListModel model = new VehicalListModel();

                        // getString throws on a missing key, which ends the loop at that row and
                        // drops into the catch, keeping the rows added before it.
                        model.setLASTKM(data.getString("LASTKM"));
                        model.setVEHICLE(data.getString("VEHICLE"));
                        model.setVEHICLENO(data.getString("VEHICLENO"));
                        listVehicle.add(data.getString("VEHICLE"));

                        listVehicleModel.add(model);

                    }

                    Log.e("Sizeeee", "" + listVehicleModel.size());
                } else {

                    runOnUiThread(() -> Toast.makeText(VehicalRegistrationActivity.this, "No Vehicle Fond", Toast.LENGTH_SHORT).show());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // status stays null when the response could not be parsed
            if ("Y".equalsIgnoreCase(status)) {

                StringBuffer buffer = new StringBuffer("Your registered vehicles are: \n \n");


                // Each row with a non-empty VEHICLE fills the slot named by VEHICLENO and locks
                // that field. Example: rows {VEHICLE "ab12", VEHICLENO "Vehicle 1"} and {VEHICLE
                // "", VEHICLENO "Vehicle 2"} give regVeh1 "AB12" and leave field 2 enabled with
                // regVeh2 still null. If two rows name the same slot, the later one wins.
                for (int i = 0; i < listVehicleModel.size(); i++) {

                    if (!listVehicleModel.get(i).getVEHICLE().equalsIgnoreCase("") && listVehicleModel.get(i).getVEHICLENO().equalsIgnoreCase("Vehicle 1")) {
                        vehicle_number1.setEnabled(false);
                        regVeh1 = listVehicleModel.get(i).getVEHICLE().toUpperCase();
                    }

                    if (!listVehicleModel.get(i).getVEHICLE().equalsIgnoreCase("") && listVehicleModel.get(i).getVEHICLENO().equalsIgnoreCase("Vehicle 2")) {
                        vehicle_number2.setEnabled(false);
                        regVeh2 = listVehicleModel.get(i).getVEHICLE().toUpperCase();
                    }
                }
                // Unfilled slots become "", so the text reads "Vehicle No 2 : " instead of
                // "Vehicle No 2 : null".
                regVeh1 = regVeh1 == null ? "" : regVeh1;
                regVeh2 = regVeh2 == null ? "" : regVeh2;


                buffer.append("Vehicle No 1 : " + regVeh1 + "\n\n" + "Vehicle No 2 : " + regVeh2);
                // Set only for a "Y" reply; otherwise the TextView keeps whatever it showed
                // before.
                registered_vehicle.setText(buffer);


            }

        }
    }
}
