/*
 * Loads a per-category list of loan amounts and counts from a server and lets the user submit a
 * referral with a name, phone number and approved loan amount. onCreate sets up the toolbar,
 * drawer and save button, reads the employee and client ids from the local login store, then
 * starts the list request. Both POST requests go through one lazily built Volley queue, which
 * onDestroy cancels and stops. Each success stores the raw response in a field and starts an
 * AsyncTask that parses the JSON off the main thread and updates the screen in onPostExecute. A
 * save whose reply says Success closes the activity.
 */
package dravarel.com.attendance.ZestSales;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class ZestMoneySales extends AppCompatActivity {
    Toolbar toolbar;
    ZestSalesMisRecyclerAdapter adapter;
    ProgressDialog progressDialog;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    RecyclerView recyclerView;
    /**
     * Each field hands a response string from a Volley listener to the AsyncTask that parses it;
     * each is overwritten by the next response of its kind.
     */
    String zestSalesListResponse, zestmoneyResponseFromVolly;
    StaggeredGridLayoutManager layoutManager;
    String Url;
    HostFile hostFile = new HostFile();
    TextView toolbar_title,toolbar_rightTextview;
    Button savebtn;
    EditText loan,phone,name;
    String loanString,phoneString,nameString,zestmoneyUrl;
    /**
     * Cleared at the start of each list load, filled by ZestSalesListAsync, then given to the
     * adapter as the same list object.
     */
    ArrayList<ZestSalesMisDataObject>arrayList = new ArrayList<ZestSalesMisDataObject>();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper= new LoginDataMapper();
    /**
     * Filled only when the UserLogin data exists, otherwise they stay null and are still put into
     * both requests' parameters.
     */
    String empIdDb,empNameDb,usertypeDb,clientIdDb;
    /**
     * Built on first use by getRequestQueue and set back to null in onDestroy, so a later call
     * would build a new one.
     */
    private RequestQueue sharedRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zest_money_sales);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = (TextView)toolbar.findViewById(R.id.toolbar_right_text);
        savebtn = (Button)findViewById(R.id.save_button);
        loan = (EditText)findViewById(R.id.referral_loan_edittext);
        phone = (EditText)findViewById(R.id.referral_contact_edittext);
        name = (EditText)findViewById(R.id.referral_name_edittext);

        recyclerView = (RecyclerView)findViewById(R.id.zest_money_Recyclerview);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        toolbar_title.setText("Loan Disbursement / Amount");
        DrawerLayout drawerLayout =(DrawerLayout)findViewById(R.id.zest_money_drawer_lay);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        if (Build.VERSION.SDK_INT >= 23){
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        }
        else {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // The login row is read with the key "1" only when UserLogin data exists; both requests
        // use the ids copied from it.
        if(db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            usertypeDb = loginData.user_type;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
            System.out.println("XXXX usertype = "+usertypeDb);
        }



        // Checks run in order and only the first failing field gets an error, with nothing sent.
        // For example, name "Ravi", phone "98765" (length 5, under 10) marks the phone field and
        // skips the loan check. A phone of 10 or more characters passes, since only the lower
        // bound is checked.
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameString = name.getText().toString().trim();
                loanString = loan.getText().toString().trim();
                phoneString = phone.getText().toString().trim();
                if(nameString.isEmpty()){
                    name.setError("Please enter name");
                }else  if(phoneString.isEmpty() || phoneString.length() < 10){
                    phone.setError("Phone number is missing");
                }else  if(loanString.isEmpty()){
                    loan.setError("Please enter approved loan amount");
                }else {
                    zestmoneyVolly(nameString, phoneString, loanString);
                }
                
            }
        });

        // The list load starts on every creation, after the login ids are read so getParams can
        // send them.
        zestSalesListVolly();
    }

    /**
     * Building the queue from the application context keeps it from referring to this activity.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * The always-true filter cancels every pending request, so no response or error listener runs
     * against this destroyed activity. The queue is then stopped and cleared, and the progress
     * dialog is dismissed so it does not outlive its window.
     */
    @Override
    protected void onDestroy() {
        if (sharedRequestQueue != null) {
            sharedRequestQueue.cancelAll(request -> true);
            sharedRequestQueue.stop();
            sharedRequestQueue = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows a blocking progress dialog, then posts EMPID and CLIENTID to the list URL. Either
     * ZestSalesListAsync or the error listener dismisses that dialog.
     */
    public  void  zestSalesListVolly(){
        progressDialog = ProgressDialog.show(ZestMoneySales.this,"","Please Wait...");
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.getCache().clear();
        // Emptying the shared list here stops a repeated load from adding the same rows twice.
        arrayList.clear();
        Url = hostFile.listZestSalesUrl();
        System.out.println("Url today= " + Url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        zestSalesListResponse = response;
                        System.out.println("XXX response = " + response);
                        ZestSalesListAsync zestSalesListAsync = new ZestSalesListAsync();
                        zestSalesListAsync.execute();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed first for every error, but only the six listed
                        // error types open a dialog box. NoConnectionError is tested before
                        // NetworkError because Volley makes it a subclass of NetworkError, so a
                        // later test would never be reached and the "network_error" branch would
                        // take it.
                        progressDialog.dismiss();
                        if (error instanceof ServerError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "server_error");
                        } else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "");
                        } else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "authentication");
                        } else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "time_out");
                        } else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "network_error");
                        } else if (error instanceof ParseError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "parse");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("EMPID",empIdDb);
                params.put("CLIENTID",clientIdDb);
                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // With a 30000 ms first timeout, one retry and multiplier 1.0, Volley adds 30000 × 1.0 to
        // the timeout, so the retry waits up to 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);

    }

    /**
     * Parses the list response in the background. The status field it sets decides in
     * onPostExecute whether the list is shown.
     */
    public class ZestSalesListAsync extends AsyncTask<Void,Void,Void>{
        String status,category,volume,value,volumeSum,valueSum;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The response is read from the field zestSalesListResponse on a background thread. Rows
         * are added to the same list the adapter is later given.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try{
                JSONObject jsonObject=new JSONObject(zestSalesListResponse);
                // Rows are read only when STATUS equals "Y", ignoring case. If a later row fails
                // to parse, status is already "Y" and the rows added before it are still shown.
                status = jsonObject.getString("STATUS");
                if(status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listZestSales");
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        value = jsonObject1.getString("LoanAmount");
                        volume = jsonObject1.getString("LoanAmount");
                        volumeSum = jsonObject1.getString("LoanCount");
                        category = jsonObject1.getString("category");
                        valueSum = jsonObject1.getString("LoanCount");

                        // The constructor order is volume, then volumeSum, then category. A row
                        // {"LoanAmount":"50000","LoanCount":"3","category":"Gold"} becomes volume
                        // "50000", volumeSum "3", category "Gold".
                        arrayList.add(new ZestSalesMisDataObject(volume,volumeSum,category));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Putting the constant first makes a null status compare false instead of throwing.
            if("Y".equalsIgnoreCase(status)){
                // A new adapter is built on every successful load, wrapping the same arrayList
                // that doInBackground filled.
                adapter = new ZestSalesMisRecyclerAdapter(ZestMoneySales.this, arrayList);
                layoutManager = new StaggeredGridLayoutManager(1, 1); // one span, vertical orientation
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Posts the three validated form values with the login ids to the save URL. The anonymous
     * getParams reads the method's arguments, not the same-named EditText fields, which these
     * parameters hide. No progress dialog is shown for this request.
     */
    public  void  zestmoneyVolly(String name,String phone,String loan){
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.getCache().clear();
        zestmoneyUrl = hostFile.zestmoneySalesUrl();
        System.out.println("Url "+ zestmoneyUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,zestmoneyUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        zestmoneyResponseFromVolly = response;
                        System.out.println("XXX response = " + response);

                        zestmoneyAysnc aysnc = new zestmoneyAysnc();
                        aysnc.execute();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // This chain repeats the list request's mapping of error type to dialog
                        // key, with NoConnectionError again tested before its parent NetworkError.
                        if (error instanceof ServerError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "server_error");
                        } else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "");
                        } else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "authentication");
                        } else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "time_out");
                        } else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "network_error");
                        } else if (error instanceof ParseError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(ZestMoneySales.this, "parse");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("EMPID",empIdDb);
                params.put("CLIENTID",clientIdDb);
                // The parameter names sent to the server are APPROVEDLOAN, CUSTOMERNAME and
                // CUSTOMERNO, carrying loan, name and phone.
                params.put("APPROVEDLOAN",loan);
                params.put("CUSTOMERNAME",name);
                params.put("CUSTOMERNO",phone);



                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // This is the same retry policy as the list request: a 30 s first attempt and one 60 s
        // retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the MSG value of the save response in the background, then reports the result on the
     * main thread.
     */
    public class zestmoneyAysnc extends AsyncTask<Void,Void,Void>{
        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                    JSONObject jsonObject = new JSONObject(zestmoneyResponseFromVolly);
                    // If the body is not JSON or has no MSG, the exception is logged and status
                    // stays null.
                    status = jsonObject.getString("MSG");

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only MSG equal to "Success", ignoring case, shows the saved toast and closes the
            // screen. Any other value, or a null status, shows the failure toast and keeps the
            // form open.
            if("Success".equalsIgnoreCase(status)){
                Toast.makeText(ZestMoneySales.this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                finish();
            }else{
                Toast.makeText(ZestMoneySales.this, "Failed , Try after some time", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
