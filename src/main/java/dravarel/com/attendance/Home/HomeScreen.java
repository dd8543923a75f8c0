/*
 * Runs the attendance home screen. On creation it reads the stored employee and client ids, starts
 * several Volley requests in parallel (device token registration, office location, today's status,
 * token lookup, update check) and loads the current month into a calendar and a list. Each request
 * stores its raw body in a field and starts a matching AsyncTask, which parses the JSON in
 * doInBackground and updates views, flags or local tables in onPostExecute. Scrolling the calendar
 * rebuilds the day-name lists and sets calenderMonthyear before attdMonthlyVolly fetches that
 * month again. The four action flags are shared by onCreate, the weekly-off/leave submission and
 * the out-of-office parser, and a one-row weeklyLeaveTable carries them over to later launches on
 * the same day. For some client ids it also runs an ID-card prompt, a target notification and a
 * dealer picker that rewrites the stored office location and login row.
 */
package dravarel.com.attendance.Home;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance;
import dravarel.com.attendance.AttendanceScreen.OOListDataModel;
import dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.OfficeLocationData;
import dravarel.com.attendance.DatabasePackage.OfficeLocationDataMapper;
import dravarel.com.attendance.DatabasePackage.WeeklyLeaveData;
import dravarel.com.attendance.DatabasePackage.WeeklyLeaveDataMapper;
import dravarel.com.attendance.DealerModel;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.ISDScreen.ISDMainActivity;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.InternetCheck.InternetConnection;
import dravarel.com.attendance.LocationServicePackage.TimeService;
import dravarel.com.attendance.MISBosePackage.MisIsdBoseActivity;
import dravarel.com.attendance.Notification.NotificationScreen;
import dravarel.com.attendance.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All screen state lives in instance fields, and the nested AsyncTask classes are inner classes,
 * so they read the response fields and write lists, flags and views of this activity directly;
 * that is the only way parsed results reach the screen.
 */
public class HomeScreen extends AppCompatActivity {

    /**
     * Month calendar whose scroll triggers the monthly fetch and which gets one coloured marker
     * per attendance row from addEvent.
     */
    private CompactCalendarView compactCalendarView;

    /**
     * True after the date picker button has expanded the app bar that holds the calendar; it also
     * decides which way the chevron turns on the next tap.
     */
    private boolean isExpanded = false;
    /**
     * Armed by the first back press and reset after three seconds; a second press while it is true
     * ends the task.
     */
    boolean exit = false;

    /**
     * Shows today's day of month; tapping it returns the calendar to the current month and reloads
     * it.
     */
    TextView calenderInsideTextview;

    String url,urlhome,urlOODetailStatus;
    /**
     * Abbreviated weekday names, one per day of the shown month starting at day 1, handed to the
     * list adapter together with arrayList_date.
     */
    ArrayList<String> arrayList_day = new ArrayList<>();
    /**
     * Day numbers as strings; on launch only days up to today are added, while a month scroll adds
     * every day of the month.
     */
    ArrayList<String> arrayList_date = new ArrayList<>();
    /**
     * Raw response bodies, written by a Volley listener on the main thread and read by the
     * AsyncTask that listener starts right after.
     */
    String responseFromVollyhome,responseFromVollyOODetails;
    /**
     * Rows of the monthly attendance reply; cleared before each monthly request and refilled by
     * HomeAttndStstus on the main thread once its background parse ends.
     */
    ArrayList<HomeScreenDataModel> arrayListDataServer = new ArrayList<>();
    StaggeredGridLayoutManager layoutManager;
    RecyclerView recyclerView;
    HomeScreenScheduleRecyclerAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while a pull-to-refresh spinner may be showing; whichever callback ends the load stops
     * the spinner and clears the flag. It starts true, so the first monthly load also calls
     * setRefreshing(false).
     */
    boolean swiperefreshBoolean = true;
    private AppBarLayout appBarLayout;
    ImageView notificationBellToolbar,menu_icon;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();

    /**
     * Month as 1 to 12 without a leading zero, plus the four-digit year of the month shown; both
     * go to the list adapter and to addEvent to place markers.
     */
    String monthScrollParam,yearScrollParam;

    InternetConnection internetConnection;
    /**
     * The two ids come from the UserLogin row and are embedded in nearly every request; the circle
     * latitude and longitude strings are set only by the dealer picker.
     */
    String empIdDb,clientIdDb,circleLatDbString,circleLngDbString,dateDb,attendanceType;
    double circleLatDbdouble,circleLngDbdouble;
    /**
     * Local table helpers; every read and write in this class uses row id "1", so each table holds
     * a single row here.
     */
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    WeeklyLeaveData weeklyLeaveData = new WeeklyLeaveData();
    WeeklyLeaveDataMapper weeklyLeaveDataMapper = new WeeklyLeaveDataMapper();
    OfficeLocationData officeLocationData = new OfficeLocationData();
    OfficeLocationDataMapper officeLocationDataMapper  = new OfficeLocationDataMapper();

    /**
     * totalNumberDays is the length of the month being built; dateToday is today's day of month, 1
     * to 31, from the device clock.
     */
    int totalNumberDays, dateToday;
    String dayName;
    /**
     * Last calendar marker added; non-null means markers exist and must be removed before the next
     * month's markers are drawn.
     */
    Event ev;


    String setfcm_url,setfcm_responseFromVolly,getfcm_url,getfcm_responseFromVolly;
    String responseFromVollyLeaveWeeklyOff;
    String responseFromVollyGetOfficeLocation,getofficeurl;
    String responseFromVollyTodayStatus,todayStatusUrl;
    /**
     * Filled by TodayStatusAsync with today's punch times and out-of-office visits.
     */
    ArrayList<TodayStatusDataObject> todayStatusArrayList = new ArrayList<>();
    ArrayList<OOListDatObjectTodayAttendance> OOArraylistToday = new ArrayList<>();
    /**
     * Action flags seeded in onCreate from local tables: a weekly off or leave recorded today sets
     * all four to false, and a checkin_checkout row sets leave and on-duty to false. Later replies
     * change them again.
     */
    boolean weeklyoffBoolean=true,leaveBoolean=true,presentBoolean=true,onDutyBoolean=true;
    ArrayList<OOListDataModel> OOArraylist = new ArrayList<>();
    /**
     * serverProgressDialog is opened by setfcmVollyRequest and dismissed by SetFCMKey and by the
     * today-status error path; LeaveServerProgressDialog covers weekly-off and leave submission;
     * progressDialog covers the ID-card calls.
     */
    ProgressDialog serverProgressDialog,LeaveServerProgressDialog,progressDialog,homeProgressDialog;
    String app_version;
    /**
     * id_card_String keeps the last ID-card answer, "Yes" or "No", so StockSaveAsync can choose
     * its follow-up text; it starts as "No".
     */
    String checkPhotoIDUrl,checkPhotoIDResponseFromVolly,id_card_String="No";
    String savePhotoIDUrl,savePhotoIDResponseFromVolly;
    String misTotalUrl,misResponseFromVolly;
    FloatingActionButton floatingActionButton;
    /**
     * dealerList and dealerName are filled in the same loop, so index i of one matches index i of
     * the other.
     */
    ArrayList<DealerModel> dealerList = new ArrayList<>();
    ArrayList<String> dealerName = new ArrayList<>();
    ArrayList<String> reasonList=new ArrayList<>();
    AutoCompleteTextView distributor_autocomplete;
    /**
     * Set from the dealer picked in the dealer dialog and written into the login row by its OK
     * button; null until a dealer is picked.
     */
    String distributerId = null;
    Button ok;
    /**
     * Branch of the picked dealer; sent as BRANCHID with weekly-off and leave submissions only
     * when the client id is "229".
     */
    String branchIdChanges =null;
    String mappedDealerUrl,mappedDealerResponseFromVolly;
    String forceDownloadUrl,forceDownloadResponseFromVolly;

    /**
     * Month sent as MONTH by attdMonthlyVolly: two-digit month followed by the four-digit year, so
     * always six characters.
     */
    String calenderMonthyear;

    /**
     * Builds the screen, reads the stored ids, starts the startup requests, seeds the action flags
     * from local tables, wires the listeners and loads the current month last. The ids must be
     * read before any request is built, since every request embeds them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        menu_icon = findViewById(R.id.menu_icon);
        recyclerView = findViewById(R.id.home_recyclerview);
        swipeRefreshLayout = findViewById(R.id.home_swipe_refresh_layout);
        calenderInsideTextview = findViewById(R.id.home_calenderInsideTextview);
        notificationBellToolbar = findViewById(R.id.home_notification_bell_toolbar);
        floatingActionButton = findViewById(R.id.floatingbutton);

        // The drawer content is a fresh Drawer fragment placed into drawerFragment each time the
        // activity is created.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment,new Drawer()).commit();

        // The floating button is made visible only when the stored app_id in DealerInfo equals
        // "9", compared without case.
        SharedPreferences app = getSharedPreferences("DealerInfo", MODE_PRIVATE);
        String app_idd = app.getString("app_id",null);
        if(app_idd.equalsIgnoreCase("9")){
            floatingActionButton.setVisibility(View.VISIBLE);
        }
        internetConnection = new InternetConnection(HomeScreen.this);
        // With no connection a dialog that cannot be cancelled appears; it does not block, so the
        // code below still runs and queues its requests in the meantime.
        if (!internetConnection.internetconnection())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Check Your Internet Connection");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finishAffinity exists from API 16, so on older devices the Ok button only
                    // closes the dialog.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                        finishAffinity();
                    }
                }
            });
            builder.show();
        }

        // Loads the single stored login row; without a UserLogin row empIdDb and clientIdDb stay
        // null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb=loginData.user_id;
            clientIdDb=loginData.client_id;

            System.out.println("XXXX emp id = "+empIdDb );
        }

        SharedPreferences pref = getSharedPreferences("FCM_Detail", MODE_PRIVATE);
        // An empty string is sent to the server when no token was saved under FCM_Detail yet.
        String fcm_id=pref.getString("fcm_id", "");
        System.out.println("VV fcm = "+fcm_id);

        try {

            // Version name sent with the device token; if the lookup throws, app_version stays
            // null and null is passed on.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            app_version = pInfo.versionName;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        ///FOR ID CARD
        if(clientIdDb.equalsIgnoreCase("146")){
            // Only client "146" goes through the ID-card question, and its reply chain also
            // triggers the target notification.
            CheckidVolly();
        }

        notificationBellToolbar.setVisibility(View.VISIBLE);
        // The bell stays visible for every client except "157".
        if(clientIdDb.equalsIgnoreCase("157")){
            notificationBellToolbar.setVisibility(View.GONE);
        }else{
            notificationBellToolbar.setVisibility(View.VISIBLE);
        }

        /// VOLLY REQUESTS
        setfcmVollyRequest(empIdDb,fcm_id,app_version,clientIdDb);
        // These requests and setfcmVollyRequest above run at the same time on the shared queue, so
        // replies can arrive in any order. setfcmVollyRequest must come first because it creates
        // serverProgressDialog, which the today-status error listener dismisses.
        getOfficeLocationVolly(empIdDb);
        todayAttendanceStatusVolly();
        getfcmVollyRequest(empIdDb);
        forceDownload();


        // dateToday below is only the day of month, for example 5 on the fifth; it is compared
        // with the stored weekly-off or leave day and limits the day numbers in customCalender.
        Date date = new Date();
        //get the today date
        dateToday = Integer.parseInt(new SimpleDateFormat("dd").format(date));
        //stored weekly off / leave entry: reset the flags when it belongs to another day
        if(db.data_exists("weeklyLeaveTable")) {
            weeklyLeaveData = weeklyLeaveDataMapper.getInfo("1");
            dateDb = weeklyLeaveData.date;
            System.out.println("XXXX date = "+dateToday+" date db = "+dateDb);
            // The stored value is a day of month as text, so a stored "5" matches dateToday 5 in
            // any month; a different day empties the table and allows every action again.
            if (!dateDb.equals(String.valueOf(dateToday))){
               db.deleteAllRow("weeklyLeaveTable");
               presentBoolean = true;
               leaveBoolean = true;
               onDutyBoolean = true;
               weeklyoffBoolean=true;
            }
            //entry is from today
            else{
                // A weekly off or leave was already recorded for this day, so all four actions are
                // blocked for this run.
                presentBoolean = false;
                leaveBoolean = false;
                onDutyBoolean = false;
                weeklyoffBoolean = false;

            }
        }

        // Runs after the weekly-leave check and overrides two of its flags: any checkin_checkout
        // row blocks leave and on-duty, and no row allows both, whatever was decided above;
        // presentBoolean and weeklyoffBoolean keep their earlier values.
        if(db.data_exists("checkin_checkout")){
            leaveBoolean = false;
            onDutyBoolean = false;
        }else{
            leaveBoolean = true;
            onDutyBoolean = true;
        }

        notificationBellToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNotification = new Intent(HomeScreen.this,NotificationScreen.class);
                startActivity(intentNotification);
            }
        });

        // Client "229" must first pick a dealer, whose dialog then opens ISDMainActivity; every
        // other client goes straight there.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(clientIdDb.equalsIgnoreCase("229")){
                    getMappedDealer();
                }else{
                    Intent i = new Intent(HomeScreen.this,ISDMainActivity.class);
                    startActivity(i);
                }

            }
        });

        // Pull-to-refresh posts the shown month to the monthly status endpoint and passes the body
        // to HomeAttndStstus, which stops the spinner when it finishes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set again so that HomeAttndStstus or the error listener below stops the spinner.
                swiperefreshBoolean = true;

                arrayListDataServer.clear();

                arrayListDataServer.clear();

                // Each call uses the shared queue; clearing its cache and setShouldCache(false)
                // below keep Volley from answering with a stored response.
                RequestQueue MyRequestQueue = getRequestQueue();
                MyRequestQueue.getCache().clear();

                urlhome = hostFile.attendanceMonthlyStatus();

                System.out.println("Url "+urlhome);

                StringRequest MyStringRequest = new StringRequest(Request.Method.POST, urlhome, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        responseFromVollyhome = response;
                        System.out.println("HomeAttndStstus1"+response);
                        new HomeAttndStstus().execute();
                    }
                }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //This code is executed if there is an error.
                        if (swiperefreshBoolean) {
                            // Failure also stops the spinner, which would otherwise keep turning
                            // until the next successful load.
                            swipeRefreshLayout.setRefreshing(false);
                            swiperefreshBoolean = false;
                        }

                        // Each Volley error class maps to a key read by InterNetDialogBox, and
                        // NoConnectionError passes an empty key. NoConnectionError extends
                        // NetworkError, so its test has to come before the NetworkError test to be
                        // reached.
                        if( error instanceof ServerError){
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(HomeScreen.this,"server_error");
                        }
                        else if( error instanceof NoConnectionError){
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(HomeScreen.this,"");
                        }
                        else if( error instanceof AuthFailureError){
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(HomeScreen.this,"authentication");
                        }
                        else if( error instanceof TimeoutError){
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(HomeScreen.this,"time_out");
                        }
                        else if( error instanceof NetworkError){
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(HomeScreen.this,"network_error");
                        }
                        else if( error instanceof ParseError){
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(HomeScreen.this,"parse");
                        }

                    }
                }

                ){
                    @Override
                    public Map<String, String> getParams(){

                        Map<String, String> MyData = new HashMap<String, String>();
                        MyData.put("EMPID", empIdDb );
                        MyData.put("MONTH", calenderMonthyear );
                        MyData.put("CLIENTID", clientIdDb );
                        return MyData;
                    }
                };
                // Thirty seconds for the first attempt and one retry; with backoff multiplier 1.0
                // Volley doubles the timeout to 60 s for the retry, so a dead server is reported
                // after about 90 s.
                MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        30000,
                        1,
                        1.0f));
                MyStringRequest.setShouldCache(false);
                //Add the request to the RequestQueue.
                MyRequestQueue.add(MyStringRequest);
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.GREEN, Color.BLUE, Color.BLUE);

        //HAMBURGER
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the toolbar's hamburger icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Tints the overflow and drawer icons grey; Context.getColor(int) exists only from API 23,
        // hence the branch.
        setOverflowButtonColor(toolbar, getResources().getColor(R.color.grey_dark));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                toggle.getDrawerArrowDrawable().setColor(getColor(R.color.grey_dark));
            } else {
                toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.grey_dark));
            }


        appBarLayout = findViewById(R.id.app_bar_layout);

        //CALENDER VIEW
        compactCalendarView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
        // English month names in the default time zone, with weeks starting on Monday.
        compactCalendarView.setLocale(TimeZone.getDefault(), Locale.ENGLISH);
        final Calendar calendar = Calendar.getInstance();

        compactCalendarView.setCurrentDate(calendar.getTime());
        compactCalendarView.setShouldDrawDaysHeader(true);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);

        //current month and year for the custom calender
        int monthV=Integer.parseInt(new SimpleDateFormat("MM").format(date));
        int yearV=Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
        // Month 1 to 12 and four-digit year of today; day 1 gives a zero-day offset in
        // getFullDayName, so each name is the weekday of day j itself.
        customCalender(1,yearV,monthV);

        // Seeds the month parameters with today's month so the first load's adapter and markers
        // use the current month.
        monthScrollParam = String.valueOf(monthV);
        yearScrollParam = String.valueOf(yearV);

        compactCalendarView.setMinDate(new Date());

        // Day taps only change the header text, while month scrolls rebuild the lists and fetch
        // the new month.
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onDayClick(Date dateClicked) {

                String m = (String) DateFormat.format("MMMM", dateClicked);
                String y = (String) DateFormat.format("yyyy", dateClicked);
                setSubtitle(m + " " + y);

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {

                // Rebuilds both day lists for the new month, updates the month parameters and
                // fetches it; unlike customCalender, arrayList_date here gets every day of the
                // month, not only days up to today.
                String month = (String) DateFormat.format("MMMM", firstDayOfNewMonth);
                String year = (String) DateFormat.format("yyyy", firstDayOfNewMonth);
                setSubtitle(month + " " + year);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
                int day = Integer.parseInt(simpleDateFormat.format(firstDayOfNewMonth));
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM");
                int month1 = Integer.parseInt(simpleDateFormat1.format(firstDayOfNewMonth));
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy");
                int year2 = Integer.parseInt(simpleDateFormat2.format(firstDayOfNewMonth));

                monthScrollParam = String.valueOf(month1);
                yearScrollParam = String.valueOf(year2);

                // Length of the new month, for example 30 for month 4, or 29 for month 2 of a leap
                // year and 28 otherwise.
                totalNumberDays = days_in_month_java(month1,day,year2);

                // Both lists are emptied first because the new month's days are appended below.
                if (arrayList_day.size()!=0) {
                    arrayList_day.clear();
                }
                if (arrayList_date.size()!=0) {
                    arrayList_date.clear();
                }

                for(int j = 1; j <= totalNumberDays; j++) {
                    // set the days data here
                    System.out.println("Day = "+j+" Year = "+year2+" Month = "+month1+" j= "+j);
                    // firstDayOfNewMonth falls on the 1st, so day-1 is 0 and each name is simply
                    // the weekday of day j, for example "Mon".
                    dayName = getFullDayName(day-1,year2,month1-1,j,0,0,0);

                    arrayList_date.add(String.valueOf(j));

                    arrayList_day.add(dayName);
                    System.out.println(j+" is "+dayName);



                }

               // Zero-pads the month so MONTH is always six characters: month 3 gives "03"
               // followed by the year, month 11 gives "11" followed by the year.
               if (month1<10){
                   calenderMonthyear = "0"+month1+year2;
                   System.out.println("VVVV calender = "+calenderMonthyear);

               }else{
                   calenderMonthyear = String.valueOf(month1)+year2;
                   System.out.println("VVVV calender = "+calenderMonthyear);
               }

                attdMonthlyVolly();
            }
        });

        Date dateCalender = new Date();
        String dateTodayCalender = (String) DateFormat.format("dd", dateCalender);
        calenderInsideTextview.setText(dateTodayCalender);

        // Resets the calendar and the month parameters to the current month, updates the header and
        // reloads that month with the same six-character month value.
        calenderInsideTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = new Date();

                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM");
                int month1 = Integer.parseInt(simpleDateFormat1.format(date));

                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy");
                int year2 = Integer.parseInt(simpleDateFormat2.format(date));

                compactCalendarView.setLocale(TimeZone.getDefault(), Locale.ENGLISH);
                final Calendar calendar = Calendar.getInstance();

                compactCalendarView.setCurrentDate(calendar.getTime());
                compactCalendarView.setShouldDrawDaysHeader(true);
                compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
                monthScrollParam = String.valueOf(month1);
                yearScrollParam = String.valueOf(year2);

               String m = (String) DateFormat.format("MMMM", new Date());
               String y = (String) DateFormat.format("yyyy", new Date());
                setSubtitle(m + " " + y);


                // Same zero-padding as in onMonthScroll, built from the current month instead of a
                // scrolled one.
                if (month1<10){
                    calenderMonthyear = "0"+month1+year2;
                    System.out.println("VVVV calender = "+calenderMonthyear);

                }else{
                    calenderMonthyear = String.valueOf(month1)+year2;
                    System.out.println("VVVV calender = "+calenderMonthyear);
                }

                attdMonthlyVolly();
            }
        });

        // Sets the header text to the month name and year of today and moves the calendar to
        // today.
        setCurrentDate(dateCalender);

        // calendar arrow down
        final ImageView chevron = findViewById(R.id.date_picker_arrow);
        RelativeLayout datePickerButton = findViewById(R.id.date_picker_button);

        chevron.setColorFilter(getResources().getColor(R.color.black));

        // Each tap flips isExpanded, turns the chevron to 180 or back to 0 degrees and animates
        // the app bar open or closed to match.
        datePickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    ViewCompat.animate(chevron).rotation(0.0f).start();
                } else {
                    ViewCompat.animate(chevron).rotation(180.0f).start();
                }

                isExpanded = !isExpanded;
                appBarLayout.setExpanded(isExpanded, true);
            }
        });


        // Initial month load, zero-padded like the other two paths; arrayList_day and
        // arrayList_date were already filled by customCalender above.
        if (monthV<10){
            calenderMonthyear = "0"+monthV+yearV;
            System.out.println("VVVV calender = "+calenderMonthyear);

        }else{
            calenderMonthyear = String.valueOf(monthV)+yearV;
            System.out.println("VVVV calender = "+calenderMonthyear);
        }
        attdMonthlyVolly();
    }


    /**
     * Posts EMPID, MONTH and CLIENTID to the monthly status endpoint; HomeAttndStstus then
     * rebuilds the list and markers. Callers must set calenderMonthyear first, and the result is
     * drawn with whatever day lists and month parameters are current when the reply arrives.
     */
    public void attdMonthlyVolly() {
        // Cleared before the request; the parser then fills it with rows of the newly requested month.
        arrayListDataServer.clear();
        RequestQueue MyRequestQueue = getRequestQueue();
        MyRequestQueue.getCache().clear();

        urlhome = hostFile.attendanceMonthlyStatus();

        System.out.println("Url "+urlhome);

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, urlhome, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                responseFromVollyhome = response;
                System.out.println("HomeAttndStstus5 "+response);

                new HomeAttndStstus().execute();
            }
        }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
            // Failures here only show a short toast per error class; no dialog is shown and the
            // refresh spinner is not touched.
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                if( error instanceof ServerError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NoConnectionError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Connection Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof AuthFailureError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof TimeoutError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NetworkError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Network Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof ParseError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Parse Error", Toast.LENGTH_SHORT).show();
                }

            }
        }

        ){
            // Volley calls getParams when it builds the request body, so these fields are read at
            // send time rather than when the request object is created.
            @Override
            public Map<String, String> getParams(){

                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("EMPID", empIdDb );
                MyData.put("MONTH", calenderMonthyear );
                MyData.put("CLIENTID", clientIdDb );
                System.out.println("XXX param = "+MyData);

                return MyData;
            }
        };
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));

        MyStringRequest.setShouldCache(false);
        //Add the request to the RequestQueue.
        MyRequestQueue.add(MyStringRequest);
    }


    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(HomeScreen.this);
        }
        return requestQueue;
    }

    private static boolean isMissingCoordinate(String value) {
        return value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null");
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Tints the toolbar's overflow icon; mutate gives the wrapped drawable its own state so the
     * tint does not spread to other users of the same drawable. Does nothing when the toolbar has
     * no overflow icon.
     */
    public static void setOverflowButtonColor(final Toolbar toolbar,final int color) {
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            Drawable wrappedIcon = DrawableCompat.wrap(overflowIcon);
            DrawableCompat.setTint(wrappedIcon.mutate(), color);
            toolbar.setOverflowIcon(wrappedIcon);
        }
    }

    /**
     * Writes the month name and year, for example the full month name followed by the four-digit
     * year, to the header and moves the calendar to the given date; the null check covers calls
     * made before the calendar view is looked up.
     */
    public void setCurrentDate(Date date) {
        setSubtitle((String) DateFormat.format("MMMM", date) + " " + (String) DateFormat.format("yyyy", date));
        if (compactCalendarView != null) {
            compactCalendarView.setCurrentDate(date);
        }
    }

    // Change title
    @Override
    public void setTitle(CharSequence title) {
        // Writes to the custom title view instead of the action bar title; the call is ignored
        // when the layout has no view with that id.
        TextView titleTextView = findViewById(R.id.title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }


    /**
     * Shows the month and year text in the date picker header, always in bold.
     */
    public void setSubtitle(String subtitle) {
        TextView dateTextView = findViewById(R.id.date_picker_text_view);
        dateTextView.setTypeface(null, Typeface.BOLD);
        if (dateTextView != null) {
            dateTextView.setText(subtitle);
        }
    }

    //CALCULATE total number of days
    public int days_in_month_java(int month, int day, int year) {
        // The month argument is 1-based and turned into Calendar's 0-based month; getActualMaximum
        // returns 28 to 31, for example 31 for month 1. The day only has to be valid for that
        // month.
        GregorianCalendar gc = new GregorianCalendar(year,month-1,day);
        int totalNumberDaysInMonth = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
        return totalNumberDaysInMonth;
    }

    //Get day from particular date in calender
    public static String getFullDayName(int dayOfMonth, int year, int month, int day, int hourInDay, int minute, int second) {
        // Sets year, 0-based month and day at midnight, then adds dayOfMonth days as an offset;
        // %ta prints the short weekday name in the default locale, such as "Tue". Callers pass
        // day-1 with day 1, so the offset is 0.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hourInDay, minute, second);
        c.add(Calendar.DAY_OF_MONTH, dayOfMonth);
        return String.format("%ta", c);
    }

    /**
     * Registers a repeating broadcast to TimeService starting now with a one-minute interval;
     * being inexact, the system may shift or batch deliveries. Request code 12345 with
     * FLAG_UPDATE_CURRENT means a second call reuses the same pending intent, so the alarm is
     * replaced rather than doubled.
     */
    public void scheduleAlarm()
    {
        Long time = new GregorianCalendar().getTimeInMillis();
        Intent intentAlarm = new Intent(getApplicationContext(), TimeService.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 12345, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);

        //repeat every minute starting now
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time,1000*60,pendingIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The keywords are applied by the adapter's filter to rows of the last monthly load; the
     * all-days option fetches the month from the server again instead of clearing a filter.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.all_day_menu_option:
                attdMonthlyVolly();
                return true;
            case R.id.present_menu_option:
                adapter.getFilter().filter("Present");
                break;
            case R.id.leave_menu_option:
                adapter.getFilter().filter("Leave");

                break;

            case R.id.out_of_office_menu_option:
                adapter.getFilter().filter("Out");

                break;

            case R.id.half_leave_menu_option:
                adapter.getFilter().filter("Half");

                break;


            default:
                return super.onOptionsItemSelected(item);
        }
        // The filter cases break out of the switch to here and still hand the item to the
        // superclass afterwards.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Fills arrayList_day with every weekday name of the month and arrayList_date with day numbers
     * up to dateToday, appending to both lists. On the 10th of a 31-day month, for example,
     * arrayList_day gets 31 names and arrayList_date gets "1" to "10". dateToday must be set
     * before the call.
     */
    public void customCalender(int day,int year,int month){

        System.out.println("Day = "+day+" Year = "+year+" Month = "+month);

        //calculate total days of month
        totalNumberDays = days_in_month_java(month,day,year);
        for(int j = 1; j <= totalNumberDays; j++) {
            // set the days data here
            System.out.println("Day = "+day+" Year = "+year+" Month = "+month+" j= "+j);
            dayName = getFullDayName(day-1,year,month-1,j,0,0,0);

            // Future days of the current month get a weekday name but no day number.
            if (dateToday >= j){
                arrayList_date.add(String.valueOf(j));
            }

            arrayList_day.add(dayName);
            System.out.println(j+" is "+dayName);

        }

        System.out.println("XXX total number = "+totalNumberDays);
        System.out.println("XXX day = "+day);
        System.out.println("XXX day = "+dayName);

    }

    /**
     * Asks for confirmation and, on Yes, posts a weekly off or leave for today with TYPE "weekoff"
     * or "leave"; the reply goes through AddAttendanceAsync. type must be exactly "Weekly Off" or
     * "Leave", and any other value sends nothing on Yes.
     */
    public void alertDialogSure(Context context,final String type){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you are on "+type+" ?")
                .setCancelable(true)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        if (type.equals("Weekly Off")){

                            // Remembered so AddAttendanceAsync can store which of the two was
                            // recorded.
                            attendanceType="Weekly Off";

                            // Stays up until AddAttendanceAsync or the error listener below
                            // dismisses it.
                            LeaveServerProgressDialog = ProgressDialog.show(HomeScreen.this, "", "Please Wait...");

                            RequestQueue MyRequestQueue = getRequestQueue();
                            MyRequestQueue.getCache().clear();

                            // Both branches post to the same add-attendance endpoint and differ
                            // only in TYPE and attendanceType.
                            url = hostFile.addAttendance();

                            System.out.println("Url "+url);

                            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    responseFromVollyLeaveWeeklyOff = response;
                                    System.out.println("AddAttendanceAsyncresponse= "+response);
                                    new AddAttendanceAsync().execute();
                                }
                            }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    //This code is executed if there is an error.
                                    LeaveServerProgressDialog.dismiss();
                                    if( error instanceof ServerError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                    else if( error instanceof NoConnectionError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Connection Error", Toast.LENGTH_SHORT).show();
                                    }
                                    else if( error instanceof AuthFailureError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                                    }
                                    else if( error instanceof TimeoutError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                                    }
                                    else if( error instanceof NetworkError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Network Error", Toast.LENGTH_SHORT).show();
                                    }
                                    else if( error instanceof ParseError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Parse Error", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }

                            ){
                                @Override
                                public Map<String, String> getParams(){

                                    Map<String, String> MyData = new HashMap<String, String>();
                                    MyData.put("EMPID", empIdDb );
                                    MyData.put("TYPE","weekoff");
                                    MyData.put("REASON","" );
                                    // Only the latitude string is sent as LOCATION, and it is set
                                    // only by the dealer picker, so for other clients it is null
                                    // here; DISTANCE is always "0".
                                    MyData.put("LOCATION", circleLatDbString);
                                    MyData.put("DISTANCE", "0");
                                    MyData.put("CLIENTID", clientIdDb );
                                    // BRANCHID goes out empty except for client "229", where the
                                    // branch of the dealer picked in the dealer dialog overwrites
                                    // it.
                                    MyData.put("BRANCHID", "" );
                                    if(clientIdDb.equalsIgnoreCase("229")){
                                        MyData.put("BRANCHID", branchIdChanges );
                                    }

                                    System.out.println("XXX param = "+MyData);

                                    return MyData;
                                }
                            };
                            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    30000,
                                    1,
                                    1.0f));

                            MyStringRequest.setShouldCache(false);
                            //Add the request to the RequestQueue.
                            MyRequestQueue.add(MyStringRequest);

                            // Closing the question right after queueing leaves only the progress
                            // dialog on screen while the request runs.
                            dialog.dismiss();

                        }else if (type.equals("Leave")){

                            // Same request as the weekly-off branch; only TYPE and the stored
                            // attendanceType differ.
                            attendanceType="Leave";

                            LeaveServerProgressDialog = ProgressDialog.show(HomeScreen.this, "", "Please Wait...");

                            RequestQueue MyRequestQueue = getRequestQueue();
                            MyRequestQueue.getCache().clear();

                            url = hostFile.addAttendance();

                            System.out.println("Url "+url);

                            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    responseFromVollyLeaveWeeklyOff = response;
                                    System.out.println("AddAttendanceAsyncresponse "+response);
                                    new AddAttendanceAsync().execute();
                                }
                            }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    //This code is executed if there is an error.
                                    LeaveServerProgressDialog.dismiss();
                                    if( error instanceof ServerError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Server Error", Toast.LENGTH_SHORT).show();
                                    }
                                    else if( error instanceof NoConnectionError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Connection Error", Toast.LENGTH_SHORT).show();
                                    }
                                    else if( error instanceof AuthFailureError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                                    }
                                    else if( error instanceof TimeoutError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                                    }
                                    else if( error instanceof NetworkError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Network Error", Toast.LENGTH_SHORT).show();
                                    }
                                    else if( error instanceof ParseError){
                                        error.printStackTrace();
                                        Toast.makeText(HomeScreen.this, "Parse Error", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }

                            ){
                                @Override
                                public Map<String, String> getParams(){

                                    Map<String, String> MyData = new HashMap<String, String>();
                                    MyData.put("EMPID", empIdDb );
                                    MyData.put("TYPE","leave");
                                    MyData.put("REASON","" );
                                    MyData.put("LOCATION", circleLatDbString);
                                    MyData.put("DISTANCE", "0");
                                    MyData.put("CLIENTID", clientIdDb );
                                    MyData.put("BRANCHID", "" );
                                    if(clientIdDb.equalsIgnoreCase("229")){
                                        MyData.put("BRANCHID", branchIdChanges );
                                    }

                                    System.out.println("XXX param = "+MyData);

                                    return MyData;
                                }
                            };
                            MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    30000,
                                    1,
                                    1.0f));

                            MyStringRequest.setShouldCache(false);
                            //Add the request to the RequestQueue.
                            MyRequestQueue.add(MyStringRequest);

                            dialog.dismiss();

                        }

                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }


    /**
     * Reads MSG from the submission reply; on "Success" it records today's choice in
     * weeklyLeaveTable so that a later onCreate on the same day blocks the actions again, and any
     * other message shows a generic apology.
     */
    public class AddAttendanceAsync extends AsyncTask<Void,Void,Void> {

        String message;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject partialDataJsonObject = new JSONObject(responseFromVollyLeaveWeeklyOff);
                message = partialDataJsonObject.getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if("Success".equals(message)) {
                LeaveServerProgressDialog.dismiss();
                Toast.makeText(HomeScreen.this, "Success", Toast.LENGTH_SHORT).show();

                // After a recorded weekly off or leave, present stays allowed while leave and
                // weekly off are blocked; onDutyBoolean is not touched.
                presentBoolean = true;
                leaveBoolean = false;
                weeklyoffBoolean = false;

                // Stored as row "1" with only the day of month as text, for example "5", which is
                // the form onCreate compares against.
                weeklyLeaveData.id="1";
                weeklyLeaveData.attendanceType=attendanceType;
                weeklyLeaveData.date=String.valueOf(dateToday);
                weeklyLeaveDataMapper.add_info(weeklyLeaveData);


            }else{
                LeaveServerProgressDialog.dismiss();
                Toast.makeText(HomeScreen.this, "Sorry for inconvience.We will be back shortly", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * GETs the office location with both ids in the URL; GetOfficeLocationAsync replaces the
     * stored officeLocation row when STATUS is "Y".
     */
    public void getOfficeLocationVolly(String empIdDb) {
        RequestQueue MyRequestQueue = getRequestQueue();
        MyRequestQueue.getCache().clear();

        getofficeurl = hostFile.getOfficeLocation(empIdDb,clientIdDb);
        System.out.println("Url getOfficeLocationVolly ="+getofficeurl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.GET,getofficeurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                responseFromVollyGetOfficeLocation = response;
                System.out.println("XXXofficeLocation "+response);

                // Parsing happens in the AsyncTask, which reads the body from
                // responseFromVollyGetOfficeLocation rather than from a parameter.
                new GetOfficeLocationAsync().execute();
            }
        }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                if( error instanceof ServerError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NoConnectionError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Connection Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof AuthFailureError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof TimeoutError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NetworkError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Network Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof ParseError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Parse Error", Toast.LENGTH_SHORT).show();
                }

            }
        }

        );
        // Error handling here only shows toasts, so a failed lookup keeps whatever office location
        // row was stored before.
        MyStringRequest.setShouldCache(false);
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        //Add the request to the RequestQueue.
        MyRequestQueue.add(MyStringRequest);


    }

    /**
     * GETs today's attendance status with both ids in the URL; TodayStatusAsync parses it into
     * todayStatusArrayList and OOArraylistToday.
     */
    public void todayAttendanceStatusVolly() {
        RequestQueue MyRequestQueue = getRequestQueue();
        MyRequestQueue.getCache().clear();

        todayStatusUrl = hostFile.attendanceStatusToday(empIdDb,clientIdDb);
        System.out.println("Url "+todayStatusUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.GET,todayStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                responseFromVollyTodayStatus = response;
                System.out.println("XXX response= "+response);

                new TodayStatusAsync().execute();
            }
        }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                serverProgressDialog.dismiss();
                // The dialog dismissed just above is the one opened by setfcmVollyRequest, so a
                // failure here also ends that wait.
                if( error instanceof ServerError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NoConnectionError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Connection Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof AuthFailureError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof TimeoutError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NetworkError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Network Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof ParseError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Parse Error", Toast.LENGTH_SHORT).show();
                }

            }
        }

        );
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        MyStringRequest.setShouldCache(false);
        //Add the request to the RequestQueue.
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Adds one coloured marker on the given day, with the month 1-based, at the current time of
     * day. The first substring test that matches picks the colour, so "Present" wins over any
     * later word, and a description matching none gets colour 0.
     */
    public void addEvent(int day, int month, int year, String description) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);


        long timeInMillis = calendar.getTimeInMillis();

        // Colour 0 is kept when no keyword matches, and the marker is still added.
        int color = 0;
        if(description.contains("Present")){
            color = getResources().getColor(R.color.present_color);
        }else if(description.contains("Week off")){

            color = getResources().getColor(R.color.weekend_color);
        }else if(description.contains("Out of Office")){

            color = getResources().getColor(R.color.out_office_color);
        }else if(description.contains("Leave")){

            color = getResources().getColor(R.color.leave_color);
        }else if(description.contains("Half  Leave")){
            color = getResources().getColor(R.color.leave_color);
        }else if(description.contains("Holiday-Republic Day")){

            color = getResources().getColor(R.color.leave_color);
        }else if(description.contains("Holiday")){

            color = getResources().getColor(R.color.leave_color);
        }
        // ev keeps the last marker so HomeAttndStstus knows markers exist and clears them before
        // drawing a new month.
        ev = new Event(color, timeInMillis);
        compactCalendarView.addEvent(ev);
        compactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true);

    }

    /**
     * Parses the monthly reply in the background, then on the main thread copies the rows into
     * arrayListDataServer and rebuilds the list and calendar markers for monthScrollParam and
     * yearScrollParam, or hides
     * the list and asks the user to punch when STATUS is not "Y".
     */
    public class HomeAttndStstus extends AsyncTask<Void,Void,Void> {

        String status,day,description,date,attd_regularise ,travel_regularise,amount;
        ArrayList<HomeScreenDataModel> parsedRows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                JSONObject partialDataJsonObject = new JSONObject(responseFromVollyhome);
                status = partialDataJsonObject.getString("STATUS");

                // Only STATUS "Y" carries a MONTHLYATTD array; for other values the list stays as
                // cleared by the caller.
                if (status.equals("Y")){

                    JSONArray TotalJsonArray = partialDataJsonObject.getJSONArray("MONTHLYATTD");
                    for (int m = 0; m < TotalJsonArray.length(); m++) {

                        JSONObject TotalJsonArrayDataJsonObject = TotalJsonArray.getJSONObject(m);

                         day = TotalJsonArrayDataJsonObject.getString("DAY");
                         description = TotalJsonArrayDataJsonObject.getString("DESCRIPTION");
                         date = TotalJsonArrayDataJsonObject.getString("DATE");
                         attd_regularise = TotalJsonArrayDataJsonObject.getString("ATTD_REGULARIZESTATUS");
                         travel_regularise = TotalJsonArrayDataJsonObject.getString("TRAV_REGULARIZESTATUS");
                         amount = TotalJsonArrayDataJsonObject.getString("AMT");

                         // The constructor takes day, description, date, travel status, attendance
                         // status and amount, in a different order from the reads above.
                         parsedRows.add(new HomeScreenDataModel(day,description,date,travel_regularise,attd_regularise,amount));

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

            arrayListDataServer.clear();
            arrayListDataServer.addAll(parsedRows);

            if ("Y".equals(status)) {

                // Stops a pull-to-refresh spinner if one was started; the flag makes this a
                // one-time stop per refresh.
                if (swiperefreshBoolean) {
                    swipeRefreshLayout.setRefreshing(false);
                    swiperefreshBoolean = false;
                }

                layoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
                // A single-column vertical staggered grid lays out as a plain list; a new manager
                // and adapter are built on every load, and the adapter receives the shared day
                // lists and month parameters, which must already describe the month just fetched.
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(layoutManager);

                // set adapter
                adapter = new HomeScreenScheduleRecyclerAdapter(HomeScreen.this,arrayList_day,arrayList_date,arrayListDataServer,monthScrollParam,yearScrollParam);
                recyclerView.setAdapter(adapter);

                // Markers from the previous month are removed before new ones are drawn.
                if (ev!=null){
                    compactCalendarView.removeAllEvents();
                }

                // Each row's DATE is parsed as a day of month, so it must be a plain integer such
                // as "7"; the marker's month and year come from the scroll parameters, not from
                // the row.
                for (int mn = 0;mn<arrayListDataServer.size();mn++){
                     description = arrayListDataServer.get(mn).getDescription();
                     date = arrayListDataServer.get(mn).getDate();
                     addEvent(Integer.parseInt(date),Integer.parseInt(monthScrollParam),Integer.parseInt(yearScrollParam),description);
                }


                // scroll to bottom
                int scrollPosition = recyclerView.getAdapter().getItemCount() - 1;
                // Scrolls to the last row, for example position 29 when the adapter holds 30 rows.
                recyclerView.smoothScrollToPosition(scrollPosition);

            } else {

                // No data for the month: the list is hidden and a dialog that only closes with Ok
                // tells the user to punch with the '+' button.
                recyclerView.setVisibility(View.GONE);

                if (swiperefreshBoolean) {
                    swipeRefreshLayout.setRefreshing(false);
                    swiperefreshBoolean = false;
                }

                Toast.makeText(HomeScreen.this, "Sorry no attendance found", Toast.LENGTH_SHORT).show();

                AlertDialog.Builder builder = new AlertDialog.Builder(HomeScreen.this);

                builder.setTitle("Message");
                builder.setMessage("Punch your attendance, Click '+' button");
                builder.setCancelable(false);

                // Set up the buttons
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();


            }

        }
    }


    //TODAY ATTENDANCE STATUS ASYNC
    public class TodayStatusAsync extends AsyncTask<Void,Void,Void> {

        /**
         * Fields reused for each parsed value. STATUS "A" carries punch times and WEEKOFF_STATUS,
         * "X" carries punch times plus an out-of-office list, and "V" carries only the list;
         * onPostExecute does nothing, so results are kept only in the two outer lists.
         */
        String status,agenda,contactnumber,visitType,location
                ,dateTime,latitude,longitude,isubmitted,ATTENDANCETYPE
                ,remarks,inTime,inLat,inLng,outTime,outLat,outLng,weekoffStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                JSONObject partialDataJsonObject = new JSONObject(responseFromVollyTodayStatus);
                status = partialDataJsonObject.getString("STATUS");
                if (status.equals("A")){
                    inTime = partialDataJsonObject.getString("IN_TIME").trim();
                    inLat = partialDataJsonObject.getString("IN_LATITUDE").trim();
                    inLng = partialDataJsonObject.getString("IN_LONGITUDE").trim();
                    outTime = partialDataJsonObject.getString("OUT_TIME").trim();
                    outLat = partialDataJsonObject.getString("OUT_LATITUDE").trim();
                    outLng = partialDataJsonObject.getString("OUT_LONGITUDE").trim();
                    weekoffStatus = partialDataJsonObject.getString("WEEKOFF_STATUS").trim();

                    // Values are trimmed as read, so surrounding spaces from the server do not
                    // reach the stored objects.
                    todayStatusArrayList.add(new TodayStatusDataObject(inTime,inLat,inLng,outTime,outLat,outLng," "," ",weekoffStatus));
                }else if (status.equals("X")){

                    inTime = partialDataJsonObject.getString("IN_TIME").trim();
                    inLat = partialDataJsonObject.getString("IN_LATITUDE").trim();
                    inLng = partialDataJsonObject.getString("IN_LONGITUDE").trim();
                    outTime = partialDataJsonObject.getString("OUT_TIME").trim();
                    outLat = partialDataJsonObject.getString("OUT_LATITUDE").trim();
                    outLng = partialDataJsonObject.getString("OUT_LONGITUDE").trim();
                    // WEEKOFF_STATUS is not read for "X", so weekoffStatus is still null when this
                    // object is built.
                    todayStatusArrayList.add(new TodayStatusDataObject(inTime,inLat,inLng,outTime,outLat,outLng," "," ",weekoffStatus));

                    JSONArray ooListArray = partialDataJsonObject.getJSONArray("OOLIST");
                    for (int k = 0; k < ooListArray.length(); k++) {

                        JSONObject visitJson = ooListArray.getJSONObject(k);

                        location = visitJson.getString("LOCATION").trim();
                        visitType = visitJson.getString("VISITTYPE").trim();
                        contactnumber = visitJson.getString("CONTACTNO").trim();
                        agenda = visitJson.getString("AGENDA").trim();
                        remarks = visitJson.getString("REMARKS").trim();
                        dateTime = visitJson.getString("VISITDATE").trim();
                        isubmitted = visitJson.getString("ISSUBMITTED").trim();
                        longitude = visitJson.getString("LONGITUDE").trim();
                        latitude = visitJson.getString("LATITUDE").trim();

                        OOArraylistToday.add(new OOListDatObjectTodayAttendance(location,visitType,
                                contactnumber,agenda,remarks,dateTime,isubmitted,longitude,latitude));

                    }

                }else if (status.equals("V")){

                    // "V" means no punch times, only visits, so todayStatusArrayList is not
                    // touched for this status.
                    JSONArray ooListArray = partialDataJsonObject.getJSONArray("OOLIST");
                    for (int k = 0; k < ooListArray.length(); k++) {

                        JSONObject visitJson = ooListArray.getJSONObject(k);

                        location = visitJson.getString("LOCATION").trim();
                        visitType = visitJson.getString("VISITTYPE").trim();
                        contactnumber = visitJson.getString("CONTACTNO").trim();
                        agenda = visitJson.getString("AGENDA").trim();
                        remarks = visitJson.getString("REMARKS").trim();
                        dateTime = visitJson.getString("VISITDATE").trim();
                        isubmitted = visitJson.getString("ISSUBMITTED").trim();
                        longitude = visitJson.getString("LONGITUDE").trim();
                        latitude = visitJson.getString("LATITUDE").trim();

                        OOArraylistToday.add(new OOListDatObjectTodayAttendance(location,visitType,
                                contactnumber,agenda,remarks,dateTime,isubmitted,longitude,latitude));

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
        }
    }


    //OOLIST DATA get
    public class OutOfficeDetailAsync extends AsyncTask<Void,Void,Void> {

        /**
         * Parses responseFromVollyOODetails; on STATUS "V" it fills OOArraylist with visits read
         * with DATE and SRNO keys. Every branch dismisses serverProgressDialog, so that dialog
         * must exist when this task runs.
         */
        String status,agenda,contactnumber,visitType,location
                ,dateTime,latitude,longitude,isubmitted,srNo
                ,remarks;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                JSONObject partialDataJsonObject = new JSONObject(responseFromVollyOODetails);
                status = partialDataJsonObject.getString("STATUS");

                if (status.equals("V")){

                    JSONArray ooListArray = partialDataJsonObject.getJSONArray("OOLIST");
                    for (int k = 0; k < ooListArray.length(); k++) {

                        JSONObject visitJson = ooListArray.getJSONObject(k);

                        location = visitJson.getString("LOCATION");
                        visitType = visitJson.getString("VISITTYPE");
                        contactnumber = visitJson.getString("CONTACTNO");
                        agenda = visitJson.getString("AGENDA");
                        remarks = visitJson.getString("REMARKS");
                        dateTime = visitJson.getString("DATE");
                        isubmitted = visitJson.getString("ISSUBMITTED");
                        srNo = visitJson.getString("SRNO");
                        longitude = visitJson.getString("LONGITUDE");
                        latitude = visitJson.getString("LATITUDE");

                        OOArraylist.add(new OOListDataModel(location,visitType,
                                contactnumber,agenda,remarks,dateTime,isubmitted,srNo,longitude,latitude));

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

            if (status.equals("V")){
                serverProgressDialog.dismiss();

                for(int i = 0; i< OOArraylist.size(); i++){
                }

                if (presentBoolean){
                    onDutyBoolean = false;
                }else{
                    onDutyBoolean = true;
                }

                // The flags end the same way for every "V" reply: leave blocked, present and
                // on-duty allowed.
                leaveBoolean = false;
                presentBoolean = true;
                onDutyBoolean=true;


            }else  if (status.equals("N")){
                // "N" and any other status allow all three actions again.
                serverProgressDialog.dismiss();
                leaveBoolean=true;
                presentBoolean=true;
                onDutyBoolean=true;
            }else{
                serverProgressDialog.dismiss();
                leaveBoolean = true;
                presentBoolean = true;
                onDutyBoolean=true;
            }
        }
    }

    //OFFICE LOCATION
    public class GetOfficeLocationAsync extends AsyncTask<Void,Void,Void> {

        /**
         * Holds LOCATION, ADDRESS, LATITUDE and LONGITUDE as text; on STATUS "Y" the
         * officeLocation table is emptied and row "1" written again, so after this it holds only
         * the latest location.
         */
        String status,location,address,lat,lng;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {

                JSONObject partialDataJsonObject = new JSONObject(responseFromVollyGetOfficeLocation);
                status = partialDataJsonObject.getString("STATUS");

                if (status.equals("Y")){

                    location = partialDataJsonObject.getString("LOCATION");
                    address = partialDataJsonObject.getString("ADDRESS");
                    lat = partialDataJsonObject.getString("LATITUDE");
                    lng = partialDataJsonObject.getString("LONGITUDE");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (status.equals("Y")){

                // Deleting first keeps the table at one row, since add_info always writes with id
                // "1" here.
                db.deleteAllRow("officeLocation");
                officeLocationData.id="1";
                officeLocationData.address=address;
                officeLocationData.location=location;
                officeLocationData.lat=lat;
                officeLocationData.lng=lng;
                officeLocationDataMapper.add_info(officeLocationData);

            }

        }
    }

    //ID Card

    public void CheckidVolly() {
        // Asks the server whether the ID-card question should be shown; a progress dialog stays up
        // until CheckidAsync or the error listener dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");

        RequestQueue MyRequestQueue = getRequestQueue();
        MyRequestQueue.getCache().clear();


        checkPhotoIDUrl = hostFile.CheckPhotoIDUrl();
        System.out.println("Url "+checkPhotoIDUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, checkPhotoIDUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                checkPhotoIDResponseFromVolly = response;
                System.out.println("XXX response product close= "+response);
                new CheckidAsync().execute();

            }
        }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                progressDialog.dismiss();
                if( error instanceof ServerError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NoConnectionError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Connection Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof AuthFailureError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof TimeoutError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NetworkError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Network Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof ParseError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Parse Error", Toast.LENGTH_SHORT).show();
                }

            }
        }

        ){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String>  MyData = new HashMap<String, String>();
                // Only the two ids are posted; the server decides from them whether to ask.
                MyData.put("EMPID", empIdDb); //Add the data you'd like to send to the server.
                MyData.put("CLIENTID", clientIdDb );
                System.out.println("Param = "+MyData);
                return MyData;
            }
        };
        MyStringRequest.setShouldCache(false);

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));

        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * On ASK "Y" it shows the ID-card question; in both cases it then requests the current month's
     * target totals with TARGETTYPE "VAL" and DATE as two-digit month plus four-digit year.
     */
    public class CheckidAsync extends AsyncTask<Void,Void,Void> {

        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject partialDataJsonObject = new JSONObject(checkPhotoIDResponseFromVolly);
                status = partialDataJsonObject.getString("ASK");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if(status.equalsIgnoreCase("Y")) {

                open();

                // The target request is sent at once, without waiting for the ID-card answer.
                String stringDateee = new SimpleDateFormat("MMyyyy").format(new Date());
                misTotalVolly(stringDateee,"VAL");

            }else{

                String stringDateee = new SimpleDateFormat("MMyyyy").format(new Date());
                misTotalVolly(stringDateee,"VAL");

            }
        }
    }

    /**
     * Outside taps do not close the question; the answer is stored in id_card_String before
     * SaveIDCardVolly sends "Y" or "N", so StockSaveAsync can word its follow-up.
     */
    public void open(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Have you received your ID Card ?");
        dialog.setPositiveButton("Yes", (dialog12, id) -> {
            id_card_String = "Yes";
            SaveIDCardVolly("Y");

        });
        dialog.setNegativeButton("No", (dialog1, id) -> {

            id_card_String = "No";
            SaveIDCardVolly("N");

        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Posts the ID-card answer as ISID together with both ids; failures dismiss the progress
     * dialog and show InterNetDialogBox with a key per error class.
     */
    public void SaveIDCardVolly(String isidparam) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");

        RequestQueue MyRequestQueue = getRequestQueue();
        MyRequestQueue.getCache().clear();

        savePhotoIDUrl = hostFile.SavePhotoIDUrl();
        System.out.println("Url "+savePhotoIDUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, savePhotoIDUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                savePhotoIDResponseFromVolly = response;
                System.out.println("XXX response product close= "+response);
                // StockSaveAsync reads savePhotoIDResponseFromVolly and dismisses progressDialog,
                // which this method opened.
                new StockSaveAsync().execute();

            }
        }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                progressDialog.dismiss();
                if( error instanceof ServerError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"server_error");
                }
                else if( error instanceof NoConnectionError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"");
                }
                else if( error instanceof AuthFailureError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"authentication");
                }
                else if( error instanceof TimeoutError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"time_out");
                }
                else if( error instanceof NetworkError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"network_error");
                }
                else if( error instanceof ParseError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"parse");
                }

            }
        }

        ){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String>  MyData = new HashMap<String, String>();
                MyData.put("EMPID", empIdDb); //Add the data you'd like to send to the server.
                MyData.put("CLIENTID", clientIdDb );
                MyData.put("ISID", isidparam );

                System.out.println("Param = "+MyData);
                return MyData;
            }
        };
        MyStringRequest.setShouldCache(false);

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));

        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * On MSG "Success" it shows a photo instruction that depends on the saved answer, and OKAY
     * opens ISDMainActivity; any other message only shows a toast.
     */
    public class StockSaveAsync extends AsyncTask<Void,Void,Void> {

        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject partialDataJsonObject = new JSONObject(savePhotoIDResponseFromVolly);
                status = partialDataJsonObject.getString("MSG");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if(status.equalsIgnoreCase("Success")) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(HomeScreen.this);
                // The message depends on id_card_String, which open() set before this request was
                // sent.
                if (id_card_String.equalsIgnoreCase("Yes")) {
                    dialog.setMessage("Kindly take your attendance photo along with ID card.");
                } else if (id_card_String.equalsIgnoreCase("No")) {
                    dialog.setMessage("Kindly take a clean attendance photo for your ID card.");
                }
                dialog.setPositiveButton("OKAY", (dialog12, id) -> {

                    Intent i = new Intent(HomeScreen.this,ISDMainActivity.class);
                    startActivity(i);

                });

                AlertDialog alertDialog = dialog.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }else {
                Toast.makeText(HomeScreen.this, "Oops!!Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts EMPID, DATE in MMyyyy form and TARGETTYPE; MisAsync turns the reply into the ongoing
     * target notification.
     */
    public void misTotalVolly(final String stringDate, String targetType) {
        RequestQueue MyRequestQueue = getRequestQueue();
        MyRequestQueue.getCache().clear();

        misTotalUrl = hostFile.misTotalUrl();

        System.out.println("Url mis = "+misTotalUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, misTotalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                misResponseFromVolly = response;
                System.out.println("XXX response mis in home = "+response);

                // Errors here show InterNetDialogBox; no progress dialog is involved, so nothing
                // has to be dismissed.
                new MisAsync().execute();
            }
        }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                if( error instanceof ServerError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"server_error");
                }
                else if( error instanceof NoConnectionError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"");
                }
                else if( error instanceof AuthFailureError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"authentication");
                }
                else if( error instanceof TimeoutError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"time_out");
                }
                else if( error instanceof NetworkError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"network_error");
                }
                else if( error instanceof ParseError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"parse");
                }


            }
        }

        ){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("EMPID", empIdDb); //Add the data you'd like to send to the server.
                MyData.put("DATE", stringDate );
                MyData.put("TARGETTYPE", targetType );

                System.out.println("param mis in home= "+MyData);

                return MyData;
            }
        };
        MyStringRequest.setShouldCache(false);

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        //Add the request to the RequestQueue.
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * STATUS "Y" and "T" read the same five figures, of which only target, achieved and the
     * achieved percentage are shown; any other status still posts the notification with zeros. All
     * three paths act only for client "146".
     */
    public class MisAsync extends AsyncTask<Void,Void,Void> {

        String status,target,achieved,achievedPercetage,balance,balancePercentage;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject partialDataJsonObject = new JSONObject(misResponseFromVolly);
                status = partialDataJsonObject.getString("STATUS");

                if (status.equalsIgnoreCase("Y")){

                    target = partialDataJsonObject.getString("TARGET");
                    achieved = partialDataJsonObject.getString("ACHIEVED");
                    achievedPercetage = partialDataJsonObject.getString("ACHIEVEDPER");
                    balance = partialDataJsonObject.getString("BALANCE");
                    balancePercentage = partialDataJsonObject.getString("BALANCEPER");

                }else if (status.equalsIgnoreCase("T")){

                    target = partialDataJsonObject.getString("TARGET");
                    achieved = partialDataJsonObject.getString("ACHIEVED");
                    achievedPercetage = partialDataJsonObject.getString("ACHIEVEDPER");
                    balance = partialDataJsonObject.getString("BALANCE");
                    balancePercentage = partialDataJsonObject.getString("BALANCEPER");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(status.equalsIgnoreCase("Y")) {

                if (clientIdDb.equalsIgnoreCase("146")){
                    Intent in = new Intent(HomeScreen.this,MisIsdBoseActivity.class);
                    showNotification(HomeScreen.this,in,target,achieved,achievedPercetage);
                }

            }
            else if(status.equalsIgnoreCase("T")) {

                if (clientIdDb.equalsIgnoreCase("146")){
                    Intent in = new Intent(HomeScreen.this,MisIsdBoseActivity.class);
                    showNotification(HomeScreen.this,in,target,achieved,achievedPercetage);
                }

            }else {

                if (clientIdDb.equalsIgnoreCase("146")){
                    Intent in = new Intent(HomeScreen.this,MisIsdBoseActivity.class);
                    showNotification(HomeScreen.this,in,"0","0","0");
                }

            }
        }
    }

    /**
     * Replaces notification id 1 with a custom layout: target "5000", achieved "2000" and
     * percentage "40" show as "Target: ₹5000" and "Achieved : ₹2000( 40% )". It is ongoing and not
     * auto-cancelled, so it stays until cancelled in code, and tapping it opens the given intent.
     */
    public void showNotification(Context context, Intent intent,String  target,String  ache,String achivedPer) {

        int mNotificationId = 1;
        // Cancelling first removes the earlier copy so the new figures replace it under the same
        // id.
        cancelNotification(context, mNotificationId);

        RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.activity_permanent_notification);
        remoteViews.setTextViewText(R.id.permanent_target_value, "Target: ₹"+target);
        remoteViews.setTextViewText(R.id.permanent_ache_value, "Achieved : ₹"+ache+"( "+achivedPer+"% )");

        // Get an instance of the NotificationManager service

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);


        // Channels exist from API 26; calling this again with "channel-01" keeps the existing
        // channel, so the call can run on every update.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Build the notification object with the remote view
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(remoteViews)
                .setAutoCancel(false).setOngoing(true);

        // The stack builder wraps the intent so the tap starts it with its own back stack; request
        // code 0 with FLAG_UPDATE_CURRENT makes later calls update the same pending intent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // Notify
        notificationManager.notify(mNotificationId, mBuilder.build());

    }

    /**
     * Static helper that removes a posted notification by id; showNotification calls it before
     * posting.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
    }

    /**
     * Registers the device token and app version for the employee through a GET with all values in
     * the URL; it opens serverProgressDialog, which SetFCMKey closes on any MSG and the error
     * listener closes on failure.
     */
    public void setfcmVollyRequest(final String empIdk, String fcmId, String app_version,String clientIdKey) {
        serverProgressDialog = ProgressDialog.show(this, "", "Please Wait...");

        RequestQueue MyRequestQueue = getRequestQueue();
        MyRequestQueue.getCache().clear();

        setfcm_url = hostFile.setFcmDetail(empIdk, fcmId, app_version,clientIdKey);

        System.out.println("Url "+setfcm_url);

        StringRequest MyStringRequest = new StringRequest(Request.Method.GET, setfcm_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                setfcm_responseFromVolly = response;
                System.out.println("XXX response fcm= "+response);
                // The reply body is handed over through setfcm_responseFromVolly, which SetFCMKey
                // reads in the background.
                new HomeScreen.SetFCMKey().execute();
            }
        }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                serverProgressDialog.dismiss();
                if( error instanceof ServerError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"server_error");
                }
                else if( error instanceof NoConnectionError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"");
                }
                else if( error instanceof AuthFailureError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"authentication");
                }
                else if( error instanceof TimeoutError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"time_out");
                }
                else if( error instanceof NetworkError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"network_error");
                }
                else if( error instanceof ParseError){
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(HomeScreen.this,"parse");
                }

            }
        }

        );
        MyStringRequest.setShouldCache(false);

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        //Add the request to the RequestQueue.
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Reads MSG from the token reply; the result is only logged, and the progress dialog is
     * dismissed on both outcomes.
     */
    public class SetFCMKey extends AsyncTask<Void,Void,Void> {

        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject partialDataJsonObject = new JSONObject(setfcm_responseFromVolly);
                msg = partialDataJsonObject.getString("MSG").trim();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(msg.equals("Success")) {
                System.out.println("Success");
                serverProgressDialog.dismiss();
            }else {
                System.out.println("Something went wrong");
                serverProgressDialog.dismiss();
            }
        }
    }

    /**
     * Looks up the token stored for the employee; GetFCMKey only logs whether STATUS was "Y".
     */
    public void getfcmVollyRequest(final String empIdk) {
        RequestQueue MyRequestQueue = getRequestQueue();
        MyRequestQueue.getCache().clear();

        getfcm_url = hostFile.getFcmDetail(empIdk);

        System.out.println("Url "+getfcm_url);

        StringRequest MyStringRequest = new StringRequest(Request.Method.GET, getfcm_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getfcm_responseFromVolly = response;
                System.out.println("XXX response getfcm= "+response);
                new HomeScreen.GetFCMKey().execute();
            }
        }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                if( error instanceof ServerError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NoConnectionError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Connection Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof AuthFailureError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof TimeoutError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NetworkError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Network Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof ParseError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Parse Error", Toast.LENGTH_SHORT).show();
                }

            }
        }

        );
        MyStringRequest.setShouldCache(false);
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        //Add the request to the RequestQueue.
        MyRequestQueue.add(MyStringRequest);
    }

    public class GetFCMKey extends AsyncTask<Void,Void,Void> {

        /**
         * device_id and app_version here are the task's own fields, separate from the activity's
         * app_version.
         */
        String status, device_id, app_version;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject partialDataJsonObject = new JSONObject(getfcm_responseFromVolly);
                status = partialDataJsonObject.getString("STATUS").trim();

                if (status.equals("Y")) {

                    device_id = partialDataJsonObject.getString("DEVICEID").trim();
                    app_version = partialDataJsonObject.getString("APPVERSION").trim();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if(status.equals("Y")) {
                System.out.println("Success");
            }else {
                System.out.println("Something went wrong");
            }
        }
    }


    /**
     * The superclass is never called, so back never closes the screen in the usual way: the first
     * press shows a toast and arms exit for three seconds, and a second press within that window
     * ends the task. An open drawer is closed by the same press that arms exit.
     */
    @Override
    public void onBackPressed() {

        try{

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            if(exit){
                finishAffinity();
            }
            else{
                Toast.makeText(this, "Press again to exit "+this.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                exit = true;
                // Resets exit after 3000 ms on the main thread's handler, so a slower second press
                // counts as a first press again.
                new Handler().postDelayed(() -> exit=false,3*1000);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts CLIENTID to fetch the newest published version and its download link;
     * ForceDownloadAysnc decides whether to demand an update.
     */
    public void forceDownload() {
        RequestQueue MyRequestQueue = getRequestQueue();
        MyRequestQueue.getCache().clear();

        forceDownloadUrl = hostFile.forceDownloadLink();

        System.out.println("Url mis = "+misTotalUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, forceDownloadUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                forceDownloadResponseFromVolly = response;
                System.out.println("XXX response mis in home = "+response);

                new ForceDownloadAysnc().execute();
            }
        }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                if( error instanceof ServerError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NoConnectionError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Connection Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof AuthFailureError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof TimeoutError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NetworkError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Network Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof ParseError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Parse Error", Toast.LENGTH_SHORT).show();
                }

            }
        }

        ){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> MyData = new HashMap<String, String>();
                // The version check is per client, so only CLIENTID is sent.
                MyData.put("CLIENTID", clientIdDb);

                System.out.println("param = "+MyData);

                return MyData;
            }
        };
        MyStringRequest.setShouldCache(false);

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        //Add the request to the RequestQueue.
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Compares the server's VERSION with the installed versionName and, when the installed one is
     * lower, shows an update dialog with the server's LINK.
     */
    public class ForceDownloadAysnc extends AsyncTask<Void,Void,Void> {

        String status,version,link;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject partialDataJsonObject = new JSONObject(forceDownloadResponseFromVolly);
                status = partialDataJsonObject.getString("STATUS");

                if (status.equalsIgnoreCase("Y")) {
                    version = partialDataJsonObject.getString("VERSION");
                    link = partialDataJsonObject.getString("LINK");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (status.equalsIgnoreCase("Y")) {
                try {
                    // Both version names are parsed as floats, so server "2.5" against installed
                    // "2.4" shows the dialog; a name that is not a plain number throws and is
                    // caught below, and then no dialog appears.
                    float serverVersion = Float.parseFloat(version);
                    PackageInfo packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    float installedVersion = Float.parseFloat(packageinfo.versionName);
                    if (installedVersion < serverVersion) {
                        // Back presses and outside taps do not close it; Update opens LINK with
                        // ACTION_VIEW, and as a standard dialog button it also closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeScreen.this);
                        builder.setMessage("New version is available.Please update latest version.");
                        builder.setPositiveButton("Update", (dialog, which) -> {

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(link));
                            startActivity(i);

                        });
                        AlertDialog alertdialog = builder.create();
                        alertdialog.show();
                        alertdialog.setCancelable(false);
                        alertdialog.setCanceledOnTouchOutside(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("Version: " + version);
            }
        }
    }

    /**
     * Fetches the dealers mapped to this employee and client, rebuilds dealerList and dealerName
     * in matching order and opens the picker. A STATUS other than "Y" shows "Dealer not found",
     * and any exception while parsing is dropped without a message.
     */
    public void getMappedDealer() {
        RequestQueue MyRequestQueue = getRequestQueue();
        MyRequestQueue.getCache().clear();
        // Both lists are cleared before the request so a second tap does not show dealers twice.
        dealerList.clear();
        dealerName.clear();


        mappedDealerUrl = hostFile.tataPlayPdi();

        System.out.println("getMappedDelaerList "+mappedDealerUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, mappedDealerUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mappedDealerResponseFromVolly = response;
                System.out.println("getMappedDelaerList "+response);

                try {
                    JSONObject jsonObject = new JSONObject(mappedDealerResponseFromVolly);
                    if (jsonObject.getString("STATUS").equalsIgnoreCase("Y")){
                        // After the loop st3 and str2 hold the last dealer's latitude and
                        // longitude; str2 first holds a name and is then reused for the longitude.
                        String str2="";String st3="";

                        JSONArray dealerMappedArray = jsonObject.getJSONArray("getStoreMapped");

                        for (int i = 0; i < dealerMappedArray.length(); i++) {
                            DealerModel dealerModel = new DealerModel();
                            JSONObject dealeListJsonObject = dealerMappedArray.getJSONObject(i);

                            str2 = dealeListJsonObject.getString("DEALERNAME");

                            dealerModel.setDealeId(dealeListJsonObject.getString("DEALERID"));
                            dealerModel.setDealeName(dealeListJsonObject.getString("DEALERNAME"));
                            dealerModel.setBranchId(dealeListJsonObject.getString("BRANCHID"));
                            dealerModel.setLattitute(dealeListJsonObject.getString("LATITUDE"));
                            dealerModel.setLongitute(dealeListJsonObject.getString("LONGITUDE"));
                            dealerList.add(dealerModel);
                            dealerName.add(str2);

                            st3 = dealerList.get(i).getLattitute();
                            str2 = dealerList.get(i).getLongitute();

                        }


                        selecteDealerDialog(dealerName,st3,str2);
                    }else {
                        Toast.makeText(HomeScreen.this, "Dealer not found", Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){

                }

            }
        }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                if( error instanceof ServerError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NoConnectionError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Connection Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof AuthFailureError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof TimeoutError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof NetworkError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Network Error", Toast.LENGTH_SHORT).show();
                }
                else if( error instanceof ParseError){
                    error.printStackTrace();
                    Toast.makeText(HomeScreen.this, "Parse Error", Toast.LENGTH_SHORT).show();
                }


            }
        }

        ){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("EMPID", empIdDb);
                MyData.put("CLIENTID", clientIdDb );

                System.out.println("param = "+MyData);

                return MyData;
            }
        };
        MyStringRequest.setShouldCache(false);

        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        //Add the request to the RequestQueue.
        MyRequestQueue.add(MyStringRequest);
    }


    /**
     * Shows a centred, full-width dialog with an autocomplete list of dealer names. Picking a name
     * records the dealer and branch ids and writes the dealer's coordinates into the
     * officeLocation row; OK writes the dealer id into the login row and, when the text box is not
     * empty, opens ISDMainActivity.
     */
    public void  selecteDealerDialog(ArrayList<String> dealerNames,String lat,String lan){
        System.out.println("aaaaaa");
        final Dialog dialog = new Dialog(HomeScreen.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.select_dealerialog, null);
        dialog.setContentView(dialogLayout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the dialog's own controls close it, since outside taps are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //declare all the controls
        reasonList.clear();
        distributor_autocomplete = (AutoCompleteTextView) dialog.findViewById(R.id.distributor_autocomplete);
        ok = (Button) dialog.findViewById(R.id.ok);


        // Dropdown rows show centred grey text, with the first row in plain gray; the closed field
        // shows centred 14sp text.
        ArrayAdapter myAdapter = new ArrayAdapter<String>(HomeScreen.this, android.R.layout.simple_spinner_dropdown_item, dealerNames) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setTextSize(14f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                return mView;
            }
        };
        distributor_autocomplete.setAdapter(myAdapter);
        // A tap shows the full list without typing; setThreshold(1) below makes one typed
        // character enough to filter it.
        distributor_autocomplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distributor_autocomplete.showDropDown();
            }
        });

        distributor_autocomplete.setThreshold(1);

        distributor_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View item, final int position, final long id) {
                final Object o = parent.getItemAtPosition(position);
                // The dealer is found by exact name; with duplicate names every match runs the
                // body and the last one's ids are kept.
                if (o instanceof String && o instanceof String) {
                    final String selecteDealer = (String) o;
                    Log.e("selectedDealerName", "" + selecteDealer);
                    for (int z = 0; z <dealerList.size(); z++) {
                        if (dealerList.get(z).getDealeName().equals(selecteDealer)) {

                            distributerId = dealerList.get(z).getDealeId();
                            branchIdChanges = dealerList.get(z).getBranchId();
                            // The dealer's latitude is also written into the address and location
                            // columns; the row is then read back to fill the circle coordinates
                            // sent as LOCATION with submissions.
                            db.deleteAllRow("officeLocation");
                            officeLocationData.id="1";
                            officeLocationData.address=dealerList.get(z).getLattitute();
                            officeLocationData.location=dealerList.get(z).getLattitute();
                            officeLocationData.lat=dealerList.get(z).getLattitute();
                            officeLocationData.lng=dealerList.get(z).getLongitute();
                            officeLocationDataMapper.add_info(officeLocationData);

                            if (db.data_exists("officeLocation")) {
                                officeLocationData = officeLocationDataMapper.getInfo("1");
                                circleLatDbString = officeLocationData.lat;
                                circleLngDbString = officeLocationData.lng;

                                System.out.println("XXXX office location = " +officeLocationData );
                                System.out.println("XXXX circle lat db = "+circleLatDbString);
                                System.out.println("XXXX circle lng db = "+circleLngDbString);

                                // Parsing needs numeric coordinate text; a value that is not a
                                // number throws NumberFormatException here.
                                if (!isMissingCoordinate(circleLatDbString) && !isMissingCoordinate(circleLngDbString)) {
                                    circleLatDbdouble = Double.parseDouble(circleLatDbString.trim());
                                    circleLngDbdouble = Double.parseDouble(circleLngDbString.trim());
                                }

                            }
                            System.out.println("XXXX SelectPos  ssssssssss= "+dealerList.get(z).getLattitute());
                            Log.e("SelectPos",""+dealerList.get(z).getLattitute());
                            Log.e("Select_Pos",""+dealerList.get(z).getLongitute());
                            if (isMissingCoordinate(dealerList.get(z).getLattitute()) || isMissingCoordinate(dealerList.get(z).getLongitute())) {

                                Toast.makeText(HomeScreen.this, "Dealer location not found !!", Toast.LENGTH_SHORT).show();
                                finish();
                            }else {

                                // Writes the single officeLocation row again with the same
                                // coordinates as above.
                                db.deleteAllRow("officeLocation");
                                officeLocationData.id="1";
                                officeLocationData.address=dealerList.get(z).getLattitute();
                                officeLocationData.location=dealerList.get(z).getLattitute();
                                officeLocationData.lat=dealerList.get(z).getLattitute();
                                officeLocationData.lng=dealerList.get(z).getLongitute();
                                officeLocationDataMapper.add_info(officeLocationData);
                            }
                        } else {
                            Log.e("distributerId_not", "" + distributerId);
                        }
                    }

                    // The picked name goes into the box with the cursor at its end, and then the
                    // name list passed in, which is dealerName, is emptied.
                    distributor_autocomplete.setText(selecteDealer);
                    distributor_autocomplete.setSelection(distributor_autocomplete.getText().length());
                    dealerNames.clear();
                }
            }
        });

        // When focus leaves the box, its text must equal one adapter entry exactly, case included;
        // otherwise a toast is shown and the box is emptied.
        distributor_autocomplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    final String val = distributor_autocomplete.getText().toString();

                    final ListAdapter adapter = distributor_autocomplete.getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        final String item = adapter.getItem(i).toString();
                        if (val.compareTo(item) == 0) {
                            return;
                        }
                    }
                    Toast.makeText(HomeScreen.this, "Dealer not found.",
                            Toast.LENGTH_SHORT).show();

                    distributor_autocomplete.setText("");
                }
            }
        });


        // An empty box keeps the dialog open. Otherwise the login row is deleted and rewritten with
        // the same employee and client ids plus distributerId, read back into the fields, and the
        // dialog closes and ISDMainActivity starts with the dealer id already stored.
        ok.setOnClickListener(view -> {

            if (distributor_autocomplete.getText().toString().trim().equalsIgnoreCase("")){
                Toast.makeText(HomeScreen.this, "Please select a dealer", Toast.LENGTH_SHORT).show();
                return;
            }

            //insert data to database
            db.deleteAllRow("UserLogin");
            loginData.id = "1";
            loginData.user_id = empIdDb;
            loginData.client_id = clientIdDb;
            loginData.dealer_id = distributerId;
            loginDataMapper.add_info(loginData);

            if (db.data_exists("UserLogin")) {
                loginData = loginDataMapper.getInfo("1");
                empIdDb=loginData.user_id;
                clientIdDb=loginData.client_id;
                distributerId = loginData.dealer_id;
                System.out.println("XXXXdealerId = "+distributerId);
            }

            dialog.dismiss();
            Intent i = new Intent(HomeScreen.this, ISDMainActivity.class);
            startActivity(i);

        });



    }


}
