/*
 * Shows the logged-in team lead's sales for the current day. onCreateView reads the user and
 * client ids from the stored login row, formats today's date for both ends of the range and calls
 * misFisTodayVolly, which posts those values with Volley. The response text is stored in a field
 * and parsed by MisIsdTodayAsync off the UI thread into a list of group headers and a map of item
 * lists keyed by employee id. onPostExecute then sets the total and installs a new
 * TodayExpandableListAdapter over those same collections. The progress dialog opened before the
 * request is closed either by the error handler, which also maps each Volley error type to a
 * dialog kind, or by onPostExecute.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.TodayPackage;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisTLFisTodaySales extends Fragment {

    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    ExpandableListView expandableListView;
    TodayExpandableListAdapter listAdapter;
    /**
     * Shared by the background parse and the adapter: doInBackground clears and refills it, keyed
     * by each dealer entry's EMPID, and the adapter reads it.
     */
    HashMap<String, ArrayList<MisTLTodaySalesSubitemsDataObject>> listHashMap = new HashMap<>();
    /**
     * Reassigned to a fresh list for each dealer entry, so each map value is its own list.
     */
    ArrayList<MisTLTodaySalesSubitemsDataObject> subitemArrayList;
    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Group rows in server order, cleared and refilled on every parse.
     */
    ArrayList<MisTLTodaySalesDataObject> arrayList = new ArrayList<>();
    ProgressDialog progressDialog;
    String listPTRMISUrl;
    /**
     * Carries the raw response from the Volley listener to MisIsdTodayAsync.
     */
    String listPTRMISFromResponse;
    String empIdDb, clientIdDb, dateAfterWeek, dateCurrent;
    TextView totalsales;
    String dateFromParam,dateToParam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mis_tl_today_sales, container, false);

        expandableListView = view.findViewById(R.id.mis_tl_sales_today_expenadablelist);
        totalsales = view.findViewById(R.id.mis_isd_today_total_invoices);


        // Without a stored login row, empIdDb and clientIdDb stay null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb =loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        /// date  calculated start
        String date_n = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        System.out.println("date = " + date_n.replaceAll("-", ""));

        // Removing the dashes turns dd-MM-yyyy into eight digits in ddMMyyyy order, the form the
        // request parameters carry.
        dateCurrent=date_n.replaceAll("-", "");

        System.out.println("check both date weekly = " + dateAfterWeek+"     " + dateCurrent);

        dateAfterWeek=date_n.replaceAll("-", "");
        // From and to are both today's date, so the range covers one day.
        dateFromParam= date_n.replaceAll("-", "");
        dateToParam = date_n.replaceAll("-", "");
        System.out.println("check both date weekly =  " + dateFromParam+"  "+ dateToParam);

        /// date  calculated end

        misFisTodayVolly(dateFromParam,dateToParam);

        return view;
    }

    public void misFisTodayVolly(final String fromdate,final String todate) {
        // Closed in the error handler or in onPostExecute; both return without closing it when the
        // fragment has no Activity.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
        // A new queue is made for each call and stopped in both the response and the error handler
        // once this single request ends.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.getCache().clear();
        listPTRMISUrl = hostFile.listPTRMISUrl();

        System.out.println("Url today" + listPTRMISUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, listPTRMISUrl,
                response ->
                {
                    // Parsing runs on the AsyncTask rather than in this main-thread callback; the
                    // text reaches it through listPTRMISFromResponse.
                    listPTRMISFromResponse = response;
                    queue.stop();
                    System.out.println("XXX response onduty= " + response);

                    new MisIsdTodayAsync().execute();
                }, e ->
        {
            queue.stop();
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();

            // Volley's NoConnectionError extends NetworkError, so it has to be tested before the
            // NetworkError branch to get its own dialog; errors matching none of these branches
            // close the progress dialog and show nothing.
            if (e instanceof ServerError)
            {
                e.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "server_error");
            }
            else if (e instanceof NoConnectionError)
            {
                e.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "");
            }
            else if (e instanceof AuthFailureError)
            {
                e.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "authentication");
            }
            else if (e instanceof TimeoutError)
            {
                e.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "time_out");
            }
            else if (e instanceof NetworkError)
            {
                e.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "network_error");
            }
            else if (e instanceof ParseError)
            {
                e.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }
        })
        {
            // Sent as form fields in the POST body; fromdate and todate arrive as ddMMyyyy
            // strings.
            @Override
            protected Map<String, String> getParams()
            {
                HashMap<String, String> params = new HashMap<>();

                params.put("TLID", empIdDb);
                params.put("FROMDATE", fromdate);
                params.put("TODATE", todate);
                params.put("CLIENTID", clientIdDb);
                params.put("MISTYPE", "1");



                System.out.println("param = "+params);

                return params;
            }
        };

        // No caching, plus a 30-second timeout with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);

    }


    /**
     * doInBackground parses listPTRMISFromResponse into the fragment's collections, and
     * onPostExecute binds them on the UI thread; the String fields carry status and the total
     * between the two steps.
     */
    public class MisIsdTodayAsync extends AsyncTask<Void, Void, Void> {
        String mobile, address, empid, empname, dealername, status, emptotalsales;
        String transfer,damage,inward,pilfrage,closing,salesdate,sales;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject jsonRootObject = new JSONObject(listPTRMISFromResponse);
                status = jsonRootObject.getString("status");
                // Both collections are emptied before the status check, so a non-Y response leaves
                // them empty.
                arrayList.clear();
                listHashMap.clear();
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = null;
                    // A missing key makes getString throw. The catch below then clears status, so
                    // no partial data is shown.
                    emptotalsales = jsonRootObject.getString("TOTALSALES");
                    jsonArray = jsonRootObject.getJSONArray("listPTRMIS");
                    JSONObject jsonObject = null;

                    // Each dealer entry becomes one header and one child list, and every item
                    // records i and j as its positions.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        mobile = jsonObject.getString("MOBILE");
                        address = jsonObject.getString("ADDRESS");
                        empid = jsonObject.getString("EMPID");
                        empname = jsonObject.getString("EMPNAME");
                        dealername = jsonObject.getString("DEALERNAME");


                        JSONArray jsonArrayitem = jsonObject.getJSONArray("items");
                        subitemArrayList = new ArrayList<>();

                        for (int j = 0; j < jsonArrayitem.length(); j++)
                        {
                            JSONObject itemobject = jsonArrayitem.getJSONObject(j);

                            transfer = itemobject.getString("TRANSFER");
                            damage = itemobject.getString("DAMAGE");
                            inward = itemobject.getString("INWARD");
                            pilfrage = itemobject.getString("PILFRAGE");
                            closing = itemobject.getString("CLOSING");
                            salesdate = itemobject.getString("SALESDATE");
                            sales = itemobject.getString("SALES");


                            subitemArrayList.add(new MisTLTodaySalesSubitemsDataObject( i, j,salesdate,
                                    sales, transfer, damage, inward, pilfrage, closing));
                        }



                        arrayList.add(new MisTLTodaySalesDataObject( address,empname, dealername,mobile, empid,subitemArrayList));
                        // A repeated EMPID replaces the earlier map entry while both headers stay
                        // in arrayList, so both groups then show the later entry's items.
                        listHashMap.put(empid,subitemArrayList);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                status = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();

            // status is null after any parse exception and otherwise holds the server's value;
            // only "Y", in any case, shows data.
            if ("Y".equalsIgnoreCase(status)) {

                totalsales.setText("Total sale = "+emptotalsales);
                // A new adapter is built on each load, wrapping the same arrayList and listHashMap
                // instances.
                listAdapter = new TodayExpandableListAdapter(getActivity(), arrayList, listHashMap);
                expandableListView.setAdapter(listAdapter);


            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
