/*
 * Shows one day's in-office attendance: check-in and check-out times, each with a small fixed map
 * and a reverse-geocoded address, plus a row for asking a team lead to regularise a half or late
 * day. onCreateView reads the day and attendance type from the fragment arguments and the employee
 * and client ids from the stored login record. It then sends two GET requests back to back, one
 * for the day's status and one for existing approval records. Each Volley reply is stored in a
 * field and parsed by an AsyncTask, whose onPostExecute updates the views on the main thread. The
 * regularise dialog collects a reason and one category and posts them; the reply's MSG decides the
 * toast and whether the row is hidden. Several progress dialogs can be open at once, and each is
 * closed by whichever callback reaches it first, so the dialog fields are shared across these
 * flows.
 */
package dravarel.com.attendance.AttendanceDetailsScrenn;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the Play services connection and location callbacks, but their bodies below are
 * empty; all data arrives through Volley requests and the AsyncTasks declared in this class.
 */
public class FragmentInOffice extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    //All declearations
    private LinearLayout mainLayout, checkInLayout, checkOutLayout, regulariseLinearLayout;
    /**
     * Gets its background colour from the attendance type in onCreateView: late, present and half
     * each have their own colour, and any other value keeps the layout's default.
     */
    LinearLayout topBarLinearLayout;
    /**
     * The back image triggers the activity's back handling; the done image only shows a toast.
     */
    public ImageView topBarbackImage, topBarDoneImage;
    private TextView checkin_time_textview, checkout_time_textview, checkin_location_textview, checkout_location_textview;

    /**
     * Both map fragments are nested in this fragment's layout, so they are looked up through the
     * child fragment manager rather than the activity's manager.
     */
    SupportMapFragment mapFragmentCheckIn, mapFragmentCheckOut;

    /**
     * progressDialog is the page-level spinner opened in onCreateView. serverProgressDialog is
     * reassigned by both presentInOfficeStatusVollyRequest and sendTLApprovalVolly, so it always
     * refers to the most recently opened of those two spinners.
     */
    ProgressDialog progressDialog, serverProgressDialog;
    /**
     * Used for error dialogs in the regularise POST and the approval status flows; the day-status
     * flow shows toasts instead.
     */
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();

    /**
     * Display-only pieces of the date, combined into the header text.
     */
    String bundleDayString, bundledateString, bundlemonthString;

    Dialog regularisedDialog;
    RadioButton leaveRadioButton, officeDutyRadioButton, officeTourRadioButton, otherRadioButton;

    RadioButton weekOffRadioButton, marketCloseRadioButton, trainingRadioButton;

    EditText reasonEdittext;
    Button saveButton;

    /**
     * Receives one entry for each STATUS "A" reply. Nothing in this class clears it, so
     * onPostExecute walks every entry it holds.
     */
    ArrayList<AttendanceDetailsCheckInDatamodel> arrayList = new ArrayList<>();

    /**
     * Carries the raw reply from the Volley callback to PresentInOfficeStatusAsync, because that
     * task is started with no parameters.
     */
    String presentInOfficestatusVollyResponse;

    /**
     * Written in onPostExecute from the list entries; after the loop they hold the last entry's
     * values.
     */
    String checkinTime, checkoutTime;
    Double checkInlat, checkInlng;
    Double checkOutlat, checkOutlng;

    /**
     * The map-ready callbacks read these fields when they run, not when getMapAsync is called, so
     * they see whatever values were last assigned.
     */
    LatLng checkinLatLng, checkoutLatLng;
    GoogleMap checkinGoogleMap, checkoutGooleMap;

    String checkinLocationString, checkoutLocationString;

    /**
     * Matched exactly against "Late", "present" and "half"; it picks the top bar colour and
     * whether the regularise row may be shown.
     */
    String bundleAttendanceTypeString;

    /**
     * The leave type is set by the radio button click handlers and the reason by the save handler;
     * getParams reads both when the POST body is built.
     */
    String leaveTypeParamSendApproval, reasonParamSendApproval, urlSendTLApproval;

    String sendTLApprovalVollyresponse;

    /**
     * The date in the form sent to the server (argument "dateParam"), used by all three requests,
     * as opposed to the display pieces above.
     */
    String bundledateParamString;

    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    /**
     * Filled only when a login record exists; otherwise both stay null.
     */
    String empIdDb, clientidDb;

    HostFile hostFile = new HostFile();
    String presentInOfficeStatusUrl;

    String urlgetApproval, getApprovalVollyresponse;

    /**
     * Spinner for the approval status request only, closed by its error handler or by
     * GetApprovalStatusAsync.
     */
    ProgressDialog getstatusProgress;

    /**
     * Gets one object per TLATTDLIST item from each approval status reply.
     */
    ArrayList<GetApprovalStatusDataObject> getApprovalList = new ArrayList<>();

    /**
     * Builds the view, decides the header colour and whether the regularise row may appear, opens
     * the page spinner, then starts the status and approval requests. The arguments bundle must be
     * present, and "attendancetype" must be non-null, because a switch on a null String throws a
     * NullPointerException.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.attendance_details_inoffice_layout, container, false);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.attendance_detail_inoffice_main_linear_layout);
        topBarLinearLayout = (LinearLayout) rootView.findViewById(R.id.attendance_detail_inoffice_top_bar_linear_layout);
        topBarbackImage = (ImageView) rootView.findViewById(R.id.attendance_detail_inoffice_top_bar_linear_layout_back);
        topBarDoneImage = (ImageView) rootView.findViewById(R.id.attendance_detail_inoffice_top_bar_linear_layout_done);
        TextView dayDateTextView = (TextView) rootView.findViewById(R.id.attendance_details_inoffice_day_date_textview);
        checkInLayout = (LinearLayout) rootView.findViewById(R.id.attendance_details_inoffice_check_in_layout);
        checkOutLayout = (LinearLayout) rootView.findViewById(R.id.attendance_details_inoffice_check_out_layout);
        checkin_time_textview = (TextView) rootView.findViewById(R.id.attendance_details_inoffice_checkin_time_textview);
        checkout_time_textview = (TextView) rootView.findViewById(R.id.attendance_details_inoffice_checkout_time_textview);
        checkin_location_textview = (TextView) rootView.findViewById(R.id.attendance_details_inoffice_check_in_location_textview);
        checkout_location_textview = (TextView) rootView.findViewById(R.id.attendance_details_inoffice_check_out_location_textview);
        regulariseLinearLayout = (LinearLayout) rootView.findViewById(R.id.attendance_details_inoffice_regularise_linear_layout);
        TextView regulariseButton = (TextView) rootView.findViewById(R.id.attendance_details_inoffice_regularise_button);

        // Kept hidden until a status reply with STATUS "A" arrives; any other reply leaves the
        // page empty apart from the header and the regularise row.
        mainLayout.setVisibility(View.GONE);

        bundledateParamString = getArguments().getString("dateParam");
        bundledateString = getArguments().getString("date");
        bundleDayString = getArguments().getString("day");
        bundlemonthString = getArguments().getString("month");
        bundleAttendanceTypeString = getArguments().getString("attendancetype");

        System.out.println("XXXX attetype in inoffice fragment = " + bundledateParamString);

        // Only the top bar colour is chosen here; visibility of the regularise row is settled by
        // the client id check below.
        switch (bundleAttendanceTypeString) {
            case "Late":
                topBarLinearLayout.setBackgroundColor(requireActivity().getResources().getColor(R.color.late_color));
                break;
            case "present":
                topBarLinearLayout.setBackgroundColor(requireActivity().getResources().getColor(R.color.present_color));
                break;
            case "half":
                topBarLinearLayout.setBackgroundColor(requireActivity().getResources().getColor(R.color.leave_color));
                break;
        }

        // Starts the row hidden; the client id check further down gives the final visibility.
        if (bundleAttendanceTypeString.equals("half") || bundleAttendanceTypeString.equals("Late")) {
            regulariseLinearLayout.setVisibility(View.GONE);
        } else {
            regulariseLinearLayout.setVisibility(View.GONE);
        }

        // The login lookup also supplies the ids that every request URL and the POST body need.
        // The client id comparison just below calls equalsIgnoreCase on clientidDb, so a stored
        // login record is expected here.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientidDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        // These client ids hide the regularise row; the others offer it for half and late days.
        if (clientidDb.equalsIgnoreCase("120") || clientidDb.equalsIgnoreCase("146") || clientidDb.equalsIgnoreCase("144") ||
                clientidDb.equalsIgnoreCase("154") || clientidDb.equalsIgnoreCase("152")) {
            regulariseLinearLayout.setVisibility(View.GONE);
        } else {
            if (bundleAttendanceTypeString.equals("half") || bundleAttendanceTypeString.equals("Late")) {
                regulariseLinearLayout.setVisibility(View.VISIBLE);
            } else {
                regulariseLinearLayout.setVisibility(View.GONE);
            }
        }

        // The dialog is built new on every tap, so its radio state and reason text do not carry
        // over from an earlier opening.
        regulariseButton.setOnClickListener(v -> {
            regularisedAttendanceDialog();
        });

        topBarbackImage.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });

        topBarDoneImage.setOnClickListener(v -> {
            Toast.makeText(getActivity(), "Working...", Toast.LENGTH_SHORT).show();
        });

        // Has no title, and neither a back press nor a touch outside closes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // This dialog is not cancelable. It is closed only by a map finishing its load, by
        // GetApprovalStatusAsync or by the approval status request failing.
        progressDialog.show();

        // Each lookup returns null when the inflated layout holds no fragment with that id.
        mapFragmentCheckIn = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.attendance_details_inoffice_check_in_map_fragment);
        mapFragmentCheckOut = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.attendance_details_inoffice_check_out_map_fragment);

        //setting the date
        dayDateTextView.setText(bundledateString + " " + bundlemonthString + " ," + bundleDayString);

        // Both requests run on separate queues at the same time, so either reply may be handled
        // first. Each request opens its own spinner on top of progressDialog.
        presentInOfficeStatusVollyRequest();
        getApprovalStatusVolly();

        return rootView;
    }

    /**
     * Fetches the day's attendance record for this employee, date and client, and hands the raw
     * reply to PresentInOfficeStatusAsync. On failure it closes its own spinner and shows a toast,
     * leaving the main layout hidden.
     */
    public void presentInOfficeStatusVollyRequest() {
        serverProgressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
        // A new queue is made for each call and stopped in both callbacks, so it serves exactly
        // this one request.
        RequestQueue requestQueue = Volley.newRequestQueue(requireActivity());
        requestQueue.getCache().clear();

        presentInOfficeStatusUrl = hostFile.dateWiseAttendanceStatusPresent(empIdDb, bundledateParamString, clientidDb);
        System.out.println("Url " + presentInOfficeStatusUrl);

        // Volley delivers this callback on the main thread; the JSON parsing is moved to the
        // AsyncTask.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, presentInOfficeStatusUrl, response -> {
            requestQueue.stop();
            presentInOfficestatusVollyResponse = response;
            System.out.println("XXX response= " + response);
            new PresentInOfficeStatusAsync().execute();
        }, error -> {
            // NoConnectionError is a subclass of NetworkError in Volley, so it has to be tested
            // before NetworkError to get its own message. An error of any other class closes the
            // spinner with no toast.
            requestQueue.stop();
            serverProgressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "No Connection", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Auth failure", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Time out", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(getActivity(), "Parse error", Toast.LENGTH_SHORT).show();
            }
        });

        //Adding StringRequest and set retry policy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each attempt has a 30000 ms timeout, with Volley's default retry count and backoff
        // multiplier. Turning caching off and clearing the cache means every opening of the page
        // fetches fresh data.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Reverse-geocodes one point to a single address, joining all its lines with a newline after
     * each; for example, lines "A" and "B" give "A\nB\n". On any failure it shows a "No Address
     * Found" toast and returns "".
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            // Asks for at most one result. An empty list makes get(0) throw, which the catch below
            // turns into the toast and an empty string.
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // getMaxAddressLineIndex is the index of the last line, not a count, hence the <=
                // bound; it is -1 for an address with no lines, so the loop adds nothing.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
                Log.w("My Current = ", strReturnedAddress.toString());
            } else {
                Toast.makeText(getActivity(), "No Address Found", Toast.LENGTH_SHORT).show();
                Log.w("My Current = ", "No Address returned!");
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No Address Found", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.w("My Current = ", "Canont get Address!");
        }
        return strAdd;
    }

    /**
     * Parses the day-status reply off the main thread, then fills the views. Times and coordinates
     * arrive as strings and are turned into numbers only when a map is drawn.
     */
    public class PresentInOfficeStatusAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Instance fields of this task; any that are not reached before a parse exception stay
         * null.
         */
        String status, inTime, outTime, inLat, inLng, outLat, outLng, attendanceType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                // getString throws JSONException when a key is missing; the catch logs it and adds
                // no entry, so a partial record never reaches the list.
                JSONObject jsonObject = new JSONObject(presentInOfficestatusVollyResponse);
                status = jsonObject.getString("STATUS");
                // Only an "A" status reads the other seven keys.
                if (status.equals("A")) {
                    inTime = jsonObject.getString("IN_TIME").trim();
                    outTime = jsonObject.getString("OUT_TIME").trim();
                    inLat = jsonObject.getString("IN_LATITUDE").trim();
                    inLng = jsonObject.getString("IN_LONGITUDE").trim();
                    outLat = jsonObject.getString("OUT_LATITUDE").trim();
                    outLng = jsonObject.getString("OUT_LONGITUDE").trim();
                    attendanceType = jsonObject.getString("ATTENDANCETYPE").trim();

                    arrayList.add(new AttendanceDetailsCheckInDatamodel(inTime, outTime, inLat, inLng, outLat, outLng, attendanceType));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closed before the branch so the spinner goes away for every status. The repeat calls
            // in the branches do nothing more, since dismissing a closed dialog has no effect.
            serverProgressDialog.dismiss();
            // Only STATUS "A" reveals the main layout and fills in the times and maps. "N" shows a
            // toast and leaves it hidden. Any other value, or a reply with no readable STATUS, also
            // leaves it hidden, with no message.
            if ("A".equals(status)) {
                serverProgressDialog.dismiss();
                mainLayout.setVisibility(View.VISIBLE);

                // Each entry overwrites the shared time, coordinate and address fields, so the
                // visible result is that of the last entry.
                for (int i = 0; i < arrayList.size(); i++) {

                    checkinTime = arrayList.get(i).getCheckinTime();
                    checkoutTime = arrayList.get(i).getCheckoutTime();

                    // An empty check-in time hides its block and skips coordinate parsing. A
                    // non-empty time requires both coordinates to be decimal strings such as
                    // "12.97", because parseDouble is called on them directly.
                    if (checkinTime.isEmpty()) {
                        System.out.println("VVVV in if checkin isempty");
                        checkInLayout.setVisibility(View.GONE);
                    } else {
                        checkInLayout.setVisibility(View.VISIBLE);
                        System.out.println("VVVV in else checkin isempty");

                        checkInlat = Double.parseDouble(arrayList.get(i).getCheckInlat());
                        checkInlng = Double.parseDouble(arrayList.get(i).getCheckInlng());
                        checkinLatLng = new LatLng(checkInlat, checkInlng);
                        // The address is looked up once here, before the map is ready, so both the
                        // marker title and the location text use the same string.
                        checkinLocationString = getCompleteAddressString(checkInlat, checkInlng);

                        // The callback runs once the map is ready, possibly after this method has
                        // returned.
                        mapFragmentCheckIn.getMapAsync(googleMap -> {
                            checkinGoogleMap = googleMap;
                            // Controls and gestures are turned off so the map acts as a still
                            // preview of the recorded point.
                            checkinGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            checkinGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                            checkinGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                            checkinGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
                            checkinGoogleMap.getUiSettings().setZoomControlsEnabled(false);
                            checkinGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
                            // The "Please wait" dialog from onCreateView closes on whichever comes
                            // first: this map's first full load, the check-out map's load,
                            // GetApprovalStatusAsync finishing, or the approval status request failing.
                            checkinGoogleMap.setOnMapLoadedCallback(() -> progressDialog.dismiss());

                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(checkinLatLng);
                            markerOptions.title(checkinLocationString);
                            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                            checkinGoogleMap.addMarker(markerOptions);
                            // Zoom level 17 gives a street-level view centred on the recorded
                            // point.
                            checkinGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(checkinLatLng, 17));

                            // The check-in time and address are set inside the map callback, so
                            // they appear only once the map is ready, whereas the check-out texts
                            // are set right after getMapAsync is called.
                            checkin_time_textview.setText(checkinTime);
                            checkin_location_textview.setText(checkinLocationString);
                        });
                    }

                    if (checkoutTime.isEmpty()) {
                        System.out.println("VVVV in if checkout isempty");
                        checkOutLayout.setVisibility(View.GONE);
                    } else {
                        checkOutLayout.setVisibility(View.VISIBLE);
                        System.out.println("VVVV in else checkout isempty");

                        checkOutlat = Double.parseDouble(arrayList.get(i).getCheckOutlat());
                        checkOutlng = Double.parseDouble(arrayList.get(i).getCheckOutlng());
                        checkoutLatLng = new LatLng(checkOutlat, checkOutlng);
                        checkoutLocationString = getCompleteAddressString(checkOutlat, checkOutlng);

                        mapFragmentCheckOut.getMapAsync(googleMap -> {
                            checkoutGooleMap = googleMap;
                            checkoutGooleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            checkoutGooleMap.getUiSettings().setMapToolbarEnabled(false);
                            // Turning off all gestures already covers scroll and zoom gestures;
                            // the calls below repeat that for those two.
                            checkoutGooleMap.getUiSettings().setAllGesturesEnabled(false);
                            checkoutGooleMap.getUiSettings().setMyLocationButtonEnabled(false);
                            checkoutGooleMap.getUiSettings().setScrollGesturesEnabled(false);
                            checkoutGooleMap.getUiSettings().setZoomControlsEnabled(false);
                            checkoutGooleMap.getUiSettings().setZoomGesturesEnabled(false);
                            // Either map's first full load may be what closes the page spinner.
                            checkoutGooleMap.setOnMapLoadedCallback(() -> progressDialog.dismiss());

                            MarkerOptions markerOptionsCheckOut = new MarkerOptions();
                            markerOptionsCheckOut.position(checkoutLatLng);
                            markerOptionsCheckOut.title(checkoutLocationString);
                            markerOptionsCheckOut.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                            checkoutGooleMap.addMarker(markerOptionsCheckOut);
                            checkoutGooleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(checkoutLatLng, 17));
                        });
                        // Set outside the callback, so the check-out texts show at once, even
                        // before the map is ready.
                        checkout_location_textview.setText(checkoutLocationString);
                        checkout_time_textview.setText(checkoutTime);
                    }
                }
            } else if ("N".equals(status)) {
                serverProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds and shows the regularise dialog. The option set depends on the client id, and a
     * request is sent only after Save finds a non-empty reason and one checked option.
     */
    public void regularisedAttendanceDialog() {
        regularisedDialog = new Dialog(getActivity());
        regularisedDialog.setContentView(R.layout.regularised_attendance_dialog);

        Window window = regularisedDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Centres the dialog and clears the blur-behind flag, leaving any other window flags as
        // they were.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        // Full screen width, with the height wrapping the content; called after setContentView so
        // the window already holds the layout.
        regularisedDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        leaveRadioButton = (RadioButton) regularisedDialog.findViewById(R.id.add_regularised_dialog_leave_radio_button);
        officeDutyRadioButton = (RadioButton) regularisedDialog.findViewById(R.id.add_regularised_dialog_office_duty_radio_button);
        officeTourRadioButton = (RadioButton) regularisedDialog.findViewById(R.id.add_regularised_dialog_office_tour_radio_button);
        trainingRadioButton = (RadioButton) regularisedDialog.findViewById(R.id.add_regularised_dialog_training_radio_button);
        weekOffRadioButton = (RadioButton) regularisedDialog.findViewById(R.id.add_regularised_dialog_week_off_radio_button);
        marketCloseRadioButton = (RadioButton) regularisedDialog.findViewById(R.id.add_regularised_dialog_market_close_radio_button);
        otherRadioButton = (RadioButton) regularisedDialog.findViewById(R.id.add_regularised_dialog_other_radio_button);
        reasonEdittext = (EditText) regularisedDialog.findViewById(R.id.add_regularised_dialog_reason_edittext_radio_button);
        saveButton = (Button) regularisedDialog.findViewById(R.id.add_regularised_dialog_save_button);

        // Client "146" gets training, week off, market close and other; every other client gets
        // leave, office duty, office tour and other.
        if (clientidDb.equalsIgnoreCase("146")) {
            leaveRadioButton.setVisibility(View.GONE);
            officeDutyRadioButton.setVisibility(View.GONE);
            officeTourRadioButton.setVisibility(View.GONE);
            trainingRadioButton.setVisibility(View.VISIBLE);
            weekOffRadioButton.setVisibility(View.VISIBLE);
            marketCloseRadioButton.setVisibility(View.VISIBLE);
            otherRadioButton.setVisibility(View.VISIBLE);
        } else {
            leaveRadioButton.setVisibility(View.VISIBLE);
            officeDutyRadioButton.setVisibility(View.VISIBLE);
            officeTourRadioButton.setVisibility(View.VISIBLE);
            trainingRadioButton.setVisibility(View.GONE);
            weekOffRadioButton.setVisibility(View.GONE);
            marketCloseRadioButton.setVisibility(View.GONE);
            otherRadioButton.setVisibility(View.VISIBLE);
        }

        // Each handler stores its own server code, checks its own button and unchecks the other
        // six, so at most one option is checked no matter how the buttons are grouped in the
        // layout.
        leaveRadioButton.setOnClickListener(v -> {
            leaveTypeParamSendApproval = "leave";
            leaveRadioButton.setChecked(true);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(false);

            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });

        officeDutyRadioButton.setOnClickListener(v -> {
            // Office duty sends the code "of".
            leaveTypeParamSendApproval = "of";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(true);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(false);

            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });

        officeTourRadioButton.setOnClickListener(v -> {
            // Office tour sends "checkin", the same code that the "other" option sends below, so
            // LEAVETYPE alone is identical for those two choices.
            leaveTypeParamSendApproval = "checkin";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(true);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(false);

            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });

        weekOffRadioButton.setOnClickListener(v -> {
            leaveTypeParamSendApproval = "weekoff";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(true);
            marketCloseRadioButton.setChecked(false);

            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });

        trainingRadioButton.setOnClickListener(v -> {
            leaveTypeParamSendApproval = "training";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(true);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(false);

            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });

        marketCloseRadioButton.setOnClickListener(v -> {
            leaveTypeParamSendApproval = "marketclose";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(true);

            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });

        otherRadioButton.setOnClickListener(v -> {
            // Same code as office tour; only the reason text sets these two requests apart.
            leaveTypeParamSendApproval = "checkin";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(true);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(false);

            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });

        // Checks run in order: an empty reason is rejected first, then the case of no checked
        // option. A reason of only spaces trims to "" and is rejected.
        saveButton.setOnClickListener(v -> {
            reasonParamSendApproval = reasonEdittext.getText().toString().trim();
            boolean leaveCheckBoxCheck = leaveRadioButton.isChecked();
            boolean officeDutyCheckBoxCheck = officeDutyRadioButton.isChecked();
            boolean officeTourCheckBoxCheck = officeTourRadioButton.isChecked();
            boolean otherCheckBoxcheck = otherRadioButton.isChecked();
            boolean weekOffCheckBoxCheck = weekOffRadioButton.isChecked();
            boolean trainingCheckBoxCheck = trainingRadioButton.isChecked();
            boolean marketCloseCheckBoxCheck = marketCloseRadioButton.isChecked();

            if (reasonParamSendApproval.isEmpty()) {
                Toast.makeText(getActivity(), "Please mention your reason", Toast.LENGTH_SHORT).show();
            } else if (!leaveCheckBoxCheck && !officeDutyCheckBoxCheck && !officeTourCheckBoxCheck && !otherCheckBoxcheck &&
                    !weekOffCheckBoxCheck && !trainingCheckBoxCheck && !marketCloseCheckBoxCheck) {
                Toast.makeText(getActivity(), "Please check any option", Toast.LENGTH_SHORT).show();
            } else {
                System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
                // The dialog stays open while the request runs; SendTLApprovalAsync closes it once
                // a reply arrives.
                sendTLApprovalVolly();
            }
        });

        regularisedDialog.show();
    }

    /**
     * Posts a regularise request for this employee and date to the team lead approval endpoint. A
     * failure closes the spinner and shows an error dialog, while the regularise dialog stays open
     * so Save can be tried again.
     */
    public void sendTLApprovalVolly() {
        serverProgressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
        RequestQueue requestQueue = Volley.newRequestQueue(requireActivity());
        requestQueue.getCache().clear();

        // The URL carries no parameters; all the data goes in the form body built by getParams.
        urlSendTLApproval = hostFile.sendTLApprovalFromMember();
        System.out.println("Url " + urlSendTLApproval);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlSendTLApproval, response -> {
            requestQueue.stop();
            sendTLApprovalVollyresponse = response;
            System.out.println("XXX response= " + response);
            new SendTLApprovalAsync().execute();
        }, error -> {
            requestQueue.stop();
            serverProgressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }
        }) {
            // Volley calls this when it builds the POST body, so it sends the field values current
            // at that moment, which the save handler has just set.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID", empIdDb);
                params.put("REASON", reasonParamSendApproval);
                params.put("LEAVETYPE", leaveTypeParamSendApproval);
                params.put("DATE", bundledateParamString);
                // The same "0" is passed as the third argument of getApprovalStatus when fetching
                // approval records.
                params.put("FROMTYPE", "0");
                System.out.println("XXX param = " + params);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the MSG field of the regularise reply and reports the outcome with a toast.
     */
    public class SendTLApprovalAsync extends AsyncTask<Void, Void, Void> {

        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                JSONObject jsonObject = new JSONObject(sendTLApprovalVollyresponse);
                // A reply that is not JSON, or has no MSG key, leaves status null, which
                // onPostExecute treats as failure.
                status = jsonObject.getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The regularise dialog and its spinner close whatever the outcome.
            regularisedDialog.dismiss();
            serverProgressDialog.dismiss();

            // Exact, case-sensitive match; any other value, including null, shows the apology
            // toast and keeps the row visible so the user can try again.
            if ("Success".equals(status)) {
                serverProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Your attendance is sent succesfully for regularization", Toast.LENGTH_SHORT).show();
                // Hides the row after a successful send, so no second request can be made from
                // this page.
                regulariseLinearLayout.setVisibility(View.GONE);
            } else {
                serverProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry for inconvience,We will back to you shortly...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches approval records already filed for this employee and date. On failure it closes its
     * own spinner and the page spinner and shows an error dialog.
     */
    public void getApprovalStatusVolly() {
        getstatusProgress = ProgressDialog.show(getActivity(), "", "Please wait...");
        RequestQueue requestQueue = Volley.newRequestQueue(requireActivity());
        requestQueue.getCache().clear();

        // The third argument "0" matches the FROMTYPE value sent by sendTLApprovalVolly.
        urlgetApproval = hostFile.getApprovalStatus(empIdDb, bundledateParamString, "0");
        System.out.println("Url " + urlgetApproval);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlgetApproval, response -> {
            requestQueue.stop();
            getApprovalVollyresponse = response;
            System.out.println("XXX response= " + response);
            new GetApprovalStatusAsync().execute();
        }, error -> {
            requestQueue.stop();
            getstatusProgress.dismiss();
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the approval records reply and closes the spinners still open from onCreateView.
     */
    public class GetApprovalStatusAsync extends AsyncTask<Void, Void, Void> {

        String status;
        /**
         * Overwritten for each array item, so after the loop they hold the last item's values;
         * with an empty array they stay null.
         */
        String fromtype, approvalDate, empid, srNo, leaveType, reason, tlApproval;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                JSONObject jsonObject = new JSONObject(getApprovalVollyresponse);
                status = jsonObject.getString("STATUS");
                // Only a "Y" status reads TLATTDLIST. A missing array or a missing key in an item
                // throws; items parsed before that point stay in getApprovalList.
                if (status.equals("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("TLATTDLIST");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        fromtype = jsonObject1.getString("FROMTYPE").trim();
                        approvalDate = jsonObject1.getString("APPROVALDATE").trim();
                        empid = jsonObject1.getString("EMPID").trim();
                        srNo = jsonObject1.getString("SRNO").trim();
                        leaveType = jsonObject1.getString("LEAVETYPE").trim();
                        reason = jsonObject1.getString("REASON").trim();
                        tlApproval = jsonObject1.getString("TLAPPROVAL").trim();

                        getApprovalList.add(new GetApprovalStatusDataObject(fromtype, approvalDate, empid, srNo, leaveType, reason, tlApproval));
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
            // Closes the page spinner even if no map has loaded yet.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // serverProgressDialog is always non-null here, because
            // presentInOfficeStatusVollyRequest assigned it before this request was queued. Since
            // it is a shared field, this may close the status spinner while the status request is
            // still running.
            if (serverProgressDialog.isShowing()) {
                serverProgressDialog.dismiss();
            }
            getstatusProgress.dismiss();
            System.out.println("Status = " + status);
            // With a "Y" reply the row ends hidden whether or not the last record has an approval
            // date.
            if ("Y".equals(status)) {
                if (approvalDate == null || approvalDate.isEmpty()) {
                    regulariseLinearLayout.setVisibility(View.GONE);
                } else {
                    regulariseLinearLayout.setVisibility(View.GONE);
                }
            } else {
                // Repeats the earlier dismiss; a closed dialog is unaffected.
                getstatusProgress.dismiss();
            }
        }
    }

    /**
     * This and the next three callbacks satisfy the implemented interfaces; their bodies are
     * empty, so any connection or location events delivered to this fragment are ignored.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
