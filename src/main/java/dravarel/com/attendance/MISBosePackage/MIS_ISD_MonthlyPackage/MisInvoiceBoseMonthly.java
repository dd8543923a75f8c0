/*
 * Shows invoice rows for a date range, fetched by POST from the MIS endpoint and listed in a
 * single-column RecyclerView, or an empty view with a warning icon when no rows arrive. The
 * employee and client ids come from the stored login record, and the client id decides whether the
 * from/to date row is visible. A fetch starts when the view is created, after each date pick, and
 * on each selection in the month spinner owned by MisIsdBoseActivity. misMonthlyVolly posts the
 * range and raises requestSerial. MisAsync parses the response text off the main thread, and its
 * rows reach the shared arrayList only if no newer request has started since.
 */
package dravarel.com.attendance.MISBosePackage.MIS_ISD_MonthlyPackage;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.MISBosePackage.MisIsdBoseActivity;
import dravarel.com.attendance.R;
import dravarel.com.attendance.UtilityClass.MonthConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view callbacks, the Volley listeners and MisAsync all share these fields. Only
 * MisAsync.doInBackground runs off the main thread; it reads misResponseFromVolly and fills its
 * own rows list.
 */
public class MisInvoiceBoseMonthly extends Fragment{
    TextView fromdateTextview, todateTextview;
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    /**
     * A new adapter over arrayList is built after every load whose STATUS is Y.
     */
    MisIsdInvoiceMonRecycAdpt adapter;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    ProgressDialog progressDialog;
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Filled from the stored login record and sent with every request as EMPID and CLIENTID.
     */
    String empIdDb, clientIdDb, misUrl;
    /**
     * Raw text of the latest response that passed the serial check. MisAsync reads it from this
     * field when its background step runs.
     */
    String misResponseFromVolly;
    /**
     * Rows bound to the adapter. Cleared at the start of each fetch and refilled only in
     * MisAsync.onPostExecute.
     */
    ArrayList<ListMisMonthlyDataObject> arrayList = new ArrayList<>();
    LinearLayout emptyview;
    LinearLayout date_layout;
    ImageView emptyviewImageview;
    TextView emptyviewTextview;
    /**
     * Range bounds in ddMMyyyy form, which is the dd-MM-yyyy display text with its dashes removed.
     */
    String dateFromParam, dateToParam;
    /**
     * Created on the first misMonthlyVolly call, reused after that, and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Counts requests. A response or parse result is applied only while its number is still the
     * latest.
     */
    int requestSerial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mis_invoice_bose_monthly, container, false);
        recyclerView = view.findViewById(R.id.mis_isd_invoice_monthly_recyclerview);
        fromdateTextview = view.findViewById(R.id.mis_isd_invoice_monthly_from_date_textview);
        todateTextview = view.findViewById(R.id.mis_isd_invoice_monthly_to_date_textview);
        emptyview = view.findViewById(R.id.monthly_empty_view);
        emptyviewImageview = view.findViewById(R.id.mis_monthly_emptyview_imageview);
        emptyviewTextview =view. findViewById(R.id.mis_monthly_emptyview_textview);

        date_layout = view.findViewById(R.id.date_layout);

        // Reads the login row stored under key "1", but only when the UserLogin table has data.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;

            System.out.println("XXXX emp id = "+ empIdDb);
        }
        // Only client id 194 sees the from/to date row. Other clients choose a range through the
        // month spinner alone.
        if (clientIdDb.equalsIgnoreCase("194")){
            date_layout.setVisibility(View.VISIBLE);
        }else {
            date_layout.setVisibility(View.GONE);
        }


        // With days 0 this gives the first day of the current month as dd-MM-yyyy.
        String dateFrom = getCalculatedFromDate("dd-MM-yyyy", 0);

        fromdateTextview.setText("" + dateFrom);

        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        System.out.println("date = " + date.replaceAll("-", ""));

        todateTextview.setText("" + date);

        // Dashes are stripped to give the ddMMyyyy form sent to the server, e.g. 07-03-yyyy
        // becomes 0703yyyy.
        dateFromParam = dateFrom.replaceAll("-","");
        dateToParam = date.replaceAll("-","");

        // The first fetch covers the first of this month through today.
        misMonthlyVolly(dateFromParam, dateToParam);

        // The empty view stays up until MisAsync decides what to show.
        recyclerView.setVisibility(View.GONE);
        emptyview.setVisibility(View.VISIBLE);

        fromdateTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The from picker opens on the first day of the current month. The to picker below
                // opens on today.
                Calendar start = Calendar.getInstance();
                start.set(Calendar.DAY_OF_MONTH, 1);
                DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Log.d("Orignal","Got clicked");

                        String day = "", month = "";

                        // Zero-padding keeps the dd-MM-yyyy shape. Day 5 and monthOfYear 0 become
                        // 05 and 01, because DatePicker months start at 0.
                        if (dayOfMonth<10){
                            day = "0"+dayOfMonth;
                        }else {
                            day = String.valueOf(dayOfMonth);
                        }
                        if (monthOfYear+1<10){
                            month = "0"+(monthOfYear+1);
                        }else {
                            month = String.valueOf(monthOfYear+1);
                        }

                        fromdateTextview.setText(day + "-" + month + "-" + year);

                        // Both bounds are read back from the text views, so the range pairs the
                        // new date with whatever the other view shows. The dashes are then removed
                        // to give ddMMyyyy.
                        String from_date = fromdateTextview.getText().toString().trim().replaceAll("-","");
                        String to_date =  todateTextview.getText().toString().trim().replaceAll("-","");

                        arrayList.clear();
                        misMonthlyVolly(from_date, to_date);
                    }
                }, start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                        start.get(Calendar.DAY_OF_MONTH));

                dpDialog.show();
            }
        });

        todateTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar start = Calendar.getInstance();

                DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        String day = "", month = "";

                        if (dayOfMonth<10){
                            day = "0"+dayOfMonth;
                        }else {
                            day = String.valueOf(dayOfMonth);
                        }
                        if (monthOfYear+1<10){
                            month = "0"+(monthOfYear+1);
                        }else {
                            month = String.valueOf(monthOfYear+1);
                        }

                        // Padded the same way as the from date, so both views keep a matching
                        // format.
                        todateTextview.setText(day + "-" + month + "-" + year);

                        String from_date = fromdateTextview.getText().toString().trim().replaceAll("-","");
                        String to_date =  todateTextview.getText().toString().trim().replaceAll("-","");


                        arrayList.clear();
                        misMonthlyVolly(from_date, to_date);


                    }
                }, start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                        start.get(Calendar.DAY_OF_MONTH));

                dpDialog.show();
            }
        });

        // Spinner items must read month name, dash, year. temp[1] is the year and is used as it
        // stands.
        String selectedMonth = MisIsdBoseActivity.monthSpinner.getSelectedItem().toString().trim();

        System.out.println("XXXX monthly selected = "+selectedMonth);

        String temp[] = selectedMonth.split("-");
        String monthName = temp[0];
        String year = temp[1];

        MonthConverter monthConverter = new MonthConverter();
        // MonthConverter turns the month name into the month-number string used in both bounds.
        String monthNumber = monthConverter.monthNameToValue(getActivity(), monthName);

        // These bounds are stored but not sent from here. The spinner callback below sends its own
        // request.
        dateFromParam = "01"+monthNumber+year;

        // Example: monthNumber "03" parses to 3, and lastDateOfMonth returns "31", so the range
        // runs from 0103 to 3103, each followed by the selected year.
        String lastDate = lastDateOfMonth(Integer.parseInt(monthNumber));

        dateToParam = lastDate+monthNumber+year;

        System.out.println("BBBB date from param in month = "+dateFromParam);
        System.out.println("BBBB date to param in month = "+dateToParam);


        // Setting this listener replaces the activity's listener on the shared spinner, so it passes
        // the selection on to it for the month totals.
        // Android also calls onItemSelected once after layout for the current item, so a second
        // request can follow the one sent from onCreateView.
        MisIsdBoseActivity.monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same parsing as in onCreateView, repeated for the newly selected item.
                String selectedMonth = MisIsdBoseActivity.monthSpinner.getSelectedItem().toString().trim();

                System.out.println("XXXX monthly selected = "+selectedMonth);

                String temp[] = selectedMonth.split("-");
                String monthName = temp[0];
                String year = temp[1];

                MonthConverter monthConverter = new MonthConverter();
                String monthNumber = monthConverter.monthNameToValue(getActivity(), monthName);

                dateFromParam = "01"+monthNumber+year;

                String lastDate = lastDateOfMonth(Integer.parseInt(monthNumber));

                dateToParam = lastDate+monthNumber+year;

                System.out.println("BBBB date from param in month = "+dateFromParam);
                System.out.println("BBBB date to param in month = "+dateToParam);


                // A month fetch replaces any range set through the date pickers. The date text
                // views keep their old text.
                misMonthlyVolly(dateFromParam, dateToParam);
                if (MisIsdBoseActivity.totalsListener != null) MisIsdBoseActivity.totalsListener.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads when the fragment goes away. Any open progress
        // dialog is closed so it does not outlive the fragment.
        if (requestQueue != null) requestQueue.stop();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void misMonthlyVolly(final String date_from_param, final String date_to_param) {

        // Each call opens its own progress dialog and stores it in the one shared field, closing
        // any dialog still open from an earlier call first.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = ProgressDialog.show(getContext(), "", "Please Wait...");
        // One request queue is built on the first call and reused, and its cache is cleared and
        // caching turned off below, so every fetch goes to the server.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        RequestQueue queue = requestQueue;
        queue.getCache().clear();
        // The list is cleared here as well as in the date callbacks; only the response to the
        // latest request fills it.
        arrayList.clear();
        // The pre-increment gives this request the new highest number. The response listener below
        // captures it as requestId.
        final int requestId = ++requestSerial;

        // The endpoint address is fetched from HostFile on every call.
        misUrl = hostFile.misUrl();

        System.out.println("Url today" + misUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, misUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A newer request has started since this one was sent, so this response is dropped
                // before it can overwrite misResponseFromVolly.
                if (requestId != requestSerial) return;

                misResponseFromVolly = response;
                System.out.println("XXX response = "+response);
                // Each response gets a new AsyncTask, because an AsyncTask instance can be
                // executed only once.
                MisAsync misAsync = new MisAsync();
                misAsync.execute();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed whatever type of error arrives.
                progressDialog.dismiss();
                // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested
                // first to get its own message. An error of none of these types only closes the
                // dialog.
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
            }
        }) {
            // Volley calls this while building the POST body and form-encodes the map. The dates
            // come from this call's arguments; the ids are read from the fields at send time.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();

                param.put("EMPID", empIdDb);
                param.put("FROMDATE", date_from_param);
                param.put("TODATE", date_to_param);
                param.put("CLIENTID", clientIdDb);

                System.out.println("param monthly= "+param);


                return param;
            }
        };
        stringRequest.setShouldCache(false);
        // A 30 second timeout, one retry and a backoff multiplier of 1 mean a failing request can
        // take two attempts of up to 30 seconds each before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        queue.add(stringRequest);
    }

    public class MisAsync extends AsyncTask<Void, Void, Void> {

        /**
         * "Y" on success, the server's own value otherwise, or "parse" after any exception while
         * reading the JSON.
         */
        String status;
        /**
         * Field initialisers run when onResponse creates the task, so serial equals the requestId
         * that passed the check there.
         */
        final int serial = requestSerial;
        /**
         * Rows are built here off the main thread and copied into arrayList only in onPostExecute,
         * so the adapter's list is not changed from the background.
         */
        final ArrayList<ListMisMonthlyDataObject> rows = new ArrayList<>();

        /**
         * These fields are reused for each array element in turn and hold only the last element's
         * values once the loop ends.
         */
        String price, items, quantity, invoiceNumber, customerNumber, customerName, productName, srNo, createdOn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(misResponseFromVolly);
                status = jsonObject.getString("STATUS");

                // Any other STATUS leaves rows empty, so the empty view is shown without a dialog.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("mis");

                    // Every field is read with getString, so a missing key throws. The catch below
                    // then stops the loop, and the load counts as a parse failure.
                    for (int i=0; i<jsonArray.length(); i++){
                        JSONObject innerObject = jsonArray.getJSONObject(i);

                        price = innerObject.getString("PRICE");
                        items = innerObject.getString("ITEMS");
                        quantity = innerObject.getString("QTY");
                        invoiceNumber = innerObject.getString("INVOICENO");
                        createdOn = innerObject.getString("CREATEDON ");
                        customerNumber = innerObject.getString("CUSTOMERNO");
                        customerName = innerObject.getString("CUSTOMERNAME");
                        productName = innerObject.getString("PRODUCTNAME");
                        srNo = innerObject.getString("SRNO ");

                        // The constructor takes the values in a different order from the reads
                        // above: price, items, quantity, invoice number, customer number, customer
                        // name, product name, srNo, createdOn.
                        rows.add(new ListMisMonthlyDataObject( price,  items,  quantity,  invoiceNumber,  customerNumber,
                                 customerName,  productName,  srNo, createdOn));
                    }
                }
            } catch (Exception e) {
                // Rows added before the failing element stay in rows and are still copied into
                // arrayList, even though the empty view is shown.
                e.printStackTrace();
                status = "parse";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The result is discarded if another request began during parsing. That request's own
            // task fills the list.
            if (serial != requestSerial) return;
            arrayList.clear();
            arrayList.addAll(rows);
            // This dismisses the progress dialog opened by the latest misMonthlyVolly call.
            progressDialog.dismiss();
            // status is "parse" when the response could not be parsed
            if ("Y".equalsIgnoreCase(status)) {

                // A Y status with an empty mis array still shows the list view, just with no rows
                // in it.
                emptyview.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // A fresh layout manager and adapter are bound each time instead of notifying the
                // old adapter.
                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                adapter = new MisIsdInvoiceMonRecycAdpt(getActivity(), arrayList);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }else{
                // The empty view's text and icon are set here, so they replace whatever the layout
                // first showed.
                emptyview.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyviewTextview.setText("No data found");
                emptyviewImageview.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning_black_24dp));
                // Only a parse failure opens a dialog. Any other non-Y status just shows "No data
                // found".
                if ("parse".equals(status)) interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }
        }
    }

    /**
     * Adds days to today through DAY_OF_YEAR, which rolls across year ends; adding 1 on 31
     * December gives 1 January of the next year. Formatting uses the default locale's pattern
     * rules.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Takes a 1-based month number and returns that month's last day as two digits, within the
     * current year. Example: 2 sets MONTH to 2, which is March because Calendar months are
     * 0-based. Day 1 minus one day then gives the last day of February, "28" or "29" depending on
     * the current year.
     */
    public String lastDateOfMonth(int selectedMonth) {

        Date selectedDate = new Date();//Date object

        Calendar calendar = Calendar.getInstance();//get the Calendar instance

        calendar.setTime(selectedDate);//set the selected date into the Calendar object

        // The day is set to 1 before the month changes, so a day such as 31 cannot spill into the
        // following month when the target month is shorter.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, selectedMonth);//the month after the selected one
        calendar.set(Calendar.DAY_OF_MONTH, 1);//set the first day of the month
        calendar.add(Calendar.DAY_OF_MONTH, -1);//subtract 1 from the first day of the month, which will give you the last day of the previous month/

        Date lastDayOfMonth = calendar.getTime();//get the last day of the previous month

        DateFormat date = new SimpleDateFormat("dd");//set the date format of the date to be shown

        System.out.println("YYYY Today            : " + date.format(selectedDate));
        System.out.println("YYYY Last Day of Month: " + date.format(lastDayOfMonth));
        return  date.format(lastDayOfMonth);

    }

    /**
     * Takes a 1-based month and returns the first day of that month in the current year as
     * ddMMyyyy; 4 gives 0104 followed by the year. The day is set to 1 before the month for the
     * same overflow reason as in lastDateOfMonth.
     */
    public String firstDateOfMonth(int selectedMonth) {

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, selectedMonth-1);
        System.out.println(c.getTime());

        Date firstDayOfMonth = c.getTime();

        String pattern = "ddMMyyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        String date = simpleDateFormat.format(firstDayOfMonth);

        System.out.println("YYYY First Day of Month: " + date);

        return date;

    }

    /**
     * Returns the first day of the current month in the given pattern; with dd-MM-yyyy that is 01,
     * then the current month and year.
     */
    public static String getCalculatedFromDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return s.format(new Date(cal.getTimeInMillis()));
    }
}
