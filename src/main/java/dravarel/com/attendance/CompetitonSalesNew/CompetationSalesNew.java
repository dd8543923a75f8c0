/*
 * Loads the competition sales list for the logged-in user and shows it as an expandable list, with
 * one group per title and that title's competitor rows. onCreate wires the toolbar and drawer,
 * reads the client, dealer and user ids from the stored login row, and starts competationVolly,
 * which POSTs those ids to a URL chosen by client id. The response string is kept in a field and
 * parsed by CompetationAysnc off the main thread into mainArraylist and listHashMap, which
 * onPostExecute hands to the adapter. A status of A instead shows a dialog that closes the screen,
 * and network or parse failures go to the shared internet dialog.
 */
package dravarel.com.attendance.CompetitonSalesNew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

public class CompetationSalesNew extends AppCompatActivity {

    ExpandableListView competation_expandableview;
    /**
     * competationResponseFromVolly carries the raw body from the Volley callback to
     * CompetationAysnc; the three ids come from the login row and are sent as POST params.
     */
    String competationResponseFromVolly,competationUrl,empIdDb,clientIdDb,dealerId;
    StaggeredGridLayoutManager layoutManager1;
    ArrayList<CompetationSalesNewListInsideRecycDataObj> insideItemArraylist;
    TextView next,back;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    /**
     * Static, so it is reachable without an instance; onDestroy clears it only while it still
     * points at this activity's view, and the same holds for toolbar_rightTextview.
     */
    public static TextView topBarMainTextview;
    String intentgetFromIsd;
    LinearLayout topBarMainLayout,mainLayout;
    Toolbar toolbar;
    TextView toolbar_title;
    public static TextView toolbar_rightTextview;
    InterNetDialogBox interNetDialogBox =new InterNetDialogBox();
    HostFile hostFile =new HostFile();
    Database db = new Database();
    LoginData loginData =new LoginData();
    LoginDataMapper loginDataMapper =new LoginDataMapper();
    CompaetationSalesNewExpandListAdapter listAdapter;
    /**
     * Both are filled by CompetationAysnc: mainArraylist keeps groups in response order, while
     * listHashMap maps each Title to the same child list, so a repeated Title gives two groups in
     * the list but only the last children in the map.
     */
    ArrayList<CompetationSalesNewListMainRecycDataObj> mainArraylist= new ArrayList<>();
    HashMap<String, ArrayList<CompetationSalesNewListInsideRecycDataObj>> listHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_sales_new);

        mainLayout =(LinearLayout)findViewById(R.id.competation_main_layout_compsales);
        topBarMainLayout =(LinearLayout)findViewById(R.id.competation_top_bar_layout_compsales);
        topBarMainTextview =(TextView) findViewById(R.id.competation_top_bar_textview_compsales);
        competation_expandableview = (ExpandableListView) findViewById(R.id.competation_expandableview_compsales);
        intentgetFromIsd = getIntent().getStringExtra("intentFromIsdScreen");
        next = (TextView) findViewById(R.id.competation_next_textview_compsales);
        back = (TextView) findViewById(R.id.competation_back_textview_compsales);

        toolbar =(Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        // Puts the navigation drawer fragment into the drawerFragment container.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()
        ).commit();

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.competation_drawer_layout_compsales);
        // The toggle ties the drawer to the toolbar's navigation button, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(CompetationSalesNew.this,drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Context.getColor exists from API 23, so older versions use Resources.getColor instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {

            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        //right next text change
        toolbar_rightTextview.setText("Save");

        // The ids stay null when no login row exists, so the client id is compared with the
        // constant on the left.
        if (db.data_exists("UserLogin")) {
            // Reads the login row with key "1"; its ids decide the URL and fill the request
            // params.
            loginData = loginDataMapper.getInfo("1");
            clientIdDb =loginData.client_id;
            dealerId =loginData.dealer_id;
            empIdDb = loginData.user_id;
            System.out.println("XXXX emp id = "+empIdDb);
            System.out.println("XXXX client id = "+clientIdDb);
        }

        toolbar_title.setText("Competition Sales");

        // Starts the first load as soon as the screen is built; the progress dialog shown there
        // stays up until the request fails or parsing ends.
        competationVolly();


    }
    /**
     * Shows a blocking progress dialog, then sends one POST with the user's ids. On success the
     * body is parsed by CompetationAysnc, which dismisses the dialog; on failure the error
     * listener dismisses it and shows a message keyed by error type. It is called from onCreate
     * and again from the Yes button of alertBox.
     */
    public void competationVolly() {

        progressDialog = ProgressDialog.show(CompetationSalesNew.this, "", "Please Wait...");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(CompetationSalesNew.this);
        }
        // One queue is reused for the activity's lifetime, and the cache is cleared together with
        // setShouldCache(false) below, so each load reaches the server.
        requestQueue.getCache().clear();

        //Host
        if ("194".equalsIgnoreCase(clientIdDb)){
            // Client id 194 uses its own endpoint, and CompetationAysnc reads a different array
            // key for the same id, so both checks must change together.
            competationUrl = hostFile.competationDaikinSalesUrl();
        }else {
            competationUrl = hostFile.competationUrl();
        }

        System.out.println("Url "+competationUrl);

        // Volley delivers the response on the main thread, so the JSON is parsed in an AsyncTask
        // rather than here.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, competationUrl, response -> {

            competationResponseFromVolly = response;
            System.out.println("XXX response = " + response);

            new CompetationAysnc().execute();

        }, error -> {

            progressDialog.dismiss();

            // NoConnectionError extends NetworkError in Volley, so it must be tested before
            // NetworkError or it would get the network_error message. Any other VolleyError type
            // only dismisses the progress dialog.
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(CompetationSalesNew.this, "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(CompetationSalesNew.this, "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(CompetationSalesNew.this, "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(CompetationSalesNew.this, "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(CompetationSalesNew.this, "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(CompetationSalesNew.this, "parse");
            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("DEALERID", dealerId);

                System.out.println("param = " + params);

                return params;
            }
        };

        stringRequest.setShouldCache(false);
        // Each attempt has a 30 s initial timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Parses competationResponseFromVolly off the main thread and fills the outer lists; as an
     * inner class it reads and writes the activity's fields directly.
     */
    public class CompetationAysnc extends AsyncTask<Void,Void,Void>{

        /**
         * status is written in doInBackground and read by onPostExecute on the main thread after
         * it returns.
         */
        String status,title,compId,compName,qty;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                JSONObject jsonObject = new JSONObject(competationResponseFromVolly);
                status = jsonObject.getString("status");

                // Only status Y is parsed; any other value leaves the lists untouched and is
                // handled in onPostExecute.
                if (status.equalsIgnoreCase("Y")){
                    if ("194".equalsIgnoreCase(clientIdDb)){
                        JSONArray array = jsonObject.getJSONArray("listDaikinCompetationSales");
                        // Each element becomes one group: an element with Title T and a value
                        // array of two items adds group T with two child rows to both
                        // mainArraylist and listHashMap.
                        for (int i = 0; i <array.length() ; i++) {

                            JSONObject jsonObjectMain =  array.getJSONObject(i);
                            title = jsonObjectMain.getString("Title");
                            // Each group gets a fresh child list; reusing one list would make
                            // every group show the same children.
                            insideItemArraylist = new ArrayList<>();
                            JSONArray jsonArray1 = jsonObjectMain.getJSONArray("value");

                            for (int i1 = 0; i1 <jsonArray1.length() ; i1++) {
                                JSONObject jsonObjectMain1 =  jsonArray1.getJSONObject(i1);
                                compId = jsonObjectMain1.getString("competitionId");
                                compName = jsonObjectMain1.getString("competitorName");
                                qty = jsonObjectMain1.getString("qty");
                                insideItemArraylist.add(new CompetationSalesNewListInsideRecycDataObj(compId,compName,qty));
                            }

                            mainArraylist.add(new CompetationSalesNewListMainRecycDataObj(title,insideItemArraylist));
                            listHashMap.put(title,insideItemArraylist);

                        }

                    }else {
                        // Same structure as the branch above, read from a different array key.
                        JSONArray array = jsonObject.getJSONArray("listCompetationSales");
                        for (int i = 0; i <array.length() ; i++) {

                            JSONObject jsonObjectMain =  array.getJSONObject(i);
                            title = jsonObjectMain.getString("Title");
                            insideItemArraylist = new ArrayList<>();
                            JSONArray jsonArray1 = jsonObjectMain.getJSONArray("value");

                            for (int i1 = 0; i1 <jsonArray1.length() ; i1++) {
                                JSONObject jsonObjectMain1 =  jsonArray1.getJSONObject(i1);
                                compId = jsonObjectMain1.getString("competitionId");
                                compName = jsonObjectMain1.getString("competitorName");
                                qty = jsonObjectMain1.getString("qty");
                                insideItemArraylist.add(new CompetationSalesNewListInsideRecycDataObj(compId,compName,qty));
                            }

                            mainArraylist.add(new CompetationSalesNewListMainRecycDataObj(title,insideItemArraylist));
                            listHashMap.put(title,insideItemArraylist);

                        }
                    }


                }


            }catch (Exception e){
                // Any missing key or malformed JSON lands here, and groups parsed before the
                // failure stay in the lists.
                e.printStackTrace();
                status = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog is dismissed before branching, so every outcome removes it; a status
            // other than Y, A or null, such as N, does nothing else and leaves the list empty.
            progressDialog.dismiss();

            // status stays null when the response could not be parsed
            if ("Y".equalsIgnoreCase(status)) {
                listAdapter =new CompaetationSalesNewExpandListAdapter(CompetationSalesNew.this, mainArraylist, listHashMap);
                layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                competation_expandableview.setAdapter(listAdapter);
                // keep only one group expanded at a time
                competation_expandableview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // flag stays false until the first expansion, so collapseGroup is never called
                    // with -1. For example, expandGroup(0) below sets previousGroup to 0; when the
                    // user then opens group 2, group 0 collapses and previousGroup becomes 2.
                    int previousGroup=-1;
                    boolean flag = false;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        Log.e("CompSales","onGroupClick is -> "+groupPosition);
                        if (groupPosition != previousGroup&&flag)
                            competation_expandableview.collapseGroup(previousGroup);
                        previousGroup = groupPosition;
                        flag = true;
                    }
                });
                // Opens the first group on load, which also primes previousGroup through the
                // listener, so the listener must be attached before this call.
                competation_expandableview.expandGroup(0);
            } else if ("A".equalsIgnoreCase(status)) {

                // The dialog cannot be cancelled, so OKAY is the only way out, and it finishes the
                // activity.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CompetationSalesNew.this);
                alertDialogBuilder.setMessage("Competition Display is already filled");
                alertDialogBuilder.setTitle("Competition Display");

                alertDialogBuilder.setCancelable(false).setIcon(getResources().getDrawable(R.mipmap.ic_launcher));

                alertDialogBuilder.setPositiveButton("OKAY", (dialog, which) -> {

                    dialog.dismiss();
                    finish();


                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else if (status == null) {
                interNetDialogBox.internetDialogBox(CompetationSalesNew.this, "parse");
            }


        }
    }
    /**
     * Asks whether the competition display changed. Yes dismisses the dialog and reloads through
     * competationVolly; No only closes the dialog.
     */
    public void alertBox() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CompetationSalesNew.this);
        alertDialogBuilder.setTitle("Competition Display");
        alertDialogBuilder.setMessage("Is there is any change in Competition Display?");
        alertDialogBuilder.setCancelable(false).setIcon(getResources().getDrawable(R.mipmap.ic_launcher));

        alertDialogBuilder.setPositiveButton("Yes", (dialog, which) -> {

            dialog.dismiss();
            competationVolly();


        });
        alertDialogBuilder.setNegativeButton("No", (dialog, which) -> {});
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers and drops the reference, so a later competationVolly call
        // would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        // The static views are cleared only if they still hold this activity's own views, so
        // another instance that has already reassigned them keeps its reference.
        if (topBarMainTextview != null && topBarMainTextview == findViewById(R.id.competation_top_bar_textview_compsales)) {
            topBarMainTextview = null;
        }
        if (toolbar_rightTextview != null && toolbar != null && toolbar_rightTextview == toolbar.findViewById(R.id.toolbar_right_text)) {
            toolbar_rightTextview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back sets result code 66 with MESSAGE Fail for the caller in place of the default back
        // behaviour, then finishes.
        Intent intent1 = new Intent();
        intent1.putExtra("MESSAGE", "Fail");
        setResult(66, intent1);
        finish();
    }
}
