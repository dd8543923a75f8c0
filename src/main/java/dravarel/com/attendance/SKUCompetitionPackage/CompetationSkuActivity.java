/*
 * Loads competition entries for the logged-in employee and shows them as an expandable list, one
 * group per title, with at most one group open at a time. onCreate reads the client and employee
 * ids from the stored login and starts a Volley POST. The response string is kept in a field,
 * parsed off the main thread by CompetationAysnc into the group list and a title-keyed map, and
 * then handed to the adapter in onPostExecute. Client "205" switches the URL, the JSON array key
 * and the toolbar title. A status of "A" shows a blocking dialog and closes the screen instead of
 * showing the list.
 */
package dravarel.com.attendance.SKUCompetitionPackage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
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

public class CompetationSkuActivity extends AppCompatActivity{
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    LinearLayout mainLayout,topBarMainLayout;
    ExpandableListView competation_expandableview;
    ProgressDialog progressDialog;
    /**
     * Groups in the order the response lists them, each holding its own child list; this is the
     * group source handed to the adapter.
     */
    ArrayList<CompetationListMainRecyclerDataObject> mainArraylist = new ArrayList<>();
    String clientIdDb,empIdDb,competationUrl,competationResponseFromVolly,intentgetFromIsd;
    /**
     * Reassigned to a new list for each group during parsing, and the same list object goes into
     * both the group object and listHashMap.
     */
    ArrayList<CompetationListInsideRecyclerDataObject> insideItemArraylist;
    /**
     * Keyed by group Title. If two groups share a title, the later one replaces the earlier in
     * this map, while mainArraylist keeps both.
     */
    HashMap<String,ArrayList<CompetationListInsideRecyclerDataObject>> listHashMap = new HashMap<>();
    CompaetationSKUExpandListAdapter listAdapter ;
    StaggeredGridLayoutManager layoutManager1;
    TextView next,back,toolbar_title;
    /**
     * Static, so the references outlive this instance; onDestroy clears them only while they still
     * point at this activity's own views.
     */
    public static TextView toolbar_rightTextview,topBarMainTextview;
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_competition_sku);
        mainLayout = (LinearLayout)findViewById(R.id.competation_main_layout_sku);
        topBarMainLayout = (LinearLayout)findViewById(R.id.competation_top_bar_layout_sku);
        topBarMainTextview = (TextView)findViewById(R.id.competation_top_bar_textview_sku);
        competation_expandableview = (ExpandableListView)findViewById(R.id.competation_expandableview_sku);
        intentgetFromIsd = getIntent().getStringExtra("intentFromIsdScreen");
        next = (TextView)findViewById(R.id.competation_next_textview_sku);
        back = (TextView)findViewById(R.id.competation_back_textview_sku);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = (TextView)toolbar.findViewById(R.id.toolbar_right_text);
        // Puts the navigation drawer fragment into its container before the toggle below is wired
        // to the DrawerLayout.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        //Drawer work
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.competation_drawer_layout_sku);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists only from API 23 (M), so older devices go through the
        // deprecated Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
        toolbar_rightTextview.setText("Save");
        // Only login row "1" is read, and only when the UserLogin table has data. Otherwise both
        // ids stay null and are sent that way as request parameters.
        if(db.data_exists("UserLogin")){
            loginData = loginDataMapper.getInfo("1");
            clientIdDb = loginData.client_id;
            empIdDb = loginData.user_id;
            System.out.println("XXXX emp id = "+empIdDb);
        }
        // clientIdDb is set only when a "UserLogin" row exists, so the constant is on the left
        // to keep a missing stored login from throwing.
        if("205".equalsIgnoreCase(clientIdDb)){
            toolbar_title.setText("Competition Sales");
        }else {
            toolbar_title.setText("Competition Display");
        }
         /*    VOLLY STRING REQUEST METHOD   */
        competationVolly();
    }

    public void competationVolly(){
        // Stays up until the error listener or CompetationAysnc.onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        // A new queue is built on each call and stopped in both callbacks, so its worker threads
        // end once this single request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Together with setShouldCache(false), this makes every call, including a repeat from
        // alertBox, fetch from the server instead of replaying a stored response.
        requestQueue.getCache().clear();

        // This must agree with the client check in doInBackground, which picks the matching JSON
        // array key: "listCompetationSales" for 205, "listDaikinCompetationDisplay" otherwise.
        if("205".equalsIgnoreCase(clientIdDb)){
            competationUrl = hostFile.competationUrl();
        }else {
            competationUrl = hostFile.competationSkuUrl();
        }
        System.out.println("Url "+competationUrl);
        StringRequest request = new StringRequest(Request.Method.POST,competationUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                // Passed through this field because CompetationAysnc takes no arguments and reads
                // it in doInBackground.
                competationResponseFromVolly = response;
                System.out.println("XXX response = "+competationResponseFromVolly);
              // JSON parsing runs on a background thread; the progress dialog stays up until
              // onPostExecute.
              new CompetationAysnc().execute();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                progressDialog.dismiss();
                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before NetworkError to get its own message. A plain VolleyError that matches no
                // branch only dismisses the progress dialog.
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationSkuActivity.this,"server_error");
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationSkuActivity.this,"");
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationSkuActivity.this,"authentication");
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationSkuActivity.this,"time_out");
                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationSkuActivity.this,"network_error");
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationSkuActivity.this,"parse");
                }
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> param = new HashMap<>();
                param.put("EMPID",empIdDb);
                param.put("CLIENTID",clientIdDb);
                System.out.println("param = "+param);
                return param;
            }
        };
        request.setShouldCache(false);
        // With a 30000 ms timeout, Volley's default single retry and a backoff multiplier of 1,
        // the first attempt waits 30 s and the retry waits 30000 + 30000 × 1 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Non-static inner class, so it fills the activity's lists and reads its fields directly.
     */
    public class CompetationAysnc extends AsyncTask<Void,Void,Void>{
        /**
         * Hold the values of the item being parsed. status is also read later in onPostExecute to
         * choose what to show.
         */
        String compId,compName,qty,status,title;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Expected shape: an object with "status" and a group array, where each group has
                // "Title" and a "value" array of items with competitionId, competitorName and qty,
                // all read as strings.
                JSONObject jsonObject = new JSONObject(competationResponseFromVolly);
                status = jsonObject.getString("status");
                // For any status other than "Y", nothing is parsed and the lists stay as they are;
                // onPostExecute decides what to show from status alone.
                if(status.equalsIgnoreCase("Y")){
                    if("205".equalsIgnoreCase(clientIdDb)){
                        JSONArray parentArray = jsonObject.getJSONArray("listCompetationSales");
                        for (int i=0; i< parentArray.length(); i++){
                            JSONObject parentObj= parentArray.getJSONObject(i);
                            title = parentObj.getString("Title");
                            // A fresh list for each group keeps the children of one title out of
                            // the others.
                            insideItemArraylist = new ArrayList<>();
                            JSONArray value = parentObj.getJSONArray("value");
                            for(int j=0;j<value.length();j++){
                                JSONObject childInternalObject = value.getJSONObject(j);
                                compId = childInternalObject.getString("competitionId");
                                compName = childInternalObject.getString("competitorName");
                                qty = childInternalObject.getString("qty");
                                insideItemArraylist.add(new CompetationListInsideRecyclerDataObject(compId,compName,qty));
                            }
                            mainArraylist.add(new CompetationListMainRecyclerDataObject(title,insideItemArraylist));
                            listHashMap.put(title,insideItemArraylist);
                        }
                    }else {
                        JSONArray parentArray = jsonObject.getJSONArray("listDaikinCompetationDisplay");
                        for (int i=0; i< parentArray.length(); i++){
                            JSONObject parentObj= parentArray.getJSONObject(i);
                            title = parentObj.getString("Title");
                            insideItemArraylist = new ArrayList<>();
                            JSONArray value = parentObj.getJSONArray("value");
                            for(int j=0;j<value.length();j++){
                                JSONObject childInternalObject = value.getJSONObject(j);
                                compId = childInternalObject.getString("competitionId");
                                compName = childInternalObject.getString("competitorName");
                                qty = childInternalObject.getString("qty");
                                insideItemArraylist.add(new CompetationListInsideRecyclerDataObject(compId,compName,qty));
                            }
                            mainArraylist.add(new CompetationListMainRecyclerDataObject(title,insideItemArraylist));
                            listHashMap.put(title,insideItemArraylist);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                status = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before branching, so every status outcome leaves the screen free.
            progressDialog.dismiss();
            // The constant is on the left so that a null status, left by any parse failure, falls
            // through without an exception to the parse message. Any other status that is neither
            // "Y" nor "A" shows nothing.
            if("Y".equalsIgnoreCase(status)){
                listAdapter = new CompaetationSKUExpandListAdapter(CompetationSkuActivity.this, mainArraylist,listHashMap);
                layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                competation_expandableview.setAdapter(listAdapter);
                competation_expandableview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // previousGroup starts at -1 and flag at false, so the first expansion never
                    // tries to collapse anything.
                    int previousGroup = -1;boolean flag=false;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Trace: expanding group 0 sets previousGroup to 0 and flag to true.
                        // Expanding group 2 then collapses 0 and stores 2. Reopening the group
                        // that is already stored collapses nothing.
                        if (groupPosition != previousGroup && flag) {
                            competation_expandableview.collapseGroup(previousGroup);
                        }
                        previousGroup = groupPosition;
                        flag = true;
                    }
                });
                // Opens the first group through the listener above, which records it as
                // previousGroup.
                competation_expandableview.expandGroup(0);
            }else if("A".equalsIgnoreCase(status)){
                // Not cancelable, so the only way out is OKAY, which closes the activity without
                // showing the list.
                AlertDialog.Builder builder = new AlertDialog.Builder(CompetationSkuActivity.this);
                builder.setCancelable(false).setIcon(getResources().getDrawable(R.mipmap.ic_launcher)).setMessage("Competition Display is already filled").setTitle("Competition Display")
                        .setPositiveButton("OKAY", (dialogInterface, i) -> {dialogInterface.dismiss();
                            finish();
                        });
                builder.create().show();
            }else if(status == null){
                interNetDialogBox.internetDialogBox(CompetationSkuActivity.this,"parse");
            }
        }
    }

    /**
     * Asks the user whether the entries changed. "Yes" repeats the whole fetch, with a new
     * progress dialog and request, and "No" only closes the dialog.
     */
    public void alertBox(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Competition Display").setMessage("Is there is any change in Competition Display?").setIcon(getResources().getDrawable(R.mipmap.ic_launcher)).setPositiveButton("Yes", (dialogInterface, i) -> {dialogInterface.dismiss();
                competationVolly();
            }
            ).setNegativeButton("No", (dialogInterface, i) -> { }).setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Compares references, so a newer instance that has since taken over the static fields
        // keeps its views.
        if (topBarMainTextview != null && topBarMainTextview == findViewById(R.id.competation_top_bar_textview_sku)) {
            topBarMainTextview = null;
        }
        if (toolbar_rightTextview != null && toolbar != null && toolbar_rightTextview == toolbar.findViewById(R.id.toolbar_right_text)) {
            toolbar_rightTextview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The caller receives result code 66 with MESSAGE "Fail" whenever the user leaves with
        // back.
        Intent intent = new Intent();
        intent.putExtra("MESSAGE","Fail");
        setResult(66,intent);
        finish();//finishing activity
    }
}
