/*
 * Runs an attendance screen. It loads the stored login and office location from the local
 * database, registers a geofence around the office, then fetches today's status from the server
 * and redraws the check-in, check-out and visit cards from it. A check-in is taken in a
 * full-screen map dialog whose done text is gated by the distance to the office point; it fills
 * attendanceTypeparam, lat_server and lng_server, which the top-bar done button later posts.
 * On-duty visits are entered through chained dialogs (visit type, then location, agenda and
 * contact), and each becomes a card whose TextViews are appended to parallel lists, so index i of
 * every list belongs to card i. Three booleans, set from the launching intent and then overwritten
 * by the status response, decide which request the top-bar done button sends, and every request
 * builds its own Volley queue and hands its raw response to an AsyncTask that parses it and
 * updates the views.
 */
package dravarel.com.attendance.AttendanceScreen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;

import dravarel.com.attendance.DatabasePackage.CheckOutData;
import dravarel.com.attendance.DatabasePackage.CheckinCheckoutData;
import dravarel.com.attendance.DatabasePackage.CheckinCheckoutDataMapper;
import dravarel.com.attendance.DatabasePackage.CheckoutDataMapper;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.OfficeLocationData;
import dravarel.com.attendance.DatabasePackage.OfficeLocationDataMapper;
import dravarel.com.attendance.Home.HomeScreen;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.InternetCheck.InternetConnection;
import dravarel.com.attendance.LocationServicePackage.LocationFetcher;
import dravarel.com.attendance.R;
import dravarel.com.attendance.UtilityClass.LocationAlertIntentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own callback target for three sources: getMapAsync on the check-in map
 * dialog calls onMapReady, the GoogleApiClient reports its state through onConnected and
 * onConnectionFailed, and the fused location provider delivers fixes to onLocationChanged. Because
 * one listener serves both the check-in map and the on-duty location map, onLocationChanged
 * updates whichever of googleMap and googleMapLocationChoose is non-null.
 */
public class Attendance extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Views of the check-in and check-out cards; the map dialog's done button and TodayStatusAsync
     * both write the address, the time and the bold blue styling into them.
     */
    private TextView checkin_textview, checkout_textview,check_in_location_textview, check_out_location_textview
            ,checkout_time_textview, checkin_time_textview;
    /**
     * The dialog* views are rebound every time todaysAttendanceDialog inflates a new dialog, so
     * they point at the latest dialog only; todaysAttendanceText is found in the activity layout,
     * and dialogBoxDoneTextview in each new map dialog.
     */
    private TextView dialogLeaveText, dialogWeeklyText, dialogOutOfOfficeText, dialogInOfficeText, dialogTrainingText, todaysAttendanceText
            ,dialogBoxDoneTextview;
    /**
     * Check images of the status options: the selected option's image is shown and tinted blue,
     * the others are hidden and tinted black.
     */
    private ImageView dialogLeaveImage, dialogWeeklyImage, dialogOutOfOfficeImage, dialogInOfficeImage, dialogTrainingImage;
    /**
     * dialog_out_of_office_option_layout belongs to the status dialog; the rest are found in the
     * activity layout in onCreate. add_field_dynamic_layout is the container that
     * buildDynamicOutLayout appends visit cards to.
     */
    private LinearLayout addFieldLayout,checkinMapFragmentLayout, checkoutMapFragmentLayout, dialog_out_of_office_option_layout
            , checkInLocationTextLayout, checkOutLocationTexLayout
            ,add_field_dynamic_layout, checkInLayout, checkOutLayout;
    /**
     * Visit-type radios inside the status dialog; each click handler in outOfOfficeOption sets all
     * seven by hand, so exactly the clicked one stays checked.
     */
    private RadioButton dialog_out_of_office_option_market_radio, dialog_out_of_office_option_training_radio
            , dialog_out_of_office_option_wearhouse_radio, dialog_out_of_office_option_exhibition_radio
            , dialog_out_of_office_option_upcountry_radio, dialog_out_of_office_option_client_visit_radio
            , dialog_out_of_office_option_other_radio;
    /**
     * The same seven visit types in the separate dialog opened from addFieldLayout, wired in
     * outOfOfficeDynamicDialog with the same check-one, clear-six pattern.
     */
    private RadioButton dialog_out_of_office_option_market_radio_dynamic, dialog_out_of_office_option_training_radio_dynamic
            , dialog_out_of_office_option_wearhouse_radio_dynamic, dialog_out_of_office_option_exhibition_radio_dynamic
            , dialog_out_of_office_option_upcountry_radio_dynamic, dialog_out_of_office_option_client_visit_radio_dynamic
            , dialog_out_of_office_option_other_radio_dynamic;
    /**
     * Fields of the visit details dialog, reassigned each time informationOutOfficeDialog builds
     * one. Typing into the location field is blocked; it gets its text and a LatLng tag from
     * locationChooseMap.
     */
    private EditText dialog_out_of_office_info_dialog_location, dialog_out_of_office_info_dialog_agenda
            , dialog_out_of_office_info_dialog_contact, dialog_out_of_office_info_dialog_remark;
    /**
     * Trimmed copies of the four fields, taken when the details dialog's done button is pressed
     * and passed to buildDynamicOutLayout.
     */
    private String dialog_out_of_office_info_dialog_locationString, dialog_out_of_office_info_dialog_agendaString
            , dialog_out_of_office_info_dialog_contactString, dialog_out_of_office_info_dialog_remarkString;
    /**
     * Shows the error dialog for a Volley failure. The second argument is the key each error
     * handler passes, such as "server_error", "time_out", or "" for no connection.
     */
    InterNetDialogBox interNetDialogBox=new InterNetDialogBox();

    /**
     * Shown by mapDialog while the map loads. It is dismissed by the map's loaded callback or,
     * when location permission is missing, directly in onMapReady.
     */
    ProgressDialog currentLocationProgressDialog;
    Dialog outOfOfficeDynamicDialog;
    /**
     * Set true when addFieldLayout opens the standalone visit dialog, and back to false by that
     * dialog's done button.
     */
    Boolean outofofficedynamicBoolean=false;

    private Dialog mapDialogBox;
    /**
     * Red marker of the current fix on the check-in map. onLocationChanged replaces it on each
     * update, and both gurgaonOfficeCircle and the map dialog's done button read its position.
     */
    Marker mCurrLocationMarker;
    /**
     * Radius in metres for the office geofence built in getGeofence. The on-map circle that gates
     * the done text uses its own 100 m radius.
     */
    private static final int GEOFENCE_RADIUS = 500;
    /**
     * Built in onConnected: one fix per second at high accuracy.
     */
    LocationRequest mLocationRequest;
    /**
     * Holds the current client. buildGoogleApiClient disconnects the previous one before replacing
     * it, and onPause and onDestroy use this reference to stop updates.
     */
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    /**
     * googleMap is the check-in map dialog's map; googleMapLocationChoose is the on-duty location
     * map. Neither is cleared when its dialog closes, and onLocationChanged draws on each one that
     * is non-null.
     */
    GoogleMap googleMap,googleMapLocationChoose;

    /**
     * The office circle drawn on googleMap; gurgaonOfficeCircle removes and redraws it on every
     * fix.
     */
    Circle circleGurgaon;

    /**
     * Used only by checkGps, to ask whether the GPS provider is enabled.
     */
    LocationManager manager;
    /**
     * Request code for the fine-location prompt, matched in onRequestPermissionsResult.
     */
    public final static int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Request code for the contact picker, matched in onActivityResult. The literal 1 is also
     * checkPermissions' permission request code; the two do not clash because they arrive through
     * different callbacks.
     */
    public static final int PICK_CONTACT = 1;
    /**
     * The permissions checkPermissions tests: read and write contacts. Every caller of
     * checkPermissions therefore depends on these contact permissions, not on location, including
     * the location-map icon and locationFetch.
     */
    String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    /**
     * Latest fix written by onLocationChanged. The map dialog's done button and the broadcast
     * receiver turn these into an address.
     */
    double lat;
    double lng;
    InternetConnection internetConnection;
    /**
     * Check-in or check-out time in "hh:mm a" form, e.g. "09:05 AM", set when the map dialog's
     * done button is pressed.
     */
    String time_now;
    String url;
    /**
     * Each Volley listener parks its raw response body here for the matching AsyncTask:
     * responseFromVolly for AddAttendanceAsync, responseFromVollyOnDuty for
     * OnDutyAddAttendanceAsync, responseFromVollyTodayStatus for TodayStatusAsync and
     * responseFromVollyOODetails for OutOfficeDetailAsync. attendanceTypeparam, lat_server and
     * lng_server are the values the attendance post sends; they are read only when Volley calls
     * getParams.
     */
    String responseFromVolly, radiobuttionStringValue, empIdDb, contactStringOnDuty, reamrkStringOnDuty
            ,agendaStringOnDuty, locationStringOnDuty, visitStringOnDuty, urlOnDuty, responseFromVollyOnDuty,
            todayStatusUrl, responseFromVollyTodayStatus,responseFromVollyOODetails, urlOODetailStatus
            ,attendanceTypeparam,lat_server, lng_server,latOnDuty, lngOnDuty;
    /**
     * Counts built cards; buildDynamicOutLayout increments it after each card.
     */
    int locationImageviewCount = 1;
    /**
     * Default used when the intent has no "HomeIntent" extra. It matches none of the four branches
     * in onCreate, so the layouts keep their XML visibility and all three flags stay false until
     * the status response changes them.
     */
    String homeIntentGetString = "xvc";
    /**
     * True from the moment the status dialog opens until informationOutOfficeDialog's done button
     * closes it. A visit entered from that dialog therefore also closes the status dialog, while
     * one entered from addFieldLayout leaves it alone.
     */
    boolean contentDialog = false;
    /**
     * Together with checkoutEnableBoolean and outOfOfficeEnableBoolean, this picks what the
     * top-bar done button sends. Check-in or check-out alone posts attendance, out-of-office alone
     * posts visit cards, and some combinations start more than one request from the same tap.
     */
    boolean checkinEnableBoolean = false;
    boolean checkoutEnableBoolean = false;
    boolean outOfOfficeEnableBoolean = false;
    /**
     * Builds the endpoint URLs; every request in this class takes its URL from it.
     */
    HostFile hostFile = new HostFile();
    /**
     * True while a request that showed serverProgressDialog has not failed. AddAttendanceAsync
     * dismisses the dialog on success only when this is set, which keeps automaticCheckOutVolly's
     * request, which shows no dialog, from touching it.
     */
    boolean serverprogressdialogBoolean=false;
    /**
     * serverProgressDialog is reassigned by each request that shows it, so only the newest
     * instance can be dismissed through the field.
     */
    ProgressDialog serverProgressDialog,progressDialogLocationChnage, chooseLocationProgressDialog;
    /**
     * Local tables are looked up by name: "UserLogin", "officeLocation", "checkin_checkout" and
     * "checkoutTable". Each is read or written through its mapper with row id "1".
     */
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Created in onCreate only when an office location row exists; addLocationAlert and
     * removeLocationAlert register and remove geofences through it.
     */
    private GeofencingClient geofencingClient;
    CheckinCheckoutData checkinCheckoutData = new CheckinCheckoutData();
    CheckinCheckoutDataMapper checkinCheckoutDataMapper = new CheckinCheckoutDataMapper();
    OfficeLocationData officeLocationData = new OfficeLocationData();
    OfficeLocationDataMapper officeLocationDataMapper= new OfficeLocationDataMapper();
    /**
     * Office centre, as stored strings and as parsed doubles; the doubles are the centre of both
     * the geofence and the on-map circle. A clientIdDb of "120" switches the agenda label to an
     * outlet name for market visits.
     */
    String circleLatDbString,circleLngDbString, clientIdDb;
    double circleLatDbdouble, circleLngDbdouble;
    /**
     * Registered by locationFetch for the "Sendlocationbroadcast" action.
     */
    BroadcastReceiver receiver_stopservice;
    CheckoutDataMapper checkoutDataMapper = new CheckoutDataMapper();
    CheckOutData checkOutData=new CheckOutData();
    /**
     * Day of month as an int, read from the device clock when the activity object is created, e.g.
     * 7 for the seventh; saved as the date of the check-out row.
     */
    int datenow = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
    /**
     * Index into the card lists of the next on-duty card to post. It only grows: it rises by one
     * per successful post and is raised past the cards that came from the status response.
     */
    int onDutyCardToSend;
    /**
     * Holds the in-or-out-of-circle result of the latest fix. gurgaonOfficeCircle clears it before
     * adding, so it never has more than one entry.
     */
    ArrayList<Boolean> dialogDoneButtonBooleanList = new ArrayList<>();
    /**
     * Parallel per-card lists. buildDynamicOutLayout appends one entry to each for every card, so
     * index i in every list refers to the same card, in build order. Cards from the status
     * response are built as soon as it arrives, which is why OnDutyAddAttendanceVolly treats the
     * first OOArraylistToday.size() indices as already posted.
     */
    ArrayList<TextView> onDutyVisiTypeTextviewArrraylist = new ArrayList<>();
    ArrayList<String> onDutyVisiTypeStringArrraylist = new ArrayList<>();
    ArrayList<TextView> onDutyLocationTextviewArraylist = new ArrayList<>();
    ArrayList<TextView> onDutyAgendaTExtviewArraylist = new ArrayList<>();
    ArrayList<TextView> onDutyContactTextviewArraylist = new ArrayList<>();
    ArrayList<TextView> onDutysenderContactTextviewArraylist = new ArrayList<>();
    ArrayList<TextView> onDutysendernameTextviewArraylist = new ArrayList<>();
    ArrayList<TextView> onDutyRemarkTextviewArrraylist = new ArrayList<>();
    /**
     * In and out times and coordinates parsed from the status response.
     */
    ArrayList<TodayStatusDataObject> todayStatusArrayList = new ArrayList<>();
    /**
     * Visits parsed by OutOfficeDetailAsync; they are turned into cards when the status is "V".
     */
    ArrayList<OOListDataModel> OOArraylist = new ArrayList<>();
    /**
     * Visits listed in today's status response; the same count of cards is skipped when posting.
     */
    ArrayList<OOListDatObjectTodayAttendance> OOArraylistToday=new ArrayList<>();
    /**
     * Markers for the location-choose map and the two read-only check-in and check-out maps; each
     * is removed before its replacement is added.
     */
    Marker mCurrLocationMarkerLocationChoose,mCurrLocationMarkercheckinshow,mCurrLocationMarkercheckoutshow;
    /**
     * Latest fix on the location-choose map. Its done button geocodes this point and stores it as
     * the tag of the location field.
     */
    LatLng choosemapLatLng;
    Circle OutCircle;
    /**
     * dialog is the status dialog. alertDialogSure and informationOutOfficeDialog dismiss it, so
     * they rely on todaysAttendanceDialog having run first.
     */
    Dialog locationChooseMap, dialog, dialogOutOfficeInfo;

    /**
     * Sets up the screen in a fixed order: it binds views, loads the login and office rows,
     * registers the geofence, applies the mode from the "HomeIntent" extra, then requests today's
     * status. That response can overwrite the flags set by the mode. Click listeners are wired
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        ImageView top_bar_cancel_button = findViewById(R.id.attendance_top_bar_linear_layout_cancel);
        TextView top_bar_done = findViewById(R.id.attendance_top_bar_linear_layout_done);
        TextView top_bar_textview = findViewById(R.id.attendance_top_bar_attendance_textview);
        LinearLayout attendance_todays_attendance_linear_layout = findViewById(R.id.attendance_todays_attendance_layout);
        todaysAttendanceText = findViewById(R.id.attendance_todays_textview);
        checkInLayout = findViewById(R.id.attendance_check_in_layout);
        checkOutLayout = findViewById(R.id.attendance_check_out_layout);
        addFieldLayout = findViewById(R.id.attendance_add_field_to_visit_layout);
        check_in_location_textview = findViewById(R.id.attendance_check_in_location_textview);
        check_out_location_textview = findViewById(R.id.attendance_check_out_location_textview);
        checkin_time_textview=findViewById(R.id.attendance_checkin_time_textview);
        checkin_textview=findViewById(R.id.attendance_checkin_textview);
        checkout_time_textview=findViewById(R.id.attendance_checkout_time_textview);
        checkout_textview=findViewById(R.id.attendance_checkout_textview);
        add_field_dynamic_layout = findViewById(R.id.attendance_add_field_to_visit_layout_dynamic);
        checkinMapFragmentLayout = findViewById(R.id.attendance_check_in_fragment_layout);
        checkoutMapFragmentLayout = findViewById(R.id.attendance_check_out_fragment_layout);
        checkInLocationTextLayout = findViewById(R.id.attendance_check_in_location_textviewlayout);
        checkOutLocationTexLayout = findViewById(R.id.attendance_check_out_location_textview_layout);
        internetConnection = new InternetConnection(Attendance.this);

        // Without a stored login, empIdDb and clientIdDb stay null. They are still sent as request
        // parameters and built into URLs, and clientIdDb is later compared with equalsIgnoreCase,
        // which needs it non-null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb=loginData.client_id;
        }

        // Double.parseDouble throws NumberFormatException for a non-numeric stored value, and
        // nothing here catches it. The geofence and the location service start only in this
        // branch.
        if (db.data_exists("officeLocation")) {
            officeLocationData = officeLocationDataMapper.getInfo("1");
            circleLatDbString=officeLocationData.lat;
            circleLngDbString=officeLocationData.lng;
            circleLatDbdouble=Double.parseDouble(circleLatDbString);
            circleLngDbdouble=Double.parseDouble(circleLngDbString);
            // The client must exist before addLocationAlert, which registers the geofence through
            // it.
            geofencingClient = new GeofencingClient(this);
            addLocationAlert(circleLatDbdouble, circleLngDbdouble);
            locationFetch();
        }

        // Only the four listed values set up the screen; the drawer sends none.
        if (getIntent().hasExtra("HomeIntent")) homeIntentGetString = getIntent().getStringExtra("HomeIntent");
        // Mode strings are matched case-sensitively, so "Weekly Off" needs its space and capitals.
        // "present" shows only the check-in card and sets checkinEnableBoolean, which makes the
        // top-bar done button post attendance.
        if (homeIntentGetString.equals("present")) {
            attendance_todays_attendance_linear_layout.setVisibility(View.GONE);
            checkInLayout.setVisibility(View.VISIBLE);
            checkOutLayout.setVisibility(View.GONE);
            addFieldLayout.setVisibility(View.GONE);
            add_field_dynamic_layout.setVisibility(View.GONE);
            top_bar_textview.setText("Attendance");
            outOfOfficeEnableBoolean=false;
            checkinEnableBoolean=true;
            checkoutEnableBoolean=false;
        } else if (homeIntentGetString.equals("onDuty")){
            top_bar_textview.setText("On Duty");
            attendance_todays_attendance_linear_layout.setVisibility(View.GONE);
            addFieldLayout.setVisibility(View.GONE);
            outOfOfficeEnableBoolean=true;
            checkinEnableBoolean=false;
            checkoutEnableBoolean=false;
            add_field_dynamic_layout.setVisibility(View.VISIBLE);
        }else if (homeIntentGetString.equals("Weekly Off")) {
            attendance_todays_attendance_linear_layout.setVisibility(View.VISIBLE);
            checkInLayout.setVisibility(View.GONE);
            checkOutLayout.setVisibility(View.GONE);
            addFieldLayout.setVisibility(View.GONE);
            todaysAttendanceText.setText("Weekly Off");
        }else if (homeIntentGetString.equals("leave")) {
            attendance_todays_attendance_linear_layout.setVisibility(View.VISIBLE);
            checkInLayout.setVisibility(View.GONE);
            checkOutLayout.setVisibility(View.GONE);
            addFieldLayout.setVisibility(View.GONE);
            todaysAttendanceText.setText("Leave");
            checkInLayout.setEnabled(true);
            // Recomputes the day of month that the field initialiser already holds; both read the
            // device clock.
            Date cal1 = new Date();
            SimpleDateFormat dateFormatNow = new SimpleDateFormat("dd");
            datenow = Integer.parseInt(dateFormatNow.format(cal1));
        }

        // Runs in every mode. TodayStatusAsync later dismisses serverProgressDialog in each of its
        // branches and may overwrite the three flags set above.
        todayAttendanceStatusVolly();

        manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Opens the home screen without calling finish(), so this activity is not closed from
        // here.
        top_bar_cancel_button.setOnClickListener(view -> {
            startActivity(new Intent(Attendance.this, HomeScreen.class));
        });

        // One tap can start several requests: the blocks below run in order, and each tests the
        // flags on its own. For example, with checkin false, checkout true and out-of-office true
        // (the state a status response with times leaves), only the last block fires and posts the
        // next visit card.
        top_bar_done.setOnClickListener(view -> {
            System.out.println("XXXX checkin enable boolean = "+checkinEnableBoolean);
            System.out.println("XXXX checkout enable boolean = "+checkoutEnableBoolean);
            System.out.println("XXXX outof office enable boolean = "+outOfOfficeEnableBoolean);
            // Attendance post for a plain check-in or check-out. lat_server and lng_server are
            // filled only by the map dialog's done button and are null until then.
            if ((checkinEnableBoolean||checkoutEnableBoolean)&&!outOfOfficeEnableBoolean) {
                System.out.println("XXXX in if add addtendance");
                serverProgressDialog = ProgressDialog.show(Attendance.this, "", "Please Wait...");
                serverprogressdialogBoolean=true;
                // A fresh queue per request, stopped from inside both listeners once its single
                // request finishes. Clearing the cache and setShouldCache(false) keep a stored
                // response from being served.
                RequestQueue queue = Volley.newRequestQueue(Attendance.this);
                queue.getCache().clear();
                url = hostFile.addAttendance();
                System.out.println("Url " + url);
                // The listener runs on the main thread and hands parsing to AddAttendanceAsync.
                // That task reads responseFromVolly, so the field must be set before execute().
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
                    queue.stop();
                    responseFromVolly = response;
                    System.out.println("XXX response= " + responseFromVolly);
                    new AddAttendanceAsync().execute();
                }, error -> {
                    queue.stop();
                    serverProgressDialog.dismiss();
                    serverprogressdialogBoolean=false;
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Attendance.this,"server_error");
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Attendance.this,"");
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Attendance.this,"authentication");
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Attendance.this,"time_out");
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Attendance.this,"network_error");
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(Attendance.this,"parse");
                    }
                }) {
                    // Volley calls getParams when it builds the body, after this listener returns,
                    // so the fields are read at send time, not at tap time.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> param = new HashMap<>();
                        param.put("EMPID", empIdDb);
                        param.put("ATTENDANCETYPE", attendanceTypeparam);
                        param.put("LATITUDE", lat_server);
                        param.put("LONGITUDE", lng_server);
                        System.out.println("XXX param = " + param);
                        return param;
                    }
                };
                // 30 s timeout with one retry. With backoff multiplier 1.0, Volley raises the
                // retry's timeout to 60 s, so a server that never answers takes about 90 s to
                // reach the error listener.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                stringRequest.setShouldCache(false);
                queue.add(stringRequest);
            }

            // These loops keep only the last card's values; e.g. cards "Market" then "Training"
            // leave visitStringOnDuty as "Training". OnDutyAddAttendanceVolly reads each card from
            // the lists by index instead.
            for (String s:onDutyVisiTypeStringArrraylist) {
                visitStringOnDuty=s;
            }

            for (TextView tx:onDutyLocationTextviewArraylist) {
                String textviewstring= tx.getText().toString().trim();
                locationStringOnDuty=textviewstring;
            }

            for (TextView tx:onDutyContactTextviewArraylist) {
                String textviewstring= tx.getText().toString().trim();
                contactStringOnDuty=textviewstring;
            }


            for (TextView tx:onDutyAgendaTExtviewArraylist) {
                String textviewstring= tx.getText().toString().trim();
                agendaStringOnDuty=textviewstring;
            }

            for (TextView tx:onDutyRemarkTextviewArrraylist) {
                String textviewstring= tx.getText().toString().trim();
                reamrkStringOnDuty=textviewstring;
            }

            // A check-in made while out-of-office is on posts the same attendance request, but its
            // errors appear as toasts instead of the error dialog.
            if (checkinEnableBoolean && outOfOfficeEnableBoolean){
                System.out.println("XXXX in if add addtendance");
                serverProgressDialog = ProgressDialog.show(Attendance.this, "", "Please Wait...");
                serverprogressdialogBoolean=true;
                RequestQueue queue = Volley.newRequestQueue(Attendance.this);
                queue.getCache().clear();
                url = hostFile.addAttendance();
                System.out.println("Url " + url);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
                    queue.stop();
                    responseFromVolly = response;
                    System.out.println("XXX response= " + responseFromVolly);
                    new AddAttendanceAsync().execute();
                }, error -> {
                    queue.stop();
                    serverProgressDialog.dismiss();
                    serverprogressdialogBoolean=false;
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        // The server-error toast text comes from the network_error string
                        // resource.
                        Toast.makeText(Attendance.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        Toast.makeText(Attendance.this, "No Connection", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        Toast.makeText(Attendance.this, "Auth failure", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        Toast.makeText(Attendance.this, "Time out", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        Toast.makeText(Attendance.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        Toast.makeText(Attendance.this, "Parse error", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> param = new HashMap<>();
                        param.put("EMPID", empIdDb);
                        param.put("ATTENDANCETYPE", attendanceTypeparam);
                        param.put("LATITUDE", lat_server);
                        param.put("LONGITUDE", lng_server);
                        System.out.println("XXX param = " + param);
                        return param;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                stringRequest.setShouldCache(false);
                queue.add(stringRequest);
            }

            // Out-of-office with neither check-in nor check-out posts visit cards only.
            if (outOfOfficeEnableBoolean && !checkinEnableBoolean && !checkoutEnableBoolean) {
                System.out.println("XXXX in if add out addtendance");
                OnDutyAddAttendanceVolly();
            }

            // With all three flags true, this block, the attendance block before it and the next
            // block all run, so one tap starts one attendance post and two visit-card calls.
            if (outOfOfficeEnableBoolean && checkinEnableBoolean && checkoutEnableBoolean) {
                System.out.println("XXXX in if add out addtendance");
                OnDutyAddAttendanceVolly();
            }

            // Covers the state left by a status response that carries times: checkin false,
            // checkout true, out-of-office true.
            if (outOfOfficeEnableBoolean && checkoutEnableBoolean){
                System.out.println("XXXX in if add out addtendance");
                OnDutyAddAttendanceVolly();
            }
        });

        // The status dialog lets the user switch mode; its choices change layouts and flags but
        // send nothing to the server.
        attendance_todays_attendance_linear_layout.setOnClickListener(view -> {
            todaysAttendanceDialog();
        });

        // checkGps returns false when GPS is on, so the map opens only then; otherwise checkGps
        // has already shown its settings prompt.
        checkInLayout.setOnClickListener(view -> {
            if (!checkGps()){
                mapDialog("check_in");
            }
        });

        // Disabled here, and given no click listener in this method.
        checkOutLayout.setEnabled(false);
        // Opens the standalone visit-type dialog. outOfOfficeEnableBoolean is set at once, so done
        // routes to the card post, which returns immediately when there is no new card.
        addFieldLayout.setOnClickListener(view -> {
            outofofficedynamicBoolean=true;
            outOfOfficeEnableBoolean=true;
            outOfOfficeDynamicDialog();
        });
    }

    /**
     * Builds a new status dialog on each call and rebinds the shared dialog* fields to its views.
     * Each option's handler highlights its own image and text in blue, resets the others to black,
     * and then changes the activity layout for that mode.
     */
    public void todaysAttendanceDialog() {
        dialog = new Dialog(Attendance.this);
        dialog.setContentView(R.layout.attendance_content_dialog);
        contentDialog = true;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        // Clears the blur-behind flag on this dialog's window.
        windowLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(windowLayoutParams);
        // Width matches the screen; height wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button dialogDoneButton = dialog.findViewById(R.id.dialogDoneButton);
        LinearLayout dialogLeaveLayout = dialog.findViewById(R.id.dialogLeaveLayout);
        dialogLeaveImage = dialog.findViewById(R.id.dialogLeaveImage);
        dialogLeaveText = dialog.findViewById(R.id.dialogLeavetext);
        LinearLayout dialogWeeklyOffLayout = dialog.findViewById(R.id.dialogWeeklyLayout);
        dialogWeeklyImage = dialog.findViewById(R.id.dialogWeeklyImage);
        dialogWeeklyText = dialog.findViewById(R.id.dialogWeeklytext);
        LinearLayout dialogOutOfOfficeLayout = dialog.findViewById(R.id.dialog_out_of_officeLayout);
        dialogOutOfOfficeImage = dialog.findViewById(R.id.dialog_out_of_officeimageview);
        dialogOutOfOfficeText = dialog.findViewById(R.id.dialog_out_of_officetextview);
        LinearLayout dialogInOfficeLayout = dialog.findViewById(R.id.dialogInOfficeLayout);
        dialogInOfficeImage = dialog.findViewById(R.id.dialogInOfficeImage);
        dialogInOfficeText = dialog.findViewById(R.id.dialogInOfficetext);
        LinearLayout dialogTrainingLayout = dialog.findViewById(R.id.dialogtainingLayout);
        dialogTrainingImage = dialog.findViewById(R.id.dialogtainingImage);
        dialogTrainingText = dialog.findViewById(R.id.dialogtainingtext);

        dialog_out_of_office_option_layout = dialog.findViewById(R.id.dialog_out_of_office_option_layout);
        dialog_out_of_office_option_market_radio = dialog.findViewById(R.id.dialog_out_of_office_market_radio);
        dialog_out_of_office_option_training_radio = dialog.findViewById(R.id.dialog_out_of_office_training_radio);
        dialog_out_of_office_option_wearhouse_radio = dialog.findViewById(R.id.dialog_out_of_office_wearhouse_radio);
        dialog_out_of_office_option_exhibition_radio = dialog.findViewById(R.id.dialog_out_of_office_exhibition_radio);
        dialog_out_of_office_option_upcountry_radio = dialog.findViewById(R.id.dialog_out_of_office_upcountry_radio);
        dialog_out_of_office_option_client_visit_radio = dialog.findViewById(R.id.dialog_out_of_office_client_visit_radio);
        dialog_out_of_office_option_other_radio = dialog.findViewById(R.id.dialog_out_of_office_other_radio);


        dialogDoneButton.setOnClickListener(view -> dialog.dismiss());
        // Leave asks for confirmation first; apart from hiding addFieldLayout, the layouts change
        // only in alertDialogSure's Yes handler. outOfOfficeOption(View.GONE) hides the visit-type
        // radios and rebinds their listeners.
        dialogLeaveLayout.setOnClickListener(view -> {
            dialogLeaveImage.setVisibility(View.VISIBLE);
            dialogLeaveText.setTextColor(getResources().getColor(R.color.blue_top_bar));
            dialogLeaveImage.setColorFilter(getResources().getColor(R.color.blue_top_bar));
            dialogWeeklyImage.setColorFilter(getResources().getColor(R.color.black));
            dialogWeeklyImage.setVisibility(View.INVISIBLE);
            dialogWeeklyText.setTextColor(getResources().getColor(R.color.black));
            dialogOutOfOfficeImage.setColorFilter(getResources().getColor(R.color.black));
            dialogOutOfOfficeImage.setVisibility(View.INVISIBLE);
            dialogOutOfOfficeText.setTextColor(getResources().getColor(R.color.black));
            dialogInOfficeImage.setColorFilter(getResources().getColor(R.color.black));
            dialogInOfficeImage.setVisibility(View.INVISIBLE);
            dialogInOfficeText.setTextColor(getResources().getColor(R.color.black));
            dialogTrainingImage.setColorFilter(getResources().getColor(R.color.black));
            dialogTrainingImage.setVisibility(View.INVISIBLE);
            dialogTrainingText.setTextColor(getResources().getColor(R.color.black));

            alertDialogSure(Attendance.this, "Leave");
            addFieldLayout.setVisibility(View.GONE);
            outOfOfficeOption(View.GONE);
        });

        // Weekly off hides every entry point (check-in, check-out, the card list and
        // addFieldLayout) before the confirmation is answered.
        dialogWeeklyOffLayout.setOnClickListener(view -> {
            dialogLeaveImage.setVisibility(View.INVISIBLE);
            dialogLeaveText.setTextColor(getResources().getColor(R.color.black));
            dialogLeaveImage.setColorFilter(getResources().getColor(R.color.black));
            dialogWeeklyImage.setColorFilter(getResources().getColor(R.color.blue_top_bar));
            dialogWeeklyImage.setVisibility(View.VISIBLE);
            dialogWeeklyText.setTextColor(getResources().getColor(R.color.blue_top_bar));
            dialogOutOfOfficeImage.setColorFilter(getResources().getColor(R.color.black));
            dialogOutOfOfficeImage.setVisibility(View.INVISIBLE);
            dialogOutOfOfficeText.setTextColor(getResources().getColor(R.color.black));
            dialogInOfficeImage.setColorFilter(getResources().getColor(R.color.black));
            dialogInOfficeImage.setVisibility(View.INVISIBLE);
            dialogInOfficeText.setTextColor(getResources().getColor(R.color.black));
            dialogTrainingImage.setColorFilter(getResources().getColor(R.color.black));
            dialogTrainingImage.setVisibility(View.INVISIBLE);
            dialogTrainingText.setTextColor(getResources().getColor(R.color.black));

            alertDialogSure(Attendance.this, "Weekly Off");
            outOfOfficeOption(View.GONE);
            add_field_dynamic_layout.setVisibility(View.GONE);
            addFieldLayout.setVisibility(View.GONE);
            checkInLayout.setVisibility(View.GONE);
            checkOutLayout.setVisibility(View.GONE);
        });

        // Switches to on-duty: sets outOfOfficeEnableBoolean and shows the card list and the
        // visit-type radios. Picking a radio opens the details dialog. The check-in and check-out
        // flags are left as they were.
        dialogOutOfOfficeLayout.setOnClickListener(view -> {
            dialogLeaveImage.setVisibility(View.INVISIBLE);
            dialogLeaveText.setTextColor(getResources().getColor(R.color.black));
            dialogLeaveImage.setColorFilter(getResources().getColor(R.color.black));
            dialogWeeklyImage.setColorFilter(getResources().getColor(R.color.black));
            dialogWeeklyImage.setVisibility(View.INVISIBLE);
            dialogWeeklyText.setTextColor(getResources().getColor(R.color.black));
            dialogOutOfOfficeImage.setColorFilter(getResources().getColor(R.color.blue_top_bar));
            dialogOutOfOfficeImage.setVisibility(View.VISIBLE);
            dialogOutOfOfficeText.setTextColor(getResources().getColor(R.color.blue_top_bar));
            dialogInOfficeImage.setColorFilter(getResources().getColor(R.color.black));
            dialogInOfficeImage.setVisibility(View.INVISIBLE);
            dialogInOfficeText.setTextColor(getResources().getColor(R.color.black));
            dialogTrainingImage.setColorFilter(getResources().getColor(R.color.black));
            dialogTrainingImage.setVisibility(View.INVISIBLE);
            dialogTrainingText.setTextColor(getResources().getColor(R.color.black));

            todaysAttendanceText.setText("On Duty");
            outOfOfficeEnableBoolean=true;
            checkInLayout.setVisibility(View.GONE);
            checkOutLayout.setVisibility(View.GONE);
            addFieldLayout.setVisibility(View.GONE);
            add_field_dynamic_layout.setVisibility(View.VISIBLE);
            outOfOfficeOption(View.VISIBLE);
        });

        // In office hides the out-of-office check with GONE rather than INVISIBLE. It resets the
        // in-office option, then paints it blue, and shows the check-in card while keeping the
        // card list visible. No flag changes here.
        dialogInOfficeLayout.setOnClickListener(view -> {
            dialogOutOfOfficeImage.setVisibility(View.GONE);
            dialogOutOfOfficeText.setTextColor(getResources().getColor(R.color.black));
            dialogOutOfOfficeImage.setColorFilter(getResources().getColor(R.color.black));
            dialogLeaveImage.setVisibility(View.INVISIBLE);
            dialogLeaveText.setTextColor(getResources().getColor(R.color.black));
            dialogLeaveImage.setColorFilter(getResources().getColor(R.color.black));
            dialogWeeklyImage.setColorFilter(getResources().getColor(R.color.black));
            dialogWeeklyImage.setVisibility(View.INVISIBLE);
            dialogWeeklyText.setTextColor(getResources().getColor(R.color.black));
            dialogInOfficeImage.setColorFilter(getResources().getColor(R.color.black));
            dialogInOfficeImage.setVisibility(View.INVISIBLE);
            dialogInOfficeText.setTextColor(getResources().getColor(R.color.black));

            dialogInOfficeImage.setColorFilter(getResources().getColor(R.color.blue_top_bar));
            dialogInOfficeImage.setVisibility(View.VISIBLE);
            dialogInOfficeText.setTextColor(getResources().getColor(R.color.blue_top_bar));
            dialogTrainingImage.setColorFilter(getResources().getColor(R.color.black));
            dialogTrainingImage.setVisibility(View.INVISIBLE);
            dialogTrainingText.setTextColor(getResources().getColor(R.color.black));
            todaysAttendanceText.setText("Present");
            checkInLayout.setVisibility(View.VISIBLE);
            checkOutLayout.setVisibility(View.GONE);
            addFieldLayout.setVisibility(View.GONE);
            outOfOfficeOption(View.GONE);
            add_field_dynamic_layout.setVisibility(View.VISIBLE);
        });

        // Training shows its label and hides check-in and check-out. The out-of-office row's
        // highlight is not reset here, and the flags are unchanged.
        dialogTrainingLayout.setOnClickListener(view -> {
            dialogLeaveImage.setVisibility(View.INVISIBLE);
            dialogLeaveText.setTextColor(getResources().getColor(R.color.black));
            dialogLeaveImage.setColorFilter(getResources().getColor(R.color.black));
            dialogWeeklyImage.setColorFilter(getResources().getColor(R.color.black));
            dialogWeeklyImage.setVisibility(View.INVISIBLE);
            dialogWeeklyText.setTextColor(getResources().getColor(R.color.black));
            dialogInOfficeImage.setColorFilter(getResources().getColor(R.color.black));
            dialogInOfficeImage.setVisibility(View.INVISIBLE);
            dialogInOfficeText.setTextColor(getResources().getColor(R.color.black));
            dialogInOfficeImage.setColorFilter(getResources().getColor(R.color.black));
            dialogInOfficeImage.setVisibility(View.INVISIBLE);
            dialogInOfficeText.setTextColor(getResources().getColor(R.color.black));

            dialogTrainingImage.setColorFilter(getResources().getColor(R.color.blue_top_bar));
            dialogTrainingImage.setVisibility(View.VISIBLE);
            dialogTrainingText.setTextColor(getResources().getColor(R.color.blue_top_bar));
            todaysAttendanceText.setText("Training");
            checkInLayout.setVisibility(View.GONE);
            checkOutLayout.setVisibility(View.GONE);
            outOfOfficeOption(View.GONE);
        });

        dialog.show();
    }

    /**
     * Standalone visit-type dialog for adding a card outside the status dialog; each call replaces
     * the field with a new dialog. Picking any radio opens the details dialog on top, and the
     * details dialog's done button closes this one too.
     */
    public void outOfOfficeDynamicDialog(){
        outOfOfficeDynamicDialog = new Dialog(this);
        outOfOfficeDynamicDialog.setContentView(R.layout.out_of_office_dynamic_dialog);
        Window window = outOfOfficeDynamicDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(windowLayoutParams);
        outOfOfficeDynamicDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog_out_of_office_option_market_radio_dynamic = outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_market_radio_dynamic);
        dialog_out_of_office_option_training_radio_dynamic =outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_training_radio_dynamic);
        dialog_out_of_office_option_wearhouse_radio_dynamic =outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_wearhouse_radio_dynamic);
        dialog_out_of_office_option_exhibition_radio_dynamic =outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_exhibition_radio_dynamic);
        dialog_out_of_office_option_upcountry_radio_dynamic = outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_upcountry_radio_dynamic);
        dialog_out_of_office_option_client_visit_radio_dynamic =outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_client_visit_radio_dynamic);
        dialog_out_of_office_option_other_radio_dynamic =outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_other_radio_dynamic);

        Button done_button=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_done_button_dynamic);
        // Closing without a choice adds no card; only outofofficedynamicBoolean is reset.
        done_button.setOnClickListener(view -> {
            outOfOfficeDynamicDialog.dismiss();
            System.out.println("XXX out of office okay 1= "+outofofficedynamicBoolean);
            outofofficedynamicBoolean=false;
            System.out.println("XXX out of office okay 2= "+outofofficedynamicBoolean);
        });

        // radiobuttionStringValue must be set before informationOutOfficeDialog runs, because that
        // dialog reads it for its hint and the card title.
        dialog_out_of_office_option_market_radio_dynamic.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            radiobuttionStringValue = "Market";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_training_radio_dynamic.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            radiobuttionStringValue = "Training";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_wearhouse_radio_dynamic.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            radiobuttionStringValue = "Wearhouse";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_exhibition_radio_dynamic.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            radiobuttionStringValue = "Exhibition";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_upcountry_radio_dynamic.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            radiobuttionStringValue = "Upcountry";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_client_visit_radio_dynamic.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            radiobuttionStringValue = "Client Visit";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_other_radio_dynamic.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(true);
            radiobuttionStringValue = "Other";
            informationOutOfficeDialog();
        });

        outOfOfficeDynamicDialog.show();
    }

    /**
     * Shows or hides the status dialog's visit-type radios and attaches their click handlers
     * again. It dereferences fields bound by todaysAttendanceDialog, so it may run only after that
     * method has built the dialog; each call site in this class is inside that dialog's handlers.
     */
    public void outOfOfficeOption(int visibility) {
        dialog_out_of_office_option_layout.setVisibility(visibility);
        dialog_out_of_office_option_market_radio.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio.setChecked(true);
            dialog_out_of_office_option_training_radio.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio.setChecked(false);
            dialog_out_of_office_option_exhibition_radio.setChecked(false);
            dialog_out_of_office_option_upcountry_radio.setChecked(false);
            dialog_out_of_office_option_client_visit_radio.setChecked(false);
            dialog_out_of_office_option_other_radio.setChecked(false);
            radiobuttionStringValue = "Market";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_training_radio.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio.setChecked(false);
            dialog_out_of_office_option_training_radio.setChecked(true);
            dialog_out_of_office_option_wearhouse_radio.setChecked(false);
            dialog_out_of_office_option_exhibition_radio.setChecked(false);
            dialog_out_of_office_option_upcountry_radio.setChecked(false);
            dialog_out_of_office_option_client_visit_radio.setChecked(false);
            dialog_out_of_office_option_other_radio.setChecked(false);
            radiobuttionStringValue = "Training";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_wearhouse_radio.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio.setChecked(false);
            dialog_out_of_office_option_training_radio.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio.setChecked(true);
            dialog_out_of_office_option_exhibition_radio.setChecked(false);
            dialog_out_of_office_option_upcountry_radio.setChecked(false);
            dialog_out_of_office_option_client_visit_radio.setChecked(false);
            dialog_out_of_office_option_other_radio.setChecked(false);
            radiobuttionStringValue = "Wearhouse";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_exhibition_radio.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio.setChecked(false);
            dialog_out_of_office_option_training_radio.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio.setChecked(false);
            dialog_out_of_office_option_exhibition_radio.setChecked(true);
            dialog_out_of_office_option_upcountry_radio.setChecked(false);
            dialog_out_of_office_option_client_visit_radio.setChecked(false);
            dialog_out_of_office_option_other_radio.setChecked(false);
            radiobuttionStringValue = "Exhibition";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_upcountry_radio.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio.setChecked(false);
            dialog_out_of_office_option_training_radio.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio.setChecked(false);
            dialog_out_of_office_option_exhibition_radio.setChecked(false);
            dialog_out_of_office_option_upcountry_radio.setChecked(true);
            dialog_out_of_office_option_client_visit_radio.setChecked(false);
            dialog_out_of_office_option_other_radio.setChecked(false);
            radiobuttionStringValue = "Upcountry";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_client_visit_radio.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio.setChecked(false);
            dialog_out_of_office_option_training_radio.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio.setChecked(false);
            dialog_out_of_office_option_exhibition_radio.setChecked(false);
            dialog_out_of_office_option_upcountry_radio.setChecked(false);
            dialog_out_of_office_option_client_visit_radio.setChecked(true);
            dialog_out_of_office_option_other_radio.setChecked(false);
            radiobuttionStringValue = "Client Visit";
            informationOutOfficeDialog();
        });

        dialog_out_of_office_option_other_radio.setOnClickListener(view -> {
            dialog_out_of_office_option_market_radio.setChecked(false);
            dialog_out_of_office_option_training_radio.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio.setChecked(false);
            dialog_out_of_office_option_exhibition_radio.setChecked(false);
            dialog_out_of_office_option_upcountry_radio.setChecked(false);
            dialog_out_of_office_option_client_visit_radio.setChecked(false);
            dialog_out_of_office_option_other_radio.setChecked(true);
            radiobuttionStringValue = "Other";
            informationOutOfficeDialog();
        });
    }

    /**
     * Details dialog for one visit: location from the map, agenda, contact from the picker or
     * typed, and an optional remark. Its done button validates, builds a card and closes the
     * dialogs that led here.
     */
    public void informationOutOfficeDialog() {
        dialogOutOfficeInfo = new Dialog(this);
        dialogOutOfficeInfo.setContentView(R.layout.out_of_office_option_dialog_view);
        Window window = dialogOutOfficeInfo.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(windowLayoutParams);
        dialogOutOfficeInfo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps do not close it, so it closes only through done or back.
        dialogOutOfficeInfo.setCanceledOnTouchOutside(false);
        dialog_out_of_office_info_dialog_location = dialogOutOfficeInfo.findViewById(R.id.out_of_office_location_choose_edittext);
        dialog_out_of_office_info_dialog_agenda = dialogOutOfficeInfo.findViewById(R.id.out_of_office_agenda_edittext);
        dialog_out_of_office_info_dialog_contact = dialogOutOfficeInfo.findViewById(R.id.dialog_out_of_office_info_dialog_contact);
        dialog_out_of_office_info_dialog_remark = dialogOutOfficeInfo.findViewById(R.id.out_of_office_remarks_edittext);
        Button dialog_OO_info_button = dialogOutOfficeInfo.findViewById(R.id.dialog_out_of_office_info_dialog_done_button);
        TextInputLayout agenda_inputlayout=dialogOutOfficeInfo.findViewById(R.id.out_of_office_agenda_textinput);
        // With the key listener removed, the location field cannot be typed into; its text comes
        // only from locationChooseMap.
        dialog_out_of_office_info_dialog_location.setOnClickListener(view -> {});
        dialog_out_of_office_info_dialog_location.setKeyListener(null);

        // The hint becomes "Outlet Name" only for a "Market" visit when clientIdDb equals "120",
        // ignoring case. Both values must be non-null here.
        if (radiobuttionStringValue.equalsIgnoreCase("Market")&&clientIdDb.equalsIgnoreCase("120")){
            agenda_inputlayout.setHint("Outlet Name");
        }else {
            agenda_inputlayout.setHint("Agenda");
        }

        // A tap counts as hitting the icon when it ends at a raw x at or past the field's right
        // edge minus the width of its right compound drawable. Index 2 is the right drawable in
        // getCompoundDrawables, which returns left, top, right, bottom. E.g. with the right edge
        // at 900 and an icon 60 wide, a release at x 840 or more opens the map. The field needs a
        // right drawable, or getBounds() is called on null.
        dialog_out_of_office_info_dialog_location.setOnTouchListener((view, motionEvent) -> {
            final int DRAWABLE_RIGHT = 2;
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if(motionEvent.getRawX() >= dialog_out_of_office_info_dialog_location.getRight() - dialog_out_of_office_info_dialog_location.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()) {
                    // checkPermissions tests the contact permissions in permissions, so the map
                    // opens only once those are granted and GPS is on. A missing permission
                    // triggers the prompt and this toast.
                    if (checkPermissions()){
                        if (!checkGps()){
                            locationChooseMap();
                        }
                    }else {
                        Toast.makeText(Attendance.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true consumes the tap, so the field does not also handle it.
                    return true;
                }
            }
            return false;
        });

        // Location, agenda and contact are checked in that order, and only the first empty one is
        // reported. The remark may stay empty; its row is then hidden on the card.
        dialog_OO_info_button.setOnClickListener(view -> {
            dialog_out_of_office_info_dialog_locationString = dialog_out_of_office_info_dialog_location.getText().toString().trim();
            dialog_out_of_office_info_dialog_agendaString = dialog_out_of_office_info_dialog_agenda.getText().toString().trim();
            dialog_out_of_office_info_dialog_contactString = dialog_out_of_office_info_dialog_contact.getText().toString().trim();
            dialog_out_of_office_info_dialog_remarkString = dialog_out_of_office_info_dialog_remark.getText().toString().trim();
            if (dialog_out_of_office_info_dialog_locationString.isEmpty()) {
                Toast.makeText(Attendance.this, "Please choose location", Toast.LENGTH_SHORT).show();
            } else if (dialog_out_of_office_info_dialog_agendaString.isEmpty()) {
                Toast.makeText(Attendance.this, "Plese enter agenda", Toast.LENGTH_SHORT).show();
            } else if (dialog_out_of_office_info_dialog_contactString.isEmpty()) {
                Toast.makeText(Attendance.this, "Please enter phone number", Toast.LENGTH_SHORT).show();
            } else {
                // Local time of entry for the card header, e.g. "02:05 PM".
                String time_now = new SimpleDateFormat("hh:mm a").format(new Date());
                // Sender name and contact are passed empty, which hides those rows on the card.
                buildDynamicOutLayout(radiobuttionStringValue,time_now,dialog_out_of_office_info_dialog_locationString,dialog_out_of_office_info_dialog_agendaString,
                        dialog_out_of_office_info_dialog_contactString,dialog_out_of_office_info_dialog_remarkString,"","");
                // the card keeps the place chosen on the map for it
                onDutyLocationTextviewArraylist.get(onDutyLocationTextviewArraylist.size()-1).setTag(dialog_out_of_office_info_dialog_location.getTag());
                // The standalone dialog exists only if addFieldLayout was used. The status dialog
                // is closed only when contentDialog says it is open.
                if (outOfOfficeDynamicDialog != null) outOfOfficeDynamicDialog.dismiss();
                dialogOutOfficeInfo.dismiss();
                if (contentDialog){
                    dialog.dismiss();
                    contentDialog=false;
                }

            }
        });

        // Same icon hit test as the location field; the picker's result comes back in
        // onActivityResult under PICK_CONTACT.
        dialog_out_of_office_info_dialog_contact.setOnTouchListener((view, motionEvent) -> {
            final int DRAWABLE_RIGHT = 2;
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if(motionEvent.getRawX() >= dialog_out_of_office_info_dialog_contact.getRight() - dialog_out_of_office_info_dialog_contact.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()) {
                    if (checkPermissions()){
                        // Setting the phone content type on the pick intent makes the picker offer
                        // phone entries.
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, PICK_CONTACT);
                    }else {
                        Toast.makeText(Attendance.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
            return false;
        });
        dialogOutOfficeInfo.show();
    }

    /**
     * Full-screen map for check-in or check-out; the argument is "check_in" or "check_out". The
     * done text starts grey and disabled, and gurgaonOfficeCircle enables it once a fix falls
     * inside the office circle. Pressing it records address, time and coordinates into the card
     * and into the fields the top-bar done button posts; it sends nothing itself.
     */
    public void mapDialog(String checkin_checkout) {
        mapDialogBox = new Dialog(this);
        mapDialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapDialogBox.setContentView(R.layout.map_dialog_content);
        dialogBoxDoneTextview = mapDialogBox.findViewById(R.id.dialogMapViewTextview);
        dialogBoxDoneTextview.setBackground(getResources().getDrawable(R.drawable.rectangle_grey));
        dialogBoxDoneTextview.setEnabled(false);
        mapDialogBox.show();
        mapDialogBox.setCanceledOnTouchOutside(false);
        mapDialogBox.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        Window window = mapDialogBox.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.dialogMapViewFragment);
        // Dismissed by onMapReady's loaded callback or by its permission branch.
        currentLocationProgressDialog=ProgressDialog.show(Attendance.this,"","Please wait...");
        mapFragment.getMapAsync(this);
        // The fragment is removed whenever the dialog closes, so it does not outlive the dialog
        // that showed it.
        mapDialogBox.setOnDismissListener(dialog -> getSupportFragmentManager().beginTransaction().remove(mapFragment).commit());

        // The address comes from lat and lng, the coordinates from the marker. onLocationChanged
        // sets both from the same fix, so they describe the same point.
        dialogBoxDoneTextview.setOnClickListener(view -> {
            try {
                LatLng markerLatLng = mCurrLocationMarker.getPosition();
                String location_str = getCompleteAddressString(lat, lng);
                time_now = new SimpleDateFormat("hh:mm a").format(new Date());
                System.out.println(time_now);
                // Check-in fills the card and sets attendanceTypeparam to "checkin", with the
                // marker coordinates as strings; e.g. 12.5 becomes "12.5".
                if (checkin_checkout.equals("check_in")) {
                    double markerlatdouble = markerLatLng.latitude;
                    double markerlngdouble = markerLatLng.longitude;
                    check_in_location_textview.setText(location_str);
                    check_in_location_textview.setVisibility(View.VISIBLE);
                    checkInLocationTextLayout.setVisibility(View.VISIBLE);
                    checkinMapShow(markerlatdouble, markerlngdouble);
                    checkin_time_textview.setText(" : "+time_now);
                    checkin_time_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkin_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkin_textview.setTypeface(null,Typeface.BOLD);
                    attendanceTypeparam="checkin";
                    checkin_time_textview.setTypeface(null,Typeface.BOLD);
                    lat_server=String.valueOf(markerlatdouble);
                    lng_server=String.valueOf(markerlngdouble);
                } else if (checkin_checkout.equals("check_out")) {
                    double markerlatdouble = markerLatLng.latitude;
                    double markerlngdouble = markerLatLng.longitude;
                    check_out_location_textview.setText(location_str);
                    addFieldLayout.setEnabled(true);
                    outOfOfficeEnableBoolean=false;
                    check_out_location_textview.setVisibility(View.GONE);
                    checkOutLocationTexLayout.setVisibility(View.GONE);
                    checkoutMapShow(markerlatdouble, markerlngdouble);
                    checkout_time_textview.setText(" : "+time_now);
                    checkout_time_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkout_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkout_textview.setTypeface(null,Typeface.BOLD);
                    checkout_time_textview.setTypeface(null,Typeface.BOLD);

                    attendanceTypeparam="checkout";
                    lat_server=String.valueOf(markerlatdouble);
                    lng_server=String.valueOf(markerlngdouble);
                }
                mapDialogBox.dismiss();
                getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Configures the check-in map as a fixed view that location updates recentre: gestures off,
     * my-location layer on when permitted. Without either location permission it drops the
     * progress dialog and asks for permission. Otherwise the loaded callback dismisses the
     * progress dialog and a new API client starts the stream of fixes.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.googleMap = googleMap;
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            this.googleMap.getUiSettings().setAllGesturesEnabled(false);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

                // Either fine or coarse location passes this check; the SDK 23 branch below needs
                // fine location before it starts updates.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    currentLocationProgressDialog.dismiss();
                    checkLocationPermission();
                    return;
                }
                this.googleMap.setMyLocationEnabled(true);
                this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                this.googleMap.getUiSettings().setScrollGesturesEnabled(false);
                this.googleMap.getUiSettings().setZoomControlsEnabled(false);

            this.googleMap.setOnMapLoadedCallback(() -> {
                currentLocationProgressDialog.dismiss();
            });

            // From API 23, location is a runtime permission. Below that, the install-time grant is
            // assumed and the client starts at once.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    buildGoogleApiClient();
                    this.googleMap.setMyLocationEnabled(true);
                } else {
                    checkLocationPermission();
                }
            } else {
                buildGoogleApiClient();
                this.googleMap.setMyLocationEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnecting first stops the old client from delivering fixes once the new one connects;
     * both maps share this one field. synchronized serialises the swap between concurrent calls on
     * this activity.
     */
    protected synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    /**
     * Only stops updates. Nothing in this class requests them again on resume, so fixes return
     * only when another buildGoogleApiClient call connects a new client.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mGoogleApiClient != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the stream of fixes once the client connects: every 1000 ms, never faster, at high
     * accuracy. Without fine location the client stays connected but receives no fixes.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Each fix replaces the markers and recentres the open maps at zoom 17. On the check-in map it
     * also re-runs the office circle test, which enables or disables the done text. Any exception
     * is logged, and the next fix tries again.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            mLastLocation = location;
            // Old markers are removed first, so only the newest position is drawn.
            if (mCurrLocationMarker != null) {
                mCurrLocationMarker.remove();
            }
            if (OutCircle!=null){
                OutCircle.remove();
            }
            if (mCurrLocationMarkerLocationChoose!=null){
                mCurrLocationMarkerLocationChoose.remove();
            }

            if (googleMap != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                this.lat = location.getLatitude();
                this.lng = location.getLongitude();
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title("Current Position");
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                mCurrLocationMarker = googleMap.addMarker(markerOptions);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                // Must follow the marker update before it, because the circle test measures from
                // mCurrLocationMarker.
                gurgaonOfficeCircle(location);
            }

            // The location-choose map has gestures off and no click handler, so the chosen place
            // is always the latest fix stored in choosemapLatLng.
            if (googleMapLocationChoose!=null){
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                this.lat = location.getLatitude();
                this.lng = location.getLongitude();
                choosemapLatLng=latLng;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                mCurrLocationMarkerLocationChoose = googleMapLocationChoose.addMarker(markerOptions);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 17);
                googleMapLocationChoose.moveCamera(cameraUpdate);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Full-screen map for picking a visit's place. The done button needs at least one fix; it
     * geocodes that fix, writes the address and the LatLng tag into the details dialog's location
     * field, and disables the field. chooseLocationProgressDialog stays up until the map reports
     * it has loaded.
     */
    public void locationChooseMap() {
        locationChooseMap = new Dialog(this);
        locationChooseMap.requestWindowFeature(Window.FEATURE_NO_TITLE);
        locationChooseMap.setContentView(R.layout.location_choose_map_dialog);
        locationChooseMap.show();
        locationChooseMap.setCanceledOnTouchOutside(false);
        Window window = locationChooseMap.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.location_map_view);
        Button locatoionChooseDoneButton = locationChooseMap.findViewById(R.id.locationChooseDoneButton);
        locationChooseMap.setOnDismissListener(dialog -> getSupportFragmentManager().beginTransaction().remove(mapFragment).commit());

        // mCurrLocationMarkerLocationChoose is assigned only in the same step that sets
        // choosemapLatLng, so a non-null marker means the point is set.
        locatoionChooseDoneButton.setOnClickListener(v->{
            if (mCurrLocationMarkerLocationChoose !=null){
                // The progress dialog is shown and dismissed within this handler, around the
                // synchronous geocoder call.
                progressDialogLocationChnage = new ProgressDialog(Attendance.this);
                progressDialogLocationChnage.setMessage("Please Wait...");
                progressDialogLocationChnage.setCanceledOnTouchOutside(false);
                progressDialogLocationChnage.setCancelable(false);
                progressDialogLocationChnage.show();
                String location_str=getCompleteAddressString(choosemapLatLng.latitude,choosemapLatLng.longitude);
                dialog_out_of_office_info_dialog_location.setText(location_str);
                // The tag carries the coordinates to the card: informationOutOfficeDialog copies
                // it onto the card's location TextView, where OnDutyAddAttendanceVolly reads it.
                dialog_out_of_office_info_dialog_location.setTag(choosemapLatLng);
                dialog_out_of_office_info_dialog_location.setEnabled(false);
                progressDialogLocationChnage.dismiss();
                locationChooseMap.dismiss();
                getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            }else {
                Toast.makeText(Attendance.this, "Please Choose a location", Toast.LENGTH_SHORT).show();
            }
        });

        chooseLocationProgressDialog = new ProgressDialog(Attendance.this);
        chooseLocationProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooseLocationProgressDialog.setMessage("Please wait...");
        chooseLocationProgressDialog.setCanceledOnTouchOutside(false);
        chooseLocationProgressDialog.show();
        // The callback's parameter shadows the field; it is copied into
        // this.googleMapLocationChoose so onLocationChanged can draw on it.
        mapFragment.getMapAsync(googleMapLocationChoose -> {
        this.googleMapLocationChoose = googleMapLocationChoose;
        this.googleMapLocationChoose.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMapLocationChoose.getUiSettings().setAllGesturesEnabled(false);
        this.googleMapLocationChoose.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                chooseLocationProgressDialog.dismiss();
            }
        });

        // Same permission split as onMapReady: fine location on API 23 and later, install-time
        // grant below.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                this.googleMapLocationChoose.setMyLocationEnabled(true);
            } else {
                checkLocationPermission();
            }
        } else {
            buildGoogleApiClient();
            this.googleMapLocationChoose.setMyLocationEnabled(true);
        }
    });
    }

    /**
     * Asks for fine location, first explaining why when the system says a rationale should be
     * shown; the answer arrives under MY_PERMISSIONS_REQUEST_LOCATION. Does nothing when the
     * permission is already granted.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(Attendance.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(Attendance.this)
                        .setTitle("Permission Needed")
                        .setMessage("This app needs the TimeService permission, please accept to use location functionality")
                        .setPositiveButton("OK", (dialogInterface, i) -> ActivityCompat.requestPermissions(Attendance.this, new String[]
                                {android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION))
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * Handles the contact picker. When a contact with a phone number was picked, the contact field
     * gets "<name> (<number>)". A cancelled pick or a contact without a number leaves the field as
     * it was.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor to the activity's lifecycle.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is read as a string; "1" means the contact has at least
                        // one number.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            phones.moveToFirst();
                            String cNumber = c.getString(c.getColumnIndex("data1"));
                            String contact_name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            dialog_out_of_office_info_dialog_contact.setText(contact_name + " (" + cNumber + ")");
                            System.out.println("number is:" + cNumber);
                        }
                    }
                }
                break;
        }
    }

    /**
     * A fine-location grant starts a client if there is none and turns on the my-location layer of
     * any map already created. Request code 1 is checkPermissions' contact prompt: a grant there
     * only re-checks, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        if (googleMap != null) googleMap.setMyLocationEnabled(true);
                        if (googleMapLocationChoose!=null)googleMapLocationChoose.setMyLocationEnabled(true);
                    }
                } else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case (1): {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(Attendance.this,
                            Manifest.permission.READ_CONTACTS);
                } else {
                    Toast.makeText(Attendance.this, "permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns true when every permission in permissions is granted. Otherwise it requests the
     * missing ones under code 1 and returns false at once, before the user answers. An exception
     * while checking is logged and treated as granted.
     */
    private boolean checkPermissions() {
        try {
            List<String> requestPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(Attendance.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions.add(permission);
                }
            }
            if (!requestPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, requestPermissions.toArray(new String[0]), 1);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns false when GPS is on, letting the caller proceed, and true after showing a prompt
     * when it is off. Yes opens the location settings and No finishes the activity; the caller
     * does not wait for either.
     */
    public boolean checkGps() {
        try {
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps) {
                return false;
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Attendance.this);
                alertDialog.setTitle("Location Manager");
                alertDialog.setMessage("Would you like to enable GPS?");
                alertDialog.setPositiveButton("Yes", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                });
                alertDialog.setNegativeButton("No", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
                alertDialog.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Parses the attendance post's "MSG" on a background thread and updates the screen on the main
     * thread. "Success" shows the check-in or check-out confirmation, whose OK finishes the
     * activity; an attendanceTypeparam of "checkoutHide" succeeds silently.
     */
    public class AddAttendanceAsync extends AsyncTask<Void, Void, Void> {
        String message;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(responseFromVolly);
                message = jsonObject.getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // message stays null if "MSG" is missing or parsing failed, which is shown as a
            // failure.
            if ("Success".equals(message)) {
                // Dismisses only when a request that showed the dialog set the flag, so
                // automaticCheckOutVolly's request leaves any dialog alone.
                if (serverprogressdialogBoolean){
                    serverProgressDialog.dismiss();
                    serverprogressdialogBoolean=false;
                }

                // attendanceTypeparam must be set before a post succeeds, which happens in the map
                // dialog, in the status restore or in automaticCheckOutVolly.
                if (attendanceTypeparam.equals("checkin")){
                    Toast.makeText(Attendance.this, "Check in successfully", Toast.LENGTH_SHORT).show();
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Attendance.this);
                    builder1.setTitle("Attendance");
                    builder1.setMessage("Checkin Successfully");
                    builder1.setCancelable(false);
                    builder1.setPositiveButton(
                            "OK",
                            (dialog, id) -> {
                                        finish();
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                    // Disabling the check-in card blocks a second check-in while the confirmation
                    // is open.
                    checkInLayout.setEnabled(false);

                }else if (attendanceTypeparam.equals("checkout")){

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Attendance.this);
                    builder1.setTitle("Attendance");
                    builder1.setMessage("Checkout Successfully");
                    builder1.setCancelable(false);
                    builder1.setPositiveButton(
                            "OK",
                            (dialog, id) -> {
                                finish();
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                    Toast.makeText(Attendance.this, "Check out successfully", Toast.LENGTH_SHORT).show();
                    // After check-out both flags are set, so a later tap of done routes to the
                    // visit-card blocks.
                    checkoutEnableBoolean=true;
                    outOfOfficeEnableBoolean=true;
                }else if (attendanceTypeparam.equals("checkoutHide")){

                }
            } else {
                // Any result other than "Success", including a parse failure, shows a toast and
                // dismisses serverProgressDialog.
                Toast.makeText(Attendance.this, "Sorry for inconvience,We will be back to u shortly...", Toast.LENGTH_SHORT).show();
                serverProgressDialog.dismiss();
            }
        }
    }

    /**
     * Appends one visit card to add_field_dynamic_layout: an icon beside a column holding the
     * title line (visit type and time) and labelled rows for location, agenda, contact, sender
     * name, sender contact and remark, followed by a divider. Every row is created, and its value
     * TextView appended to its list, even when the row is hidden for an empty value; this keeps
     * the parallel lists aligned by index.
     */
    private void buildDynamicOutLayout(String dialogOptionName, String date_time, String location_str, String agenda_Str,
                                        String contact_str, String remarks_str, String sender_name, String sender_contact) {

        LinearLayout gallery_item_layout = new LinearLayout(this);
        gallery_item_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        gallery_item_layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is reapplied to the container for every card, with the same values each time.
        add_field_dynamic_layout.setPadding(10,10,10,10);
        gallery_item_layout.setPadding(10, 10, 10, 10);
        add_field_dynamic_layout.addView(gallery_item_layout);
        ImageView locationImageview = new ImageView(this);
        locationImageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        locationImageview.setPadding(10, 10, 10,10);
        if (locationImageviewCount == 1) {
            locationImageview.setImageDrawable(getResources().getDrawable(R.drawable.ic_location));
        }else {
            locationImageview.setImageDrawable(getResources().getDrawable(R.drawable.ic_location));
        }

        gallery_item_layout.addView(locationImageview);

        LinearLayout textviewLayout = new LinearLayout(this);
        textviewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textviewLayout.setOrientation(LinearLayout.VERTICAL);
        gallery_item_layout.addView(textviewLayout);

        LinearLayout visitTypeLinearLayout = new LinearLayout(this);
        visitTypeLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // This later call replaces the vertical orientation set earlier, putting the icon to the
        // left of the text column.
        gallery_item_layout.setOrientation(LinearLayout.HORIZONTAL);
        textviewLayout.addView(visitTypeLinearLayout);

        TextView visitTypeTextview = new TextView(this);
        visitTypeLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        visitTypeTextview.setTextColor(getResources().getColor(R.color.blue_top_bar));
        visitTypeTextview.setTypeface(null,Typeface.BOLD);
        // The title reads e.g. "Market : ", followed by the time view.
        visitTypeTextview.setText(dialogOptionName + " : ");
        visitTypeLinearLayout.addView(visitTypeTextview);
        onDutyVisiTypeTextviewArrraylist.add(visitTypeTextview);
        // The visit type is stored as the plain option name, without the " : " suffix; the send
        // reads it from this list.
        onDutyVisiTypeStringArrraylist.add(dialogOptionName);

        TextView dateTimeTextview = new TextView(this);
        dateTimeTextview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dateTimeTextview.setTypeface(null,Typeface.BOLD);
        dateTimeTextview.setTextColor(getResources().getColor(R.color.blue_top_bar));
        dateTimeTextview.setText(date_time);
        visitTypeLinearLayout.addView(dateTimeTextview);

        LinearLayout locationLinearLayout = new LinearLayout(this);
        locationLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        locationLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        textviewLayout.addView(locationLinearLayout);

        TextView locationNameTextview = new TextView(this);
        locationNameTextview.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        locationNameTextview.setText("Location: ");
        locationNameTextview.setTypeface(null,Typeface.BOLD);
        locationLinearLayout.addView(locationNameTextview);
        TextView locationNameTextview2 = new TextView(this);
        locationNameTextview2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        locationNameTextview2.setText(location_str);
        locationLinearLayout.addView(locationNameTextview2);
        onDutyLocationTextviewArraylist.add(locationNameTextview2);

        LinearLayout agendaLinearLayout = new LinearLayout(this);
        agendaLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        agendaLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        textviewLayout.addView(agendaLinearLayout);

        TextView agendaNameTextview = new TextView(this);
        agendaNameTextview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // For client "120" the label becomes "Outlet Name: " whenever the visit type contains
        // "Market", so server cards containing that word match too; every other case shows
        // "Agenda: ".
        if (clientIdDb.equalsIgnoreCase("120")){
            if (dialogOptionName.contains("Market")){
                agendaNameTextview.setText("Outlet Name: ");
            }else {
                agendaNameTextview.setText("Agenda: ");
            }
        }else {
            agendaNameTextview.setText("Agenda: ");
        }
        agendaNameTextview.setTypeface(null,Typeface.BOLD);
        agendaLinearLayout.addView(agendaNameTextview);
        TextView agendaNameTextview2 = new TextView(this);
        agendaNameTextview2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        agendaNameTextview2.setText(agenda_Str);
        agendaLinearLayout.addView(agendaNameTextview2);
        onDutyAgendaTExtviewArraylist.add(agendaNameTextview2);

        LinearLayout contactLinearLayout = new LinearLayout(this);
        contactLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contactLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        textviewLayout.addView(contactLinearLayout);

        TextView contactNameTextview = new TextView(this);
        contactNameTextview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contactNameTextview.setText("Contact: ");
        contactNameTextview.setTypeface(null,Typeface.BOLD);
        contactLinearLayout.addView(contactNameTextview);
        TextView contactNameTextview2 = new TextView(this);
        contactNameTextview2.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contactNameTextview2.setText(contact_str);
        contactLinearLayout.addView(contactNameTextview2);
        onDutyContactTextviewArraylist.add(contactNameTextview2);

        LinearLayout sendernameLinearLayout = new LinearLayout(this);
        sendernameLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        sendernameLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        textviewLayout.addView(sendernameLinearLayout);

        TextView senderNameTextview = new TextView(this);
        senderNameTextview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        senderNameTextview.setText("Sender Name: ");
        senderNameTextview.setTypeface(null,Typeface.BOLD);
        sendernameLinearLayout.addView(senderNameTextview);
        TextView senderNameTextview2 = new TextView(this);
        senderNameTextview2.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        senderNameTextview2.setText(sender_name);
        sendernameLinearLayout.addView(senderNameTextview2);
        onDutysendernameTextviewArraylist.add(senderNameTextview2);

        LinearLayout senderContactLinearLayout = new LinearLayout(this);
        senderContactLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        senderContactLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        textviewLayout.addView(senderContactLinearLayout);

        TextView senderContactName = new TextView(this);
        senderContactName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        senderContactName.setText("Sender Contact: ");
        senderContactName.setTypeface(null,Typeface.BOLD);
        senderContactLinearLayout.addView(senderContactName);
        TextView senderContactName2 = new TextView(this);
        senderContactName2.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        senderContactName2.setText(sender_contact);
        senderContactLinearLayout.addView(senderContactName2);
        onDutysenderContactTextviewArraylist.add(senderContactName2);

        LinearLayout remarkLinearLayout = new LinearLayout(this);
        remarkLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        remarkLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        textviewLayout.addView(remarkLinearLayout);

        TextView remarkTextview = new TextView(this);
        remarkTextview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        remarkTextview.setText("Remark: ");
        remarkTextview.setTypeface(null,Typeface.BOLD);
        remarkLinearLayout.addView(remarkTextview);
        TextView remarkTextview2 = new TextView(this);
        remarkTextview2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        remarkTextview2.setText(remarks_str);
        remarkLinearLayout.addView(remarkTextview2);
        onDutyRemarkTextviewArrraylist.add(remarkTextview2);

        // A 2-pixel divider with 10-pixel top and bottom margins.
        View view = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        view.setBackgroundColor(getResources().getColor(R.color.light_grey));
        params.setMargins(0, 10, 0, 10);
        view.setLayoutParams(params);
        textviewLayout.addView(view);

        // Rows with empty values are hidden. The remark row is also hidden for the text "null",
        // which org.json's getString returns for a JSON null.
        if (location_str.isEmpty()) {
            locationLinearLayout.setVisibility(View.GONE);
        }

        if (agenda_Str.isEmpty()) {
            agendaLinearLayout.setVisibility(View.GONE);
        }

        if (contact_str.isEmpty()) {
            contactLinearLayout.setVisibility(View.GONE);
        }

        if (remarks_str.isEmpty()||remarks_str.equals("null")) {
            remarkLinearLayout.setVisibility(View.GONE);
        }

        if (sender_name.isEmpty()) {
            sendernameLinearLayout.setVisibility(View.GONE);
        }

        if (sender_contact.isEmpty()) {
            senderContactLinearLayout.setVisibility(View.GONE);
        }

        locationImageviewCount++;
    }

    /**
     * Parses today's status response off the main thread, then restores the screen from it. The
     * STATUS letter picks the branch: "A" or "P" carry in and out times with coordinates, "X"
     * carries those plus an OOLIST of visits, and "V" carries only the visit list. Any other
     * letter only dismisses the progress dialog.
     */
    public class TodayStatusAsync extends AsyncTask<Void, Void, Void> {
        String status,inTime,outTime,location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted
                ,longitude,latitude,total_Hrs,weekoffStatus,inLat,inLng,outLat,outLng;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // If the response is not JSON or misses a key, status is set to null and
                // onPostExecute reports a parse error.
                JSONObject jsonObject = new JSONObject(responseFromVollyTodayStatus);
                status=jsonObject.getString("STATUS");

                // Letters are matched ignoring case here, but onPostExecute compares "X" and "V"
                // with equals, so a lower-case "x" or "v" is parsed and then falls to the final
                // else.
                if (status.equalsIgnoreCase("A")||status.equalsIgnoreCase("P")){
                    inTime=jsonObject.getString("IN_TIME").trim();
                    inLat=jsonObject.getString("IN_LATITUDE").trim();
                    inLng=jsonObject.getString("IN_LONGITUDE").trim();
                    outTime=jsonObject.getString("OUT_TIME").trim();
                    outLat=jsonObject.getString("OUT_LATITUDE").trim();
                    outLng=jsonObject.getString("OUT_LONGITUDE").trim();
                    total_Hrs=jsonObject.getString("TOTAL_HRS").trim();
                    weekoffStatus=jsonObject.getString("WEEKOFF_STATUS").trim();
                    // Empty strings fill the two constructor slots after the out coordinates.
                    todayStatusArrayList.add(new TodayStatusDataObject(inTime,inLat,inLng,outTime,outLat,outLng,"","",weekoffStatus));

                }else if (status.equalsIgnoreCase("X")){
                    inTime=jsonObject.getString("IN_TIME").trim();
                    inLat=jsonObject.getString("IN_LATITUDE").trim();
                    inLng=jsonObject.getString("IN_LONGITUDE").trim();
                    outTime=jsonObject.getString("OUT_TIME").trim();
                    outLat=jsonObject.getString("OUT_LATITUDE").trim();
                    outLng=jsonObject.getString("OUT_LONGITUDE").trim();
                    total_Hrs=jsonObject.getString("TOTAL_HRS").trim();
                    weekoffStatus=jsonObject.getString("WEEKOFF_STATUS").trim();
                    todayStatusArrayList.add(new TodayStatusDataObject(inTime,inLat,inLng,outTime,outLat,outLng,"","",weekoffStatus));
                    // getJSONArray throws if OOLIST is missing, which ends in the catch with
                    // status null.
                    JSONArray jsonArray = jsonObject.getJSONArray("OOLIST");
                    // Each element becomes one OOListDatObjectTodayAttendance. The list is not
                    // cleared, so it only grows during this activity.
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        location= jsonObject1.getString("LOCATION").trim();
                        visitType=jsonObject1.getString("VISITTYPE").trim();
                        contactnumber=jsonObject1.getString("CONTACTNO").trim();
                        agenda=jsonObject1.getString("AGENDA").trim();
                        remarks=jsonObject1.getString("REMARKS").trim();
                        dateTime=jsonObject1.getString("VISITDATE").trim();
                        isubmitted=jsonObject1.getString("ISSUBMITTED").trim();
                        longitude=jsonObject1.getString("LONGITUDE").trim();
                        latitude=jsonObject1.getString("LATITUDE").trim();
                        OOArraylistToday.add(new OOListDatObjectTodayAttendance(location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted,longitude,latitude));
                    }

                }else if (status.equalsIgnoreCase("V")){
                    JSONArray jsonArray = jsonObject.getJSONArray("OOLIST");
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        location= jsonObject1.getString("LOCATION").trim();
                        visitType=jsonObject1.getString("VISITTYPE").trim();
                        contactnumber=jsonObject1.getString("CONTACTNO").trim();
                        agenda=jsonObject1.getString("AGENDA").trim();
                        remarks=jsonObject1.getString("REMARKS").trim();
                        dateTime=jsonObject1.getString("VISITDATE").trim();
                        isubmitted=jsonObject1.getString("ISSUBMITTED").trim();
                        longitude=jsonObject1.getString("LONGITUDE").trim();
                        latitude=jsonObject1.getString("LATITUDE").trim();
                        OOArraylistToday.add(new OOListDatObjectTodayAttendance(location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted,longitude,latitude));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                status=null;
            }
            return null;
        }

        /**
         * Every branch dismisses serverProgressDialog. In the "A", "P" and "X" branches the
         * in-time step runs first and the out-time step may override it; whatever the times, each
         * path ends with checkin false, checkout true and out-of-office true. E.g. both times
         * empty: the in-time step gives false, false, true, then the out-time step turns checkout
         * on. Stored rows are replaced with the server's values.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (status==null){
                serverProgressDialog.dismiss();
                interNetDialogBox.internetDialogBox(Attendance.this,"parse");
                return;
            }

            if (status.equalsIgnoreCase("A")||status.equalsIgnoreCase("P")){

                serverProgressDialog.dismiss();
                outOfOfficeEnableBoolean=true;
                if (inTime.isEmpty()){
                    checkinEnableBoolean=false;
                    checkoutEnableBoolean=false;
                    outOfOfficeEnableBoolean=true;
                }else {
                    // Precondition: whenever IN_TIME is non-empty, IN_LATITUDE and IN_LONGITUDE
                    // must be numeric, or parseDouble below throws on the main thread. The table
                    // is emptied and refilled with row "1", so it keeps a single row.
                    db.deleteAllRow("checkin_checkout");
                    checkinCheckoutData.id="1";
                    checkinCheckoutData.checkinLat=inLat;
                    checkinCheckoutData.checkinLng=inLng;
                    checkinCheckoutData.checkinTime=inTime;
                    checkinCheckoutDataMapper.add_info(checkinCheckoutData);

                    // Geocodes on the main thread; a failed lookup yields "" plus a toast.
                    double inLatDouble=Double.parseDouble(inLat);
                    double inLngDouble=Double.parseDouble(inLng);
                    String location_str=getCompleteAddressString(inLatDouble,inLngDouble);
                    check_in_location_textview.setText(location_str);
                    check_in_location_textview.setVisibility(View.VISIBLE);
                    checkInLocationTextLayout.setVisibility(View.VISIBLE);
                    checkinMapShow(inLatDouble,inLngDouble);
                    checkin_time_textview.setText(""+inTime);
                    checkin_time_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkin_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkin_textview.setTypeface(null,Typeface.BOLD);
                    attendanceTypeparam="checkin";
                    checkin_time_textview.setTypeface(null,Typeface.BOLD);
                    checkInLayout.setEnabled(false);
                    checkinEnableBoolean=false;
                    checkoutEnableBoolean=true;
                    outOfOfficeEnableBoolean=true;
                }

                if (outTime.isEmpty()){
                    checkinEnableBoolean=false;
                    checkoutEnableBoolean=true;
                    outOfOfficeEnableBoolean=true;
                }else {

                    // The same precondition applies to OUT_LATITUDE and OUT_LONGITUDE when
                    // OUT_TIME is set. The check-out row also records datenow as its date, e.g.
                    // "7".
                    db.deleteAllRow("checkoutTable");
                    checkOutData.id="1";
                    checkOutData.checkoutLat=outLat;
                    checkOutData.checkoutLng=outLng;
                    checkOutData.checkoutTime=outTime;
                    checkOutData.date=String.valueOf(datenow);
                    checkoutDataMapper.add_info(checkOutData);

                    double outLatDouble=Double.parseDouble(outLat);
                    double outLngDouble=Double.parseDouble(outLng);
                    String location_str=getCompleteAddressString(outLatDouble,outLngDouble);
                    check_out_location_textview.setText(location_str);
                    addFieldLayout.setEnabled(true);
                    check_out_location_textview.setVisibility(View.GONE);
                    checkOutLocationTexLayout.setVisibility(View.GONE);
                    checkoutMapShow(outLatDouble,outLngDouble);
                    checkout_time_textview.setText(""+outTime);
                    checkout_time_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkout_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkout_textview.setTypeface(null,Typeface.BOLD);
                    checkout_time_textview.setTypeface(null,Typeface.BOLD);
                    attendanceTypeparam="checkout";

                    checkinEnableBoolean=false;
                    checkoutEnableBoolean=true;
                    outOfOfficeEnableBoolean=true;
                    // The address view hidden a few steps earlier is shown again at the end of
                    // this branch, together with the check-out card.
                    checkOutLayout.setVisibility(View.VISIBLE);
                    checkOutLocationTexLayout.setVisibility(View.VISIBLE);
                    check_out_location_textview.setVisibility(View.VISIBLE);
                }
            }
            else if (status.equals("X")){
                // Same restore as "A" and "P", except that the check-out row gets no new date;
                // then the visits from OOLIST become cards.
                serverProgressDialog.dismiss();

                if (inTime.isEmpty()){
                    checkinEnableBoolean=false;
                    checkoutEnableBoolean=false;
                    outOfOfficeEnableBoolean=true;
                }else {

                    db.deleteAllRow("checkin_checkout");
                    checkinCheckoutData.id="1";
                    checkinCheckoutData.checkinLat=inLat;
                    checkinCheckoutData.checkinLng=inLng;
                    checkinCheckoutData.checkinTime=inTime;
                    checkinCheckoutDataMapper.add_info(checkinCheckoutData);

                    double inLatDouble=Double.parseDouble(inLat);
                    double inLngDouble=Double.parseDouble(inLng);
                    String location_str=getCompleteAddressString(inLatDouble,inLngDouble);
                    check_in_location_textview.setText(location_str);
                    check_in_location_textview.setVisibility(View.VISIBLE);
                    checkInLocationTextLayout.setVisibility(View.VISIBLE);
                    checkinMapShow(inLatDouble,inLngDouble);
                    checkin_time_textview.setText(""+inTime);
                    checkin_time_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkin_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkin_textview.setTypeface(null,Typeface.BOLD);
                    attendanceTypeparam="checkin";
                    checkin_time_textview.setTypeface(null,Typeface.BOLD);
                    checkinEnableBoolean=false;
                    checkoutEnableBoolean=true;
                    outOfOfficeEnableBoolean=true;
                    checkInLayout.setEnabled(false);
                }

                if (outTime.isEmpty()){
                    checkinEnableBoolean=false;
                    checkoutEnableBoolean=true;
                    outOfOfficeEnableBoolean=true;
                }else {

                    db.deleteAllRow("checkoutTable");
                    checkOutData.id="1";
                    checkOutData.checkoutLat=outLat;
                    checkOutData.checkoutLng=outLng;
                    checkOutData.checkoutTime=outTime;
                    checkoutDataMapper.add_info(checkOutData);

                    double outLatDouble=Double.parseDouble(outLat);
                    double outLngDouble=Double.parseDouble(outLng);
                    String location_str=getCompleteAddressString(outLatDouble,outLngDouble);
                    check_out_location_textview.setText(location_str);
                    addFieldLayout.setEnabled(true);
                    check_out_location_textview.setVisibility(View.GONE);
                    checkOutLocationTexLayout.setVisibility(View.GONE);
                    checkoutMapShow(outLatDouble,outLngDouble);
                    checkout_time_textview.setText(""+outTime);
                    checkout_time_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkout_textview.setTextColor(getResources().getColor(R.color.blue_top_bar));
                    checkout_textview.setTypeface(null,Typeface.BOLD);
                    checkout_time_textview.setTypeface(null,Typeface.BOLD);
                    attendanceTypeparam="checkout";
                    checkinEnableBoolean=false;
                    checkoutEnableBoolean=true;
                    outOfOfficeEnableBoolean=true;
                    checkOutLayout.setVisibility(View.VISIBLE);
                    check_out_location_textview.setVisibility(View.VISIBLE);
                    checkOutLocationTexLayout.setVisibility(View.VISIBLE);
                }
                // These cards take the lowest indices in the card lists, which is why
                // OnDutyAddAttendanceVolly starts at OOArraylistToday.size().
                for (int i=0;i<OOArraylistToday.size();i++){
                    buildDynamicOutLayout(OOArraylistToday.get(i).getVisitType(),OOArraylistToday.get(i).getDateTime(),
                            OOArraylistToday.get(i).getLocation(),OOArraylistToday.get(i).getAgenda(),
                            OOArraylistToday.get(i).getContactnumber(),OOArraylistToday.get(i).getRemarks(),"","");
                }

            }else if (status.equals("V")){
                // Visits only. The flags change only if at least one visit came back; otherwise
                // the flags set by the launching mode remain.
                serverProgressDialog.dismiss();
                for (int i=0;i<OOArraylistToday.size();i++){
                    buildDynamicOutLayout(OOArraylistToday.get(i).getVisitType(),OOArraylistToday.get(i).getDateTime(),
                            OOArraylistToday.get(i).getLocation(),OOArraylistToday.get(i).getAgenda(),
                            OOArraylistToday.get(i).getContactnumber(),OOArraylistToday.get(i).getRemarks(),"","");
                }

                if (OOArraylistToday.size()>0){
                    checkinEnableBoolean=false;
                    checkoutEnableBoolean=true;
                    outOfOfficeEnableBoolean=true;
                }


            }else {
                // Unknown letters leave the screen as the launching mode set it.
                serverProgressDialog.dismiss();
            }
        }
    }

    /**
     * Parses a visit-detail response shaped like the OOLIST of TodayStatusAsync, but with DATE and
     * SRNO keys and untrimmed values. Only status "V" yields cards.
     */
    public class OutOfficeDetailAsync extends AsyncTask<Void, Void, Void> {
        String status,location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted,srNo, longitude, latitude;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(responseFromVollyOODetails);
                status=jsonObject.getString("STATUS");
                if (status.equals("V")){
                    JSONArray jsonArray = jsonObject.getJSONArray("OOLIST");
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        location= jsonObject1.getString("LOCATION");
                        visitType=jsonObject1.getString("VISITTYPE");
                        contactnumber=jsonObject1.getString("CONTACTNO");
                        agenda=jsonObject1.getString("AGENDA");
                        remarks=jsonObject1.getString("REMARKS");
                        dateTime=jsonObject1.getString("DATE");
                        isubmitted=jsonObject1.getString("ISSUBMITTED");
                        srNo =jsonObject1.getString("SRNO");
                        longitude =jsonObject1.getString("LONGITUDE");
                        latitude =jsonObject1.getString("LATITUDE");
                        OOArraylist.add(new OOListDataModel(location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted,srNo, longitude, latitude));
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
            // status is null if parsing failed, which ends in the last branch.
            if ("V".equals(status)){
                serverProgressDialog.dismiss();
                for (int i=0;i<OOArraylist.size();i++){
                    buildDynamicOutLayout(OOArraylist.get(i).getVisitType(),OOArraylist.get(i).getDateTime(),
                            OOArraylist.get(i).getLocation(),OOArraylist.get(i).getAgenda(),
                            OOArraylist.get(i).getContactnumber(),OOArraylist.get(i).getRemarks(),"","");
                }
            }else if("N".equals(status)){
                // "N" and any other status only dismiss the progress dialog.
                serverProgressDialog.dismiss();
            }else {
                serverProgressDialog.dismiss();
            }
        }
    }

    // Enables the map dialog's done button only while the current position lies inside the office circle.
    public void gurgaonOfficeCircle(Location location){
        // Runs for each fix on the check-in map. A distance of at most 100 m enables the done text
        // and anything more disables it; e.g. 80 m enables it and 150 m disables it. The circle is
        // removed and added again each time at the stored office point.
        dialogDoneButtonBooleanList.clear();
        if (circleGurgaon!=null){
            circleGurgaon.remove();
        }

        LatLng gurgaonOfficeLatLng = new LatLng(circleLatDbdouble, circleLngDbdouble);
        // Radius of 100 m here; the geofence uses GEOFENCE_RADIUS instead.
        CircleOptions gurgaonCircleOptions = new CircleOptions().center(gurgaonOfficeLatLng).radius(100)
                .fillColor(0x40ff0000).strokeColor(Color.TRANSPARENT).strokeWidth(2);
        circleGurgaon = googleMap.addCircle(gurgaonCircleOptions);
        // distanceBetween writes the distance in metres into distance[0] and the initial bearing
        // into distance[1].
        float[] distance = new float[2];
        Location.distanceBetween(mCurrLocationMarker.getPosition().latitude,
                mCurrLocationMarker.getPosition().longitude,
                circleGurgaon.getCenter().latitude, circleGurgaon.getCenter().longitude, distance);

        // A position exactly on the boundary counts as inside.
        if (distance[0] > circleGurgaon.getRadius()) {
            dialogDoneButtonBooleanList.add(false);
        } else {
            dialogDoneButtonBooleanList.add(true);
        }

        // The list holds a single value, so the loop applies that one result.
        for (int i=0;i<dialogDoneButtonBooleanList.size();i++){
            Boolean boolean_done_button=dialogDoneButtonBooleanList.get(i);
            if (boolean_done_button){
                dialogBoxDoneTextview.setEnabled(true);
                dialogBoxDoneTextview.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_round));
                break;
            }else {
                if (!boolean_done_button){
                    dialogBoxDoneTextview.setBackground(getResources().getDrawable(R.drawable.rectangle_grey));
                    dialogBoxDoneTextview.setEnabled(false);
                }
            }
        }
    }

    /**
     * GET of the visits recorded for today. The date is sent as zero-padded day, month and
     * four-digit year joined in that order (ddMMyyyy). The response goes to OutOfficeDetailAsync,
     * which draws the cards.
     */
    public void OODetailStatusVolly(){
        Date cal = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        String todaysDate = dateFormat.format(cal);
        SimpleDateFormat month_date = new SimpleDateFormat("MM");
        String month_name = month_date.format(cal);
        SimpleDateFormat year_date = new SimpleDateFormat("yyyy");
        String year_name = year_date.format(cal);
        System.out.println("CCCC = "+todaysDate+" "+month_name+" "+year_name);
        String dateTodayString=todaysDate+month_name+year_name;
        serverProgressDialog = ProgressDialog.show(Attendance.this, "", "Please Wait...");
        serverprogressdialogBoolean=true;
        RequestQueue queue = Volley.newRequestQueue(Attendance.this);
        queue.getCache().clear();
        urlOODetailStatus = hostFile.onDutyDetailStatus(empIdDb,dateTodayString,clientIdDb);
        System.out.println("Url "+urlOODetailStatus);
        StringRequest stringRequest=new StringRequest(Request.Method.GET,urlOODetailStatus, response->{
            queue.stop();
            responseFromVollyOODetails=response;
            System.out.println("XXX response= "+responseFromVollyOODetails);
            new OutOfficeDetailAsync().execute();
        }, error -> {
            queue.stop();
            serverProgressDialog.dismiss();
            serverprogressdialogBoolean=false;
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"parse");
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Posts one new visit card per call and chains the next through OnDutyAddAttendanceAsync. E.g.
     * the status returned 2 visits (indices 0 and 1) and the user added one (index 2): the index
     * becomes 2, card 2 is posted, and on success it becomes 3, which equals the list size, so the
     * "Location is saved" alert appears. With no new card the method returns at once.
     */
    public void OnDutyAddAttendanceVolly(){
        // Sends the cards added on this screen one at a time (those from the status are on the server already).
        onDutyCardToSend = Math.max(onDutyCardToSend, OOArraylistToday.size());
        // Nothing new to send, so the flow ends without a message.
        if (onDutyCardToSend >= onDutyVisiTypeStringArrraylist.size()) {
            serverProgressDialog.dismiss();
            return;
        }
        // A final copy is needed to use the index inside getParams; it also pins this request to
        // this card, whatever the field holds when Volley builds the body.
        final int card = onDutyCardToSend;
        // The on-duty coordinates are those chosen on the location-choose map with this card.
        // Without them, latOnDuty and lngOnDuty keep earlier values or null. The dismiss here
        // also needs serverProgressDialog to have been created already.
        LatLng cardLatLng = (LatLng) onDutyLocationTextviewArraylist.get(card).getTag();
        if (cardLatLng!=null){
        latOnDuty=String.valueOf(cardLatLng.latitude);
        lngOnDuty=String.valueOf(cardLatLng.longitude);
        System.out.println("IIIII latkang="+latOnDuty+" lng= "+lngOnDuty);
        }else {
            serverProgressDialog.dismiss();
        }
        // A new progress dialog replaces the field for this card's request;
        // OnDutyAddAttendanceAsync dismisses it before the next card is sent.
        serverProgressDialog = ProgressDialog.show(Attendance.this, "", "Please Wait...");
        serverprogressdialogBoolean=true;
        RequestQueue queue = Volley.newRequestQueue(Attendance.this);
        queue.getCache().clear();
        urlOnDuty = hostFile.addOutOfOffice();
        System.out.println("Url " + urlOnDuty);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlOnDuty, response -> {
            queue.stop();
            responseFromVollyOnDuty = response;
            System.out.println("XXX response= " + responseFromVollyOnDuty);
            new OnDutyAddAttendanceAsync().execute();
        }, error -> {
            queue.stop();
            serverProgressDialog.dismiss();
            serverprogressdialogBoolean=false;
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"parse");
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("EMPID", empIdDb);
                param.put("CLIENTID", clientIdDb);
                // Every value is read from this card's own views at send time; the remark may be
                // empty.
                param.put("LOCATION", onDutyLocationTextviewArraylist.get(card).getText().toString().trim());
                param.put("LATITUDE", latOnDuty);
                param.put("LONGITUDE", lngOnDuty);
                param.put("AGENDA", onDutyAgendaTExtviewArraylist.get(card).getText().toString().trim());
                param.put("CONTACTNO", onDutyContactTextviewArraylist.get(card).getText().toString().trim());
                param.put("REMARKS", onDutyRemarkTextviewArrraylist.get(card).getText().toString().trim());
                param.put("VISITTYPE", onDutyVisiTypeStringArrraylist.get(card));
                // Every card is posted with ISSUBMITTED "N".
                param.put("ISSUBMITTED", "N");
                System.out.println("XXX param = " + param);
                return param;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Parses the MSG of a visit post. On "Success" it moves on to the next card or, after the last
     * one, shows "Location is saved", whose OK finishes the activity. On anything else the chain
     * stops at the failed card; because the index was not advanced, the next tap of done starts
     * again from that card.
     */
    public class OnDutyAddAttendanceAsync extends AsyncTask<Void, Void, Void> {
        String message;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(responseFromVollyOnDuty);
                message = jsonObject.getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if ("Success".equals(message)) {
                serverProgressDialog.dismiss();
                // Pre-increment: the index moves past the posted card before it is compared with
                // the card count.
                if (++onDutyCardToSend < onDutyVisiTypeStringArrraylist.size()) {
                    OnDutyAddAttendanceVolly();
                    return;
                }
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Attendance.this);
                builder1.setTitle("Attendance");
                builder1.setMessage("Location is saved");
                builder1.setCancelable(false);
                builder1.setPositiveButton("OK", (dialog, id) -> { finish();
                });

                Toast.makeText(Attendance.this, "Success", Toast.LENGTH_SHORT).show();

                builder1.show();


            } else {
                serverProgressDialog.dismiss();
                Toast.makeText(Attendance.this, "Sorry for inconvience", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts a check-out at the given location, but only when a check-in row is stored locally. It
     * shows no progress dialog and sets attendanceTypeparam to "checkoutHide", so
     * AddAttendanceAsync ends silently on success; the request itself sends ATTENDANCETYPE
     * "checkout".
     */
    public void automaticCheckOutVolly(Location location){

        if (db.data_exists("checkin_checkout")){
            serverprogressdialogBoolean=false;
            RequestQueue queue = Volley.newRequestQueue(Attendance.this);
            queue.getCache().clear();
            // attendanceTypeparam is shared: until the map dialog or the status restore sets it
            // again, a later top-bar post sends "checkoutHide" as its type.
            attendanceTypeparam="checkoutHide";
            url = hostFile.addAttendance();
            System.out.println("Url " + url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
                queue.stop();
                responseFromVolly = response;
                System.out.println("XXX response= " + responseFromVolly);
                new AddAttendanceAsync().execute();
            }, error -> {
                // Failures still show the error dialog, although the request started without a
                // progress dialog.
                queue.stop();
                serverprogressdialogBoolean = false;
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(Attendance.this, "server_error");
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(Attendance.this, "");
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(Attendance.this, "authentication");
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(Attendance.this, "time_out");
                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(Attendance.this, "network_error");
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(Attendance.this, "parse");
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<>();
                    param.put("EMPID", empIdDb);
                    param.put("ATTENDANCETYPE", "checkout");
                    // Coordinates come from the Location passed in, not from the map fields.
                    param.put("LATITUDE", String.valueOf(location.getLatitude()));
                    param.put("LONGITUDE", String.valueOf(location.getLongitude()));
                    System.out.println("XXX param = " + param);
                    return param;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            stringRequest.setShouldCache(false);
            queue.add(stringRequest);
        }
    }

    /**
     * GET of today's status for this employee and client, called from onCreate. It shows
     * serverProgressDialog, which TodayStatusAsync or the error listener dismisses.
     */
    public void todayAttendanceStatusVolly() {
        serverProgressDialog = ProgressDialog.show(Attendance.this, "", "Please Wait...");
        serverprogressdialogBoolean=true;
        RequestQueue queue = Volley.newRequestQueue(Attendance.this);
        queue.getCache().clear();
        todayStatusUrl = hostFile.attendanceStatusToday(empIdDb, clientIdDb);
        System.out.println("Url " + todayStatusUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, todayStatusUrl, response -> {
            queue.stop();
            responseFromVollyTodayStatus = response;
            System.out.println("XXX response= " + responseFromVollyTodayStatus);
            new TodayStatusAsync().execute();
        }, error -> {
            queue.stop();
            serverProgressDialog.dismiss();
            serverprogressdialogBoolean=false;
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(Attendance.this,"parse");
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Draws a fixed, non-interactive map of the check-in point at zoom 15 in the activity layout
     * and reveals its container once the map is ready; the previous check-in marker is removed
     * first. Called from both the map dialog and the status restore.
     */
    public void checkinMapShow(double locationLatDouble,double locationLngDouble) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.attendance_check_in_map_fragment);
        mapFragment.getMapAsync(googleMap -> {
        LatLng location = new LatLng(locationLatDouble, locationLngDouble);
            if (mCurrLocationMarkercheckinshow != null) {
                mCurrLocationMarkercheckinshow.remove();
            }
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setZoomGesturesEnabled(false);
            checkinMapFragmentLayout.setVisibility(View.VISIBLE);
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {

                }
            });
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(location);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mCurrLocationMarkercheckinshow = googleMap.addMarker(markerOptions);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
        });
    }

    /**
     * Same as checkinMapShow, for the check-out map and its marker.
     */
    public void checkoutMapShow(double locationLatDouble,double locationLngDouble) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.attendance_check_out_map_fragment);
        mapFragment.getMapAsync(googleMap -> {
            LatLng location = new LatLng(locationLatDouble, locationLngDouble);
            if (mCurrLocationMarkercheckoutshow!= null) {
                mCurrLocationMarkercheckoutshow.remove();
            }
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setZoomGesturesEnabled(false);
            checkoutMapFragmentLayout.setVisibility(View.VISIBLE);
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {

                }
            });
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(location);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mCurrLocationMarkercheckoutshow=googleMap.addMarker(markerOptions);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
        });
    }

    /**
     * Starts the LocationFetcher service and, if the contact permissions in permissions are all
     * granted, stops it again right away; otherwise checkPermissions prompts for them and the
     * service is left running from here. It then registers a receiver for "Sendlocationbroadcast"
     * that geocodes the last stored lat and lng and logs the address.
     */
    public void locationFetch() {
        startService(new Intent(this, LocationFetcher.class));
        if (checkPermissions()) {
            stopService(new Intent(this, LocationFetcher.class));
            System.out.println("XXXX manager location Enabled");
        } else {
            System.out.println("XXXX manager location disabled");
        }

        receiver_stopservice = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("manager on recieve");
                try {
                    String Locationstring = getCompleteAddressString(lat, lng);
                    System.out.println("Location_str   " + Locationstring);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerReceiver(receiver_stopservice, new IntentFilter("Sendlocationbroadcast"));
    }

    /**
     * Scales bm to exactly newWidth by newHeight, stretching it if the aspect ratio differs; the
     * height parameter comes before the width. E.g. a 200x100 bitmap with newHeight 50 and
     * newWidth 100 gives both scale factors 0.5 and a 100x50 result.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Reverse-geocodes one result and joins its address lines, each followed by "\n"; e.g. lines
     * "A" and "B" give "A\nB\n". It returns "" with a toast when the geocoder fails or finds
     * nothing: an empty result list throws in get(0) and lands in the catch. Runs synchronously on
     * the calling thread.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");
                // getMaxAddressLineIndex is -1 when the address has no lines, which yields "".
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
     * Registers one geofence centred on the office, keyed "lat-lng"; e.g. 1.5 and 2.25 give
     * "1.5-2.25", so the same point always yields the same id. Without fine location nothing is
     * registered. Transitions go to LocationAlertIntentService, and the result of the add is not
     * acted on.
     */
    private void addLocationAlert(double lat, double lng) {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            String key= lat+"-"+lng;
            Geofence geofence=getGeofence(lat,lng,key);
            GeofencingRequest geofencingRequest=getGeofencingRequest(geofence);
            geofencingClient.addGeofences(geofencingRequest, getGeofencePendingIntent())
                    .addOnCompleteListener(task -> task.isSuccessful())
                    .addOnSuccessListener(aVoid -> {});
        }
    }

    /**
     * Removes the geofences registered with the PendingIntent from getGeofencePendingIntent and
     * toasts the outcome; without fine location it does nothing.
     */
    private void removeLocationAlert() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            geofencingClient.removeGeofences(getGeofencePendingIntent()).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // Geofences removed
                    Toast.makeText(Attendance.this, "TimeService alters have been removed", Toast.LENGTH_SHORT).show();
                } else {
                    // Failed to remove geofences
                    Toast.makeText(Attendance.this, "TimeService alters could not be removed", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Request code 0 and the same explicit intent on every call yield a matching PendingIntent,
     * which is how removal finds what addLocationAlert registered. FLAG_UPDATE_CURRENT keeps one
     * instance and refreshes its extras.
     */
    private PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(Attendance.this, LocationAlertIntentService.class);
        return PendingIntent.getService(Attendance.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * INITIAL_TRIGGER_DWELL makes a device that is already inside when the geofence is added
     * report a dwell once the loitering delay has passed.
     */
    private GeofencingRequest getGeofencingRequest(Geofence geofence) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);
        builder.addGeofence(geofence);
        return builder.build();
    }

    /**
     * A 500 m circle that never expires and reports entry and dwell; dwell fires after 10000 ms,
     * i.e. 10 s, spent inside.
     */
    private Geofence getGeofence(double lat, double lng, String key) {
        return new Geofence.Builder()
                .setRequestId(key)
                .setCircularRegion(lat, lng, GEOFENCE_RADIUS)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                        | Geofence.GEOFENCE_TRANSITION_DWELL)
                .setLoiteringDelay(10000)
                .build();
    }

    /**
     * Disconnects the API client and removes both dialog map fragments if the fragment manager
     * still holds them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        try {

            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.dialogMapViewFragment);
            SupportMapFragment mapViewFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.location_map_view);
            if (mapFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
            if (mapViewFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(mapViewFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides back without calling super, so back never finishes this activity; it opens the
     * home screen instead.
     */
    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(Attendance.this, HomeScreen.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks "Are you sure you are on <option> ?". For "Weekly Off" or "Leave", Yes sets the label,
     * hides check-in, check-out and the card list, and closes both the question and the status
     * dialog; for any other option Yes changes nothing. No only closes the question.
     */
    public void alertDialogSure(Context context, String attendanceOption) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage("Are you sure you are on " + attendanceOption + " ?");
        builder1.setCancelable(true);
        builder1.setPositiveButton(
                "Yes",
                (dialogInterface, id) -> {
                    if (attendanceOption.equals("Weekly Off")) {
                        todaysAttendanceText.setText("Weekly Off");
                        checkInLayout.setVisibility(View.GONE);
                        checkOutLayout.setVisibility(View.GONE);
                        add_field_dynamic_layout.setVisibility(View.GONE);
                        dialog.dismiss();
                        dialogInterface.dismiss();
                    } else if (attendanceOption.equals("Leave")) {
                        todaysAttendanceText.setText("Leave");
                        checkInLayout.setVisibility(View.GONE);
                        checkOutLayout.setVisibility(View.GONE);
                        add_field_dynamic_layout.setVisibility(View.GONE);
                        dialog.dismiss();
                        dialogInterface.dismiss();
                    }
                });

        builder1.setNegativeButton(
                "No",
                (dialogInterface, id) -> dialogInterface.dismiss());

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

}
