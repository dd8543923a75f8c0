/*
 * Runs the resignation form screen. onCreate loads the stored login record, picks a client logo,
 * and wires the drawer, the two hint-first spinners and the date picker. The submit button checks
 * the form and calls resignationVolly, which posts the fields together with the stored employee
 * and client ids to the host's resignation URL. Its success callback keeps the raw reply in a
 * shared field and starts ResignationAysnc, which reads the MSG key off the UI thread. A Success
 * reply wipes the local tables and opens the login screen; any other reply shows a toast. The
 * progress dialog opened before the request is dismissed either in the error callback or in
 * onPostExecute.
 */
package dravarel.com.attendance.ResignationScreen;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.Login.LoginScreen;
import dravarel.com.attendance.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Form state lives in fields shared by the listeners set up in onCreate, the request callbacks and
 * the inner task, so those pieces talk through these fields rather than through parameters.
 */
public class Resignation extends AppCompatActivity {
    private Button resignButton;
    Toolbar toolbar;
    TextView toolbar_title, toolbar_rightTextview;
    private EditText nameEdittext, emailEdittext,loginidEdittext, phoneEdittext,passwordEdittext;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    public String email_validation = "[a-zA-Z0-9._-]+\\@+[a-zA-Z0-9._-]+\\.+[a-z]+";
    Spinner reasonSpinner,noticePeriodSpinner;
    ProgressDialog progressDialog;
    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Filled from the stored login record in onCreate. clientIdDb drives the logo, the default
     * last working date and the CLIENTID parameter; empIdDb is sent as EMPID. Without a record,
     * clientIdDb stays empty, so the default logo and the 15-day date apply.
     */
    String empNameDb, empIdDb, usertypeDb, clientIdDb = "";
    ArrayList<String> reasonSpinnerList = new ArrayList<>();
    ArrayList<String> noticePeriodSpinnerList = new ArrayList<>();
    /**
     * regisnationResponseFromVolly is written by the request success callback and read by
     * ResignationAysnc, so the task must only be started after it has been set.
     */
    String regisnationUrl, regisnationResponseFromVolly;
    /**
     * A snapshot of the form, retaken each time the resign button is pressed.
     */
    String nameString, emailString,loginidString, phoneString,passwordString,reasonString,noticePeriodString,lastworkingDateString;
    EditText lastWorkingDateEdittext;
    ImageView logoImageview;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resignation);

        logoImageview= findViewById(R.id.resignation_logo);
        nameEdittext=findViewById(R.id.register_name_edittext);
        emailEdittext=findViewById(R.id.register_email_edittext);
        loginidEdittext=findViewById(R.id.register_loginid_edittext);
        phoneEdittext=findViewById(R.id.register_phone_edittext);
        passwordEdittext=findViewById(R.id.register_password_edittext);
        reasonSpinner=findViewById(R.id.register_reason_spinner);
        noticePeriodSpinner=findViewById(R.id.register_notice_period);
        lastWorkingDateEdittext = findViewById(R.id.register_last_working_date);
        resignButton = (Button) findViewById(R.id.register_register_button);
        interNetDialogBox.internetDialogBox(Resignation.this, "");

        // The employee, user type, name and client fields are loaded only when the UserLogin table
        // has data.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            usertypeDb = loginData.user_type;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
            System.out.println("XXXX usertype = " + usertypeDb);
        }

        // Matching client ids swap in their own logo; any other id keeps the layout's default
        // image.
        if (clientIdDb.equalsIgnoreCase("146")) {
            logoImageview.setImageResource(R.drawable.bose_logo);
        } else if (clientIdDb.equalsIgnoreCase("156")) {
            logoImageview.setImageResource(R.drawable.blue_dart_logo);
        }else if (clientIdDb.equalsIgnoreCase("157")){
            logoImageview.setImageResource(R.drawable.kodak_logo);
        } else if (clientIdDb.equalsIgnoreCase("194")){
            logoImageview.setImageResource(R.drawable.daikin_logo);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = (TextView) toolbar.findViewById(R.id.toolbar_right_text);
        // Places the shared navigation drawer fragment in the drawerFragment container.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        toolbar_title.setText("Resignation");

        DrawerLayout drawer = findViewById(R.id.resignation_drawer_layout);
        // Ties the drawer to the toolbar's menu icon; syncState makes the icon match the drawer's
        // current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists only from API 23, so older devices go through the
        // deprecated Resources call.
        if (Build.VERSION.SDK_INT >= 23) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // Holding the right-hand drawable shows the password, releasing it hides it again
        passwordEdittext.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only touches on the right compound drawable count: the raw x must lie within
                // that drawable's width of the field's right edge. For example, with right at 1000
                // and a 60 px icon, x from 940 on counts. Other touches fall through to return
                // false, so normal editing still works.
                if (event.getRawX() >= (passwordEdittext.getRight() - passwordEdittext.getCompoundDrawables()[2].getBounds().width())) {
                    passwordEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the text.
                    passwordEdittext.setSelection(passwordEdittext.getText().length());
                    return true;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getRawX() >= (passwordEdittext.getRight() - passwordEdittext.getCompoundDrawables()[2].getBounds().width())) {
                    passwordEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdittext.setSelection(passwordEdittext.getText().length());
                    return true;
                }
            }

            return false;
        });


        // Position 0 is a hint entry; the submit handler rejects its text, Select, so the user
        // must pick a real reason.
        reasonSpinnerList.add("Select");
        reasonSpinnerList.add("Business Closure");
        reasonSpinnerList.add("Personal");
        reasonSpinnerList.add("Culture");
        reasonSpinnerList.add("Growth");
        reasonSpinnerList.add("Money");
        reasonSpinnerList.add("Superior");
        reasonSpinnerList.add("Self Marriage");
        // Initializing an ArrayAdapter
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, reasonSpinnerList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                }
                // The row at the spinner's current selection is drawn white on green and every
                // other row black on white, overriding the colours set just above.
                if (position == reasonSpinner.getSelectedItemPosition()) {
                    view.setBackgroundColor(getResources().getColor(R.color.green_save));
                    tv.setTextColor(Color.WHITE);
                } else {
                    view.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(Color.BLACK);
                }

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                // Both branches call the superclass getView; a null convertView makes it inflate a
                // new row instead of reusing one.
                if (convertView == null) {
                    view = super.getView(position, null, parent);
                } else {
                    view = super.getView(position, convertView, parent);
                }
                TextView tv = (TextView) view;
                // The closed spinner shows the chosen item at 14 sp, centred and in the muted
                // colour, whatever the drop-down styling.
                tv.setTextSize(14);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                return view;
            }
        };
        reasonSpinner.setAdapter(spinnerArrayAdapter);


        // Position 0 is the hint. N and Y are the values sent as NPERIOD, and they also set the
        // last working date in the listener below.
        noticePeriodSpinnerList.add("Select");
        noticePeriodSpinnerList.add("N");
        noticePeriodSpinnerList.add("Y");
        // Initializing an ArrayAdapter
        final ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, noticePeriodSpinnerList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                }else {
                    tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                }
                if (position == noticePeriodSpinner.getSelectedItemPosition()) {
                    view.setBackgroundColor(getResources().getColor(R.color.green_save));
                    tv.setTextColor(Color.WHITE);
                } else {
                    view.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                if (convertView == null) {
                    view = super.getView(position, null, parent);
                } else {
                    view = super.getView(position, convertView, parent);
                }
                TextView tv = (TextView) view;
                tv.setTextSize(14);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                return view;
            }
        };
        noticePeriodSpinner.setAdapter(spinnerArrayAdapter1);

        noticePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // N sets today's date and leaves the field editable. Any other item, the Select
                // hint included, locks the field in grey and sets a date 30 days ahead for client
                // ids 0 or 5 and 15 days ahead otherwise. For example, on the 10th of a 31-day
                // month, Y for another client gives the 25th.
                if (noticePeriodSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("N")) {
                    lastWorkingDateEdittext.setText(getCalculatedDate("dd/MM/yyyy", 0));
                    lastWorkingDateEdittext.setEnabled(true);
                    lastWorkingDateEdittext.setTextColor(getResources().getColor(R.color.black));
                } else {
                    if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5")) {
                        lastWorkingDateEdittext.setText(getCalculatedDate("dd/MM/yyyy", 30));
                    } else {
                        lastWorkingDateEdittext.setText(getCalculatedDate("dd/MM/yyyy", 15));
                    }
                    lastWorkingDateEdittext.setEnabled(false);
                    lastWorkingDateEdittext.setTextColor(getResources().getColor(R.color.grey));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // TYPE_NULL keeps the soft keyboard away, so the date changes only through the picker
        // opened on click. After Y disables the field it gets no clicks, so the picker is
        // reachable only in the N case.
        lastWorkingDateEdittext.setInputType(InputType.TYPE_NULL);
        lastWorkingDateEdittext.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date, and the chosen date is written back in the same
            // dd/MM/yyyy form that getCalculatedDate produces.
            DatePickerDialog datePickerDialog = new DatePickerDialog(Resignation.this, (view, year, monthOfYear, dayOfMonth) -> {
                String dayString = "", monthString = "";
                // Day and month are zero-padded, and monthOfYear is zero-based, so picking the 5th
                // of March gives 05/03 followed by the year.
                if (dayOfMonth < 10) {
                    dayString = "0" + dayOfMonth;
                } else {
                    dayString = String.valueOf(dayOfMonth);
                }
                if (monthOfYear + 1 < 10) {
                    monthString = "0" + (monthOfYear + 1);
                } else {
                    monthString = String.valueOf(monthOfYear + 1);
                }
                lastWorkingDateEdittext.setText(dayString + "/" + monthString + "/" + year);
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();


        });

        // Validation stops at the first problem, in the order name, email, phone, password,
        // reason, notice period. The email format is checked only after all of those pass, and the
        // request is sent only when everything passes.
        resignButton.setOnClickListener(v -> {
            nameString=nameEdittext.getText().toString().trim();
            emailString=emailEdittext.getText().toString().trim();
            loginidString=loginidEdittext.getText().toString().trim();
            phoneString=phoneEdittext.getText().toString().trim();
            passwordString=passwordEdittext.getText().toString().trim();
            reasonString=reasonSpinner.getSelectedItem().toString().trim();
            noticePeriodString=noticePeriodSpinner.getSelectedItem().toString().trim();
            // Slashes are stripped, so a dd/MM/yyyy date is sent as eight digits in ddMMyyyy
            // order.
            lastworkingDateString=lastWorkingDateEdittext.getText().toString().trim().replaceAll("/", "");

            if(nameString.isEmpty()){
                nameEdittext.setError("Please enter name");
            }else if(emailString.isEmpty()){
                emailEdittext.setError("Please enter email");
            }else if(phoneString.isEmpty()){
                phoneEdittext.setError("Please enter phone number");
            }else if(passwordString.isEmpty()){
                passwordEdittext.setError("Please enter password");
            }else if(reasonString.isEmpty() || reasonString.equalsIgnoreCase("Select")){
                Toast.makeText(Resignation.this,"Please select reason for leaving.",Toast.LENGTH_SHORT).show();
            }else if(noticePeriodString.isEmpty() || noticePeriodString.equalsIgnoreCase("Select")){
                Toast.makeText(Resignation.this,"Please select notice period served or not ",Toast.LENGTH_SHORT).show();
            }else {
                if (!emailString.matches(email_validation)) {
                    emailEdittext.setError("Please enter valid email id");
                }else {
                    resignationVolly(emailString,nameString,phoneString,reasonString,loginidString,passwordString,noticePeriodString,lastworkingDateString);

                }
            }
        });

    }


    /**
     * Parses the stored reply off the UI thread, then acts on its MSG value back on the UI thread.
     * An AsyncTask instance runs only once, so a new one is created for each reply.
     */
    public class ResignationAysnc extends AsyncTask<Void, Void, Void> {
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject registrationObject = new JSONObject(regisnationResponseFromVolly);
                // If the reply is not JSON or has no MSG key, the exception is logged and status
                // stays null, which leads to the failure toast.
                status = registrationObject.getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Calling equalsIgnoreCase on the literal means a null status gives false instead of
            // throwing; the match ignores case, so SUCCESS also counts.
            if ("Success".equalsIgnoreCase(status)) {
                Toast.makeText(Resignation.this, "Successfully Resigned", Toast.LENGTH_SHORT).show();
                // On success, the stored login record and the other local tables are deleted
                // before the login screen is started, and this form is closed behind it.
                db.deleteAllRow("UserLogin");
                db.deleteAllRow("checkin_checkout");
                db.deleteAllRow("checkoutTable");
                db.deleteAllRow("weeklyLeaveTable");
                db.deleteAllRow("fourdigitPin");
                db.deleteAllRow("officeLocation");
                Intent loginScreen = new Intent(Resignation.this, LoginScreen.class);
                startActivity(loginScreen);
                finish();
            } else {
                Toast.makeText(Resignation.this, "You cannot be able to resign due to some texhnical error.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shows a blocking progress dialog, then sends the form as POST parameters. The dialog is
     * closed either by the error callback below or by ResignationAysnc after a reply.
     */
    public void resignationVolly(final String email, final String name, final String phone,final String reason,final String loginId,final String password,final String noticePeriod,final String lwday) {
        progressDialog = ProgressDialog.show(Resignation.this, "", "Please Wait...");
        // A new request queue is built on every call and its cache cleared, and the request itself
        // opts out of caching, so each submission goes to the server.
        RequestQueue requestQueue = Volley.newRequestQueue(Resignation.this);
        requestQueue.getCache().clear();
        regisnationUrl = hostFile.resignationUrl();
        System.out.println("Url " + regisnationUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, regisnationUrl,
                (String response) -> {
                    requestQueue.stop();
                    regisnationResponseFromVolly = response;
                    System.out.println("XXX response = "+response);
                    // The raw reply is kept in a field and parsed by the task rather than here.
                    new ResignationAysnc().execute();
                },
                error -> {
                    requestQueue.stop();
                    // NoConnectionError is a subclass of NetworkError, so it is tested first to
                    // get its own dialog. Error types not listed here only dismiss the progress
                    // dialog, with no message shown.
                    progressDialog.dismiss();
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Resignation.this, "server_error");
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Resignation.this, "");
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Resignation.this, "authentication");
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Resignation.this, "time_out");
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Resignation.this, "network_error");
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Resignation.this, "parse");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
               Map<String, String> params = new HashMap<String, String>();
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("EMAIL", email);
                params.put("NAME", name);
                params.put("PHONE", phone);
                params.put("LOGINID", loginId);
                params.put("REASON", reason);
                params.put("PASSWORD", password);
                params.put("NPERIOD", noticePeriod);
                params.put("LWDATE", lwday);

                // Mask the password before logging the parameters
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.put("PASSWORD", "***");
                System.out.println("param = " + logParams);
                // Only the unmasked map is sent; the masked copy exists just for the log line.
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Each attempt waits up to 30 seconds, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Returns today shifted by addDays in the given pattern. Adding to DAY_OF_YEAR rolls over
     * months and years: the 20th of the last month plus 15 lands on the 4th of the first month of
     * the next year. An addDays of 0 gives today.
     */
    public static String getCalculatedDate(String dateFormat, int addDays) {
        Calendar cal = Calendar.getInstance();
        // A new formatter is built on every call and uses the device's default locale and time
        // zone.
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, addDays);
        return s.format(new Date(cal.getTimeInMillis()));
    }
}
