/*
 * Loads a week of invoice rows for the logged-in user and shows them in a one-column list under
 * seven day headers. When the view is created, the fragment reads the stored user and client ids,
 * labels the headers with the last seven days ending today, and posts that date range with Volley.
 * The success callback stores the raw reply in misResponseFromVolly and starts MisAsync, which
 * parses it off the main thread and, in onPostExecute, swaps the rows into arrayList and shows
 * either the list or the empty view. The progress dialog opened by misWeeklyVolly is dismissed
 * either by the error callback or by onPostExecute.
 */
package dravarel.com.attendance.MISBosePackage.MIS_ISD_InvoWeekPkg;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.MISBosePackage.MisIsdBoseActivity;
import dravarel.com.attendance.R;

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

public class MisInvoiceBoseWeekly extends Fragment {

    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    MisIsdInvoicWeeklyRecycAd adapter;
    /**
     * Day headers, oldest first: the first is six days back and the seventh is today, each holding
     * only the two-digit day of the month.
     */
    TextView firstDateTextview, secondDateTextview, thirdDateTextview, forthDateTextview, fivDateTextview, sixDateTextview, sevenDateTextview;
    /**
     * Shown in place of the list when the status is not Y or the reply could not be parsed.
     */
    LinearLayout emptyview;

    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    ProgressDialog progressDialog;
    /**
     * dateCurrent and dateAfterWeek hold dates as ddMMyyyy with no separators;
     * misResponseFromVolly is written by the success callback just before MisAsync reads it.
     */
    String misUrl, empIdDb, clientIdDb, misResponseFromVolly, dateCurrent, dateAfterWeek;

    Database db = new Database();
    LoginData data = new LoginData();
    LoginDataMapper dataMapper = new LoginDataMapper();

    /**
     * Refilled on the main thread from the rows MisAsync parses, replacing any earlier rows, and
     * handed to the adapter as is.
     */
    ArrayList<ListMisWeeklyDataObject> arrayList = new ArrayList<>();  //UI Arraylist recyclerview

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cardView = inflater.inflate(R.layout.mis_invoice_bose_weekly, container, false);

        recyclerView = (RecyclerView) cardView.findViewById(R.id.mis_isd_invoice_weekly_recyclerview);
        firstDateTextview = (TextView) cardView.findViewById(R.id.mis_isd_invoice_weekly_first_date_textview);
        secondDateTextview = (TextView) cardView.findViewById(R.id.mis_isd_invoice_weekly_second_date_textview);
        thirdDateTextview = (TextView) cardView.findViewById(R.id.mis_isd_invoice_weekly_third_date_textview);
        forthDateTextview = (TextView) cardView.findViewById(R.id.mis_isd_invoice_weekly_forth_date_textview);
        fivDateTextview = (TextView) cardView.findViewById(R.id.mis_isd_invoice_weekly_five_date_textview);
        sixDateTextview = (TextView) cardView.findViewById(R.id.mis_isd_invoice_weekly_six_date_textview);
        sevenDateTextview = (TextView) cardView.findViewById(R.id.mis_isd_invoice_weekly_seven_date_textview);
        emptyview = (LinearLayout) cardView.findViewById(R.id.week_empty_view);

        // When no UserLogin row exists, both ids stay null, and the request is still made with
        // those fields unset.
        if (db.data_exists("UserLogin")) {
            data = dataMapper.getInfo("1");
            empIdDb = data.user_id;
            clientIdDb = data.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        // Offsets run from -6 to 0, so the headers read left to right from six days ago up to
        // today.
        firstDateTextview.setText(getCalculatedDate("dd", -6));
        secondDateTextview.setText(getCalculatedDate("dd", -5));
        thirdDateTextview.setText(getCalculatedDate("dd", -4));
        forthDateTextview.setText(getCalculatedDate("dd", -3));
        fivDateTextview.setText(getCalculatedDate("dd", -2));
        sixDateTextview.setText(getCalculatedDate("dd", -1));
        sevenDateTextview.setText(getCalculatedDate("dd", 0));

        // Formatting with dashes and then stripping them yields ddMMyyyy, the form sent as TODATE.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = new Date();
        String date_ = simpleDateFormat.format(date);
        System.out.println("date weekly= " + date_.replaceAll("-", ""));
        dateCurrent = date_.replaceAll("-", "");

        // The range start is six days back, matching the first header, so the request spans the
        // seven days shown.
        String date_after_week = getCalculatedDate("dd-MM-yyyy", -6);
        System.out.println("date after week weekly = " + date_after_week.replaceAll("-", ""));
        dateAfterWeek = date_after_week.replaceAll("-", "");

        // A load starts on every view creation, with the date six days back as FROMDATE and today
        // as TODATE.
        misWeeklyVolly(dateAfterWeek, dateCurrent);

        // The selection does not reload the list; it still refreshes the activity's month totals.
        MisIsdBoseActivity.monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String name = MisIsdBoseActivity.monthArrayList.get(position).trim();
                System.out.println("XXXX weekly selected = " + name);
                // The event is forwarded only when the activity has set totalsListener. Setting
                // this listener replaces any earlier one on the shared static spinner.
                if (MisIsdBoseActivity.totalsListener != null) MisIsdBoseActivity.totalsListener.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        return cardView;
    }

    /**
     * Shows a progress dialog and builds a new queue with its cache cleared. It then posts four
     * form fields to hostFile.misUrl(). The dialog stays up until the error branch or
     * MisAsync.onPostExecute dismisses it.
     */
    public void misWeeklyVolly(final String fromdate, final String todate) {

        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");

        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.getCache().clear();
        misUrl = hostFile.misUrl();
        System.out.println("Url today" + misUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, misUrl,
                response -> {
                    misResponseFromVolly = response;
                    // Each call makes its own queue, so it is stopped once its single reply
                    // arrives.
                    requestQueue.stop();
                    System.out.println("XXX response onduty= " + response);

                    // A new task is made for every reply, because an AsyncTask instance can be
                    // executed only once.
                    MisAsync misAsync = new MisAsync();
                    misAsync.execute();
                },
                error -> {
                    // Each Volley error type maps to a dialog key. An error of any other type only
                    // dismisses the progress dialog and stops the queue.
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
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("EMPID", empIdDb);
                params.put("FROMDATE", fromdate);
                params.put("TODATE", todate);
                params.put("CLIENTID", clientIdDb);
                System.out.println("param = " + params);
                return params;
            }
        };
        // With caching off and the queue's cache cleared, every load goes to the server.
        stringRequest.setShouldCache(false);
        // The first attempt times out after 30 seconds; the one retry's timeout grows by 30000 ×
        // 1.0, to 60 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1, 1.0f));

        requestQueue.add(stringRequest);
    }

    /**
     * Adds days to the current time through Calendar, so negative values go back across month and
     * year ends. It then formats with the given pattern in the default locale; for example,
     * pattern dd with -6 gives the day of the month six days ago.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Parses misResponseFromVolly in doInBackground into its own rows list, and touches views and
     * arrayList only in onPostExecute on the main thread.
     */
    public class MisAsync extends AsyncTask<Void, Void, Void> {

        /**
         * status ends as the server's STATUS value, or as parse after any exception.
         */
        String status, price, items, quantity, invoiceNumber;
        ArrayList<ListMisWeeklyDataObject> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(misResponseFromVolly);
                status = jsonObject.getString("STATUS");
                // Rows are read only when STATUS is Y; a missing key in any row throws and stops
                // the loop, and the load counts as a parse failure.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("mis");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        price = jsonObject1.getString("PRICE");
                        items = jsonObject1.getString("ITEMS");
                        quantity = jsonObject1.getString("QTY");
                        invoiceNumber = jsonObject1.getString("INVOICENO");
                        rows.add(new ListMisWeeklyDataObject(price, items, quantity, invoiceNumber));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // This overwrites any STATUS already read, so rows parsed before the failure are
                // still copied into arrayList while the empty view is shown.
                status = "parse";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog opened in misWeeklyVolly stays until this point, so it covers parsing as
            // well.
            progressDialog.dismiss();
            arrayList.clear();
            arrayList.addAll(rows);

            // status is "parse" when the response could not be parsed
            if ("Y".equalsIgnoreCase(status)) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyview.setVisibility(View.GONE);
                // A new layout manager and adapter are made on each successful load, binding the
                // list to the refilled arrayList.
                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                adapter = new MisIsdInvoicWeeklyRecycAd(getActivity(), arrayList);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

            } else {
                recyclerView.setVisibility(View.GONE);
                emptyview.setVisibility(View.VISIBLE);
                // Any other status value only shows the empty view, with no dialog.
                if ("parse".equals(status)) interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }
        }
    }

    public void date(String day, String month, String year) {
        try {
            String date = day + "/" + month + "/" + year;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date dateObj = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateObj);
            // getActualMaximum gives the length of that month, so a February in a leap year gets
            // the 29th.
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void lastDate(int month) {
        Date today = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(today);
        // Moving to the first day of next month and then back one day lands on this month's last
        // day, whatever its length.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DATE, -1);
        Date lastDayOfMonth = c.getTime();

        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        System.out.println("Today            : " + df.format(today));
        System.out.println("Last Day of Month: " + df.format(lastDayOfMonth));
    }

}
