/*
 * Lets a logged-in employee submit a leave request with a from-date, a to-date and a reason.
 * onCreate builds the toolbar and drawer, loads the employee and client ids from the stored login
 * row, and wires up two date pickers and a submit button. Submit validates the three inputs,
 * strips the slashes from the dates and calls saveLeaveRequestVolly, which POSTs form parameters
 * through Volley and keeps the raw reply in a field. LeaveRequestAysnc then parses that reply off
 * the main thread and, back on it, dismisses the progress dialog and shows success, the server's
 * message or a generic failure.
 */
package dravarel.com.attendance.LeaveFISPackage;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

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
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LeaveFISActivity extends AppCompatActivity {
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    /**
     * These are filled from the stored login row in onCreate and stay null when no UserLogin data
     * exists.
     */
    String empIdDb, empname, clinetIdDb, dealeridParam;
    TextView empidTextview, empnameTextview;
    EditText fromDateEdittext, todateEdittext, reasonEdittext;
    Button submitButton;
    /**
     * Shown in saveLeaveRequestVolly and dismissed either in the Volley error callback or in
     * LeaveRequestAysnc.onPostExecute, so each request clears it through exactly one of those
     * paths.
     */
    ProgressDialog progressDialog;
    /**
     * leaveRequestResponseFromVolly carries the raw reply from the Volley success callback to
     * LeaveRequestAysnc, which reads it on a background thread.
     */
    String leaveRequestUrl, leaveRequestResponseFromVolly;
    /**
     * Created lazily on the first submit and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    DatePickerDialog datePickerDialog;

    //Tool bar
    Toolbar toolbar;
    TextView toolbar_title, toolbar_rightTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_fis);
        empidTextview = findViewById(R.id.leave_fis_empid_textview);
        empnameTextview = findViewById(R.id.leave_fis_empname_textview);
        fromDateEdittext = findViewById(R.id.leave_fis_fromdate_edittext);
        todateEdittext = findViewById(R.id.leave_fis_todate_edittext);
        reasonEdittext = findViewById(R.id.leave_fis_reason_edittext);
        submitButton = findViewById(R.id.leave_fis_submit_button);

        //Toolbar

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = toolbar.findViewById(R.id.toolbar_right_text);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        toolbar_title.setText("Leave Request");

        //Tool bar hamburger
        DrawerLayout drawer = findViewById(R.id.leave_fis_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Called once at start-up with an empty type, the same value the error callback passes for
        // NoConnectionError.
        interNetDialogBox.internetDialogBox(this, "");
        // Context.getColor(int) exists from API 23; older versions go through Resources.getColor
        // instead.
        if (Build.VERSION.SDK_INT >= 23) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // Only row "1" of the login data is read, and only when the UserLogin table has data.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            empname = loginData.name;
            clinetIdDb = loginData.client_id;
            dealeridParam = loginData.dealer_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        empidTextview.setText("Employee ID : " + empIdDb);
        empnameTextview.setText("Employee Name : " + empname);

        // Acting only on ACTION_UP opens one picker per tap rather than one per touch event;
        // returning false lets the EditText still handle the touch itself.
        fromDateEdittext.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Calendar calendar = Calendar.getInstance();
                System.out.println("ccccccccccccnow" + calendar);
                datePickerDialog = new DatePickerDialog(LeaveFISActivity.this, (view, year, monthOfYear, dayOfMonth) -> {
                    // Day and month are zero-padded, and the picker's zero-based month is shifted
                    // up by one, so dayOfMonth 7 with monthOfYear 2 gives "07/03/" followed by the
                    // year.
                    String day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                    int mon = monthOfYear + 1;
                    String month = mon < 10 ? "0" + mon : String.valueOf(mon);
                    fromDateEdittext.setText(day + "/" + month + "/" + year);
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
            event.getAction();
            return false;
        });
        todateEdittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    try {
                        Calendar cal = Calendar.getInstance();
                        System.out.println("ccccccccccccnow" + cal);
                        // Like the from-date picker, this one opens at today's date.
                        datePickerDialog = new DatePickerDialog(LeaveFISActivity.this, (view, year, monthOfYear, dayOfMonth) -> {
                            String endDay = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                            int mon = monthOfYear + 1;
                            String endMonth = mon < 10 ? "0" + mon : String.valueOf(mon);
                            todateEdittext.setText(endDay + "/" + endMonth + "/" + year);
                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.show();

                        // The to-date cannot be earlier than the chosen from-date
                        String fromDateText = fromDateEdittext.getText().toString().trim();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        // The from-date text must be in the dd/MM/yyyy form the other picker
                        // writes. When it is empty or cannot be parsed, parse throws, the catch
                        // skips setMinDate, and the picker already on screen has no lower bound.
                        Date mDate = sdf.parse(fromDateText);
                        long timeInMilliseconds = mDate.getTime();
                        datePickerDialog.getDatePicker().setMinDate(timeInMilliseconds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                event.getAction();
                return false;
            }
        });

        submitButton.setOnClickListener(v -> {
            String fromDate = fromDateEdittext.getText().toString().trim();
            String toDate = todateEdittext.getText().toString().trim();
            String reason = reasonEdittext.getText().toString().trim();

            // Checks run in the order from-date, to-date, reason, so only the first missing field
            // is reported; the order of the two dates is checked only through the picker's minimum
            // date.
            if (fromDate.isEmpty()) {
                Toast.makeText(LeaveFISActivity.this, "Please enter leave from date", Toast.LENGTH_SHORT).show();
            } else if (toDate.isEmpty()) {
                Toast.makeText(LeaveFISActivity.this, "Please enter leave to date", Toast.LENGTH_SHORT).show();
            } else if (reason.isEmpty()) {
                Toast.makeText(LeaveFISActivity.this, "Please enter reason for leave", Toast.LENGTH_SHORT).show();
            } else {
                // Removing the slashes turns "07/03/yyyy" into "0703yyyy", the ddMMyyyy form sent
                // as FROMDATE and TODATE.
                fromDate = fromDate.replaceAll("/", "");
                toDate = toDate.replaceAll("/", "");
                saveLeaveRequestVolly(fromDate, toDate, reason);
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads; the null check in saveLeaveRequestVolly
        // builds a new queue whenever the field is null.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void saveLeaveRequestVolly(String fromDate, String toDate, String reason) {
        progressDialog = ProgressDialog.show(LeaveFISActivity.this, "", "Please Wait...");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(LeaveFISActivity.this);
        }
        // Clearing the cache here, together with disabling caching on the request below, makes
        // every submit reach the server instead of replaying a stored reply.
        requestQueue.getCache().clear();
        leaveRequestUrl = hostFile.leaveRequest();
        System.out.println("Url " + leaveRequestUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, leaveRequestUrl,
                response -> {
                    leaveRequestResponseFromVolly = response;
                    System.out.println("XXX response = " + response);
                    new LeaveRequestAysnc().execute();
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(LeaveFISActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    // In Volley, NoConnectionError is a subclass of NetworkError, so it must be
                    // tested before NetworkError to get its own dialog type. A plain VolleyError
                    // matches none of these branches and gets only the toast.
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(LeaveFISActivity.this, "server_error");
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(LeaveFISActivity.this, "");
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(LeaveFISActivity.this, "authentication");
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(LeaveFISActivity.this, "time_out");
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(LeaveFISActivity.this, "network_error");
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(LeaveFISActivity.this, "parse");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clinetIdDb);
                params.put("TODATE", toDate);
                params.put("FROMDATE", fromDate);
                params.put("REMARKS", reason);
                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Each attempt waits up to 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the reply off the main thread and updates the UI in onPostExecute; status and print
     * stay null if parsing fails.
     */
    public class LeaveRequestAysnc extends AsyncTask<Void, Void, Void> {
        String status, print;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(leaveRequestResponseFromVolly);
                status = jsonObject.getString("STATUS");
                // print is read only for an "N" status; a reply without a STATUS key throws before
                // this point, which leaves status null.
                if (status.equalsIgnoreCase("N")) {
                    print = jsonObject.getString("print");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Comparing from the constant side keeps a null status from throwing and sends it to
            // the final branch. Only "Y" closes the screen; "N" keeps it open with the server's
            // message so the form can be changed and sent again.
            if ("Y".equalsIgnoreCase(status)) {
                Toast.makeText(LeaveFISActivity.this, "Successfully Saved", Toast.LENGTH_SHORT).show();
                finish();
            } else if ("N".equalsIgnoreCase(status)) {
                Toast.makeText(LeaveFISActivity.this, "" + print, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LeaveFISActivity.this, "You cannot be able to take leave due to some technical error.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
