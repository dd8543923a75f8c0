/*
 * Screen that fetches the current month's attendance entries for the logged-in team lead and shows
 * them grouped by employee. onCreate sets up the toolbar and drawer, reads the stored login ids,
 * and calls fisAttdValidateListVolly with the month. The Volley callback stores the raw response
 * in a field and starts fisAttdValidateListAsync. That task parses the response on a worker thread
 * into the shared arrayList and listHashMap, then on the main thread either binds the adapter,
 * shows an error dialog or shows a toast. The progress dialog shown before the request is
 * dismissed on a request error or once parsing finishes.
 */
package dravarel.com.attendance.TTKClusterManager.FisAttendanceValidiatePackage;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.ExpandableListView;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FisAttendanceRegularisation extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title,toolbar_rightTextview;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();

    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    ExpandableListView expandableListView;
    /**
     * listTLEmpValidateFromResponse hands the raw response body from the Volley listener to the
     * parsing task, so it must be set before the task is executed.
     */
    String listTLEmpValidateFromResponse,listTLEmpValidateUrl,empIdDb,clientIdDb;
    ProgressDialog progressDialog;
    FisAttendanceValidateExpandableView adapter;
    ArrayList<FisAttdValidateChildDataObject> subitemArrayList;
    /**
     * Maps each empId to the same row list held by its parent object. If two employees share an
     * empId, the later one replaces the earlier entry here, while arrayList keeps both.
     */
    HashMap<String,ArrayList<FisAttdValidateChildDataObject>> listHashMap = new HashMap<String, ArrayList<FisAttdValidateChildDataObject>>();
    /**
     * The adapter is built from both collections, and each request's parse clears and refills
     * them.
     */
    ArrayList<FisAttdValidateParentDataObject> arrayList = new ArrayList<FisAttdValidateParentDataObject>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fis_attendance_regularisation);
        expandableListView = (ExpandableListView)findViewById(R.id.fis_attendance_validate_expandableview);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        // Puts the navigation drawer fragment into its container; commit schedules the transaction
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        toolbar_title.setText("Attendance Validation");
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.fis_attendance_validate_drawer_layout);

        //drawer toggle button for opening nav bar
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        drawerToggle.syncState();

        // Context.getColor(int) only exists from API 23, so older devices fall back to
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // Without a stored login record, empIdDb and clientIdDb stay null and are still sent as
        // request parameters.
        if (db.data_exists("UserLogin")){
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb );
        }

        Date c = new Date();
        // The pattern gives a six-character month key, two-digit month followed by four-digit
        // year, taken from the device clock.
        SimpleDateFormat df = new SimpleDateFormat("MMyyyy");
        String formattedDate = df.format(c);
        fisAttdValidateListVolly(formattedDate);
    }

    /**
     * Sends one POST with the team lead's id, the month key and the client id, and shows a
     * blocking progress dialog until the request fails or parsing finishes.
     */
    public void fisAttdValidateListVolly(final String month){
        progressDialog = ProgressDialog.show(FisAttendanceRegularisation.this,"","Please Wait...");
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Clearing the cache here and setShouldCache(false) below both make sure the list always
        // comes from the server and never from a stored copy.
        requestQueue.getCache().clear();
        listTLEmpValidateUrl = hostFile.listTLEmpValidateUrl();

        System.out.println("Url = "+listTLEmpValidateUrl);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, listTLEmpValidateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A new queue is created for every call, so it is stopped once its single request
                // has finished.
                requestQueue.stop();
                listTLEmpValidateFromResponse = response;
                System.out.println("XXX response = "+listTLEmpValidateFromResponse);
                // Parsing runs off the main thread; the progress dialog stays open until the
                // task's onPostExecute dismisses it.
                new fisAttdValidateListAsync().execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                progressDialog.dismiss();
                // Each Volley error type maps to one dialog key. NoConnectionError is a subclass
                // of NetworkError in Volley, so it has to be checked first to get its own
                // empty-key dialog. Error types not listed only dismiss the progress dialog.
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(FisAttendanceRegularisation.this,"server_error");
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(FisAttendanceRegularisation.this,"");
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(FisAttendanceRegularisation.this,"authentication");
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(FisAttendanceRegularisation.this,"time_out");
                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(FisAttendanceRegularisation.this,"network_error");
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(FisAttendanceRegularisation.this,"parse");
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the form body, so it reads empIdDb and
                // clientIdDb as they stand at send time.
                Map<String, String> param = new HashMap<>();
                param.put("TLID", empIdDb);
                param.put("MONTH", month);
                param.put("CLIENTID", clientIdDb);
                System.out.println("param = "+param);
                return param;
            }
        };

        stringRequest.setShouldCache(false);
        // Gives each attempt an initial 30-second timeout, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy( new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the stored response into the shared collections in doInBackground, then updates the
     * UI in onPostExecute. status carries the outcome between the two: Y on success, the server's
     * own value otherwise, or parse when an exception was thrown.
     */
    public class fisAttdValidateListAsync extends AsyncTask<Void,Void,Void> {
        String empId,tlId,empName,status;
        String mLatitude,attendanceType,eLongitude,totalHrs,eLatitude,mLongitude,eTime,srno,eImage,mImage,mTime,mDate,eDate,date;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(listTLEmpValidateFromResponse);
                status = jsonObject.getString("status");
                // The collections are cleared only after the status key has been read, so a body
                // that fails to parse before this point leaves the previous contents in place.
                arrayList.clear();
                listHashMap.clear();
                // Expects status Y with a listTLEmpValidate array of employees, each holding a
                // value array of rows. Any other status leaves both collections empty and leads to
                // the toast.
                if (status.equalsIgnoreCase("Y")){
                    JSONArray jsonArray = jsonObject.getJSONArray("listTLEmpValidate");

                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        empId = jsonObject1.getString("empId");
                        tlId = jsonObject1.getString("tlId");
                        empName = jsonObject1.getString("empName");

                        JSONArray jsonArray1 = jsonObject1.getJSONArray("value");
                        // A new list is created for each employee, so every parent object and its
                        // map entry share their own list.
                        subitemArrayList = new ArrayList<FisAttdValidateChildDataObject>();
                        for (int j=0;j<jsonArray1.length();j++){
                            JSONObject jsonObject2 = jsonArray1.getJSONObject(j);

                            mLatitude = jsonObject2.getString("mLatitude");
                            attendanceType = jsonObject2.getString("attendanceType");
                            eLongitude = jsonObject2.getString("eLongitude");
                            totalHrs = jsonObject2.getString("totalHrs");
                            eLatitude = jsonObject2.getString("eLatitude");
                            mLongitude = jsonObject2.getString("mLongitude");
                            eTime = jsonObject2.getString("eTime");
                            srno = jsonObject2.getString("srno");
                            eImage = jsonObject2.getString("eImage");
                            mImage = jsonObject2.getString("mImage");
                            mTime = jsonObject2.getString("mTime");
                            date = jsonObject2.getString("Date");
                            mDate = jsonObject2.getString("mDate");
                            eDate = jsonObject2.getString("eDate");

                            // Passes the loop counters as index and subindex, so each row records
                            // its employee's position and its own position in the response.
                            FisAttdValidateChildDataObject fisAttdValidateChildDataObject = new FisAttdValidateChildDataObject(i,j,mLatitude,attendanceType,eLongitude,totalHrs,eLatitude,mLongitude,eTime,srno,eImage,mImage,mTime,mDate,eDate,date);
                            subitemArrayList.add(fisAttdValidateChildDataObject);

                        }

                        FisAttdValidateParentDataObject fisAttdValidateParentDataObject = new FisAttdValidateParentDataObject(empId,tlId,empName,subitemArrayList);
                        arrayList.add(fisAttdValidateParentDataObject);
                        listHashMap.put(empId,subitemArrayList);
                    }

                }

            }catch (Exception e){
                // Any missing key, wrong type or malformed body ends the parse here. Employees
                // already added before the failure stay in the collections, but the parse status
                // means no adapter is bound.
                e.printStackTrace();
                status = "parse";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Comparing from the literal handles a null status; a failed parse shows the parse
            // error dialog instead of the toast.
            if ("Y".equalsIgnoreCase(status)) {
                // The adapter is only built after a successful parse, once the worker thread has
                // finished filling both collections.
                adapter = new FisAttendanceValidateExpandableView(FisAttendanceRegularisation.this, arrayList, listHashMap);
                expandableListView.setAdapter(adapter);

                expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // previousGroup starts at -1 and flag at false, so the very first expansion
                    // has no earlier group to collapse.
                    int previousGroup = -1;
                    boolean flag = false;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Keeps at most one group open. For example, expanding group 0 and then
                        // group 2 collapses group 0 and sets previousGroup to 2; expanding group 2
                        // again after closing it collapses nothing.
                        if (groupPosition != previousGroup && flag) {
                            //Collapse the previously expanded group
                            expandableListView.collapseGroup(previousGroup);
                        }
                        previousGroup = groupPosition;
                        flag = true;
                    }
                });
            }else if ("parse".equals(status)) {
                interNetDialogBox.internetDialogBox(FisAttendanceRegularisation.this,"parse");
            }else {
                // Reached when the server's status is anything other than Y, including an empty
                // list reported with a non-Y status.
                Toast.makeText(FisAttendanceRegularisation.this, "No any attendance is pending...", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
