/*
 * Shows a sales report for a date range as an expandable list with a total. On creation it reads
 * the employee and client ids from the local login record. It sets the range to 30 days ago
 * through today and posts that range to the server. The Volley listener stores the raw response in
 * a field, and an AsyncTask parses it off the main thread into a list of parent rows plus a map of
 * their sub-item lists. The parsed data then backs the list adapter and the total label. Picking a
 * new from or to date reads both fields back and posts again. A progress dialog spans each request
 * until an error or the end of parsing.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.MonthlyPackage;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

public class MisTLFisMonthlySales extends Fragment {

    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    /**
     * The response holds the raw body handed from the Volley listener to the parser task, which
     * reads this field rather than an argument.
     */
    String listPTRMISUrlUrl,listPTRMISFromResponse;
    MonthlyExpandableListAdapter listAdapter;
    ExpandableListView expandableListView;
    String empIdDb, clientIdDb;
    /**
     * Keyed by EMPID. If two entries share an EMPID, the later put replaces the earlier sub-item
     * list, while arrayList still keeps both parent rows.
     */
    HashMap<String, ArrayList<MisTLMonthlySalesSubItemsDataObject>> listHashMap = new HashMap<>();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    TextView fromdateTextview,todateTextview,totalsales;
    ArrayList<MisTLMonthlySalesDataObject> arrayList = new ArrayList<>();
    ArrayList<MisTLMonthlySalesSubItemsDataObject> subitemArrayList;
    /**
     * Dates in ddMMyyyy form, the shape sent as request parameters.
     */
    String dateFromParam,dateToParam;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mis_tl_monthly_sales,container,false);

        expandableListView = view.findViewById(R.id.mis_tl_sales_monthly_expenadablelist);
        fromdateTextview= view.findViewById(R.id.mis_isd_monthly_from_date_textview);
        todateTextview= view.findViewById(R.id.mis_isd_monthly_to_date_textview);
        totalsales= view.findViewById(R.id.mis_isd_invoice_monthly_total_invoices);

        // Without a stored login row the two ids stay null and are sent as they are.
        if(db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
        }

        // Thirty days back from now, formatted dd-MM-yyyy, makes the default start of the range.
        String fromdate = getCalculatedDate("dd-MM-yyyy", -30);
        fromdateTextview.setText(fromdate);
        System.out.println("fromdateTextview = "+fromdateTextview);
        String todate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        todateTextview.setText(todate);
        // Removing the dashes turns dd-MM-yyyy into ddMMyyyy, the form the server parameters use.
        dateFromParam = fromdate.replaceAll("-","");
        dateToParam = todate.replaceAll("-","");
        System.out.println("check both date weekly =  "+dateFromParam+"  "+dateToParam);
        misFisMonthlyVolly(dateFromParam,dateToParam);


        fromdateTextview.setOnClickListener(v ->  {
            Calendar calendar = Calendar.getInstance();
            // the picker opens on the first day of the current month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            DatePickerDialog datePickerDialog =  new DatePickerDialog(getActivity(),
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        Log.d("Orignal", "Got clicked");
                        // The picker's month is zero-based, so 1 is added. Day and month are
                        // padded to two digits: day 7 with month index 2 becomes "07-03-" followed
                        // by the year.
                        String day=""+dayOfMonth,month=""+(monthOfYear+1);

                        if(dayOfMonth<10)
                            day="0"+dayOfMonth;
                        if((monthOfYear+1)<10)
                            month="0"+(monthOfYear+1);

                        fromdateTextview.setText(day + "-" + month + "-" + year);

                        // Both fields are read back from their text, so the request pairs the new
                        // from date with whatever to date is currently shown.
                        String fromdatee = fromdateTextview.getText().toString().trim().replaceAll("-","");
                        String todatee = todateTextview.getText().toString().trim().replaceAll("-","");
                        System.out.println("check both date weekly = "+fromdatee+"     "+todatee);
                        misFisMonthlyVolly(fromdatee,todatee);
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();
        });

        todateTextview.setOnClickListener(v -> {

            // The to picker opens on today's date.
            Calendar calendar = Calendar.getInstance();

            DatePickerDialog datePickerDialog =  new DatePickerDialog(getActivity(),
                    (view12, year, monthOfYear, dayOfMonth) -> {
                        String day=""+dayOfMonth,month=""+(monthOfYear+1);

                        if(dayOfMonth<10)
                            day="0"+dayOfMonth;
                        if((monthOfYear+1)<10)
                            month="0"+(monthOfYear+1);
                        todateTextview.setText(day + "-" + (month) + "-" + year);

                        // As in the from picker, both fields are read back so the request uses the
                        // newly chosen to date and the current from date.
                        String fromdatee = fromdateTextview.getText().toString().trim().replaceAll("-","");
                        String todatee = todateTextview.getText().toString().trim().replaceAll("-","");

                        System.out.println("check both date weekly = "+fromdatee+"     "+todatee);
                        misFisMonthlyVolly(fromdatee,todatee);
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();
        });

        return view;
    }

    /**
     * Stopping the queue halts its dispatch threads, and clearing the field means a later call
     * would build a fresh queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Sends a POST for the given ddMMyyyy range. On success it hands the body to
     * MisIsdMonthlyAsync, and on failure it dismisses the dialog and shows a message chosen by
     * error type.
     */
    public void misFisMonthlyVolly(String fromdate, String todate) {

        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
        // The request queue is made once for this page, and its cache is cleared so older responses
        // are not reused.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.getCache().clear();
        listPTRMISUrlUrl = hostFile.listPTRMISUrl();

        System.out.println("Url today"+listPTRMISUrlUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                listPTRMISUrlUrl, response -> {
            listPTRMISFromResponse = response;
            System.out.println("XXX response onduty= " + response);

            MisIsdMonthlyAsync isdMonthlyAsync = new MisIsdMonthlyAsync();
            isdMonthlyAsync.execute();
        }, error -> {
            // When the fragment is detached there is no activity to show dialogs on, so nothing
            // further is done.
            if (getActivity() == null)
                return;
            progressDialog.dismiss();
            // NoConnectionError extends NetworkError in Volley, so it must be tested first to get
            // its own message. An error of any type not listed only dismisses the progress dialog.
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(),"server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(),"");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(),"authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(),"time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(),"network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(),"parse");
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("TLID", empIdDb);
                param.put("FROMDATE", fromdate);
                param.put("TODATE", todate);
                param.put("CLIENTID", clientIdDb);
                param.put("MISTYPE", "1");

                System.out.println("param = " + param);
                return param;
            }
        };

        // Together with clearing the cache above, this makes each range request go to the server.
        stringRequest.setShouldCache(false);
        // 30 s timeout, one retry, backoff multiplier 1.0, so the retry also waits 30 s: at most
        // two attempts, about 60 s in all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses listPTRMISFromResponse into arrayList and listHashMap in the background, then fills
     * the list and total on the main thread.
     */
    public class MisIsdMonthlyAsync extends AsyncTask<Void, Void, Void> {

        /**
         * These fields hold the values of the entry or item being parsed. emptotalsales and status
         * are read later in onPostExecute.
         */
        String status, mobile, address, dealername, empid, emptotalsales;
        String salesdate,sales,closing,damage,empname,inward,pilfrage,transfer;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Any parse failure, such as a missing key or a value of the wrong type, jumps to
                // the catch, which sets status to null so the user sees the error toast.
                JSONObject data = new JSONObject(listPTRMISFromResponse);
                status = data.getString("status");
                // Both collections are replaced with new ones before parsing, so a failed or empty
                // response leaves no rows from an earlier range.
                arrayList = new ArrayList<>();
                listHashMap = new HashMap<>();
                // Only status "Y", in any case, is parsed further. Any other status leaves both
                // collections empty and leads to the toast.
                if (status.equalsIgnoreCase("Y")) {
                    emptotalsales = data.getString("TOTALSALES");
                    JSONArray jsonArray = data.getJSONArray("listPTRMIS");
                    // Each entry i becomes one parent row. Its items get positions (i, j), so the
                    // third item of the first entry is (0, 2).
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        mobile = jsonObject.getString("MOBILE");
                        address = jsonObject.getString("ADDRESS");
                        empname = jsonObject.getString("EMPNAME");
                        empid = jsonObject.getString("EMPID");
                        dealername = jsonObject.getString("DEALERNAME");

                        JSONArray jsonArray1 = jsonObject.getJSONArray("items");
                        // A fresh list for each entry, shared by the parent row object and the map
                        // entry for that EMPID.
                        subitemArrayList = new ArrayList<>();
                        for (int j = 0; j < jsonArray1.length(); j++) {

                            JSONObject subjsonObject = jsonArray1.getJSONObject(j);
                            transfer = subjsonObject.getString("TRANSFER");
                            damage = subjsonObject.getString("DAMAGE");
                            inward = subjsonObject.getString("INWARD");
                            pilfrage = subjsonObject.getString("PILFRAGE");
                            closing = subjsonObject.getString("CLOSING");
                            salesdate = subjsonObject.getString("SALESDATE");
                            sales = subjsonObject.getString("SALES");

                            subitemArrayList.add(new MisTLMonthlySalesSubItemsDataObject(i, j,
                                    salesdate,sales,transfer,damage,inward, pilfrage, closing ));
                        }
                        arrayList.add(new MisTLMonthlySalesDataObject( address,
                                empname,dealername,mobile,empid,subitemArrayList));

                        listHashMap.put(empid, subitemArrayList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A null status is the failure signal for onPostExecute.
                status = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the fragment has detached while parsing, the UI update is skipped.
            if (getActivity() == null)
                return;
            progressDialog.dismiss();
            // The constant comes first so a null status from a parse failure simply compares
            // false.
            if("Y".equalsIgnoreCase(status)) {
                totalsales.setText("Total sale = " +emptotalsales );
                // A new adapter is built on each load, replacing whatever the list showed before.
                listAdapter = new MonthlyExpandableListAdapter(getActivity(), arrayList, listHashMap);
                expandableListView.setAdapter(listAdapter);
            }
            else
                Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds days to the current time, with a negative value moving back, and formats the result in
     * the given pattern. Calendar.add on DAY_OF_YEAR carries across month and year boundaries, so
     * -30 always lands 30 days earlier.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
}
