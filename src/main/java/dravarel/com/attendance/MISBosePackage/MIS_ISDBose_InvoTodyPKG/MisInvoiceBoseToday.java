/*
 * Loads the signed-in employee's invoices for the current day from the server and lists them, or
 * shows an empty view when there are none. onCreateView reads the employee and client IDs from the
 * local database and starts misTodayVolly, which posts them with the date range. The response text
 * is kept in a field, and MisAsync parses it off the main thread into the shared list. MisAsync's
 * onPostExecute then gives that list to a new adapter, or shows the empty view and, for bad data,
 * an error dialog. The progress dialog opened by the request is closed either by the error
 * listener or by onPostExecute.
 */
package dravarel.com.attendance.MISBosePackage.MIS_ISDBose_InvoTodyPKG;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import dravarel.com.attendance.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisInvoiceBoseToday extends Fragment {

    String misUrl;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    String empIdDb, clientIdDb;
    ProgressDialog progressDialog;
    String misResponseFromVolly;
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    MisIsdInvoiceTodyRecycAdpt adapter;
    ArrayList<LIstMisInvoiceDataObject> arrayList = new ArrayList<>();
    String dateCurrent, dateAfterWeek;
    LinearLayout emptyview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mis_invoice_bose_today, container, false);

        recyclerView = rootView.findViewById(R.id.mis_isd_invoice_today_recyclerview);
        emptyview = rootView.findViewById(R.id.today_empty_view);

        // The IDs are read only when a "UserLogin" record exists; otherwise both stay null and are
        // still sent as request parameters.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
        // Formats today as dd-MM-yyyy and strips the hyphens, giving eight digits in ddMMyyyy
        // order. The same value is passed as both the start and the end of the range, so only one
        // day is requested.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        final Date currentdate = new Date();
        String currentDate = dateFormat.format(currentdate);
        System.out.println("date = " + currentDate.replaceAll("-", ""));
        dateCurrent = currentDate.replaceAll("-", "");
        dateAfterWeek = currentDate.replaceAll("-", "");
        misTodayVolly(dateCurrent, dateCurrent);

        return rootView;
    }

    /**
     * Each call opens a blocking progress dialog and a fresh request queue. It clears the list
     * first, so a repeated load replaces the rows instead of adding to them.
     */
    public void misTodayVolly(final String fromdate, final String todate) {
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.getCache().clear();
        arrayList.clear();


        misUrl = hostFile.misUrl();
        System.out.println("Url today sales = " + misUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, misUrl, response -> {
            // The queue is stopped once its single request has answered. Parsing moves to MisAsync
            // so the JSON work runs on a background thread, and the dialog stays open until
            // MisAsync finishes.
            queue.stop();
            misResponseFromVolly = response;
            System.out.println("XXX response onduty= " + response);

            MisAsync myTask = new MisAsync();
            myTask.execute();
        }
                , error -> {
            queue.stop();
            progressDialog.dismiss();
            // Checked in order, first match wins; in Volley NoConnectionError is a subclass of
            // NetworkError, so it must come first to get its own message. An error of none of
            // these types closes the dialog without showing anything.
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
                // Form fields sent in the POST body; the dates use the ddMMyyyy form built in
                // onCreateView.
                Map<String, String> param = new HashMap<>();
                param.put("EMPID", empIdDb);
                param.put("FROMDATE", fromdate);
                param.put("TODATE", todate);
                param.put("CLIENTID", clientIdDb);
                System.out.println("param = " + param);
                return param;
            }
        };
        stringRequest.setShouldCache(false);
        // 30-second timeout with one retry. With a backoff multiplier of 1, Volley adds the
        // current timeout to itself, so the retry waits up to 60 seconds, about 90 seconds in all.
        stringRequest.setRetryPolicy(new
                DefaultRetryPolicy(30000,
                1,
                1f));
        queue.add(stringRequest);
    }

    /**
     * Parses the response held in misResponseFromVolly. Its fields hold the current record while
     * the loop builds each row object, and status carries the outcome to onPostExecute.
     */
    public class MisAsync extends AsyncTask<Void, Void, Void> {
        String status;
        String price;
        String items;
        String quantity;
        String invoiceNumber;
        String customerNumber;
        String customerName;
        String productName;
        String srNo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                JSONObject jsonObject = new JSONObject(misResponseFromVolly);
                status = jsonObject.getString("STATUS");
                // Only "Y" (in any case) is read as success; any other status leaves the list
                // empty and later shows the empty view with no dialog.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("mis");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        price = jsonObject1.getString("PRICE");
                        items = jsonObject1.getString("ITEMS");
                        quantity = jsonObject1.getString("QTY");
                        invoiceNumber = jsonObject1.getString("INVOICENO");
                        customerNumber = jsonObject1.getString("CUSTOMERNO");
                        customerName = jsonObject1.getString("CUSTOMERNAME");
                        productName = jsonObject1.getString("PRODUCTNAME");
                        // The key "SRNO " includes a trailing space and has to match the server's
                        // key exactly. If a key is missing, getString throws, the loop stops, and
                        // the load is treated as a parse failure.
                        srNo = jsonObject1.getString("SRNO ");

                        arrayList.add(new LIstMisInvoiceDataObject(price, items, quantity, invoiceNumber, customerNumber, customerName, productName, srNo));
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
                status = "parse";
            }
            // Parse errors are caught here. If parsing fails, status is set to "parse", and
            // onPostExecute then shows the empty view and a parse error dialog.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            if ("Y".equalsIgnoreCase(status)) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyview.setVisibility(View.GONE);
                // A one-span vertical staggered grid lays the rows out as a single column;
                // LinearLayoutManager.VERTICAL has the same value as the staggered grid's own
                // constant.
                layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);

                // A new adapter is built on each successful load and is given the same list object
                // that this fragment fills.
                adapter = new MisIsdInvoiceTodyRecycAdpt(getActivity(), arrayList);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyview.setVisibility(View.VISIBLE);
                if ("parse".equals(status)) {
                    // A parse can fail after some rows were already added, so the list is cleared
                    // to drop the partial result.
                    arrayList.clear();
                    interNetDialogBox.internetDialogBox(getActivity(), "parse");
                }
            }
        }
    }
}
