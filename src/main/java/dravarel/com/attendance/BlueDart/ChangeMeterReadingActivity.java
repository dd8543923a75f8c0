/*
 * Shows the current morning and evening meter photos and lets the user retake either one with the
 * camera and upload it. A tap on a change button marks which slot is being replaced, checks the
 * camera permission and calls captureImage. On API 23 and up, captureImage points the camera at a
 * new file under the app's internal photos directory through FileProvider and launches with
 * requestCode 1. onActivityResult decodes that file, shows it in the marked slot and sends it
 * through uploadMeterImage as type "M" or "E". A "Success" reply closes the activity. The target
 * file and slot flags survive recreation through onSaveInstanceState and onCreate.
 */
package dravarel.com.attendance.BlueDart;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.squareup.picasso.Picasso;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.Host.AppHelper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChangeMeterReadingActivity extends AppCompatActivity {
    /**
     * morningImage and eveningImage display the photos; the two change views are the tap targets
     * that start a retake.
     */
    ImageView changemorningImage,changeeveningImage,morningImage,eveningImage;
    private ProgressDialog progressDialog;
    InterNetDialogBox interNetDialogBox   =   new InterNetDialogBox();
    Database db     =   new Database();
    LoginData loginData  =   new LoginData();
    LoginDataMapper loginDataMapper  =   new LoginDataMapper();
    /**
     * Filled from the stored login row in onCreate; empIdDb and clientIdDb go into every upload as
     * EMPID and CLIENTID, and stay null when no UserLogin data exists.
     */
    String empIdDb,clientIdDb,dealerIdDb;
    /**
     * Taken from the launching intent and sent as SRNO with each upload.
     */
    private String serial_no;

    /* Image Upload */

    String [] permissionsCamera                 =   {Manifest.permission.CAMERA};
    /**
     * Request code passed to requestPermissions; onActivityResult also matches it as a second
     * result branch.
     */
    int REQUEST_CAMERA               =   0;
    Uri imageUri;
    /**
     * Used in both getUriForFile calls, so the camera's write target and the read in
     * onActivityResult resolve through the same provider.
     */
    private static final String AUTHORITY = "dravarel.com.attendance.fileprovider";
    /**
     * Subdirectory of getFilesDir() that holds captured photos.
     */
    private static final String PHOTOS= "photos";
    String filePath;
    File destination;
    /**
     * A change-button tap sets one of these and clears the other, naming the slot the next camera
     * result fills. The result handler clears it after use, so a later result without a new tap
     * fills nothing.
     */
    boolean morningPicBoolean              =   false;
    boolean eveningPicBoolean              =   false;

    /**
     * Set only by the API 23+ branch of captureImage, and kept across recreation. The requestCode 1
     * result handler passes it to FileProvider, so it must still hold that file when the result arrives.
     */
    private File output = null;

    /**
     * Cached SDK level, compared in onActivityResult to pick the result branch that matches
     * captureImage's API split.
     */
    int currentAPIVersion;

    /**
     * Starts as a bare file name; the requestCode 1 handler overwrites it with the captured file's
     * path.
     */
    public String send_capture_photo    =    "group.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_meter_reading);
        // The camera app runs in front, so this activity may be destroyed and recreated before the
        // result arrives; restoring output and the slot flags lets the handler find both the file
        // and the slot.
        if (savedInstanceState != null) {
            String savedOutput = savedInstanceState.getString("output");
            if (savedOutput != null) output = new File(savedOutput);
            morningPicBoolean = savedInstanceState.getBoolean("morningPicBoolean");
            eveningPicBoolean = savedInstanceState.getBoolean("eveningPicBoolean");
        }

        currentAPIVersion = android.os.Build.VERSION.SDK_INT;
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            dealerIdDb = loginData.dealer_id;
            System.out.println("XXXX emp id = "+empIdDb);
        }
        morningImage          =   findViewById(R.id.morningImage);
        changemorningImage    =   findViewById(R.id.changemorningImage);
        changeeveningImage    =   findViewById(R.id.changeeveningImage);
        eveningImage          =   findViewById(R.id.eveningImage);

        // The intent supplies the two current photo URLs, which Picasso loads into the views, and
        // the serial number that later uploads need.
        Intent intent = getIntent();
        String morning_url = intent.getStringExtra("morning_url");
        String evening_url = intent.getStringExtra("evening_url");
        serial_no          = intent.getStringExtra("serial_no");

        Picasso.get().load(morning_url).into(morningImage);
        Picasso.get().load(evening_url).into(eveningImage);
        // Setting one flag and clearing the other before launch tells onActivityResult which view
        // and upload type ("M" or "E") the new photo belongs to. If the permission is missing,
        // checkPermissionsCamera only requests it and this tap launches nothing.
        changemorningImage.setOnClickListener(v -> { morningPicBoolean = true; eveningPicBoolean = false; if (checkPermissionsCamera()) captureImage(); });
        changeeveningImage.setOnClickListener(v -> { eveningPicBoolean = true; morningPicBoolean = false; if (checkPermissionsCamera()) captureImage(); });
        Button button = findViewById(R.id.save);
        button.setOnClickListener(view -> {
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // output is null until the first API 23+ capture, so the key is written only when there is
        // a file to restore.
        if (output != null) outState.putString("output", output.getAbsolutePath());
        outState.putBoolean("morningPicBoolean", morningPicBoolean);
        outState.putBoolean("eveningPicBoolean", eveningPicBoolean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // captureImage launches with requestCode 1 on every API level, but this branch only acts
         // at API 23 and up, reading the photo the camera wrote into output.
         if(requestCode == 1 && resultCode == RESULT_OK) {
             InputStream inputStream = null;
            Toast.makeText(ChangeMeterReadingActivity.this, "Camera = "+requestCode, Toast.LENGTH_SHORT).show();

                      if (currentAPIVersion >= Build.VERSION_CODES.M)

                          {

                        Log.d("**cameraCheck2",output+"");

                        // Translates a File path into a Uri that the content resolver can read.
                        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, output);

                        send_capture_photo = String.valueOf(output);
                        try {
                            // If opening fails, inputStream stays null and decodeStream returns
                            // null. A null bitmap still goes to uploadMeterImage, and the upload then
                            // carries no image part.
                            inputStream = getContentResolver().openInputStream(uri);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Decodes the file at full resolution, with no sampling.
                        Bitmap mapImg = BitmapFactory.decodeStream(inputStream);
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                            // The morning flag is checked first. The flag is cleared once used, so
                            // a tap must choose the slot again before the next capture is
                            // uploaded.
                            if(morningPicBoolean){
                                morningImage.setImageBitmap(mapImg);
                                uploadMeterImage("M",mapImg);
                                morningPicBoolean = false;
                            } else
                                if(eveningPicBoolean){
                                eveningImage.setImageBitmap(mapImg);
                                uploadMeterImage("E",mapImg);
                                eveningPicBoolean = false;
                            }
            }
        }
        else if(requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            try {
                Toast.makeText(ChangeMeterReadingActivity.this, "Camera = "+requestCode, Toast.LENGTH_SHORT).show();

                destination.createNewFile();
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                if(morningPicBoolean){
                    morningImage.setImageBitmap(bitmap);
                    morningPicBoolean = false;
                } else
                if(eveningPicBoolean){
                    eveningImage.setImageBitmap(bitmap);
                    eveningPicBoolean = false;

                  }

            }
            catch (Exception e) {
                e.printStackTrace();

            }
          }

        }


    /**
     * On API 23 and up, creates a timestamped file under getFilesDir()/photos, stores it in output
     * and passes its FileProvider Uri as EXTRA_OUTPUT so the camera writes the full photo there.
     * Below 23 it sends only extras asking for the front camera. Both paths use requestCode 1.
     */
    public void captureImage() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra( "android.intent.extras.CAMERA_FACING", 1 );
            cameraIntent.putExtra( "android.intent.extras.LENS_FACING_FRONT", 1 );
            cameraIntent.putExtra( "android.intent.extra.USE_FRONT_CAMERA" , true);

            startActivityForResult(cameraIntent, 1);
            Log.e("**cameraCheck1","true");
        } else {

            // yyyyMMdd_HHmmss has one-second resolution, so two captures in the same second get
            // the same name; the exists check below deletes the earlier file before it is reused.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String filename = "JPEG_" + timeStampFormat.format(new Date()) + ".jpg";
            output = new File(new File(getFilesDir(), PHOTOS), filename);
            Log.d("**cameraCheck1",output+"");
            Log.e("**cameraCheck1","false");

            // An existing file is removed so the camera writes a fresh one; otherwise the parent
            // photos directory is created, since the camera cannot write into a missing directory.
            if (output.exists()) {
                output.delete();
            } else {
                output.getParentFile().mkdirs();
            }

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Translates a File path into a Uri receivable by an external camera application.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AUTHORITY, output);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            // The camera application must be granted write permission on the Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // to provides a path to a file held by a FileProvider.
                ClipData clip = ClipData.newUri(getContentResolver(), "A photo", uri);
                cameraIntent.setClipData(clip);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                // assign permissions to the activities which can handle the intent
                List<ResolveInfo> resolvedIntentActivities = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // Grants write access to every app that can answer the capture intent, since no
                // grant travels with the intent on this path.
                for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                    String packageName = resolvedIntentInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            // With no app to handle the capture intent, the exception is swallowed, so the tap
            // does nothing and no result arrives.
            try {
                startActivityForResult(cameraIntent, 1);
            } catch (ActivityNotFoundException e) {
            }
        }
    }



    /**
     * Returns true only when every permission in permissionsCamera is already granted; otherwise
     * it requests the missing ones under REQUEST_CAMERA and returns false. An exception while
     * checking also ends in true.
     */
    private boolean checkPermissionsCamera(){
        try {
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissionsCamera) {
                if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CAMERA);
                return false;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Posts one multipart form to the URL from HostFile: text fields from the login row, serial_no
     * and type, plus the bitmap as IMGMETER when it is not null. A progress dialog covers the
     * screen until the response or error arrives. When the reply's MSG equals "Success", ignoring
     * case, it shows a toast and finishes the activity.
     */
    public void uploadMeterImage(String type,Bitmap bitmap) {
                try {
                    HostFile hostFile   = new HostFile();
                    // progressDialog is a field, so each upload replaces the reference; both
                    // callbacks dismiss whichever dialog is stored there.
                    progressDialog = ProgressDialog.show(ChangeMeterReadingActivity.this, "", "Please Wait...");
                    String url = hostFile.caa_saveMorningEveningImgBlueDartMeter();
                    VolleyMultipartRequest volleyMultipartRequest= new VolleyMultipartRequest(Request.Method.POST, url, response -> {
                       String resultResponse = new String(response.data);

                       System.out.println("response = "+resultResponse);
                        progressDialog.dismiss();
                        try {
                            // Any other MSG value leaves the screen open with the dialog
                            // dismissed; a body that isn't JSON or lacks MSG shows the "parse"
                            // dialog.
                            JSONObject result                       = new JSONObject(resultResponse);
                            String message                          = result.getString("MSG");
                            if (message.equalsIgnoreCase("Success")) {

                                progressDialog.dismiss();
                                Toast.makeText(ChangeMeterReadingActivity.this, "Saved !!", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            interNetDialogBox.internetDialogBox(ChangeMeterReadingActivity.this,"parse");
                        }
                    }, error -> {
                        progressDialog.dismiss();
                        // NoConnectionError extends NetworkError, so it must be tested before the
                        // NetworkError branch, or it would show the "network_error" dialog
                        // instead. An error matching none of these only dismisses the progress
                        // dialog.
                        if (error instanceof ServerError) {
                            error.printStackTrace();
                            // Error message
                            interNetDialogBox.internetDialogBox(ChangeMeterReadingActivity.this,"server_error");
                        }
                        else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            // Error message
                            interNetDialogBox.internetDialogBox(ChangeMeterReadingActivity.this,"");
                        }
                        else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            // Error message
                            interNetDialogBox.internetDialogBox(ChangeMeterReadingActivity.this,"authentication");
                        }
                        else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            // Error message
                            interNetDialogBox.internetDialogBox(ChangeMeterReadingActivity.this,"time_out");
                        }
                        else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            // Error message
                            interNetDialogBox.internetDialogBox(ChangeMeterReadingActivity.this,"network_error");
                        }
                        else if (error instanceof ParseError) {
                            error.printStackTrace();
                            // Error message
                            interNetDialogBox.internetDialogBox(ChangeMeterReadingActivity.this,"parse");
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("EMPID", empIdDb);
                            // Declared even when bitmap is null and no image part is sent.
                            params.put("FNIMGMETER", "meterImage.jpg");
                            params.put("CLIENTID", clientIdDb);
                            params.put("SRNO", serial_no);
                            params.put("TYPE", type);
                            System.out.println("chnageImage = "+params);
                            return params;
                        }

                        @Override
                        protected Map<String, DataPart> getByteData() {
                            Map<String, DataPart> params = new HashMap<>();
                            try {
                                if(bitmap!=null) {
                                    // The part carries the file name that FNIMGMETER declares.
                                    params.put("IMGMETER", new DataPart("meterImage.jpg", AppHelper.getfile(ChangeMeterReadingActivity.this, bitmap), "image/jpeg"));
                                    System.out.println("Params image= "+params);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return params;
                        }
                    };
                    // DefaultRetryPolicy(60000, 1, 1): the first try waits 60 s; after a timeout
                    // one retry follows, its timeout grown by timeout × multiplier to 120 s. A
                    // slow server can therefore take about 3 minutes before the error callback
                    // runs.
                    int socketTimeout = 60000;// 60 seconds
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
                    volleyMultipartRequest.setRetryPolicy(policy);
                    // Keeps this upload out of Volley's cache, so its response is neither served
                    // from nor stored in it.
                    volleyMultipartRequest.setShouldCache(false);
                    VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
                }catch (Exception e){
                    e.printStackTrace();
                }


    }

}
