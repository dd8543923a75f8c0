/*
 * Fragment showing the logged-in team leader's sales for the last seven days. On view creation it
 * reads the stored login ids and labels seven day columns from six days ago through today. It then
 * POSTs the date range to the server. The response string is saved in a field and parsed by an
 * AsyncTask into employee rows and per-employee sub-item lists. These lists are fields shared with
 * the UI thread. When parsing finishes, a new expandable-list adapter is built from them, unless
 * the fragment has lost its activity.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.WeeklyPackage;

import android.annotation.SuppressLint;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisTLFisWeeklySales extends Fragment {


    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();

    ExpandableListView expandableListView;
    WeeklyExpanableListAdapter listAdapter;
    /**
     * Sub-item lists keyed by EMPID. Filled on the background thread and read by the adapter once
     * onPostExecute runs.
     */
    HashMap<String, ArrayList<MisTLWeeklySubItemsDataObject>> listHashMap = new HashMap<>();
    String listPTRMISUrl;
    /**
     * Raw server reply. Set by the Volley listener just before the parse task starts, and read
     * only by that task.
     */
    String listPTRMISFromResponse;
    ProgressDialog progressDialog;
    HostFile hostFile = new HostFile();

    /**
     * Stay null when no UserLogin row exists, and are then sent as null parameters.
     */
    String empIdDb, clientIdDb;
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    ArrayList<MisTLWeeklySalesDataObject> arrayList = new ArrayList<>();
    ArrayList<MisTLWeeklySubItemsDataObject> subitemArrayList;

    TextView firstDateTextview, secondDateTextview, thirdDateTextview, forthDateTextview, fivDateTextview, sixDateTextview, sevenDateTextview, totalsales;
    String dateCurrent, dateAfterWeek, dateFromParam, dateToParam;

    public MisTLFisWeeklySales() {
        // Required empty public constructor
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.mis_tl_weekly_sales, container, false);

        expandableListView = v.findViewById(R.id.mis_tl_sales_weekly_expenadablelist);
        totalsales = v.findViewById(R.id.mis_isd_invoice_weekly_total_invoices);
        firstDateTextview = v.findViewById(R.id.mis_weekly_sales_first_date_textview1);
        secondDateTextview = v.findViewById(R.id.mis_tl_weekly_sales_second_date_textview);
        thirdDateTextview = v.findViewById(R.id.mis_tl_weekly_sales_third_date_textview);
        forthDateTextview = v.findViewById(R.id.mis_tl_weekly_sales_forth_date_textview);
        fivDateTextview = v.findViewById(R.id.mis_tl_weekly_sales_five_date_textview);
        sixDateTextview = v.findViewById(R.id.mis_tl_weekly_sales_six_date_textview);
        sevenDateTextview = v.findViewById(R.id.mis_tl_weekly_sales_seven_date_textview);



        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " +empIdDb);
        }

        // Labels run oldest to newest as two-digit day numbers. On the 3rd of a month that follows
        // a 31-day month, they read 28, 29, 30, 31, 01, 02, 03.
        firstDateTextview.setText(getCalculatedDate("dd", -6));
        secondDateTextview.setText(getCalculatedDate("dd", -5));
        thirdDateTextview.setText(getCalculatedDate("dd", -4));
        forthDateTextview.setText(getCalculatedDate("dd", -3));
        fivDateTextview.setText(getCalculatedDate("dd", -2));
        sixDateTextview.setText(getCalculatedDate("dd", -1));
        sevenDateTextview.setText(getCalculatedDate("dd", 0));

        // The range start is six days back, not seven. Together with today this covers seven days.
        // Hyphens are removed so the server gets an eight-digit ddMMyyyy string.
        dateAfterWeek = getCalculatedDate("dd-MM-yyyy", -6);
        dateAfterWeek = dateAfterWeek.replaceAll("-", "");

        String dateNow = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        System.out.println("date weekly= " + dateNow.replaceAll("-", ""));

        dateCurrent = dateNow.replaceAll("-", "");


        dateFromParam = dateAfterWeek;
        dateToParam = dateCurrent;
        System.out.println("check both date weekly =  "+ dateFromParam +"  "+dateToParam);

        // Runs on every onCreateView, so recreating the view fetches the data again.
        misFisWeeklyVolly(dateFromParam,dateToParam);

        return v;
    }

    public void misFisWeeklyVolly(final String fromdate, final String todate){
        // Dismissed either in the error listener or in onPostExecute, after the parse finishes.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
        // A new queue per call, stopped in both callbacks once the single request completes.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.getCache().clear();
        listPTRMISUrl = hostFile.listPTRMISUrl();
        System.out.println("Url today" +listPTRMISUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, listPTRMISUrl, response -> {
            listPTRMISFromResponse = response;
            System.out.println("XXX response onduty= " + listPTRMISFromResponse);
            // The parse task is started only after the response field is set, so doInBackground
            // never sees an earlier reply.
            queue.stop();
            new MisIsdWeeklyAsync().execute();
        }, error -> {
            queue.stop();
            // Returns when the fragment is detached, because the dialog and the error box need a
            // live activity.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "");

            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "authentication");

            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("TLID", empIdDb);
                params.put("FROMDATE", fromdate);
                params.put("TODATE", todate);
                params.put("CLIENTID", clientIdDb);
                params.put("MISTYPE", "1");
                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // 30 s initial timeout and one retry. With a multiplier of 1 the timeout doubles, so the
        // retry waits up to 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        queue.add(stringRequest);
    }



    /**
     * Parses listPTRMISFromResponse off the main thread into the fragment's arrayList and
     * listHashMap, then builds the adapter on the main thread.
     */
    public class MisIsdWeeklyAsync extends AsyncTask<Void, Void, Void> {
        String status;
        String mobile, address, salesdate, pilfrage, emptotalsales, closing, empid, sales, transfer, dealername, empname, damage, inward;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject obj = new JSONObject(listPTRMISFromResponse);
                status = obj.getString("status");
                // Cleared before the status check, so a reply other than "Y" leaves both
                // collections empty.
                arrayList.clear();
                listHashMap.clear();
                if (status.equalsIgnoreCase("Y")) {
                    // TOTALSALES is required only when status is "Y". A missing key throws here
                    // and lands in the catch.
                    emptotalsales = obj.getString("TOTALSALES");
                    JSONArray child = obj.getJSONArray("listPTRMIS");
                    for (int i = 0; i < child.length(); i++) {
                        JSONObject employeeObject = child.getJSONObject(i);
                        mobile = employeeObject.getString("MOBILE");
                        address = employeeObject.getString("ADDRESS");
                        empid = employeeObject.getString("EMPID");
                        empname = employeeObject.getString("EMPNAME");
                        dealername = employeeObject.getString("DEALERNAME");

                        JSONArray getSubItems = employeeObject.getJSONArray("items");
                        MisTLWeeklySubItemsDataObject misTLWeeklySubItemsDataObject;
                        // A new list for each employee, so each data object and map entry holds
                        // its own sub-items.
                        subitemArrayList = new ArrayList<>();
                        for (int j = 0; j < getSubItems.length(); j++) {
                            JSONObject subitemsJsonObject = getSubItems.getJSONObject(j);

                            transfer = subitemsJsonObject.getString("TRANSFER");
                            damage = subitemsJsonObject.getString("DAMAGE");
                            inward = subitemsJsonObject.getString("INWARD");
                            pilfrage = subitemsJsonObject.getString("PILFRAGE");
                            closing = subitemsJsonObject.getString("CLOSING");
                            salesdate = subitemsJsonObject.getString("SALESDATE");
                            sales = subitemsJsonObject.getString("SALES");

                            // i and j record the employee's position in listPTRMIS and the item's
                            // position in its items array.
                            misTLWeeklySubItemsDataObject = new MisTLWeeklySubItemsDataObject(i, j, salesdate, sales, transfer, damage, inward, pilfrage,closing);
                            subitemArrayList.add(misTLWeeklySubItemsDataObject);
                        }
                        arrayList.add(new MisTLWeeklySalesDataObject(address, empname, dealername, mobile, empid, subitemArrayList));
                        // A repeated EMPID replaces the earlier map entry, while arrayList keeps
                        // both employee objects.
                        listHashMap.put(empid, subitemArrayList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure, including a missing status key, clears status so
                // onPostExecute shows the error toast.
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
            // Constant-first comparison, so a null status (when JSON parsing failed) falls
            // into the error branch instead of throwing.
            if ("Y".equalsIgnoreCase(status)) {
                totalsales.setText("Total sale = " + emptotalsales);
                // A new adapter is built on each load instead of notifying the old one.
                listAdapter = new WeeklyExpanableListAdapter(getActivity(), arrayList, listHashMap);
                expandableListView.setAdapter(listAdapter);
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        }
    }

    // method to calculate last week dates
    public static String getCalculatedDate(String dateFormat, int days) {
        // Adds days to the current time in the default time zone. Adding to DAY_OF_YEAR carries
        // over month and year boundaries, so -6 on the 3rd of a month gives the 28th of a 31-day
        // previous month. SimpleDateFormat uses the default locale.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

}
