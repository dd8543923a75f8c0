/*
 * Fragment that loads today's attendance for the logged-in team lead and shows it in an
 * ExpandableListView. onCreateView reads the login ids, builds today's date and calls
 * misFisTodayVolly. That method POSTs the form parameters through Volley with a progress dialog
 * showing. The response string is kept in a field, and MisIsdTodayAsync parses it in the
 * background into the shared header list and child map. Those structures then go to a new
 * MisTLTodayAttdRecyclerAdapter. onDestroyView cancels pending requests and closes the dialog, so
 * no callback touches a destroyed view.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.TodayPackage;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisFisTLTodayAttd extends Fragment {
    /**
     * Both hold today's date as eight digits, day first, and go out as the from and to dates, so
     * the request covers a single day.
     */
    String dateCurrent, dateAfterWeek;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    ExpandableListView expandableListView;

    /**
     * Child entries per employee id, refilled by MisIsdTodayAsync and handed to the adapter.
     */
    HashMap<String, ArrayList<MisTLTodayAttSubItemsDataObject>> listHashMap = new HashMap<>();
    /**
     * Header rows in response order. Each row holds the same list instance that listHashMap stores
     * under its empid.
     */
    ArrayList<MisTLTodayAttdDataObject> arrayList = new ArrayList<>();
    MisTLTodayAttdRecyclerAdapter listAdapter;
    ArrayList<MisTLTodayAttSubItemsDataObject> subitemArrayList;
    /**
     * The URL, and the raw response body handed from the Volley callback to MisIsdTodayAsync.
     */
    String listPTRMISUrl, listPTRMISFromResponse;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;


    /**
     * dateFromParam and dateToParam are only printed. empIdDb and clientIdDb stay null when no
     * login row exists, and are then sent as null parameters.
     */
    String dateFromParam, dateToParam, empIdDb, clientIdDb;

    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mis_tl_today_attd, container, false);

        expandableListView = v.findViewById(R.id.mis_tl_today_att_expenadablelist);

        if(db.data_exists("UserLogin")){

            // The login fields come from the stored row fetched with id "1", and only when
            // UserLogin has data.
            loginData = loginDataMapper.getInfo("1");

            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
        }



        // Formatting as dd-MM-yyyy and stripping the dashes gives day, month and year as eight
        // digits in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = sdf.format(new Date());
        System.out.println("date = " + date.replaceAll("-", ""));
        dateCurrent = date.replaceAll("-", "");
        dateAfterWeek = date.replaceAll("-", "");


        dateFromParam = date.replaceAll("-", "");
        dateToParam = date.replaceAll("-", "");

        System.out.println("check both date weekly =  " + dateFromParam + "  " + dateToParam);

        // The first argument becomes fromdate and the second todate; the two are equal here.
        misFisTodayVolly(dateAfterWeek, dateCurrent);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling every request keeps response callbacks from running after the view is gone.
        // Stopping the queue and nulling it makes the next misFisTodayVolly build a fresh queue.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void misFisTodayVolly(String fromdate, String todate) {

        // A new dialog is created on each call and the field holds the newest one. It is dismissed
        // in the error callback or in onPostExecute.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
        // The request queue is created once and reused until the view is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The cache is cleared here and caching is turned off on the request below, so each load
        // goes to the server.
        requestQueue.getCache().clear();
        listPTRMISUrl = hostFile.listPTRMISUrl();
        System.out.println("Url today" + listPTRMISUrl);
        // Volley delivers the response on the main thread; parsing is passed to MisIsdTodayAsync
        // so it runs off that thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, listPTRMISUrl, response -> {
            listPTRMISFromResponse = response;
            System.out.println("XXX response onduty= " + response);

            new MisIsdTodayAsync().execute();

        }, error -> {
            // The dialog closes before any error message. Error types not listed below get no
            // message at all.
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
                params.put("MISTYPE", "2");
                System.out.println("param = " + params);
                return params;

            }
        };

        stringRequest.setShouldCache(false);
        // Each attempt times out after 30000 ms; the default retry count and backoff multiplier
        // lengthen the timeout on each retry.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }


    /**
     * Parses listPTRMISFromResponse in doInBackground, then builds the adapter in onPostExecute on
     * the main thread.
     */
    public class MisIsdTodayAsync extends AsyncTask<Void, Void, Void> {


        /**
         * Scratch fields overwritten for each entry; only the data objects built from them keep
         * the values.
         */
        String status, address, mobile, empid, empname,
                aTTENDANCETYPE, attendancedate, intime, outtime, worktime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {

                JSONObject jsonObject = new JSONObject(listPTRMISFromResponse);


                // If the JSON is invalid, the exception is caught before status is set. Status
                // then stays null and onPostExecute shows an error.
                status = jsonObject.getString("STATUS");
                // The lists are cleared only after STATUS is read, so a response without STATUS
                // leaves the old data. A status other than Y leaves the lists empty.
                arrayList.clear();
                listHashMap.clear();
                if (status.equalsIgnoreCase("Y")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("listPTRMIS");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        address = object.getString("ADDRESS");
                        empid = object.getString("EMPID");
                        empname = object.getString("EMPNAME");
                        mobile = object.getString("MOBILE");

                        JSONArray jsonArray1 = object.getJSONArray("items");

                        // A new list for each employee; the same instance goes into the header row
                        // and into the map.
                        subitemArrayList = new ArrayList<>();

                        for (int j = 0; j < jsonArray1.length(); j++) {

                            JSONObject object1 = jsonArray1.getJSONObject(j);

                            attendancedate = object1.getString("ATTENDANCEDATE");
                            aTTENDANCETYPE = object1.getString("ATTENDANCETYPE");
                            worktime = object1.getString("WORKTIME");
                            intime = object1.getString("IN_TIME");
                            outtime = object1.getString("OUT_TIME");

                            // i and j are passed as the group and child index of the entry.
                            subitemArrayList.add(new MisTLTodayAttSubItemsDataObject(i, j, aTTENDANCETYPE, attendancedate, worktime, intime, outtime));

                        }

                        arrayList.add(new MisTLTodayAttdDataObject(address, mobile, empid, empname, subitemArrayList));
                        // A repeated EMPID replaces the earlier list, and the adapter looks
                        // children up by empid. For example, two entries with one id holding 2 and
                        // 3 items both show the later 3.
                        listHashMap.put(empid, subitemArrayList);

                    }


                }

            } catch (Exception e) {
                // A bad entry stops the parse, and the partial rows are not shown.
                e.printStackTrace();
                status = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the fragment is detached, this returns before touching the dialog or views;
            // onDestroyView has already dismissed the dialog.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if ("Y".equalsIgnoreCase(status)) {

                // A new adapter is built on each load over the same list and map instances.
                listAdapter = new MisTLTodayAttdRecyclerAdapter(getActivity(), arrayList, listHashMap);
                expandableListView.setAdapter(listAdapter);
            } else if (status == null) {
                interNetDialogBox.internetDialogBox(getActivity(), "parse");
            } else {

                Toast.makeText(getActivity(), "No attendance is found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
