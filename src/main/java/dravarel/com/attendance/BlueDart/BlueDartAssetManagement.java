/*
 * Fetches and lists the logged-in employee's asset records (serial number, material name and
 * date). onCreate reads the employee and client ids from the local login record, sets up the
 * toolbar and navigation drawer, then calls assestListVolly, which POSTs both ids to the URL from
 * HostFile. The raw reply is passed through assetListResponse to AssestListAsync, which parses it
 * into arrayList in the background. On the main thread it then dismisses the progress dialog and
 * attaches a one-column list, or shows a toast when the status is not Y.
 */
package dravarel.com.attendance.BlueDart;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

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

public class BlueDartAssetManagement extends AppCompatActivity{

    Toolbar toolbar;
    TextView toolbar_title;
    TextView toolbar_rightTextview;

    RecyclerView recyclerview;
    StaggeredGridLayoutManager layoutManager;
    BDAssestRecyclerAdapter adapter;

    /**
     * Emptied at the start of each assestListVolly call and refilled by AssestListAsync; the
     * adapter is given this same list object.
     */
    ArrayList<BlueDartAssestDataObject> arrayList = new ArrayList<BlueDartAssestDataObject>();

    InterNetDialogBox interNetDialogBox=new InterNetDialogBox();
    ProgressDialog progressDialog;
    Database db=new Database();
    LoginData loginData=new LoginData();
    LoginDataMapper loginDataMapper=new LoginDataMapper();
    /**
     * Stay null when the UserLogin check in onCreate fails, since only that branch sets them;
     * getParams puts whatever they hold.
     */
    String empIdDb,clientIdDb;
    HostFile hostFile=new HostFile();


    /**
     * assetListResponse carries the raw reply from the Volley callback to AssestListAsync, which
     * reads the field instead of taking a parameter.
     */
    String assetListUrl, assetListResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blue_dart_asset_management);

        recyclerview=findViewById(R.id.bluedart_assest_recyclerview);
        toolbar=findViewById(R.id.toolbar);
        toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview=toolbar.findViewById(R.id.toolbar_right_text);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment,new Drawer()).commit();
        toolbar_title.setText("Asset");

        // The login ids are read from record "1" only when this check passes.
        if(db.data_exists("UserLogin")){

            loginData= loginDataMapper.getInfo("1");
            empIdDb=loginData.user_id;
            clientIdDb=loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
            System.out.println("XXXX emp id = "+empIdDb);

        }

        /******** set toolbar drawer **********/

        final DrawerLayout drawer = findViewById(R.id.bluedart_assest_drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists only from API 23 (M); older devices fall back to the
        // deprecated Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        }else{
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // Called last, after recyclerview and the toolbar are set, because its callbacks dismiss
        // the dialog and fill recyclerview.
        assestListVolly();
    }


    /**
     * Builds a new queue for this single call, shows a blocking progress dialog and POSTs EMPID
     * and CLIENTID; on success the dialog stays up until AssestListAsync finishes parsing, on
     * error the listener dismisses it.
     */
    public void assestListVolly(){

        arrayList.clear();

        progressDialog= ProgressDialog.show(BlueDartAssetManagement.this, "", "Please Wait...");
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        // Together with setShouldCache(false), clearing the cache keeps an earlier reply from
        // being served instead of a fresh one.
        requestQueue.getCache().clear();

        arrayList.clear();

        assetListUrl=hostFile.assestListBlueDart();
        System.out.println("Url monthly= "+assetListUrl);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, assetListUrl, response -> {
            // The queue serves only this request, so it is stopped as soon as a reply or an error
            // arrives.
            requestQueue.stop();
            assetListResponse=response;
            System.out.println("XXX response = "+response);
            AssestListAsync async=new AssestListAsync();
            async.execute();

        }, error -> {
            requestQueue.stop();
            progressDialog.dismiss();

            // In Volley NoConnectionError extends NetworkError, so its branch must stay before the
            // NetworkError one to get its own dialog; an error of none of these types only
            // dismisses the progress dialog.
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartAssetManagement.this, "server_error");

            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartAssetManagement.this, "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartAssetManagement.this, "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartAssetManagement.this, "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartAssetManagement.this, "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartAssetManagement.this, "parse");
            }

        }){
            @Override
            protected Map<String,String> getParams(){

                Map<String,String> params = new HashMap<String, String>();
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);

                System.out.println("param weekly= "+params);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // 30 s first timeout and at most one retry; with multiplier 1.0 Volley grows the timeout
        // by its own size, so the retry waits 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses assetListResponse into arrayList off the main thread, then builds the list on
     * the main thread.
     */
    public class AssestListAsync extends AsyncTask< Void, Void, Void > {

        String status;
        String srNo,mName,mDate;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // A malformed reply or missing key throws into the catch: if status was never read
                // it stays null and onPostExecute shows the toast; if an item fails partway, the
                // items already added are still shown.
                JSONObject jsonObject = new JSONObject(assetListResponse);

                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")) {

                    JSONArray assetArray = jsonObject.getJSONArray("assetsBlueDart");

                    for (int k = 0; k < assetArray.length(); k++) {

                        JSONObject jsonObject1 = assetArray.getJSONObject(k);

                        srNo=jsonObject1.getString("SRNO");
                        mName=jsonObject1.getString("MATNAME");
                        mDate=jsonObject1.getString("DATE");



                        arrayList.add(new BlueDartAssestDataObject(mName,mDate,srNo));

                    }
                }

            }catch (Exception e){
                e.printStackTrace();

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            // Literal-first comparison, so a null status from a failed parse falls to the toast
            // instead of throwing.
            if ("Y".equalsIgnoreCase(status)){

                // One span in a vertical staggered grid lays the rows out as a plain list.
                layoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
                adapter=new  BDAssestRecyclerAdapter(BlueDartAssetManagement.this,arrayList);
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setAdapter(adapter);
            }else{

                Toast.makeText(BlueDartAssetManagement.this, "No any data is found", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
