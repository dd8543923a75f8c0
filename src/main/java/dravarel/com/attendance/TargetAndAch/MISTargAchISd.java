/*
 * Shows the signed-in employee's target and achievement figures for the current month in a
 * one-column list. onCreate loads the employee id from the local login table, sets up the toolbar
 * and navigation drawer, and formats the month. It then calls targetAchVolly, which posts the
 * employee id and month to the server while a progress dialog is shown. The response body goes
 * into tarAchFromResponse and is handed to TargetAchAsync. That task parses it off the main thread
 * into arrayList, then dismisses the dialog and either attaches the list to the RecyclerView or
 * shows an error dialog.
 */
package dravarel.com.attendance.TargetAndAch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

public class MISTargAchISd extends AppCompatActivity {
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    Toolbar toolbar;
    TextView toolbar_title, toolbar_rightTextview;
    /**
     * Filled only when a UserLogin row exists; otherwise empIdDb stays null and is still sent as
     * the empId parameter.
     */
    String empIdDb, clientIdDb, dealerIdDb;

    RecyclerView recyclerView;
    MisIsdTargAchAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Shared by three steps: it is cleared before each request, filled in doInBackground, and then
     * passed to the adapter by reference.
     */
    ArrayList<MisISdDataObject> arrayList = new ArrayList<>();
    /**
     * Raw response body passed from the Volley listener to TargetAchAsync, which reads this field
     * rather than taking a parameter.
     */
    String tarAchFromResponse;
    String Url;
    ProgressDialog progressDialog;
    /**
     * Created on the first request, reused for later ones and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_targ_ach_isd);

        recyclerView=(RecyclerView)findViewById(R.id.mis_isd_target_and_ach);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = (TextView) toolbar.findViewById(R.id.toolbar_right_text);

        // The drawer's contents come from a Drawer fragment placed into the drawerFragment
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        if (db.data_exists("UserLogin"))
        {
            // Reads the login record stored under key 1; of its fields, only user_id is sent to
            // the server.
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            dealerIdDb = loginData.dealer_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        toolbar_title.setText("MIS - ISD targ & Ach.");


        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.mis_isd_drawer_id);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor exists from API 23 on; older versions use Resources.getColor with the
        // same color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else
            {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }


        // MMyyyy gives a two-digit month followed by the four-digit year with no separator; month
        // 7, for example, starts the string with 07. This string is sent as the date parameter.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMyyyy");
        Date currentDate = new Date();
        String giveMonth = simpleDateFormat.format(currentDate);
        System.out.println("Month" + simpleDateFormat.format(currentDate));


        targetAchVolly(giveMonth);
    }

    public void targetAchVolly(String requiredMonth)
    {
        // The dialog stays up until the error listener or TargetAchAsync.onPostExecute dismisses
        // it.
        progressDialog = ProgressDialog.show(MISTargAchISd.this, "", "Please Wait...");

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Clearing the cache, together with setShouldCache(false) below, makes each call reach the
        // server instead of reusing an earlier body.
        requestQueue.getCache().clear();
        // Emptied before new data arrives, so rows from an earlier call are not shown again.
        arrayList.clear();
        Url = hostFile.opcaa_misPIMTLTarget();
        System.out.println("Url today= " + Url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                tarAchFromResponse = response;
                System.out.println("XXX response = " + response);
                // Parsing runs in a background task, and the progress dialog is left open for that
                // task to close.
                new TargetAchAsync().execute();

            }
        },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        progressDialog.dismiss();

                        // In Volley, NoConnectionError is a subclass of NetworkError, so it is
                        // tested first; otherwise it would fall into the network_error branch. An
                        // error of none of these types closes the dialog and shows no message.
                        if (error instanceof com.android.volley.ServerError)
                        {

                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(MISTargAchISd.this, "server_error");
                        }
                        else if (error instanceof com.android.volley.NoConnectionError) {

                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(MISTargAchISd.this, "");

                        } else if (error instanceof com.android.volley.AuthFailureError) {

                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(MISTargAchISd.this, "authentication");

                        } else if (error instanceof com.android.volley.TimeoutError) {

                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(MISTargAchISd.this, "time_out");

                        } else if (error instanceof com.android.volley.NetworkError) {

                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(MISTargAchISd.this, "network_error");

                        } else if (error instanceof com.android.volley.ParseError) {

                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(MISTargAchISd.this, "parse");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("empId", empIdDb);
                params.put("date", requiredMonth);

                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Sets a 30000 ms timeout, one retry and a backoff multiplier of 1.0, so there are at most
        // two attempts, each allowed 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so queued requests are not sent once the
            // activity is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }


    public class TargetAchAsync extends AsyncTask<Void, Void, Void> {

        /**
         * status carries the parse outcome to onPostExecute; the other fields are overwritten for
         * each row.
         */
        String status, TARGET, ACHIEVEDPER, EMPID, ACHIEVED, BALANCEPER, BALANCE;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Any failure lands in the catch below: invalid JSON, a missing STATUS key, or a
                // row without one of the six keys. Rows parsed before the failure stay in
                // arrayList.
                JSONObject jsonObject = new JSONObject(tarAchFromResponse);
                status = jsonObject.getString("STATUS");
                // The comparison ignores case, so y also counts. For any other status the array is
                // not read and arrayList stays empty.
                if (status.equalsIgnoreCase("Y"))
                {
                    JSONArray jsonArray = jsonObject.getJSONArray("listPTRMISVisit");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        TARGET = jsonObject1.getString("TARGET");
                        ACHIEVEDPER = jsonObject1.getString("ACHIEVEDPER");
                        EMPID = jsonObject1.getString("EMPID");
                        ACHIEVED = jsonObject1.getString("ACHIEVED");
                        BALANCEPER = jsonObject1.getString("BALANCEPER");
                        BALANCE = jsonObject1.getString("BALANCE");

                        // Argument order is target, achieved percent, employee id, achieved,
                        // balance percent, balance, matching the constructor.
                        arrayList.add(new MisISdDataObject(TARGET,ACHIEVEDPER,EMPID,ACHIEVED,BALANCEPER,BALANCE));


                    }

                }
            } catch (Exception err) {
                err.printStackTrace();
                // A null status is what makes onPostExecute show the parse dialog.
                status = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the dialog and the RecyclerView can be
            // touched here.
            progressDialog.dismiss();

            // status stays null when the response could not be parsed
            if ("Y".equalsIgnoreCase(status))
            {


                // Calling equalsIgnoreCase on the literal keeps the check from throwing when
                // status is null. Each successful load builds a new adapter and a one-column
                // vertical staggered grid, replacing any earlier ones.
                adapter = new MisIsdTargAchAdapter(MISTargAchISd.this, arrayList);
                layoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

            }
            else if (status == null)
            {
                // Reached only when parsing threw. A status that parsed but is not Y, such as N,
                // closes the dialog and shows neither a list nor a message.
                interNetDialogBox.internetDialogBox(MISTargAchISd.this, "parse");
            }

        }
    }
}
