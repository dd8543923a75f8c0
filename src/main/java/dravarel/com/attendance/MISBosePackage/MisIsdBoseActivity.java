/*
 * Shows an employee's target, achieved and balance totals for a chosen month, with report
 * fragments swapped into a frame by three custom tab headers. On creation it reads the logged-in
 * user's employee, client and dealer ids from the local database, builds the drawer and tabs, then
 * requests the month list. That reply is parsed off the main thread in MisMonthSpinnerAsync, which
 * fills the month spinner and installs the listener that calls misTotalVolly. misTotalVolly posts
 * to one of two endpoints chosen by client id, and MisAsync parses its reply into the three totals
 * text views. Both requests share one lazily created Volley queue and one progress dialog, and
 * each passes its raw reply to its parser through a field set just before the task starts.
 */
package dravarel.com.attendance.MISBosePackage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.tabs.TabLayout;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.MISBosePackage.MIS_ISDBose_InvoTodyPKG.MisInvoiceBoseToday;
import dravarel.com.attendance.MISBosePackage.MIS_ISD_InvoWeekPkg.MisInvoiceBoseWeekly;
import dravarel.com.attendance.MISBosePackage.MIS_ISD_MonthlyPackage.MisInvoiceBoseMonthly;
import dravarel.com.attendance.R;
import dravarel.com.attendance.UtilityClass.MonthConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisIsdBoseActivity extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout invoicesMainLayout;
    /**
     * monthSpinner and totalsListener are static so report fragments can swap the spinner's
     * listener and the Today tab can put this one back; both refer to whichever instance last ran
     * onCreate or loaded the month list.
     */
    public static Spinner monthSpinner;
    public static AdapterView.OnItemSelectedListener totalsListener;
    TextView toolbar_title, toolbar_rightTextview;

    /**
     * Filled by MisMonthSpinnerAsync: index 0 is the prompt "Select Month" and each later entry is
     * one TARGETMONTH from the server, or the list holds only "No month found" when loading fails.
     * Being static it outlives the activity, which is why misMonthSpinnerVolly clears it before
     * every load.
     */
    public static ArrayList<String> monthArrayList = new ArrayList<>();
    /**
     * Custom tab headers: each tab is a layout holding a title text view and an underline view.
     * The selected tab gets a bold title and a visible underline, the others a normal title and an
     * INVISIBLE underline, which keeps its space in the layout.
     */
    public static LinearLayout todayTabMainLayout, weeklyTabMainLayout, monthlyTabMainLayout;
    public static TextView todayTabTextview, weeklyTabTextview, monthlyTabTextview;
    public static View todayTabView, weeklyTabView, monthlyTabView;

    MisInvoicesPagerAdapter adapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Written by MisAsync.onPostExecute with the totals for the selected month.
     */
    public TextView totalTargetTextview, targetAchievedTextview, balanceTextview;
    /**
     * Row block for target and achieved, hidden in onCreate for client id 194.
     */
    LinearLayout targAch_lay;

    /**
     * Raw reply of the month-list request, set in the response callback right before
     * MisMonthSpinnerAsync starts and read in its doInBackground.
     */
    String misMonthSpinnerResponseFromVolly;
    /**
     * Loaded in onCreate from the stored login; they remain null when the UserLogin table has no
     * data.
     */
    String empIdDb, clientIdDb, dealerIdDb;

    /**
     * Raw reply of the totals request, handed to MisAsync the same way as the month-list reply.
     */
    String misResponseFromVolly;
    String misTotalUrl;

    /**
     * Shared by both requests: a successful request closes it in its parser's onPostExecute, a
     * failed one in its error callback.
     */
    ProgressDialog progressDialog;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    String misMonthSpinnerUrl;

    /**
     * Camera file state read by onActivityResult: output is resolved through the FileProvider for
     * request code 1, while destination and imageUri serve the REQUEST_CAMERA branch.
     */
    private File output = null;
    int currentAPIVersion = Build.VERSION.SDK_INT;
    Uri imageUri;
    /**
     * Starts as a bare file name and becomes the path of output once a request-code-1 result comes
     * back.
     */
    public String send_capture_photo = "group.png";
    HostFile hostFile=new HostFile();
    /**
     * Value 0, so the second branch of onActivityResult handles results returned with request code
     * 0.
     */
    int REQUEST_CAMERA = 0;
    File destination;
    /**
     * Must match the authority of a FileProvider declared in the app manifest, or
     * FileProvider.getUriForFile cannot resolve the file.
     */
    private static final String AUTHORITY = "dravarel.com.attendance.fileprovider";
    private static final String PHOTOS = "photos";
    Database db =new Database();
    LoginData loginData=new LoginData();
    LoginDataMapper loginDataMapper=new LoginDataMapper();
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_isd_bose);

        invoicesMainLayout = findViewById(R.id.invoices_main_layout);
        monthSpinner = findViewById(R.id.mis_month_spinner);
        totalTargetTextview = findViewById(R.id.mis_total_target_value_textview);
        targetAchievedTextview = findViewById(R.id.mis_total_target_achieved_value_textview);
        balanceTextview = findViewById(R.id.mis_balance_value_textview);
        targAch_lay = findViewById(R.id.targAch_lay);

        todayTabMainLayout = findViewById(R.id.tab_layout_today_main_layout);
        todayTabTextview = findViewById(R.id.tab_layout_today_textview);
        todayTabView = findViewById(R.id.tab_layout_today_bottom_view);
        weeklyTabMainLayout = findViewById(R.id.tab_layout_weekly_main_layout);
        weeklyTabTextview = findViewById(R.id.tab_layout_weekly_textview);
        weeklyTabView = findViewById(R.id.tab_layout_weekly_bottom_view);
        monthlyTabMainLayout = findViewById(R.id.tab_layout_monthly_main_layout);
        monthlyTabTextview = findViewById(R.id.tab_layout_monthly_textview);
        monthlyTabView = findViewById(R.id.tab_layout_monthly_bottom_view);

        toolbar =  findViewById(R.id.toolbar);
        toolbar_title = (TextView)  toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = toolbar.findViewById(R.id.toolbar_right_text);

        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();

        // Login row "1" is read only when UserLogin has data; these ids feed every client-id
        // branch below and every request parameter, so this step has to come before them.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            String emp_id = loginData.user_id;
            String client_id = loginData.client_id;
            String dealer_id = loginData.dealer_id;
            empIdDb = emp_id;
            clientIdDb = client_id;
            dealerIdDb = dealer_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        toolbar_title.setText("MIS");

        DrawerLayout drawerLayout;
        drawerLayout =  findViewById(R.id.fisInvoice_Drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer; syncState draws the icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Context.getColor needs API 23, so older devices use the deprecated Resources.getColor;
        // both paint the drawer icon white.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        }
        else {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // Client id 194 gets no target and achieved block.
        if (clientIdDb.equalsIgnoreCase("194")) {
            targAch_lay.setVisibility(View.GONE);
        } else {
            targAch_lay.setVisibility(View.VISIBLE);
        }

        // For client ids 160 and 204 the screen keeps only the totals: the title changes and the
        // invoice report area is hidden. The same two ids also choose the endpoint, the parameter
        // names and the number format in misTotalVolly and MisAsync.
        if (clientIdDb.equalsIgnoreCase("160")
                || clientIdDb.equalsIgnoreCase("204")) {
            toolbar_title.setText("Target and Achievement");
            invoicesMainLayout.setVisibility(View.GONE);
        } else {
            invoicesMainLayout.setVisibility(View.VISIBLE);
        }



        viewPager = findViewById(R.id.fis_invoice_viewpager);
        // The pager is given the Today and Monthly fragments; the report the user sees is the one
        // placed into mis_report_frame_layout by the tab clicks below.
        adapter = new MisInvoicesPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        adapter.addFragment(new MisInvoiceBoseToday(), "Today");
        adapter.addFragment(new MisInvoiceBoseMonthly(), "Monthly");
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.fis_tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Child 0 of a TabLayout is its tab strip, whose children are the tab views in
                // position order, so the tab's position picks its view.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
                // the tab's title is its second child
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                // Typeface.create with NORMAL derives a non-bold face; setTypeface(face, NORMAL)
                // would keep a face that is already bold, leaving the title bold.
                tabTextView.setTypeface(Typeface.create(tabTextView.getTypeface(), Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A ViewPager that has just been given its adapter is at item 0 here, so the Today header
        // starts selected; the other branches apply the same styling rule to items 1 and 2.
        if (viewPager.getCurrentItem() == 0) {
            todayTabTextview.setTypeface(null, Typeface.BOLD);
            todayTabView.setVisibility(View.VISIBLE);
            weeklyTabTextview.setTypeface(null, Typeface.NORMAL);
            weeklyTabView.setVisibility(View.INVISIBLE);
            monthlyTabTextview.setTypeface(null, Typeface.NORMAL);
            monthlyTabView.setVisibility(View.INVISIBLE);
        } else if (viewPager.getCurrentItem() == 1) {
            todayTabTextview.setTypeface(null, Typeface.NORMAL);
            todayTabView.setVisibility(View.INVISIBLE);
            weeklyTabTextview.setTypeface(null, Typeface.BOLD);
            weeklyTabView.setVisibility(View.VISIBLE);
            monthlyTabTextview.setTypeface(null, Typeface.NORMAL);
            monthlyTabView.setVisibility(View.INVISIBLE);
        }else if (viewPager.getCurrentItem() == 2) {
            todayTabTextview.setTypeface(null, Typeface.NORMAL);
            todayTabView.setVisibility(View.INVISIBLE);
            weeklyTabTextview.setTypeface(null, Typeface.NORMAL);
            weeklyTabView.setVisibility(View.INVISIBLE);
            monthlyTabTextview.setTypeface(null, Typeface.BOLD);
            monthlyTabView.setVisibility(View.VISIBLE);
        }

        // The Today report is shown first; each tab click below replaces the frame's fragment with
        // a new instance instead of reusing one.
        getSupportFragmentManager().beginTransaction().replace(R.id.mis_report_frame_layout, new MisInvoiceBoseToday()).commit();

        todayTabMainLayout.setOnClickListener(v -> {
            // The spinner gets back the activity's totals listener (a Monthly or Weekly fragment
            // may have set its own), then resetting to position 1 moves it back to the first
            // listed month. This has an effect only after the month list has loaded.
            monthSpinner.setOnItemSelectedListener(totalsListener);
            monthSpinner.setSelection(1);

            todayTabTextview.setTypeface(null, Typeface.BOLD);
            todayTabView.setVisibility(View.VISIBLE);
            weeklyTabTextview.setTypeface(null, Typeface.NORMAL);
            weeklyTabView.setVisibility(View.INVISIBLE);
            monthlyTabTextview.setTypeface(null, Typeface.NORMAL);
            monthlyTabView.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(0);
            getSupportFragmentManager().beginTransaction().replace(R.id.mis_report_frame_layout, new MisInvoiceBoseToday()).commit();
        });

        // Unlike the Today and Monthly clicks, this one leaves the spinner's listener and enabled
        // state as they are.
        weeklyTabMainLayout.setOnClickListener(v -> {
            todayTabTextview.setTypeface(null, Typeface.NORMAL);
            todayTabView.setVisibility(View.INVISIBLE);
            weeklyTabTextview.setTypeface(null, Typeface.BOLD);
            weeklyTabView.setVisibility(View.VISIBLE);
            monthlyTabTextview.setTypeface(null, Typeface.NORMAL);
            monthlyTabView.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(1);
            getSupportFragmentManager().beginTransaction().replace(R.id.mis_report_frame_layout, new MisInvoiceBoseWeekly()).commit();
        });

        monthlyTabMainLayout.setOnClickListener(view -> {
            // Enabled so a month can be picked; the spinner's listener is left to whatever the
            // Monthly fragment or the earlier code installed.
            monthSpinner.setEnabled(true);

            todayTabTextview.setTypeface(null, Typeface.NORMAL);
            todayTabView.setVisibility(View.INVISIBLE);
            weeklyTabTextview.setTypeface(null, Typeface.NORMAL);
            weeklyTabView.setVisibility(View.INVISIBLE);
            monthlyTabTextview.setTypeface(null, Typeface.BOLD);
            monthlyTabView.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(2);
            getSupportFragmentManager().beginTransaction().replace(R.id.mis_report_frame_layout, new MisInvoiceBoseMonthly()).commit();
        });

        // The month list is requested last, after every view it fills and every click handler is
        // in place.
        misMonthSpinnerVolly();
    }

    /**
     * Loads the totals for one month. month is the month value followed by the year, as built in
     * the spinner listener; target_type is sent only for clients other than 160 and 204.
     */
    public void misTotalVolly(final String month, final String target_type) {
        // Closes any dialog still open from an earlier call, so quick month changes do not stack
        // dialogs.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = ProgressDialog.show(MisIsdBoseActivity.this, "", "Please Wait...");

        RequestQueue queue = getRequestQueue();
        // Clearing the queue's cache and disabling caching on the request make sure each POST
        // reaches the server.
        queue.getCache().clear();

        // Client ids 160 and 204 use their own endpoint.
        if (clientIdDb.equalsIgnoreCase("160")
                || clientIdDb.equalsIgnoreCase("204")) {
            misTotalUrl = hostFile.onePlusTargetAch();
        } else {
            misTotalUrl = hostFile.misTotalUrl();
        }
        System.out.println("Url today = " + misTotalUrl);

        // The reply is stored in misResponseFromVolly before MisAsync starts, because the task
        // reads that field instead of taking a parameter.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, misTotalUrl, response -> {
            misResponseFromVolly = response;
            System.out.println("XXX response = " + response);

            MisAsync asyncTask = new MisAsync();
            asyncTask.execute();

        }, error -> {

            progressDialog.dismiss();
            // NoConnectionError is a subclass of NetworkError in Volley, so it has to be tested
            // first or it would get the generic message. Error types not listed here only close
            // the dialog, with no toast.
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(MisIsdBoseActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(MisIsdBoseActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(MisIsdBoseActivity.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(MisIsdBoseActivity.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(MisIsdBoseActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(MisIsdBoseActivity.this, "Parse Error", Toast.LENGTH_SHORT).show();
            }

        }) {
            // Volley calls this while building the POST body, so month and target_type are
            // captured from the enclosing call. The two endpoints expect different keys: empId,
            // date and dealerId versus EMPID, DATE and TARGETTYPE.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (clientIdDb.equalsIgnoreCase("160")
                        || clientIdDb.equalsIgnoreCase("204")) {
                    params.put("empId", empIdDb);
                    params.put("date", month);
                    params.put("dealerId", dealerIdDb);
                    System.out.println("param = " + params);
                } else {
                    params.put("EMPID", empIdDb);
                    params.put("DATE", month);
                    params.put("TARGETTYPE", target_type);
                    System.out.println("param = " + params);
                }
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        // 30 second timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }


    /**
     * Parses the totals reply off the main thread, then writes the text views from onPostExecute
     * on the main thread.
     */
    public class MisAsync extends AsyncTask<Void, Void, Void> {
        String status, target, achieved, achievedPercetage, balance, balancePercentage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObj = new JSONObject(misResponseFromVolly);
                // A missing STATUS key or a malformed reply throws into the catch and leaves
                // status null, which onPostExecute treats as no data.
                status = jsonObj.getString("STATUS");

                // Statuses Y and T read the same five fields; they differ only in how the balance
                // percent is formatted afterwards.
                if (status.equalsIgnoreCase("Y")) {
                    target = jsonObj.getString("TARGET");
                    achieved = jsonObj.getString("ACHIEVED");
                    achievedPercetage = jsonObj.getString("ACHIEVEDPER");
                    balance = jsonObj.getString("BALANCE");
                    balancePercentage = jsonObj.getString("BALANCEPER");
                } else if (status.equalsIgnoreCase("T")) {
                    target = jsonObj.getString("TARGET");
                    achieved = jsonObj.getString("ACHIEVED");
                    achievedPercetage = jsonObj.getString("ACHIEVEDPER");
                    balance = jsonObj.getString("BALANCE");
                    balancePercentage = jsonObj.getString("BALANCEPER");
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

            // The constant is compared first, so a null status falls through to the zero branch.
            // With status Y, a client other than 160 or 204, TARGET 5000, ACHIEVED 3000 and
            // ACHIEVEDPER 60, the views read "₹5000.00     " and "₹3000 ( 60% )"; for 160 and 204
            // the rupee sign and the ".00" are left out.
            if ("Y".equalsIgnoreCase(status)) {
                if (clientIdDb.equalsIgnoreCase("160")
                        || clientIdDb.equalsIgnoreCase("204")) {
                    totalTargetTextview.setText("" + target + "        ");
                    targetAchievedTextview.setText("" + achieved + " ( " + achievedPercetage + "% )");
                    balanceTextview.setText("" + balance + " ( " + balancePercentage + "% )");
                } else {
                    totalTargetTextview.setText("\u20B9" + target + ".00" + "     ");
                    targetAchievedTextview.setText("\u20B9" + achieved + " ( " + achievedPercetage + "% )");
                    balanceTextview.setText("\u20B9" + balance + " ( " + balancePercentage + "% )");
                }
            } else if ("T".equalsIgnoreCase(status)) {
                // T differs from Y only in writing the balance percent as " %)" instead of "% )".
                if (clientIdDb.equalsIgnoreCase("160")
                        || clientIdDb.equalsIgnoreCase("204")) {
                    totalTargetTextview.setText("" + target + "        ");
                    targetAchievedTextview.setText("" + achieved + " ( " + achievedPercetage + "% )");
                    balanceTextview.setText("" + balance + " ( " + balancePercentage + " %)");
                } else {
                    totalTargetTextview.setText("\u20B9" + target + ".00" + "     ");
                    targetAchievedTextview.setText("\u20B9" + achieved + " ( " + achievedPercetage + "% )");
                    balanceTextview.setText("\u20B9" + balance + " ( " + balancePercentage + " %)");
                }
            } else {
                // Any other status, including null after a failed parse, shows zero totals in the
                // matching format for the client.
                if (clientIdDb.equalsIgnoreCase("160")
                        || clientIdDb.equalsIgnoreCase("204")) {
                    totalTargetTextview.setText("0");
                    targetAchievedTextview.setText("0 (0%)");
                    balanceTextview.setText("0 (0%)");
                } else {
                    totalTargetTextview.setText("\u20B9 0.00");
                    targetAchievedTextview.setText("\u20B9 0.00 (0%)");
                    balanceTextview.setText("\u20B9 0.00 (0%)");
                }
            }
        }
    }

    /**
     * Existing photo handling: request code 1 goes through the FileProvider and output, and
     * request code REQUEST_CAMERA goes through destination and imageUri; any other result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK reads the photo back through the FileProvider
        // authority, using the file in output.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Toast.makeText(MisIsdBoseActivity.this, "Camera = " + requestCode, Toast.LENGTH_SHORT).show();
            // Only API 23 and above go further; on older versions a request-code-1 result stops
            // after the toast.
            if (currentAPIVersion >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Log.d("**cameraCheck2", "" + output);

                Uri photoURI = FileProvider.getUriForFile(this, AUTHORITY, output);
                String imageFile = String.valueOf(output);
                send_capture_photo = imageFile;
                // If opening the stream fails, the exception is only printed and in stays null.
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(photoURI);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bmp = BitmapFactory.decodeStream(in);
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            try {
                Toast.makeText(MisIsdBoseActivity.this, "Camera = " + requestCode, Toast.LENGTH_SHORT).show();

                // createNewFile creates destination's file only if it is absent; it and the stream
                // open sit inside the try, so any failure in creating the file or reading imageUri
                // is caught and printed.
                destination.createNewFile();
                InputStream in = getContentResolver().openInputStream(imageUri);
                Bitmap bmp = BitmapFactory.decodeStream(in);
                BitmapFactory.Options options_one = new BitmapFactory.Options();
                options_one.inPreferredConfig = Bitmap.Config.RGB_565;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Parses the month-list reply into monthArrayList off the main thread, then builds the
     * spinner's adapter and listener on the main thread.
     */
    public class MisMonthSpinnerAsync extends AsyncTask<Void, Void, Void> {
        String status, targetMonth;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObj = new JSONObject(misMonthSpinnerResponseFromVolly);
                status = jsonObj.getString("STATUS");

                if (status.equalsIgnoreCase("Y")) {

                    // Prompt at index 0; the adapter below makes this row unclickable and the
                    // listener ignores position 0, so only real months trigger a request.
                    monthArrayList.add("Select Month");
                    JSONArray jsonArray = jsonObj.getJSONArray("mis");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj2 = jsonArray.getJSONObject(i);
                        targetMonth = jsonObj2.getString("TARGETMONTH");

                        // Each array element adds its TARGETMONTH text in server order; an element
                        // without that key throws, ends the loop and leaves the months read up to
                        // that point.
                        monthArrayList.add(targetMonth);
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
            progressDialog.dismiss();

            // status is Y whenever STATUS read as Y, even if the month array failed part-way, so a
            // partial list still gets this adapter.
            if ("Y".equalsIgnoreCase(status)) {
                final ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(MisIsdBoseActivity.this, android.R.layout.simple_spinner_dropdown_item, monthArrayList) {
                    // Returning false for position 0 makes the prompt row unclickable in the
                    // drop-down.
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        //set the color of first item in the drop down list to gray
                        TextView tv = (TextView) view;
                        if (android.os.Build.VERSION.SDK_INT >= 17) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        if (position == 0) {
                            tv.setTextColor(Color.GRAY);
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.blue_top_bar));
                        }
                        // Each row's final colours come from this check: the currently selected
                        // month gets a green background with white text, every other row a white
                        // background with blue text.
                        if (position == monthSpinner.getSelectedItemPosition()) {
                            view.setBackgroundColor(getResources().getColor(R.color.green_save));
                            tv.setTextColor(Color.WHITE);
                        } else {
                            view.setBackgroundColor(Color.WHITE);
                            tv.setTextColor(getResources().getColor(R.color.blue_top_bar));
                        }
                        return view;
                    }

                    // Styles the closed spinner's own view: 14 sp, centred, blue text.
                    public View getView(int position, View convertView, ViewGroup parent) {

                        View mView = super.getView(position, convertView, parent);

                        TextView tv = (TextView) mView;

                        tv.setTextSize(14);

                        if (android.os.Build.VERSION.SDK_INT >= 17) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }

                        tv.setTextColor(getResources().getColor(R.color.blue_top_bar));

                        return mView;
                    }
                };
                // SRC_ATOP recolours only the pixels the spinner background already draws, so its
                // arrow turns blue without filling its bounds.
                monthSpinner.getBackground().setColorFilter(getResources().getColor(R.color.blue_top_bar), PorterDuff.Mode.SRC_ATOP);
                monthSpinner.setAdapter(mArrayAdapter);

                // Position 1 is the first month after the prompt.
                monthSpinner.setSelection(1);
                // Assigning inside the call stores this same instance in the static
                // totalsListener, which the Today tab puts back after a fragment has replaced it.
                monthSpinner.setOnItemSelectedListener(totalsListener = new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i != 0) {
                            String month_year = monthArrayList.get(i);
                            month_year = month_year.trim();

                            // Entries are taken as a month name and a year joined by a hyphen: the
                            // name goes through MonthConverter, and its value is placed directly
                            // in front of the year with no separator to form the date parameter.
                            String[] monthYearParts = month_year.split("-");
                            String monthName = monthYearParts[0];
                            String yearName = monthYearParts[1];

                            String monthValue = new MonthConverter().monthNameToValue(MisIsdBoseActivity.this, monthName);
                            String month_year_param = new StringBuilder().append(monthValue).append(yearName).toString();
                            System.out.println("BBBB month year para, = " + month_year_param);

                            // VAL is the target type sent for every spinner selection.
                            misTotalVolly(month_year_param, "VAL");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                // Reached when STATUS is not Y or the reply could not be parsed; the list was
                // cleared before the request, so this is normally its only entry, with no prompt,
                // no disabled row and no selection listener.
                monthArrayList.add("No month found");
                final ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(MisIsdBoseActivity.this, android.R.layout.simple_spinner_dropdown_item, monthArrayList) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        if (android.os.Build.VERSION.SDK_INT >= 17) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().getColor(R.color.blue_top_bar));

                        if (position == monthSpinner.getSelectedItemPosition()) {
                            view.setBackgroundColor(getResources().getColor(R.color.green_save));
                            tv.setTextColor(Color.WHITE);
                        } else {
                            view.setBackgroundColor(Color.WHITE);
                            tv.setTextColor(getResources().getColor(R.color.blue_top_bar));
                        }
                        return view;
                    }

                    public View getView(int position, View convertView, ViewGroup parent) {

                        View mView = super.getView(position, convertView, parent);

                        TextView tv = (TextView) mView;

                        tv.setTextSize(14);

                        if (android.os.Build.VERSION.SDK_INT >= 17) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }

                        tv.setTextColor(getResources().getColor(R.color.blue_top_bar));

                        return mView;
                    }
                };
                monthSpinner.getBackground().setColorFilter(getResources().getColor(R.color.blue_top_bar), PorterDuff.Mode.SRC_ATOP);
                monthSpinner.setAdapter(mArrayAdapter);
            }
        }
    }

    /**
     * Requests the month list for clientIdDb. It shows the progress dialog that
     * MisMonthSpinnerAsync later closes, and empties monthArrayList first so the parser starts
     * from an empty list.
     */
    public void misMonthSpinnerVolly() {
        progressDialog = ProgressDialog.show(MisIsdBoseActivity.this, "", "Please Wait...");

        RequestQueue queue = getRequestQueue();
        queue.getCache().clear();
        monthArrayList.clear();

        misMonthSpinnerUrl = hostFile.misMonthSpinnerUrl();
        System.out.println("Url today = " + misMonthSpinnerUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, misMonthSpinnerUrl, response -> {
            misMonthSpinnerResponseFromVolly = response;
            System.out.println("XXX response = " + response);

            MisMonthSpinnerAsync asyncTask = new MisMonthSpinnerAsync();
            asyncTask.execute();

        }, error -> {

            // Failures open InterNetDialogBox with a key for each Volley error type instead of a
            // toast; NoConnectionError is again tested before NetworkError, its superclass.
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MisIsdBoseActivity.this, "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MisIsdBoseActivity.this, "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MisIsdBoseActivity.this, "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MisIsdBoseActivity.this, "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MisIsdBoseActivity.this, "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MisIsdBoseActivity.this, "parse");
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only the client id is sent; the month list request carries no employee id.
                params.put("CLIENTID", clientIdDb);
                System.out.println("param = " + params);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Lazily creates one queue per activity, so both requests and repeated month changes share its
     * threads and cache.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MisIsdBoseActivity.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // stop halts the queue's dispatcher threads so waiting requests are not sent once the
        // activity is gone; clearing the field means any later getRequestQueue call builds a new
        // queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
