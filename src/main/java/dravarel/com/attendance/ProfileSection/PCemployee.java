/*
 * Loads the logged-in employee's profile, salary and leave records from three POST endpoints and
 * shows them in an activity with collapsible address, bank, salary and leave sections under a
 * navigation drawer. onCreate reads the employee and client IDs from the local login table, wires
 * the expand and collapse icons, and starts the chain with empprofileVolly. Each Volley success
 * callback stores the raw body in a field and starts an AsyncTask that parses it off the main
 * thread. Each task's onPostExecute fills the views and fires the next request, so the order is
 * always profile, then salary, then leave. One progress dialog spans the chain; it is dismissed
 * when the leave list is bound or by whichever request fails, and a failure ends the chain.
 */
package dravarel.com.attendance.ProfileSection;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PCemployee extends AppCompatActivity {
    /**
     * Shown once by empprofileVolly and kept open across all three requests; EmpLeaveAsync or any
     * request's error callback dismisses it.
     */
    ProgressDialog progressDialog;
    ImageView address_plus, address_minus, bank_plus, bank_minus, salary_plus, salary_minus, leave_plus_imageview, leave_minus_imageview;
    LinearLayout address_layout, bank_layout, salary_layout, address, bank, salary;
    TextView empIdTextview, empNameTextview, departmentTextview, designationTextview, emailTextview, contactTextview;
    TextView clientTextview, ctcTextview, basicTextview, hraTextview, specialAllowTextview, convenyceTextview, statutoryBonusTextview, medicalAllowTextview, mobileAllowanceTextview, fuelReimbursenamtTextview, grossTextview
            , esiValueTextview, panNoTextview, aadharTextview, uanNumberTextview, esicTextview, pfNoTextview, bankTextview, accountNumberTextview, pfValueTextview, inHandSalaryTextview;

    RecyclerView leaveRecyclerView;
    StaggeredGridLayoutManager layoutManager;
    LeaveDetailsProfileRecyclerAdaper adaper;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();

    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Filled from the stored login row in onCreate and sent as form parameters with every request;
     * they stay null when no login row exists.
     */
    String empIdDb, empNameDb, clientIdDb;

    /**
     * Each URL and raw-response pair hands data from a Volley success callback to the AsyncTask it
     * starts, which reads the response field in doInBackground.
     */
    String empProfileUrl, empProfileresponseFromVolly;
    String empSalaryUrl, empSalaryresponseFromVolly;
    String empLeaveUrl, empLeaveresponseFromVolly;

    /**
     * EmpLeaveAsync appends one entry per leave record, and the recycler adapter is built over
     * this same list.
     */
    ArrayList<LeaveDetailsDataObject> leaveDetailsArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before any findViewById, and all views are bound before the
        // request chain starts, because the async callbacks write into these fields.
        setContentView(R.layout.activity_pc_employee);
        address_plus = findViewById(R.id.address_plus_id);
        address_minus = findViewById(R.id.address_minus_id);
        bank_plus = findViewById(R.id.bank_plus_id);
        bank_minus = findViewById(R.id.bank_minus_id);
        salary_plus = findViewById(R.id.salary_plus_id);
        salary_minus = findViewById(R.id.salary_minus_id);
        address_layout = findViewById(R.id.address_layout_id);
        bank_layout = findViewById(R.id.bank_layout_id);
        salary_layout = findViewById(R.id.salary_layout_id);
        address = findViewById(R.id.address_id);
        bank = findViewById(R.id.bank_id);
        salary = findViewById(R.id.salary_id);
        leave_plus_imageview = findViewById(R.id.leave_plus_id);
        leave_minus_imageview = findViewById(R.id.leave_minus_id);
        empIdTextview = findViewById(R.id.profile_emp_id_textview);
        empNameTextview = findViewById(R.id.profile_name_textview);
        departmentTextview = findViewById(R.id.profile_dept_textview);
        designationTextview = findViewById(R.id.profile_designation_textview);
        emailTextview = findViewById(R.id.profile_email_textview);
        contactTextview = findViewById(R.id.profile_contact_number);
        panNoTextview = findViewById(R.id.profile_pan_number);
        aadharTextview = findViewById(R.id.profile_aadhar_number);
        uanNumberTextview = findViewById(R.id.profile_uan_number);
        esicTextview = findViewById(R.id.profile_esic_number);
        pfNoTextview = findViewById(R.id.profile_pf_number);
        clientTextview = findViewById(R.id.profile_clinet_textview);
        bankTextview = findViewById(R.id.profile_bank_textview);
        accountNumberTextview = findViewById(R.id.profile_account_number);
        inHandSalaryTextview = findViewById(R.id.profile_inhand_textview);
        basicTextview = findViewById(R.id.profile_basic_textview);
        ctcTextview = findViewById(R.id.profile_ctc_textview);
        hraTextview = findViewById(R.id.profile_hra_textview);
        specialAllowTextview = findViewById(R.id.profile_special_allownace_textview);
        convenyceTextview = findViewById(R.id.profile_convenyce_textview);
        statutoryBonusTextview = findViewById(R.id.profile_statutory_bonus_textview);
        medicalAllowTextview = findViewById(R.id.profile_medical_allownace_textview);
        mobileAllowanceTextview = findViewById(R.id.profile_mobile_allowance_textview);
        fuelReimbursenamtTextview = findViewById(R.id.profile_fuel_reimbursement_textview);
        pfValueTextview = findViewById(R.id.profile_pf_value_textview);
        grossTextview = findViewById(R.id.profile_gross_textview);
        esiValueTextview = findViewById(R.id.profile_esi_textview);
        leaveRecyclerView = findViewById(R.id.profile_leave_details_recyclerview);

        // IDs are read only when the local table has data, so a missing login leaves the request
        // parameters null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
            System.out.println("XXXX emp id = "+empIdDb);
        }
        // The address, bank and salary sections behave as an accordion. Opening one through its
        // plus icon or its header row collapses the other two and resets their icons, so at most
        // one of the three is open at a time.
        address_plus.setOnClickListener(view -> {
            address_plus.setVisibility(View.GONE);
            address_minus.setVisibility(View.VISIBLE);
            address_layout.setVisibility(View.VISIBLE);

            bank_minus.setVisibility(View.GONE);
            bank_plus.setVisibility(View.VISIBLE);
            bank_layout.setVisibility(View.GONE);

            salary_layout.setVisibility(View.GONE);
            salary_plus.setVisibility(View.VISIBLE);
            salary_minus.setVisibility(View.GONE);
        });
        // The minus icon collapses only its own section and leaves the others as they are.
        address_minus.setOnClickListener(view -> {
            address_minus.setVisibility(View.GONE);
            address_plus.setVisibility(View.VISIBLE);
            address_layout.setVisibility(View.GONE);
        });
        // Tapping the header row does the same as the plus icon. It does not toggle, so tapping
        // the header of an already open section keeps it open.
        address.setOnClickListener(view -> {
            address_layout.setVisibility(View.VISIBLE);
            address_minus.setVisibility(View.VISIBLE);
            address_plus.setVisibility(View.GONE);

            bank_minus.setVisibility(View.GONE);
            bank_plus.setVisibility(View.VISIBLE);
            bank_layout.setVisibility(View.GONE);

            salary_layout.setVisibility(View.GONE);
            salary_plus.setVisibility(View.VISIBLE);
            salary_minus.setVisibility(View.GONE);
        });

        // The bank section follows the same accordion rule: it opens and closes address and
        // salary.
        bank_plus.setOnClickListener(view -> {
            bank_plus.setVisibility(View.GONE);
            bank_minus.setVisibility(View.VISIBLE);
            bank_layout.setVisibility(View.VISIBLE);

            address_plus.setVisibility(View.VISIBLE);
            address_minus.setVisibility(View.GONE);
            address_layout.setVisibility(View.GONE);

            salary_layout.setVisibility(View.GONE);
            salary_plus.setVisibility(View.VISIBLE);
            salary_minus.setVisibility(View.GONE);
        });
        // This only collapses the bank section.
        bank_minus.setOnClickListener(view -> {
            bank_plus.setVisibility(View.VISIBLE);
            bank_minus.setVisibility(View.GONE);
            bank_layout.setVisibility(View.GONE);
        });

        // Has the same effect as bank_plus, so the header row and the icon open the section the
        // same way.
        bank.setOnClickListener(view -> {
            bank_plus.setVisibility(View.GONE);
            bank_minus.setVisibility(View.VISIBLE);
            bank_layout.setVisibility(View.VISIBLE);

            address_plus.setVisibility(View.VISIBLE);
            address_minus.setVisibility(View.GONE);
            address_layout.setVisibility(View.GONE);

            salary_layout.setVisibility(View.GONE);
            salary_plus.setVisibility(View.VISIBLE);
            salary_minus.setVisibility(View.GONE);

        });

        // Opening salary collapses bank and address.
        salary_plus.setOnClickListener(view -> {
            salary_plus.setVisibility(View.GONE);
            salary_minus.setVisibility(View.VISIBLE);
            salary_layout.setVisibility(View.VISIBLE);

            bank_plus.setVisibility(View.VISIBLE);
            bank_minus.setVisibility(View.GONE);
            bank_layout.setVisibility(View.GONE);

            address_plus.setVisibility(View.VISIBLE);
            address_minus.setVisibility(View.GONE);
            address_layout.setVisibility(View.GONE);
        });

        // This only collapses the salary section.
        salary_minus.setOnClickListener(view -> {
            salary_plus.setVisibility(View.VISIBLE);
            salary_minus.setVisibility(View.GONE);
            salary_layout.setVisibility(View.GONE);
        });

        // Has the same effect as salary_plus.
        salary.setOnClickListener(view -> {
            salary_plus.setVisibility(View.GONE);
            salary_minus.setVisibility(View.VISIBLE);
            salary_layout.setVisibility(View.VISIBLE);

            bank_plus.setVisibility(View.VISIBLE);
            bank_minus.setVisibility(View.GONE);
            bank_layout.setVisibility(View.GONE);

            address_plus.setVisibility(View.VISIBLE);
            address_minus.setVisibility(View.GONE);
            address_layout.setVisibility(View.GONE);
        });

        // Opening the leave list does not touch the other three sections, so it can be open
        // alongside one of them.
        leave_plus_imageview.setOnClickListener(view -> {
            leaveRecyclerView.setVisibility(View.VISIBLE);

            leave_plus_imageview.setVisibility(View.GONE);
            leave_minus_imageview.setVisibility(View.VISIBLE);
        });

        // Besides hiding the leave list, this collapses salary, address and bank and shows their
        // plus icons, along with the leave plus icon so the list can be reopened.
        leave_minus_imageview.setOnClickListener(view -> {
            salary_plus.setVisibility(View.VISIBLE);
            salary_minus.setVisibility(View.GONE);
            salary_layout.setVisibility(View.GONE);

            bank_plus.setVisibility(View.VISIBLE);
            bank_minus.setVisibility(View.GONE);
            bank_layout.setVisibility(View.GONE);

            address_plus.setVisibility(View.VISIBLE);
            address_minus.setVisibility(View.GONE);
            address_layout.setVisibility(View.GONE);

            leaveRecyclerView.setVisibility(View.GONE);
            leave_plus_imageview.setVisibility(View.VISIBLE);
            leave_minus_imageview.setVisibility(View.GONE);
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tx = toolbar.findViewById(R.id.toolbar_title);
        // Puts the Drawer fragment in the drawerFragment container. The toggle connects the
        // toolbar's hamburger icon to the DrawerLayout, and syncState sets the icon to match the
        // drawer's current open or closed state.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.drawerFragment, new Drawer());
        fragmentTransaction.commit();
        tx.setText("HR Information");
        DrawerLayout drawerLayout = findViewById(R.id.pc_emp_drawer_id);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists only from API 23 (M). Older devices fall back to the
        // deprecated Resources.getColor(int) to tint the drawer arrow white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // Starts the profile, salary and leave sequence. The call returns at once, and the views
        // fill in later as each step completes.
        empprofileVolly();
    }

    public void empprofileVolly() {
        // The dialog opened here stays up through all three requests; the salary and leave steps
        // do not open their own.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        // Each call builds its own queue. The success and error callbacks stop it once this single
        // request is answered, which releases its dispatcher threads.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Clearing the new queue's cache and turning off caching on the request below make every
        // load come from the network and not from a stored copy.
        requestQueue.getCache().clear();
        empProfileUrl = hostFile.empProfile();
        System.out.println("Url " + empProfileUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, empProfileUrl,
                response -> {
                    requestQueue.stop();
                    empProfileresponseFromVolly = response;
                    System.out.println("XXX week off response = " + response);
                    new EmpProfileAsync().execute();
                },
                error -> {
                    progressDialog.dismiss();
                    requestQueue.stop();
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(PCemployee.this, "server_error");
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(PCemployee.this, "");
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(PCemployee.this, "authentication");
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(PCemployee.this, "time_out");
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(PCemployee.this, "network_error");
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(PCemployee.this, "parse");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId", empIdDb);
                params.put("auth", "YOUR_AUTH_KEY");
                params.put("clientId", clientIdDb);
                System.out.println("Params = empId=" + empIdDb + ", clientId=" + clientIdDb);
                return params;
            }
        };
        // The timeout here is 30000 ms per attempt, and the retry count and backoff multiplier use
        // Volley's default constants.
        stringRequest.setShouldCache(false);
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(defaultRetryPolicy);
        // Enqueuing starts the request on Volley's worker threads, and this method returns at
        // once.
        requestQueue.add(stringRequest);
    }

    /**
     * Called only from EmpProfileAsync.onPostExecute. It sends the same parameters as the profile
     * request to the salary endpoint and reuses the progress dialog opened by the profile step.
     */
    public void empSalaryVolly() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        empSalaryUrl = hostFile.empSalary();
        System.out.println("Url " + empSalaryUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, empSalaryUrl,
                response -> {
                    requestQueue.stop();
                    empSalaryresponseFromVolly = response;
                    System.out.println("XXX week off response = " + response);
                    new EmpSalaryAsync().execute();
                },
                error -> {

                    // Closes the dialog opened by the profile step. Errors here are shown as
                    // toasts instead of the dialog helper, and the leave request is never sent.
                    progressDialog.dismiss();
                    requestQueue.stop();
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, "Connection Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, "Parse Error", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId", empIdDb);
                params.put("auth", "YOUR_AUTH_KEY");
                params.put("clientId", clientIdDb);
                System.out.println("Params = empId=" + empIdDb + ", clientId=" + clientIdDb);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Uses the same 30-second per-attempt timeout and default retry settings as the profile
        // request.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(defaultRetryPolicy);
        requestQueue.add(stringRequest);
    }

    /**
     * This is the last request in the chain, started from EmpSalaryAsync.onPostExecute.
     */
    public void empLeaveVolly() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        empLeaveUrl = hostFile.empLeaveBalance();
        System.out.println("Url " + empLeaveUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, empLeaveUrl,
                response -> {
                    requestQueue.stop();
                    empLeaveresponseFromVolly = response;
                    System.out.println("XXX week off response = " + response);
                    new EmpLeaveAsync().execute();
                },
                error -> {
                    // A failure here closes the shared dialog, and the leave list is not bound.
                    progressDialog.dismiss();
                    requestQueue.stop();
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, "Connection Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        Toast.makeText(PCemployee.this, "Parse Error", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId", empIdDb);
                params.put("auth", "YOUR_AUTH_KEY");
                params.put("clientId", clientIdDb);
                System.out.println("Params = empId=" + empIdDb + ", clientId=" + clientIdDb);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(defaultRetryPolicy);
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the profile body in the background and fills the profile text views on the main
     * thread. Its fields carry values from doInBackground to onPostExecute, and AsyncTask makes
     * those writes visible to the main thread.
     */
    public class EmpProfileAsync extends AsyncTask<Void, Void, Void> {
        JSONArray mainObj;
        String empName, designationName, contact, email, dept, pan_no, aadhar_no, clients, pfNumber, esicNumber, uanNumber, accountNo, bankName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // nextValue reveals the top-level JSON type without committing to one. An object
                // is treated as "no profile", and only an array is read. Any other value, such as
                // a bare string, falls through and leaves every field null.
                Object object = new JSONTokener(empProfileresponseFromVolly).nextValue();
                if (object instanceof JSONObject) {
                    // doInBackground runs off the main thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(() -> Toast.makeText(PCemployee.this, "Profile Data Not Found", Toast.LENGTH_SHORT).show());
                } else if (object instanceof JSONArray) {
                    mainObj = new JSONArray(empProfileresponseFromVolly);
                    // Only the first array element is used. If the array is empty, get(0) throws,
                    // and if that element is not an object, the cast throws. Both are caught below
                    // and leave the fields null.
                    JSONObject jsonObject = (JSONObject) mainObj.get(0);
                    // optString returns "" for a missing key. For example, [{"empName":" A "}]
                    // gives empName "A" after trim, and every other field becomes "".
                    empName = jsonObject.optString("empName").trim();
                    designationName = jsonObject.optString("designationName").trim();
                    contact = jsonObject.optString("contact").trim();
                    email = jsonObject.optString("email").trim();
                    dept = jsonObject.optString("dept").trim();
                    pan_no = jsonObject.optString("pan_no").trim();
                    aadhar_no = jsonObject.optString("aadhar_no").trim();
                    clients = jsonObject.optString("clients").trim();
                    pfNumber = jsonObject.optString("pfNumber").trim();
                    esicNumber = jsonObject.optString("esicNumber").trim();
                    uanNumber = jsonObject.optString("uanNumber").trim();
                    accountNo = jsonObject.optString("accountNo").trim();
                    bankName = jsonObject.optString("bankName").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The salary request follows the profile; the leave request follows the salary
            empSalaryVolly();
            empNameTextview.setText(empName);
            // The ID shown is the one read from the local login row, not a value from the server
            // response.
            empIdTextview.setText(empIdDb);
            designationTextview.setText(designationName);
            contactTextview.setText(contact);
            emailTextview.setText(email);
            departmentTextview.setText(dept);
            panNoTextview.setText(pan_no);
            aadharTextview.setText(aadhar_no);
            clientTextview.setText(clients);
            pfNoTextview.setText(pfNumber);
            esicTextview.setText(esicNumber);
            uanNumberTextview.setText(uanNumber);
            accountNumberTextview.setText(accountNo);
            bankTextview.setText(bankName);
        }
    }

    /**
     * Parses the salary body the same way as the profile task: a top-level array is required and
     * only its first object is read. On a JSON object or a parse failure the fields stay null.
     * onPostExecute still starts the leave request either way.
     */
    public class EmpSalaryAsync extends AsyncTask<Void, Void, Void> {
        JSONArray mainObj;
        String inhandSalary, basic, ctc, hra, specialAllow, conveyance, statutoryBonus, medicalAllow, mobileAllowance, fuelReimbursement, pf, grossSalary, esi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Object object = new JSONTokener(empSalaryresponseFromVolly).nextValue();
                // An object response means no salary data. It only logs, and the salary views end
                // up blank.
                if (object instanceof JSONObject) {
                    System.out.println("abc");
                } else if (object instanceof JSONArray) {
                    mainObj = new JSONArray(empSalaryresponseFromVolly);
                    // If the array is empty or its first element is not an object, this throws and
                    // is caught below, leaving every salary field null.
                    JSONObject jsonObject = (JSONObject) mainObj.get(0);
                    // Every amount is kept as the trimmed string from the server, and missing keys
                    // become "". No numeric parsing or arithmetic happens here.
                    inhandSalary = jsonObject.optString("inhandSalary").trim();
                    basic = jsonObject.optString("basic").trim();
                    ctc = jsonObject.optString("ctc").trim();
                    hra = jsonObject.optString("hra").trim();
                    specialAllow = jsonObject.optString("specialAllow").trim();
                    conveyance = jsonObject.optString("conveyance").trim();
                    statutoryBonus = jsonObject.optString("statutoryBonus").trim();
                    medicalAllow = jsonObject.optString("medicalAllow").trim();
                    mobileAllowance = jsonObject.optString("mobileAllowance").trim();
                    fuelReimbursement = jsonObject.optString("fuelReimbursement").trim();
                    pf = jsonObject.optString("pf").trim();
                    grossSalary = jsonObject.optString("grossSalary").trim();
                    esi = jsonObject.optString("esi").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Sent before the text is set, but the request is asynchronous, so the views below are
            // filled before its response arrives.
            empLeaveVolly();
            inHandSalaryTextview.setText(inhandSalary);
            basicTextview.setText(basic);
            ctcTextview.setText(ctc);
            hraTextview.setText(hra);
            specialAllowTextview.setText(specialAllow);
            convenyceTextview.setText(conveyance);
            statutoryBonusTextview.setText(statutoryBonus);
            medicalAllowTextview.setText(medicalAllow);
            mobileAllowanceTextview.setText(mobileAllowance);
            fuelReimbursenamtTextview.setText(fuelReimbursement);
            pfValueTextview.setText(pf);
            grossTextview.setText(grossSalary);
            esiValueTextview.setText(esi);
        }
    }

    /**
     * Turns the leave body into one LeaveDetailsDataObject per array element, then binds the list
     * to the recycler view and closes the shared progress dialog. This ends the load that
     * empprofileVolly started.
     */
    public class EmpLeaveAsync extends AsyncTask<Void, Void, Void> {
        JSONArray mainArrayObj;
        String leaveType, balanceLeave, month, year, opening, credit, availed, closing;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Object object = new JSONTokener(empLeaveresponseFromVolly).nextValue();
                if (object instanceof JSONObject) {
                    System.out.println("abc");
                } else if (object instanceof JSONArray) {
                    mainArrayObj = new JSONArray(empLeaveresponseFromVolly);
                    // Every element becomes a row, in server order. For example, an array of three
                    // objects adds three rows. If an element is not an object, getJSONObject
                    // throws, the loop stops, and rows added before it stay in the list.
                    for (int i = 0; i < mainArrayObj.length(); i++) {
                        JSONObject jsonObject = mainArrayObj.getJSONObject(i);
                        leaveType = jsonObject.optString("leaveType").trim();
                        balanceLeave = jsonObject.optString("balanceLeave").trim();
                        month = jsonObject.optString("month").trim();
                        year = jsonObject.optString("year").trim();
                        opening = jsonObject.optString("opening").trim();
                        credit = jsonObject.optString("credit").trim();
                        availed = jsonObject.optString("availed").trim();
                        closing = jsonObject.optString("closing").trim();
                        // The loop variables are reused, so each row takes its values at the
                        // moment it is added, and a missing key becomes "".
                        leaveDetailsArray.add(new LeaveDetailsDataObject(leaveType, balanceLeave, month, year, opening, credit, availed, closing));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This closes the dialog opened in empprofileVolly, on the path where all three
            // requests succeeded.
            progressDialog.dismiss();
            adaper = new LeaveDetailsProfileRecyclerAdaper(PCemployee.this, leaveDetailsArray);
            // A staggered grid with one span in the vertical direction lays the rows out as a
            // single-column list.
            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            leaveRecyclerView.setLayoutManager(layoutManager);
            // A new adapter is built over the shared leaveDetailsArray and attached here, after
            // parsing has finished.
            leaveRecyclerView.setAdapter(adaper);
        }
    }
}
