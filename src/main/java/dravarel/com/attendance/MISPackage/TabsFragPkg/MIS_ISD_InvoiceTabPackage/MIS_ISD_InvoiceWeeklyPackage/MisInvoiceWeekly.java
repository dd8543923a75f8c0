/*
 * Shows a seven-day invoice summary for the logged-in user. onCreateView labels seven day slots,
 * from six days ago through today, and reads the employee and client ids from the local login
 * table. It then posts those ids, with the date range as eight-digit ddMMyyyy strings, to the MIS
 * endpoint through Volley. The response body is kept in a field and parsed off the main thread by
 * MisIsdWeeklyAsync into arrayList. Its onPostExecute binds that list to the recycler and fills
 * the invoice, quantity and amount totals. The progress dialog shown before each request is
 * dismissed by the error callback or by onPostExecute.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MIS_ISD_InvoiceWeeklyPackage;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisInvoiceWeekly extends Fragment {

    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    /**
     * loginData is replaced by the mapper's record only when a login row exists; otherwise empIdDb
     * and clientIdDb stay null when getParams reads them.
     */
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    String empIdDb, clientIdDb;
    /**
     * Both hold a date as day, month and four-digit year with the dashes removed, giving eight
     * digits.
     */
    String dateCurrent, dateAfterWeek;
    /**
     * Holds the raw response body so the AsyncTask can read it; the task takes no parameters.
     */
    String misFisTodayUrl, misFisTodayFromResponse;

    RecyclerView recyclerView;
    MisIsdInvoicWeeklyRcycAdpt adapter;
    StaggeredGridLayoutManager layoutManager;

    /**
     * One list instance is cleared before each request, filled in doInBackground and handed to the
     * adapter, so the adapter shows whatever the list holds when it binds.
     */
    ArrayList<ListMisWeeklyDataObject> arrayList = new ArrayList<>();

    ProgressDialog progressDialog;

    RequestQueue requestQueue;

    TextView totalInvoicesTextview, totalqtyTextview, totalpriceTextview;
    TextView firstDateTextview, secondDateTextview, thirdDateTextview, forthDateTextview, fivDateTextview, sixDateTextview, sevenDateTextview;

    public MisInvoiceWeekly() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mis_invoice_weekly, container, false);

        recyclerView = view.findViewById(R.id.mis_isd_invoice_weekly_recyclerview);

        totalInvoicesTextview = view.findViewById(R.id.mis_isd_invoice_weekly_total_invoices);
        totalqtyTextview = view.findViewById(R.id.mis_isd_invoice_weekly_total_quantity);
        totalpriceTextview = view.findViewById(R.id.mis_isd_invoice_weekly_total_price);
        firstDateTextview = view.findViewById(R.id.mis_isd_invoice_weekly_first_date_textview);
        secondDateTextview = view.findViewById(R.id.mis_isd_invoice_weekly_second_date_textview);
        thirdDateTextview = view.findViewById(R.id.mis_isd_invoice_weekly_third_date_textview);
        forthDateTextview = view.findViewById(R.id.mis_isd_invoice_weekly_forth_date_textview);
        fivDateTextview = view.findViewById(R.id.mis_isd_invoice_weekly_five_date_textview);
        sixDateTextview = view.findViewById(R.id.mis_isd_invoice_weekly_six_date_textview);
        sevenDateTextview = view.findViewById(R.id.mis_isd_invoice_weekly_seven_date_textview);

        // Only the record stored under key "1" is read, and only if the UserLogin table has data.
        if(db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;

            System.out.println("XXXX emp id = " + empIdDb);
        }

        // Each label shows only the day of the month, oldest first; offsets -6 to 0 give seven
        // consecutive days ending today.
        firstDateTextview.setText(getCalculatedDate("dd",-6));
        secondDateTextview.setText(getCalculatedDate("dd",-5));
        thirdDateTextview.setText(getCalculatedDate("dd",-4));
        forthDateTextview.setText(getCalculatedDate("dd",-3));
        fivDateTextview.setText(getCalculatedDate("dd",-2));
        sixDateTextview.setText(getCalculatedDate("dd",-1));
        sevenDateTextview.setText(getCalculatedDate("dd",0));

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        Date date = new Date();

        String todayDateCurrent = dateFormat.format(date);

        System.out.println("date weekly= "+todayDateCurrent.replaceAll("-", ""));

        // Stripping the dashes turns the dd-MM-yyyy form into the eight-digit value sent as "to".
        dateCurrent = todayDateCurrent.replaceAll("-", "");

        // The request range starts six days back, matching the first label, so a query made on
        // the 10th covers the 4th to the 10th.
        String currentWeekDate = getCalculatedDate("dd-MM-yyyy", -6);

        System.out.println("date after week weekly = "+currentWeekDate.replaceAll("-", ""));

        dateAfterWeek = currentWeekDate.replaceAll("-", "");

        // The fetch starts from onCreateView, so each time the view is recreated a new request
        // runs.
        misFisWeeklyVolly(dateAfterWeek, dateCurrent);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so pending requests are not processed
            // further.
            requestQueue.stop();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void misFisWeeklyVolly(String fromdate, String todate){

        // The dialog must be dismissed on both outcomes: the error callback does it directly and a
        // success does it in onPostExecute.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");

        // The queue is created once and reused by later calls on this fragment.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        RequestQueue rq = requestQueue;

        // Cleared before sending so a repeated call does not append to the previous week's rows.
        arrayList.clear();

        // Clearing the cache together with setShouldCache(false) makes each result come from the
        // network.
        rq.getCache().clear();

        misFisTodayUrl = hostFile.misFisAttendance();

        System.out.println("Url weekly= "+misFisTodayUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, misFisTodayUrl,
                response -> {

                    misFisTodayFromResponse = response;

                    System.out.println("XXX response = " + response);

                    // Volley delivers this callback on the main thread, so the JSON parsing is
                    // handed to the AsyncTask.
                    new MisIsdWeeklyAsync().execute();

                },
                error -> {
                    progressDialog.dismiss();

                    // NoConnectionError extends NetworkError in Volley, so it has to be tested
                    // first or it would show the network_error message. A VolleyError matching
                    // none of these branches dismisses the dialog without showing any message.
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

                Map<String, String> params = new HashMap<String, String>();

                params.put("empId", empIdDb);
                params.put("clientId", clientIdDb);
                params.put("from", fromdate);
                params.put("to", todate);
                params.put("mistype", "1");

                System.out.println("param weekly= "+params);

                return params;
            }
        };

        stringRequest.setShouldCache(false);
        // Allows one retry with a 30000 ms initial timeout; with multiplier 1.0 the retry waits
        // 30000 + 30000 × 1.0 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

        rq.add(stringRequest);
    }

    /**
     * Parses the stored response in the background and updates the views in onPostExecute on the
     * main thread. status is read by both steps.
     */
    public class MisIsdWeeklyAsync extends AsyncTask<Void, Void, Void> {

        String status, amount, invoiceNumber, itemCount;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Any parse failure is caught below, which sets status to "parse" and empties the
                // list, so onPostExecute takes the zero-totals branch and shows a parse error.
                JSONObject jsonObject = new JSONObject(misFisTodayFromResponse);

                status = jsonObject.getString("status");

                // Any other status leaves the list empty and keeps that status, so onPostExecute
                // shows zero totals without a dialog.
                if (status.equalsIgnoreCase("Y")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("listMIS");

                    for(int i=0; i<jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        // Each value is read with getString, so numbers in the JSON arrive as
                        // their text form. A missing key throws and goes to the catch.
                        amount = jsonObject1.getString("amount");
                        invoiceNumber = jsonObject1.getString("invoiceNumber");
                        itemCount = jsonObject1.getString("itemCount");


                        // Rows keep the order of the server's listMIS array.
                        arrayList.add(new ListMisWeeklyDataObject(amount, invoiceNumber, itemCount));

                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                status = "parse";
                arrayList.clear();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressDialog.dismiss();

            // Written as "Y".equalsIgnoreCase(status) so a null status takes the zero-totals
            // branch instead of throwing.
            if ("Y".equalsIgnoreCase(status)) {

                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                adapter = new MisIsdInvoicWeeklyRcycAdpt(getActivity(), arrayList);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                // The count is the number of rows, not the number of distinct invoice numbers.
                totalInvoicesTextview.setText("Total Invoices : "+arrayList.size());

                double amount = 0.0;
                double qty= 0;

                for(int i=0; i<arrayList.size(); i++) {

                    // Amounts and item counts are summed as doubles parsed from the row strings.
                    amount = amount + Double.parseDouble(arrayList.get(i).getAmount());

                    qty = qty + Double.parseDouble(arrayList.get(i).getItemcount());
                }

                // The amount is shown with exactly two decimals, e.g. 1250.5 shows as 1250.50.
                totalpriceTextview.setText("\u20B9 "+String.format(Locale.US, "%.2f", amount));

                String quantity = String.valueOf(qty);

                // The quantity total is a double, so String.valueOf gives text such as "12.0".
                // Splitting on a literal dot keeps "12"; Pattern.quote is needed because split
                // takes a regex, where "." matches any character.
                String[] totalQty = quantity.split(Pattern.quote("."));

                totalqtyTextview.setText(totalQty[0] + " items");

            }else {
                // Reached for a non-"Y" status or a parse failure; only the parse case also shows
                // an error dialog.
                totalInvoicesTextview.setText("Total Invoices: 0");
                totalqtyTextview.setText("0 items");
                totalpriceTextview.setText("\u20B9 0.00");
                if ("parse".equals(status)) interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }

        }
    }

    /**
     * Shifts the current time by the given number of days and formats it with the pattern in the
     * default locale. Adding to DAY_OF_YEAR rolls across month and year ends: -6 applied on the
     * 3rd of a month whose previous month has 31 days gives the 28th.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
}
