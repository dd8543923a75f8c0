package dravarel.com.attendance.ISDScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;

import dravarel.com.attendance.BlueDartVehicalRegistration.VehicalListModel;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LeaveData;
import dravarel.com.attendance.DatabasePackage.LeaveDataMapper;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.OfficeLocationData;
import dravarel.com.attendance.DatabasePackage.OfficeLocationDataMapper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.MISBosePackage.MIS_ISDBose_InvoTodyPKG.LIstMisInvoiceDataObject;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.util.ArrayList;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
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
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.location.Location;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.media.ThumbnailUtils;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import dravarel.com.attendance.Host.AppHelper;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.provider.DocumentsContract;
import androidx.annotation.DrawableRes;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import dravarel.com.attendance.ContestPackage.Contest;
import java.io.FileOutputStream;
import java.io.OutputStream;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import java.text.ParseException;
import java.util.Calendar;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import org.json.JSONObject;
import android.app.Service;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.pm.ResolveInfo;
import dravarel.com.attendance.UtilityClass.ZoomableImageView;
import org.json.JSONArray;
import org.json.JSONException;
import android.widget.AdapterView;
import com.google.android.gms.common.ConnectionResult;
import dravarel.com.attendance.BlueDartVehicalRegistration.VehicalRegistrationActivity;
import dravarel.com.attendance.ParkZydus.PZStock;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import dravarel.com.attendance.Home.HomeScreen;

/**
 * Screen that hosts the map, the Google API client connection and location updates, which is why
 * it implements the map, connection, failure, location and result callbacks itself. Most of its
 * state lives in plain fields that are shared across dialogs, so the field defaults below matter.
 */
public class ISDMainActivity extends AppCompatActivity implements OnMapReadyCallback,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,LocationListener,ResultCallback {


    //location
    GoogleMap googleMap;
    SupportMapFragment mapFragment;
    GoogleApiClient mGoogleApiClient;
    Marker mCurrLocationMarker;
    TextView locationTextview;

    Dialog bluedartNoOfPacketDialog;

    /**
     * FileProvider authority string. It has to match the authority the app registers for its
     * provider, or building a content Uri from it fails.
     */
    private static final String AUTHORITY = "dravarel.com.attendance.fileprovider";
    /**
     * Subfolder name kept next to the authority, used when working out where photo files go.
     */
    private static final String PHOTOS = "photos";
    File folder;

    /**
     * The file, path, Uri and bitmap fields hold one capture at a time, so a new capture replaces
     * the previous one.
     */
    File file ;
    String filePath;
    Uri imageUri ;
    Bitmap upload ;
    File destination ;
    String meterReadingDialogType;

    //dialog bluedart mis
    Dialog bluedartMisDialog;
    TextView blueDartMisopenMeterreading,blueDartMiscloseMeterreading,blueDartMistravelled,blueDartMisdeliverpacket,
    blueDartMisundeliverpacket,blueDartMisTotalpacket;
    Button blueDartMisconformButton;
    String bluedartMisviewUrl,bluedartMisviewResponseFromVolly;

    Dialog bluedartMeterReading;

    EditText thanku_remarks_id;

    Bitmap cargoImage;

    Dialog moodOMeterDialog;
    TextView moodOMeterContentTextview;
    Button moodOMeterSaveButton;
    TextView mood_meter_content_ans1;
    TextView mood_meter_content_ans2;

    LinearLayout most_thanked_lay, emp_name_lay;

    private LinearLayout cargo_dialog_capture_image;
    private ImageButton cargo_dialog_capture_imageView;
    private EditText dialog_out_of_office_info_dialog_location,dialog_out_of_office_info_dialog_remark,
            dialog_out_of_office_info_dialog_sender_name,dialog_out_of_office_info_dialog_sender_contact,
            dialog_out_of_office_info_dialog_agenda,dialog_out_of_office_info_dialog_contact,
            cargo_dialog_vehicalnumber;
    private RadioButton dialog_out_of_office_option_client_visit_radio_dynamic,
            dialog_out_of_office_option_partner_visit_radio_dynamic,
            dialog_out_of_office_option_upcountry_radio_dynamic,
            dialog_out_of_office_option_training_radio_dynamic,
            dialog_out_of_office_option_market_radio_dynamic,
            dialog_out_of_office_option_exhibition_radio_dynamic,
            dialog_out_of_office_option_site_racee_radio_dynamic,
            dialog_out_of_office_option_other_radio_dynamic,
            dialog_out_of_office_outlet_tagging_radio_dynamic,
    dialog_out_of_office_signoff_radio_dynamic,
            dialog_out_of_office_own_conveyance_radio_dynamic,dialog_out_of_office_option_wearhouse_radio_dynamic,dialog_out_of_office_back_to_office_radio_dynamic,
    dialog_out_of_office_cargo_radio_dynamic;
    private RadioButton marketCloseRadio;
    private RadioButton  store19CloseRadio;
    private RadioButton storeopen_1;
    private RadioButton storeopen_2;
    Spinner select_vehicle_spinner;
    private RadioButton storeopen_3;
    private RadioButton storeCloseRadio;

    private String dialog_out_of_office_info_dialog_locationString,
            dialog_out_of_office_info_dialog_remarkString,dialog_out_of_office_info_dialog_senderNameString,dialog_out_of_office_info_dialog_senderContactString,
            dialog_out_of_office_info_dialog_agendaString,dialog_out_of_office_info_dialog_contactString;

    Dialog holiday,leaveDialog;
    Button bluedartsaveReadingButton;
    Button holidaySubmitButton,bluedartcheckVisitButton,bluedartPacketSavebutton;
    EditText holidayReasonEditText,bluedarttotalNoOfPacket,bluedarttotalNoOfPacketCollected;
    LinearLayout leaveDialogMainLayout;
    RadioGroup leaveDialogRadioGroup;
    RadioButton leaveDialogSickLeaveRadioButton,leaveDialogPaidLeaveRadioButton;
    TextView leaveDialogMessageTextview,leaveDialogCancelTextview,leaveDialogYesTextview,bluedartPacketReturn;
    LinearLayout holidayDialogLayout, bluedartsaveReadingLayout,bluedartcheckVisitLayout;
    /**
     * A Java boolean field starts as false until something sets it.
     */
    boolean zeroSalesBoolean;

    LocationRequest mLocationRequest;

    String responseFromVollyTodayStatus;
    String todayStatusUrl;
    String weekoffStatusresponseFromVolly;
    String weekoffStatusUrl;
    AutoCompleteTextView searchAutoComplete;
    Dialog outOfOfficeDynamicDialog,dialogOutOfficeInfo ;
    /**
     * The morning, evening and meter picture flags all start false, so nothing counts as captured
     * until the flags are set.
     */
    boolean morningPicAtttendanceBoolean = false;

    /**
     * Camera request code. It must stay different from the location permission code (99) and
     * PICK_CONTACT (111), because Android hands every result back through the same callbacks and
     * the code is the only way to tell them apart.
     */
    int REQUEST_CAMERA = 0;

    String onDutyresponseFromVolly;
    String onDutyUrl;
    String addAttendanceUrl;
    String addAttendanceresponseFromVolly;
    String ttkStockEntryCheckUrl;
    String dealerCodeResponseFromVolly;
    String dealerCodeUrl;
    String showAttdresponseFromVolly;
    String lwdUrl;
    String lwdResponseFromVolly;
    String misUrl;
    String misResponseFromVolly;
    String saveMeterReadingUrl;
    String saveMeterReadingResponseFromVolly;
    String savepacketUrl;
    String savepacketResponseFromVolly;
    String zeroSalesSaveUrl;
    String zeroSalesSaveResponseFromVolly;
    String clientIdDb;
    String id;
    String isTL;
    SignaturePad  mSignaturePad;
    String ttkStockEntryCheckResponseFromVolly;
    Bitmap bm;
    String weekoffStatusOneweek;
    boolean morningPicBoolean = false;
    boolean eveningPicBoolean = false;
    boolean meterPicBoolean = false;
    boolean meterPicEnlargeBoolean = false;
    EditText meterReadingEdittext;
    /**
     * These use boxed Boolean but start as false, so they are never null unless something assigns
     * null later.
     */
    Boolean senderContact = false;
    Boolean contact = false;

    /**
     * Request code for the permission prompt. It is not final, so it stays a valid request code
     * only while nothing reassigns it.
     */
    public int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Permissions requested together in one prompt. Camera is kept in its own array so it can be
     * asked for on its own.
     */
    String[] permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_CONTACTS,android.Manifest.permission.WRITE_CONTACTS};
    String[] permissionsCamera = new String[]{android.Manifest.permission.CAMERA};

    /**
     * Starts empty rather than null, so string comparisons on it are safe before a type is chosen.
     */
    String attendanceTypeForDoneButton = "";

    String lngParam, latParam, dateParam, empNameDb, empIdDb, agendaParam;
    /**
     * Leave type that is preselected until the user picks another radio option.
     */
    String checkRadioButtonString = "paid";
    String locationParam, remarkParam, contactNoParam, filenameParam, radiobuttionStringValue;
    String sender_name, sender_contact;

    // leave balances
    String bal_paid_leave, bal_sick_leave, paid_leave_taken, sick_leave_taken, totalPaidLeave, totalSickLeave, last_leave_date;
    String lastworingDay, totalHrsCompeted;

    CircleImageView goodMoodCircleImageview, happyMoodCircleImageview, sadMoodCircleImageview, unhappyMoodCircleImageview;

    LinearLayout goodMoodLayout,happyMoodLayout,sadMoodLayout,unhappyMoodLayout,weekoffCircleColorLayout,leaveCircleColorLayout,marketcloseCircleColorLayout,trainingCircleColorLayout,attendanceCircleColorLayout,ondutyCircleColorLayout;
    int circledistance;
    double circleLatDbdouble;
    double circleLngDbdouble;

    Circle circleGurgaon;
    LinearLayout morningLayout, afternoonLayout, eveningLayout,walkinReasonZeroSaleLayout;

    LinearLayout bottomBartrainingCircleLayout,bottomBarweekoffCircleLayout,bottomBarleaveCircleLayout,bottomBarmarketcloseCircleLayout,bottomBarattendanceCircleLayout,bottomBarOnDutyCircleLayout,bottomBarHolidayCircleLayout,bottomHolidayLayout,bottomBarAgendaLinear;

    CircleImageView morningPic, eveningPic, meterImageView;

    ImageView enlargeImagview, signclearImagview,cancel_action;
    Dialog enlargeImagviewDialog;
    boolean eveningPicAtttendanceBoolean;
    String locationString, circleLatDbString, circleLngDbString;
    /**
     * Mood value sent when no mood has been chosen.
     */
    String moodParam = "0";
    LinearLayout bottomBarattendanceChecinChekoutLinear,bottomBarreasonLinear,bottomBarholidayMarketCloseRemarkLinear,bottomBarSaveButton;
    TextView bottomBarCheckinTimeTextview,bottomBarCheckoutTimeTextview,bottomBarDateTextview,bottomBarMorningTextview,bottomBarafternoonTimeTextview,bottomBarEveningTextview;
    EditText bottomBarLeaveReasonEdittext,bottomBarholidayMarketCloseRemarkEdittext,bottomBarTrainingRemarkEdittext,bottomBarTrainingAgendaEdittext;
    String visitTypeParam = "visitTypeParam";
    Button skipButtonMeterReading,skipVisitBtnMeterReading;

    /**
     * Lists are created up front, so code can clear or add to them without a null check.
     */
    ArrayList<ShowAttdDataObject> showattdarraylist = new ArrayList<>();
    ArrayList<MostThankedEmpDM> thankedEmpList = new ArrayList<>();
    ArrayList<String> empNameArrayList = new ArrayList<>();
    ArrayList<String> empIdArralist = new ArrayList<>();
    HostFile hostFile = new HostFile();

    // DatabasePackage Variable
    Database db = new Database();

    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    LeaveData leaveData = new LeaveData();
    LeaveDataMapper leaveDataMapper = new LeaveDataMapper();

    OfficeLocationData officeLocationData = new OfficeLocationData();
    OfficeLocationDataMapper officeLocationDataMapper = new OfficeLocationDataMapper();

    /**
     * Collects one flag for each dialog done-button state. Its order follows the order in which
     * the flags are added.
     */
    ArrayList<Boolean> dialogDoneButtonBooleanList = new ArrayList<>();
    /**
     * Starts true, unlike the other flags, so the week-off state is assumed until the code clears
     * it.
     */
    boolean weekOffstatusboolean = true;
    Toolbar toolbar;
    TextView toolbar_title,toolbar_right_text;
    String app_version;
    TextView zeroSaleAlertBoxdoneTextview;
    EditText zeroSaleAlertBoxremarkEdittext;
    String zeroSaleDateString;
    TextView zerosaleDate,lastKMTextView;
    Dialog zeroSalesAlertBox;
    Spinner zeroSaleAlertBoxressonZeroSaleSpinner;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    ProgressDialog progressDialog;

    /**
     * Empty until an attendance type is chosen.
     */
    String attendanceTypeParam = "";

    ArrayList<dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject> todayStatusArrayList = new ArrayList<>();
    ArrayList<dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance> OOArraylistToday = new ArrayList<>();
    ArrayList<String> reasonList = new ArrayList<>();
    ArrayList<LIstMisInvoiceDataObject> arrayList = new ArrayList<>();

    /**
     * Default flag value and id used until they are overwritten.
     */
    String ISTYEMPID = "N";
    String TYEMPIDparam = "0";
    /**
     * Remark sent when no thank-you remark is entered.
     */
    String thnakuRemarks = "no";

    Boolean moodSelectionBoolean = false;

    /**
     * Out-of-office option flags. All start false, so no option counts as chosen on a fresh
     * screen.
     */
    boolean hasOwnConveyance = false;
    boolean hasCargo = false;
    boolean hasSignOff = false;
    boolean hasBackToOffice = false;

    /**
     * Empty until an on-duty status is known.
     */
    String onDutyCurrentStatus = "";

    String finalSave = "123";

    //Meter Reading
    private File output = null;
    /**
     * Read once when the activity is constructed. SDK_INT cannot change while the process runs, so
     * the cached value never goes stale.
     */
    int currentAPIVersion = android.os.Build.VERSION.SDK_INT;
    /**
     * Public request code for the contact picker. It must not collide with the camera code (0) or
     * the location code (99).
     */
    public static final int PICK_CONTACT = 111;
    private String MMETER;

    /**
     * File name that is used for the capture when no other name has been set.
     */
    public String send_capture_photo = "group.png";
    /**
     * Stays false until the signature pad reports that something has been drawn.
     */
    private boolean isSignatured = false;

    /**
     * The vehicle names and their models are filled side by side, so index i in one list is
     * expected to match index i in the other.
     */
    ArrayList<String> listVehicle = new ArrayList<>();
    ArrayList<VehicalListModel> listVehicleModel = new ArrayList<>();

    /**
     * Last known kilometre reading. It is kept as the text "0" until a value is loaded.
     */
    private String lastKM = "0";
    private String vehicleResponse;
    private String vehicleNumber;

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
                // Clients "0", "5" and "222" punch without a photo and send thnakuRemarks as the
                // remark. All other clients must have a captured bitmap in upload before the punch
                // is sent.
                if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5") || clientIdDb.equalsIgnoreCase("222")) {
                    if (attendanceTypeParam == null) {
                        Toast.makeText(ISDMainActivity.this, "Please click respective time circle and click done button", Toast.LENGTH_SHORT).show();

                    } else {
                        // Location can arrive as the literal text "null", so both that string and
                        // a missing value are rejected before anything is sent.
                        if (latParam == null || latParam.equalsIgnoreCase("null")) {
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
                        if (latParam == null || latParam.equalsIgnoreCase("null")) {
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
                    if (latParam == null || latParam.equalsIgnoreCase("null")) {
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
                    if (latParam == null || latParam.equalsIgnoreCase("null")) {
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
                                openCameraIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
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
        thankedEmpList.clear();
        System.out.println("Url dealer = " + dealerCodeUrl);

        VolleyMultipartRequest empListRequest = new VolleyMultipartRequest(Request.Method.POST, dealerCodeUrl,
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
        empListRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Caching is turned off so every call fetches a fresh list instead of a stored response.
        empListRequest.setShouldCache(false);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(empListRequest);
    }

    /**
     * Builds a fresh out-of-office dialog on every call and wires every option's listener. It
     * reads clientIdDb, onDutyCurrentStatus and dialogDoneButtonBooleanList straight away, and
     * locationString when Done is tapped, so all of these must be set before calling; a null in
     * any of them throws.
     */
    public void outOfOfficeDynamicDialog(){
        outOfOfficeDynamicDialog = new Dialog(ISDMainActivity.this);

        outOfOfficeDynamicDialog.setContentView(R.layout.out_of_office_dialog_isd);
        Window window = outOfOfficeDynamicDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Full screen width, with height fitted to the visible options. This is set after the
        // attributes above so the size is not overwritten.
        outOfOfficeDynamicDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        dialog_out_of_office_outlet_tagging_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_outlet_tagging_radio_dynamic);
        dialog_out_of_office_back_to_office_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_back_to_offica_radio_dynamic);
        dialog_out_of_office_option_market_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_market_radio_dynamic);
        dialog_out_of_office_option_training_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_training_radio_dynamic);
        dialog_out_of_office_option_wearhouse_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_wearhouse_radio_dynamic);
        dialog_out_of_office_option_exhibition_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_exhibition_radio_dynamic);
        dialog_out_of_office_option_upcountry_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_upcountry_radio_dynamic);
        dialog_out_of_office_option_client_visit_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_client_visit_radio_dynamic);
        dialog_out_of_office_option_other_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_other_radio_dynamic);
        Button dialog_out_of_office_done_button_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_done_button_dynamic);

        dialog_out_of_office_option_site_racee_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_site_racee_radio_dynamic);
        dialog_out_of_office_option_partner_visit_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_partner_visit_radio_dynamic);
        dialog_out_of_office_own_conveyance_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_own_conveyance_radio_dynamic);
        dialog_out_of_office_cargo_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_cargo_radio_dynamic);
        dialog_out_of_office_signoff_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_signoff_radio_dynamic);

        cargo_dialog_capture_image=outOfOfficeDynamicDialog.findViewById(R.id.cargo_dialog_capture_image);
        cargo_dialog_capture_imageView=outOfOfficeDynamicDialog.findViewById(R.id.cargo_dialog_capture_imageView);
        cargo_dialog_vehicalnumber=outOfOfficeDynamicDialog.findViewById(R.id.cargo_dialog_vehicalnumber);

        // Outlet tagging is hidden for every client. Its handler below is still attached, but it
        // only runs if the option is made visible again.
        dialog_out_of_office_outlet_tagging_radio_dynamic.setVisibility(View.GONE);

        // These clients only get the back-to-office, conveyance, cargo and sign-off options
        if(clientIdDb.equalsIgnoreCase("233") || clientIdDb.equalsIgnoreCase("234")
                || clientIdDb.equals("156") || clientIdDb.equalsIgnoreCase("201")
                || clientIdDb.equalsIgnoreCase("208") || clientIdDb.equalsIgnoreCase("181")
                || clientIdDb.equalsIgnoreCase("182") || clientIdDb.equalsIgnoreCase("183")
                || clientIdDb.equalsIgnoreCase("184") || clientIdDb.equalsIgnoreCase("185")
                || clientIdDb.equalsIgnoreCase("186")){
            dialog_out_of_office_option_market_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_exhibition_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_upcountry_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_client_visit_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_other_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_site_racee_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_training_radio_dynamic.setVisibility(View.GONE);

            // Visibility is set explicitly here, so this branch does not depend on the layout
            // defaults for these four options.
            dialog_out_of_office_back_to_office_radio_dynamic.setVisibility(View.VISIBLE);
            dialog_out_of_office_own_conveyance_radio_dynamic.setVisibility(View.VISIBLE);
            dialog_out_of_office_cargo_radio_dynamic.setVisibility(View.VISIBLE);
            dialog_out_of_office_signoff_radio_dynamic.setVisibility(View.VISIBLE);

        }else {
            // Every other client sees the general visit options but not training, the two trip
            // modes or sign off.
            dialog_out_of_office_option_training_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_own_conveyance_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_cargo_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_signoff_radio_dynamic.setVisibility(View.GONE);
        }


        // Status-driven gating. While an own-conveyance or cargo trip is running, no new trip can
        // start; the user can only go back to office or sign off. After back-to-office, a new trip
        // can start but back-to-office cannot be repeated. For any other status, back-to-office
        // and sign-off are disabled, and the two trip options keep whatever enabled state the
        // layout gives them.
        if(onDutyCurrentStatus.equals("Own Conveyance") || onDutyCurrentStatus.equals("Cargo")){
            dialog_out_of_office_own_conveyance_radio_dynamic.setEnabled(false);
            dialog_out_of_office_cargo_radio_dynamic.setEnabled(false);

            dialog_out_of_office_back_to_office_radio_dynamic.setEnabled(true);
            dialog_out_of_office_signoff_radio_dynamic.setEnabled(true);
        }else if(onDutyCurrentStatus.equals("Back_to_office")){
            dialog_out_of_office_own_conveyance_radio_dynamic.setEnabled(true);
            dialog_out_of_office_cargo_radio_dynamic.setEnabled(true);

            dialog_out_of_office_back_to_office_radio_dynamic.setEnabled(false);
            dialog_out_of_office_signoff_radio_dynamic.setEnabled(true);
        }else {
            dialog_out_of_office_back_to_office_radio_dynamic.setEnabled(false);

            dialog_out_of_office_signoff_radio_dynamic.setEnabled(false);
        }


        // None of these handlers relies on the radio buttons grouping themselves. Each one checks
        // its own option and unchecks every other option by hand. Any new option must be added to
        // the uncheck list of every handler, or two options can appear checked together.
        dialog_out_of_office_outlet_tagging_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(true);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            // visitTypeParam is the value the Done button compares against "Cargo" and the value
            // sent on save. It must be spelled exactly the same as the status strings tested
            // further up ("Own Conveyance", "Cargo", "Back_to_office").
            radiobuttionStringValue = "Outlet Tagging";
            visitTypeParam = "Outlet Tagging";

            informationOutOfficeDialog();

        });

        dialog_out_of_office_back_to_office_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            // Unlike most options, back to office opens no information dialog. It is saved
            // straight from the Done button.
            radiobuttionStringValue = "Back_to_office";
            visitTypeParam = "Back_to_office";

        });


        dialog_out_of_office_option_market_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Market";
            visitTypeParam = "Market";

            informationOutOfficeDialog();

        });


        dialog_out_of_office_option_training_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Training";
            visitTypeParam = "Training";

            informationOutOfficeDialog();

        });
        dialog_out_of_office_option_wearhouse_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Wearhouse";
            visitTypeParam = "Wearhouse";
            informationOutOfficeDialog();
        });
        dialog_out_of_office_option_exhibition_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Exhibition";
            visitTypeParam = "Exhibition";
            informationOutOfficeDialog();

        });
        dialog_out_of_office_option_upcountry_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);


            radiobuttionStringValue = "Upcountry";
            visitTypeParam = "Upcountry";
            informationOutOfficeDialog();

        });
        dialog_out_of_office_option_client_visit_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Client Visit";
            visitTypeParam = "Client Visit";
            informationOutOfficeDialog();

        });

        dialog_out_of_office_option_site_racee_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Site Racee";
            visitTypeParam = "Site Racee";
            informationOutOfficeDialog();

        });

        dialog_out_of_office_option_partner_visit_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Partner Visit";
            visitTypeParam = "Partner Visit";
            informationOutOfficeDialog();

        });

        dialog_out_of_office_option_other_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Other";
            visitTypeParam = "Other";
            informationOutOfficeDialog();

        });

        dialog_out_of_office_own_conveyance_radio_dynamic.setOnClickListener(v -> {
            // The option disables itself on the first tap, so a second tap cannot open the
            // start-meter prompt again while the dialog stays open.
            dialog_out_of_office_own_conveyance_radio_dynamic.setEnabled(false);

            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(true);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Own Conveyance";
            visitTypeParam = "Own Conveyance";

            // Ask for the starting meter reading
            if(!hasOwnConveyance) {
                // "M" asks the meter dialog for the starting reading. The sign-off handler passes
                // "E" for the end reading.
                blueDartMeterDialogBox("M");
            }


        });

        dialog_out_of_office_cargo_radio_dynamic.setOnClickListener(v -> {

            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(true);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Cargo";
            visitTypeParam = "Cargo";

            // Shows the vehicle photo and number inputs. Nothing in this method hides them again,
            // even if a different option is picked afterwards.
            cargo_dialog_capture_image.setVisibility(View.VISIBLE);

        });

        cargo_dialog_capture_imageView.setOnClickListener(v -> {
            if(checkPermissionsCamera()) {
                folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                // The mkdir result is not checked. If the folder cannot be created, the camera has
                // nowhere to write the file.
                if (!folder.exists()) {
                    folder.mkdir();
                } else if (folder.exists()) {

                }
                // The file name is fixed, so each capture overwrites the previous image in the
                // same folder.
                destination = new File(folder, "IMG_001.jpg");
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        imageUri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider",destination);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(imageUri);
                        this.sendBroadcast(intent);
                        System.out.println("XXXX image uri in greater tan SDK 24= "+imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        imageUri = Uri.fromFile(destination);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(imageUri);
                        this.sendBroadcast(intent);
                        System.out.println("XXXX image uri less than SDK 24= "+imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Below API 28 the capture goes through the system camera app. The photo is
                // written to imageUri, and the result comes back under the request code
                // REQUEST_CAMERA. From API 28 on, captureImage() is used instead.
                if (Build.VERSION.SDK_INT < 28) {

                    System.out.println("XXXX image destination = "+destination);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The orientation and front-camera extras are only hints. Camera apps are free
                    // to ignore them, which is why several variants of the front-camera key are
                    // sent.
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Lets the camera app use the content URI passed in EXTRA_OUTPUT.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                    intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    // Repeats the permission check already passed above, so captureImage() runs
                    // only while permission is held.
                    if (checkPermissionsCamera()) {
                        captureImage();
                    }
                }

            }else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        });

        dialog_out_of_office_signoff_radio_dynamic.setOnClickListener(v -> {
            // Sign off also disables itself after one tap, so the end-of-trip prompt opens at most
            // once per dialog.
            dialog_out_of_office_signoff_radio_dynamic.setEnabled(false);

            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(true);

            radiobuttionStringValue = "Sign Off";
            visitTypeParam = "Sign Off";

            // Close the running trip: end meter reading or number of packets
            if(hasOwnConveyance) {
                // The own-conveyance check comes before the cargo check, so when both flags are
                // true, only the meter prompt opens.
                blueDartMeterDialogBox("E");
            }else if(hasCargo) {
                blueDartNoOfPacketsDialogBox();

            }

        });

        // The dialog is shown before the visibility loop below. Each isShowing() check in that
        // loop therefore passes, and the changes happen while the dialog is already on screen.
        outOfOfficeDynamicDialog.show();

        // Back to office is shown only if some entry of the list is true
        if(clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")) {
            for (int i = 0; i < dialogDoneButtonBooleanList.size(); i++) {
                Boolean insideOfficeCircle = dialogDoneButtonBooleanList.get(i);
                if (insideOfficeCircle) {

                    if (outOfOfficeDynamicDialog.isShowing()) {
                        dialog_out_of_office_back_to_office_radio_dynamic.setVisibility(View.VISIBLE);
                    }
                    break;
                } else if (!insideOfficeCircle) {
                    if (outOfOfficeDynamicDialog.isShowing()) {
                        dialog_out_of_office_back_to_office_radio_dynamic.setVisibility(View.GONE);
                    }
                }
            }
        }


        // Only the four trip options (back to office, own conveyance, cargo, sign off) save from
        // this button. When any other option or no option is checked, Done just dismisses the
        // dialog, because those options hand off to informationOutOfficeDialog() when tapped.
        dialog_out_of_office_done_button_dynamic.setOnClickListener((View v) -> {

            if (dialog_out_of_office_back_to_office_radio_dynamic.isChecked() ||
                    dialog_out_of_office_own_conveyance_radio_dynamic.isChecked() ||
                    dialog_out_of_office_cargo_radio_dynamic.isChecked() ||
                    dialog_out_of_office_signoff_radio_dynamic.isChecked()) {


                // The location is trimmed, so a location made only of whitespace counts as empty
                // and blocks the save below.
                locationParam = locationString == null ? "" : locationString.trim();
                // The unused fields get a single space rather than an empty string, and are sent
                // that way with every trip save.
                agendaParam = " ";
                contactNoParam = " ";
                sender_name = " ";
                sender_contact = " ";
                remarkParam = " ";

                // A missing location leaves the dialog open with only a toast, so the user can
                // retry once a location arrives.
                if (locationParam.isEmpty()) {
                    Toast.makeText(ISDMainActivity.this, "Location is not capture.Please try again later",Toast.LENGTH_SHORT).show();

                }else if(visitTypeParam.equalsIgnoreCase("Cargo")){
                    // Cargo needs both a captured image and a vehicle number before saving. Each
                    // missing piece shows its own toast and keeps the dialog open.
                    if(cargoImage == null){
                        Toast.makeText(this, "Please click image of vehical no",Toast.LENGTH_LONG).show();
                    }else if(cargo_dialog_vehicalnumber.getText().equals("") || cargo_dialog_vehicalnumber.getText().toString().isEmpty()){
                        Toast.makeText(this, "Please enter vehical no",Toast.LENGTH_LONG).show();
                    }else {
                        // The vehicle number is trimmed before it is passed to the save.
                        addCargoSave(cargo_dialog_vehicalnumber.getText().toString().trim());
                    }


                } else {
                    // Back to office, own conveyance and sign off all go through the same on-duty
                    // request, told apart by visitTypeParam.
                    onDutyVolly();
                }


            } else {
                // With no trip option checked, Done acts as a cancel.
                outOfOfficeDynamicDialog.dismiss();

            }
        });


    }

    /**
     * Builds and shows the out-of-office dialog. It relies on clientIdDb, radiobuttionStringValue
     * and locationString already being set; a null clientIdDb or radiobuttionStringValue throws on
     * the comparisons below.
     */
    public void informationOutOfficeDialog() {

        dialogOutOfficeInfo = new Dialog(this);
        dialogOutOfficeInfo.setContentView(R.layout.out_of_office_option_dialig_view_isd);

        Window window = dialogOutOfficeInfo.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialogOutOfficeInfo.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogOutOfficeInfo.setCanceledOnTouchOutside(false);

        dialog_out_of_office_info_dialog_location = dialogOutOfficeInfo.findViewById(R.id.out_of_office_location_choose_edittext);
        dialog_out_of_office_info_dialog_agenda = dialogOutOfficeInfo.findViewById(R.id.out_of_office_agenda_edittext);
        dialog_out_of_office_info_dialog_sender_name = dialogOutOfficeInfo.findViewById(R.id.out_of_office_sender_name_edittext);
        dialog_out_of_office_info_dialog_sender_contact = dialogOutOfficeInfo.findViewById(R.id.dialog_out_of_office_info_dialog_sender_contact);
        dialog_out_of_office_info_dialog_contact = dialogOutOfficeInfo.findViewById(R.id.dialog_out_of_office_info_dialog_contact);

        dialog_out_of_office_info_dialog_remark = dialogOutOfficeInfo.findViewById(R.id.out_of_office_remarks_edittext);

        Button dialog_out_of_office_info_dialog_done_button = dialogOutOfficeInfo.findViewById(R.id.dialog_out_of_office_info_dialog_done_button);

        TextInputLayout out_of_office_agenda_edittext_textinput = dialogOutOfficeInfo.findViewById(R.id.out_of_office_agenda_edittext_textinput);
        TextInputLayout out_of_office_sender_name_edittext_textinput = dialogOutOfficeInfo.findViewById(R.id.out_of_office_sender_name_edittext_textinput);
        TextInputLayout out_of_office_sender_contact_edittext_textinput = dialogOutOfficeInfo.findViewById(R.id.out_of_office_sender_contact_edittext_textinput);
        TextInputLayout out_of_office_client_contact_edittext_textinput = dialogOutOfficeInfo.findViewById(R.id.out_of_office_client_contact_edittext_textinput);


        // The location field is read-only and holds the address from the last location update. If
        // no update has arrived yet, it stays empty and submission is refused with "Please choose
        // location".
        dialog_out_of_office_info_dialog_location.setText(locationString);
        dialog_out_of_office_info_dialog_location.setEnabled(false);
        dialog_out_of_office_info_dialog_location.setKeyListener(null);

        // Only client "72" with the "Outlet Tagging" option relabels the fields. The values still
        // go into the same agenda, sender and contact parameters.
        if (clientIdDb.equalsIgnoreCase("72") && radiobuttionStringValue.equalsIgnoreCase("Outlet Tagging")) {

            out_of_office_agenda_edittext_textinput.setHint("Outlet Name");
            out_of_office_sender_name_edittext_textinput.setHint("Outlet address and location");
            out_of_office_sender_contact_edittext_textinput.setHint("Pincode");
            out_of_office_client_contact_edittext_textinput.setHint("Outlet Phone no");
        }


        dialog_out_of_office_info_dialog_done_button.setOnClickListener(view -> {

            System.out.println("xxx dev false");

            dialog_out_of_office_info_dialog_locationString = dialog_out_of_office_info_dialog_location.getText().toString().trim();
            dialog_out_of_office_info_dialog_agendaString = dialog_out_of_office_info_dialog_agenda.getText().toString().trim();
            dialog_out_of_office_info_dialog_senderNameString = dialog_out_of_office_info_dialog_sender_name.getText().toString().trim();
            dialog_out_of_office_info_dialog_senderContactString = dialog_out_of_office_info_dialog_sender_contact.getText().toString().trim();
            dialog_out_of_office_info_dialog_contactString = dialog_out_of_office_info_dialog_contact.getText().toString().trim();
            dialog_out_of_office_info_dialog_remarkString = dialog_out_of_office_info_dialog_remark.getText().toString().trim();

            // For client "120" only the location is required. The other fields may be sent as a
            // single space instead of being rejected.
            if (clientIdDb.equalsIgnoreCase("120")) {

                if (dialog_out_of_office_info_dialog_locationString.isEmpty()) {
                    Toast.makeText(this, "Please choose location", Toast.LENGTH_SHORT).show();
                } else {
                    if (dialog_out_of_office_info_dialog_agendaString.isEmpty()) {
                        // The else-if chain replaces at most one empty field per tap, checking in
                        // this order: agenda, contact, sender name, sender contact.
                        dialog_out_of_office_info_dialog_agendaString = " ";
                    } else if (dialog_out_of_office_info_dialog_contactString.isEmpty()) {
                        dialog_out_of_office_info_dialog_contactString = " ";
                    } else if (dialog_out_of_office_info_dialog_senderNameString.isEmpty()) {
                        dialog_out_of_office_info_dialog_senderNameString = " ";
                    } else if (dialog_out_of_office_info_dialog_senderContactString.isEmpty()) {
                        dialog_out_of_office_info_dialog_senderContactString = " ";
                    }

                    locationParam = dialog_out_of_office_info_dialog_locationString;
                    agendaParam = dialog_out_of_office_info_dialog_agendaString.toString();
                    contactNoParam = dialog_out_of_office_info_dialog_contactString;
                    sender_name = dialog_out_of_office_info_dialog_senderNameString.toString();
                    sender_contact = dialog_out_of_office_info_dialog_senderContactString.toString();
                    if (dialog_out_of_office_info_dialog_remarkString.isEmpty()) {
                        // An empty remark is sent as the four-letter text "null", not as an empty
                        // string.
                        remarkParam = "null";
                    } else {
                        remarkParam = dialog_out_of_office_info_dialog_remarkString.toString();
                    }
                    // onDutyVolly reads the *Param fields assigned just above, so they must be set
                    // before this call.
                    onDutyVolly();
                }

            } else {


                // The other clients require every field except the remark. Only the first empty
                // field, in this order, is reported per tap.
                if (dialog_out_of_office_info_dialog_locationString.isEmpty()) {
                    Toast.makeText(this, "Please choose location", Toast.LENGTH_SHORT).show();
                } else if (dialog_out_of_office_info_dialog_agendaString.isEmpty()) {
                    Toast.makeText(this, "Plese enter agenda", Toast.LENGTH_SHORT).show();
                } else if (dialog_out_of_office_info_dialog_contactString.isEmpty()) {
                    Toast.makeText(this, "Please enter phone number", Toast.LENGTH_SHORT).show();
                } else if (dialog_out_of_office_info_dialog_senderNameString.isEmpty()) {
                    Toast.makeText(this, "Please enter sender's nama", Toast.LENGTH_SHORT).show();
                } else if (dialog_out_of_office_info_dialog_senderContactString.isEmpty()) {
                    Toast.makeText(this, "Please enter sender;s contact", Toast.LENGTH_SHORT).show();
                } else {
                    locationParam = dialog_out_of_office_info_dialog_locationString;
                    agendaParam = dialog_out_of_office_info_dialog_agendaString.toString();
                    contactNoParam = dialog_out_of_office_info_dialog_contactString;
                    sender_name = dialog_out_of_office_info_dialog_senderNameString.toString();
                    sender_contact = dialog_out_of_office_info_dialog_senderContactString.toString();
                    if (dialog_out_of_office_info_dialog_remarkString.isEmpty()) {
                        remarkParam = "null";
                    } else {
                        remarkParam = dialog_out_of_office_info_dialog_remarkString.toString();
                    }
                    onDutyVolly();
                }

            }
        });

        // A tap on the right-hand drawable opens the contact picker
        dialog_out_of_office_info_dialog_sender_contact.setOnTouchListener((view, motionEvent) -> {
            // Index 2 of getCompoundDrawables() is the right-hand drawable; the array order is
            // left, top, right, bottom. If the field has no right drawable, the array entry is
            // null and getBounds() throws.
            final int DRAWABLE_RIGHT = 2;
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // A tap counts as a drawable tap when its X position falls within the drawable's
                // width from the field's right edge.
                if (motionEvent.getRawX() >= (dialog_out_of_office_info_dialog_sender_contact.getRight() - dialog_out_of_office_info_dialog_sender_contact.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    if (checkPermissions()) {
                        // This flag records which field the picked contact belongs to, because
                        // both pickers use PICK_CONTACT.
                        senderContact = true;
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, PICK_CONTACT);
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true consumes the tap, so tapping the icon does not also focus the
                    // field. Taps elsewhere fall through (false) and edit the text normally.
                    return true;
                }
            }
            return false;
        });

        dialog_out_of_office_info_dialog_contact.setOnTouchListener((view, motionEvent) -> {
            final int DRAWABLE_RIGHT = 2;
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (motionEvent.getRawX() >= (dialog_out_of_office_info_dialog_contact.getRight() - dialog_out_of_office_info_dialog_contact.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    if (checkPermissions()) {
                        contact = true;
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, PICK_CONTACT);
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
            return false;
        });

        dialogOutOfficeInfo.show();

    }

    /**
     * Redraws the client's attendance circle and enables or disables the attendance and save
     * controls. It requires mCurrLocationMarker, googleMap and progressDialog to be non-null, and
     * it dismisses progressDialog on every path.
     */
    public void gurgaonOfficeCircle(Location location) {

        // The list is cleared here and then receives exactly one entry, so the loop below always
        // runs once and reflects only the current fix.
        dialogDoneButtonBooleanList.clear();

        // The previous circle is removed first, so each location update leaves only one circle on
        // the map.
        if (circleGurgaon != null)
            circleGurgaon.remove();

        // Radius in metres depends on the client
        if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222")
                || clientIdDb.equalsIgnoreCase("5"))
        {
            // Radii are in metres. A client not listed here keeps whatever circledistance already
            // holds, which is 0 the first time.
            circledistance = 420;
        }


        else if (clientIdDb.equalsIgnoreCase("235") || clientIdDb.equalsIgnoreCase("229")
                || clientIdDb.equalsIgnoreCase("146") || clientIdDb.equalsIgnoreCase("157")
                || clientIdDb.equalsIgnoreCase("152"))
        {
            circledistance = 500;
        }

        else if (clientIdDb.equalsIgnoreCase("194"))
        {
            circledistance = 200;
        }

        LatLng latLng = new LatLng(circleLatDbdouble, circleLngDbdouble);
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .radius(circledistance)
                .fillColor(getResources().getColor(R.color.red_transparent))
                .strokeColor(getResources().getColor(R.color.red))
                .strokeWidth(2);
        circleGurgaon = googleMap.addCircle(circleOptions);

        // Location.distanceBetween writes the distance in metres to distance[0]. For example, with
        // a 420 m radius, a fix 450 m from the centre is outside and a fix 400 m away is inside.
        float distance[] = new float[2];
        // The user's position is read from the marker, not from the location argument.
        // onLocationChanged therefore has to place the marker before calling this method.
        Location.distanceBetween(mCurrLocationMarker.getPosition().latitude,
                mCurrLocationMarker.getPosition().longitude, circleGurgaon.getCenter().latitude,
                circleGurgaon.getCenter().longitude, distance);


        if (distance[0] > circleGurgaon.getRadius()) {
            // Outside the circle
            dialogDoneButtonBooleanList.add(false);

            bottomBarattendanceCircleLayout.setEnabled(false);
            attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
            // When isTL is "Y", save and attendance are enabled even outside the circle. Otherwise
            // the save button is hidden and disabled.
            if (isTL.equalsIgnoreCase("Y")){
                System.out.println("istl y2 ");
                bottomBarSaveButton.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_round));
                bottomBarSaveButton.setEnabled(true);
                bottomBarSaveButton.setVisibility(View.VISIBLE);
                bottomBarattendanceCircleLayout.setEnabled(true);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
            }else {
                bottomBarSaveButton.setBackground(getResources().getDrawable(R.drawable.rectangle_grey));
                bottomBarSaveButton.setEnabled(false);
                bottomBarSaveButton.setVisibility(View.GONE);
                bottomBarattendanceCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
            }

        } else {
            // Inside the circle
            dialogDoneButtonBooleanList.add(true);

            bottomBarattendanceCircleLayout.setEnabled(true);
            attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);

        }

        for (int i = 0; i < dialogDoneButtonBooleanList.size(); i++) {
            if (dialogDoneButtonBooleanList.get(i)) {

                progressDialog.dismiss();
                bottomBarSaveButton.setEnabled(true);
                bottomBarSaveButton.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_round));
                break;
            } else {

                // Outside the circle, save stays enabled for every type except "attendance". For
                // "attendance", it is greyed out only when isTL is "N".
                if (attendanceTypeForDoneButton.equals("attendance")) {

                    progressDialog.dismiss();
                    if (isTL.equalsIgnoreCase("N")){
                        bottomBarSaveButton.setBackground(getResources().getDrawable(R.drawable.rectangle_grey));
                        bottomBarSaveButton.setEnabled(false);
                    }

                } else {

                    progressDialog.dismiss();
                    bottomBarSaveButton.setEnabled(true);
                    bottomBarSaveButton.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_round));

                }
            }
        }

    }

    @Override
    public void onLocationChanged(Location location) {

        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        //Place current location marker
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // latParam and lngParam are stored as text from the raw fix, at full double precision.
        latParam = String.valueOf(location.getLatitude());
        lngParam = String.valueOf(location.getLongitude());

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getBitmap(this, R.drawable.ic_men)));

        // The marker must be added before gurgaonOfficeCircle runs, because that method measures
        // distance from this marker.
        mCurrLocationMarker = googleMap.addMarker(markerOptions);


        // Zoom 17 is applied to every client. Client "146" then ends at zoom 15 because the later
        // call wins.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

        if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5")
                || clientIdDb.equalsIgnoreCase("199") || clientIdDb.equalsIgnoreCase("200") || clientIdDb.equalsIgnoreCase("222") ||
                clientIdDb.equalsIgnoreCase("229") || clientIdDb.equalsIgnoreCase("235")) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        } else if (clientIdDb.equalsIgnoreCase("146")) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }

        // The address is also used to prefill the dialog's location field, so the dialog shows the
        // address from the most recent fix.
        locationString = getCompleteAddressString(location.getLatitude(), location.getLongitude());
        locationTextview.setText("Location: " + locationString);

        // Only these clients get the circle check. For everyone else, the attendance controls are
        // not changed by location updates.
        if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5") || clientIdDb.equalsIgnoreCase("222") ||
                clientIdDb.equalsIgnoreCase("146") || clientIdDb.equalsIgnoreCase("152") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("194") ||
                clientIdDb.equalsIgnoreCase("229") || clientIdDb.equalsIgnoreCase("235")) {
            gurgaonOfficeCircle(location);
        }


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }


        this.googleMap.setMyLocationEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        this.googleMap.getUiSettings().setZoomGesturesEnabled(false);
        // All gestures are turned off, so the view moves only through the camera calls in
        // onLocationChanged.
        this.googleMap.getUiSettings().setAllGesturesEnabled(false);
        // This is a fixed extra marker placed at these exact coordinates on every map load,
        // independent of the user's position.
        LatLng markerLatLng = new LatLng(28.516096, 77.29575);
        googleMap.addMarker(new MarkerOptions().position(markerLatLng).title("Marker"));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permission, grantResult);
        // The location client and settings check start only after a grant. Any other answer to the
        // location request closes the activity.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
                mGoogleApiClient.connect();
                mLocationRequest = LocationRequest.create();
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // Updates are requested every 30 s, but they may be delivered as often as every 5
                // s if other requests supply fixes.
                mLocationRequest.setInterval(30 * 1000);
                mLocationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
                // setAlwaysShow(true) makes the settings prompt appear without a "never" option
                // when location is switched off.
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
                // The settings outcome is delivered to this activity's ResultCallback
                // implementation.
                result.setResultCallback(this);

            } else if (requestCode == PICK_CONTACT) {
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
                }
            } else {
                finish();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 12-hour clock with an AM/PM marker, e.g. "09:05 PM". The default locale is used, which
        // decides the marker text.
        String currentDateTimeString = new SimpleDateFormat("hh:mm a").format(new Date());
        // This is the result of the location-settings resolution started in onResult. On OK, a
        // fresh client is connected and the settings check runs again. On cancel, the screen
        // closes, because attendance cannot go ahead without location.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            if (resultCode == RESULT_OK) {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
                mGoogleApiClient.connect();
                mLocationRequest = LocationRequest.create();
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // The app wants an update every 30 s but will take one as often as every 5 s if
                // another app asks for location.
                mLocationRequest.setInterval(30 * 1000);
                mLocationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest);
                // This shows the enable-location dialog even when the user turned it down before.
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
                result.setResultCallback(this);
            } else {
                finish();
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            Toast.makeText(this, "Camera = " + requestCode, Toast.LENGTH_SHORT).show();
            // On devices below M this branch does nothing after the toast. The photo, the flags
            // and the preview are all left untouched.
            if (currentAPIVersion >= Build.VERSION_CODES.M) {
                Uri photoURI;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Log.d("**cameraCheck2", "" + output);
                photoURI = FileProvider.getUriForFile(this,
                        AUTHORITY,
                        output);
                send_capture_photo = String.valueOf(output);
                InputStream image_stream = null;
                try {
                    // If the open fails, image_stream stays null and decodeStream returns null.
                    // getResizedBitmap then gets a null bitmap.
                    image_stream = getContentResolver().openInputStream(photoURI);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(image_stream);
                if (visitTypeParam.equalsIgnoreCase("Cargo")){
                    // Cargo visits keep a second copy capped at 500. The button turning green
                    // marks that a cargo photo exists.
                    cargoImage = getResizedBitmap(bitmap, 500);
                    cargo_dialog_capture_imageView.setBackgroundColor(getResources().getColor(R.color.green_save));
                }
                // The preview and the upload use a 300 cap here, but 500 in the REQUEST_CAMERA
                // path. Both go out through upload.
                upload = getResizedBitmap(bitmap, 300);
                intent.setDataAndType(photoURI, "image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                file = new File(send_capture_photo);
                final String path = file.getAbsolutePath();
                System.out.println("file = " + file);
                filenameParam = file.getName().trim();
                Log.d("***filenameParam", filenameParam + "");
                // A 20x20 PNG thumbnail is made and then not used further in this method.
                Bitmap thumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(send_capture_photo), 20, 20);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                thumbImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                Log.d("***camera_image_url", path);

                // Only one slot takes the photo: morning first, then evening, then meter. Each
                // flag is cleared once used, so a later result cannot overwrite the same slot.
                if (morningPicBoolean) {
                    morningPic.setImageBitmap(upload);
                    bottomBarCheckinTimeTextview.setText(currentDateTimeString);
                    bottomBarCheckinTimeTextview.setVisibility(View.GONE);
                    bottomBarMorningTextview.setVisibility(View.VISIBLE);
                    bottomBarMorningTextview.setText(currentDateTimeString);
                    morningPicBoolean = false;
                } else if (eveningPicBoolean) {
                    eveningPic.setImageBitmap(upload);
                    bottomBarCheckoutTimeTextview.setText(currentDateTimeString);
                    bottomBarCheckoutTimeTextview.setVisibility(View.GONE);
                    bottomBarEveningTextview.setVisibility(View.VISIBLE);
                    bottomBarEveningTextview.setText(currentDateTimeString);
                    // When finalSave is "E", the evening photo itself triggers the attendance
                    // upload. Any other value leaves the upload to another path.
                    if (finalSave.equalsIgnoreCase("E")) {
                        addAttendanceVolly(attendanceTypeParam, " ", " ", latParam, lngParam, moodParam);
                    }
                    eveningPicBoolean = false;
                } else if (meterPicBoolean) {
                    meterImageView.setImageBitmap(upload);
                    meterPicBoolean = false;
                    meterPicEnlargeBoolean = true;
                }
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            try {
                Toast.makeText(this, "Camera = " + requestCode, Toast.LENGTH_SHORT).show();
                // This makes sure the target file exists before it is read. Any failure in this
                // block, including a missing photo, is caught and only logged, so no slot gets
                // updated.
                destination.createNewFile();
                bm = BitmapFactory.decodeStream
                        (this.getContentResolver().openInputStream(imageUri));
                BitmapFactory.Options options;
                options = new BitmapFactory.Options();
                // These options are built but never passed to the decode above, so they have no
                // effect.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                if (visitTypeParam.equalsIgnoreCase("Cargo")){
                    cargoImage = getResizedBitmap(bm, 500);
                    cargo_dialog_capture_imageView.setBackgroundColor(getResources().getColor(R.color.green_save));
                }
                upload = getResizedBitmap(bm, 500);
                // This path always reports the fixed name that matches destination, not the real
                // file name.
                filenameParam = "IMG_001.jpg";
                int uploadSize = byteSizeOf(upload);
                System.out.println("XX size upload= " + uploadSize);
                int bmSize = byteSizeOf(bm);
                System.out.println("XX size bm= " + bmSize);
                if (morningPicBoolean) {
                    morningPic.setImageBitmap(upload);
                    bottomBarCheckinTimeTextview.setText(currentDateTimeString);
                    bottomBarCheckinTimeTextview.setVisibility(View.GONE);
                    bottomBarMorningTextview.setVisibility(View.VISIBLE);
                    bottomBarMorningTextview.setText(currentDateTimeString);
                    morningPicBoolean = false;
                } else if (eveningPicBoolean) {
                    eveningPic.setImageBitmap(upload);
                    bottomBarCheckoutTimeTextview.setText(currentDateTimeString);
                    bottomBarCheckoutTimeTextview.setVisibility(View.GONE);
                    bottomBarEveningTextview.setVisibility(View.VISIBLE);
                    bottomBarEveningTextview.setText(currentDateTimeString);
                    eveningPicBoolean = false;
                    // The flag is cleared before the upload starts here, unlike the request-1
                    // branch. Neither order is read inside addAttendanceVolly.
                    if (finalSave.equalsIgnoreCase("E")) {
                        addAttendanceVolly(attendanceTypeParam, " ", " ", latParam, lngParam, moodParam);
                    }
                } else if (meterPicBoolean) {
                    meterImageView.setImageBitmap(upload);
                    meterPicBoolean = false;
                    meterPicEnlargeBoolean = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_CONTACT) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri contactData = data.getData();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            phones.moveToFirst();
                            String cNumber = c.getString(c.getColumnIndex("data1"));
                            String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            // Only the field whose flag was set before the picker opened gets the
                            // text, and that flag is then cleared. Sender wins if both flags are
                            // true. If neither is set, the pick is dropped.
                            if (senderContact) {
                                dialog_out_of_office_info_dialog_sender_contact.setText((name + " (" + cNumber + ")"));
                                senderContact = false;
                            } else if (contact) {
                                dialog_out_of_office_info_dialog_contact.setText((name + " (" + cNumber + ")"));
                                contact = false;
                            }
                            System.out.println("number is:" + cNumber);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == 11) {
            String message = data != null ? data.getStringExtra("MESSAGE") : null;
            if ("SUCCESS".equalsIgnoreCase(message)) {
                eveningPicBoolean = true;
                folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                if (!folder.exists()) {
                    folder.mkdir();
                } else {
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                }
                // Every capture writes to the same file name in DCIM/.MMSmartTrack, so each new
                // photo replaces the last one on disk.
                destination = new File(folder, "IMG_001.jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        imageUri = FileProvider.getUriForFile(
                                ISDMainActivity.this,
                                getApplicationContext().getPackageName() + ".provider", destination);
                        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent1.setData(imageUri);
                        this.sendBroadcast(intent1);
                        System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        imageUri = Uri.fromFile(destination);
                        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent1.setData(imageUri);
                        this.sendBroadcast(intent1);
                        System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Below API 28 (P) the stock capture intent is started directly, with hints for
                // the front camera. These extras are not standard, so a camera app may ignore
                // them. From P on, the in-app captureImage() path runs, but only once camera
                // permissions are granted. If they are not, checkPermissionsCamera() asks for them
                // and nothing is captured yet.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    System.out.println("XXXX image destination = " + destination);
                    Intent intent11 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent11.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    intent11.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent11.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // ask for the front camera
                    intent11.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                    intent11.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    intent11.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    startActivityForResult(intent11, REQUEST_CAMERA);
                } else {
                    if (checkPermissionsCamera()) {
                        captureImage();
                    }
                }
            }
        }

    }

    @Override
    public void onResult(@NonNull Result result) {
        // The callback for the location-settings check. SUCCESS starts the map and location
        // updates. RESOLUTION_REQUIRED shows the system dialog, whose answer comes back to
        // onActivityResult under MY_PERMISSIONS_REQUEST_LOCATION.
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                try {
                    mapFragment.getMapAsync(this);
                    // Updates start only if at least one of fine or coarse location is granted.
                    // Otherwise the method returns without asking for permission.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    } else {
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    status.startResolutionForResult(
                            ISDMainActivity.this,
                            MY_PERMISSIONS_REQUEST_LOCATION
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;

            case LocationSettingsStatusCodes.DEVELOPER_ERROR:
                break;

            default:
                break;
        }
    }

    /**
     * This returns false and starts one batched request for whatever is missing from permissions.
     * The grant result comes back under MY_PERMISSIONS_REQUEST_LOCATION. If the check throws, it
     * returns true.
     */
    private boolean checkPermissions() {
        try {
            int result;
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissions) {
                result = ContextCompat.checkSelfPermission(this, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]), MY_PERMISSIONS_REQUEST_LOCATION);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The same as checkPermissions but for permissionsCamera. The answer comes back under
     * REQUEST_CAMERA.
     */
    final boolean checkPermissionsCamera() {
        try {
            int result;
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissionsCamera) {
                result = ContextCompat.checkSelfPermission(this, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CAMERA);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The client is only built after the settings resolution, so it can still be null
            // here.
            if (mGoogleApiClient != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first geocoder match is used, with all of its address lines joined, one per line.
     * On failure it gives "" and shows a toast. An empty list would throw at get(0) and fall into
     * the catch.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");
                // The upper bound is inclusive because getMaxAddressLineIndex is the last valid
                // index. It is -1 when there are no lines.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
                Log.w("My Current = ", strReturnedAddress.toString());
            } else {
                Toast.makeText(this, "No Address Found", Toast.LENGTH_SHORT).show();
                Log.w("My Current = ", "No Address returned!");
            }
        } catch (Exception e) {
            Toast.makeText(this, "No Address Found", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.w("My Current = ", "Canont get Address!");
        }
        return strAdd;
    }

    /**
     * The action is picked by matching the exact message text. A value that matches no branch
     * leaves the Yes button doing nothing, not even closing the dialog.
     */
    public void alertDialogSure(Context context, String value, String remarksParam) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage("Are you sure " + value + " ?");
        alert.setCancelable(true);
        alert.setPositiveButton(
                "Yes",
                (dialog, id) -> {
                    if (value.equals("market is closed today")) {
                        attendanceTypeParam = "marketclose";
                        bottomBarattendanceCircleLayout.setEnabled(false);
                        // The latitude must exist and must not be the text "null".
                        if (latParam != null && !latParam.equalsIgnoreCase("null")) {
                            Toast.makeText(this, "" + remarksParam, Toast.LENGTH_SHORT).show();
                            addAttendanceVolly(attendanceTypeParam, remarksParam, " ", latParam, lngParam, moodParam);
                        } else {
                            Toast.makeText(this, "Location is mising please close and punch it again", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    } else if (value.equals("you are on Weekly Off")) {
                        attendanceTypeParam = "weekoff";
                        // Market-closed and week-off lock the attendance circle. Leave does not.
                        bottomBarattendanceCircleLayout.setEnabled(false);
                        if (latParam != null && !latParam.equalsIgnoreCase("null")) {
                            addAttendanceVolly(attendanceTypeParam, remarksParam, " ", latParam, lngParam, moodParam);
                        } else {
                            Toast.makeText(this, "Location is mising please close and punch it again", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    } else if (value.equals("you are on Leave")) {
                        attendanceTypeParam = "leave";
                        if (latParam != null && !latParam.equalsIgnoreCase("null")) {
                            addAttendanceVolly(attendanceTypeParam, remarksParam, " ", latParam, lngParam, moodParam);
                        } else {
                            Toast.makeText(this, "Location is mising please close and punch it again", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }

                });
        alert.setNegativeButton(
                "No",
                (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    public void addAttendanceVolly(String attendanceType, String remarks, String agenda, String lat, String lng, String mood) {
        try {
            progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
            addAttendanceUrl = hostFile.addAttendance();
            System.out.println("file name = " + filenameParam);
            System.out.println("url = " + addAttendanceUrl);
            String fileNameParameterVolly;
            // For client ids "0", "222" and "5" the file name is sent as a single space, not as
            // filenameParam.
            if(clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5") ){

                fileNameParameterVolly = " ";
            }else{
                fileNameParameterVolly = filenameParam;
            }

            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, addAttendanceUrl,
                    response -> {
                        // The body is decoded with the platform default charset. Its handling is
                        // passed to AddAttendanceAsync.
                        String resultResponse = new String(response.data);
                        System.out.println("response = " + resultResponse);
                        addAttendanceresponseFromVolly = resultResponse;
                        new AddAttendanceAsync().execute();
                    },
                    error -> {
                        // The progress dialog is closed on every error. On success it stays open
                        // for AddAttendanceAsync. An error of any type not listed here gets no
                        // dialog.
                        progressDialog.dismiss();
                        if (error instanceof ServerError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(this, "server_error");
                        } else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(this, "");
                        } else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(this, "authentication");
                        } else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(this, "time_out");
                        } else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(this, "network_error");
                        } else if (error instanceof ParseError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(this, "parse");
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("EMPID", empIdDb);
                    params.put("FNIMG", fileNameParameterVolly);
                    params.put("LATITUDE", lat);
                    params.put("LONGITUDE", lng);
                    params.put("CLIENTID", clientIdDb);
                    params.put("ATTENDANCETYPE", attendanceType);
                    params.put("REMARKS", remarks);
                    params.put("AGENDA", agenda);
                    params.put("ISTYEMPID", ISTYEMPID);
                    params.put("TYEMPID", TYEMPIDparam);

                    params.put("MOOD", mood);
                    System.out.println("Params = " + params);
                    return params;
                }

                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<>();
                    try {
                        // The image part is sent only when a photo has been captured. Otherwise
                        // the request carries only the text fields.
                        if (upload != null) {
                            params.put("IMG", new DataPart(filePath, AppHelper.getfile(ISDMainActivity.this, upload), "image/jpeg"));
                            System.out.println("Params image= " + params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // This allows 60 s per try, with Volley's default retry count and backoff. Caching is
            // off so that each punch reaches the server.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            volleyMultipartRequest.setShouldCache(false);
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the out-of-office entry as a form POST built from the *Param and sender fields. These
     * fields must be set before the call, because getParams reads them only when the request is
     * sent. The progress dialog is dismissed only on error; on success it stays open for
     * OnDutyAsync.
     */
    public void onDutyVolly() {
        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        final RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        // A new queue is built on every call, and its cache is cleared and caching turned off so a
        // stored reply is never replayed.
        queue.getCache().clear();
        onDutyUrl = hostFile.addOutOfOffice();

        System.out.println("Url " + onDutyUrl);

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, onDutyUrl, response -> {
            queue.stop();
            onDutyresponseFromVolly = response;
            System.out.println("XXX onduty= " + response);
            new OnDutyAsync().execute();
        }, error -> {
            queue.stop();

            progressDialog.dismiss();
            // Each Volley error subtype maps to its own key for the shared dialog.
            // NoConnectionError is checked before its parent NetworkError, so it gets the empty
            // key. Any other error type only closes the progress dialog.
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
                Map<String, String> params = new HashMap<>();
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("LOCATION", locationParam);
                params.put("LATITUDE", latParam);
                params.put("LONGITUDE", lngParam);
                params.put("AGENDA", agendaParam);
                params.put("CONTACTNO", contactNoParam);
                params.put("REMARKS", remarkParam);
                params.put("VISITTYPE", visitTypeParam);
                // The request always goes out with ISSUBMITTED set to "N".
                params.put("ISSUBMITTED", "N");
                params.put("SENDERNAME", sender_name);
                params.put("SENDERMOBILE", sender_contact);

                System.out.println("paramonDuty = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // 30 second timeout, one retry, backoff multiplier 1.0, so the second attempt also waits
        // 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * GETs today's attendance status for the stored employee and client ids. Unlike onDutyVolly,
     * the progress dialog is dismissed before TodayStatusAsync starts.
     */
    public void todayAttendanceStatusVolly() {

        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        queue.getCache().clear();
        todayStatusUrl = hostFile.attendanceStatusToday(empIdDb, clientIdDb);

        System.out.println("Url " + todayStatusUrl);

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, todayStatusUrl, response -> {
            queue.stop();
            progressDialog.dismiss();
            responseFromVollyTodayStatus = response;
            System.out.println("Attendanceresponse=" + response);
            new TodayStatusAsync().execute();

        }, error -> {
            queue.stop();
            progressDialog.dismiss();
            // Errors are shown as short toasts rather than the dialog. NoConnectionError is again
            // tested before NetworkError.
            if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, "Time out", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, "No Connection", Toast.LENGTH_SHORT).show();

            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, "Authentication fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, "Network error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, "Parse error", Toast.LENGTH_SHORT).show();
            }

        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        stringRequest.setShouldCache(false);
        // Add the request to the RequestQueue.
        queue.add(stringRequest);

    }

    public void holidayDailogBox() {

        holiday = new Dialog(ISDMainActivity.this);
        holiday.setContentView(R.layout.holiday_dialog_box);
        Window window = holiday.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        holiday.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        holiday.show();

        holidayDialogLayout = (LinearLayout) holiday.findViewById(R.id.holiday_dialog_main_layout);
        holidayReasonEditText = (EditText) holiday.findViewById(R.id.holiday_reason_edittext);
        holidaySubmitButton = (Button) holiday.findViewById(R.id.holiday_submit_button);

        // A reason that is blank after trimming is rejected. Otherwise attendance is posted as
        // type "holiday", using the current coordinates and a single space as the third argument.
        holidaySubmitButton.setOnClickListener(v -> {

            String enteredReason = holidayReasonEditText.getText().toString().trim();
            System.out.println("111111 " + enteredReason);
            if (enteredReason.isEmpty()) {
                Toast.makeText(ISDMainActivity.this, "Please fill reason.", Toast.LENGTH_SHORT).show();
            } else {
                String holiday_type = "holiday";
                attendanceTypeParam = holiday_type;
                addAttendanceVolly(holiday_type, enteredReason, " ", latParam, lngParam, "");
                holiday.dismiss();
            }

        });

    }

    public void leaveDialogboxFunction() {

        leaveDialog = new Dialog(ISDMainActivity.this);

        leaveDialog.setContentView(R.layout.leave_dialog_box);
        Window window = leaveDialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        leaveDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leaveDialog.setTitle("Leave dialog");
        leaveDialog.show();

        leaveDialogMainLayout = (LinearLayout) leaveDialog.findViewById(R.id.leave_dialog_main_layout);

        leaveDialogMessageTextview = (TextView) leaveDialog.findViewById(R.id.leave_dialog_message_textview);
        leaveDialogRadioGroup = (RadioGroup) leaveDialog.findViewById(R.id.leave_dialog_radio_group);
        leaveDialogPaidLeaveRadioButton = (RadioButton) leaveDialog.findViewById(R.id.leave_dialog_paid_leave_radio_button);
        leaveDialogSickLeaveRadioButton = (RadioButton) leaveDialog.findViewById(R.id.leave_dialog_sick_leave_radio_button);
        leaveDialogCancelTextview = (TextView) leaveDialog.findViewById(R.id.leave_dialog_cancel_button);
        leaveDialogYesTextview = (TextView) leaveDialog.findViewById(R.id.leave_dialog_yes_button);

        // Leave balances live in a single local row with id "1". Every read and update in this
        // method uses that id.
        if (db.data_exists("leaveTable")) {

            leaveData = leaveDataMapper.getInfo("1");
            id = leaveData.id;
            totalPaidLeave = leaveData.total_paid_leave;
            totalSickLeave = leaveData.total_sick_leave;
            sick_leave_taken = leaveData.sick_leave_taken;
            paid_leave_taken = leaveData.paid_leave_taken;
            bal_sick_leave = leaveData.sick_bal_leave;
            bal_paid_leave = leaveData.paid_bal_leave;
            last_leave_date = leaveData.last_leave_date;

            // Both balances must be exactly the text "0" to grey out and disable the confirm
            // button. A value such as "00" or a negative balance does not match and leaves the
            // dialog enabled.
            if (bal_paid_leave.equalsIgnoreCase("0") && bal_sick_leave.equalsIgnoreCase("0")) {
                leaveDialogYesTextview.setTextColor(getResources().getColor(R.color.grey));
                leaveDialogYesTextview.setEnabled(false);
                leaveDialogYesTextview.setClickable(false);
                leaveDialogPaidLeaveRadioButton.setEnabled(false);
                leaveDialogSickLeaveRadioButton.setEnabled(false);
            }
            // Paid is preselected even when its balance is "0" and its button is disabled below,
            // so confirming without touching sick still books paid leave.
            checkRadioButtonString = "paid";
            leaveDialogPaidLeaveRadioButton.setChecked(true);
            // Because of the else-if, at most one radio button is disabled here. When both
            // balances are "0" the block above has already disabled both.
            if (bal_paid_leave.equalsIgnoreCase("0")) {
                leaveDialogPaidLeaveRadioButton.setEnabled(false);
            } else if (bal_sick_leave.equalsIgnoreCase("0")) {
                leaveDialogSickLeaveRadioButton.setEnabled(false);
            }
            // Each listener sets both buttons by hand and records the choice in
            // checkRadioButtonString. The confirm handler reads that string, not the RadioGroup
            // selection.
            leaveDialogPaidLeaveRadioButton.setOnClickListener(v -> {
                leaveDialogPaidLeaveRadioButton.setChecked(true);
                leaveDialogSickLeaveRadioButton.setChecked(false);
                checkRadioButtonString = "paid";
            });

            leaveDialogSickLeaveRadioButton.setOnClickListener(v -> {
                leaveDialogPaidLeaveRadioButton.setChecked(false);
                leaveDialogSickLeaveRadioButton.setChecked(true);
                checkRadioButtonString = "sick";
            });


            leaveDialogYesTextview.setOnClickListener(v -> {

                if (checkRadioButtonString.equalsIgnoreCase("paid")) {

                    // Paid leave: balance drops by one, then taken is recomputed as total minus
                    // the new balance, so with total 10 and balance 10 the result is balance 9,
                    // taken 1. Integer.parseInt throws NumberFormatException if the stored text is
                    // not a whole number.
                    bal_paid_leave = String.valueOf(Integer.parseInt(bal_paid_leave) - 1);
                    paid_leave_taken = String.valueOf(Integer.parseInt(totalPaidLeave) - Integer.parseInt(bal_paid_leave));
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String todayDate = dateFormat.format(new Date()); // Find todays date

                    System.out.println("Today Date = " + todayDate);

                    leaveData.id = "1";
                    leaveData.total_sick_leave = totalSickLeave;
                    leaveData.total_paid_leave = totalPaidLeave;
                    leaveData.sick_leave_taken = sick_leave_taken;
                    leaveData.paid_leave_taken = paid_leave_taken;
                    leaveData.sick_bal_leave = bal_sick_leave;
                    leaveData.paid_bal_leave = bal_paid_leave;
                    leaveData.last_leave_date = todayDate;

                    leaveDataMapper.update(leaveData);

                    leaveDialog.dismiss();

                } else if (checkRadioButtonString.equalsIgnoreCase("sick")) {

                    // Sick leave follows the same rule as paid leave: with total 5 and balance 5
                    // the result is balance 4, taken 1. The other leave type's fields are written
                    // back unchanged.
                    bal_sick_leave = String.valueOf(Integer.parseInt(bal_sick_leave) - 1);
                    sick_leave_taken = String.valueOf(Integer.parseInt(totalSickLeave) - Integer.parseInt(bal_sick_leave));
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String todayDate = dateFormat.format(new Date()); // Find todays date

                    System.out.println("Today Date = " + todayDate);

                    leaveData.id = "1";
                    leaveData.total_sick_leave = totalSickLeave;
                    leaveData.total_paid_leave = totalPaidLeave;
                    leaveData.sick_leave_taken = sick_leave_taken;
                    leaveData.paid_leave_taken = paid_leave_taken;
                    leaveData.sick_bal_leave = bal_sick_leave;
                    leaveData.paid_bal_leave = bal_paid_leave;
                    leaveData.last_leave_date = todayDate;

                    leaveDataMapper.update(leaveData);

                    leaveDialog.dismiss();
                    // Only this branch resets the choice to "paid"; the paid branch leaves it as
                    // it was.
                    checkRadioButtonString = "paid";
                }


            });
        } else {

            // First use with no leave row: the defaults are 10 paid and 5 sick, with nothing
            // taken. They are written through leaveData, which must already be non-null here. The
            // row is then read back so the fields below match what was stored.
            leaveData.id = "1";
            leaveData.total_sick_leave = "5";
            leaveData.total_paid_leave = "10";
            leaveData.sick_leave_taken = "0";
            leaveData.paid_leave_taken = "0";
            leaveData.sick_bal_leave = "5";
            leaveData.paid_bal_leave = "10";
            leaveData.last_leave_date = "2/2/2";
            leaveDataMapper.update(leaveData);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String todayDate = dateFormat.format(new Date()); // Find todays date

            System.out.println("Today Date = " + todayDate);

            leaveData = leaveDataMapper.getInfo("1");
            id = leaveData.id;
            totalPaidLeave = leaveData.total_paid_leave;
            totalSickLeave = leaveData.total_sick_leave;
            sick_leave_taken = leaveData.sick_leave_taken;
            paid_leave_taken = leaveData.paid_leave_taken;
            bal_sick_leave = leaveData.sick_bal_leave;
            bal_paid_leave = leaveData.paid_bal_leave;
            last_leave_date = leaveData.last_leave_date;


        }
        // This text is built once when the dialog opens. Confirming a leave closes the dialog, so
        // the labels are not refreshed with the new balance.
        leaveDialogMessageTextview.setText("You have " + bal_paid_leave + " paid leave and " + bal_sick_leave + " sick leave balance");
        leaveDialogPaidLeaveRadioButton.setText("Paid Leave ( " + bal_paid_leave + " )");
        leaveDialogSickLeaveRadioButton.setText("Sick Leave ( " + bal_sick_leave + " )");

        leaveDialogCancelTextview.setOnClickListener(v -> leaveDialog.dismiss());

    }

    /**
     * Compresses the bitmap to a JPEG at quality 100, but only the MediaStore row is inserted. The
     * compressed bytes are never written to the returned Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_001");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns the DATA column of the first row found for the Uri.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Renders the vector at its intrinsic size into a new ARGB_8888 bitmap. The size must be
     * positive, otherwise createBitmap throws.
     */
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Raster resources are decoded directly and vectors are rasterised. Any other drawable type
     * throws IllegalArgumentException.
     */
    private static Bitmap getBitmap(Context context, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromURI_API19(Context context, Uri uri) {

        String filePath = "";
        if (Contest.isExternalStorageDocument(uri)) {

            String wholeID = DocumentsContract.getDocumentId(uri);
            // Document ids take the form "volume:relative/path". "primary" resolves under the main
            // external storage directory.
            String[] split = wholeID.split(":");
            String type = split[0];

            if ("primary".equalsIgnoreCase(type)) {
                String type1 = split[1];
                filePath = Environment.getExternalStorageDirectory() + "/" + type1;
            } else if (Build.VERSION.SDK_INT > 20) {//getExternalMediaDirs() added in API 21
                // For other volumes, the second external media dir is cut at "Android" to get the
                // volume root, so ".../XXXX-XXXX/Android/media/pkg" becomes ".../XXXX-XXXX/". The
                // path is left "" when only one dir exists.
                File extenal[] = context.getExternalMediaDirs();
                if (extenal.length > 1) {
                    filePath = extenal[1].getAbsolutePath();
                    filePath = filePath.substring(0, filePath.indexOf("Android"));
                    filePath = filePath + split[1];
                }
            } else {
                String type1 = "/" + type + "/" + split[1];
                filePath = "/storage" + type1;
            }
        } else if (Contest.isDownloadsDocument(uri)) {
            String[] column = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, column, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String result = cursor.getString(column_index);
                cursor.close();
                return result;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            Uri contentUri = null;
            String type = "";
            String wholeID = DocumentsContract.getDocumentId(uri);
            String[] split1 = wholeID.split(":");
            String id;
            // An id without a colon is used both as the row id and as the type, so it only matches
            // the media tables if the id itself is "image", "video" or "audio".
            if (split1.length > 1) {
                id = split1[1];
                type = split1[0];
            } else {
                id = split1[0];
                type = split1[0];
            }

            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // The document id is looked up as the MediaStore _id in the table picked by its type
            // prefix.
            final String[] selectionArgs = new String[]{id};
            final String column = "_data";
            final String[] projection = {column};
            Cursor cursor = context.getContentResolver().query(contentUri, projection, "_id=?", selectionArgs, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(column);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            final String column = "_data";
            final String[] projection = {column};

            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * Writes the bitmap as "<name>.jpg" at quality 100 in outPath. Failures are printed and
     * swallowed, so the caller cannot tell whether the file was written.
     */
    private static void persistImage(Bitmap bitmap, String name, File outPath) {
        File file = new File(outPath, name + ".jpg");
        try {
            OutputStream os;
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The API check picks the most accurate measure available. From KitKat, the allocation size
     * counts any reused buffer larger than the pixels. On older versions it falls back to rowBytes
     * × height, for example 400 × 100 = 40000.
     */
    public static int byteSizeOf(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public Bitmap getResizedBitmap(Bitmap image, int maxSize)
    {
        int width = image.getWidth();int height = image.getHeight();
        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    Bitmap ShrinkBitmap(String file, int width, int height)
    {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) height);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) width);
        if (heightRatio > 1 || widthRatio > 1)
        {
            if (heightRatio > widthRatio) {
                bmpFactoryOptions.inSampleSize = heightRatio;
            } else {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }
        bmpFactoryOptions.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        return bitmap;
    }

    public void zeroSalesDialogBox(String zeroSaleDate)
    {
        zeroSalesAlertBox=new Dialog(ISDMainActivity.this);
        LayoutInflater inflater = (LayoutInflater) ISDMainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.zero_sale_layout,null);
        zeroSalesAlertBox.setContentView(dialoglayout);
        // Set dialog window full width
        Window window = zeroSalesAlertBox.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(layoutParams);
        zeroSalesAlertBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        zeroSalesAlertBox.setCanceledOnTouchOutside(false);
        zeroSalesAlertBox.show();

        reasonList.clear();
        String date= new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
        System.out.println("date = " +date);
        zerosaleDate=zeroSalesAlertBox.findViewById(R.id.zero_sale_date_textview);
        zeroSaleAlertBoxremarkEdittext=zeroSalesAlertBox.findViewById(R.id.zero_sale_dialog_remark_edittext);
        zeroSaleAlertBoxressonZeroSaleSpinner=zeroSalesAlertBox.findViewById(R.id.zero_sale_reason_spinner);
        zeroSaleAlertBoxdoneTextview=zeroSalesAlertBox.findViewById(R.id.zero_sale_dialog_done_textview);
        walkinReasonZeroSaleLayout=zeroSalesAlertBox.findViewById(R.id.zero_sale_reason_layout);

        reasonList.add("Select");
        reasonList.add("Less Walkin");
        reasonList.add("Stock Out");
        reasonList.add("Inadequate display");
        reasonList.add("Others");
        ArrayAdapter arrayAdapter=new ArrayAdapter(ISDMainActivity.this,android.R.layout.simple_spinner_dropdown_item,reasonList){
            @Override
            public boolean isEnabled(int position)
            {
                if(position ==0)
                {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);}
                if(position == 0){
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                }
                if (position == zeroSaleAlertBoxressonZeroSaleSpinner.getSelectedItemPosition()) {
                    view.setBackgroundColor(getResources().getColor(R.color.green_save));
                    tv.setTextColor(Color.WHITE);
                } else {
                    view.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextSize(12);
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);}
                tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                return view;
            }
        };
        zeroSaleAlertBoxressonZeroSaleSpinner.setAdapter(arrayAdapter);
        int spinnerPosition = zeroSaleAlertBoxressonZeroSaleSpinner.getSelectedItemPosition();
        zeroSaleAlertBoxressonZeroSaleSpinner.setSelection(spinnerPosition);

        if(morningPicBoolean)
        {
            try
            {
                String calculatedDate=getCalculatedDate("dd-MM-yyyy",-1);
                String currentDate=new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date strDate = sdf.parse(calculatedDate);
                Date currentDateInDate = sdf.parse(currentDate);
                if (strDate.compareTo(currentDateInDate)<0)
                {
                    zerosaleDate.setText(zeroSaleDateString);
                }
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else
        {
            String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            String todayParam=currentDate.replaceAll("-","");
            zerosaleDate.setText(currentDate+"(Today)");
            zeroSaleDate=todayParam;
        }
        final String saleDate=zeroSaleDate;
        zeroSaleAlertBoxdoneTextview.setOnClickListener(v ->
        {
            String remark= zeroSaleAlertBoxremarkEdittext.getText().toString().trim();
            String reason= zeroSaleAlertBoxressonZeroSaleSpinner.getSelectedItem().toString().trim();
            if(remark.isEmpty())
            {
                Toast.makeText(ISDMainActivity.this,"Please fill Walkin",Toast.LENGTH_SHORT).show();
            }
            else if (reason.isEmpty() || reason.equalsIgnoreCase("Select"))
            {
                Toast.makeText(ISDMainActivity.this,"Please select reason for zero sale",Toast.LENGTH_SHORT).show();
            }
            else
            {
                String datee=saleDate.replaceAll("-","");
                zeroSalesSaveVolly(remark,reason,datee);
            }
        });
    }

    public void misTodayVolly(final String fromdate, final String todate)
    {
        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        final RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        queue.getCache().clear();
        arrayList.clear();
        misUrl=hostFile.misUrl();
        System.out.println("Url today"+misUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST, misUrl,
                response ->
                {
                    queue.stop();
                    misResponseFromVolly=response;
                    System.out.println("XXX response onduty= "+response);
                    new ISDMainActivity.MisAsync().execute();
                },
                error ->
                {
                    queue.stop();
                    progressDialog.dismiss();
                    if (error instanceof ServerError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"server_error");
                    }
                    else if(error instanceof NoConnectionError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"");
                    }
                    else if(error instanceof AuthFailureError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"authentication");
                    }
                    else  if(error instanceof TimeoutError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"time_out");
                    }
                    else if(error instanceof NetworkError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"network_error");
                    }
                    else if(error instanceof ParseError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"parse");
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID",empIdDb);
                params.put("FROMDATE",fromdate);
                params.put("TODATE",todate);
                params.put("CLIENTID",clientIdDb);
                System.out.println("param = "+params);
                return params;
            }
        };
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        queue.add(strReq);
    }

    public void zeroSalesSaveVolly(final String remarks, final String reason, final String date)
    {
        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        zeroSalesSaveUrl=hostFile.saveZeroSalesUrl();
        System.out.println("Url = "+zeroSalesSaveUrl);
        VolleyMultipartRequest zeroSalesRequest=new VolleyMultipartRequest(Request.Method.POST, zeroSalesSaveUrl,
                response ->
                {
                    zeroSalesSaveResponseFromVolly= new String(response.data);
                    System.out.println("XXX response = "+zeroSalesSaveResponseFromVolly);
                    new ISDMainActivity.ZeroSalesSaveAsync().execute();
                },
                error ->
                {
                    progressDialog.dismiss();
                    if (error instanceof ServerError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"server_error");
                    }
                    else if(error instanceof NoConnectionError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"");
                    }
                    else if(error instanceof AuthFailureError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"authentication");
                    }
                    else  if(error instanceof TimeoutError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"time_out");
                    }
                    else if(error instanceof NetworkError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"network_error");
                    }
                    else if(error instanceof ParseError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"parse");
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()
            {
                HashMap<String,String>map=new HashMap<>();
                map.put("EMPID",empIdDb);
                map.put("CLIENTID",clientIdDb);
                map.put("DATE",date);
                map.put("REMARKS",remarks);
                map.put("REASON",reason);
                System.out.println("param = "+map);
                return map;
            }
        };
        zeroSalesRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1,1.0f));
        zeroSalesRequest.setShouldCache(false);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(zeroSalesRequest);
    }

    public void camaeraFunction(boolean eveningCameraDespClass)
    {
        eveningPicBoolean=true;
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
        if (!folder.exists())
        {
            folder.mkdir();
        }
        else if (folder.exists())
        {
        }
        destination = new File(folder, "IMG_001" + ".jpg");
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N)
        {
            try {
                imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName()+".provider", destination);
                Intent intentBrodCast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intentBrodCast.setData(imageUri);
                ISDMainActivity.this.sendBroadcast(intentBrodCast);
                System.out.println("XXXX image uri in greater tan SDK 24= "+imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else
        {
            try {
                imageUri = Uri.fromFile(destination);
                Intent intentBrodCast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intentBrodCast.setData(imageUri);
                ISDMainActivity.this.sendBroadcast(intentBrodCast);
                System.out.println("XXXX image uri less than SDK 24= "+imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int currentApiVersion= Build.VERSION.SDK_INT;
        if(currentApiVersion<Build.VERSION_CODES.P)
        {
            System.out.println("XXXX image destination = "+destination);
            Intent cameraIntent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);cameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING",Camera.CameraInfo.CAMERA_FACING_FRONT);
            cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT",1);
            cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (checkPermissionsCamera()) {
                    captureImage();
                }
            }
        }
    }

    public void lwdVolly()
    {
        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        final RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        queue.getCache().clear();
        lwdUrl=hostFile.lastworkingday();
        System.out.println("Url today"+misUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST, lwdUrl,
                response ->
                {
                    queue.stop();
                    lwdResponseFromVolly=response;
                    System.out.println("XXX response onduty= "+response);
                    new ISDMainActivity.LwdAsync().execute();
                },
                error ->
                {
                    queue.stop();
                    progressDialog.dismiss();
                    if (error instanceof ServerError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"server_error");
                    }
                    else if(error instanceof NoConnectionError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"");
                    }
                    else if(error instanceof AuthFailureError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"authentication");
                    }
                    else  if(error instanceof TimeoutError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"time_out");
                    }
                    else if(error instanceof NetworkError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"network_error");
                    }
                    else if(error instanceof ParseError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"parse");
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID",empIdDb);
                params.put("CLIENTID",clientIdDb);
                System.out.println("param = "+params);
                return params;
            }
        };
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        queue.add(strReq);
    }

    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Builds and shows the meter-reading dialog for the given save type. The type is kept in the
     * finalSave field so the save handlers can pass it on, and the value "M" selects the
     * lower-bound-only check. The dialog cannot be closed by back or outside touch, only through
     * its own buttons.
     */
    public void blueDartMeterDialogBox(String finalSave) {

        this.finalSave = finalSave;
        bluedartMeterReading = new Dialog(ISDMainActivity.this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.bluedart_meter_dialog_layout, null);
        bluedartMeterReading.setContentView(view);

        Window dialogWindow = bluedartMeterReading.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dialogWindow.setAttributes(lp);
        bluedartMeterReading.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both are disabled so the user cannot leave without an explicit action. The cancel icon
        // turns cancelable back on just before it dismisses.
        bluedartMeterReading.setCanceledOnTouchOutside(false);
        bluedartMeterReading.setCancelable(false);
        bluedartMeterReading.show();

        mSignaturePad = (SignaturePad) bluedartMeterReading.findViewById(R.id.signature_pad);
        cancel_action = (ImageView) bluedartMeterReading.findViewById(R.id.cancel_action);
        signclearImagview = (ImageView) bluedartMeterReading.findViewById(R.id.bluedart_sign_clear_imageview);
        meterImageView = (CircleImageView) bluedartMeterReading.findViewById(R.id.bd_meter_reading_imageview);
        meterReadingEdittext = (EditText) bluedartMeterReading.findViewById(R.id.bd_meter_reading_edittext);
        select_vehicle_spinner = (Spinner) bluedartMeterReading.findViewById(R.id.select_vehicle_spinner);
        lastKMTextView= (TextView) bluedartMeterReading.findViewById(R.id.lastKM);
        bluedartsaveReadingButton = (Button) bluedartMeterReading.findViewById(R.id.bd_save_meter_reading_button);
        bluedartcheckVisitButton = (Button) bluedartMeterReading.findViewById(R.id.bd_check_visit_button);
        skipVisitBtnMeterReading = (Button) bluedartMeterReading.findViewById(R.id.bd_skip_visit_button);
        skipButtonMeterReading = (Button) bluedartMeterReading.findViewById(R.id.bd_skip_meter_reading_button);
        bluedartsaveReadingLayout = (LinearLayout) bluedartMeterReading.findViewById(R.id.bd_save_meter_reading_layout);
        bluedartcheckVisitLayout = (LinearLayout) bluedartMeterReading.findViewById(R.id.bd_check_visit_layout);

        // The vehicle list is requested with the stored employee and client ids. If that lookup
        // completes later, the spinner may still be empty when a save button is pressed.
        getVehicalList(empIdDb,clientIdDb);

        // lastKM is read as it stands at this moment. If it is null, the label shows "Last KM:
        // null".
        lastKMTextView.setText("Last KM: "+lastKM);

        cancel_action.setOnClickListener(v -> {
            bluedartMeterReading.setCancelable(true);
            bluedartMeterReading.dismiss();
            // Cancelling also closes outOfOfficeDynamicDialog, so that dialog must already exist
            // here or dismiss() on null throws.
            outOfOfficeDynamicDialog.dismiss();
        });
        meterImageView.setOnClickListener(v -> {
            // After a photo exists, this flag switches the tap from capturing to previewing the
            // current bitmap in upload.
            if(meterPicEnlargeBoolean)
            {
                Toast.makeText(ISDMainActivity.this, "OnWorking", Toast.LENGTH_SHORT).show();

                showPreview(upload);
            }
            else {

                meterPicBoolean = true;

                // All capture paths share this one DCIM folder. The leading dot hides it from most
                // gallery apps. mkdir creates only the last level, which is enough because DCIM
                // already exists.
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                if (!folder.exists()) {
                    folder.mkdir();
                } else {
                    folder.exists();
                }
                // Every capture writes to the same file name, so each new photo overwrites the
                // previous one on disk.
                destination = new File(folder, "IMG_001.jpg");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName() + ".provider", destination);
                        // The scan broadcast is sent before the camera runs, so it refers to the
                        // file as it stands then, which may be absent or hold the previous photo.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(imageUri);
                        ISDMainActivity.this.sendBroadcast(intent);
                        System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        imageUri = Uri.fromFile(destination);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(imageUri);
                        ISDMainActivity.this.sendBroadcast(intent);
                        System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Below Android P the system camera app is launched with EXTRA_OUTPUT, so the
                // full-size image goes to destination. On P and later, captureImage() is used
                // instead, and only after checkPermissionsCamera() returns true. If it returns
                // false, nothing is launched from this tap.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    System.out.println("XXXX image destination = " + destination);
                    Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    callCameraApplicationIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // The read grant lets the camera app open imageUri. The front-camera extras
                    // are unofficial hints, and camera apps may ignore them.
                    callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    callCameraApplicationIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                    callCameraApplicationIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    callCameraApplicationIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    // The result comes back in onActivityResult under REQUEST_CAMERA. That field
                    // is never assigned in this class, so it keeps the int default of 0.
                    ISDMainActivity.this.startActivityForResult(callCameraApplicationIntent, REQUEST_CAMERA);

                } else {
                    if (checkPermissionsCamera()) {
                        captureImage();
                    }

                }
            }
        });
        // This button starts a capture with eveningPicBoolean set instead of meterPicBoolean. The
        // result handler can use that flag to tell this capture apart from a meter photo.
        skipVisitBtnMeterReading.setOnClickListener(v -> {
            eveningPicBoolean = true;
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
            if (!folder.exists()) {
                folder.mkdir();
            } else {
                folder.exists();
            }
            destination = new File(folder, "IMG_001.jpg");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName() + ".provider", destination);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(intent);
                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    imageUri = Uri.fromFile(destination);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(intent);
                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                System.out.println("XXXX image destination = " + destination);
                Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                callCameraApplicationIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                callCameraApplicationIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                callCameraApplicationIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                ISDMainActivity.this.startActivityForResult(callCameraApplicationIntent, REQUEST_CAMERA);

            } else {
                if (checkPermissionsCamera()) {
                    captureImage();
                }

            }
            // The dialog is dismissed right after the camera is launched, so the dismiss listener
            // clears meterPicEnlargeBoolean before any result arrives.
            bluedartMeterReading.dismiss();
        });
        skipButtonMeterReading.setOnClickListener(v -> {

            // Resetting this flag makes the next tap on the meter image open the camera instead of
            // the preview.
            meterPicEnlargeBoolean=false;
            // Dropping the photo here means the save and check-visit buttons ask for a new meter
            // image until a later capture sets upload again.
            upload=null;

            System.out.println("type in post" + meterReadingDialogType);
            // morningPicBoolean marks this capture for the result handler. It uses the same file
            // and request code as the other capture paths.
            morningPicBoolean = true;

            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
            if (!folder.exists()) {
                folder.mkdir();
            } else {
                folder.exists();
            }
            destination = new File(folder, "IMG_001.jpg");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName() + ".provider", destination);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(intent);
                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    imageUri = Uri.fromFile(destination);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(intent);
                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

                System.out.println("XXXX image destination = " + destination);
                Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                callCameraApplicationIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                callCameraApplicationIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                callCameraApplicationIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                ISDMainActivity.this.startActivityForResult(callCameraApplicationIntent, REQUEST_CAMERA);

            } else {
                if (checkPermissionsCamera()) {
                    captureImage();
                }

            }
            bluedartMeterReading.dismiss();
        });

        signclearImagview.setOnClickListener(v -> mSignaturePad.clear());


        bluedartsaveReadingButton.setOnClickListener(v -> {


            String bdereading = meterReadingEdittext.getText().toString().trim();
            Bitmap bdbitmap = mSignaturePad.getSignatureBitmap();
            String selectedVehicle = select_vehicle_spinner.getSelectedItem().toString();
            // The checks run in a fixed order: meter photo, vehicle, reading text, then signature.
            // Only the first failing check is reported to the user.
            if (upload == null) {
                Toast.makeText(ISDMainActivity.this, "Please Click Meter Image", Toast.LENGTH_SHORT).show();

            } else {
                // The placeholder item is compared without regard to case. The spinner must have a
                // selected item, because getSelectedItem() returning null would make toString()
                // throw.
                if (selectedVehicle.equalsIgnoreCase("Select Vehicle") || selectedVehicle.equalsIgnoreCase("")) {
                    Toast.makeText(ISDMainActivity.this, "Please select vehicle ", Toast.LENGTH_SHORT).show();
                } else {
                    if(bdereading.isEmpty())
                    {
                        Toast.makeText(ISDMainActivity.this, "Please Enter Meter Reading", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        if (!isSignatured) {
                            Toast.makeText(ISDMainActivity.this, "Please do Signature ", Toast.LENGTH_SHORT).show();

                        }
                        else {

                            // When no last reading is known (null or empty), none of the branches
                            // below run. The reading is then never saved and no message is shown.
                            if(lastKM!=null && !lastKM.isEmpty())
                            {
                                // The stored last reading and the typed reading are both parsed as
                                // whole numbers. Text that is not an integer, such as "12.5", or a
                                // value beyond int range makes Integer.parseInt throw a
                                // NumberFormatException inside this click handler.
                                int lastKMVal = Integer.parseInt(lastKM);
                                int currentKMVal = Integer.parseInt(bdereading);

                                // A stored last reading of exactly 0 skips every range check, so
                                // any non-negative reading is saved as is.
                                if(lastKMVal==0)
                                {
                                    saveMeterReadingVolly(bdereading, finalSave, bdbitmap);
                                }
                                else
                                {
                                    // Only the "M" save type enforces a lower bound alone. The
                                    // reading may not go below the last reading, but it has no
                                    // upper limit.
                                    if(finalSave.equalsIgnoreCase("M")) {

                                        if (currentKMVal >= lastKMVal) {

                                            saveMeterReadingVolly(bdereading, finalSave, bdbitmap);
                                        } else {
                                            Toast.makeText(ISDMainActivity.this, "Current meter reading must be equal or greater than last meter reading.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else
                                    {
                                       // plusKmVal only feeds the error message. The check below
                                       // uses the difference, so both give the same upper bound.
                                       // For example, lastKM 1200 allows 1200 to 1500. 1500 is
                                       // accepted and 1501 or 1199 is rejected.
                                       int plusKmVal= lastKMVal + 300;
                                        // Both conditions are needed. The difference test alone
                                        // would accept any reading below the last one, because a
                                        // negative difference is always <= 300.
                                        if (((currentKMVal-lastKMVal) <= 300) && currentKMVal >= lastKMVal) {

                                            saveMeterReadingVolly(bdereading, finalSave, bdbitmap);
                                        } else {
                                            Toast.makeText(ISDMainActivity.this, "Valid meter reading is from " + lastKMVal + " to " + plusKmVal, Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                }

                            }

                        }

                    }

                }
            }

        });

        bluedartcheckVisitButton.setOnClickListener(v -> {

            String bdereading = meterReadingEdittext.getText().toString().trim();
            Bitmap bdbitmap = mSignaturePad.getSignatureBitmap();

            // This handler skips the vehicle check that the save button makes. Only the photo, the
            // reading and the signature are required before the range test.
            if (upload == null) {
                Toast.makeText(ISDMainActivity.this, "Please Click Meter Image", Toast.LENGTH_SHORT).show();

            }else{

                    if(bdereading.isEmpty())
                    {
                        Toast.makeText(ISDMainActivity.this, "Please Enter Meter Reading", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        if (!isSignatured) {
                            Toast.makeText(ISDMainActivity.this, "Please do Signature ", Toast.LENGTH_SHORT).show();

                        }
                        else {
                            Toast.makeText(ISDMainActivity.this, "Meter---" + MMETER, Toast.LENGTH_SHORT).show();

                            if(lastKM!=null && !lastKM.isEmpty())
                            {
                                int lastKMVal = Integer.parseInt(lastKM);
                                int currentKMVal = Integer.parseInt(bdereading);

                                if(lastKMVal==0)
                                {
                                    saveMeterReadingVolly(bdereading, finalSave, bdbitmap);
                                }
                               else {


                                    // This path checks only the upper bound. With lastKM 1200, a
                                    // reading of 1000 gives -200 and passes, while 1501 gives 301
                                    // and is rejected.
                                    if ((currentKMVal - lastKMVal) <= 300) {

                                        saveMeterReadingVolly(bdereading, finalSave, bdbitmap);
                                    } else {
                                        Toast.makeText(ISDMainActivity.this, "Meter reading allowed 300Km or less.", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }


                        }

                    }

            }

        });

        // isSignatured is the only signature gate used by both buttons. It is reset when a new
        // stroke starts and set again only on onSigned. Clearing the pad, either through the clear
        // icon or the library's onClear, sets it back to false.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                isSignatured=false;
                Toast.makeText(ISDMainActivity.this, "Signature Start", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSigned() {
                Toast.makeText(ISDMainActivity.this, "Signature Done", Toast.LENGTH_SHORT).show();
                isSignatured=true;
            }

            @Override
            public void onClear() {
                Toast.makeText(ISDMainActivity.this, "Signature Cleared", Toast.LENGTH_SHORT).show();
                isSignatured=false;
            }
        });
        // This date string is only printed. It is formatted with the device locale in ddMMyyyy
        // form, for example 05032024.
        SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        String ddMMyyyy = simpleDateFormat5.format(new Date());
        System.out.println("date = " + ddMMyyyy);

        // Every dismissal turns preview mode off. A reopened dialog therefore starts by capturing
        // a photo, even if upload still holds the previous bitmap.
        bluedartMeterReading.setOnDismissListener(dialog -> {

            meterPicEnlargeBoolean=false;

        });
    }

    /**
     * Same capture sequence as the meter image tap, but started without the dialog. It sets
     * meterPicBoolean so the result is treated as a meter photo.
     */
    public void cameraFunction() {
        meterPicBoolean = true;

        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
        if (!folder.exists()) {
            folder.mkdir();
        } else {
            folder.exists();
        }
        destination = new File(folder, "IMG_001.jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName() + ".provider", destination);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(imageUri);
                ISDMainActivity.this.sendBroadcast(intent);
                System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                imageUri = Uri.fromFile(destination);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(imageUri);
                ISDMainActivity.this.sendBroadcast(intent);
                System.out.println("XXXX image uri less than SDK 24= " + imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            System.out.println("XXXX image destination = " + destination);
            Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            callCameraApplicationIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            callCameraApplicationIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
            callCameraApplicationIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            callCameraApplicationIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            ISDMainActivity.this.startActivityForResult(callCameraApplicationIntent, REQUEST_CAMERA);

        } else {
            if (checkPermissionsCamera()) {
                captureImage();
            }

        }
    }

    /**
     * Shows the given bitmap in its own dialog. It can be dismissed by back but not by an outside
     * touch. A null bitmap leaves the image view empty.
     */
    public void enlargeImageDialog(Bitmap upload) {

        enlargeImagviewDialog = new Dialog(ISDMainActivity.this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.meterreading_image_enlarge_view, null);
        enlargeImagviewDialog.setContentView(view);

        Window dialogWindow = enlargeImagviewDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dialogWindow.setAttributes(lp);
        enlargeImagviewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        enlargeImagviewDialog.setCanceledOnTouchOutside(false);
        enlargeImagviewDialog.show();
        enlargeImagview = (ImageView) enlargeImagviewDialog.findViewById(R.id.enlarge_imagview);
        enlargeImagview.setImageBitmap(upload);
    }

    /**
     * Parses the reply to the packet-count save and, only when the server's MSG is "Success",
     * closes the packet dialog and reloads the MIS summary.
     */
    public class BluedartPacketAsync extends AsyncTask<Void, Void, Void> {

        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Reads the field set in the Volley listener just before execute(), so this task
                // must only be started after that assignment.
                JSONObject jsonObject = new JSONObject(savepacketResponseFromVolly);
                msg = jsonObject.getString("MSG");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // msg stays null when the JSON cannot be parsed or has no MSG key, which falls through
            // to the retry toast; the packet dialog stays open so the user can resubmit.
            if ("Success".equalsIgnoreCase(msg)){
                bluedartNoOfPacketDialog.dismiss();
                bluedartMisViewVolly();
            } else {
                Toast.makeText(ISDMainActivity.this, "We are upgrading our services,Please try again later...", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Uploads a meter reading as a multipart POST with two JPEG parts and shows a progress dialog
     * until the response or error arrives. type is kept in meterReadingDialogType for the response
     * handling.
     */
    public void saveMeterReadingVolly(String openMeterReading, String type, Bitmap bitmap) {
        try {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...");
            meterReadingDialogType = type;
            System.out.println("type in volly" + meterReadingDialogType);
            saveMeterReadingUrl = hostFile.saveMeterReadingUrl();
            System.out.println("file name = " + filenameParam);
            System.out.println("xxx url = " + saveMeterReadingUrl);

            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, saveMeterReadingUrl, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    String resultResponse = new String(response.data);
                    System.out.println("response = "+resultResponse);
                    saveMeterReadingResponseFromVolly = resultResponse;
                    // The progress dialog is left open here; only the error path dismisses it
                    // directly.
                    new SaveMeterReadingAsync().execute();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The progress dialog is dismissed before any error dialog is shown; an error
                    // type not listed below only closes the progress dialog and shows nothing
                    // else.
                    progressDialog.dismiss();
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
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    params.put("EMPID", empIdDb);
                    params.put("CLIENTID", clientIdDb);
                    // The image file names are sent as fixed text fields, independent of the names
                    // given to the byte parts below.
                    params.put("FNIMGMETER", "IMG_001.jpg");
                    params.put("FNIMGSIGN", "IMG_002.jpg");
                    params.put("READING", openMeterReading);
                    params.put("VEHICLE", vehicleNumber);
                    params.put("TYPE", type);
                    System.out.println("Params = " + params);

                    return params;
                }

                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<>();
                    try {
                        // Both image parts are added only when upload is set, so the server
                        // receives either both parts or neither; bitmap alone is never sent.
                        if (upload != null) {
                            // Both parts carry filePath as their file name; the form keys IMGMETER
                            // and IMGSIGN are what tell them apart.
                            params.put("IMGMETER", new DataPart(filePath, AppHelper.getfile(ISDMainActivity.this, upload), "image/jpeg"));
                            params.put("IMGSIGN", new DataPart(filePath, AppHelper.getfile(ISDMainActivity.this, bitmap), "image/jpeg"));
                            System.out.println("Params image= " + params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // The 60 second timeout is twice the 30 seconds used for the text-only requests,
            // leaving room for the image upload.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is turned off so a repeated submit always reaches the server.
            volleyMultipartRequest.setShouldCache(false);
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the packet-count dialog, keeps the return field in step with the two entered counts,
     * and submits all three values when they are filled.
     */
    public void blueDartNoOfPacketsDialogBox() {

        bluedartNoOfPacketDialog = new Dialog(ISDMainActivity.this);
        LayoutInflater layoutInflater =
                (LayoutInflater) this.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View layout =
                layoutInflater.inflate(R.layout.dialogbox_no_of_packet_old,
                        null);
        bluedartNoOfPacketDialog.setContentView(layout);

        Window window = bluedartNoOfPacketDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        bluedartNoOfPacketDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bluedartNoOfPacketDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the views are looked up, so findViewById runs against its
        // inflated content.
        bluedartNoOfPacketDialog.show();

        bluedarttotalNoOfPacketCollected = bluedartNoOfPacketDialog.findViewById(R.id.bluedart_total_no_packet_collected);
        bluedarttotalNoOfPacket = bluedartNoOfPacketDialog.findViewById(R.id.bluedart_total_no_packet);
        bluedartPacketReturn = bluedartNoOfPacketDialog.findViewById(R.id.bluedart_packet_return);
        bluedartPacketSavebutton = bluedartNoOfPacketDialog.findViewById(R.id.bluedart_save_button);

        // Returned packets = collected - delivered, left blank while negative
        bluedarttotalNoOfPacketCollected.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field counts as 0, so the return value can be shown before both counts
                // are entered.
                int totalPacket = bluedarttotalNoOfPacket.getText().toString() != "" && bluedarttotalNoOfPacket.getText().length() > 0 ? Integer.parseInt(bluedarttotalNoOfPacket.getText().toString()) : 0;
                int totalPacketCollected = bluedarttotalNoOfPacketCollected.getText().toString() != "" && bluedarttotalNoOfPacketCollected.getText().length() > 0 ? Integer.parseInt(bluedarttotalNoOfPacketCollected.getText().toString()) : 0;
                // For example, 10 collected and 7 delivered shows 3; 10 collected and 12 delivered
                // gives -2 and the field is left blank.
                int totalReturn = totalPacketCollected - totalPacket;
                String totalReturnString = Integer.toString(totalReturn);
                String displayReturnValue = "";
                if (totalReturn >= 0)
                    displayReturnValue = totalReturnString;
                bluedartPacketReturn.setText(displayReturnValue);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same calculation as the listener above, so editing either count refreshes the return
        // value.
        bluedarttotalNoOfPacket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int totalPacket = bluedarttotalNoOfPacket.getText().toString() != "" && bluedarttotalNoOfPacket.getText().length() > 0 ? Integer.parseInt(bluedarttotalNoOfPacket.getText().toString()) : 0;
                int totalPacketCollected = bluedarttotalNoOfPacketCollected.getText().toString() != "" && bluedarttotalNoOfPacketCollected.getText().length() > 0 ? Integer.parseInt(bluedarttotalNoOfPacketCollected.getText().toString()) : 0;
                int totalReturn = totalPacketCollected - totalPacket;
                String totalReturnString = Integer.toString(totalReturn);
                String displayReturnValue = "";
                if (totalReturn >= 0)
                    displayReturnValue = totalReturnString;
                bluedartPacketReturn.setText(displayReturnValue);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fields are checked in screen order and only the first missing one is reported.
        bluedartPacketSavebutton.setOnClickListener((v) -> {

            String totalPacketCollected = bluedarttotalNoOfPacketCollected.getText().toString().trim();
            String totalPacket = bluedarttotalNoOfPacket.getText().toString().trim();
            String returnPacket = bluedartPacketReturn.getText().toString().trim();

            if (totalPacketCollected.isEmpty()) {
                Toast.makeText(ISDMainActivity.this, "Please enter total no of packets collected from field", Toast.LENGTH_SHORT).show();
            } else if (totalPacket.isEmpty()) {
                Toast.makeText(ISDMainActivity.this, "Please enter total no of packets delivered", Toast.LENGTH_SHORT).show();
            } else if (returnPacket.isEmpty()) {
                Toast.makeText(ISDMainActivity.this, "Please enter return packet without delivery", Toast.LENGTH_SHORT).show();
            } else {
                bluedartPacketVolly(totalPacketCollected,totalPacket,returnPacket);
            }
        });



    }

    /**
     * Posts the collected, delivered and returned counts; a reply is handed to
     * BluedartPacketAsync, which decides whether the dialog closes.
     */
    public void bluedartPacketVolly(String totalpacketCollected, String totalpacket, String returnPacket) {

        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        // A new queue is built on each call, with its cache cleared, in addition to
        // setShouldCache(false) on the request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        savepacketUrl = hostFile.saveNoOfPacketUrl();
        System.out.println("Url " + savepacketUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, savepacketUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                //This code is executed if the server responds, whether or not the response contains data.
                //The String 'response' contains the server's response.
                savepacketResponseFromVolly = response;
                System.out.println("XXX response = " + response);
                new BluedartPacketAsync().execute();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                progressDialog.dismiss();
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
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating a HashMap object to store your parameters.

                Map<String, String> params = new HashMap<>();

                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("COLLECTEDPACKET", totalpacketCollected);
                params.put("RETURNPACKET", returnPacket);
                params.put("TOTALPACKET", totalpacket);

                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding Request to the queue
        requestQueue.add(stringRequest);

    }

    /**
     * Shows the day's MIS totals; its confirm button starts the checkout photo capture.
     */
    public void blueDartMisDialogBox(String totalPacket,String deliverPacket,String undeliverPacket,
                                     String openMeterReading,String closeMeterReading,String totalTraveled) {

        bluedartMisDialog = new Dialog(ISDMainActivity.this);
        LayoutInflater layoutInflater =
                (LayoutInflater) this.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View layout =
                layoutInflater.inflate(R.layout.dialog_today_visit,
                        null);
        bluedartMisDialog.setContentView(layout);

        Window window = bluedartMisDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        bluedartMisDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bluedartMisDialog.setCanceledOnTouchOutside(false);
        blueDartMisTotalpacket = bluedartMisDialog.findViewById(R.id.bluedart_mis_total_packet);
        blueDartMisdeliverpacket = bluedartMisDialog.findViewById(R.id.bluedart_mis_deliver_packet);
        blueDartMisundeliverpacket = bluedartMisDialog.findViewById(R.id.bluedart_mis_undeliver_packet);
        blueDartMisopenMeterreading = bluedartMisDialog.findViewById(R.id.bluedart_mis_open_meter_reading);
        blueDartMiscloseMeterreading = bluedartMisDialog.findViewById(R.id.bluedart_mis_close_meter_reading);
        blueDartMistravelled = bluedartMisDialog.findViewById(R.id.bluedart_mis_travelled);
        blueDartMisconformButton = bluedartMisDialog.findViewById(R.id.bluedart_mis_open_confirm_button);
        // The dialog is shown before the texts are set and shown again after; the second call only
        // brings the already visible dialog forward.
        bluedartMisDialog.show();


        blueDartMisTotalpacket.setText(totalPacket);
        blueDartMisdeliverpacket.setText(deliverPacket);
        blueDartMisundeliverpacket.setText(undeliverPacket);
        blueDartMisopenMeterreading.setText(openMeterReading);
        blueDartMiscloseMeterreading.setText(closeMeterReading);
        blueDartMistravelled.setText(totalTraveled);

        bluedartMisDialog.show();


        blueDartMisconformButton.setOnClickListener(view -> {
            // These flags are set before the camera starts, so they are already in place when the
            // capture result comes back.
            eveningPicBoolean = true;
            attendanceTypeParam = "checkout";
            bluedartMisDialog.dismiss();
            // The folder name starts with a dot, so the photo sits in a hidden folder under DCIM;
            // the same file name is written on every checkout.
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
            if (!folder.exists()) {
                folder.mkdir();
            }
            destination = new File(folder, "IMG_001.jpg");

            if (Build.VERSION.SDK_INT >= 24) {

                try {
                    imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName() +
                            ".provider", destination);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(mediaScanIntent);
                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    // Below API 24 a plain file URI is accepted by the camera app.
                    imageUri = Uri.fromFile(destination);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(mediaScanIntent);
                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Below API 28 the camera intent is fired at once; from 28 on, capture goes through
            // the camera permission check first and does nothing when it returns false.
            if (Build.VERSION.SDK_INT < 28) {
                System.out.println("XXXX image destination = " + destination);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // These extras ask for portrait orientation and the front camera; camera apps are
                // free to ignore them.
                intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The read grant lets the camera app use the content URI given as EXTRA_OUTPUT.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                // The photo is written to destination, and the result is delivered back to this
                // activity with the REQUEST_CAMERA code.
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                if (checkPermissionsCamera()) {
                    captureImage();
                }
            }
        });
    }

    /**
     * Fetches the MIS summary for the current employee and client; a reply is parsed by
     * BluedartMisViewAsync.
     */
    public void bluedartMisViewVolly() {

        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // As with the packet save, a fresh queue is used per call and its cache is cleared so
        // stale totals are not shown.
        requestQueue.getCache().clear();
        bluedartMisviewUrl = hostFile.bluedartMisViewUrl();
        System.out.println("Url " + bluedartMisviewUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, bluedartMisviewUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                //This code is executed if the server responds, whether or not the response contains data.
                //The String 'response' contains the server's response.
                bluedartMisviewResponseFromVolly = response;
                System.out.println("XXX response = " + response);
                new BluedartMisViewAsync().execute();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                progressDialog.dismiss();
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
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating a HashMap object to store your parameters.

                Map<String, String> params = new HashMap<>();

                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);

                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding Request to the queue
        requestQueue.add(stringRequest);

    }

    /**
     * Builds and shows the mood dialog for a time of day. tod is compared ignoring case with
     * "morning" and "evening"; any other value leaves the greeting text as set in the layout. The
     * dialog is shown before its views are looked up, because findViewById on a Dialog only works
     * after its content view is set.
     */
    public void moodOMeterDialogBox(final String tod) {
        moodOMeterDialog = new Dialog(ISDMainActivity.this);

        final LayoutInflater inflater1 = (LayoutInflater) ISDMainActivity.this.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater1.inflate(R.layout.mood_o_meter_doalog, null);
        moodOMeterDialog.setContentView(view);

        Window window = moodOMeterDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        moodOMeterDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Touching outside does not close the dialog; it closes through a successful save or the
        // back key.
        moodOMeterDialog.setCanceledOnTouchOutside(false);
        moodOMeterDialog.show();

        searchAutoComplete = (AutoCompleteTextView) moodOMeterDialog.findViewById(R.id.counter_visit_search_edittext);
        mood_meter_content_ans1 = (TextView) moodOMeterDialog.findViewById(R.id.mood_meter_content_ans1);
        mood_meter_content_ans2 = (TextView) moodOMeterDialog.findViewById(R.id.mood_meter_content_ans2);
        thanku_remarks_id = (EditText) moodOMeterDialog.findViewById(R.id.thanku_remarks_id);
        most_thanked_lay = (LinearLayout) moodOMeterDialog.findViewById(R.id.most_thanked_lay);
        moodOMeterContentTextview = (TextView) moodOMeterDialog.findViewById(R.id.mood_meter_content_textview);

        happyMoodCircleImageview = (CircleImageView) moodOMeterDialog.findViewById(R.id.happy_mood_circle_imageview);
        goodMoodCircleImageview = (CircleImageView) moodOMeterDialog.findViewById(R.id.good_mood_circle_imageview);
        unhappyMoodCircleImageview = (CircleImageView) moodOMeterDialog.findViewById(R.id.unhappy_mood_circle_imageview);
        sadMoodCircleImageview = (CircleImageView) moodOMeterDialog.findViewById(R.id.sad_mood_circle_imageview);

        happyMoodLayout = (LinearLayout) moodOMeterDialog.findViewById(R.id.mood_meter_happy_main_layout);
        goodMoodLayout = (LinearLayout) moodOMeterDialog.findViewById(R.id.mood_meter_good_main_layout);
        unhappyMoodLayout = (LinearLayout) moodOMeterDialog.findViewById(R.id.mood_meter_unhappy_main_layout);
        sadMoodLayout = (LinearLayout) moodOMeterDialog.findViewById(R.id.mood_meter_sad_main_layout);

        moodOMeterSaveButton = (Button) moodOMeterDialog.findViewById(R.id.mood_meter_save_button);
        emp_name_lay = (LinearLayout) moodOMeterDialog.findViewById(R.id.emp_name_lay);


        // The thanks section is shown only for client ids "0", "222" and "5", and only when
        // morningPicAtttendanceBoolean is set; the save handler repeats this exact condition, so
        // the two must be changed together.
        if ((clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")) && morningPicAtttendanceBoolean) {
            most_thanked_lay.setVisibility(View.VISIBLE);
        } else {
            most_thanked_lay.setVisibility(View.GONE);
        }

        if (tod.equalsIgnoreCase("morning")) {
            moodOMeterContentTextview.setText("Hi " + empNameDb + "!\n How is your mood today? ");
        } else if (tod.equalsIgnoreCase("evening")) {
            moodOMeterContentTextview.setText("Hi " + empNameDb + "!\n How was your mood today? ");
        }

        emp_name_lay.setVisibility(View.GONE);
        // "Y" means the user wants to thank a colleague, which makes the name and remarks fields
        // required at save time for the thanks clients.
        mood_meter_content_ans1.setOnClickListener(v -> {
            ISTYEMPID = "Y";
            searchAutoComplete.setVisibility(View.VISIBLE);
            mood_meter_content_ans1.setBackgroundResource(R.drawable.circular_blue_btn);
            mood_meter_content_ans2.setBackgroundResource(R.drawable.grey_rect_round_corner_large);
            emp_name_lay.setVisibility(View.VISIBLE);
        });

        mood_meter_content_ans2.setOnClickListener(v -> {
            ISTYEMPID = "N";
            searchAutoComplete.setVisibility(View.GONE);
            mood_meter_content_ans2.setBackgroundResource(R.drawable.circular_blue_btn);
            mood_meter_content_ans1.setBackgroundResource(R.drawable.grey_rect_round_corner_large);
            emp_name_lay.setVisibility(View.GONE);
        });

        // Fetches the names that fill empNameArrayList; the save check compares against whatever
        // list is loaded when the user presses save.
        mostThankedEmpListVolly();

        // Each mood tile highlights only itself and sets moodParam from "1" (happy) to "4" (sad);
        // the last tile tapped wins.
        happyMoodLayout.setOnClickListener(v -> {
            moodSelectionBoolean = true;
            happyMoodCircleImageview.setBorderColor(getResources().getColor(R.color.blue_top_bar));
            happyMoodCircleImageview.setBorderWidth(10);
            goodMoodCircleImageview.setBorderWidth(0);
            unhappyMoodCircleImageview.setBorderWidth(0);
            sadMoodCircleImageview.setBorderWidth(0);
            moodParam = "1";
        });

        goodMoodLayout.setOnClickListener(v -> {
            moodSelectionBoolean = true;
            goodMoodCircleImageview.setBorderColor(getResources().getColor(R.color.blue_top_bar));
            goodMoodCircleImageview.setBorderWidth(10);
            happyMoodCircleImageview.setBorderWidth(0);
            unhappyMoodCircleImageview.setBorderWidth(0);
            sadMoodCircleImageview.setBorderWidth(0);
            moodParam = "2";
        });

        unhappyMoodLayout.setOnClickListener(v -> {
            moodSelectionBoolean = true;
            unhappyMoodCircleImageview.setBorderColor(getResources().getColor(R.color.blue_top_bar));
            unhappyMoodCircleImageview.setBorderWidth(10);
            goodMoodCircleImageview.setBorderWidth(0);
            happyMoodCircleImageview.setBorderWidth(0);
            sadMoodCircleImageview.setBorderWidth(0);
            moodParam = "3";
        });

        sadMoodLayout.setOnClickListener(v -> {
            moodSelectionBoolean = true;
            sadMoodCircleImageview.setBorderColor(getResources().getColor(R.color.blue_top_bar));
            sadMoodCircleImageview.setBorderWidth(10);
            goodMoodCircleImageview.setBorderWidth(0);
            unhappyMoodCircleImageview.setBorderWidth(0);
            happyMoodCircleImageview.setBorderWidth(0);
            moodParam = "4";
        });

        // Any dismissal, including after a successful save, resets the mood flag, so reopening the
        // dialog requires choosing a mood again.
        moodOMeterDialog.setOnDismissListener(dialog -> {
            moodSelectionBoolean = false;
        });

        // Validation order is mood first, then the thanked employee's name, then remarks; only the
        // first failing rule shows a toast, and the dialog stays open until every rule passes.
        moodOMeterSaveButton.setOnClickListener(v -> {
            String searchAutoCompleteText = searchAutoComplete.getText().toString();
            thnakuRemarks = thanku_remarks_id.getText().toString().trim();
            String nameMatched = "no";

            if ((clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")) && morningPicAtttendanceBoolean) {
                System.out.println("xxx bbb" + searchAutoCompleteText);

                // The typed name counts only if it equals an entry of empNameArrayList, ignoring
                // case and surrounding spaces of the list entry. For example, "ravi" matches "
                // Ravi ", but "Ravi K" does not match "Ravi".
                for (int j = 0; j < empNameArrayList.size(); j++) {
                    if (searchAutoCompleteText.equalsIgnoreCase(empNameArrayList.get(j).trim())) {
                        nameMatched = "yes";
                        break;
                    } else {
                        nameMatched = "no";
                    }
                }

                if (nameMatched.equalsIgnoreCase("yes")) {
                    System.out.println("xxx is match yes");
                } else {
                    // Unmatched text is cleared both on screen and locally, so the "Please select
                    // emp name" check below rejects free-typed names as if nothing was entered.
                    searchAutoComplete.setText("");
                    searchAutoCompleteText = "";
                }
            }

            if (!moodSelectionBoolean) {
                Toast.makeText(ISDMainActivity.this, "Please select your mood", Toast.LENGTH_SHORT).show();
            } else if (ISTYEMPID.equalsIgnoreCase("Y") && searchAutoCompleteText.isEmpty() && (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5") || clientIdDb.equalsIgnoreCase("222")) && morningPicAtttendanceBoolean) {
                Toast.makeText(ISDMainActivity.this, "Please select emp name", Toast.LENGTH_SHORT).show();
            } else if (ISTYEMPID.equalsIgnoreCase("Y") && thnakuRemarks.isEmpty() && (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5") || clientIdDb.equalsIgnoreCase("222")) && morningPicAtttendanceBoolean) {
                Toast.makeText(ISDMainActivity.this, "Please fill remarks", Toast.LENGTH_SHORT).show();
            } else {

                moodOMeterDialog.dismiss();

                // A morning submission only dismisses the dialog here; every attendance or camera
                // step below runs only for "evening", which also sets attendanceTypeParam to
                // "checkout".
                if (tod.equalsIgnoreCase("evening")) {
                    attendanceTypeParam = "checkout";
                    // For these three clients the evening punch is not started from here; the
                    // picture border turns green and the user must press done to send it.
                    if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")) {
                        eveningPic.setBorderColor(getResources().getColor(R.color.green_save));
                        Toast.makeText(ISDMainActivity.this, "Please Click on done button to punch your attendance", Toast.LENGTH_SHORT).show();

                    } else if (checkPermissionsCamera()) {

                        // Clients "146" and "194" skip the camera and first fetch today's report,
                        // with the same ddMMyyyy date as both bounds (for example, "05032024" to
                        // "05032024"). eveningPicBoolean is set before the call so later handlers
                        // know this is the evening flow.
                        if (clientIdDb.equalsIgnoreCase("146") || clientIdDb.equalsIgnoreCase("194")) {

                            eveningPicBoolean = true;

                            String todateDefaultDate = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
                            misTodayVolly(todateDefaultDate, todateDefaultDate);

                        } else if (clientIdDb.equalsIgnoreCase("152")) {

                            if (!totalHrsCompeted.isEmpty() && totalHrsCompeted != null && !totalHrsCompeted.equalsIgnoreCase(null)) {
                                if (Float.parseFloat(totalHrsCompeted) < 8) {
                                    // Choosing Cancel leaves eveningPicBoolean unchanged and opens
                                    // no camera; only Confirm runs the capture steps.
                                    new AlertDialog.Builder(ISDMainActivity.this)
                                            .setIcon(R.drawable.app_icon)
                                            .setTitle("MM SmartTrack")
                                            .setMessage("You have not completed 8 working hours, would you like to proceed?")
                                            .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (clientIdDb.equalsIgnoreCase("152")) { new ISDMainActivityClickListener(ISDMainActivity.this).onClick(dialog, which); return; }
                                                    eveningPicBoolean = true;

                                                    // The photo always goes to the same file,
                                                    // IMG_001.jpg, inside the hidden ".MMSmartTrack"
                                                    // folder under DCIM, so each capture overwrites the
                                                    // previous one. The leading dot hides the folder
                                                    // from most gallery apps.
                                                    folder = new File(Environment.getExternalStoragePublicDirectory(
                                                            Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                                                    if (!folder.exists())
                                                        folder.mkdir();
                                                    else if (folder.exists())
                                                        folder.exists();
                                                    // Whether or not mkdir succeeded, destination is
                                                    // built the same way; if the folder cannot be made,
                                                    // the camera app is the one that fails to write.
                                                    destination = new File(folder, "IMG_001.jpg");


                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                        try {
                                                            imageUri = FileProvider.getUriForFile(
                                                                    ISDMainActivity.this,
                                                                    getApplicationContext().getPackageName() + ".provider",
                                                                    destination);

                                                            // Tell the media scanner about the new file so that it is
                                                            // immediately available to the user.
                                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                            intent.setData(imageUri);
                                                            sendBroadcast(intent);

                                                            System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    } else {
                                                        try {
                                                            imageUri = Uri.fromFile(destination);

                                                            // Tell the media scanner about the new file so that it is
                                                            // immediately available to the user.
                                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                            intent.setData(imageUri);
                                                            sendBroadcast(intent);

                                                            System.out.println("XXXX image uri less than SDK 24= " + imageUri);

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }


                                                    // Below Android P the system camera app is launched
                                                    // with the output Uri, and its result returns under
                                                    // REQUEST_CAMERA. From P on, captureImage() is used
                                                    // instead, after the camera permission is checked
                                                    // again.
                                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                                        System.out.println("XXXX image destination = " + destination);
                                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                        intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                                        // These front-camera extras are unofficial keys that
                                                        // only some camera apps read. Others ignore them and
                                                        // open their default lens.
                                                        intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                                                        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", Camera.CameraInfo.CAMERA_FACING_FRONT);
                                                        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                                                        startActivityForResult(intent, REQUEST_CAMERA);
                                                    } else {
                                                        if (checkPermissionsCamera()) {
                                                            captureImage();
                                                        }
                                                    }
                                                }

                                            })
                                            .setNegativeButton("Cancel", null)
                                            .show();

                                } else {

                                    // This branch, for 8 hours or more, goes on like the Confirm
                                    // button above without asking first.
                                    if (clientIdDb.equalsIgnoreCase("152")) { new ISDMainActivityClickListener(this).onClick(null, 0); return; }
                                    eveningPicBoolean = true;

                                    folder = new File(Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                                    if (!folder.exists())
                                        folder.mkdir();
                                    else if (folder.exists())
                                        folder.exists();
                                    destination = new File(folder, "IMG_001.jpg");


                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        try {
                                            imageUri = FileProvider.getUriForFile(
                                                    ISDMainActivity.this,
                                                    getApplicationContext().getPackageName() + ".provider",
                                                    destination);

                                            // Tell the media scanner about the new file so that it is
                                            // immediately available to the user.
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            intent.setData(imageUri);
                                            sendBroadcast(intent);

                                            System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        try {
                                            imageUri = Uri.fromFile(destination);

                                            // Tell the media scanner about the new file so that it is
                                            // immediately available to the user.
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            intent.setData(imageUri);
                                            sendBroadcast(intent);

                                            System.out.println("XXXX image uri less than SDK 24= " + imageUri);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                        System.out.println("XXXX image destination = " + destination);
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                                        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", Camera.CameraInfo.CAMERA_FACING_FRONT);
                                        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                                        startActivityForResult(intent, REQUEST_CAMERA);
                                    } else {
                                        if (checkPermissionsCamera()) {
                                            captureImage();
                                        }
                                    }
                                }

                            } else {
                                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            // All other clients, once the camera permission is granted, go
                            // straight to the evening capture with the same folder, file and
                            // launch rules as above.
                            eveningPicBoolean = true;

                            folder = new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                            if (!folder.exists())
                                folder.mkdir();
                            else if (folder.exists())
                                folder.exists();
                            destination = new File(folder, "IMG_001.jpg");


                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {
                                    imageUri = FileProvider.getUriForFile(
                                            ISDMainActivity.this,
                                            getApplicationContext().getPackageName() + ".provider",
                                            destination);

                                    // Tell the media scanner about the new file so that it is
                                    // immediately available to the user.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(imageUri);
                                    sendBroadcast(intent);

                                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                try {
                                    imageUri = Uri.fromFile(destination);

                                    // Tell the media scanner about the new file so that it is
                                    // immediately available to the user.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(imageUri);
                                    sendBroadcast(intent);

                                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                System.out.println("XXXX image destination = " + destination);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", Camera.CameraInfo.CAMERA_FACING_FRONT);
                                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                                startActivityForResult(intent, REQUEST_CAMERA);
                            } else {
                                if (checkPermissionsCamera()) {
                                    captureImage();
                                }
                            }
                        }

                    } else {
                        // The camera permission is checked before any capture branch, so without
                        // it no client except "0", "222" and "5" can check out from this dialog.
                        Toast.makeText(ISDMainActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Posts EMPID, CLIENTID and DATE to the date-wise stock entry URL. The progress dialog opened
     * here is closed on error; on success it is left for TtkStockEntryCheckAsync to handle.
     */
    public void ttkStockEntryCheckVolly(String todateDefaultDate) {

        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");

        RequestQueue MyRequestQueue = Volley.newRequestQueue(ISDMainActivity.this);
        // Clearing the cache and turning caching off make every call reach the server instead of
        // reusing an earlier answer for the same date.
        MyRequestQueue.getCache().clear();
        ttkStockEntryCheckUrl = hostFile.dateWiseStockEntry();
        System.out.println("Url " + ttkStockEntryCheckUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, ttkStockEntryCheckUrl, response -> {
            MyRequestQueue.stop();
            ttkStockEntryCheckResponseFromVolly = response;
            System.out.println("XXX response = " + ttkStockEntryCheckResponseFromVolly);

            // The raw response is stored in a field before the task starts, because the task reads
            // it from there and not as a parameter.
            new TtkStockEntryCheckAsync().execute();
        }, error -> {
            MyRequestQueue.stop();
            // Only the six listed Volley error types show a dialog; any other VolleyError just
            // closes the progress dialog.
            progressDialog.dismiss();

            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(ISDMainActivity.this, "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                // An empty reason string is what is passed for no connection.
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
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("EMPID", empIdDb);
                param.put("CLIENTID", clientIdDb);
                param.put("DATE", todateDefaultDate);

                System.out.println("param = " + param);
                return param;
            }
        };

        MyStringRequest.setShouldCache(false);
        // 30 seconds per attempt, with Volley's default retry count and backoff. A slow server can
        // therefore take longer than 30 seconds before the error callback runs.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the String Request to the Request Queue
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Fetches week-off status with a GET request that carries the employee and client ids in the
     * URL. This method opens no progress dialog itself, yet dismisses progressDialog on error, so
     * a caller is expected to have shown it.
     */
    public void weekoffStatusVolly() {

        RequestQueue MyRequestQueue = Volley.newRequestQueue(ISDMainActivity.this);
        MyRequestQueue.getCache().clear();
        weekoffStatusUrl = hostFile.weekOffStatus(empIdDb, clientIdDb);
        System.out.println("Url " + weekoffStatusUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.GET, weekoffStatusUrl, response -> {
            MyRequestQueue.stop();
            weekoffStatusresponseFromVolly = response;
            System.out.println("XXX week off response = " + weekoffStatusresponseFromVolly);

            // The response is stored in a field before the task starts, because WeekoffStatusAysnc
            // reads it from there.
            new WeekoffStatusAysnc().execute();

        }, error -> {
            MyRequestQueue.stop();
            progressDialog.dismiss();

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

        });

        MyStringRequest.setShouldCache(false);
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the String Request to the Request Queue
        MyRequestQueue.add(MyStringRequest);
    }

    public void captureImage() {

        if (checkPermissionsCamera()) {
            // Below API 23 the camera app is launched with no EXTRA_OUTPUT, so it hands back its
            // result through the result Intent rather than writing a file, and output stays null
            // on this path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Intent startCustomCameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                // These three extras are vendor hints for choosing the front camera. Camera apps
                // that do not recognise them ignore them, so the front camera is requested but
                // never guaranteed.
                startCustomCameraIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                startCustomCameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                startCustomCameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                startActivityForResult(startCustomCameraIntent, 1);
                Log.e("**cameraCheck1", "true");

            } else {

                // The file name carries a timestamp down to the second, for example
                // JPEG_20240101_093000.jpg. Two captures within the same second resolve to the
                // same name, which is why an existing file is deleted first.
                String fileName = "JPEG_" +
                        new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                // The photo is kept under the app's private files directory, so another app can
                // reach it only through the FileProvider URI built below.
                output = new File(new File(getFilesDir(), PHOTOS), fileName);
                Log.d("**cameraCheck1", String.valueOf(output));
                Log.e("**cameraCheck1", "false");
                if (output.exists()) {
                    output.delete();
                } else {
                    // This branch runs only when the file does not exist. It makes sure the photos
                    // directory exists before the camera app tries to write into it.
                    output.getParentFile().mkdirs();
                }

                Intent startCustomCameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                // The authority string has to match a provider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException. This authority is a different
                // string from the packageName + ".provider" authority used in saveOTMDevice and
                // checkOTMStatus.
                Uri outputFileUri = FileProvider.getUriForFile(getApplicationContext(),
                        AUTHORITY,
                        output);

                // Because the output URI is supplied here, the full-size image is written to
                // output and the result Intent may carry no data.
                startCustomCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                // Grant the camera app write access to the output file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From API 21 onward, ACTION_IMAGE_CAPTURE copies EXTRA_OUTPUT into ClipData,
                    // so the grant flag alone reaches the camera app.
                    startCustomCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // On API 16 to 20 the URI has to be placed in ClipData by hand, otherwise
                    // FLAG_GRANT_WRITE_URI_PERMISSION has no URI to apply to.
                    ClipData clip =
                            ClipData.newUri(getContentResolver(), "A photo", outputFileUri);
                    startCustomCameraIntent.setClipData(clip);
                    startCustomCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    // On older releases every activity that can handle the intent gets an explicit
                    // write grant, because the user may pick any one of them.
                    List<ResolveInfo> resInfoList =
                            getPackageManager().queryIntentActivities(startCustomCameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, outputFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }

                try{
                    // Request code 1 is used here, while the API < 28 branch in the OTM callbacks
                    // uses REQUEST_CAMERA. The result handler has to accept both codes.
                    startActivityForResult(startCustomCameraIntent, 1);
                }catch (ActivityNotFoundException e){

                }

            }

        }
    }

    /**
     * Uploads cargoImage together with the cargo number as a multipart POST. On a "Success" MSG it
     * closes both the progress dialog and outOfOfficeDynamicDialog, then calls onDutyVolly.
     */
    public void addCargoSave(String CargoNumber) {
        try {
            // The progress dialog is dismissed only on a "Success" response or in the error
            // listener. Any other MSG value, or a JSON parse failure, leaves it on screen.
            progressDialog = ProgressDialog.show(this, "", "Please Wait...");
            addAttendanceUrl = hostFile.saveBlueDartCargo();
            System.out.println("file name = " + filenameParam);

            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                    addAttendanceUrl,
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            String resultResponse = new String(response.data);
                            System.out.println("response = " + resultResponse);
                            addAttendanceresponseFromVolly = resultResponse;
                            try {
                                JSONObject jsonObjecta = new JSONObject(addAttendanceresponseFromVolly);
                                String status = jsonObjecta.getString("MSG");
                                if (status.equalsIgnoreCase("Success")) {
                                    progressDialog.dismiss();
                                    // outOfOfficeDynamicDialog must already have been created and
                                    // shown before this request is sent, or this line throws.
                                    outOfOfficeDynamicDialog.dismiss();
                                    Toast.makeText(ISDMainActivity.this, "Saved !!", Toast.LENGTH_SHORT).show();

                                    onDutyVolly();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() { // Handle The Errors
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Every error type dismisses the progress dialog, but only the six
                            // Volley subclasses listed below produce a user-facing dialog. Any
                            // other VolleyError is dropped without a message.
                            progressDialog.dismiss();

                            if (error instanceof ServerError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"server_error");
                            } else if (error instanceof NoConnectionError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"");

                            } else if (error instanceof AuthFailureError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"authentication");

                            } else if (error instanceof TimeoutError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"time_out");
                            } else if (error instanceof NetworkError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"network_error");
                            } else if (error instanceof ParseError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"parse");
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("EMPID", empIdDb);

                    // The form always declares the image name as cargo.jpg, whatever name is given
                    // to the file part.
                    params.put("FNIMG", "cargo.jpg");
                    params.put("CLIENTID", clientIdDb);
                    params.put("CARGONO",CargoNumber);

                    System.out.println("Params = " + params);
                    return params;
                }

                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<>();
                    try {

                        // With no bitmap, the request goes out with only the text fields and no
                        // IMG part.
                        if (cargoImage != null) {


                            // filePath is used as the part's file name and is not assigned
                            // anywhere in this class, so it has to be set elsewhere before the
                            // upload.
                            params.put("IMG", new DataPart(filePath, AppHelper.getfile(ISDMainActivity.this, cargoImage), "image/jpeg"));


                            System.out.println("Params image= " + params);

                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    return params;
                }
            };

            //adding the request to volley
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    1.0f));

            // Caching is disabled so that a repeated POST never receives a stored reply.
            volleyMultipartRequest.setShouldCache(false);

            // The multipart uploads share the app-wide queue, while the StringRequest methods
            // below each build a new RequestQueue.
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bitmap full screen in a zoomable dialog. The dialog has no dismiss hook here and
     * closes through the standard dialog behaviour.
     */
    public void showPreview(Bitmap bitmap) {

        View previewView = LayoutInflater.from(ISDMainActivity.this).inflate(R.layout.view_image_previewer, null);
        ZoomableImageView previewerImage = previewView.findViewById(R.id.previewer_image);
        previewerImage.setImageBitmap(bitmap);
        Dialog dialog = new Dialog(ISDMainActivity.this, R.style.ImagePreviewerTheme);
        dialog.setContentView(previewView);
        dialog.show();

    }

    /**
     * Requests the meter MIS for the single day dateParam, sending it as both FROMDATE and TODATE,
     * and stores the MREADING value in MMETER.
     */
    public void misVolly() {
        final RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        queue.getCache().clear();
        // arrayList has to be initialised before this call, or a NullPointerException is thrown.
        // It is cleared here but never refilled by this response.
        arrayList.clear();
        String requestUrl = hostFile.misBlueDart();
        System.out.println("Url monthly= " + requestUrl);
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("meterereading", response);

                            if (jsonObject.getString("status").equalsIgnoreCase("Y")) {


                                JSONArray dash_Data_array = jsonObject.getJSONArray("listBlueDartMeterMasterMIS");
                                // Each row overwrites MMETER, so only the last row's reading
                                // survives. An empty array leaves the previous value unchanged.
                                for (int i1 = 0; i1 < dash_Data_array.length(); i1++) {
                                    JSONObject dash_Data_object_b = dash_Data_array.getJSONObject(i1);

                                    MMETER = dash_Data_object_b.getString("MREADING");

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "No Connection", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Authentication fail", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Time out", Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Parse error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("EMPID", empIdDb);
                params.put("FROMDATE", dateParam);
                params.put("TODATE", dateParam);

                System.out.println("param weekly= " + params);
                return params;
            }
        };
        request.setShouldCache(false);
        // 30 s per attempt with one retry, so roughly 60 s in the worst case.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));

        queue.add(request);

    }

    /**
     * Fetches the vehicle list and hands the raw body to ListVehicalMIS through vehicleResponse.
     * The body is parsed off the main thread by that task, not here.
     */
    public void getVehicalList(final String EMPID, final String CLIENTID) {
        try {

            String url = hostFile.listVehicleRegistration();
            System.out.println("url mark attd = " + url);
            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                    url,
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            String resultResponse = new String(response.data);
                            System.out.println("listVehicleRegistration = " + resultResponse);
                            vehicleResponse = resultResponse;
                            // vehicleResponse has to be assigned before execute, because the task
                            // reads the shared field rather than receiving the data as an
                            // argument.
                            new ListVehicalMIS().execute();
                        }
                    },
                    new Response.ErrorListener() { // Handle The Errors
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // This method never shows progressDialog, so on failure it dismisses
                            // whatever dialog was last stored in that field. If none has ever been
                            // stored, the field is null and this line throws.
                            progressDialog.dismiss();

                            if (error instanceof ServerError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"server_error");
                            } else if (error instanceof NoConnectionError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"");

                            } else if (error instanceof AuthFailureError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"authentication");

                            } else if (error instanceof TimeoutError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"time_out");
                            } else if (error instanceof NetworkError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"network_error");
                            } else if (error instanceof ParseError) {
                                error.printStackTrace();
                                interNetDialogBox.internetDialogBox(ISDMainActivity.this,"parse");
                            }
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("EMPID", EMPID);
                    params.put("CLIENTID", CLIENTID);
                    System.out.println("Paramsxxx " + params);
                    return params;
                }

            };

            //adding the request to volley
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    1.0f));


            volleyMultipartRequest.setShouldCache(false);

            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the OTM flag given in save_status. On a "Success" MSG it moves into check-in: client
     * IDs 0, 222 and 5 only need the done button, 146 and 194 call lwdVolly, and every other
     * client opens the front camera.
     */
    public void saveOTMDevice(String save_status) {

        final RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        queue.getCache().clear();
        arrayList.clear();

        String requestUrl = hostFile.saveOTMDeviceInfo();
        System.out.println("Url monthly= " + requestUrl);
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {
                            JSONObject jsonObjecta = new JSONObject(response);

                            String status = jsonObjecta.getString("MSG");


                            if (status.equalsIgnoreCase("Success")) {



                                attendanceTypeParam = "checkin";
                                morningPic.setBorderColor(getResources().getColor(R.color.green_save));

                                // Client IDs are compared as strings, so clientIdDb must not be
                                // null.
                                if(clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")) {
                                    morningPicBoolean = true;
                                    Toast.makeText(ISDMainActivity.this, "Please Click on done button to punch your attendance", Toast.LENGTH_SHORT).show();
                                } else {
                                 /* start camera*/
                                    boolean result1 = checkPermissionsCamera();
                                    if (result1) {
                                        // Permission is checked first, so clients 146 and 194
                                        // still need camera permission even though they do not
                                        // take a photo in this path.
                                        if(clientIdDb.equalsIgnoreCase("146") || clientIdDb.equalsIgnoreCase("194"))
                                        {
                                            morningPicBoolean = true;

                                            lwdVolly();
                                        } else {
                                            morningPicBoolean = true;

                                            // The folder name starts with a dot so that gallery
                                            // apps treat it as hidden. The folder sits in public
                                            // DCIM storage, which the SDK < 28 camera path writes
                                            // to.
                                            folder = new File(Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                                            if (!folder.exists()) {
                                                folder.mkdir();
                                            } else if (folder.exists()) {
                                            }
                                            // The file name is fixed, so each capture replaces the
                                            // previous IMG_001.jpg.
                                            destination = new File(folder, "IMG_001.jpg");

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                try {
                                                    // This authority is packageName + ".provider", which
                                                    // must match a manifest provider. It is a different
                                                    // authority from the one captureImage uses.
                                                    imageUri = FileProvider.getUriForFile(
                                                            ISDMainActivity.this, getApplicationContext().getPackageName() + ".provider", destination);
                                                    // The media scan is broadcast before the photo
                                                    // exists, so at this point it covers only the path,
                                                    // not the captured image.
                                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    mediaScanIntent.setData(imageUri);
                                                    ISDMainActivity.this.sendBroadcast(mediaScanIntent);
                                                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                try {
                                                    imageUri = Uri.fromFile(destination);
                                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    mediaScanIntent.setData(imageUri);
                                                    ISDMainActivity.this.sendBroadcast(mediaScanIntent);
                                                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }



                                            // Below API 28 the photo goes to the DCIM file. From
                                            // 28 onward captureImage writes it to app-private
                                            // storage instead, so the result handler has to look
                                            // in the location matching the API level.
                                            if (Build.VERSION.SDK_INT < 28) {
                                                System.out.println("XXXX image destination = " + destination);

                                                Intent startCustomCameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                                                startCustomCameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                startCustomCameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
                                                // Only read permission is granted on the URI here,
                                                // even though the camera app has to write to it.
                                                startCustomCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                startCustomCameraIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                                                startCustomCameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                                                startCustomCameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                                                // REQUEST_CAMERA is never assigned in this class, so
                                                // it keeps its default value of 0 unless it is set
                                                // elsewhere.
                                                startActivityForResult(startCustomCameraIntent, REQUEST_CAMERA);

                                            } else {
                                                // Permission was already checked just above.
                                                // captureImage checks it again internally as well.
                                                if (checkPermissionsCamera()) {
                                                    captureImage();
                                                }

                                            }
                                        }
                                    } else {
                                        Toast.makeText(ISDMainActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (
                                JSONException e) {
                            // Only JSONException is caught here. A NullPointerException thrown
                            // from morningPic or clientIdDb would escape and crash the response
                            // callback.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "No Connection", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Authentication fail", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Time out", Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Parse error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("ISOTM", save_status);

                System.out.println("param weekly= " + params);
                return params;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));

        queue.add(request);

    }

    /**
     * Asks the server for the OTM status. A "Y" status runs the same check-in and camera flow as
     * saveOTMDevice, and any other value opens alertOTMDialog.
     */
    public void checkOTMStatus() {

        final RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        queue.getCache().clear();
        arrayList.clear();

        String requestUrl = hostFile.checkOTMStatus();
        System.out.println("Url monthly= " + requestUrl);
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {
                            JSONObject jsonObjecta = new JSONObject(response);

                            // If the OTM_STATUS key is missing, getString throws a JSONException.
                            // It is caught and logged, and neither the check-in flow nor the alert
                            // runs.
                            String status = jsonObjecta.getString("OTM_STATUS");


                            if (status.equalsIgnoreCase("Y")) {

                                attendanceTypeParam = "checkin";
                                morningPic.setBorderColor(getResources().getColor(R.color.green_save));

                                // This block mirrors saveOTMDevice branch for branch. Any change
                                // to the client-ID routing or the camera setup has to be made in
                                // both places.
                                if(clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")) {
                                    morningPicBoolean = true;
                                    Toast.makeText(ISDMainActivity.this, "Please Click on done button to punch your attendance", Toast.LENGTH_SHORT).show();
                                } else {
                                 /* start camera*/
                                    boolean result1 = checkPermissionsCamera();
                                    if (result1) {
                                        if(clientIdDb.equalsIgnoreCase("146") || clientIdDb.equalsIgnoreCase("194"))
                                        {
                                            morningPicBoolean = true;

                                            lwdVolly();
                                        } else {
                                            morningPicBoolean = true;

                                            folder = new File(Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                                            if (!folder.exists()) {
                                                folder.mkdir();
                                            } else if (folder.exists()) {
                                            }
                                            destination = new File(folder, "IMG_001.jpg");

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                try {
                                                    imageUri = FileProvider.getUriForFile(
                                                            ISDMainActivity.this, getApplicationContext().getPackageName() + ".provider", destination);
                                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    mediaScanIntent.setData(imageUri);
                                                    ISDMainActivity.this.sendBroadcast(mediaScanIntent);
                                                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                try {
                                                    imageUri = Uri.fromFile(destination);
                                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    mediaScanIntent.setData(imageUri);
                                                    ISDMainActivity.this.sendBroadcast(mediaScanIntent);
                                                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }



                                            if (Build.VERSION.SDK_INT < 28) {
                                                System.out.println("XXXX image destination = " + destination);

                                                Intent startCustomCameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                                                startCustomCameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                startCustomCameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
                                                startCustomCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                startCustomCameraIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                                                startCustomCameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                                                startCustomCameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                                                startActivityForResult(startCustomCameraIntent, REQUEST_CAMERA);

                                            } else {
                                                if (checkPermissionsCamera()) {
                                                    captureImage();
                                                }

                                            }
                                        }
                                    } else {
                                        Toast.makeText(ISDMainActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                // Any status other than "Y", including an empty string, takes this
                                // branch.
                                alertOTMDialog();
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "No Connection", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Authentication fail", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Time out", Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    Toast.makeText(ISDMainActivity.this, "Parse error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);

                System.out.println("param weekly= " + params);
                return params;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));

        queue.add(request);

    }

    /**
     * The dialog cannot be cancelled, so the user must answer. The answer is saved as "Y" or "N".
     */
    public void alertOTMDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ISDMainActivity.this);
        alertDialogBuilder.setMessage("Do you have OTM device with you ?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", (dialogInterface, i) -> {
           dialogInterface.dismiss();
           saveOTMDevice("Y");
        });
        alertDialogBuilder.setNegativeButton("No", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            saveOTMDevice("N");
        });
        alertDialogBuilder.show();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Parses the last-working-day reply. On status "Y", it stores the date and requests the MIS
     * for that single day.
     */
    public class LwdAsync extends AsyncTask<Void,Void,Void>{
        String status,lwd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The response string is stored by the caller before this task runs. Parsing
                // happens off the UI thread, and the result fields are read only in onPostExecute.
                JSONObject jsonObject = new JSONObject(lwdResponseFromVolly);
                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")){
                    lwd = jsonObject.getString("lwd");
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed before the result is checked, so it closes whether
            // the call succeeded or failed.
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")){
                zeroSaleDateString = lwd;
                // lwd is kept as received for zeroSaleDateString, while every "-" is stripped for
                // the MIS query. For example, "2020-01-31" becomes "20200131", and that value is
                // passed as both the start and the end of a one-day range.
                lastworingDay = lwd.replaceAll("-","");
                misTodayVolly(lastworingDay,lastworingDay);

            }else {
                Toast.makeText(ISDMainActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks whether today's stock entry is done. It then either starts the evening photo or opens
     * the stock entry screen.
     */
    public class TtkStockEntryCheckAsync extends AsyncTask<Void,Void,Void>{
        String status,stockStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try{
                JSONObject jsonObject = new JSONObject(ttkStockEntryCheckResponseFromVolly);
                status = jsonObject.getString("STATUS");
                if (status.equalsIgnoreCase("Y")){
                    stockStatus = jsonObject.getString("stockEntryFlag");
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")){
                // When the stock entry flag is "Y", the flow goes to the photo capture. Any other
                // flag value opens the PZStock screen, whose result comes back with request code
                // 11.
                if (stockStatus.equalsIgnoreCase("Y")){
                    // This flag is set before the capture starts, so the result handler can tell
                    // this flow was the evening photo.
                    eveningPicBoolean = true;
                    // create a folder
                    folder = new File(Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }else {
                        folder.exists();
                    }
                    // A fixed file name is used, so each capture writes over the previous image in
                    // the same folder.
                    destination = new File(folder, "IMG_001.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            imageUri = FileProvider.getUriForFile(ISDMainActivity.this,
                                    getApplicationContext().getPackageName() + ".provider", destination);
                        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        i.setData(imageUri);
                        sendBroadcast(i);

                        System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                    }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            imageUri = Uri.fromFile(destination);
                            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            i.setData(imageUri);
                            sendBroadcast(i);

                            System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // On API 28 and above, capture goes through captureImage, and only after the
                    // camera permission check passes. Below 28, the camera intent is started
                    // directly with EXTRA_OUTPUT set, so the picture is written to destination.
                    if (Build.VERSION.SDK_INT >= 28) {
                        if (checkPermissionsCamera()) {
                            captureImage();
                        }
                    }else {
                        System.out.println("XXXX image destination = "+ destination);
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        camera.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // Read permission on imageUri is granted so the camera app can open the
                        // content Uri it was given.
                        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Request the front camera
                        camera.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                        // Specify front camera
                        camera.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                        camera.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                        // The result arrives in onActivityResult with REQUEST_CAMERA as its
                        // request code.
                        startActivityForResult(camera, REQUEST_CAMERA);
                    }
                }else {
                    Intent intent = new Intent(ISDMainActivity.this, PZStock.class);
                    intent.putExtra("from","ISDScreen");
                    startActivityForResult(intent,11);
                }
            }else {
                Toast.makeText(ISDMainActivity.this, "We are upgrading our services,Please try again later...", Toast.LENGTH_SHORT).show();
            }
            }
    }

    /**
     * Applies the server week-off state to the week-off circle and its bottom bar counterpart.
     */
    public class WeekoffStatusAysnc extends AsyncTask<Void,Void,Void>{
        String status,WEEKOFF_STATUS;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try{
                JSONObject jsonObject = new JSONObject(weekoffStatusresponseFromVolly);
                status = jsonObject.getString("weekoffStatus");
                WEEKOFF_STATUS = jsonObject.getString("WEEKOFF_STATUS");
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Only two combinations change the week-off circle. "Y" with WEEKOFF_STATUS "N"
            // enables it and colours it green. "N" with WEEKOFF_STATUS "Y" disables it and colours
            // it grey. Any other pair leaves the current state as it is.
            if (status.equalsIgnoreCase("Y")) {
                if (WEEKOFF_STATUS.equalsIgnoreCase("N")) {
                    weekOffstatusboolean = true;
                    weekoffCircleColorLayout.setEnabled(true);
                    bottomBarweekoffCircleLayout.setEnabled(true);
                    weekoffCircleColorLayout.setBackground(getResources()
                            .getDrawable(R.drawable.circle_green));
                }
            }else if (status.equalsIgnoreCase("N")){
                if (WEEKOFF_STATUS.equalsIgnoreCase("Y")){
                    Log.e("hellooooeee","");
                    weekOffstatusboolean = false;
                    weekoffCircleColorLayout.setEnabled(false);
                    bottomBarweekoffCircleLayout.setEnabled(false);
                    weekoffCircleColorLayout.setBackground(getResources()
                            .getDrawable(R.drawable.circle_grey_50dp));
                }
            }
        }
    }

    /**
     * Parses the MIS summary and shows it in the MIS dialog.
     */
    public class BluedartMisViewAsync extends AsyncTask<Void,Void,Void>{

        String status,mReading,eReading,deliverPacket,returnpacket,totalPacket,travelled;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject jsonObject = new JSONObject(bluedartMisviewResponseFromVolly);
                status = jsonObject.getString("STATUS");
                // The packet and reading fields are read only when STATUS is "Y". onPostExecute
                // shows the summary dialog under the same condition.
                if (status.equalsIgnoreCase("Y")){
                    returnpacket = jsonObject.getString("RETURNPACKET");
                    mReading = jsonObject.getString("MREADING");
                    eReading = jsonObject.getString("EREADING");
                    deliverPacket = jsonObject.getString("DELIVERPACKET");
                    totalPacket = jsonObject.getString("TOTALPACKET");
                    travelled = jsonObject.getString("TRAVELLED");
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")){
                blueDartMisDialogBox(totalPacket,deliverPacket,returnpacket,mReading,eReading,travelled);
            }else {
                Toast.makeText(ISDMainActivity.this, "We are upgrading our services,Please try again later...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the reply to a meter reading save. meterReadingDialogType decides which step comes
     * next.
     */
    public class SaveMeterReadingAsync extends AsyncTask<Void,Void,Void>{

        String msg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                JSONObject jsonObject = new JSONObject(saveMeterReadingResponseFromVolly);
                msg = jsonObject.getString("MSG");
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // On "Success", the meter dialog is closed and the stored photo and enlarge flag are
            // reset, ready for the next reading. The "Fail-MeterReading" reply leaves the dialog
            // open so the user can correct a value lower than the morning one.
            if (msg.equalsIgnoreCase("Success")){
                bluedartMeterReading.dismiss();
                meterPicEnlargeBoolean = false;
                upload = null;
                System.out.println("type in post"+meterReadingDialogType);


                // A morning ("M") reading ends with a toast. An evening ("E") reading continues
                // straight into the packet count dialog.
                if (meterReadingDialogType.equalsIgnoreCase("M")){
                    Toast.makeText(ISDMainActivity.this, "Meter reading save successfully", Toast.LENGTH_SHORT).show();
                }else if (meterReadingDialogType.equalsIgnoreCase("E")){
                    blueDartNoOfPacketsDialogBox();
                }
            }else if (msg.equalsIgnoreCase("Fail-MeterReading")){
                Toast.makeText(ISDMainActivity.this, "You have enter smaller meter reading value than morning.", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(ISDMainActivity.this, "We are upgrading our services,Please try again later...", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fills the vehicle spinner from the server list. When there is no list, it asks the user to
     * register a vehicle first.
     */
    public class ListVehicalMIS extends AsyncTask<Void, Void, Void> {
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both lists are cleared on every run so repeated loads do not stack entries. They
            // must stay the same length, apart from the hint, for the index mapping in
            // onItemSelected to hold.
            listVehicle.clear();
            listVehicleModel.clear();
            System.out.println("covidReportSave = " + vehicleResponse);
            try {
                JSONObject jsonObject2 = new JSONObject(vehicleResponse);
                status = jsonObject2.getString("STATUS");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray2 = jsonObject2.getJSONArray("listBlueDartVehicleMIS");
                    // The hint is added before the loop so it takes position 0 and each vehicle
                    // name lands one position after its model. The adapter and the selection
                    // listener both rely on this offset of one.
                    listVehicle.add("Select Vehicle");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject3 = jsonArray2.getJSONObject(i);
                        VehicalListModel listModel = new VehicalListModel();
                        listModel.setLASTKM(jsonObject3.getString("LASTKM"));
                        listModel.setVEHICLE(jsonObject3.getString("VEHICLE"));
                        listModel.setVEHICLENO(jsonObject3.getString("VEHICLENO"));

                        listVehicle.add(jsonObject3.getString("VEHICLE"));
                        listVehicleModel.add(listModel);
                    }
                    Log.e("Sizeeee", "" + listVehicleModel.size());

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
            if (status.equalsIgnoreCase("Y")) {

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ISDMainActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, listVehicle) {

                    public View getDropDownView(int position, View convertView, ViewGroup parent) {

                        View mView = super.getDropDownView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }

                        // The hint row is drawn grey to set it apart from the real vehicle names.
                        if (position == 0) {
                            // Set the hint text color gray
                            mTextView.setTextColor(Color.GRAY);
                        } else {
                            mTextView.setTextColor(getResources().
                                    getColor(R.color.black_54_percont));
                        }
                        // The currently selected row is drawn white on green. This overrides the
                        // grey hint colour and the normal text colour set above, so the order of
                        // these two blocks matters.
                        if (position == select_vehicle_spinner.getSelectedItemPosition()) {
                            mView.setBackgroundColor(getResources().
                                    getColor(R.color.green_save));

                            mTextView.setTextColor(Color.WHITE);
                        } else {
                            mView.setBackgroundColor(Color.WHITE);
                            mTextView.setTextColor(Color.BLACK);
                        }
                        return mView;
                    }


                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView) view;

                        tv.setTextSize(14);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().
                                getColor(R.color.black_54_percont));
                        return view;
                    }

                    @Override
                    public boolean isEnabled(int position) {
                        // Position 0 is the hint, so it cannot be picked. Selections therefore
                        // arrive with i of at least 1, which the i > 0 check in onItemSelected
                        // also enforces.
                        if (position == 0) {
                            // Disable the first item from Spinner
                            // First item will be use for hint
                            return false;
                        } else {
                            return true;
                        }
                    }
                };
                select_vehicle_spinner.setAdapter(adapter);
                select_vehicle_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i > 0){
                            // Entry 0 of listVehicle is the "Select Vehicle" hint that has no
                            // model, so spinner position i maps to listVehicleModel index i-1. For
                            // example, position 3 reads the third model, at index 2.
                            vehicleNumber = listVehicleModel.get(i-1).getVEHICLE();
                            lastKM = listVehicleModel.get(i-1).getLASTKM();
                            lastKMTextView.setText("Last KM: " + lastKM);
                            Toast.makeText(ISDMainActivity.this, "V_No: " + vehicleNumber+"KM "+lastKM, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                AlertDialog.Builder alertDialogBuilder =
                        new AlertDialog.Builder(ISDMainActivity.this);
                alertDialogBuilder.setMessage("Please register vehicle.");
                alertDialogBuilder.setCancelable(false);
                // This path is taken when no vehicle list comes back. Both the alert and the meter
                // reading dialog are closed before the registration screen opens.
                alertDialogBuilder.setPositiveButton("OKAY",
                        (dialogInterface, i) -> {
                            // The dismissals and the registration screen run only on Jelly Bean
                            // and above. On older versions, tapping OKAY does nothing.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                dialogInterface.dismiss();
                                bluedartMeterReading.dismiss();
                                Intent in = new Intent(ISDMainActivity.this, VehicalRegistrationActivity.class);
                                startActivity(in);
                            }
                        });
                alertDialogBuilder.show();
            }
        }
    }

    /**
     * Parses misResponseFromVolly off the UI thread and decides on the UI thread whether to open
     * the camera ("Y") or the zero-sales date dialog ("N").
     */
    public class MisAsync extends AsyncTask<Void,Void,Void>{

        String srNo,price,items,quantity,invoiceNumber,customerNumber,customerName,productName;
        String status,ZeroStatus;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Any parse failure is swallowed. ZeroStatus then stays null, so onPostExecute
                // only dismisses the progress dialog and opens neither the camera nor the dialog.
                JSONObject jsonObject=new JSONObject(misResponseFromVolly);
                status=jsonObject.getString("STATUS");
                ZeroStatus=jsonObject.getString("ZEROSTATUS");
                // Rows are read only when STATUS is "Y". ZEROSTATUS is read before this check, so
                // it still drives onPostExecute when there are no rows.
                if (status.equalsIgnoreCase("Y")){
                    JSONArray jsonArray=jsonObject.getJSONArray("mis");
                    for (int i =0; i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        price=jsonObject1.getString("PRICE");
                        items=jsonObject1.getString("ITEMS");
                        quantity=jsonObject1.getString("QTY");
                        invoiceNumber=jsonObject1.getString("INVOICENO");
                        customerNumber=jsonObject1.getString("CUSTOMERNO");
                        customerName=jsonObject1.getString("CUSTOMERNAME");
                        productName=jsonObject1.getString("PRODUCTNAME");
                        srNo=jsonObject1.getString("SRNO");
                        LIstMisInvoiceDataObject dataObject=new LIstMisInvoiceDataObject(price,items,quantity,invoiceNumber,customerNumber,customerName,productName,srNo);
                        // Rows are appended to the shared arrayList. Nothing here clears it, so
                        // entries from an earlier run stay in front of these.
                        arrayList.add(dataObject);
                    }
                }

            }
            catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // Null-safe comparison: ZeroStatus is null when the response could not be parsed.
            if ("Y".equalsIgnoreCase(ZeroStatus)){
                // make the new folder
                folder=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),".MMSmartTrack");
                if(!folder.exists()){
                    folder.mkdir();
                }
                else
                {
                    folder.exists();
                }

                //MAKE IMAGE A PATH
                destination=new File(folder,"IMG_001.jpg");

                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                    try{
                        imageUri= FileProvider.getUriForFile(ISDMainActivity.this,getApplicationContext().getPackageName()+".provider",destination);
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScannerIntent.setData(imageUri);
                        sendBroadcast(mediaScannerIntent);
                        System.out.println("XXXX image uri in greater tan SDK 24= "+ imageUri);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else
                {
                    try{
                        // Below API 24 a plain file URI can still be passed to the camera app.
                        imageUri = Uri.fromFile(destination);
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScannerIntent.setData(imageUri);
                        sendBroadcast(mediaScannerIntent);
                        System.out.println("XXXX image uri less than SDK 24= "+imageUri);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Below API 28 the camera intent starts straight away with imageUri as the output
                // target. From API 28 the camera opens only when checkPermissionsCamera() returns
                // true; otherwise nothing happens in this branch.
                if (Build.VERSION.SDK_INT < 28) {
                    System.out.println("XXXX image destination = " + destination);
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // These orientation and front-camera extras are hints only; a camera app may
                    // ignore them.
                    cameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // The read grant covers the content URI from FileProvider.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                    cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                }

                else if (checkPermissionsCamera()) {
                    captureImage();
                }
            }
            else if ("N".equalsIgnoreCase(ZeroStatus)){
                //OPEN ALERT A DATE BOX AND SALES = 0
                zeroSalesBoolean=true;
                zeroSalesDialogBox(zeroSaleDateString);
            }

        }
    }

    /**
     * Parses showAttdresponseFromVolly and locks or fills the bottom bar according to the
     * attendance type already recorded for the day.
     */
    public class ShowAttdAysnc extends AsyncTask<Void,Void,Void>{

        String eLongitude,status,eTime,aLatitude,aLongitude,mLongitude,remarks,mImg,anImg,anTime,eLatitude,mLatitude,mTime,eImg;
        String attendanceType;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(showAttdresponseFromVolly);
                // Fields beyond status are read only when status is "Y". On a parse failure status
                // stays null and onPostExecute does nothing but dismiss the dialog.
                status=jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")){
                    attendanceType=jsonObject.getString("attendanceType");
                    anImg=jsonObject.getString("anImg");
                    eImg=jsonObject.getString("eImg");
                    aLongitude=jsonObject.getString("aLongitude");
                    eTime=jsonObject.getString("eTime");
                    remarks=jsonObject.getString("remarks");
                    mLongitude=jsonObject.getString("mLongitude");
                    anTime=jsonObject.getString("anTime");
                    mImg=jsonObject.getString("mImg");
                    eLongitude=jsonObject.getString("eLongitude");
                    aLatitude=jsonObject.getString("aLatitude");
                    eLatitude=jsonObject.getString("eLatitude");
                    mLatitude=jsonObject.getString("mLatitude");
                    mTime=jsonObject.getString("mTime");

                    ShowAttdDataObject showAttdDataObject=new ShowAttdDataObject(status,anImg,eImg,aLongitude,eTime,remarks,mLongitude,anTime,mImg,eLongitude,aLatitude,eLatitude,mLatitude,mTime,attendanceType);
                    showattdarraylist.add(showAttdDataObject);


                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // attendanceType is assigned only in the "Y" path, so it is read only inside this
            // check.
            if ("Y".equalsIgnoreCase(status)){


                // For "Present" every other attendance type is disabled, but the attendance circle
                // stays enabled so the remaining check-ins can still be made.
                if (attendanceType.equalsIgnoreCase("Present")){

                    bottomBarleaveCircleLayout.setEnabled(false);
                    bottomBarholidayMarketCloseRemarkLinear.setEnabled(false);
                    bottomBartrainingCircleLayout.setEnabled(false);
                    bottomBarweekoffCircleLayout.setEnabled(false);
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                    bottomBarHolidayCircleLayout.setEnabled(false);

                    String showMorningImage=mImg.trim();
                    String showAfternoonImage=anImg.trim();
                    String showEveningImage=eImg.trim();

                    // A non-empty image string means that slot's photo was already taken, so its
                    // capture layout is hidden.
                    if (!showMorningImage.isEmpty()){
                        morningLayout.setVisibility(View.GONE);
                    }
                    if (!showAfternoonImage.isEmpty()){
                        afternoonLayout.setVisibility(View.GONE);
                    }
                    if (!showEveningImage.isEmpty()){
                        eveningLayout.setVisibility(View.GONE);
                    }

                    // The check-in and check-out times are copied to the morning and evening
                    // labels, which are the ones left visible.
                    bottomBarCheckinTimeTextview.setText(mTime);
                    bottomBarCheckinTimeTextview.setVisibility(View.GONE);
                    bottomBarMorningTextview.setVisibility(View.VISIBLE);
                    bottomBarMorningTextview.setText(mTime);

                    bottomBarCheckoutTimeTextview.setText(eTime);
                    bottomBarCheckoutTimeTextview.setVisibility(View.GONE);
                    bottomBarEveningTextview.setVisibility(View.VISIBLE);
                    bottomBarEveningTextview.setText(eTime);

                    bottomBarafternoonTimeTextview.setText(anTime);



                }
                else  if (attendanceType.equalsIgnoreCase("Leave")){

                    // For "Leave" every option, attendance included, is disabled for the day.
                    bottomBarattendanceCircleLayout.setEnabled(false);
                    bottomBarleaveCircleLayout.setEnabled(false);
                    bottomBarholidayMarketCloseRemarkLinear.setEnabled(false);
                    bottomBartrainingCircleLayout.setEnabled(false);
                    bottomBarweekoffCircleLayout.setEnabled(false);
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                    bottomBarHolidayCircleLayout.setEnabled(false);

                }
                else if (attendanceType.equalsIgnoreCase("holiday")){


                    // For "holiday" the holiday circle is the only option left enabled.
                    bottomBarattendanceCircleLayout.setEnabled(false);
                    bottomBarleaveCircleLayout.setEnabled(false);
                    bottomBarholidayMarketCloseRemarkLinear.setEnabled(false);
                    bottomBartrainingCircleLayout.setEnabled(false);
                    bottomBarweekoffCircleLayout.setEnabled(false);
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                }

            }

            else if ("N".equalsIgnoreCase(status)){
                progressDialog.dismiss();
                //NO DATA FROM APPSERVER
            }
        }
    }

    /**
     * This task fetches today's attendance status in the background. Its onPostExecute then sets
     * which bottom-bar circles are enabled and coloured, and fills in the in and out times and
     * pictures.
     */
    public class TodayStatusAsync extends AsyncTask<Void,Void,Void>{
        /**
         * outTime starts as "" so that reading it before a response is parsed gives an empty
         * string rather than null.
         */
        String inTime,inLat,inLng,outTime="",outLat,outLng,mimage,eimage,totalHrs,status;
        String location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted,longitude,latitude;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(responseFromVollyTodayStatus);
                status=jsonObject.getString("STATUS");
                // "P" and "A" carry only the day's in/out record. "X" carries that record plus the
                // OOLIST visits, and "V" carries only OOLIST.
                if (status.equalsIgnoreCase("P") || status.equalsIgnoreCase("A")){

                    inTime=jsonObject.getString("IN_TIME").trim();
                    inLat = jsonObject.getString("IN_LATITUDE").trim();
                    inLng=jsonObject.getString("IN_LONGITUDE").trim();
                    outTime = jsonObject.getString("OUT_TIME").trim();
                    outLat=jsonObject.getString("OUT_LATITUDE").trim();
                    outLng=jsonObject.getString("OUT_LONGITUDE").trim();
                    mimage=jsonObject.getString("IN_IMG").trim();
                    eimage=jsonObject.getString("OUT_IMG").trim();
                    totalHrs=jsonObject.getString("TOTAL_HRS").trim();
                    weekoffStatusOneweek=jsonObject.getString("WEEKOFF_STATUS").trim();

                    dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject dataObject=new dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject(inTime,inLat,inLng,outTime,outLat,outLng,mimage,eimage,weekoffStatusOneweek);
                    todayStatusArrayList.add(dataObject);

                }
                else if (status.equals("X")){
                    inTime=jsonObject.getString("IN_TIME").trim();
                    inLat = jsonObject.getString("IN_LATITUDE").trim();
                    inLng=jsonObject.getString("IN_LONGITUDE").trim();
                    outTime = jsonObject.getString("OUT_TIME").trim();
                    outLat=jsonObject.getString("OUT_LATITUDE").trim();
                    outLng=jsonObject.getString("OUT_LONGITUDE").trim();
                    mimage=jsonObject.getString("IN_IMG").trim();
                    eimage=jsonObject.getString("OUT_IMG").trim();
                    totalHrs=jsonObject.getString("TOTAL_HRS").trim();
                    weekoffStatusOneweek=jsonObject.getString("WEEKOFF_STATUS").trim();

                    dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject dataObject=new dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject(inTime,inLat,inLng,outTime,outLat,outLng,mimage,eimage,weekoffStatusOneweek);
                    todayStatusArrayList.add(dataObject);

                    // getJSONArray throws if OOLIST is absent, and that exception is swallowed
                    // after the day's record has already been added.
                    JSONArray jsonArray=jsonObject.getJSONArray("OOLIST");
                    for (int i=0; i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        location=jsonObject1.getString("LOCATION").trim();
                        visitType=jsonObject1.getString("VISITTYPE").trim();
                        contactnumber=jsonObject1.getString("CONTACTNO").trim();
                        agenda=jsonObject1.getString("AGENDA").trim();
                        remarks=jsonObject1.getString("REMARKS").trim();
                        dateTime=jsonObject1.getString("VISITDATE").trim();
                        isubmitted=jsonObject1.getString("ISSUBMITTED").trim();
                        longitude=jsonObject1.getString("LONGITUDE").trim();
                        latitude=jsonObject1.getString("LATITUDE").trim();
                        dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance dataObject1=new dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance(location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted,longitude,latitude);
                        OOArraylistToday.add(dataObject1);
                    }
                }
                else if (status.equals("V")){
                    JSONArray jsonArray=jsonObject.getJSONArray("OOLIST");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        location=jsonObject1.getString("LOCATION").trim();
                        visitType=jsonObject1.getString("VISITTYPE").trim();
                        contactnumber=jsonObject1.getString("CONTACTNO").trim();
                        agenda=jsonObject1.getString("AGENDA").trim();
                        remarks=jsonObject1.getString("REMARKS").trim();
                        dateTime=jsonObject1.getString("VISITDATE").trim();
                        isubmitted=jsonObject1.getString("ISSUBMITTED").trim();
                        longitude=jsonObject1.getString("LONGITUDE").trim();
                        latitude=jsonObject1.getString("LATITUDE").trim();
                        dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance dataObject1=new dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance(location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted,longitude,latitude);
                        OOArraylistToday.add(dataObject1);
                    }
                }
                else if (status.equalsIgnoreCase("N")){

                    //NO DATA FOUND: CHECK THE WEEKOFF STATUS
                    weekoffStatusVolly();

                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The first visit in today's list is the current on-duty status
            for(OOListDatObjectTodayAttendance object : OOArraylistToday){
                // indexOf compares with equals and rescans the list for each element. It picks out
                // the entry at position 0 as the current on-duty status.
                if(OOArraylistToday.indexOf(object) == 0){
                    onDutyCurrentStatus = object.getVisitType();
                }
                if(object.getVisitType().equals("Own Conveyance")) {
                    hasOwnConveyance = true;
                }
                if(object.getVisitType().equals("Cargo")) {
                    hasCargo = true;
                }
                if(object.getVisitType().equals("Sign Off")) {
                    hasSignOff = true;
                }
                if(object.getVisitType().equals("Back_to_office")) {
                    hasBackToOffice = true;
                }
            }

            // status must be non-null, since every branch calls a method on it. A status that
            // matches no branch skips progressDialog.dismiss(), so the dialog stays up and only
            // the client block below runs.
            if (status.equalsIgnoreCase("P") || status.equalsIgnoreCase("A")) {
                progressDialog.dismiss();
                // totalHrsCompeted is updated only in the "P"/"A", "X" and "V" branches. Other
                // statuses leave the earlier value untouched.
                totalHrsCompeted = totalHrs;
                bottomBarattendanceCircleLayout.setEnabled(true);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(true);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(true);
                bottomBarHolidayCircleLayout.setEnabled(false);
                System.out.println("xxxxxxxxxxxxx77777777777777");
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);


                if(inTime.isEmpty()){
                    morningPicAtttendanceBoolean = false;
                }
                else {
                    // The server sends a missing location as the text "null", not as a Java null.
                    // The coordinates are parsed only when real text is present, and a non-numeric
                    // value would throw NumberFormatException.
                    if (!inLat.equalsIgnoreCase("null")) {
                        Double latitude = Double.parseDouble(inLat);
                        Double longitude = Double.parseDouble(inLng);
                    }
                    // inTime must hold at least three space-separated parts, and only the second
                    // and third are shown. For example "d 09:15 AM" displays as "09:15 AM". Fewer
                    // parts throw ArrayIndexOutOfBoundsException.
                    String[] intimeHms = inTime.split(" ");
                    String onlyTime = intimeHms[1] + " " + intimeHms[2];
                    bottomBarCheckinTimeTextview.setText(onlyTime);
                    bottomBarCheckinTimeTextview.setVisibility(View.GONE);
                    bottomBarMorningTextview.setVisibility(View.VISIBLE);
                    bottomBarMorningTextview.setText(onlyTime);
                    // mimage arrives as a path relative to HostFile.serverUrl and becomes a full
                    // URL only after this concatenation.
                    mimage = HostFile.serverUrl + mimage;
                    System.out.println("url image = " + mimage);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).build();
                    // The shared ImageLoader is configured again on every display. Both caches are
                    // cleared before loading, so the picture is fetched again even though the
                    // options turn caching on.
                    ImageLoader.getInstance().init(imageLoaderConfiguration);
                    // Clearing the caches here also drops any image cached for the other picture
                    // view.
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().displayImage(mimage, morningPic);
                    morningPic.setBorderColor(getResources().getColor(R.color.green_save));
                    // Once an in-time exists the morning picture is disabled, and the flag below
                    // records that the morning attendance is already taken.
                    morningPic.setEnabled(false);
                    morningPicAtttendanceBoolean = true;
                }
                // Out time is optional. The evening picture and time are filled in only when it is
                // non-empty, and otherwise the evening views keep their earlier state.
                if(!outTime.isEmpty()){
                    String[] outtimeHms = outTime.split(" ");
                    String onlyTime = outtimeHms[1] + " " + outtimeHms[2];
                    bottomBarCheckoutTimeTextview.setText(onlyTime);
                    bottomBarCheckoutTimeTextview.setVisibility(View.GONE);
                    bottomBarEveningTextview.setVisibility(View.VISIBLE);
                    bottomBarEveningTextview.setText(onlyTime);
                    // Same rule as the morning image: eimage is a relative path joined to the
                    // server URL.
                    eimage = HostFile.serverUrl + eimage;
                    System.out.println("url image = " + eimage);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).build();
                    // As with the morning image, the loader is set up again and both caches are
                    // cleared before display.
                    ImageLoader.getInstance().init(imageLoaderConfiguration);
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().displayImage(eimage, eveningPic);
                    eveningPic.setBorderColor(getResources().getColor(R.color.green_save));
                    eveningPic.setEnabled(false);
                    eveningPicAtttendanceBoolean = true;
                }
            }
            else if(status.equalsIgnoreCase("X")) {
                progressDialog.dismiss();
                totalHrsCompeted = totalHrs;
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(true);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(true);
                bottomBarHolidayCircleLayout.setEnabled(false);
                // In the "X" and "V" branches attendance stays available only when clientIdDb is
                // "120". For any other client it is disabled and greyed out.
                if(clientIdDb.equalsIgnoreCase("120")){
                    bottomBarattendanceCircleLayout.setEnabled(true);
                    System.out.println("xxxxxxxxxxxxx8888888888888");
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                }
                else {
                    bottomBarattendanceCircleLayout.setEnabled(false);
                    System.out.println("xxxxxxxxxxxxx999999999999999");
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                }
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                // A "Sign Off" visit overrides the training and on-duty defaults set just above.
                // That is why these lines come after the blue backgrounds are applied.
                if(hasSignOff){
                    Log.e("hasSignOff",""+hasSignOff);
                    bottomBartrainingCircleLayout.setEnabled(false);
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                    trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                    ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                }
                if(inTime.isEmpty()){
                    morningPicAtttendanceBoolean = false;
                }
                else {
                    // Under "X" a missing morning location only raises a notice. The in-time and
                    // picture are still shown.
                    if(inLat.equalsIgnoreCase("null")){
                        Toast.makeText(ISDMainActivity.this, "Morning location can't be capture. ", Toast.LENGTH_SHORT).show();
                    }
                    // Same format rule as the other in-time split: at least three space-separated
                    // parts are needed.
                    String[] inTimeHms = inTime.split(" ");
                    String onlyTime = inTimeHms[1] + " " + inTimeHms[2];
                    bottomBarCheckinTimeTextview.setText(onlyTime);
                    bottomBarCheckinTimeTextview.setVisibility(View.GONE);
                    bottomBarMorningTextview.setVisibility(View.VISIBLE);
                    bottomBarMorningTextview.setText(onlyTime);
                    mimage = HostFile.serverUrl + mimage;
                    System.out.println("url image = " + mimage);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).build();
                    ImageLoader.getInstance().init(imageLoaderConfiguration);
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().displayImage(mimage, morningPic);
                    morningPic.setBorderColor(getResources().getColor(R.color.green_save));
                    morningPic.setEnabled(false);
                    morningPicAtttendanceBoolean = true;
                }
                if(!outTime.isEmpty()){
                    // Out time must also have at least three space-separated parts, or the split
                    // indexing throws.
                    String[] outTimeHms = outTime.split(" ");
                    String onlyTime = outTimeHms[1] + " " + outTimeHms[2];
                    bottomBarCheckoutTimeTextview.setText(onlyTime);
                    bottomBarCheckoutTimeTextview.setVisibility(View.GONE);
                    bottomBarEveningTextview.setVisibility(View.VISIBLE);
                    bottomBarEveningTextview.setText(onlyTime);
                    eimage = HostFile.serverUrl + eimage;
                    System.out.println("url image = " + eimage);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).build();
                    ImageLoader.getInstance().init(imageLoaderConfiguration);
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().displayImage(eimage, eveningPic);
                    eveningPic.setBorderColor(getResources().getColor(R.color.green_save));
                    eveningPic.setEnabled(false);
                    eveningPicAtttendanceBoolean = true;
                }
            }
            else if(status.equals("V")){
                progressDialog.dismiss();
                totalHrsCompeted = totalHrs;
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(true);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(true);
                bottomBarHolidayCircleLayout.setEnabled(false);
                if(clientIdDb.equalsIgnoreCase("120")){
                    bottomBarattendanceCircleLayout.setEnabled(true);
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                    System.out.println("xxxxxxxxxxxxx1010101010101010101");
                }
                else {
                    bottomBarattendanceCircleLayout.setEnabled(false);
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                    System.out.println("xxxxxxxxxxxxxaaaaaaaaaaaaaa");
                }
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
            }
            else if(status.equalsIgnoreCase("L")){
                progressDialog.dismiss();
                bottomBarattendanceCircleLayout.setEnabled(false);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(false);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(false);
                bottomBarHolidayCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                Toast.makeText(ISDMainActivity.this, "You are already on leave", Toast.LENGTH_SHORT).show();
            }
            else if(status.equalsIgnoreCase("W")){
                progressDialog.dismiss();
                bottomBarattendanceCircleLayout.setEnabled(false);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(false);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(false);
                bottomBarHolidayCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                Toast.makeText(ISDMainActivity.this, "You are on Weeky Off", Toast.LENGTH_SHORT).show();
            }
            else if(status.equalsIgnoreCase("H")){
                progressDialog.dismiss();
                bottomBarattendanceCircleLayout.setEnabled(false);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(false);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(false);
                bottomBarHolidayCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                Toast.makeText(ISDMainActivity.this, "You have marked holiday for today.", Toast.LENGTH_SHORT).show();
            }
            else if(status.equalsIgnoreCase("MC")){
                progressDialog.dismiss();
                bottomBarattendanceCircleLayout.setEnabled(false);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(true);
                bottomBartrainingCircleLayout.setEnabled(false);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(false);
                bottomBarHolidayCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                Toast.makeText(ISDMainActivity.this, "You have punch market close for today", Toast.LENGTH_SHORT).show();
            }
            else if(status.equalsIgnoreCase("T")){
                progressDialog.dismiss();
                bottomBarattendanceCircleLayout.setEnabled(true);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(true);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(true);
                bottomBarHolidayCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                Toast.makeText(ISDMainActivity.this, "You are on Training", Toast.LENGTH_SHORT).show();
            }
            else if(status.equalsIgnoreCase("N")){
                progressDialog.dismiss();
                if(clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")){
                    bottomBarmarketcloseCircleLayout.setEnabled(true);
                    bottomBarweekoffCircleLayout.setEnabled(false);
                }
            }
            // This client block runs after the status branches and for every status, including
            // ones no branch matched. For the listed client ids it overrides whatever the status
            // branch enabled, so it has to stay below them.
            if(clientIdDb.equalsIgnoreCase("233") || clientIdDb.equalsIgnoreCase("234") || clientIdDb.equalsIgnoreCase("156") || clientIdDb.equalsIgnoreCase("181") || clientIdDb.equalsIgnoreCase("201") || clientIdDb.equalsIgnoreCase("208") || clientIdDb.equalsIgnoreCase("182") || clientIdDb.equalsIgnoreCase("183") || clientIdDb.equalsIgnoreCase("184") || clientIdDb.equalsIgnoreCase("185") || clientIdDb.equalsIgnoreCase("186") ){
                bottomBartrainingCircleLayout.setEnabled(false);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                // For these clients on-duty is only kept for status "P" or "X". Every other
                // status, including "A" and "V", which enabled it above, ends up greyed out here.
                if(!status.equalsIgnoreCase("P") && !status.equalsIgnoreCase("X")){
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                    ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                }
                // onDutyCurrentStatus comes from the first visit in the list. When the list is
                // empty it is never set, and calling equals on the literal keeps a null value from
                // throwing.
                if("Back_to_office".equals(onDutyCurrentStatus)){
                    bottomBarattendanceCircleLayout.setEnabled(true);
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                    System.out.println("xxxxxxxxxxxxxbbbbbbbbbbbbbbbbbb");
                }
                // This check comes last so that a recorded out time or a "Sign Off" visit greys
                // out attendance, training and on-duty even when the "Back_to_office" check above
                // has just re-enabled attendance.
                if(!outTime.isEmpty() || hasSignOff){
                    bottomBarattendanceCircleLayout.setEnabled(false);
                    bottomBartrainingCircleLayout.setEnabled(false);
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                    trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                    ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                    System.out.println("xxxxxxxxxxxxxcccccccccccccccc");
                }
            }
        }
    }

    /**
     * Handles the reply to saving a zero-sales day. Only a "Success" msg closes the date dialog
     * and goes on to the camera.
     */
    public class ZeroSalesSaveAsync extends AsyncTask<Void,Void,Void>{

        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(zeroSalesSaveResponseFromVolly);
                // When parsing fails, status stays null and onPostExecute shows the error toast.
                status=jsonObject.getString("msg");

            }
            catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Null-safe, case-insensitive comparison, so "success" is accepted too.
            if ("Success".equalsIgnoreCase(status)){

                //CLOSE ALERT BOX AND OPEN CAMERA
                zeroSalesAlertBox.dismiss();
                // make the new folder
                folder=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),".MMSmartTrack");
                if(!folder.exists()){
                    folder.mkdir();
                }
                else
                {
                    folder.exists();
                }

                //MAKE IMAGE A PATH
                destination=new File(folder,"IMG_001.jpg");

                // This follows the same URI rules as MisAsync: a FileProvider content URI from API
                // 24, a file URI below it.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                    try{
                        imageUri= FileProvider.getUriForFile(ISDMainActivity.this,getApplicationContext().getPackageName()+".provider",destination);
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScannerIntent.setData(imageUri);
                        sendBroadcast(mediaScannerIntent);
                        System.out.println("XXXX image uri in greater tan SDK 24= "+ imageUri);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else
                {
                    try{
                        imageUri = Uri.fromFile(destination);
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScannerIntent.setData(imageUri);
                        sendBroadcast(mediaScannerIntent);
                        System.out.println("XXXX image uri less than SDK 24= "+imageUri);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Below API 28 the camera starts directly. From API 28 it starts only if
                // checkPermissionsCamera() returns true.
                if (Build.VERSION.SDK_INT < 28) {
                    System.out.println("XXXX image destination = " + destination);
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                    cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                }

                else if (checkPermissionsCamera()) {
                    captureImage();
                }

            }
            else {
                // Shown both for a non-success msg and for a response that could not be parsed.
                // The date dialog stays open.
                Toast.makeText(ISDMainActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Parses the stored on-duty response off the UI thread. The progress dialog must already be
     * showing, because onPostExecute dismisses it unconditionally.
     */
    public class OnDutyAsync extends AsyncTask<Void, Void, Void> {
        String msg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                JSONObject object = new JSONObject(onDutyresponseFromVolly);
                // If the response is null, not valid JSON or lacks "MSG", the exception is
                // swallowed and msg stays null. The null case then falls through to the failure
                // toast.
                msg = object.getString("MSG");

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The constant goes first, so a null msg returns false instead of throwing. The
            // comparison ignores case, so "SUCCESS" also passes.
            if ("Success".equalsIgnoreCase(msg)) {

                // outOfOfficeDynamicDialog is dismissed without a null check, so it must have been
                // created before this task runs. dialogOutOfficeInfo is optional.
                outOfOfficeDynamicDialog.dismiss();
                if(dialogOutOfficeInfo != null){
                    dialogOutOfficeInfo.dismiss();
                }

                Toast.makeText(ISDMainActivity.this, "Your Onduty is successfully saved", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ISDMainActivity.this, HomeScreen.class);
                startActivity(intent);
            }else {
                Toast.makeText(ISDMainActivity.this, "Please fill all required information.", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Same flow as OnDutyAsync, but reads addAttendanceresponseFromVolly. That field must be set
     * before execute().
     */
    public class AddAttendanceAsync extends AsyncTask<Void, Void, Void> {
        String msg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                JSONObject object = new JSONObject(addAttendanceresponseFromVolly);
                msg = object.getString("MSG");

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if ("Success".equalsIgnoreCase(msg)) {

                Toast.makeText(ISDMainActivity.this, "Attendance saved successfully", Toast.LENGTH_SHORT).show();
                // The captured bitmap is dropped only after a successful save. On failure it is
                // kept for another attempt.
                upload = null;
                Intent intent = new Intent(ISDMainActivity.this, HomeScreen.class);
                startActivity(intent);

            }else {
                Toast.makeText(ISDMainActivity.this, "Status = Fail", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Builds the employee list from dealerCodeResponseFromVolly, whose "status" must be "Y". Each
     * entry needs TYEMPID and TYEMPNAME.
     */
    public class mostThankedEmpListAsync extends AsyncTask<Void, Void, Void> {
        String TYEMPID,TYEMPNAME,status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject jsonObjectFromVolly = new JSONObject(dealerCodeResponseFromVolly);
                status = jsonObjectFromVolly.getString("status");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray dealerArray = jsonObjectFromVolly.getJSONArray("listEmp");
                    // Items are appended to thankedEmpList and never cleared here, so running
                    // the task twice duplicates entries. If a malformed entry throws partway
                    // through, the entries before it are kept.
                    for (int i = 0; i < dealerArray.length(); i++) {
                        JSONObject object = dealerArray.getJSONObject(i);
                        TYEMPID = object.getString("TYEMPID");
                        TYEMPNAME = object.getString("TYEMPNAME");

                        thankedEmpList.add(new MostThankedEmpDM(TYEMPNAME,TYEMPID));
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
            progressDialog.dismiss();
            // If status is null because parsing failed, this shows the "no dealer" toast rather
            // than throwing.
            if("Y".equalsIgnoreCase(status)){


                // The two lists are rebuilt as parallel lists, so index i holds the name and the
                // id of the same employee. The selection handler relies on that alignment.
                empNameArrayList.clear();
                empIdArralist.clear();

                for(int i=0;i<thankedEmpList.size();i++){
                    empNameArrayList.add(thankedEmpList.get(i).getEmpName().trim());
                    empIdArralist.add(thankedEmpList.get(i).getEmpId().trim());
                }

                ArrayAdapter<String> templistadapter = new ArrayAdapter<>(ISDMainActivity.this, android.R.layout.simple_spinner_dropdown_item, empNameArrayList);

                searchAutoComplete.setAdapter(templistadapter);
                searchAutoComplete.setOnClickListener(v -> searchAutoComplete.showDropDown());
                // With a threshold of 1, suggestions appear after one typed character.
                searchAutoComplete.setThreshold(1);
                searchAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                    Object item = parent.getItemAtPosition(position);
                    String item1 = null;
                    if (item instanceof String) {
                        item1 = (String) item;
                    }

                    System.out.println("Selected = " + item1);

                    // The first name matching case-insensitively wins. With duplicate names, the
                    // later ids are unreachable. The names were trimmed when the list was filled,
                    // so the trim here does not change them.
                    for(int i=0;i<empNameArrayList.size();i++){
                        if(empNameArrayList.get(i).trim().equalsIgnoreCase(item1)){
                            // TYEMPIDparam is set only by a list selection. Typing a name by hand
                            // leaves it unchanged.
                            TYEMPIDparam = empIdArralist.get(i).trim();
                            System.out.println("xxx cc"+empIdArralist.get(i).trim());
                            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hide the soft keyboard
                            inputManager.hideSoftInputFromWindow(searchAutoComplete.getWindowToken(), 0);
                            break;
                        }
                    }

                });

                searchAutoComplete.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!hasFocus)
                    {
                        int i = 0;
                        String selected = searchAutoComplete.getText().toString();
                        ListAdapter adapter = searchAutoComplete.getAdapter();
                        // This check is case-sensitive and exact, unlike the selection handler. A
                        // name that differs only in case is therefore cleared. When the text is
                        // cleared, TYEMPIDparam keeps its previous value.
                        for (i = 0; i < adapter.getCount(); i++)
                        {
                            if(selected.compareTo(adapter.getItem(i).toString()) == 0)
                                break;
                        }
                        // Clear the field when the typed text matches no list entry
                        if(i == adapter.getCount()){
                            Toast.makeText(ISDMainActivity.this,"Store name not found.",
                                    Toast.LENGTH_SHORT).show();
                            searchAutoComplete.setText("");
                        }
                    }
                });
            }else{
                Toast.makeText(ISDMainActivity.this, "oops!! No any dealer is found.Try again after sometime", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
