/*
 * Loads competitor sales quantities for the logged-in user and shows them as an expandable list
 * with one group per title. onCreate builds the toolbar and navigation drawer, reads the login row
 * from the local database and then calls competationVolly. That method posts EMPID and CLIENTID to
 * a URL picked by client id. The raw response is parked in a field and parsed by CompetationAysnc
 * off the main thread into mainArraylist and listHashMap, which onPostExecute hands to
 * CompetationExpandableAdapter. A progress dialog opened before the request is closed either by
 * the error listener or after parsing.
 */
package dravarel.com.attendance.CompetationBose;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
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

public class CompetationActivity extends AppCompatActivity {
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    StaggeredGridLayoutManager layoutManager1;
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    Toolbar toolbar;
    /**
     * Login fields are filled in onCreate and read later by the URL choice, the request parameters
     * and parsing. competationResponseFromVolly carries the response text from the Volley callback
     * to the background task.
     */
    String competationUrl, clientIdDb, empIdDb, usertypeDb, competationResponseFromVolly, empNameDb;
    ProgressDialog progressDialog;
    RequestQueue queue;
    ExpandableListView competation_expandableview;
    CompetationExpandableAdapter listAdapter;
    TextView toolbar_title, toolbar_rightTextview;
    /**
     * mainArraylist holds the groups in response order, and listHashMap maps each title to the
     * same child list object. If two groups share a title, both stay in mainArraylist but put
     * keeps only the last list, so the adapter, which looks children up by title, shows that list
     * under both.
     */
    ArrayList<CompetationListMainRecyclerDataObject> mainArraylist = new ArrayList<>();
    /**
     * Reassigned for each group while parsing, so every group gets its own list.
     */
    ArrayList<CompetationListInsideRecyclerDataObject> insideItemArraylist;
    HashMap<String, ArrayList<CompetationListInsideRecyclerDataObject>> listHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competation);
        competation_expandableview = findViewById(R.id.competation_expandableview);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = toolbar.findViewById(R.id.toolbar_right_text);
        // Puts the Drawer fragment into this layout's drawerFragment container.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        toolbar_title.setText("Competition");
        //toolBar title End Here

        DrawerLayout comp_drawer_drawerLayout = findViewById(R.id.comp_drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, comp_drawer_drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        comp_drawer_drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Context.getColor exists from API 23; older devices go through the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
        // The ids stay null when no UserLogin data exists. competationVolly calls equalsIgnoreCase
        // on clientIdDb, so the request path relies on this block having run.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            usertypeDb = loginData.user_type;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;

            System.out.println("XXXX emp id = " + empIdDb);
            System.out.println("XXXX usertype = " + usertypeDb);
        }
        // Must run after the login fields are read, since the URL choice and getParams use them.
        competationVolly();

    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no further queued requests are processed once the
        // screen is gone.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    public void competationVolly() {
        // Shown before the request is sent; the error listener or onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        // Instantiate the RequestQueue.
        queue = Volley.newRequestQueue(this);
        // Each call makes a new queue and replaces the field, so onDestroy stops only the latest
        // one. Clearing the cache here and setShouldCache(false) below make every load go to the
        // network.
        queue.getCache().clear();
        // Client id 194 has its own URL here and its own array key during parsing; every other
        // client shares the default pair.
        if (clientIdDb.equalsIgnoreCase("194")) {
            competationUrl = hostFile.competationDaikinSalesUrl();

        } else {
            competationUrl = hostFile.competationUrl();
        }

        System.out.println("Url " + competationUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, competationUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Kept in a field because CompetationAysnc takes no arguments and reads the text
                // from there.
                competationResponseFromVolly = response;
                System.out.println("XXX response = " + competationResponseFromVolly);
                new CompetationAysnc().execute();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first so the dialog never stays up behind the message. Each Volley
                // error type maps to a message key for InterNetDialogBox. NoConnectionError is a
                // subclass of NetworkError, so it must be tested before NetworkError to get its
                // own key. An error of none of these types only closes the dialog.
                progressDialog.dismiss();
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationActivity.this, "server_error");
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationActivity.this, "");
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationActivity.this, "authentication");
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationActivity.this, "time_out");
                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationActivity.this, "network_error");
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(CompetationActivity.this, "parse");
                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as the form body of the POST and read when Volley builds the request, after
                // onCreate has filled both ids.
                Map<String, String> param = new HashMap<String, String>();
                param.put("EMPID", empIdDb);
                param.put("CLIENTID", clientIdDb);
                System.out.println("param = " + param);
                return param;
            }
        };
        stringRequest.setShouldCache(false);
        // Each attempt times out after 30 seconds. With Volley's default of one retry and a
        // backoff multiplier of 1, the retry waits 30000 + 30000 × 1 = 60000 ms before giving up.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    public class CompetationAysnc extends AsyncTask<Void, Void, Void> {
        /**
         * Scratch values reused for every item while parsing.
         */
        String status, title, compName, compId, qty;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Expects an object with a status field. When status is Y, it also holds an array
                // whose items each carry a Title and a value array of objects with competitionId,
                // competitorName and qty, e.g.
                // {"status":"Y","listCompetationSales":[{"Title":"T","value":[{"competitionId":"1","competitorName":"N","qty":"5"}]}]}.
                JSONObject response = new JSONObject(competationResponseFromVolly);
                status = response.getString("status");

                // Any other status leaves both lists empty; onPostExecute then neither builds the
                // list nor shows a message.
                if (status.equalsIgnoreCase("Y")) {
                    // The two branches differ only in the name of the top-level array.
                    if (clientIdDb.equalsIgnoreCase("194")) {
                        JSONArray PrimaryList = response.getJSONArray("listDaikinCompetationSales");

                        for (int i = 0; i < PrimaryList.length(); i++) {
                            JSONObject PrimaryListDetails = PrimaryList.getJSONObject(i);

                            title = PrimaryListDetails.getString("Title");

                            insideItemArraylist = new ArrayList<>();
                            JSONArray secondaryList = PrimaryListDetails.getJSONArray("value");

                            for (int j = 0; j < secondaryList.length(); j++) {

                                JSONObject SecondaryListDetails = secondaryList.getJSONObject(j);

                                compId = SecondaryListDetails.getString("competitionId");
                                compName = SecondaryListDetails.getString("competitorName");
                                qty = SecondaryListDetails.getString("qty");
                                insideItemArraylist.add(new CompetationListInsideRecyclerDataObject(compId, compName, qty));
                            }
                            // The same child list goes into both structures, so a change made
                            // through one is visible through the other.
                            mainArraylist.add(new CompetationListMainRecyclerDataObject(title, insideItemArraylist));
                            listHashMap.put(title, insideItemArraylist);

                        }

                    } else {
                        JSONArray PrimaryList = response.getJSONArray("listCompetationSales");

                        for (int i = 0; i < PrimaryList.length(); i++) {
                            JSONObject PrimaryListDetails = PrimaryList.getJSONObject(i);

                            title = PrimaryListDetails.getString("Title");

                            insideItemArraylist = new ArrayList<>();
                            JSONArray secondaryList = PrimaryListDetails.getJSONArray("value");

                            for (int j = 0; j < secondaryList.length(); j++) {

                                JSONObject SecondaryListDetails = secondaryList.getJSONObject(j);

                                compId = SecondaryListDetails.getString("competitionId");
                                compName = SecondaryListDetails.getString("competitorName");
                                qty = SecondaryListDetails.getString("qty");
                                insideItemArraylist.add(new CompetationListInsideRecyclerDataObject(compId, compName, qty));
                            }
                            mainArraylist.add(new CompetationListMainRecyclerDataObject(title, insideItemArraylist));
                            listHashMap.put(title, insideItemArraylist);

                        }
                    }

                }
            } catch (Exception e) {
                // Any parse error clears status so a message is shown; items parsed before the
                // failure remain in the lists.
                status = null;
                e.printStackTrace();
            }
            // The task's result lives in status and the shared lists, so nothing is returned.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after parsing, so it may touch views and the dialog.
            progressDialog.dismiss();
            // The literal comes first so a null status, set on parse failure, does not throw.
            if ("Y".equalsIgnoreCase(status)) {
                listAdapter = new CompetationExpandableAdapter(CompetationActivity.this, mainArraylist, listHashMap);
                layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                competation_expandableview.setAdapter(listAdapter);

                // keep only one group expanded at a time
                competation_expandableview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // Per-listener state: previousGroup is the last expanded group, and flag stays
                    // false until the first expansion, so collapseGroup is never called with -1.
                    // Expanding group 0 then group 2 collapses 0 and records 2; expanding 2 again
                    // collapses nothing.
                    int previousGroup = -1;
                    boolean flag = false;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        Log.e("keshav", "onGroupClick is -> " + groupPosition);
                        if (groupPosition != previousGroup)
                            if (flag == true)
                                competation_expandableview.collapseGroup(previousGroup);
                        previousGroup = groupPosition;
                        flag = true;
                    }
                });
            } else if (status == null) {
                // Only a parse failure gets this message; a status other than Y with no error
                // shows nothing.
                interNetDialogBox.internetDialogBox(CompetationActivity.this, "parse");
            }

        }
    }
}
