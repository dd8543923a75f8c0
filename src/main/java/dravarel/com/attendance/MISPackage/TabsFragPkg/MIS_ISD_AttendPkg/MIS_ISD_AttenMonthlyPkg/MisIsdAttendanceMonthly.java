/*
 * Shows one employee's attendance as a list for a chosen date range, plus a summary of counts per
 * attendance type for the current month. When the view is created, it reads the employee and
 * client ids from the stored login row and sets the range from the first of this month to today.
 * It then fires two POST requests, each on its own Volley queue. Each response body is stored in a
 * field and parsed by its own AsyncTask, whose onPostExecute fills either the list or the summary
 * views. Picking either date reruns only the list request, using both dates as currently shown.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenMonthlyPkg;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenWeeklyPkg.MisIsdAttedWeeklyDataObject;
import dravarel.com.attendance.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisIsdAttendanceMonthly extends Fragment {

    TextView fromdateTextview,todateTextview;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    LinearLayout attdstatus_main_layout;
    /**
     * Maps a Volley error kind to a dialog key for the range request; the summary request uses
     * toasts instead.
     */
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    String empIdDb,clientIdDb;
    /**
     * Rows of the range list. The field is replaced by a new list on each load, not emptied in
     * place, and ends up pointing at the list the last parse produced.
     */
    ArrayList<MisIsdAttedWeeklyDataObject> arrayList= new ArrayList<>();
    /**
     * Type/count pairs for the summary, appended on AttdStatusAsync's background thread and read
     * on the UI thread in its onPostExecute; entries are only ever appended here.
     */
    ArrayList<MisAttdStatusDataObject> attdstatuslist = new ArrayList<>();
    MisIsdAttendMonthlyRcycAdpt adapter;
    /**
     * The two params hold dates as ddMMyyyy; misFisMonthlyFromResponse carries the raw range body
     * from the request callback to MisIsdMonthlyAsync.
     */
    String dateFromParam, dateToParam ,misFisMonthlyUrl,misFisMonthlyFromResponse;
    StaggeredGridLayoutManager layoutManager;
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    HostFile hostFile = new HostFile();
    TextView attdSummaryMonthTextview,attdSummaryPresentValueTextview,attdSummaryleaveValueTextview,attdSummaryweekoffValueTextview,attdSummaryabsentValueTextview
            ,attdSummarymarketcloseValueTextview,attdSummarytrainingValueTextview,attdSummaryholidayValueTextview;
    /**
     * Same hand-off as for the range request: the summary body is stored here and then read by
     * AttdStatusAsync.
     */
    String attdstatusUrl,attdstatusFromResponse;

    public MisIsdAttendanceMonthly() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.mis_attendance_monthly,container,false);
        recyclerView = rootview.findViewById(R.id.mis_isd_attendeance_monthly_recyclerview);
        fromdateTextview = rootview.findViewById(R.id.mis_isd_attendeance_monthly_from_date_textview);
        todateTextview = rootview.findViewById(R.id.mis_isd_attendeance_monthly_to_date_textview);
        attdstatus_main_layout = rootview.findViewById(R.id.attdstatus_main_layout);
        attdSummaryMonthTextview = rootview.findViewById(R.id.attd_summary_month_textview);
        attdSummaryPresentValueTextview = rootview.findViewById(R.id.attd_summary_present_value_textview);
        attdSummaryleaveValueTextview = rootview.findViewById(R.id.attd_summary_leave_value_textview);
        attdSummaryweekoffValueTextview = rootview.findViewById(R.id.attd_summary_week_off_value_textview);
        attdSummaryabsentValueTextview = rootview.findViewById(R.id.attd_summary_absent_value_textview);
        attdSummarymarketcloseValueTextview = rootview.findViewById(R.id.attd_summary_market_close_value_textview);
        attdSummarytrainingValueTextview = rootview.findViewById(R.id.attd_summary_training_value_textview);
        attdSummaryholidayValueTextview = rootview.findViewById(R.id.attd_summary_holiday_value_textview);

        // Ids are loaded only when a login row exists; otherwise empIdDb and clientIdDb stay null
        // and are still put into both requests' params.
        if(db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        String FromDateFromCal = null;
        Calendar c = Calendar.getInstance();
        // Moving the calendar to day 1 gives the first of the current month while keeping today's
        // time of day; only the date part is formatted below.
        c.set(Calendar.DATE, 1);
        Date dd= c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(TimeZone.getDefault());
        FromDateFromCal = sdf.format(dd);
        fromdateTextview.setText(FromDateFromCal +"");

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = new Date();
        String ToDateFromCal = sdf1.format(date);
        System.out.println("date = "+ToDateFromCal.replaceAll("-","") );
        todateTextview.setText(ToDateFromCal +"");

        // Stripping the dashes gives the ddMMyyyy form sent as from/to, e.g. 01-04-yyyy becomes
        // 0104yyyy.
        dateFromParam = FromDateFromCal.replaceAll("-","");
        dateToParam = ToDateFromCal.replaceAll("-","");

        // Order matters: misFisMonthlyVolly creates progressDialog, and attdstatusVolly's error
        // handler dismisses it without ever creating one itself.
        misFisMonthlyVolly(dateFromParam, dateToParam);
        attdstatusVolly();

        fromdateTextview.setOnClickListener((view -> {
            final Calendar now = Calendar.getInstance();
            // The picker opens on the first of the current month, not on the date currently shown
            // in the view.
            now.set(Calendar.DATE, 1);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    Log.d("Orignal", "Got clicked");
                    // DatePicker passes year i, zero-based month i1 and day i2. Both day and month
                    // are zero-padded so the text stays dd-MM-yyyy, e.g. i1=2, i2=5 writes 05-03-
                    // followed by the year.
                    String dayStr = i2 < 10 ? "0" + i2 : String.valueOf(i2);
                    int myMonth = i1;
                    myMonth = myMonth + 1;
                    String monthStr = myMonth < 10 ? "0" + myMonth : String.valueOf(myMonth);

                    fromdateTextview.setText(dayStr + "-" + monthStr + "-" + i);

                    // Both ends are read back from the text views, so the request pairs the new
                    // from date with whatever to date is shown. This local variable shadows the
                    // field, which keeps its initial value.
                    String dateFromParam = fromdateTextview.getText().toString().trim ().replaceAll("-","");
                    String dateTo = todateTextview.getText().toString().trim ().replaceAll("-","");
                    arrayList = new ArrayList<>();

                    misFisMonthlyVolly(dateFromParam, dateTo);
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));
            dialog.show();

        }));

        todateTextview.setOnClickListener((view -> {
            // Opens on today. Like the from picker, it reruns only the list request; the summary
            // is not refreshed.
            final Calendar now = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    String dayStr = i2 < 10 ? "0" + i2 : String.valueOf(i2);
                    int myMonth = i1;
                    myMonth = myMonth + 1;
                    String monthStr = myMonth < 10 ? "0" + myMonth : String.valueOf(myMonth);

                    todateTextview.setText(dayStr + "-" + monthStr + "-" + i);

                    arrayList = new ArrayList<>();

                    // Same read-back as the from picker: the new to date is paired with the from
                    // date currently shown.
                    String dateFromParam = fromdateTextview.getText().toString().trim ().replaceAll("-","");
                    String dateTo = todateTextview.getText().toString().trim ().replaceAll("-","");
                    misFisMonthlyVolly(dateFromParam, dateTo);
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH));

            dialog.show();

        }));

        return rootview;
    }

    /**
     * Shows a blocking progress dialog, then POSTs the ids, the range (expected as ddMMyyyy) and
     * mistype 2. The body is handed through misFisMonthlyFromResponse to MisIsdMonthlyAsync, whose
     * onPostExecute dismisses the dialog. On failure, the error callback dismisses it instead.
     */
    public void  misFisMonthlyVolly(final String datefrom, final String dateTo) {
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
        // A fresh queue is made per call and stopped in whichever callback fires once its single
        // request completes.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.getCache().clear();
        // Old rows are dropped before the new response arrives, so rows from two ranges never mix
        // in the list. A new list is started rather than the shown one emptied under its adapter.
        arrayList = new ArrayList<>();
        misFisMonthlyUrl = hostFile.misFisAttendance();
        System.out.println("Url "+misFisMonthlyUrl);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                misFisMonthlyUrl, response -> {
            queue.stop();
            misFisMonthlyFromResponse = response;
            System.out.println("XXX response onduty= "+response);
            MisIsdMonthlyAsync runner= new MisIsdMonthlyAsync();
            runner.execute();

        }, error -> {
            queue.stop();
            // A detached fragment has no activity to show a dialog on, so the error is dropped
            // before any UI is touched.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId",empIdDb);
                params.put("clientId",clientIdDb);
                params.put("from",datefrom);
                params.put("to",dateTo);
                params.put("mistype","2");

                System.out.println("param = "+params);
                return params;
            }
        };
        strReq.setShouldCache(false);
        // Each attempt may take up to 30 seconds, with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(strReq);
    }

    /**
     * Parses the stored response off the UI thread into its own status and parsedList, then hands
     * the rows to the fragment on the UI thread. A new instance runs per load, so parsedList
     * starts empty every time.
     */
    public class MisIsdMonthlyAsync extends AsyncTask<Void, Void, Void> {
        String status,intime,outTime,date,attendanceType,worktime;
        ArrayList<MisIsdAttedWeeklyDataObject> parsedList = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Any JSON error is caught below. Rows parsed before the error stay in parsedList,
                // and if parsing fails before status is read, status stays null.
                JSONObject jsonObject = new JSONObject(misFisMonthlyFromResponse);
                status = jsonObject.getString("status");
                // Only a status of Y, in any case, carries rows. Each listMIS entry must hold all
                // five string fields, or parsing stops at that entry.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listMIS");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        intime = jsonObject1.getString("inTime");
                        worktime = jsonObject1.getString("workTime");
                        outTime = jsonObject1.getString("outTime");
                        date = jsonObject1.getString("date");
                        attendanceType = jsonObject1.getString("attendanceType");

                        parsedList.add(new MisIsdAttedWeeklyDataObject(intime,worktime,outTime,date,attendanceType));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If the fragment was detached while parsing ran, nothing is touched, including the
            // progress dialog.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            arrayList = parsedList;
            // Comparing from the literal means a null status, left by a failed parse, goes to the
            // else branch instead of throwing.
            if ("Y".equalsIgnoreCase(status)) {
                recyclerView.setVisibility(View.VISIBLE);
                // A single-column vertical staggered layout. A new adapter is built on each load
                // over the list that load parsed.
                layoutManager = new StaggeredGridLayoutManager(1, 1);
                adapter = new MisIsdAttendMonthlyRcycAdpt(getActivity(), arrayList);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

            } else {
                // A non-Y or unparsable response hides the list and shows a toast; any rows parsed
                // so far are still kept in arrayList.
                Toast.makeText(getActivity(), "No any attendance is found", Toast.LENGTH_SHORT).show();
                recyclerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns today shifted by the given number of days, formatted with the given pattern in the
     * default locale. Calendar.add carries across month and year ends, e.g. days = -7 on the 3rd
     * of a month gives a date in the previous month.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }


    /**
     * Fetches per-type counts, sending only the ids and flag Monthly with no dates, so the period
     * is decided by the server. It shows no progress dialog of its own and is only called once,
     * from onCreateView.
     */
    public void  attdstatusVolly() {
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.getCache().clear();
        // Called right after misFisMonthlyVolly in onCreateView, this empties the new list that
        // call just created; the summary itself uses attdstatuslist.
        arrayList.clear();
        attdstatusUrl = hostFile.attdstatusMis();
        System.out.println("Url "+attdstatusUrl);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                attdstatusUrl, response -> {
            queue.stop();
            attdstatusFromResponse = response;
            System.out.println("XXX response onduty= "+response);
            AttdStatusAsync runner= new AttdStatusAsync();
            runner.execute();

        }, error -> {
            queue.stop();
            if (getActivity() == null) {
                return;
            }
            // This relies on progressDialog having been set by an earlier misFisMonthlyVolly call,
            // which is the order onCreateView uses.
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                // Errors here show short toasts rather than the dialog used for the range request.
                // NoConnectionError is again tested before NetworkError for the same subclass
                // reason.
                Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId",empIdDb);
                params.put("clientId",clientIdDb);
                params.put("flag","Monthly");
                System.out.println("param = "+params);
                return params;
            }
        };
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(strReq);
    }

    /**
     * Fills attdstatuslist with type/count pairs off the UI thread, then writes each count into
     * the matching summary view.
     */
    public class AttdStatusAsync extends AsyncTask<Void, Void, Void> {
        String status,attendanceType,count;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject jsonObject = new JSONObject(attdstatusFromResponse);
                status = jsonObject.getString("status");
                // Only a Y status carries entries. Each listMISAttendance entry needs both
                // attendanceType and count as strings, or parsing stops at that entry.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listMISAttendance");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        attendanceType = jsonObject1.getString("attendanceType");
                        count = jsonObject1.getString("count");

                        attdstatuslist.add(new MisAttdStatusDataObject(attendanceType, count));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (getActivity() == null) {
                return;
            }
            if ("Y".equalsIgnoreCase(status)) {
                // The label always shows the current month from the device clock: the full month
                // name in the default locale, then the four-digit year. It does not follow the
                // chosen range.
                SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
                Date date = new Date();
                String ToDateFromCal = sdf1.format(date);
                attdSummaryMonthTextview.setText(ToDateFromCal);

                // Each type is trimmed and matched case-insensitively to one view. Unknown types
                // are ignored, a repeated type leaves the last count shown, and views with no
                // matching entry keep their previous text.
                for(int i = 0; i<attdstatuslist.size(); i++) {
                    String type = attdstatuslist.get(i).getAttdtype().trim();
                    if(type.equalsIgnoreCase("Present")) {
                        String presentCount = attdstatuslist.get(i).getCount().trim();
                        attdSummaryPresentValueTextview.setText(presentCount);
                    }
                    else if(type.equalsIgnoreCase("Holiday")) {
                        String holidaycount = attdstatuslist.get(i).getCount().trim();
                        attdSummaryholidayValueTextview.setText(holidaycount);
                    }
                    else if(type.equalsIgnoreCase("Leave")) {
                        String leaveCount = attdstatuslist.get(i).getCount().trim();
                        attdSummaryleaveValueTextview.setText(leaveCount);
                    }
                    else if(type.equalsIgnoreCase("Training")) {
                        String trainingCount = attdstatuslist.get(i).getCount().trim();
                        attdSummarytrainingValueTextview.setText(trainingCount);
                    }
                    else if(type.equalsIgnoreCase("Week Off")) {
                        String weekoff = attdstatuslist.get(i).getCount().trim();
                        attdSummaryweekoffValueTextview.setText(weekoff);
                    }
                    else if(type.equalsIgnoreCase("Market close")) {
                        String marketClose = attdstatuslist.get(i).getCount().trim();
                        attdSummarymarketcloseValueTextview.setText(marketClose);
                    }
                    else if(type.equalsIgnoreCase("Absent")) {
                        String absent = attdstatuslist.get(i).getCount().trim();
                        attdSummaryabsentValueTextview.setText(absent);
                    }
                }

            } else {
                Toast.makeText(getActivity(), "No any attendance is found", Toast.LENGTH_SHORT).show();
                // Without a Y status the whole summary block is hidden; the range list is left as
                // it is.
                attdstatus_main_layout.setVisibility(View.GONE);
            }
        }
    }
}
