/*
 * Fetches an employee's target-versus-achievement figures from a server and shows them per
 * category in a list, plus four totals. onCreate builds the screen and drawer, reads the stored
 * employee and client ids, then calls targetAchVolly, which POSTs those ids with Volley. The
 * response body is parked in tarAchFromResponse and parsed off the main thread by TargetAchAsync
 * into arrayList. onPostExecute then binds that list to the RecyclerView and sums its columns. A
 * progress dialog opened before the request is dismissed in the error listener or in
 * onPostExecute.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TargetAndAchActivity extends AppCompatActivity {
    TextView targetSumVolTextview, achSumVolTextview, targetSumValTextview, achSumValTextview;
    RecyclerView recyclerView;
    TargetAndAchRecyclerAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    ProgressDialog progressDialog;
    Toolbar toolbar;
    TextView toolbar_title, toolbar_right_text;
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * These ids stay null when no UserLogin row exists, and the fetch still runs with null values
     * in its params map.
     */
    String empIdDb, clientIdDb;
    HostFile hostFile = new HostFile();
    String Url;
    /**
     * Raw response body, written by the Volley listener on the main thread and read by
     * TargetAchAsync when it parses.
     */
    String tarAchFromResponse;
    /**
     * Rows from the latest response. The list is cleared at the start of each request, filled in
     * doInBackground and handed by reference to the adapter in onPostExecute.
     */
    ArrayList<TargetAchDataObject> arrayList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_and_achment_screen);
        recyclerView = findViewById(R.id.target_and_ach_Recyclerview);
        targetSumVolTextview = findViewById(R.id.target_ach_vol_target_textview);
        achSumVolTextview = findViewById(R.id.target_ach_vol_achieved_textview);
        targetSumValTextview = findViewById(R.id.target_ach_val_target_textview);
        achSumValTextview = findViewById(R.id.target_ach_val_achieved_textview);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_right_text = toolbar.findViewById(R.id.toolbar_right_text);


        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        toolbar_title.setText("Target and Achievement");
        DrawerLayout drawerLayout = findViewById(R.id.target_and_ach_drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Context.getColor(int) exists only from API 23, so older versions use the Resources
        // overload.
        if (Build.VERSION.SDK_INT >= 23) {
            drawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
        targetAchVolly();
    }

    /**
     * Each call opens a blocking progress dialog and a fresh RequestQueue that serves only this
     * one request. The queue is stopped in whichever callback fires, and the dialog is dismissed
     * there on error or later in onPostExecute on success.
     */
    public void targetAchVolly() {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        // Clearing here keeps a repeated fetch from appending to the rows of an earlier one.
        arrayList.clear();
        Url = hostFile.targetandAchUrl();
        System.out.println("Url today= " + Url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping this one-off queue ends its dispatcher threads, since its only request
                // has finished.
                requestQueue.stop();
                tarAchFromResponse = response;
                System.out.println("XXX response = " + response);
                // Parsing moves to a background task, and the dialog stays up until that task's
                // onPostExecute.
                TargetAchAsync targetAchAsync = new TargetAchAsync();
                targetAchAsync.execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                progressDialog.dismiss();
                // Each listed Volley error type maps to a reason string for the shared dialog. Any
                // other error type only dismisses the progress dialog.
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(TargetAndAchActivity.this, "server_error");
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(TargetAndAchActivity.this, "");
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(TargetAndAchActivity.this, "authentication");
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(TargetAndAchActivity.this, "time_out");
                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(TargetAndAchActivity.this, "network_error");
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(TargetAndAchActivity.this, "parse");
                }
            }
        }) {
            // Volley calls this while encoding the POST body, so the ids are read at send time
            // rather than when the request object is built.
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("EMPID", empIdDb);
                param.put("CLIENTID", clientIdDb);
                System.out.println("param = " + param);
                return param;
            }
        };
        stringRequest.setShouldCache(false);
        // Sets a 30 s initial timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding the string request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * The task is an inner, non-static class so it can reach the activity's response string, list,
     * views and dialog. doInBackground fills arrayList, and onPostExecute renders it on the main
     * thread.
     */
    public class TargetAchAsync extends AsyncTask<Void, Void, Void> {
        String status, value, volume, volumeSum, category, valueSum;
        /**
         * True only when STATUS was read as "Y" but reading the list or a row then threw. In that
         * case a parse dialog appears and no list is shown.
         */
        boolean rowsFailed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                JSONObject root = new JSONObject(tarAchFromResponse);
                status = root.getString("STATUS");
                // Any STATUS other than "Y" (case-insensitive) leaves the list empty, and
                // onPostExecute then only dismisses the dialog.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray targetAchList = root.getJSONArray("listTargetAchievement");
                    // Each row needs all five keys. getString turns numbers into their text form
                    // but throws on a missing key, which jumps to the catch and keeps the rows
                    // added so far in arrayList.
                    for (int i = 0; i < targetAchList.length(); i++) {
                        JSONObject obj = targetAchList.getJSONObject(i);
                        value = obj.getString("val");
                        volume = obj.getString("vol");
                        volumeSum = obj.getString("volSum");
                        category = obj.getString("category");
                        valueSum = obj.getString("valSum");
                        arrayList.add(new TargetAchDataObject(value, valueSum, volume, volumeSum, category));
                    }
                }

            } catch (final Exception e) {
                e.printStackTrace();
                // A failure after STATUS was read as "Y" sets the flag. A failure before that
                // leaves status null and rowsFailed false.
                rowsFailed = "Y".equalsIgnoreCase(status);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // status stays null when the response could not be parsed
            if (rowsFailed) {
                interNetDialogBox.internetDialogBox(TargetAndAchActivity.this, "parse");
            } else if ("Y".equalsIgnoreCase(status)) {
                adapter = new TargetAndAchRecyclerAdapter(TargetAndAchActivity.this, arrayList);
                // A span count of 1 with vertical orientation lays the rows out as a single
                // column.
                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                // For each row, valSum feeds the achieved-value total and val the target-value
                // total, and volSum and vol do the same for volume. For example, rows with val
                // "100"/valSum "80" and val "50"/valSum "40" give a target of 150.0 and an
                // achieved value of 120.0.
                double achValueSum = 0.0, targetValueSum = 0.0, achVolumeSum = 0.0, targetVolumeSum = 0.0;

                // With an empty list the loop never runs, and the four total views keep whatever
                // text the layout gave them.
                for (int i = 0; i < arrayList.size(); i++) {
                    achValueSum = achValueSum + Double.parseDouble(arrayList.get(i).getValueSum());
                    targetValueSum = targetValueSum + Double.parseDouble(arrayList.get(i).getValue());
                    achVolumeSum = achVolumeSum + Double.parseDouble(arrayList.get(i).getVolumeSum());
                    targetVolumeSum = targetVolumeSum + Double.parseDouble(arrayList.get(i).getVolume());

                    // Concatenating with "" prints Java's double text, so 150 shows as "150.0".
                    // The views are rewritten on each pass and hold the full totals after the last
                    // row.
                    achSumValTextview.setText(achValueSum + "");
                    targetSumValTextview.setText(targetValueSum + "");
                    achSumVolTextview.setText(achVolumeSum + "");
                    targetSumVolTextview.setText(targetVolumeSum + "");
                }
            }
        }
    }
}
