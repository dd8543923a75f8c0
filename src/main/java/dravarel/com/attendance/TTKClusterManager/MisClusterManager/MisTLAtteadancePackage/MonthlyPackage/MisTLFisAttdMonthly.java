/*
 * Shows each team member's attendance for a chosen date range as an expandable list of people with
 * their daily records. On creation it reads the logged-in user and client ids, fills the range
 * with the last 30 days and posts it to the MIS list endpoint. Picking either date from its dialog
 * posts again with both shown dates. The response string is kept in a field and parsed off the
 * main thread into a group list and an id-keyed child map. These are then swapped into a new
 * adapter, and a progress dialog spans each request until the error handler or the parse result
 * dismisses it.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.MonthlyPackage;

import android.annotation.SuppressLint;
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

public class MisTLFisAttdMonthly extends Fragment {

    /**
     * Helpers created with the fragment; the login mapper supplies the ids that every request
     * sends.
     */
    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    TextView fromdateTextview, todateTextview;
    ExpandableListView expandableListView;

    ProgressDialog progressDialog;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();

    String listPTRMISUrl;

    RequestQueue requestQueue;

    /**
     * Holds the latest raw response, which the parser task reads, and the two range bounds as
     * ddMMyyyy text sent with the request.
     */
    String listPTRMISFromResponse, dateFromParam, dateToParam, empIdDb, clientIdDb;

    /**
     * The children list being built for the current group during parsing; it is reassigned for
     * each group so every group keeps its own list.
     */
    ArrayList<MisTLMonthlyAttSubItemsDataObject> subitemArrayList;
    /**
     * Group rows and the empid-to-children map handed to the list adapter; onPostExecute replaces
     * both after each parse.
     */
    HashMap<String, ArrayList<MisTLMonthlyAttSubItemsDataObject>> listHashMap = new HashMap<>();
    ArrayList<MisTLMonthlyAttdDataObject> arrayList = new ArrayList<>();
    MisTLMonthlyAttdRecyclerAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mis_attendance_bose_monthly, container, false);

        fromdateTextview = (TextView) view.findViewById(R.id.mis_isd_attendeance_monthly_from_date_textview);
        todateTextview = (TextView) view.findViewById(R.id.mis_isd_attendeance_monthly_to_date_textview);
        expandableListView = (ExpandableListView) view.findViewById(R.id.mis_tl_monthly_att_expenadablelist);

        // Without a stored login row, empIdDb and clientIdDb stay null and getParams puts those
        // nulls in as they are.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        // The default range starts 30 days before today and is shown as dd-MM-yyyy. Today's date
        // uses the same pattern, so the dash stripping below gives two ddMMyyyy values.
        String fromdateValue = getCalculatedDate("dd-MM-yyyy", -30);
        fromdateTextview.setText(fromdateValue);

        String todateValue = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        todateTextview.setText(todateValue);

        // Dropping the dashes turns a shown dd-MM-yyyy date into the eight-digit ddMMyyyy form
        // sent as FROMDATE and TODATE.
        dateFromParam = fromdateValue.replaceAll("-", "");
        dateToParam = todateValue.replaceAll("-", "");
        System.out.println("check both date weekly = " + dateFromParam + "     " + dateToParam);
        // The first load happens here without any tap, so the list fills as soon as the page is
        // created.
        misFisMonthlyVolly(dateFromParam, dateToParam);

        fromdateTextview.setOnClickListener((v) -> {
            Calendar calendar = Calendar.getInstance();
            // The from picker opens on the first day of the current month, not on the from date
            // already shown.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view12, year, monthOfYear, dayOfMonth) -> {
                        Log.d("Orignal", "Got clicked");
                        String dayValue, monthValue;
                        // DatePicker gives a one-based day and a zero-based month, so the month
                        // gets 1 added. Both are zero-padded to two digits: day 7 and monthOfYear
                        // 8 become 07 and 09, so the stripped text stays eight digits.
                        if (dayOfMonth < 10) {
                            dayValue = "0" + dayOfMonth;
                        } else {
                            dayValue = String.valueOf(dayOfMonth);
                        }
                        if (monthOfYear + 1 < 10) {
                            monthValue = "0" + (monthOfYear + 1);
                        } else {
                            monthValue = String.valueOf(monthOfYear + 1);
                        }
                        fromdateTextview.setText(dayValue + "-" + monthValue + "-" + year);
                        // Both bounds are re-read from the text views, so a new from date is
                        // paired with whatever to date is currently shown.
                        dateFromParam = fromdateTextview.getText().toString().trim().replaceAll("-", "");
                        dateToParam = todateTextview.getText().toString().trim().replaceAll("-", "");

                        System.out.println("check both date weekly = " + dateFromParam + "     " + dateToParam);
                        System.out.println("check both date weekly =  " + dateFromParam + "  " + dateToParam);
                        misFisMonthlyVolly(dateFromParam, dateToParam);
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });

        todateTextview.setOnClickListener((v) -> {
            // The to picker opens on today.
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        String dayValue, monthValue;
                        if (dayOfMonth < 10) {
                            dayValue = "0" + dayOfMonth;
                        } else {
                            dayValue = String.valueOf(dayOfMonth);
                        }
                        if (monthOfYear + 1 < 10) {
                            monthValue = "0" + (monthOfYear + 1);
                        } else {
                            monthValue = String.valueOf(monthOfYear + 1);
                        }

                        todateTextview.setText(dayValue + "-" + monthValue + "-" + year);

                        // This is the same pairing as the from picker: the new to date goes out
                        // with the from date currently shown.
                        dateFromParam = fromdateTextview.getText().toString().trim().replaceAll("-", "");
                        dateToParam = todateTextview.getText().toString().trim().replaceAll("-", "");

                        System.out.println("check both date weekly =  " + dateFromParam + "  " + dateToParam);
                        misFisMonthlyVolly(dateFromParam, dateToParam);
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue on destroy halts pending dispatch, and nulling the field makes a
        // later call build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Posts the range with the user and client ids and MISTYPE 2. On success it stores the body in
     * listPTRMISFromResponse and starts MisIsdMonthlyAsync to parse it. On failure it dismisses
     * the progress dialog and shows a message keyed by error type. Each call opens its own
     * progress dialog and reuses the one queue.
     */
    public void misFisMonthlyVolly(String fromdate, String todate) {
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The cache is cleared and caching is turned off for the request, so every date change
        // goes to the server.
        requestQueue.getCache().clear();

        listPTRMISUrl = hostFile.listPTRMISUrl();

        System.out.println("Url today" + listPTRMISUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, listPTRMISUrl, (response) -> {
            listPTRMISFromResponse = response;
            System.out.println("XXX response onduty= " + listPTRMISFromResponse);
            new MisTLFisAttdMonthly.MisIsdMonthlyAsync().execute();
        }, (error) -> {
            // A failure arriving after the fragment has left its activity is dropped, since the
            // dialog calls below take the activity.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();

            // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
            // before the NetworkError branch or it would get the network_error message. Errors of
            // none of these types only dismiss the progress dialog.
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "server_error");            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "");            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "authentication");            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "time_out");            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "network_error");            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "parse");            }

        }) {
            // Volley sends these as form-encoded POST body fields; fromdate and todate are the
            // ddMMyyyy values passed in.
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
        // Timeout 30000 ms, one retry, backoff multiplier 1.0: the retry's timeout grows by 30000
        // × 1.0, so the second attempt waits up to 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Returns today shifted by the given number of days, in the given pattern. Calendar.add on
     * DAY_OF_YEAR carries across month and year ends, so -30 early in a month lands in the
     * previous month.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        @SuppressLint("WrongConstant") SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Parses the stored response in doInBackground into parsedList and parsedMap. On the main
     * thread it swaps them in and builds a new adapter when the status is Y.
     */
    public class MisIsdMonthlyAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Scratch values for the element being read; each is overwritten for every group or item.
         */
        String status, empid, empname, mobile, attendancedate, aTTENDANCETYPE, worktime, intime, outtime, address;

        ArrayList<MisTLMonthlyAttdDataObject> parsedList = new ArrayList<>();
        HashMap<String, ArrayList<MisTLMonthlyAttSubItemsDataObject>> parsedMap = new HashMap<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // The response is read from the field when the task runs, so it parses whatever
                // response was stored last.
                JSONObject mainObject = new JSONObject(listPTRMISFromResponse);
                status = mainObject.getString("STATUS");

                // Parsing fills fresh collections, which onPostExecute puts in place of the old
                // rows rather than adding to them.
                parsedList.clear();
                parsedMap.clear();
                // Only a STATUS of Y, in any letter case, carries a list; any other value leaves
                // both collections empty.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray mainArray = mainObject.getJSONArray("listPTRMIS");
                    // Each array element becomes one group with its items as children. A missing
                    // key throws and ends parsing, and the catch clears status so no partial list
                    // is shown.
                    for (int i = 0; i < mainArray.length(); i++) {
                        JSONObject object = mainArray.getJSONObject(i);
                        address = object.getString("ADDRESS");
                        empid = object.getString("EMPID");
                        empname = object.getString("EMPNAME");
                        mobile = object.getString("MOBILE");

                        JSONArray subArray = object.getJSONArray("items");
                        subitemArrayList = new ArrayList<>();
                        for (int j = 0; j < subArray.length(); j++) {

                            JSONObject object1 = subArray.getJSONObject(j);
                            attendancedate = object1.getString("ATTENDANCEDATE");
                            aTTENDANCETYPE = object1.getString("ATTENDANCETYPE");
                            worktime = object1.getString("WORKTIME");
                            intime = object1.getString("IN_TIME");
                            outtime = object1.getString("OUT_TIME");


                            // i and j record the group's and the item's positions in the response
                            // arrays.
                            subitemArrayList.add(new MisTLMonthlyAttSubItemsDataObject(i, j,
                                    aTTENDANCETYPE, attendancedate, worktime, intime, outtime));

                        }
                        parsedList.add(new MisTLMonthlyAttdDataObject(address, mobile, empid, empname, subitemArrayList));
                        // Groups with the same EMPID each get a row in parsedList, but the map
                        // keeps only the last such group's items under that key.
                        parsedMap.put(empid, subitemArrayList);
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
            // If the fragment is detached, nothing is touched, including the progress dialog.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            arrayList = parsedList;
            listHashMap = parsedMap;
            // Comparing from the literal side handles the null status left by a parse failure. A Y
            // status with an empty array still builds an empty adapter and shows the found
            // message.
            if ("Y".equalsIgnoreCase(status)) {
                listAdapter = new MisTLMonthlyAttdRecyclerAdapter(getActivity(), arrayList, listHashMap);
                expandableListView.setAdapter(listAdapter);

                Toast.makeText(getActivity(), "Monthly attendance is found", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "No any attendance is found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
