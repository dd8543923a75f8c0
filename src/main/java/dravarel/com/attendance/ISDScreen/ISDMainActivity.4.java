package dravarel.com.attendance.ISDScreen;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;
import dravarel.com.attendance.R;
import java.util.ArrayList;

/**
 * Attendance map screen. Shows the user's position against a per-client circle and collects
 * details for out-of-office entries. The location fields are written from callbacks, so googleMap
 * has to be set before any location update arrives.
 */
public class ISDMainActivity extends AppCompatActivity
        implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback {

    public int MY_PERMISSIONS_REQUEST_LOCATION;
    double circleLatDbdouble, circleLngDbdouble;
    Circle circleGurgaon;
    Boolean senderContact, contact;
    ArrayList<Boolean> dialogDoneButtonBooleanList;
    String attendanceTypeForDoneButton, radiobuttionStringValue;
    Dialog dialogOutOfficeInfo;
    private EditText dialog_out_of_office_info_dialog_location, dialog_out_of_office_info_dialog_agenda, dialog_out_of_office_info_dialog_sender_name,
            dialog_out_of_office_info_dialog_sender_contact, dialog_out_of_office_info_dialog_contact, dialog_out_of_office_info_dialog_remark;
    private String dialog_out_of_office_info_dialog_locationString, dialog_out_of_office_info_dialog_agendaString,
            dialog_out_of_office_info_dialog_senderNameString, dialog_out_of_office_info_dialog_senderContactString,
            dialog_out_of_office_info_dialog_remarkString;
    private String dialog_out_of_office_info_dialog_contactString;
    LinearLayout bottomBarSaveButton, bottomBarattendanceCircleLayout;
    LinearLayout attendanceCircleColorLayout;
    int circledistance;
    GoogleMap googleMap;


    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;

    ProgressDialog progressDialog;
    Marker mCurrLocationMarker;
    String locationParam, agendaParam, contactNoParam, sender_name, sender_contact, remarkParam, latParam, lngParam;
    String clientIdDb, locationString;
    TextView locationTextview;
    String isTL;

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
                        // both pickers use request code 111.
                        senderContact = true;
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, 111);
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
                        startActivityForResult(intent, 111);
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

            } else if (requestCode == 111) {
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
                }
            } else {
                finish();
            }
        }
    }
}
