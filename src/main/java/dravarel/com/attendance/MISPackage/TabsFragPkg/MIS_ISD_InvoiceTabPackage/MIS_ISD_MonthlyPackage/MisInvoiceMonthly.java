/*
 * Shows invoice figures for the logged-in user over a date range. On creation it sets the range
 * from the first of the current month to today and posts it, with the stored employee and client
 * ids, to the MIS endpoint. The Volley callback stores the raw reply in a field and starts
 * MisIsdMonthlyAsync, which parses it in the background into the shared invoice list and IMEI map.
 * Its onPostExecute then binds a new adapter and sums the totals. Picking either date reloads with
 * both text views' dates, so those views hold the current range.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MIS_ISD_MonthlyPackage;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.android.volley.RetryPolicy;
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
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisInvoiceMonthly extends Fragment {

    RecyclerView recyclerView;
    MisIsdInvoiMonRcycAdpt adapter;
    StaggeredGridLayoutManager layoutManager;
    ProgressDialog progressDialog;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();

    TextView  fromdateTextview, todateTextview, totalInvoicesTextview, totalqtyTextview, totalpriceTextview;

    /**
     * misInvoiceResponse carries the reply from the Volley callback to MisIsdMonthlyAsync, which
     * reads the field rather than a parameter, so it must be set before execute is called.
     */
    String  misInvoiceResponse, misInvoiceUrl;

    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    String clientIdDb;

    HashMap<String, String> imeiNoArraylist, imeiNoArraylist2;
    /**
     * imeiNoArraylistNew collects the IMEI lines of every invoice in the current load under keys
     * of the form imei_1_<invoice index>_<item index>; the adapter receives this same map object.
     */
    HashMap<String, String> imeiNoArraylistNew = new HashMap<>();
    HashMap<String, String> getImeiNoArraylist2New = new HashMap<>();
    /**
     * Range sent on the first load, in ddMMyyyy form with the dashes stripped.
     */
    String  dateFromParam, dateToParam;
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    /**
     * Invoice rows for the current range; the adapter is handed this same list, so clearing or
     * filling it changes what the adapter counts and binds.
     */
    ArrayList<ListMisMonthlyDataObject> arrayList = new ArrayList<>();

    /**
     * empIdDb and clientIdDb keep their default null when no UserLogin row exists, and are sent in
     * the request as they stand.
     */
    String empIdDb;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mis_invoice_monthly, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.mis_isd_invoice_monthly_recyclerview);
        fromdateTextview=(TextView) view.findViewById(R.id.mis_isd_invoice_monthly_from_date_textview);
        todateTextview=(TextView) view.findViewById(R.id.mis_isd_invoice_monthly_to_date_textview);
        totalInvoicesTextview=(TextView) view.findViewById(R.id.mis_isd_invoice_monthly_total_invoices);
        totalqtyTextview=(TextView) view.findViewById(R.id.mis_isd_invoice_monthly_total_quantity);
        totalpriceTextview=(TextView) view.findViewById(R.id.mis_isd_invoice_monthly_total_price);

        // Login row "1" supplies the employee and client ids used by every request and by the
        // client-id check during parsing.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");

            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;

            System.out.println("XXXX emp id = " + empIdDb);
        }
        // Today's calendar with its day set to 1, which gives the first of the current month in
        // the default time zone.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDayDate = calendar1.getTime();

        SimpleDateFormat dateFormat_local = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat_local.setTimeZone(TimeZone.getDefault());
        String firstDayDateF = dateFormat_local.format(firstDayDate);

        fromdateTextview.setText("" + firstDayDateF);

        String currentDateF = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String result = currentDateF.replaceAll("-","");
        System.out.println("date = " + result);
        todateTextview.setText("" + currentDateF);

        // Removing the dashes turns dd-MM-yyyy into the eight-digit ddMMyyyy form that the request
        // sends.
        dateFromParam = firstDayDateF.replaceAll("-","");
        dateToParam = currentDateF.replaceAll("-","");

        misInvoiceVolly(dateFromParam, dateToParam);


        // The from picker always opens on the first of the current month, whatever the text view
        // shows; a pick rewrites that text and reloads, reading the to date back from its own text
        // view.
        fromdateTextview.setOnClickListener(view1 -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            int mYear = calendar.get(Calendar.YEAR);
            int mMonth = calendar.get(Calendar.MONTH);
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view12, year, monthOfYear, dayOfMonth) -> {

                        Log.d("Orignal", "Got clicked");

                        String day = "", month = "";

                        // Day and month are zero-padded so the text keeps dd-MM-yyyy and strips to
                        // ddMMyyyy; the picker's month is zero-based, so dayOfMonth 5 and
                        // monthOfYear 2 give "05" and "03".
                        if (dayOfMonth < 10) {
                            day = "0"+dayOfMonth;
                        } else {
                            day = String.valueOf(dayOfMonth);
                        }

                        if ((monthOfYear + 1) < 10) {
                            month = "0" + (monthOfYear + 1);
                        }
                        else {
                            month = String.valueOf((monthOfYear + 1));
                        }

                        fromdateTextview.setText(day + "-" + month + "-" + year);
                        String fromDate = fromdateTextview.getText().toString().trim().replaceAll("-","");
                        String toDate = todateTextview.getText().toString().trim().replaceAll("-","");
                        arrayList.clear();
                        misInvoiceVolly(fromDate, toDate);

                    }, mYear, mMonth, mDay);
            datePickerDialog.show();



        });


        // The to picker opens on today and reloads with the from date read from its text view, so
        // the two pickers together keep the range in the text views.
        todateTextview.setOnClickListener(view1 -> {
            Calendar calendar = Calendar.getInstance();
            int mYear = calendar.get(Calendar.YEAR);
            int mMonth = calendar.get(Calendar.MONTH);
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view12, year, monthOfYear, dayOfMonth) -> {
                        String day = "", month = "";

                        if (dayOfMonth < 10) {
                            day = "0"+dayOfMonth;
                        } else {
                            day = String.valueOf(dayOfMonth);
                        }

                        if ((monthOfYear + 1) < 10) {
                            month = "0" + (monthOfYear + 1);
                        }
                        else {
                            month = String.valueOf((monthOfYear + 1));
                        }

                        todateTextview.setText(day + "-" + month + "-" + year);
                        arrayList.clear();
                        misInvoiceVolly(fromdateTextview.getText().toString().trim().replaceAll("-",""), todateTextview.getText().toString().trim().replaceAll("-",""));

                    }, mYear, mMonth, mDay);
            datePickerDialog.show();


        });


        return view;
    }

    /**
     * Posts the range to the MIS endpoint and hands the raw response to MisIsdMonthlyAsync for
     * parsing; every call builds a new request queue and shows a new progress dialog.
     */
    public void misInvoiceVolly(String fromdate, String todate){
        // Both shared collections are emptied here, before any reply arrives.
        arrayList.clear();
        imeiNoArraylistNew.clear();
        // The dialog is kept in a field so that either the error callback or onPostExecute can
        // dismiss it.
        progressDialog = ProgressDialog.show(getActivity(),"","Please Wait...");
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // Clearing the cache here and setShouldCache(false) below make each load go to the
        // network.
        requestQueue.getCache().clear();
        arrayList.clear();
        misInvoiceUrl = hostFile.misFisAttendance();
        System.out.println("Url "+"monthly= "+misInvoiceUrl);
        // On success the queue is stopped and parsing moves to MisIsdMonthlyAsync; the progress
        // dialog stays up until that task's onPostExecute.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, misInvoiceUrl, response -> {
            requestQueue.stop();
            misInvoiceResponse = response;
            System.out.println("XXX response = " + response);
            MisIsdMonthlyAsync misIsdMonthlyAsync = new MisIsdMonthlyAsync();
            misIsdMonthlyAsync.execute();
        }, error -> {
            // Each failure dismisses the dialog and stops the queue; the listed Volley error types
            // map to a key for the shared dialog box, and any other type shows no message.
            progressDialog.dismiss();
            requestQueue.stop();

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

        }){
            @Override
            protected Map<String, String> getParams(){
                // Sent as form fields of the POST body; mistype is always "1" here.
                Map<String,String> param = new HashMap<>();
                param.put("empId", empIdDb);
                param.put("clientId", clientIdDb);
                param.put("from", fromdate);
                param.put("to", todate);
                param.put("mistype", "1");
                System.out.println("param weekly= "+param);
                return param;
            }
        };
        int socketTimeout = 30000;
        // Allows one retry, whose timeout grows by the timeout times the multiplier: 30000 + 30000
        // = 60000 ms.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(stringRequest);
    }

    /**
     * Sits between the Volley reply and the UI: doInBackground only fills the shared fields, and
     * onPostExecute reads them on the main thread to build the list and totals.
     */
    public class MisIsdMonthlyAsync extends AsyncTask<Void, Void, Void> {

        /**
         * These fields hold only the values parsed last; status is what onPostExecute branches on.
         */
        String status, invoiceNumber, amount, itemCount, imei1, imei2, model;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonResponse = new JSONObject(misInvoiceResponse);
                status = jsonResponse.getString("status");
                // Any status other than Y leaves the cleared collections empty, and onPostExecute
                // then shows zero totals.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonResponse.getJSONArray("listMIS");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        amount = jsonObject.getString("amount");
                        invoiceNumber = jsonObject.getString("invoiceNumber");
                        itemCount = jsonObject.getString("itemCount");
                        // A value array of items is read for each invoice only for the two client
                        // ids checked here; invoices of other clients become rows with no IMEI
                        // entries.
                        if (clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204")) {
                            imeiNoArraylist = new HashMap<>();
                            JSONArray jsonArray2 = jsonObject.getJSONArray("value");
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                                imei1 = jsonObject1.getString("IMEI1");
                                imei2 = jsonObject1.getString("IMEI2");
                                model = jsonObject1.getString("model");
                                // keyed by invoice index and item index so the adapter can look them up per row
                                imeiNoArraylist.put("imei_1_" + i + "_" + j, imei1 + " " + imei2+ "(" + model+ ")");
                            }
                            // imeiNoArraylistNew is cleared with the range's invoice list, so it
                            // holds only this load's entries.
                            imeiNoArraylistNew.putAll(imeiNoArraylist);
                            Log.d("MISInvoiceMonthly", imeiNoArraylist.toString());
                            imeiNoArraylist2 = new HashMap<>();
                        }

                        // Invoices are appended in reply order, so an invoice's list index equals
                        // the i in its IMEI keys, and the adapter relies on that match.
                        ListMisMonthlyDataObject listMisMonthlyDataObject = new ListMisMonthlyDataObject(amount, invoiceNumber, itemCount);
                        arrayList.add(listMisMonthlyDataObject);
                    }
                }
            } catch (Exception ex) {
                // A malformed reply or missing field ends here with status "parse"; invoices
                // appended before the failure stay in the list, but onPostExecute takes the zero
                // branch.
                ex.printStackTrace();
                status = "parse";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The constant comes first so a missing status falls to the zero branch instead of
            // throwing.
            if ("Y".equalsIgnoreCase(status)) {

                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                // A new adapter is built on each load, over the same list and map objects.
                adapter = new MisIsdInvoiMonRcycAdpt(getActivity(), arrayList, imeiNoArraylistNew, getImeiNoArraylist2New);

                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                totalInvoicesTextview.setText("Total Invoices : "+arrayList.size());
                // Amounts and item counts are strings parsed as doubles, so each must be a number;
                // amounts "1000" and "500.25" sum to 1500.25, and item counts "2" and "3" sum to
                // 5.0.
                Double totalPrice=0.00, qty=0.00;
                for (int i=0; i< arrayList.size(); i++){
                    totalPrice += Double.parseDouble(arrayList.get(i).getAmount());
                    qty += Double.parseDouble(arrayList.get(i).getItemcount());
                }
                // String.valueOf gives "5.0", and keeping the part before the dot shows "5 items";
                // a fractional total such as 2.5 would show 2.
                String[] qtyFinal = String.valueOf(qty).split(Pattern.quote("."));
                totalqtyTextview.setText(qtyFinal[0]+" items");
                // The total is shown with two decimals: 1500.0 shows "₹ 1500.00" and 1500.25 shows
                // "₹ 1500.25".
                totalpriceTextview.setText("₹ " + String.format(Locale.US, "%.2f", totalPrice));

            }else {
                // Reached on a non-Y status or a parse failure; only the parse case also opens the
                // dialog box.
                totalInvoicesTextview.setText("Total Invoices: 0");
                totalqtyTextview.setText("0 items");
                totalpriceTextview.setText("₹ 0.00");
                if ("parse".equals(status)) interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }

        }
    }

    /**
     * Formats today shifted by the given number of days in the given pattern; days -7 with
     * "dd-MM-yyyy" gives the date one week back, and adding to DAY_OF_YEAR rolls into earlier
     * months or years as needed.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

}
