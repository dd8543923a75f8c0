/*
 * Loads the logged-in user's invoices for the current day from the server and shows them as a list
 * with totals. onCreateView reads the employee and client ids from the local login record, builds
 * today's date and passes it to misFisTodayVolly as both ends of the range. That method posts the
 * form parameters with Volley while a progress dialog is shown, stores the reply string in a field
 * and starts MisIsdTodayAsync. The task parses the reply off the main thread into arrayList and
 * the shared IMEI map, then fills the RecyclerView and total labels on the main thread. Request
 * errors are mapped to a dialog type.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MIS_ISD_InvoiceTodayPackage;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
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

public class MisInvoiceToday extends Fragment {
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    MisIsdInvoiTodayRcycAdpt adapter;
    TextView totalInvoicesTextview, totalqtyTextview, totalpriceTextview;

    /**
     * Rows for the adapter, cleared at the start of every request and appended in response order,
     * so a row's index matches the row index used in the IMEI map keys.
     */
    ArrayList<LIstMisInvoiceDataObject> arrayList = new ArrayList<>();
    String misInvoiceTodayResponse, misInvoiceTodayUrl, empIdDb, clientIdDb, dateCurrent,dateAfterWeek;

    HashMap<String, String> imei1Hashmap, imei2Hashmap;
    /**
     * Collects every row's IMEI strings under keys "imei_1_<row>_<unit>"; it is passed to the
     * adapter, which looks entries up by row position.
     */
    HashMap<String, String> imei1HashmapNEW = new HashMap<>();
    HashMap<String, String> imei2HashmapNew2 = new HashMap<>();

    ProgressDialog progressDialog;

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.mis_invoice_today, container, false);
        recyclerView = view.findViewById(R.id.mis_isd_invoice_today_recyclerview);
        totalInvoicesTextview = view.findViewById(R.id.mis_isd_invoice_today_total_invoices);
        totalqtyTextview = view.findViewById(R.id.mis_isd_invoice_today_total_quantity);
        totalpriceTextview = view.findViewById(R.id.mis_isd_invoice_today_total_price);


        // The ids are filled only when a login record exists; otherwise empIdDb and clientIdDb
        // stay null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        // The pattern dd-MM-yyyy with its dashes removed yields an eight-digit ddMMyyyy string,
        // which is the form sent as "from" and "to".
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDate = sdf.format(new Date());
        System.out.println("date = " + currentDate.replaceAll("-", ""));

        dateCurrent = currentDate.replaceAll("-", "");
        dateAfterWeek = currentDate.replaceAll("-", "");

        // Today's date is given as both ends of the range, so the server is asked for a single
        // day.
        misFisTodayVolly(dateCurrent,dateCurrent);

        return view;
    }

    //==============================MIS Today Volley Method=====================================//
    public void misFisTodayVolly(String fromdate, String todate) {
        // The dialog stays up until either the error listener or onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...1");
        com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The cache is cleared here and caching is turned off on the request below, so every call
        // reaches the server instead of returning an earlier reply.
        requestQueue.getCache().clear();
        // Cleared before the request so that a repeated load does not append rows to the previous
        // list.
        arrayList.clear();

        misInvoiceTodayUrl = hostFile.misFisAttendance();
        System.out.println("Url today= " + misInvoiceTodayUrl);

        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, misInvoiceTodayUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The queue was created for this one request, so it is stopped once a
                        // reply arrives. The task reads misInvoiceTodayResponse, so the field must
                        // be set before execute().
                        requestQueue.stop();
                        misInvoiceTodayResponse = response;
                        System.out.println("XXX response onduty= " + response);
                        new MisIsdTodayAsync().execute();
                    }
                }
                , new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                requestQueue.stop();
                progressDialog.dismiss();
                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before the NetworkError branch to get its own dialog. An error of any other type
                // only dismisses the progress dialog.
                if (error instanceof com.android.volley.ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(), "server_error");//SERVER ISSUE
                } else if (error instanceof com.android.volley.NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(), "");//NO INTERNET CONNECTION
                } else if (error instanceof com.android.volley.AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(), "authentication");//AUTHENTICATION ERROR
                } else if (error instanceof com.android.volley.TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(), "time_out");//TIME OUT ERROR
                } else if (error instanceof com.android.volley.NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(), "network_error");//NETWORK ERROR
                } else if (error instanceof com.android.volley.ParseError) {

                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(getActivity(), "parse");//PARSE ERROR
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                // The values are read when Volley builds the request body, using the ids loaded in
                // onCreateView; this fragment always sends mistype "1".
                map.put("empId", empIdDb);
                map.put("clientId", clientIdDb);
                map.put("from", fromdate);
                map.put("to", todate);
                map.put("mistype", "1");

                System.out.println("param = " + map);
                return map;
            }
        };
        stringRequest.setShouldCache(false);
        // Timeout of 30 seconds per attempt and one retry; the backoff multiplier of 1.0 gives the
        // retry the same 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
    //==============================MIS Today Volley Method=====================================//


    //==============================MIS Today ASYNC Method=====================================//
    public class MisIsdTodayAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Per-row values, overwritten for each array element. status is read again in
         * onPostExecute, which AsyncTask runs after doInBackground has finished.
         */
        String status, invoiceNumber, amount, itemCount, imeiNo1, imeiNo2, model;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(misInvoiceTodayResponse);
                status = jsonObject.getString("status");

                // Only status "Y" leads to reading "listMIS"; any other status leaves the list
                // empty and leads to the zero totals in onPostExecute.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listMIS");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        amount = jsonObject1.getString("amount");
                        invoiceNumber = jsonObject1.getString("invoiceNumber");
                        itemCount = jsonObject1.getString("itemCount");
                        // For client ids "160" and "204" each row also has a "value" array of
                        // units. Each unit becomes "IMEI1 IMEI2(model)" under key imei_1_<i>_<j>;
                        // for example, the second unit of the first row is stored under
                        // imei_1_0_1.
                        if(clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204")) {
                             imei1Hashmap = new HashMap<>();
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("value");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                imeiNo1 = jsonObject2.getString("IMEI1");
                                imeiNo2 = jsonObject2.getString("IMEI2");
                                model = jsonObject2.getString("model");
                                imei1Hashmap.put("imei_1_" + i + "_" + j, imeiNo1 + " " + imeiNo2 + "(" + model + ")");
                                System.out.println("xxx imei1Hashmap = " + imei1Hashmap);
                            }
                            // The per-row map is merged into the shared map, which outlives this
                            // task and is handed to the adapter.
                            imei1HashmapNEW.putAll(imei1Hashmap);

                            imei2Hashmap = new HashMap<>();

                        }

                        // A row is added only after all of its fields have parsed. A bad field
                        // aborts the remaining rows, and the parse error is shown instead of them.
                        arrayList.add(new LIstMisInvoiceDataObject(amount, invoiceNumber, itemCount));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Marks the failure so that onPostExecute shows the parse dialog in place of the
                // list.
                status = "parse";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // status is "parse" when the response could not be parsed
            if ("Y".equalsIgnoreCase(status)) {
                // A staggered grid with one vertical column lays the rows out like a plain
                // vertical list.
                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                adapter = new MisIsdInvoiTodayRcycAdpt(getActivity(), arrayList, imei1HashmapNEW,imei2HashmapNew2);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                totalInvoicesTextview.setText("Total Invoices : " + arrayList.size());

                // Amounts and item counts arrive as strings and are summed as doubles; a
                // non-numeric value throws NumberFormatException here on the main thread.
                double price = 0, qty = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                    price = price + Double.parseDouble(arrayList.get(i).getAmount());
                    qty = qty + Double.parseDouble(arrayList.get(i).getItemcount());

                }
                // The double total is shown with two decimals, for example 150.5 as "150.50".
                totalpriceTextview.setText("\u20B9 " + String.format(Locale.US, "%.2f", price));
                // The quantity sum prints with a fraction, such as 7.0, and splitting on a literal
                // dot keeps "7". Pattern.quote is needed because split takes a regex, where a bare
                // "." matches any character.
                String[] qtyArray = String.valueOf(qty).split(java.util.regex.Pattern.quote("."));
                totalqtyTextview.setText(qtyArray[0] + " items");
            } else {
                // Reached for any status other than "Y", including "parse"; the dialog is shown
                // only in the parse case.
                totalInvoicesTextview.setText("Total Invoices: " + 0);
                totalqtyTextview.setText("0 items");
                totalpriceTextview.setText("" + "\u20B9 " + "0.00");
                if ("parse".equals(status)) interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }
        }
    }
//==============================MIS Today ASYNC Method=====================================//
}
