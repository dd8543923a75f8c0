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
    ArrayList<MostThankedEmpDM> dealernameArrayList = new ArrayList<>();
    ArrayList<String> categoryArralist = new ArrayList<>();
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

}
