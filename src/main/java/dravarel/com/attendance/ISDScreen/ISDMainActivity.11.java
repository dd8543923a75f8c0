package dravarel.com.attendance.ISDScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import dravarel.com.attendance.Host.AppHelper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.MISBosePackage.MIS_ISDBose_InvoTodyPKG.LIstMisInvoiceDataObject;
import dravarel.com.attendance.R;
import dravarel.com.attendance.UtilityClass.ZoomableImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISDMainActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ResultCallback {

    String addAttendanceUrl;
    String addAttendanceresponseFromVolly;
    String clientIdDb;
    String dateParam;
    File destination;
    String empIdDb;
    String filenameParam;
    File folder;
    Uri imageUri;
    CircleImageView morningPic;
    ProgressDialog progressDialog;
    private String vehicleResponse;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    int REQUEST_CAMERA;
    boolean morningPicBoolean = false;
    HostFile hostFile;
    String attendanceTypeParam;
    ArrayList<LIstMisInvoiceDataObject> arrayList;
    private File output = null;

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
                output = new File(new File(getFilesDir(), "photos"), fileName);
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
                        "dravarel.com.attendance.fileprovider",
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

    Bitmap cargoImage;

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
        String saveLatLong = hostFile.misBlueDart();
        System.out.println("Url monthly= " + saveLatLong);
        StringRequest request = new StringRequest(Request.Method.POST, saveLatLong,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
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
    private String MMETER;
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

    Dialog outOfOfficeDynamicDialog;


    /**
     * Saves the OTM flag given in save_status. On a "Success" MSG it moves into check-in: client
     * IDs 0, 222 and 5 only need the done button, 146 and 194 call lwdVolly, and every other
     * client opens the front camera.
     */
    public void saveOTMDevice(String save_status) {

        final RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        queue.getCache().clear();
        arrayList.clear();

        String saveLatLong = hostFile.saveOTMDeviceInfo();
        System.out.println("Url monthly= " + saveLatLong);
        StringRequest request = new StringRequest(Request.Method.POST, saveLatLong,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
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

        String saveLatLong = hostFile.checkOTMStatus();
        System.out.println("Url monthly= " + saveLatLong);
        StringRequest request = new StringRequest(Request.Method.POST, saveLatLong,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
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

    String filePath;
}
