/*
 * Shows a team lead's weekly attendance report. When the view is created it labels seven day
 * columns, from six days ago through today. It reads the employee and client ids from the stored
 * login row and posts them, with the week's date range, to the MIS list endpoint through Volley.
 * The response body is stored in a field and parsed by an inner AsyncTask into one header object
 * per employee, plus a list of daily records for each employee keyed by employee id. After
 * parsing, a new adapter is built from both collections. The progress dialog shown when the
 * request starts is dismissed there, in the error path, or when the view is destroyed.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.WeeklyPackage;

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

public class MisTLFisAttdWeekly extends Fragment{

    ExpandableListView expandableListView;
    MisTLWeeklyAttdRecyclerAdapter listAdapter;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * Child rows keyed by EMPID, which the adapter uses to look up each group's children; if an
     * employee id repeats in one response, only the last item list put under it is kept.
     */
    HashMap<String, ArrayList<MisTLWeeklyAttSubItemsDataObject>> listHashMap = new HashMap<>();
    /**
     * Column headers for the week, filled oldest first with day-of-month numbers from offsets -6
     * through 0.
     */
    TextView firstDateTextview, secondDateTextview, thirdDateTextview, forthDateTextview, fivDateTextview, sixDateTextview, sevenDateTextview;
    ProgressDialog progressDialog;
    HostFile hostFile = new HostFile();

    /**
     * Taken from the stored login row; both stay null when no UserLogin data exists, and getParams
     * then puts null values into the parameter map.
     */
    String empIdDb, clientIdDb;
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    /**
     * Raw body of the last successful response, written on the main thread by the Volley listener
     * and read by the AsyncTask's background parse.
     */
    String listPTRMISUrl, listPTRMISFromResponse;
    /**
     * Both are ddMMyyyy strings made by stripping the hyphens from a dd-MM-yyyy date, so the range
     * spans seven calendar days including today.
     */
    String dateToParam, dateFromParam;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mis_tl_weekly_attd, container, false);

        firstDateTextview = view.findViewById(R.id.mis_weekly_att_first_date_textview1);
        secondDateTextview = view.findViewById(R.id.mis_tl_weekly_att_second_date_textview);
        thirdDateTextview = view.findViewById(R.id.mis_tl_weekly_att_third_date_textview);
        forthDateTextview = view.findViewById(R.id.mis_tl_weekly_att_forth_date_textview);
        fivDateTextview = view.findViewById(R.id.mis_tl_weekly_att_five_date_textview);
        sixDateTextview = view.findViewById(R.id.mis_tl_weekly_att_six_date_textview);
        sevenDateTextview = view.findViewById(R.id.mis_tl_weekly_att_seven_date_textview);
        expandableListView = view.findViewById(R.id.mis_tl_weekly_att_expenadablelist);

        //  get data from login db
        if (db.data_exists("UserLogin") == true)
        {
            // The login row with key "1" is read only after data_exists reports that UserLogin has
            // data.
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }


        // Offsets count back from today, so the first column is six days ago and the seventh is
        // today; Calendar.add carries across month and year ends.
        firstDateTextview.setText(getCalculatedDate("dd",-6));
        secondDateTextview.setText(getCalculatedDate("dd",-5));
        thirdDateTextview.setText(getCalculatedDate("dd",-4));
        forthDateTextview.setText(getCalculatedDate("dd",-3));
        fivDateTextview.setText(getCalculatedDate("dd",-2));
        sixDateTextview.setText(getCalculatedDate("dd",-1));
        sevenDateTextview.setText(getCalculatedDate("dd",0));


        // get date for params
        String weekStartDate =  getCalculatedDate("dd-MM-yyyy",-6);
        System.out.println("date after week = " + weekStartDate.replaceAll("-",""));
        // dateAfterWeek and dateCurrent hold the same stripped strings as dateFromParam and
        // dateToParam.
        dateAfterWeek = weekStartDate.replaceAll("-","");

        // Uses the same pattern as weekStartDate, so once the hyphens are removed both dates are
        // eight digits in the same order.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String date = df.format(new Date());
        System.out.println("date = " + date.replaceAll("-",""));
        dateCurrent = date.replaceAll("-","");

        dateFromParam = weekStartDate.replaceAll("-","");
        dateToParam = date.replaceAll("-","");
        System.out.println("check both date weekly =  " + dateFromParam + "  " + dateToParam);

        // Starts the network fetch; the view is returned before any data arrives, and the list is
        // filled later in onPostExecute.
        misFisWeeklyVolly(dateFromParam, dateToParam);
        return view;
    }

    /**
     * Returns today shifted by the given number of days, formatted with the given SimpleDateFormat
     * pattern; negative days move into the past.
     */
    public static String getCalculatedDate(String dateFormat, int days)
    {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
    /**
     * Group data for the adapter, cleared and refilled by each parse and passed to the adapter by
     * reference.
     */
    ArrayList<MisTLWeeklyAttdDataObject> arrayList = new ArrayList<>();
    /**
     * Reassigned to a fresh list for each employee, so every header and its map entry share one
     * list that no other employee uses.
     */
    ArrayList<MisTLWeeklyAttSubItemsDataObject> subitemArrayList;
    String dateAfterWeek, dateCurrent;
    public void misFisWeeklyVolly(final String fromdate, final String todate)
    {
        // Modal dialog shown for each request; dismissed by the error listener, by onPostExecute,
        // or in onDestroyView.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");

        // A new queue is built for each call and stopped in both the success and the error
        // listener, so it handles just this one request.
        RequestQueue listPTRMISVolly = Volley.newRequestQueue(getActivity());
        // Together with setShouldCache(false) below, this keeps Volley from answering with a
        // stored response instead of fresh data.
        listPTRMISVolly.getCache().clear();
        listPTRMISUrl = hostFile.listPTRMISUrl();
        System.out.println("Url today" + listPTRMISUrl);
        StringRequest listPTRMISStr = new StringRequest(Request.Method.POST, listPTRMISUrl, response ->
        {
            listPTRMISVolly.stop();
            listPTRMISFromResponse = response;
            System.out.println("XXX response onduty= " + response);
            // Parsing is handed to a background task; the dialog stays visible until that task's
            // onPostExecute.
            MisIsdWeeklyAsync misIsdWeeklyAsync = new MisIsdWeeklyAsync();
            misIsdWeeklyAsync.execute();
        }, error ->
        {

                listPTRMISVolly.stop();
                // Returns early if the fragment is no longer attached, since every dialog call
                // below passes getActivity().
                if (getActivity() == null) return;
                progressDialog.dismiss();
                // Each Volley error subclass picks a key for the shared dialog. NoConnectionError
                // is tested before NetworkError because it is a subclass of it. Any other error
                // type dismisses the progress dialog and shows no message.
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
            })
        {
            // Sent as form-encoded POST fields; MISTYPE is fixed, and the dates come from the
            // final parameters captured by this anonymous class.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("TLID", empIdDb);
                paramMap.put("FROMDATE", fromdate);
                paramMap.put("TODATE", todate);
                paramMap.put("CLIENTID", clientIdDb);
                paramMap.put("MISTYPE", "2");
                System.out.println("param = " + paramMap);
                return paramMap;
            }
        };
        listPTRMISStr.setShouldCache(false);
        // 30 second initial timeout, with Volley's default retry count and backoff multiplier.
        listPTRMISStr.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        listPTRMISVolly.add(listPTRMISStr);
    }
    // MIS fis DETAILS Start Here
    public class MisIsdWeeklyAsync extends AsyncTask<Void, Void, Void>
    {
        /**
         * Scratch fields overwritten on each loop pass; only status is read later, in
         * onPostExecute.
         */
        String status, address, empid, empname, mobile, aTTENDANCETYPE, attendancedate, worktime, intime, outtime;
        @Override
        protected void onPreExecute(){
            super.onPreExecute();

        }
        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                // Expects a root object with STATUS and, when STATUS is Y in either case, a
                // listPTRMIS array of employees, each carrying an items array.
                JSONObject rootOb = new JSONObject(listPTRMISFromResponse);
                status = rootOb.getString("STATUS");

                // Both collections are emptied before parsing, so records from an earlier response
                // never mix with this one.
                arrayList.clear();
                listHashMap.clear();
                if (status.equalsIgnoreCase("Y"))
                {
                    JSONArray jsonArray = rootOb.getJSONArray("listPTRMIS");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        address = jsonObject.getString("ADDRESS");
                        empid = jsonObject.getString("EMPID");
                        empname = jsonObject.getString("EMPNAME");
                        mobile = jsonObject.getString("MOBILE");

                        JSONArray sub_Item_Array = jsonObject.getJSONArray("items");
                        subitemArrayList = new ArrayList<>();
                        for (int j = 0; j < sub_Item_Array.length(); j++)
                        {
                            JSONObject insideJsonOb = sub_Item_Array.getJSONObject(j);
                            attendancedate = insideJsonOb.getString("ATTENDANCEDATE");
                            aTTENDANCETYPE = insideJsonOb.getString("ATTENDANCETYPE");
                            worktime = insideJsonOb.getString("WORKTIME");
                            intime = insideJsonOb.getString("IN_TIME");
                            outtime = insideJsonOb.getString("OUT_TIME");

                            // i and j record the employee's position and the record's position
                            // within the response.
                            subitemArrayList.add(new MisTLWeeklyAttSubItemsDataObject(i, j,aTTENDANCETYPE,attendancedate, worktime, intime,outtime));
                        }

                        arrayList.add(new MisTLWeeklyAttdDataObject(address, mobile, empid, empname, subitemArrayList));
                        // Keyed by EMPID, the same value the adapter reads back through getEmpid.
                        listHashMap.put(empid, subitemArrayList);
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // Any JSON or missing-key failure sets status to null, which onPostExecute treats
                // as no data even if some rows were already added.
                status = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Skips UI work when the fragment detached while parsing ran.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // The constant is the receiver, so a null status from a failed parse compares false
            // here instead of throwing.
            if ("Y".equalsIgnoreCase(status))
            {
                // A new adapter is created each time rather than notifying an existing one.
                listAdapter = new MisTLWeeklyAttdRecyclerAdapter(getActivity(), arrayList, listHashMap);
                expandableListView.setAdapter(listAdapter);
                Toast.makeText(getActivity(), "weekly attendance is found", Toast.LENGTH_SHORT).show();
            }else
            {
                Toast.makeText(getActivity(), "No attendance is found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing when the view goes away mid-request.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
