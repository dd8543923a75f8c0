/*
 * Opens an attendance detail screen: it reads the place, date and attendance type from the
 * launching intent, makes sure location permission is granted, connects a Google API client and
 * checks that device location settings meet a high-accuracy request. Only once the settings check
 * succeeds, directly or after the user accepts the settings dialog, does it add either the
 * in-office or the out-office fragment with the date values as arguments. Control passes onCreate
 * → checkPermissions → (onRequestPermissionsResult) → onConnected → onResult → (onActivityResult).
 * A permission denial or a declined settings dialog closes the activity.
 */
package dravarel.com.attendance.AttendanceDetailsScrenn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDetails extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {

    /**
     * Shown from onCreate with this activity as its host.
     */
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();

    /**
     * Hold the fragment already attached, if any, so the settings callbacks add each fragment at
     * most once.
     */
    Fragment inofficeFragment , outpfficeFragment;

    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest locationRequest;
    /**
     * Request code for the location settings dialog; onActivityResult handles its result.
     */
    static final int REQUEST_CHECK_SETTINGS =100;
    /**
     * Both location permissions are checked; any not yet granted are requested together.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Launch extras, read once in onCreate and copied into the fragment arguments later.
     */
    String dateIntentHome, dateparamIntentHome,monthIntentFromhome,dayIntentHome, intentFromHome, attendanceType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_details);
        // After a restart the fragment manager may already hold a restored fragment; finding it
        // here keeps the null checks below from adding a second copy.
        inofficeFragment = getSupportFragmentManager().findFragmentById(R.id.attendance_detail_main_screen_fragment);
        // Looked up by the same tag used when the out-office fragment is added.
        outpfficeFragment = getSupportFragmentManager().findFragmentByTag("outofficefragment");

        intentFromHome = getIntent().getStringExtra("place");
        dateparamIntentHome = getIntent().getStringExtra("dateparam");
        dateIntentHome = getIntent().getStringExtra("date");
        monthIntentFromhome = getIntent().getStringExtra("month");
        dayIntentHome = getIntent().getStringExtra("day");
        attendanceType = getIntent().getStringExtra("attendancetype");

        System.out.println("XXXX attetype in atte detail = "+attendanceType);
        interNetDialogBox.internetDialogBox(AttendanceDetails.this,"");

        // Requires the "dateparam" extra to be present. A 7-character value gets one leading zero
        // to reach 8 characters; only one zero is added, so shorter values stay short of 8.
        if (dateparamIntentHome.length() < 8) {
            dateparamIntentHome = "0"+dateparamIntentHome;
        }


        System.out.println("NNNN date = "+dateparamIntentHome);


        // When a permission is missing, the request dialog is shown instead and the client is
        // built in onRequestPermissionsResult.
        if(checkPermissions()){
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            // connect() is asynchronous, so locationRequest below is assigned before onConnected
            // reads it.
            mGoogleApiClient.connect();

            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // 30 * 1000 = 30000 ms between regular updates, with updates accepted as often as
            // every 5000 ms.
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                        mGoogleApiClient = new GoogleApiClient.Builder(this)
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this).build();
                        mGoogleApiClient.connect();


                        locationRequest = LocationRequest.create();
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        locationRequest.setInterval(30 * 1000);
                        locationRequest.setFastestInterval(5 * 1000);
                    }
                }
                // Still Permission not Granted the finish the activity
                else {
                    // Without the permission the location check can never run, so the screen
                    // closes.
                    finish();

                }
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the location settings dialog is handled; other request codes fall
        // through untouched.
        switch (requestCode)
        {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode)
                {
                    // The user switched location on, so the same fragment set-up as a successful
                    // settings check in onResult follows.
                    case Activity.RESULT_OK:
                        Bundle dataParamDate = new Bundle();
                        dataParamDate.putString("dateParam", dateparamIntentHome);
                        dataParamDate.putString("date", dateIntentHome);
                        dataParamDate.putString("month", monthIntentFromhome);
                        dataParamDate.putString("day", dayIntentHome);
                        dataParamDate.putString("attendancetype", attendanceType);
                        // Requires the "place" extra; a value other than "inoffice" or "outoffice"
                        // adds no fragment.
                        if (intentFromHome.equals("inoffice")) {

                            FragmentManager fragmentManagerInoffice = getSupportFragmentManager();
                            // The null check prevents a second in-office fragment when one was
                            // restored or already added.
                            if (inofficeFragment == null) {
                                FragmentTransaction fragmentTransaction = fragmentManagerInoffice.beginTransaction();
                                inofficeFragment = new FragmentInOffice();
                                inofficeFragment.setArguments(dataParamDate);
                                fragmentTransaction.add(R.id.attendance_detail_main_screen_fragment, inofficeFragment);
                                fragmentTransaction.commit();
                            }
                        } else if (intentFromHome.equals("outoffice")) {

                            FragmentManager fragmentManagerOutoffice = getSupportFragmentManager();
                            if (outpfficeFragment == null) {
                                FragmentTransaction fragmentTransaction = fragmentManagerOutoffice.beginTransaction();
                                outpfficeFragment = new FragmentOutOffice();
                                outpfficeFragment.setArguments(dataParamDate);
                                fragmentTransaction.add(R.id.attendance_detail_main_screen_fragment, outpfficeFragment, "outofficefragment");
                                fragmentTransaction.commit();

                            }
                        }



                        break;
                    // Any result other than RESULT_OK, such as the user declining the dialog,
                    // closes the activity.
                    default:
                        finish();
                        break;
                }
                break;
        }
    }



    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs once the client connects; asks whether current device settings can satisfy the
        // high-accuracy request built earlier.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Requests that the resolution dialog be shown whenever settings need changing.
        builder.setAlwaysShow(true);
        PendingResult result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        // The answer is delivered to onResult on this activity.
        result.setResultCallback(this);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onResult(@NonNull Result result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            // Settings already fit, so the chosen fragment is attached right away with the launch
            // values as arguments.
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can initialize location
                // requests here.

                try {
                    // Keys here are what the fragments read; "dateParam" carries the possibly
                    // zero-padded value from onCreate.
                    Bundle dataParamDate = new Bundle();
                    dataParamDate.putString("dateParam", dateparamIntentHome);
                    dataParamDate.putString("date", dateIntentHome);
                    dataParamDate.putString("month", monthIntentFromhome);
                    dataParamDate.putString("day", dayIntentHome);
                    dataParamDate.putString("attendancetype", attendanceType);
                    if (intentFromHome.equals("inoffice")) {

                        FragmentManager fragmentManagerInoffice = getSupportFragmentManager();
                        if (inofficeFragment == null) {
                            FragmentTransaction fragmentTransaction = fragmentManagerInoffice.beginTransaction();
                            inofficeFragment = new FragmentInOffice();
                            inofficeFragment.setArguments(dataParamDate);
                            fragmentTransaction.add(R.id.attendance_detail_main_screen_fragment, inofficeFragment);
                            fragmentTransaction.commit();
                        }
                    } else if (intentFromHome.equals("outoffice")) {

                        FragmentManager fragmentManagerOutoffice = getSupportFragmentManager();
                        if (outpfficeFragment == null) {
                            FragmentTransaction fragmentTransaction = fragmentManagerOutoffice.beginTransaction();
                            outpfficeFragment = new FragmentOutOffice();
                            outpfficeFragment.setArguments(dataParamDate);
                            fragmentTransaction.add(R.id.attendance_detail_main_screen_fragment, outpfficeFragment, "outofficefragment");
                            fragmentTransaction.commit();

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The dialog's outcome returns through onActivityResult with REQUEST_CHECK_SETTINGS.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().

                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            // No fragment is added and the activity stays open with no content fragment.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                break;
        }
    }




    /**
     * Returns true when both location permissions are already granted. Otherwise it requests the
     * missing ones under MY_PERMISSIONS_REQUEST_LOCATION and returns false; for example, with only
     * coarse granted, just fine location is requested.
     */
    private boolean checkPermissions(){
        try {
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (final String p : permissions) {

                int result = ContextCompat.checkSelfPermission(this, p);

                if (result != PackageManager.PERMISSION_GRANTED) {

                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // The list is copied into a correctly sized array because requestPermissions takes
                // a String array.
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST_LOCATION);
                return false;
            }
        }
        catch (Exception e){e.printStackTrace();}
        // Also reached when an exception is caught, so an error while checking counts as granted.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The client exists only if permission was granted at some point, hence the null check.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finish() after the superclass call also ends the activity if the default back handling
        // did not.
        super.onBackPressed();
        finish();
    }
}
