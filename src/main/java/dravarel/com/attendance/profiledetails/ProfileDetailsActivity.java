/*
 * Shows the logged-in employee's HR details on one screen: personal and identity numbers, bank
 * account, a salary breakdown and leave balances, each in a collapsible section. onCreate binds
 * the views, reads the employee and client ids from the stored login record, wires the accordion
 * clicks and the drawer, then starts a chain of three POST requests that run one after another.
 * Each response body is stored in a String field and parsed by an AsyncTask off the main thread.
 * That task's onPostExecute fills its views and fires the next request: profile, then salary, then
 * leave. The single progress dialog opened before the first request is closed only once the leave
 * list is bound, or when any of the requests fails.
 */
package dravarel.com.attendance.profiledetails;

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
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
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
import dravarel.com.attendance.ProfileSection.LeaveDetailsDataObject;
import dravarel.com.attendance.ProfileSection.LeaveDetailsProfileRecyclerAdaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Keeps every view reference and all fetch state in plain fields, so the inner task classes read
 * and write them directly without parameters.
 */
public class  ProfileDetailsActivity extends AppCompatActivity {

    //Layout
    RecyclerView leaveRecyclerView;
    /**
     * Created only after the leave data has been parsed, in the leave task's onPostExecute.
     */
    StaggeredGridLayoutManager layoutManager;
    /**
     * Icons come in plus/minus pairs per section, and the click handlers below swap them so that
     * one icon of each pair is visible at a time.
     */
    ImageView address_plus,address_minus,bank_plus,bank_minus,salary_plus,salary_minus,leave_plus_imageview,leave_minus_imageview;
    /**
     * The *_layout views are the expandable section bodies; address, bank and salary are the
     * header rows whose click always opens their section.
     */
    LinearLayout address_layout,bank_layout,salary_layout,address,bank,salary;
    TextView empNameTextview,empIdTextview,designationTextview,departmentTextview,contactTextview,emailTextview;
    TextView panNoTextview,aadharTextview,clientTextview,uanNumberTextview,pfNoTextview,esicTextview;
    TextView bankTextview,accountNumberTextview;
    TextView inHandSalaryTextview,basicTextview,ctcTextview,hraTextview,specialAllowTextview,convenyceTextview;
    TextView statutoryBonusTextview,medicalAllowTextview,mobileAllowanceTextview,fuelReimbursenamtTextview,pfValueTextview;
    TextView grossTextview,esiValueTextview;
    NestedScrollView mainScrollView;
    //others
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    /**
     * Used in onCreate to check for the stored login record; loginData is then replaced by the
     * mapper's result.
     */
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    //Progress
    ProgressDialog progressDialog;
    /**
     * Created lazily by whichever request method runs first and reused by the later ones, so
     * onDestroy can cancel everything through this one queue.
     */
    RequestQueue requestQueue;
    /**
     * Filled on the leave task's background thread and handed to the adapter in onPostExecute;
     * this activity only appends to it and never clears it.
     */
    ArrayList<LeaveDetailsDataObject> leaveDetailsArray = new ArrayList<>();
    LeaveDetailsProfileRecyclerAdaper adaper;
    //String
    String empProfileUrl,empProfileresponseFromVolly,empSalaryUrl,empSalaryresponseFromVolly,empLeaveUrl,empLeaveresponseFromVolly;
    /**
     * Loaded once in onCreate and sent as the empId and clientId params of all three requests.
     */
    String empIdDb,empNameDb,clientIdDb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        // All lookups must come after setContentView; an id missing from this layout returns null
        // and fails at the first setVisibility or setText on that view.
        address_plus = findViewById(R.id.address_plus_id);
        mainScrollView = findViewById(R.id.mainScrollView);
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
        
        // The ids are filled only when the login record exists; otherwise the requests below still
        // go out, carrying null ids.
        if (db.data_exists("UserLogin")){
            // Reads the record stored under key "1" and copies its user id, name and client id;
            // the name shown on screen comes from the profile response instead of empNameDb.
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);

            System.out.println("XXXX emp id = "+empIdDb);
        }
        // Accordion rule: opening address, bank or salary, through its plus icon or its header
        // row, expands that body, flips its icons to minus and collapses the other two sections
        // with their icons reset to plus. Example: with bank open, tapping address_plus hides
        // bank_layout, shows bank_plus, and shows address_layout with address_minus.
        address_plus.setOnClickListener((view)->{
            address_plus.setVisibility(View.GONE);address_minus.setVisibility(View.VISIBLE);address_layout.setVisibility(View.VISIBLE);
            bank_minus.setVisibility(View.GONE);bank_plus.setVisibility(View.VISIBLE);bank_layout.setVisibility(View.GONE);
            salary_layout.setVisibility(View.GONE);salary_plus.setVisibility(View.VISIBLE);salary_minus.setVisibility(View.GONE);
        });
        // Minus collapses only its own section and leaves the others as they are.
        address_minus.setOnClickListener((view)->{
            address_minus.setVisibility(View.GONE);address_plus.setVisibility(View.VISIBLE);address_layout.setVisibility(View.GONE);
        });
        // Has the same effect as address_plus; tapping the header while the section is already
        // open leaves it open.
        address.setOnClickListener((view)->{
            address_layout.setVisibility(View.VISIBLE);address_minus.setVisibility(View.VISIBLE);address_plus.setVisibility(View.GONE);
            bank_minus.setVisibility(View.GONE);bank_plus.setVisibility(View.VISIBLE);bank_layout.setVisibility(View.GONE);
            salary_layout.setVisibility(View.GONE);salary_plus.setVisibility(View.VISIBLE);salary_minus.setVisibility(View.GONE);
        });
        // Same accordion pattern for bank: this section opens and address and salary close.
        bank_plus.setOnClickListener((view)->{
            bank_plus.setVisibility(View.GONE);bank_minus.setVisibility(View.VISIBLE);bank_layout.setVisibility(View.VISIBLE);
            address_plus.setVisibility(View.VISIBLE);address_minus.setVisibility(View.GONE);address_layout.setVisibility(View.GONE);
            salary_layout.setVisibility(View.GONE);salary_plus.setVisibility(View.VISIBLE);salary_minus.setVisibility(View.GONE);
        });
        bank_minus.setOnClickListener((view)->{
            bank_plus.setVisibility(View.VISIBLE);bank_minus.setVisibility(View.GONE);bank_layout.setVisibility(View.GONE);
        });
        // Header row for bank, identical in effect to bank_plus.
        bank.setOnClickListener((view)->{
            bank_plus.setVisibility(View.GONE);bank_minus.setVisibility(View.VISIBLE);bank_layout.setVisibility(View.VISIBLE);
            address_plus.setVisibility(View.VISIBLE);address_minus.setVisibility(View.GONE);address_layout.setVisibility(View.GONE);
            salary_layout.setVisibility(View.GONE);salary_plus.setVisibility(View.VISIBLE);salary_minus.setVisibility(View.GONE);
        });
        // Besides closing the other two sections, opening salary through its plus icon also hides
        // the leave list and resets the leave icons to plus.
        salary_plus.setOnClickListener((view)->{
            salary_plus.setVisibility(View.GONE);salary_minus.setVisibility(View.VISIBLE);salary_layout.setVisibility(View.VISIBLE);
            bank_plus.setVisibility(View.VISIBLE);bank_minus.setVisibility(View.GONE);bank_layout.setVisibility(View.GONE);
            address_plus.setVisibility(View.VISIBLE);address_minus.setVisibility(View.GONE);address_layout.setVisibility(View.GONE);
            leaveRecyclerView.setVisibility(View.GONE);leave_plus_imageview.setVisibility(View.VISIBLE);leave_minus_imageview.setVisibility(View.GONE);
        });
        salary_minus.setOnClickListener((view)->{
            salary_plus.setVisibility(View.VISIBLE);salary_minus.setVisibility(View.GONE);salary_layout.setVisibility(View.GONE);
        });
        // Differs from salary_plus in that the leave list and its icons are left untouched, so
        // leave and salary can both be open when salary is opened through this row.
        salary.setOnClickListener((view)->{
            salary_plus.setVisibility(View.GONE);salary_minus.setVisibility(View.VISIBLE);salary_layout.setVisibility(View.VISIBLE);
            bank_plus.setVisibility(View.VISIBLE);bank_minus.setVisibility(View.GONE);bank_layout.setVisibility(View.GONE);
            address_plus.setVisibility(View.VISIBLE);address_minus.setVisibility(View.GONE);address_layout.setVisibility(View.GONE);
        });

        // Opening leave shows the recycler and collapses only salary; address and bank stay as
        // they were.
        leave_plus_imageview.setOnClickListener((view) -> {
            leaveRecyclerView.setVisibility(View.VISIBLE);leave_plus_imageview.setVisibility(View.GONE);
            salary_plus.setVisibility(View.VISIBLE);salary_minus.setVisibility(View.GONE);
            leave_minus_imageview.setVisibility(View.VISIBLE);salary_layout.setVisibility(View.GONE);
        });
        // Closing leave collapses salary, bank and address too and shows their plus icons.
        leave_minus_imageview.setOnClickListener((view) -> {
            salary_plus.setVisibility(View.VISIBLE);salary_minus.setVisibility(View.GONE);
            salary_layout.setVisibility(View.GONE);bank_plus.setVisibility(View.VISIBLE);
            bank_minus.setVisibility(View.GONE);bank_layout.setVisibility(View.GONE);
            address_plus.setVisibility(View.VISIBLE);address_minus.setVisibility(View.GONE);
            address_layout.setVisibility(View.GONE);leaveRecyclerView.setVisibility(View.GONE);
            leave_plus_imageview.setVisibility(View.VISIBLE);leave_minus_imageview.setVisibility(View.GONE);
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        // Puts the Drawer fragment into the drawerFragment container; commit is asynchronous, so
        // the fragment attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment,new Drawer()).commit();
        title.setText("HR Information");
        DrawerLayout drawerLayout = findViewById(R.id.pc_emp_drawer_id);
        // Links the toolbar's navigation icon to the drawer; as a drawer listener the icon
        // animates with the drawer, and syncState matches the icon to the drawer's current open or
        // closed state.
        ActionBarDrawerToggle toogle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toogle);
        toogle.syncState();
        // Context.getColor(int) exists only from API 23, so older versions go through
        // Resources.getColor instead.
        if (Build.VERSION.SDK_INT >= 23) {
            toogle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toogle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
        // Starts the profile, salary, leave chain; every value shown in the sections comes from
        // these responses.
        empprofileVolly();
    }

    @Override
    protected void onDestroy() {
        // requestQueue is still null if no request was ever started. Cancelling with an
        // always-true filter stops Volley from delivering responses or errors to this destroyed
        // activity, where they would start tasks and touch its views; stop() then halts the
        // queue's dispatcher threads.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
        // Dismissing here keeps the dialog's window from leaking when the activity closes while it
        // is still showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * First step of the chain, and the only one that opens the progress dialog; the salary and
     * leave steps reuse it.
     */
    public void empprofileVolly() {
        // The dialog is kept in a field because later error handlers and the leave task close it.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Clearing the cache, together with setShouldCache(false), means the profile is always
        // fetched fresh from the server.
        requestQueue.getCache().clear();
        empProfileUrl  = hostFile.getProfileURL();
        System.out.println("Url "+empProfileUrl);
        // Volley runs this listener on the main thread; parsing is handed to EmpProfileAsync so
        // the JSON work happens in the background.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, empProfileUrl, (response) -> {
            empProfileresponseFromVolly = response;
            System.out.println("XXX week off response = "+response);
            new EmpProfileAsync().execute();
        }, (error) -> {
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(this,"server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(this,"");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(this,"authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(this,"time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(this,"network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(this,"parse");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId",empIdDb);
                params.put("auth","AUTH_KEY_PLACEHOLDER");
                params.put("clientId",clientIdDb);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Sets a 30 s timeout with one retry. With the default backoff multiplier of 1 the retry's
        // timeout doubles to 60 s, so an unresponsive server can keep the dialog up for about 90 s
        // before the error handler runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Parses the profile body off the main thread into its own fields, then fills the personal and
     * bank views and starts the salary request.
     */
    public class EmpProfileAsync extends AsyncTask<Void,Void,Void>{

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes those writes
         * visible on the main thread.
         */
        JSONArray mainObj;
        String empName,designationName,contact,email,dept,pan_no,aadhar_no,clients,pfNumber,esicNumber,uanNumber,accountNo,bankName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // nextValue reads only the first token: '{' gives a JSONObject and '[' gives a
                // JSONArray. An object is treated as the "no profile" reply. Anything else, such
                // as plain text, matches neither branch and leaves every field null.
                Object object = new JSONTokener(empProfileresponseFromVolly).nextValue();
                if (object instanceof JSONObject){
                    // Toasts must be shown on the UI thread
                    runOnUiThread(() -> Toast.makeText(ProfileDetailsActivity.this, "Profile Data Not Found", Toast.LENGTH_SHORT).show());
                }
                else if (object instanceof JSONArray){
                    // The body is parsed a second time as an array, and only element 0 is read. An
                    // empty array makes get(0) throw, and the catch below swallows it.
                    mainObj = new JSONArray(empProfileresponseFromVolly);
                    JSONObject obj = (JSONObject) mainObj.get(0);
                    // optString returns an empty string for an absent key, so trim always has a
                    // string to work on.
                    empName = obj.optString("empName").trim();
                    designationName = obj.optString("designationName").trim();
                    contact = obj.optString("contact").trim();
                    email = obj.optString("email").trim();
                    dept = obj.optString("dept").trim();
                    pan_no = obj.optString("pan_no").trim();
                    aadhar_no = obj.optString("aadhar_no").trim();
                    clients = obj.optString("clients").trim();
                    pfNumber = obj.optString("pfNumber").trim();
                    esicNumber = obj.optString("esicNumber").trim();
                    uanNumber = obj.optString("uanNumber").trim();
                    accountNo = obj.optString("accountNo").trim();
                    bankName = obj.optString("bankName").trim();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Called before the views are filled, but Volley posts its response through the main
            // thread's queue, so the salary reply cannot be handled until this method has
            // finished.
            empSalaryVolly();
            empNameTextview.setText(empName);
            // The id shown comes from the local login record, not from the response.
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
     * Second step. It uses the same queue, params and retry policy as the profile call but a
     * different endpoint, and it opens no dialog of its own.
     */
    public void empSalaryVolly() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.getCache().clear();
        empSalaryUrl  = hostFile.getSalaryDetails();
        System.out.println("Url "+empSalaryUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, empSalaryUrl, (response) -> {
            empSalaryresponseFromVolly = response;
            System.out.println("XXX week off response = "+response);
            new EmpSalaryAsync().execute();
        }, (error) -> {
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(this, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId",empIdDb);
                params.put("auth","AUTH_KEY_PLACEHOLDER");
                params.put("clientId",clientIdDb);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Parses the salary body, fills the salary views and then triggers the leave request.
     */
    public class EmpSalaryAsync extends AsyncTask<Void,Void,Void>{

        JSONArray mainObj;
        String inhandSalary,basic,ctc,hra,specialAllow,conveyance,statutoryBonus,
                medicalAllow,mobileAllowance,fuelReimbursement,pf,grossSalary,esi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Only an array is handled here; an object reply shows no message and leaves every
                // salary field null, but the leave request still follows.
                Object object = new JSONTokener(empSalaryresponseFromVolly).nextValue();
                if (object instanceof JSONArray){
                    mainObj = new JSONArray(empSalaryresponseFromVolly);
                    // Reads element 0 only; an empty array throws into the catch, leaving all
                    // salary fields null.
                    JSONObject obj = (JSONObject) mainObj.get(0);
                    inhandSalary = obj.optString("inhandSalary").trim();
                    basic = obj.optString("basic").trim();
                    ctc = obj.optString("ctc").trim();
                    hra = obj.optString("hra").trim();
                    specialAllow = obj.optString("specialAllow").trim();
                    conveyance = obj.optString("conveyance").trim();
                    statutoryBonus = obj.optString("statutoryBonus").trim();
                    medicalAllow = obj.optString("medicalAllow").trim();
                    mobileAllowance = obj.optString("mobileAllowance").trim();
                    fuelReimbursement = obj.optString("fuelReimbursement").trim();
                    pf = obj.optString("pf").trim();
                    grossSalary = obj.optString("grossSalary").trim();
                    esi = obj.optString("esi").trim();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Same ordering as in the profile task: the leave response is handled only after these
            // setText calls have run.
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
     * Last step, set up the same way; its error handler closes the dialog because no later step
     * would.
     */
    public void empLeaveVolly() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.getCache().clear();
        empLeaveUrl  = hostFile.getLeaveDetaisl();
        System.out.println("Url "+empLeaveUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, empLeaveUrl, (response) -> {
            empLeaveresponseFromVolly = response;
            System.out.println("XXX week off response = "+response);
            new EmpLeaveAsync().execute();
        }, (error) -> {
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(this, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId",empIdDb);
                params.put("auth","AUTH_KEY_PLACEHOLDER");
                params.put("clientId",clientIdDb);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Turns each element of the leave array into a LeaveDetailsDataObject, then binds the list to
     * the recycler and closes the progress dialog.
     */
    public class EmpLeaveAsync extends AsyncTask<Void,Void,Void>{

        JSONArray mainArrayObj;
        /**
         * Scratch values reused for each array element; only the object built from them is kept.
         */
        String leaveType,balanceLeave,month,year,opening,credit,availed,closing;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Object object = new JSONTokener(empLeaveresponseFromVolly).nextValue();
                if (object instanceof JSONArray){
                    mainArrayObj = new JSONArray(empLeaveresponseFromVolly);
                    // Example: a body holding two objects yields two rows in array order. If
                    // element 1 is not an object, getJSONObject throws, row 0 is kept and the rest
                    // are skipped.
                    for (int i = 0; i < mainArrayObj.length(); i++){
                        JSONObject obj = mainArrayObj.getJSONObject(i);
                        leaveType = obj.optString("leaveType").trim();
                        balanceLeave = obj.optString("balanceLeave").trim();
                        month = obj.optString("month").trim();
                        year = obj.optString("year").trim();
                        opening = obj.optString("opening").trim();
                        credit = obj.optString("credit").trim();
                        availed = obj.optString("availed").trim();
                        closing = obj.optString("closing").trim();

                        // Appends to the activity's shared list; the adapter is created only
                        // afterwards in onPostExecute, so nothing reads the list while it grows.
                        leaveDetailsArray.add(new LeaveDetailsDataObject(leaveType,balanceLeave,month,year,opening,credit,availed,closing));

                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The success path ends here even when parsing failed or the array was empty, in which
            // case the list is just shown empty.
            progressDialog.dismiss();
            adaper = new LeaveDetailsProfileRecyclerAdaper(ProfileDetailsActivity.this,leaveDetailsArray);
            // A single span in vertical orientation, so it behaves as a plain vertical list.
            layoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
            leaveRecyclerView.setLayoutManager(layoutManager);
            leaveRecyclerView.setAdapter(adaper);
        }
    }
}
