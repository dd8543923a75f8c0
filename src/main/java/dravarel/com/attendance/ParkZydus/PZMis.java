/*
 * Shows a stock MIS list for the logged-in user. onCreate reads the user, client and dealer IDs
 * from the stored login record and sets up the toolbar title, the drawer fragment and the drawer
 * toggle. It then calls misStockVolly, which POSTs those IDs with Volley. The success listener
 * stores the raw body in a field and starts MisStockAsync. That task parses the body off the main
 * thread into PZStockMisDataObject rows in arrayList, then in onPostExecute dismisses the progress
 * dialog and attaches the adapter, or shows a toast. Each failure is mapped by its Volley error
 * type to a dialog key.
 */
package dravarel.com.attendance.ParkZydus;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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

public class PZMis extends AppCompatActivity {

    /**
     * Used only by the error listener, which passes it a key chosen by the failure type.
     */
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    //adapter
    PZMis_recyclerview adapter;
    /**
     * Filled by doInBackground and handed to the adapter only in onPostExecute, after filling has
     * finished; the adapter keeps this same list rather than a copy.
     */
    ArrayList<PZStockMisDataObject> arrayList = new ArrayList<>();
    //mis stock url
    String misStockUrl;
    /**
     * Created at the start of misStockVolly and dismissed either in the error listener or in
     * onPostExecute, so exactly one of the two paths closes it.
     */
    ProgressDialog progressDialog;
    //hostFile
    HostFile hostFile = new HostFile();

    //session Manager
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    /**
     * These stay null when the UserLogin check fails, and getParams still sends them as they are.
     */
    String empIdDb, clientIdDb, dealerIdDb;
    /**
     * Carries the response body from the Volley listener to MisStockAsync, which reads it instead
     * of taking a task argument.
     */
    String misStockResponseFromVolly;
    /**
     * Created lazily by misStockVolly and reused on later calls; onDestroy stops it.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pzmis);
        //initalizations
        recyclerView = findViewById(R.id.pzm_id_recyclerview);
        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        TextView toolbarTextview = toolbar.findViewById(R.id.toolbar_title);
        // Puts the Drawer fragment into the drawerFragment container inside the drawer layout.
        t.replace(R.id.drawerFragment, new Drawer());
        t.commit();
        toolbarTextview.setText("Stock MIS");

        //session Manager
        if (db.data_exists("UserLogin")) {
            // Only the record under key "1" is read.
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            dealerIdDb = loginData.dealer_id;

            System.out.println("XXXX emp id = " + empIdDb);
            System.out.println("XXXX emp id = " + empIdDb);
        }
        //drawers
        DrawerLayout drawer = findViewById(R.id.pzmis_drawer_id);
        // Links the drawer to the toolbar's menu icon; syncState makes the icon match whether the
        // drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists only from API 23 (M), so older devices use the Resources
        // variant.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(PZMis.this.getColor(R.color.white));
        }else
        {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        //mis Stock volly
        misStockVolly();
    }

    @Override
    protected void onDestroy() {
        // stop() halts the queue's dispatcher threads, so no further queued requests are processed
        // after the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
    public void misStockVolly(){
        progressDialog = ProgressDialog.show(PZMis.this, "", "Please Wait...");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(PZMis.this);
        }
        // Clearing the cache here, together with setShouldCache(false), makes every load come from
        // the network.
        requestQueue.getCache().clear();
        misStockUrl = hostFile.listMisStock();
        System.out.println("Url " + misStockUrl);
        // The success listener runs on the main thread, and the progress dialog stays up until
        // MisStockAsync finishes.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,  misStockUrl, response -> {
            misStockResponseFromVolly = response;
            System.out.println("XXX response = " + misStockResponseFromVolly);
            new MisStockAsync().execute();
        }, error -> {
            progressDialog.dismiss();
            // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be tested
            // before NetworkError or it would get the "network_error" key. Any other error type
            // only dismisses the dialog.
            if (error instanceof ServerError) {

                error.printStackTrace();
                interNetDialogBox.internetDialogBox(PZMis.this, "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(PZMis.this, "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(PZMis.this, "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(PZMis.this, "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(PZMis.this, "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(PZMis.this, "parse");
            }


        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("CLIENTID", clientIdDb);
                params.put("DEALERID", dealerIdDb);
                params.put("EMPID", empIdDb);
                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Sets a 30000 ms timeout with Volley's default retry count and backoff multiplier; with a
        // multiplier of 1 a retry also waits 30000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * A non-static inner class, so it can read the response field and write into the outer
     * arrayList directly.
     */
    public class MisStockAsync extends AsyncTask<Void, Void, Void>
    {
        /**
         * "Y" means a listStock array is expected. Any exception resets it to null, so
         * onPostExecute shows the toast.
         */
        String status;
        /**
         * Scratch values overwritten on each loop pass and used only to build that pass's row
         * object.
         */
        String inward,category,sku,pilfrage,opening,brand,salesDate,closing,transfer,damage,sales;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONObject resultJsonObject;
            try
            {
            // getString and getJSONArray throw when a key is missing. That ends the loop, and rows
            // added before the bad element remain in arrayList.
            resultJsonObject = new JSONObject(misStockResponseFromVolly);
            status = resultJsonObject.getString("status");
            // Any other status skips parsing, which leaves the list unchanged and leads to the
            // toast.
            if(status.equalsIgnoreCase("Y"))
            {
                JSONArray jsonArray = resultJsonObject.getJSONArray("listStock");
                // For example, a listStock of 3 objects appends 3 rows in the same order the
                // server sent them.
                for(int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject subjsonObject = jsonArray.getJSONObject(i);

                    inward = subjsonObject.getString("INWARD");
                    category = subjsonObject.getString("PRODUCTCATEGORY");
                    sku = subjsonObject.getString("SKU");
                    pilfrage = subjsonObject.getString("Pilfrage");
                    opening = subjsonObject.getString("OPENING");
                    brand = subjsonObject.getString("BRAND");
                    salesDate = subjsonObject.getString("SALESDATE");
                    closing = subjsonObject.getString("CLOSING");
                    transfer = subjsonObject.getString("Transfer");
                    damage = subjsonObject.getString("Damaged");
                    sales = subjsonObject.getString("SALES");

                    PZStockMisDataObject pzStockMisDataObject;
                    pzStockMisDataObject = new PZStockMisDataObject(inward,category,sku,pilfrage,opening,brand,salesDate,closing,transfer,damage,sales);
                    arrayList.add(pzStockMisDataObject);
                }


            }

            }catch (Exception e)
            {
                status = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            progressDialog.dismiss();
            // Calling equalsIgnoreCase on the literal keeps a null status from throwing; null
            // simply goes to the else branch.
            if("Y".equalsIgnoreCase(status))
            {
                //stock mis recyclerview
                adapter = new PZMis_recyclerview(PZMis.this, arrayList);
                // One span laid out vertically gives a single-column list.
                layoutManager = new StaggeredGridLayoutManager(1, LinearLayout.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }else {
                Toast.makeText(PZMis.this,"No any data is found",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
