package dravarel.com.attendance.ISDScreen;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.OfficeLocationData;
import dravarel.com.attendance.DatabasePackage.OfficeLocationDataMapper;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ISDMainActivity extends AppCompatActivity implements
                        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
                        LocationListener, ResultCallback {

    boolean hasSignOff;
    Boolean moodSelectionBoolean;
    Toolbar toolbar;
    TextView toolbar_title, toolbar_right_text;

    private RadioButton storeCloseRadio, marketCloseRadio, store19CloseRadio, storeopen_1, storeopen_2, storeopen_3;


    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();

    LinearLayout bottomBarreasonLinear, bottomBarAgendaLinear, bottomBarholidayMarketCloseRemarkLinear;
    EditText bottomBarLeaveReasonEdittext, bottomBarTrainingAgendaEdittext, bottomBarTrainingRemarkEdittext, bottomBarholidayMarketCloseRemarkEdittext;
    LinearLayout bottomBarleaveCircleLayout, bottomBartrainingCircleLayout, bottomBarweekoffCircleLayout, bottomBarmarketcloseCircleLayout, bottomBarOnDutyCircleLayout, bottomBarHolidayCircleLayout;
    TextView locationTextview, bottomBarDateTextview, bottomBarCheckinTimeTextview, bottomBarCheckoutTimeTextview, bottomBarMorningTextview, bottomBarEveningTextview;

    SupportMapFragment mapFragment;

    LinearLayout attendanceCircleColorLayout, leaveCircleColorLayout, marketcloseCircleColorLayout, trainingCircleColorLayout, weekoffCircleColorLayout, ondutyCircleColorLayout;

    LinearLayout bottomBarattendanceChecinChekoutLinear, bottomBarSaveButton, bottomBarattendanceCircleLayout;
    LinearLayout bottomHolidayLayout;
    LinearLayout morningLayout, eveningLayout;

    CircleImageView morningPic, eveningPic;

    int REQUEST_CAMERA;

    Uri imageUri;
    File folder, destination;
    File file;
    String filePath, filenameParam;

    Bitmap upload;
    String attendanceTypeForDoneButton, attendanceTypeParam, dateParam, latParam, lngParam, moodParam, empIdDb, empNameDb, circleLatDbString, circleLngDbString, clientIdDb, isTL, thnakuRemarks,app_version;
    double circleLatDbdouble, circleLngDbdouble;

    boolean morningPicAtttendanceBoolean, morningPicBoolean, eveningPicBoolean;

    ProgressDialog progressDialog;

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;

    ArrayList<MostThankedEmpDM> dealernameArrayList;

    String dealerCodeResponseFromVolly, dealerCodeUrl;
    HostFile hostFile;

    Database db;

    Dialog outOfOfficeDynamicDialog;

    LoginData loginData;
    LoginDataMapper loginDataMapper;

    OfficeLocationData officeLocationData;
    OfficeLocationDataMapper officeLocationDataMapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isdmain);


        storeCloseRadio = (RadioButton) findViewById(R.id.storeCloseRadio);
        marketCloseRadio = findViewById(R.id.marketCloseRadio);
        store19CloseRadio = findViewById(R.id.store19CloseRadio);
        storeopen_1 = findViewById(R.id.storeopen_1);
        storeopen_2 = findViewById(R.id.storeopen_2);
        storeopen_3 = findViewById(R.id.storeopen_3);

        bottomBarattendanceCircleLayout = (LinearLayout) findViewById(R.id.isd_attendance_layout);
        bottomBarSaveButton = (LinearLayout) findViewById(R.id.isd_save_button);
        attendanceCircleColorLayout = findViewById(R.id.bottombar_attendance_circle_color_layout);

        interNetDialogBox.internetDialogBox(this, "");

        // Employee, name, client and team-lead values come only from the stored login row with key
        // "1"; when no "UserLogin" row exists they stay null, and the client-id checks below call
        // equalsIgnoreCase on them directly.
        if (db.data_exists("UserLogin")){
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;
            isTL = loginData.isTl;
            System.out.println("XXXX clientIdDb id = " + clientIdDb);
        }

        FirebaseCrashlytics.getInstance().setUserId(empIdDb);

        // For this group of client ids, only a team lead (isTL equal to "Y", any case) gets an
        // enabled, visible save button and an active blue attendance circle. Everyone else in the
        // group has both turned grey and disabled. Client ids outside the group always get the
        // enabled layout.
        if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5") || clientIdDb.equalsIgnoreCase("222") ||clientIdDb.equalsIgnoreCase("146")|| clientIdDb.equalsIgnoreCase("157")||clientIdDb.equalsIgnoreCase("152")||clientIdDb.equalsIgnoreCase("194")) {
            if (isTL.equalsIgnoreCase("Y")) {
                System.out.println("istl y");
                bottomBarSaveButton.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_round));
                bottomBarSaveButton.setEnabled(true);
                bottomBarSaveButton.setVisibility(View.VISIBLE);
                bottomBarattendanceCircleLayout.setEnabled(true);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
            } else {
                bottomBarSaveButton.setBackground(getResources().getDrawable(R.drawable.rectangle_grey));
                bottomBarSaveButton.setEnabled(false);
                bottomBarSaveButton.setVisibility(View.GONE);
                bottomBarattendanceCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
            }
        } else {


            bottomBarSaveButton.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_round));
            bottomBarSaveButton.setEnabled(true);
            bottomBarSaveButton.setVisibility(View.VISIBLE);
            bottomBarattendanceCircleLayout.setEnabled(true);
            attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
            System.out.println("xxxxxxxxxxxxx333333333333333333");
        }


        //find fragment id
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.isd_map_fragment);

        morningPic = findViewById(R.id.isd_morning_circle_imageview);
        eveningPic = findViewById(R.id.isd_evening_circle_imageview);


        //find layout id & text view
        locationTextview = findViewById(R.id.isd_bottom_bar_location_text);
        bottomBarDateTextview = findViewById(R.id.isd_bottom_bar_date_time);
        morningLayout = findViewById(R.id.isd_bottom_bar_morning_layout);
        eveningLayout = findViewById(R.id.isd_bottom_bar_evening_layout);
        bottomBarMorningTextview = findViewById(R.id.isd_morning_textview);
        bottomBarEveningTextview = findViewById(R.id.isd_evening_textview);
        bottomBarCheckinTimeTextview = findViewById(R.id.isd_bottom_bar_checkin_time);
        bottomBarCheckoutTimeTextview = findViewById(R.id.isd_bottom_bar_checkout_time);

        //bottom bar layout circle
        bottomBarleaveCircleLayout = findViewById(R.id.isd_leave_layout);
        bottomBartrainingCircleLayout = findViewById(R.id.isd_training_layout);
        bottomBarweekoffCircleLayout = findViewById(R.id.isd_weekOff_layout);
        bottomBarmarketcloseCircleLayout = findViewById(R.id.isd_marketclose_layout);
        bottomBarOnDutyCircleLayout = findViewById(R.id.isd_out_of_office_layout);


        //bottom bar layout
        bottomBarattendanceChecinChekoutLinear = findViewById(R.id.isd_attendance_linear_layout);
        bottomBarreasonLinear = findViewById(R.id.isd_reason_layout);
        bottomBarAgendaLinear = findViewById(R.id.isd_training_agenda_layout);
        bottomBarholidayMarketCloseRemarkLinear = findViewById(R.id.isd_holiday_marketclose_remark);
        bottomBarHolidayCircleLayout = findViewById(R.id.bottombar_circle_color_layout);
        bottomHolidayLayout = findViewById(R.id.bottombar_holiday_circle_color_layout);



        //bottom bar layout edittext
        bottomBarholidayMarketCloseRemarkEdittext = findViewById(R.id.isd_holiday_marketclose_remark_edittext);
        bottomBarLeaveReasonEdittext = findViewById(R.id.isd_reason_edittext);
        bottomBarTrainingAgendaEdittext = findViewById(R.id.isd_training_agenda_edittext);
        bottomBarTrainingRemarkEdittext = findViewById(R.id.isd_training_remark_edittext);
        leaveCircleColorLayout = findViewById(R.id.bottombar_leave_circle_color_layout);
        marketcloseCircleColorLayout = findViewById(R.id.bottombar_marketclose_circle_color_layout);
        trainingCircleColorLayout = findViewById(R.id.bottombar_training_circle_color_layout);
        weekoffCircleColorLayout = findViewById(R.id.bottombar_weekoff_circle_color_layout);
        ondutyCircleColorLayout = findViewById(R.id.bottombar_onduty_circle_color_layout);

        //toolbar Layout
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_right_text = toolbar.findViewById(R.id.toolbar_right_text);
        toolbar_title.setText("Daily Attendance");

        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.isd_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            app_version = pInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences fcmSp = getSharedPreferences("FCM_Detail", Context.MODE_PRIVATE);
        String fcmIdSP = fcmSp.getString("fcm_id","");
        System.out.println("VV fcm = "+fcmIdSP);

        if (db.data_exists("officeLocation")) {
            officeLocationData = officeLocationDataMapper.getInfo("1");
            circleLatDbString = officeLocationData.lat;
            circleLngDbString = officeLocationData.lng;
            System.out.println("XXXX office location = " + officeLocationData);
            System.out.println("XXXX circle lat db = " + circleLatDbString);
            System.out.println("XXXX circle lng db = " + circleLngDbString);
            // The office coordinates are stored as text and trimmed before parsing, so stray
            // spaces around a stored value still parse. A non-numeric value throws
            // NumberFormatException here and stops onCreate.
            circleLatDbdouble = Double.parseDouble(circleLatDbString.trim());
            circleLngDbdouble = Double.parseDouble(circleLngDbString.trim());
        }

        // The holiday circle is shown only for client id "239" and hidden for every other client.
        if (clientIdDb.equalsIgnoreCase("239")){
            bottomHolidayLayout.setVisibility(View.VISIBLE);
        } else {
            bottomHolidayLayout.setVisibility(View.GONE);
        }

        //get and setText date in format

        Date c = new Date();
        // The date is shown as dd-MM-yyyy and sent with the dashes removed. For example,
        // 05-03-2024 becomes "05032024". The request calls below read dateParam, so it must be set
        // before them.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = sdf.format(c);
        dateParam = formattedDate.replaceAll("-", "");
        misVolly();
        todayAttendanceStatusVolly();
        bottomBarDateTextview.setText(formattedDate);


        //Bottom bar attendance layout on click listener
        bottomBarattendanceCircleLayout.setOnClickListener(v -> {
            // This client list differs from the one at the top of onCreate: it leaves out "152"
            // and "157". Only these clients get a "Please wait" dialog when the circle is tapped.
            // The dialog is assigned to the shared progressDialog field, which later handlers
            // dismiss.
            if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5") || clientIdDb.equalsIgnoreCase("222") ||clientIdDb.equalsIgnoreCase("146")||clientIdDb.equalsIgnoreCase("194")) {
                progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please wait...");
            }
            bottomBarattendanceChecinChekoutLinear.setVisibility(View.VISIBLE);
            bottomBarSaveButton.setVisibility(View.VISIBLE);
            bottomBarreasonLinear.setVisibility(View.GONE);
            bottomBarAgendaLinear.setVisibility(View.GONE);
            bottomBarholidayMarketCloseRemarkLinear.setVisibility(View.GONE);
            // The save button branches on attendanceTypeForDoneButton. Each circle handler
            // therefore has to set it before save is pressed, or save finds it null.
            attendanceTypeForDoneButton = "attendance";
            interNetDialogBox.internetDialogBox(this, "");

        });


        //Bottom bar leave layout on click listener
        bottomBarleaveCircleLayout.setOnClickListener(v -> {
            if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5") || clientIdDb.equalsIgnoreCase("222") ||clientIdDb.equalsIgnoreCase("146")||clientIdDb.equalsIgnoreCase("194")) {
                progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please wait...");
            }
            bottomBarattendanceChecinChekoutLinear.setVisibility(View.GONE);
            bottomBarreasonLinear.setVisibility(View.GONE);
            bottomBarSaveButton.setVisibility(View.GONE);
            bottomBarAgendaLinear.setVisibility(View.GONE);
            bottomBarholidayMarketCloseRemarkLinear.setVisibility(View.GONE);
            // Leave, training, week off and market close send no photo. The file fields are reset
            // to a single space and null so a photo picked earlier is not carried into these
            // submissions.
            filePath = " ";
            file = null;
            filenameParam = " ";
            attendanceTypeForDoneButton = "leave";
            // Leave has no save step. The confirmation dialog is its only submit path, and the
            // save button stays hidden.
            alertDialogSure(this, "you are on Leave", "");
            attendanceTypeParam = "leave";
            interNetDialogBox.internetDialogBox(this, "");

        });


        //Bottom bar training layout on click listener
        bottomBartrainingCircleLayout.setOnClickListener(v -> {
            if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5")|| clientIdDb.equalsIgnoreCase("222") ||clientIdDb.equalsIgnoreCase("146")||clientIdDb.equalsIgnoreCase("194")) {
                progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please wait...");
            }
            bottomBarattendanceChecinChekoutLinear.setVisibility(View.GONE);
            bottomBarreasonLinear.setVisibility(View.GONE);
            bottomBarSaveButton.setVisibility(View.VISIBLE);
            bottomBarAgendaLinear.setVisibility(View.VISIBLE);
            bottomBarholidayMarketCloseRemarkLinear.setVisibility(View.GONE);
            attendanceTypeForDoneButton = "training";
            filePath =" ";
            file =null;
            filenameParam =" ";
            attendanceTypeParam = "training";
            interNetDialogBox.internetDialogBox(this, "");

        });


        //Bottom bar week off layout on click listener
        bottomBarweekoffCircleLayout.setOnClickListener(v -> {
            if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5") || clientIdDb.equalsIgnoreCase("222") ||clientIdDb.equalsIgnoreCase("146")||clientIdDb.equalsIgnoreCase("194")) {
                progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please wait...");
            }
            bottomBarattendanceChecinChekoutLinear.setVisibility(View.GONE);
            bottomBarreasonLinear.setVisibility(View.GONE);
            bottomBarAgendaLinear.setVisibility(View.GONE);
            bottomBarSaveButton.setVisibility(View.GONE);
            bottomBarholidayMarketCloseRemarkLinear.setVisibility(View.GONE);
            filePath =" ";
            file =null;
            filenameParam =" ";
            // The label "week off" here differs from the request value "weekoff". The save button
            // has no "week off" branch; this type is submitted only through the confirmation
            // dialog.
            attendanceTypeForDoneButton = "week off";
            attendanceTypeParam = "weekoff";
            alertDialogSure(this, "you are on Weekly Off", " ");
            interNetDialogBox.internetDialogBox(this, "");

        });


        //bottom bar market close layout on click listener
        bottomBarmarketcloseCircleLayout.setOnClickListener(v -> {
            if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("146")||clientIdDb.equalsIgnoreCase("194")) {
                progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please wait...");
            }
            bottomBarattendanceChecinChekoutLinear.setVisibility(View.GONE);
            bottomBarreasonLinear.setVisibility(View.GONE);
            bottomBarAgendaLinear.setVisibility(View.GONE);
            bottomBarholidayMarketCloseRemarkLinear.setVisibility(View.VISIBLE);
            bottomBarSaveButton.setVisibility(View.VISIBLE);
            filePath =" ";
            file =null;
            filenameParam =" ";
            attendanceTypeForDoneButton = "market close";
            attendanceTypeParam = "market close";
            interNetDialogBox.internetDialogBox(this, "");

            //Store close radio button click listener
            storeCloseRadio.setOnClickListener(view -> {
                storeCloseRadio.setChecked(true);
                marketCloseRadio.setChecked(false);
                storeopen_2.setChecked(false);
                storeopen_3.setChecked(false);
                store19CloseRadio.setChecked(false);
                storeopen_1.setChecked(false);
                // The trimmed text of the chosen radio button is passed along as the remark for
                // the market-close submission.
                alertDialogSure(ISDMainActivity.this, "market is closed today", storeCloseRadio.getText().toString().trim());
                interNetDialogBox.internetDialogBox(this, "");
            });

            store19CloseRadio.setOnClickListener(view -> {
                storeCloseRadio.setChecked(false);
                marketCloseRadio.setChecked(false);
                storeopen_2.setChecked(false);
                storeopen_3.setChecked(false);
                store19CloseRadio.setChecked(true);
                storeopen_1.setChecked(false);
                alertDialogSure(ISDMainActivity.this, "market is closed today", store19CloseRadio.getText().toString().trim());
                interNetDialogBox.internetDialogBox(this, "");
            });

            //Market close radio button click listener
            marketCloseRadio.setOnClickListener(view -> {
                storeCloseRadio.setChecked(false);
                storeopen_2.setChecked(false);
                storeopen_3.setChecked(false);
                store19CloseRadio.setChecked(false);
                storeopen_1.setChecked(false);
                marketCloseRadio.setChecked(true);
                 // Unlike the other radio listeners, this one does not reopen the internet dialog.
                 alertDialogSure(ISDMainActivity.this, "market is closed today", marketCloseRadio.getText().toString().trim());
            });

            //Store open radio button 1 click listener
            storeopen_1.setOnClickListener(view -> {
                storeCloseRadio.setChecked(false);
                marketCloseRadio.setChecked(false);
                storeopen_2.setChecked(false);
                storeopen_3.setChecked(false);
                store19CloseRadio.setChecked(false);
                storeopen_1.setChecked(true);
                alertDialogSure(ISDMainActivity.this, "market is closed today", storeopen_1.getText().toString().trim());
                interNetDialogBox.internetDialogBox(this, "");
            });

            //Store open radio button 2 click listener
            storeopen_2.setOnClickListener(view -> {
                storeCloseRadio.setChecked(false);
                marketCloseRadio.setChecked(false);
                storeopen_2.setChecked(true);
                storeopen_3.setChecked(false);
                store19CloseRadio.setChecked(false);
                storeopen_1.setChecked(false);
                alertDialogSure(ISDMainActivity.this, "market is closed today", storeopen_2.getText().toString().trim());
                interNetDialogBox.internetDialogBox(this, "");
            });

            //Store open radio button 3 click listener
            storeopen_3.setOnClickListener(view -> {
                storeCloseRadio.setChecked(false);
                marketCloseRadio.setChecked(false);
                storeopen_2.setChecked(false);
                storeopen_3.setChecked(true);
                store19CloseRadio.setChecked(false);
                storeopen_1.setChecked(false);
                alertDialogSure(ISDMainActivity.this, "market is closed today", storeopen_3.getText().toString().trim());
                interNetDialogBox.internetDialogBox(this, "");
            });

        });


        //bottom bar on duty layout on click listener
        bottomBarOnDutyCircleLayout.setOnClickListener(v -> {
            bottomBarattendanceChecinChekoutLinear.setVisibility(View.GONE);
            bottomBarSaveButton.setVisibility(View.GONE);
            bottomBarreasonLinear.setVisibility(View.GONE);
            bottomBarAgendaLinear.setVisibility(View.GONE);
            bottomBarholidayMarketCloseRemarkLinear.setVisibility(View.GONE);
            outOfOfficeDynamicDialog();
            interNetDialogBox.internetDialogBox(this, "");

        });


        bottomBarHolidayCircleLayout.setOnClickListener(v ->{
            holidayDailogBox();
            interNetDialogBox.internetDialogBox(this, "");
        });

        //Save button on click listener
        bottomBarSaveButton.setOnClickListener(view -> {
            //attendance type condition checking
            if (attendanceTypeForDoneButton.equalsIgnoreCase("attendance")) {
                // Clients "0" and "5" punch without a photo and send thnakuRemarks as the remark.
                // All other clients must have a captured bitmap in upload before the punch is
                // sent.
                if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5")) {
                    if (attendanceTypeParam == null) {
                        Toast.makeText(ISDMainActivity.this, "Please click respective time circle and click done button", Toast.LENGTH_SHORT).show();

                    } else {
                        // Location can arrive as the literal text "null", so both that string and
                        // a missing value are rejected before anything is sent.
                        if (latParam.equalsIgnoreCase("null") || latParam.equalsIgnoreCase(null)) {
                            Toast.makeText(ISDMainActivity.this, "Location is missing please close and punch it again", Toast.LENGTH_SHORT).show();
                        } else {
                            if (latParam == null) {
                                Toast.makeText(ISDMainActivity.this, "Location is missing please close and punch it again", Toast.LENGTH_SHORT).show();
                            } else {
                                addAttendanceVolly(attendanceTypeParam, thnakuRemarks, " ", latParam, lngParam, moodParam);
                            }
                        }
                    }
                } else {

                    if (upload == null) {
                        Toast.makeText(ISDMainActivity.this, "Please click image", Toast.LENGTH_SHORT).show();
                    } else {
                        if (latParam.equalsIgnoreCase("null") || latParam.equalsIgnoreCase(null)) {
                            Toast.makeText(ISDMainActivity.this, "Location is mising please close and punch it again", Toast.LENGTH_SHORT).show();
                        } else {
                            if (latParam == null) {
                                Toast.makeText(ISDMainActivity.this, "Location is mising please close and punch it again", Toast.LENGTH_SHORT).show();
                            } else {
                                addAttendanceVolly(attendanceTypeParam, " ", " ", latParam, lngParam, moodParam);

                            }
                        }
                    }
                }
            } else if (attendanceTypeForDoneButton.equalsIgnoreCase("training")) {
                String trainingAgenda = bottomBarTrainingAgendaEdittext.getText().toString().trim();
                String trainingRemark = bottomBarTrainingRemarkEdittext.getText().toString().trim();

                // Agenda is checked before remark, so only one message shows at a time. Both are
                // trimmed, which means whitespace-only input counts as empty.
                if (trainingAgenda.isEmpty()) {
                    Toast.makeText(ISDMainActivity.this, "Please enter agenda", Toast.LENGTH_SHORT).show();
                } else if (trainingRemark.isEmpty()) {
                    Toast.makeText(ISDMainActivity.this, "Please enter remarks", Toast.LENGTH_SHORT).show();
                } else {
                    if (latParam.equalsIgnoreCase("null") || latParam.equalsIgnoreCase(null)) {
                        Toast.makeText(ISDMainActivity.this, "Location is mising please close and punch it again", Toast.LENGTH_SHORT).show();
                    } else {
                        if (latParam == null) {
                            Toast.makeText(ISDMainActivity.this, "Location is mising please close and punch it again", Toast.LENGTH_SHORT).show();
                        } else {
                            addAttendanceVolly("training", trainingRemark, trainingAgenda, latParam, lngParam, moodParam);

                        }
                    }
                }
            } else if (attendanceTypeForDoneButton.equalsIgnoreCase("market close")) {
                {
                    if (latParam.equalsIgnoreCase("null") || latParam.equalsIgnoreCase(null)) {
                        Toast.makeText(ISDMainActivity.this, "Location is mising please close and punch it again", Toast.LENGTH_SHORT).show();
                    } else {
                        if (latParam == null) {
                            Toast.makeText(ISDMainActivity.this, "Location is mising please close and punch it again", Toast.LENGTH_SHORT).show();
                        } else {
                            addAttendanceVolly(attendanceTypeParam, " ", " ", latParam, lngParam, moodParam);

                        }
                    }
                }
            }


        });


        /**
         * Morning Image Button onclick Listener
         */
        morningPic.setOnClickListener(v -> {
            // For these client ids, the morning circle skips the local check-in setup and goes
            // through checkOTMStatus only.
            if (clientIdDb.equalsIgnoreCase("208") || clientIdDb.equalsIgnoreCase("185")|| clientIdDb.equalsIgnoreCase("183")||clientIdDb.equalsIgnoreCase("184")||clientIdDb.equalsIgnoreCase("182")||clientIdDb.equalsIgnoreCase("186")||clientIdDb.equalsIgnoreCase("181")){
                checkOTMStatus();
            } else {
                attendanceTypeParam = "checkin";
                morningPic.setBorderColor(getResources().getColor(R.color.green_save));
                // Clients "0", "222" and "5" mark check-in without a camera; the punch happens
                // only when done is pressed.
                if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")) {
                    morningPicBoolean = true;
                    Toast.makeText(ISDMainActivity.this, "Please Click on done button to punch your attendance", Toast.LENGTH_SHORT).show();
                } else {
                    if (checkPermissionsCamera()) {
                        // Clients "146" and "194" take a camera-permission check but then call
                        // lwdVolly instead of opening the camera.
                        if (clientIdDb.equalsIgnoreCase("146") ||clientIdDb.equalsIgnoreCase("194")){
                            morningPicBoolean = true;
                            lwdVolly();
                        } else{
                            morningPicBoolean = true;
                            // Photos go into a dot-prefixed folder under public DCIM and are
                            // always written to the same file name. Each capture overwrites the
                            // one before.
                            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack"); // the File to save to

                            if (!folder.exists()) {
                                folder.mkdir();
                            } else {
                                folder.exists();
                            }

                            destination = new File(folder, "IMG_001.jpg");

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {
                                    imageUri = FileProvider.getUriForFile(
                                            ISDMainActivity.this, getApplicationContext()
                                                    .getPackageName() + ".provider", destination);
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    mediaScanIntent.setData(imageUri);
                                    sendBroadcast(mediaScanIntent);
                                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    imageUri = Uri.fromFile(destination);
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    mediaScanIntent.setData(imageUri);
                                    sendBroadcast(mediaScanIntent);
                                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Below API 28 the system camera app is started with front-camera
                            // hints. These extras are not standard, and camera apps may ignore
                            // them. From API 28 on, captureImage handles the capture instead.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                System.out.println("XXXX image destination = " + destination);
                                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                openCameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                // Grants the camera app read access to the content Uri, so it can
                                // use the output location it was given.
                                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                openCameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                                openCameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                                openCameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                                startActivityForResult(openCameraIntent, REQUEST_CAMERA);
                            } else {
                                if (checkPermissionsCamera()) {
                                    captureImage();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(this, "Permission Denied",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        //morning image button & evening image button Long click Listener
        eveningPic.setOnLongClickListener(v -> {
            if (eveningPicBoolean) {
                showPreview(upload);
            }
            // Returning false leaves the long press unconsumed, so the normal click listener still
            // runs after the preview.
            return false;
        });

        morningPic.setOnLongClickListener(v -> {
            // moodSelectionBoolean is a boxed Boolean. Unboxing throws if it has never been
            // assigned.
            if (moodSelectionBoolean) {
                showPreview(upload);
            }
            return false;
        });


        /**
         * Evening Image Button onclick Listener
         */
        eveningPic.setOnClickListener(v -> {
            //condition if morning picture is marked or not
            if (morningPicAtttendanceBoolean) {
                // Clients "160" and "204" always go straight to the evening mood dialog after a
                // shift-length reminder, with no sign-off check.
                if (clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204")) {
                    Toast.makeText(ISDMainActivity.this, "Always complete your minimum shift timing before marking evening attendance", Toast.LENGTH_LONG).show();
                    eveningPicBoolean=true;
                    moodOMeterDialogBox("evening");
                } else {
                    //sign off check
                    if ((clientIdDb.equalsIgnoreCase("233") || clientIdDb.equalsIgnoreCase("234")
                            || clientIdDb.equalsIgnoreCase("156")
                            || clientIdDb.equalsIgnoreCase("201")
                            || clientIdDb.equalsIgnoreCase("208")
                            || clientIdDb.equalsIgnoreCase("181")
                            || clientIdDb.equalsIgnoreCase("182")
                            || clientIdDb.equalsIgnoreCase("183")
                            || clientIdDb.equalsIgnoreCase("184")
                            || clientIdDb.equalsIgnoreCase("185")
                            || clientIdDb.equalsIgnoreCase("186")) && hasSignOff) {
                        Log.e("hasSignOff", "" + hasSignOff);
                        Toast.makeText(ISDMainActivity.this, "Please do sign off for the day", Toast.LENGTH_LONG).show();
                    } else {
                        moodOMeterDialogBox("evening");
                    }
                }
            } else {
                Toast.makeText(ISDMainActivity.this, "Please punch morning attendance first", Toast.LENGTH_SHORT).show();
            }
        });

        // Location updates start only when the permission helper succeeds and fine location is
        // granted.
        if (checkPermissions()) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                /**
                 * Location Section
                 *
                 */
                mGoogleApiClient = new GoogleApiClient.Builder(ISDMainActivity.this)
                        .addConnectionCallbacks(ISDMainActivity.this)
                        .addOnConnectionFailedListener(ISDMainActivity.this).addApi(LocationServices.API).build();
                mGoogleApiClient.connect();

                mLocationRequest = LocationRequest.create();
                // Requests high-accuracy fixes about every 30 seconds, accepting them as often as
                // every 5 seconds.
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                mLocationRequest.setInterval(30 * 1000);
                mLocationRequest.setFastestInterval(5 * 1000);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest);

                // setAlwaysShow asks the settings check to show the enable-location dialog without
                // a "never" option when settings fall short. The outcome comes back through this
                // activity's ResultCallback.
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
                result.setResultCallback(ISDMainActivity.this);
            }
        } else {

            Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();

        }


    }
    /**
     * Fetches the employee list for the current employee. The list is cleared before the request,
     * so stale entries are not shown while the new list loads. Raw response text is stored in
     * dealerCodeResponseFromVolly, and an AsyncTask parses it. The progress dialog opened here is
     * dismissed right away on failure; on success it is left open for the parsing step.
     */
    public void mostThankedEmpListVolly() {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");

        dealerCodeUrl = hostFile.listEmpUrl();
        dealernameArrayList.clear();
        System.out.println("Url dealer = " + dealerCodeUrl);

        VolleyMultipartRequest dealerNameRequest = new VolleyMultipartRequest(Request.Method.POST, dealerCodeUrl,
                response -> {
                    // The body is decoded with the platform default charset.
                    dealerCodeResponseFromVolly = new String(response.data);
                    System.out.println("XXX response dealer = " + dealerCodeResponseFromVolly);
                    new mostThankedEmpListAsync().execute();
                },
                error -> {
                    progressDialog.dismiss();
                    // Each Volley error type maps to its own key for the internet dialog. The
                    // empty key is used for no connection. An error type not listed here closes
                    // the progress dialog but shows nothing.
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "server_error");
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "");
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "authentication");
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "time_out");
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "network_error");
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "parse");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // EMPID is the only form field sent; it comes from the stored login row.
                params.put("EMPID", empIdDb);
                System.out.println("param = " + params);
                return params;
            }
        };

        // Uses a 30-second timeout with one retry and a backoff multiplier of 1.0, so the retry
        // also waits 30 seconds. A slow failure can take about 60 seconds before the error
        // callback runs.
        dealerNameRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Caching is turned off so every call fetches a fresh list instead of a stored response.
        dealerNameRequest.setShouldCache(false);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(dealerNameRequest);
    }

}
