/*
 * Lists an employee's attendance rows for a date range and hands them to an adapter that can
 * submit regularizations. On creation the screen reads the saved login record for the employee,
 * client and app ids. It fills the from label with a date from BlueDartMIS.getCalculatedDate at
 * offset -30 and the to label with today, both as dd-MM-yyyy, then loads a list. Picking either
 * date rewrites its label and reloads from both labels with the dashes stripped, so the two labels
 * are the only store of the current range. Each load posts to the list endpoint, turns the rows
 * into ListAttendanceRegularize objects and installs a new AttandanceRegularizeAdapter that
 * carries the employee and client ids.
 */
package dravarel.com.attendance.AttendanceRegularization;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import dravarel.com.attendance.AttendanceRegularization.adapter.AttandanceRegularizeAdapter;
import dravarel.com.attendance.AttendanceRegularization.model.ListAttendanceRegularize;
import dravarel.com.attendance.BlueDart.BlueDartMIS;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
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

public class AttandanceRegularization extends AppCompatActivity {
    RecyclerView recyclerViewAttandanceRegularization;
    AttandanceRegularizeAdapter attandanceRegularizeAdapter;
    TextView fromDateTextview, todateTextview;
    ProgressDialog progress;
    /**
     * These stay null unless a saved UserLogin record exists; appidParam is read but no request in
     * this class sends it.
     */
    String empIdDb, clientIdDb, appidParam;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    HostFile hostFile = new HostFile();
    private RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attandance_regularization);
        recyclerViewAttandanceRegularization = (RecyclerView) findViewById(R.id.recyclerViewAttandanceRegularization);
        fromDateTextview = (TextView) findViewById(R.id.bluedart_mis_activity_from_date_textview);
        todateTextview = (TextView) findViewById(R.id.bluedart_mis_activity_to_date_textview);
        // The record under key "1" is read only when the UserLogin data check passes, so the ids
        // are set before the first request builds its parameters.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            appidParam = loginData.app_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
        // The dialog is created once and reused by every load, which calls show and later dismiss
        // on the same instance.
        progress = new ProgressDialog(this);
        String previous_days_date = BlueDartMIS.getCalculatedDate("dd-MM-yyyy", -30);
        fromDateTextview.setText("" + previous_days_date);
        SimpleDateFormat sdf_shedule = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDate = sdf_shedule.format(new Date());
        System.out.println("date = " + currentDate.replaceAll("-", ""));
        todateTextview.setText("" + currentDate);
        // Stripping the dashes turns dd-MM-yyyy into ddMMyyyy, the form sent as FROMDATE and
        // TODATE.
        String fromdate = previous_days_date.replaceAll("-", "");

        String todate = currentDate.replaceAll("-", "");
        Log.e("Datesssss", fromdate + "/" + todate);
        listAttandanceRegularization(empIdDb, fromdate, todate);
        fromDateTextview.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            // Setting the day to 1 makes the from picker open on the first day of the current
            // month rather than today.
            c.set(Calendar.DAY_OF_MONTH, 1);
            DatePickerDialog datePickerDialog = new DatePickerDialog(AttandanceRegularization.this, (datePicker, year, month, day) -> {
                Log.d("Orignal", "Got clicked");
                String daycv;
                // Day of the month
                if (day < 10) {
                    // Zero-padding keeps the day two digits wide, so day 7 becomes "07" and the
                    // label stays in dd-MM-yyyy form.
                    daycv = "0" + day;
                } else {
                    daycv = String.valueOf(day);
                }
                String monthcv;
                // Month of the year (Jan = 0, dec = 11)
                int mon = month + 1;
                // The picker gives months from 0, so a picked month of 8 becomes mon 9 and is
                // written as "09".
                if (mon < 10) {
                    monthcv = "0" + mon;
                } else {
                    monthcv = String.valueOf(mon);
                }
                fromDateTextview.setText(daycv + "-" + monthcv + "-" + year);
                // Both labels are read back so the end of the range that was not picked keeps its
                // earlier value in the new request.
                String fromDate = fromDateTextview.getText().toString().trim().replaceAll("-", "");
                String toDate = todateTextview.getText().toString().trim().replaceAll("-", "");
                // Every completed pick starts a new request at once.
                listAttandanceRegularization(empIdDb, fromDate, toDate);
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });
        todateTextview.setOnClickListener(v -> {
            // Unlike the from picker, this one opens on today's date.
            final Calendar c = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(AttandanceRegularization.this, (datePicker, year, month, day) -> {
                String daycv;
                // Day of the month
                if (day < 10) {
                    daycv = "0" + day;
                } else {
                    daycv = String.valueOf(day);
                }
                String monthcv;
                // Month of the year (Jan = 0, dec = 11)
                int mon = month + 1;
                if (mon < 10) {
                    monthcv = "0" + mon;
                } else {
                    monthcv = String.valueOf(mon);
                }
                todateTextview.setText(daycv + "-" + monthcv + "-" + year);
                String fromDate = fromDateTextview.getText().toString().trim().replaceAll("-", "");
                String toDate = todateTextview.getText().toString().trim().replaceAll("-", "");
                listAttandanceRegularization(empIdDb, fromDate, toDate);
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });
    }

    /**
     * Reuses one Volley queue, built on the first call, and clears its cache, then shows the progress dialog
     * without a cancel option until the response arrives. empid and the two dates must be in
     * ddMMyyyy form because they go to the server exactly as given.
     */
    public void listAttandanceRegularization(String empid, String fromDateParam, String todateParam) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AttandanceRegularization.this);
        }
        requestQueue.getCache().clear();
        String url = hostFile.listAttendanceRegularize();
        System.out.println("Url " + url);
        progress.setMessage("Attendance Regularization Loding...");
        progress.setCancelable(false);
        progress.show();
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, response -> {
            System.out.println("responseMIS " + response);
            // The dialog is dismissed before parsing, so a later parse failure does not leave it
            // on screen.
            progress.dismiss();
            try {
                final ArrayList<ListAttendanceRegularize> userArray = new ArrayList<>();
                JSONObject j = new JSONObject(response);
                String status = j.getString("status");
                // Only status "Y" rebuilds the list; any other status leaves the rows shown by the
                // previous load in place.
                if (status.equals("Y")) {
                    JSONArray jsonArray = j.getJSONArray("listBDAttendance");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject details = jsonArray.getJSONObject(i);
                        ListAttendanceRegularize listAttendanceRegularize = new ListAttendanceRegularize();
                        // optString gives an empty string for a missing key, so a row with absent
                        // fields still builds and shows blanks.
                        listAttendanceRegularize.setDATE(details.optString("DATE"));
                        listAttendanceRegularize.setOUTTIME(details.optString("OUTTIME"));
                        listAttendanceRegularize.setINTIME(details.optString("INTIME"));
                        listAttendanceRegularize.setSRNO(details.optString("SRNO"));
                        listAttendanceRegularize.setTOTALHRS(details.optString("TOTALHRS"));
                        listAttendanceRegularize.setATTENDANCEDATE(details.optString("ATTENDANCEDATE"));
                        listAttendanceRegularize.setFLAG(details.optString("FLAG"));
                        listAttendanceRegularize.setDCAPPROVE(details.optString("DCAPPROVE"));
                        listAttendanceRegularize.setOLDATTENDANCETYPE(details.optString("OLDATTENDANCETYPE"));
                        userArray.add(listAttendanceRegularize);
                    }
                    // A new adapter replaces the old one on each load, with the employee and
                    // client ids it needs for its submit requests.
                    attandanceRegularizeAdapter = new AttandanceRegularizeAdapter(userArray, AttandanceRegularization.this, empIdDb,clientIdDb);
                    recyclerViewAttandanceRegularization.setHasFixedSize(true);
                    recyclerViewAttandanceRegularization.setLayoutManager(new LinearLayoutManager(AttandanceRegularization.this));
                    recyclerViewAttandanceRegularization.setAdapter(attandanceRegularizeAdapter);
                }
            } catch (Exception e) {
                progress.dismiss();
            }
            System.out.println("TLRegulaariseList" + response);
        }, error -> {
            progress.dismiss();
            // Each Volley error type maps to a key for InterNetDialogBox. NoConnectionError is
            // tested before NetworkError because it is a subclass of NetworkError and would
            // otherwise take that branch.
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(AttandanceRegularization.this, "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(AttandanceRegularization.this, "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(AttandanceRegularization.this, "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(AttandanceRegularization.this, "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(AttandanceRegularization.this, "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(AttandanceRegularization.this, "parse");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID", empid);
                params.put("FROMDATE", fromDateParam);
                params.put("TODATE", todateParam);
                System.out.println("param = " + params);
                return params;
            }
        };
        MyStringRequest.setShouldCache(false);
        // Each attempt waits up to 30 seconds, with Volley's default retry count and backoff
        // multiplier.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(MyStringRequest);
    }
}
