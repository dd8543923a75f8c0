/*
 * Shows the logged-in employee's notifications in a single-column list. onCreate sets up the
 * toolbar and navigation drawer, reads the employee and client ids from the local login table,
 * then calls notificationListVolly, which posts those ids to the notification list endpoint. On
 * success the raw response is stored in a field, and NotificatioListAsync parses it in the
 * background into notificationList. Its onPostExecute then attaches an adapter over that list or
 * hides the list. The progress dialog opened before the request is dismissed either in the error
 * handler or in onPostExecute.
 */
package dravarel.com.attendance.Notification;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationScreen extends AppCompatActivity {

    StaggeredGridLayoutManager layoutManager;
    RecyclerView recyclerView;
    NofiticationRecyclerAdapter adapter;

    Toolbar toolbar;
    TextView toolbar_title, toolbar_rightTextview;
    ProgressDialog progressDialog;

    String notificationListUrl;
    /**
     * Raw response body handed from the Volley success callback to NotificatioListAsync, which
     * reads it in doInBackground instead of receiving it as a parameter.
     */
    String notificatioListResponseFromVolly;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * Filled on the background thread by NotificatioListAsync and cleared before each request; the
     * adapter is given this same list object.
     */
    ArrayList<NotificationListDataObject> notificationList = new ArrayList<>();
    //For Local Data base fetch
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * These stay null when no login row exists, and are then put as null values into the request
     * parameters.
     */
    String empIdDb,clientIdDb;

    HostFile hostFile = new HostFile();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_screen);

        recyclerView = (RecyclerView) findViewById(R.id.notification_recyclerview);

        //Initializing toolBar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = (TextView)toolbar.findViewById(R.id.toolbar_right_text);
        // Puts the Drawer fragment into the drawer container; the toggle below opens and closes
        // the drawer from the toolbar.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        toolbar_title.setText("Notification");

        //For ActionBarDrawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.notification_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Context.getColor(int) exists only from API 23 (M), so older devices fall back to
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        }else {toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));}

        //For Local DB To Get Logged In User Info
        if (db.data_exists("UserLogin")) {
            // Reads the stored login record under key "1"; its user_id is sent as EMPID and its
            // client_id as CLIENTID.
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
        }

        notificationListVolly();
    }

    public void notificationListVolly() {

        // Modal wait dialog; each path that ends the request dismisses it, the error handler
        // directly and the success path in onPostExecute.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");

        // A new queue is created on every call, so repeated calls do not share a cache or request
        // pool; it is stopped once its request has delivered a response or an error.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();

        //To Clear Previous Data in List
        notificationList.clear();
        //Json Data Fetch Url
        notificationListUrl = hostFile.notificatioListUrl();
        System.out.println("Url "+notificationListUrl);

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, notificationListUrl,
                response -> {
                    notificatioListResponseFromVolly = response;
                    System.out.println("XXX response = " + response);
                    // Parsing is moved off the main thread; the queue is stopped right after,
                    // since it serves only this one request.
                    NotificatioListAsync notificatioListAsync = new NotificatioListAsync();
                    notificatioListAsync.execute();
                    requestQueue.stop();
                },
                error -> {

                    progressDialog.dismiss();
                    requestQueue.stop();

                    // NoConnectionError is a subclass of Volley's NetworkError, so it must be
                    // tested before NetworkError to get its own dialog; errors of any other type
                    // close the wait dialog but show no message.
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this, "server_error");
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this, "");
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this, "authentication");
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this, "time_out");
                    }else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this, "network_error");
                    }else if (error instanceof ParseError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this, "parse");
                    }
                }) {


            // Volley calls this when building the POST body, so it sends whatever clientIdDb and
            // empIdDb hold at that moment, form-encoded as CLIENTID and EMPID.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("CLIENTID", clientIdDb);
                params.put("EMPID", empIdDb);
                System.out.println("param= " + params);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        // 30,000 ms timeout with one retry; with a backoff multiplier of 1 the retry's timeout
        // grows to 30,000 + 30,000 × 1 = 60,000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        requestQueue.add(stringRequest);

    }

    //Inner Class
    public class NotificatioListAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Parse results shared between doInBackground and onPostExecute; status holds the
         * response's "status" value and parseFailed records any exception thrown while parsing.
         */
        String status;
        String date;
        String description;
        String isView;
        String title;
        String srNo;
        boolean parseFailed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                JSONObject jsonObject = new JSONObject(notificatioListResponseFromVolly);
                status = jsonObject.getString("status");
                // Only a status of "Y" (any case) leads to reading listNotification; any other
                // status leaves the list empty without marking a failure.
                if(status.equalsIgnoreCase("Y")){
                    JSONArray notificationListArray = jsonObject.getJSONArray("listNotification");
                    for (int i=0 ; i<notificationListArray.length(); i++){
                        JSONObject notificationListObject = notificationListArray.getJSONObject(i);
                        date = notificationListObject.getString("ndate");
                        // isView is set to "Y" for every item rather than read from the response.
                        isView ="Y";
                        srNo = notificationListObject.getString("srno");
                        description = notificationListObject.getString("description");
                        title = notificationListObject.getString("title");
                        NotificationListDataObject notificationListDataObject = new NotificationListDataObject(date,isView,srNo,description,title);
                        notificationList.add(notificationListDataObject);
                    }
                }
            }catch (Exception e){e.printStackTrace(); parseFailed = true;}
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressDialog.dismiss();
            // Example: {"status":"Y","listNotification":[two items]} shows two rows;
            // {"status":"N"} hides the list and shows no dialog; a body that is not JSON hides the
            // list and shows the parse dialog.
            if(!parseFailed && "Y".equalsIgnoreCase(status)){
                recyclerView.setVisibility(View.VISIBLE);
                // A staggered grid with one vertical span lays rows out as a plain single-column
                // list.
                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new NofiticationRecyclerAdapter(NotificationScreen.this, notificationList);
                recyclerView.setAdapter(adapter);
            }else {
                recyclerView.setVisibility(View.GONE);
                if (parseFailed) {
                    interNetDialogBox.internetDialogBox(NotificationScreen.this, "parse");
                }
            }
        }
    }
}
