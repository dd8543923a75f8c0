package dravarel.com.attendance.ISDScreen;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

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
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import dravarel.com.attendance.Host.AppHelper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ISDMainActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback {
    public String send_capture_photo;
    String latParam, lngParam, clientIdDb, empIdDb, attendanceTypeParam, moodParam, filenameParam, visitTypeParam, TYEMPIDparam;
    public int MY_PERMISSIONS_REQUEST_LOCATION;
    private EditText dialog_out_of_office_info_dialog_contact;
    private EditText dialog_out_of_office_info_dialog_sender_contact;
    Boolean senderContact;
    Boolean contact;

    CircleImageView morningPic, eveningPic, meterImageView;
    LinearLayout bottomBarattendanceCircleLayout;
    TextView bottomBarCheckinTimeTextview, bottomBarMorningTextview, bottomBarEveningTextview, bottomBarCheckoutTimeTextview;
    boolean morningPicBoolean, eveningPicBoolean, meterPicBoolean, meterPicEnlargeBoolean;

    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    SupportMapFragment mapFragment;
    String[] permissions;
    Bitmap bm, upload, cargoImage;
    File destination;
    Uri imageUri;
    String[] permissionsCamera;
    String addAttendanceUrl, finalSave;
    File folder;
    ProgressDialog progressDialog;
    HostFile hostFile;
    String addAttendanceresponseFromVolly, ISTYEMPID;
    File file;
    String filePath;
    int REQUEST_CAMERA;
    int currentAPIVersion;
    private File output;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();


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
                        "dravarel.com.attendance.fileprovider",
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
        } else if (requestCode == 111) {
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
                    intent11.putExtra("android.intent.extra.screenOrientation", 1);
                    intent11.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent11.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // ask for the front camera
                    intent11.putExtra("android.intent.extras.CAMERA_FACING", 1);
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
                        // The latitude must exist and must not be the text "null". The
                        // equalsIgnoreCase(null) check is always true, and a null latParam throws
                        // before it is reached.
                        if (!latParam.equalsIgnoreCase("null") && !latParam.equalsIgnoreCase(null)) {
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
                        if (!latParam.equalsIgnoreCase("null") && !latParam.equalsIgnoreCase(null)) {
                            addAttendanceVolly(attendanceTypeParam, remarksParam, " ", latParam, lngParam, moodParam);
                        } else {
                            Toast.makeText(this, "Location is mising please close and punch it again", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    } else if (value.equals("you are on Leave")) {
                        attendanceTypeParam = "leave";
                        if (!latParam.equalsIgnoreCase("null") && !latParam.equalsIgnoreCase(null)) {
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

    private ImageButton cargo_dialog_capture_imageView;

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

}
