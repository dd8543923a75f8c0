/*
 * Loads the signed-in user's ids from the local database, posts a sales request for the last 30
 * days to the server with Volley, parses the JSON reply on a background task and shows one row per
 * returned entry in a RecyclerView. The raw reply is stored in listPTRMISVisitFromResponse by the
 * Volley listener and read from there by SaleSummaryAsync, which is started only after the reply
 * arrives. The progress dialog shown in salesVolly is closed either by the error listener or by
 * onPostExecute, in both cases only while the fragment still has an activity. All of this runs
 * once from onCreateView, so each time the view is created a new request is sent and a new adapter
 * is built.
 */
package dravarel.com.attendance.TTKClusterManager.SalesSummary;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;
import dravarel.com.attendance.MISBosePackage.MIS_ISDBose_InvoTodyPKG.LIstMisInvoiceDataObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackerPCSSalesSummaryFragmnet extends Fragment {

    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    TrackerPCSSalesSummaryRecyclerAdapter adapter;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * Filled from the login row; if no UserLogin data exists they stay null and are sent as null
     * request values.
     */
    String empIdDb,appidParam,clientIdDb, dateFromParam,dealeridParam;
    ProgressDialog progressDialog;
    // url and raw response of the PTR MIS visit list
    String listPTRMISVisitUrl,listPTRMISVisitFromResponse;
    HostFile hostFile=new HostFile();
    Database db=new Database();UserTable userTable=new UserTable();LoginData loginData=new LoginData();LoginDataMapper loginDataMapper=new LoginDataMapper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tracker_pcs_sales_summary_tab_layout, container, false);

        recyclerView = view.findViewById(R.id.tracker_pcs_sales_summary);

        // Only login row "1" is read.
        if (db.data_exists("UserLogin") ){
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            appidParam = loginData.app_id;
            dealeridParam = loginData.dealer_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
            System.out.println("XXXX emp id = " + appidParam);
        }


        // The dashes are stripped next, so the start date has the same eight-digit ddMMyyyy form
        // as the end date built in the call below.
        dateFromParam = getCalculatedDate("dd-MM-yyyy", -30);
        dateFromParam = dateFromParam.replaceAll("-", "");


        // The request covers the last 30 days, up to today.
        salesVolly(empIdDb,clientIdDb,dateFromParam,getCalculatedDate("ddMMyyyy", 0));

        return view;
    }

    /**
     * Moves the current time by days with Calendar.add, which rolls across month and year ends,
     * then formats it in the default locale and time zone; a days value of -30 gives the date
     * thirty days back.
     */
    public static String getCalculatedDate(String dateFormat, int days)
    {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }


    public void salesVolly(String empIdDb,String clientIdDb,String fromdate,String todate){
        // Must be shown before the request is queued, because both the error path and
        // onPostExecute dismiss this same field.
        progressDialog= ProgressDialog.show(getActivity(), "","Please Wait...");
        RequestQueue requestQueue= VolleySingleton.getInstance(getActivity()).getRequestQueue();
        // Clears the whole shared queue cache, not only this URL; setShouldCache(false) below also
        // keeps this response from being cached.
        requestQueue.getCache().clear();
        listPTRMISVisitUrl=hostFile.listPTRMISVisitUrl();
        System.out.println("Url today"+ listPTRMISVisitUrl);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, listPTRMISVisitUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is kept in a field so the background task can read it; nothing is
                // parsed on the main thread.
                listPTRMISVisitFromResponse=response;
                System.out.println("XXX response onduty= "+ listPTRMISVisitFromResponse);

                SaleSummaryAsync saleSummaryAsync = new SaleSummaryAsync();
                saleSummaryAsync.execute();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the fragment is no longer attached, nothing is shown.
                if (getActivity() == null) {
                    return;
                }
                progressDialog.dismiss();
                // Each Volley error type maps to a key passed to internetDialogBox.
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // before NetworkError to get its own key. Error types that match no branch only
                // dismiss the dialog.
                if (error instanceof com.android.volley.ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(),"server_error");

                } else if (error instanceof com.android.volley.NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(),"");
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(),"authentication");
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(),"time_out");
                } else if (error instanceof com.android.volley.NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(),"network_error");
                } else if( error instanceof com.android.volley.ParseError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(),"parse");
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The values are read when Volley builds the request body, from the fields and the
                // dates passed to salesVolly.
                Map<String, String> params = new HashMap<String, String>();
                params.put("appId", appidParam);
                params.put("TLID", empIdDb);
                params.put("appId", appidParam);
                params.put("CLIENTID", clientIdDb);
                params.put("FROMDATE", fromdate);
                params.put("TODATE", todate);
                params.put("MISTYPE", "2");
                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // 30 second timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    public class SaleSummaryAsync extends AsyncTask<Void,Void,Void> {

        /**
         * Stays null if the reply cannot be parsed as JSON or has no STATUS key.
         */
        String status;
        boolean parseFailed;
        /**
         * Built on the background thread and handed to the adapter only in onPostExecute on the
         * main thread.
         */
        java.util.ArrayList<LIstMisInvoiceDataObject> rows = new java.util.ArrayList<>();



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                JSONObject jsonObject = new JSONObject(listPTRMISVisitFromResponse);
                // If parsing fails, parseFailed is set and onPostExecute reports a parse error.
                status = jsonObject.getString("STATUS");

                // Only a STATUS of "Y", in any case, makes the list be read; any other value
                // leaves rows empty.
                if (status.equalsIgnoreCase("Y")){

                    JSONArray jsonArray = jsonObject.getJSONArray("listPTRMISVisit");

                    for (int i = 0; i < jsonArray.length(); i++){

                        JSONObject row = jsonArray.getJSONObject(i);
                        // The PRICE, ITEMS, QTY, INVOICENO and PRODUCTNAME values go into the
                        // invoice row; the other three constructor arguments are empty strings. A
                        // missing key throws and sets parseFailed, even if some rows were already
                        // added.
                        rows.add(new LIstMisInvoiceDataObject(row.getString("PRICE"), row.getString("ITEMS"), row.getString("QTY"),
                                row.getString("INVOICENO"), "", "", row.getString("PRODUCTNAME"), ""));

                    }
                }

            }catch (Exception e){
                e.printStackTrace();
                parseFailed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread; the progress dialog shown in salesVolly is dismissed here
            // in every outcome while the screen is still there.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();

            // A parse failure takes precedence over status, so only the parse dialog is shown.
            if (parseFailed){
                interNetDialogBox.internetDialogBox(getActivity(),"parse");
                return;
            }

            // A "Y" status with an empty array still sets an adapter with no rows and shows no
            // message.
            if ("Y".equalsIgnoreCase(status)){

                adapter = new TrackerPCSSalesSummaryRecyclerAdapter(getActivity());
                adapter.arrayList.addAll(rows);
                // One span in vertical orientation lays the rows out as a single column.
                layoutManager = new StaggeredGridLayoutManager(1,
                        StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

            }else {

                Toast.makeText(getActivity(), "No any sales summary is found", Toast.LENGTH_SHORT).show();

            }

        }
    }

}
