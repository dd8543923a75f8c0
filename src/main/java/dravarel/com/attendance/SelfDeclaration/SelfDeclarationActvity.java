/*
 * Lets a logged-in employee photograph two dose certificates, attach a picked date to each and
 * upload them one at a time, and separately post an agreement flag. On start it reads the employee
 * and client ids from the local login table, then asks the server which doses are already on
 * record and hides or disables the matching controls. A certificate tap sets uploadCertificateOne
 * or uploadCertificateTwo and launches the camera, and onActivityResult decodes the photo into
 * certificateBitmap1 or certificateBitmap2 and clears that flag. Each save button uploads only
 * once both its date and its bitmap are present.
 */
package dravarel.com.attendance.SelfDeclaration;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Home.HomeScreen;
import dravarel.com.attendance.Host.AppHelper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.NoticeBoard;
import dravarel.com.attendance.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click listeners, the camera result handler and three
 * Volley callbacks, all of which run on the main thread.
 */
public class SelfDeclarationActvity extends AppCompatActivity {

    TextView certificate_upload, certificate1_upload;
    /**
     * Public DCIM folder and target file used by the camera path below API 28; destination is read
     * again when that camera returns.
     */
    File folder, destination;
    /**
     * Output location handed to the camera below API 28, and read back in the REQUEST_CAMERA
     * branch of onActivityResult.
     */
    Uri imageUri;
    private LinearLayout second_dose_layout, first_dose_layout;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    Button saveFirst, saveSecond;
    // Creating Object of database class
    Database db = new Database();
    // Creating Object of UserTable class
    UserTable userTable = new UserTable();
    /**
     * Filled from the local store in onCreate; empIdDb, clientIdDb and the other copies below stay
     * null when no login row exists.
     */
    LoginData loginData = new LoginData();
    // Creating Object for UserLoginMapper class
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Sent as EMPID in all three server requests.
     */
    String empIdDb;
    String clientIdDb;
    private String empNameDb;
    private String isTL;
    private static final String PHOTOS = "photos";
    /**
     * Content authority passed to FileProvider by captureImage and by the request-code-1 branch of
     * onActivityResult; both must use the same value to resolve the same file.
     */
    private static final String AUTHORITY = "dravarel.com.attendance.fileprovider";
    /**
     * Private file that captureImage tells the camera to write into. It is written to the saved
     * state and restored in onCreate, so the result handler can still find the file after the
     * activity is recreated while the camera is in front.
     */
    private File output = null;
    /**
     * Used both as the permission request code and as the request code of the camera launched
     * below API 28; captureImage uses request code 1 instead, and onActivityResult tells the two
     * capture paths apart by that code.
     */
    public static int REQUEST_CAMERA = 11;
    int currentAPIVersion = Build.VERSION.SDK_INT;
    /**
     * Path of the last file written by captureImage, assigned in onActivityResult before the file
     * is read again by path.
     */
    public String send_capture_photo = "group.png";
    TextView select_first_date, select_second_date;
    CheckBox checkbox_agree, first_dose, second_dose;
    /**
     * Hold the ddMMyyyy text last chosen in each date picker; the save buttons read the label text
     * directly.
     */
    private String firstDoseDate, secondDoseDate;
    String appidParam;
    File file;
    String filenameParam;
    private HostFile hostFile = new HostFile();
    /**
     * The single permission that checkPermissionsCamera checks and, if missing, requests.
     */
    String[] permissionsCamera = new String[]{Manifest.permission.CAMERA};
    /**
     * True from a certificate tap until its photo is stored, so onActivityResult knows which slot
     * the picture belongs to; both are kept across recreation.
     */
    boolean uploadCertificateOne = false;
    boolean uploadCertificateTwo = false;
    /**
     * Null until a photo for that dose is captured; the save buttons refuse to upload while their
     * bitmap is null.
     */
    Bitmap certificateBitmap1 = null;
    Bitmap certificateBitmap2 = null;

    /**
     * Restores the pending-capture state, loads the login ids, starts the dose-status request and
     * wires every control. The status request is queued before the views are looked up, but Volley
     * delivers its reply on the main thread after onCreate returns, so the views are assigned by
     * the time the callback touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_declarion_actvity);
        // Only a recreated activity has saved state; a fresh start leaves both flags false and
        // output null.
        if (savedInstanceState != null) {
            uploadCertificateOne = savedInstanceState.getBoolean("uploadCertificateOne");
            uploadCertificateTwo = savedInstanceState.getBoolean("uploadCertificateTwo");
            String savedOutput = savedInstanceState.getString("output");
            if (savedOutput != null) {
                output = new File(savedOutput);
            }
        }
        //Fetching userdata from UserLoggin if already exists
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;
            isTL = loginData.isTl;
            System.out.println("XXXX emp id = " + empIdDb);
            System.out.println("XXXX appidParam = " + appidParam);
        }
        covidCertificateStatus();
        Button save_button = findViewById(R.id.save_button);
        certificate_upload = findViewById(R.id.certificate_upload);
        certificate1_upload = findViewById(R.id.certificate1_upload);
        select_first_date = findViewById(R.id.select_first_date);
        select_second_date = findViewById(R.id.select_second_date);
        // First-certificate capture. If the camera permission is missing, the check asks for it
        // and returns false, so this tap only shows the toast and the user has to tap again once
        // permission is granted.
        certificate_upload.setOnClickListener(view -> {
            if (checkPermissionsCamera() == true) {
                uploadCertificateOne = true;
                // Both certificates use the same fixed file name here; each photo is decoded into
                // its own bitmap as soon as the camera returns, so the later one overwriting the
                // file does not affect the earlier slot.
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ExampleCorp");
                if (!folder.exists()) {
                    folder.mkdir();
                } else {
                    folder.exists();
                }
                destination = new File(folder, "IMG_001" + ".jpg");
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        imageUri = FileProvider.getUriForFile(this,
                                getApplicationContext().getPackageName() + ".provider",
                                destination);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(imageUri);
                        this.sendBroadcast(mediaScanIntent);
                        System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Below API 24 a plain file Uri may still be shared with the camera app.
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        imageUri = Uri.fromFile(destination);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(imageUri);
                        this.sendBroadcast(mediaScanIntent);
                        System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Below API 28 the camera writes to imageUri and returns with REQUEST_CAMERA; from
                // 28 up captureImage writes to a private file and returns with request code 1.
                if (Build.VERSION.SDK_INT < 28) {
                    System.out.println("XXXX image destination = " + destination);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra("android.intent.extra.screenOrientation",
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                } else {
                    captureImage();
                }
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        });
        // Second-certificate capture; same steps as the first, except that it marks
        // uploadCertificateTwo so the result fills certificateBitmap2.
        certificate1_upload.setOnClickListener(view -> {
            if (checkPermissionsCamera() == true) {
                uploadCertificateTwo = true;
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ExampleCorp");
                if (!folder.exists()) {
                    folder.mkdir();
                } else {
                    folder.exists();
                }
                destination = new File(folder, "IMG_001" + ".jpg");
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        imageUri = FileProvider.getUriForFile(this,
                                getApplicationContext().getPackageName() + ".provider",
                                destination);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(imageUri);
                        this.sendBroadcast(mediaScanIntent);
                        System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        imageUri = Uri.fromFile(destination);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(imageUri);
                        this.sendBroadcast(mediaScanIntent);
                        System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (Build.VERSION.SDK_INT < 28) {
                    System.out.println("XXXX image destination = " + destination);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra("android.intent.extra.screenOrientation",
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                } else {
                    captureImage();
                }
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        });
        second_dose_layout = findViewById(R.id.second_dose_layout);
        first_dose_layout = findViewById(R.id.first_dose_layout);
        saveFirst = findViewById(R.id.save_first);
        saveSecond = findViewById(R.id.save_second);
        // Posts the agreement; the button is only visible while the agree box is checked.
        save_button.setOnClickListener(view -> {
            saveselfDeclarationSatus();
        });
        // Opens a date picker set to today's date; the chosen date becomes the label text, which
        // is what saveFirst later sends.
        select_first_date.setOnClickListener(view -> {
            Calendar c = Calendar.getInstance();
            //on below line we are getting
            // our day, month and year.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog1 = new DatePickerDialog(SelfDeclarationActvity.this,
                    (datePicker, year1, month1, dayOfMonth) -> {
                        String day1 = "";
                        if (dayOfMonth < 10) {
                            day1 = "0" + dayOfMonth;
                        } else {
                            day1 = String.valueOf(dayOfMonth);
                        }
                        int getmonth = month1 + 1;
                        String month2 = "";
                        if (getmonth < 10) {
                            month2 = "0" + getmonth;
                        } else {
                            month2 = String.valueOf(getmonth);
                        }
                        select_first_date.setText(day1 + month2 + year1);
                        firstDoseDate = select_first_date.getText().toString().trim();
                        firstDoseDate = firstDoseDate.replaceAll("/", "");
                    }, year, month, day);
            //at last we are calling show to
            // display our date picker dialog.
            datePickerDialog1.show();
        });
        // Same picker and ddMMyyyy format, for the second dose label.
        select_second_date.setOnClickListener(view -> {
            Calendar c = Calendar.getInstance();
            //on below line we are getting
            // our day, month and year.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog1 = new DatePickerDialog(SelfDeclarationActvity.this,
                    (datePicker, year1, month1, dayOfMonth) -> {
                        String day1 = "";
                        if (dayOfMonth < 10) {
                            day1 = "0" + dayOfMonth;
                        } else {
                            day1 = String.valueOf(dayOfMonth);
                        }
                        int getmonth = month1 + 1;
                        String month2 = "";
                        if (getmonth < 10) {
                            month2 = "0" + getmonth;
                        } else {
                            month2 = String.valueOf(getmonth);
                        }
                        select_second_date.setText(day1 + month2 + year1);
                        secondDoseDate = select_second_date.getText().toString().trim();
                        secondDoseDate = secondDoseDate.replaceAll("/", "");
                    }, year, month, day);
            //at last we are calling show to
            // display our date picker dialog.
            datePickerDialog1.show();
        });
        checkbox_agree = findViewById(R.id.checkbox_agree);
        first_dose = findViewById(R.id.checkbox_first_dose);
        second_dose = findViewById(R.id.checkbox_second_dose);
        // Shows the save button only while the agreement box is checked.
        checkbox_agree.setOnClickListener(view -> {
            if (checkbox_agree.isChecked()) {
                save_button.setVisibility(View.VISIBLE);
            }
            if (!checkbox_agree.isChecked()) {
                save_button.setVisibility(View.GONE);
            }
        });
        // The two dose boxes act as a pair: checking one unchecks the other and shows only its own
        // layout. Unchecking a box leaves the layouts as they are.
        first_dose.setOnClickListener(view -> {
            if (first_dose.isChecked()) {
                second_dose.setChecked(false);
                second_dose_layout.setVisibility(View.GONE);
                first_dose_layout.setVisibility(View.VISIBLE);
            }
        });
        second_dose.setOnClickListener(view -> {
            if (second_dose.isChecked()) {
                first_dose.setChecked(false);
                first_dose_layout.setVisibility(View.GONE);
                second_dose_layout.setVisibility(View.VISIBLE);
            }
        });
        // Applies the agreement rule once at startup, for a box that is already checked.
        if (checkbox_agree.isChecked()) {
            save_button.setVisibility(View.VISIBLE);
        }
        // A label still equal to its placeholder text (compared ignoring case) means no date was
        // picked. The date is checked first, then the photo, and only then is the upload sent with
        // flag "1".
        saveFirst.setOnClickListener(view -> {
            String date = select_first_date.getText().toString();
            if (!date.equalsIgnoreCase("date of first dose")) {
                if(certificateBitmap1 !=null) {
                    covidCertificateSave(date, certificateBitmap1, "1");
                }else {
                    Toast.makeText(this, "Please click image of first certificate", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please select date of first dose", Toast.LENGTH_SHORT).show();
            }
        });
        // Same checks for the second dose, uploading certificateBitmap2 with flag "2".
        saveSecond.setOnClickListener(view -> {
            String date = select_second_date.getText().toString();
            if (!date.equalsIgnoreCase("date of second dose")) {
                if(certificateBitmap2 !=null) {
                    covidCertificateSave(date, certificateBitmap2, "2");
                }else {
                    Toast.makeText(this, "Please click image of second certificate", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please select date of second dose", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts EMPID, CLIENTID and ISAGREE=Y behind a progress dialog. An exact "Success" in the msg
     * field opens NoticeBoard and closes this screen; any other msg, or a body that is not JSON,
     * shows a toast.
     */
    public void saveselfDeclarationSatus() {
        try {
            ProgressDialog progressDialog = ProgressDialog.show(SelfDeclarationActvity.this, "", "Please Wait...");
            String url = hostFile.saveCovid19SelfDeclaration();
            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            // The byte array is decoded with the platform default charset.
                            String res = new String(response.data);
                            System.out.println("response = " + res);
                            progressDialog.dismiss();
                            try {
                                JSONObject jo = new JSONObject(res);
                                String msg = jo.getString("msg");
                                if (msg.equals("Success")) {
                                    Intent noticeBoard = new Intent(SelfDeclarationActvity.this, NoticeBoard.class);
                                    startActivity(noticeBoard);
                                    finish();
                                } else {
                                    Toast.makeText(SelfDeclarationActvity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(SelfDeclarationActvity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // Maps the Volley error type to a dialog key. NoConnectionError is a subclass
                    // of NetworkError in Volley, so it has to be tested first to get its own key.
                    // An error of any other type only closes the progress dialog.
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "server_error");
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "");
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "authentication");
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "time_out");
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "network_error");
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "parse");
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("EMPID", empIdDb);
                    params.put("CLIENTID", clientIdDb);
                    params.put("ISAGREE", "Y");
                    System.out.println("Params = " + params);
                    return params;
                }
            };
            // A 60 s timeout with one retry and a backoff multiplier of 1. Volley grows the
            // timeout by timeout × multiplier, so the retry waits up to 120 s, and a slow server
            // can receive the same POST twice.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
            // Keeps Volley from caching the reply, so every call reaches the server.
            volleyMultipartRequest.setShouldCache(false);
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when every permission in permissionsCamera is already granted. Otherwise
     * it asks for the missing ones under REQUEST_CAMERA and returns false right away, without
     * waiting for the user's answer. If the check itself throws, it falls through and returns
     * true.
     */
    private boolean checkPermissionsCamera() {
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

    /**
     * Launches the camera with request code 1. From API 23 up, the photo goes to a new private
     * file and the camera gets a FileProvider Uri that it may write to.
     */
    public void captureImage() {
        if (Build.VERSION.SDK_INT < 23) {
            Intent captureIntent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            captureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            captureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            startActivityForResult(captureIntent, 1);
            Log.e("**cameraCheck1", "true");
        } else {

            // A timestamp down to the second gives each capture its own name under
            // filesDir/photos; a leftover file with the same name is deleted, and otherwise the
            // photos folder is created if needed.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + ".jpg";
            output = new File(new File(getFilesDir(), PHOTOS), imageFileName); // file to save the image
            Log.d("**cameraCheck1", String.valueOf(output));
            Log.e("**cameraCheck1", "false");
            if (output.exists()) {
                output.delete();
            } else {
                output.getParentFile().mkdirs();
            }

            final Intent captureIntent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            final Uri uri = FileProvider
                    .getUriForFile(this, AUTHORITY, output); // content uri of the image file
            captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri); // set the image file
            // How write access to the Uri reaches the camera depends on the API level. From
            // Lollipop the flag alone is enough. On Jelly Bean the flag only takes effect for a
            // Uri carried in ClipData. Older versions get an explicit grant for every activity
            // that can handle the capture intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                captureIntent.setClipData(ClipData.newUri(getContentResolver(), "A photo", uri));
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    final String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            // With no camera app, the exception is only logged; the upload flag stays set until a
            // later result clears it.
            try {
                startActivityForResult(captureIntent, 1);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code 1 comes from captureImage and REQUEST_CAMERA from the pre-28 launch. A
     * cancelled capture matches neither branch, so the flags and bitmaps keep their values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bitmap bitmap;
            Toast.makeText(this, "Camera = " + requestCode, Toast.LENGTH_SHORT).show();
            // This branch reads output back through the same FileProvider authority. It needs
            // output to be non-null, which the saved-state round trip preserves across recreation.
            if (currentAPIVersion >= Build.VERSION_CODES.M) {
                Intent check_intent = new Intent(Intent.ACTION_VIEW);
                Log.d("**cameraCheck2", "" + output);
                Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                        AUTHORITY,
                        output);
                send_capture_photo = String.valueOf(output);
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(inputStream);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                check_intent.setDataAndType(uri, "image/jpeg");
                check_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                file = new File(send_capture_photo);
                String extension_original = file.getAbsolutePath();
                System.out.println("file = " + file);
                filenameParam = file.getName().trim();
                Log.d("***filenameParam", "" + filenameParam);
                // Builds a 20×20 PNG thumbnail of the same file in memory; it is not passed on
                // from here.
                Bitmap bitmapimage = BitmapFactory.decodeFile(send_capture_photo);
                Bitmap thumbImage = ThumbnailUtils.extractThumbnail(bitmapimage, 20, 20);
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                thumbImage.compress(Bitmap.CompressFormat.PNG, 100, bs);
                Log.d("***camera_image_url", "" + extension_original);
                // uploadCertificateOne is checked first. The photo is scaled so that its longer
                // side is 900 px, the tapped control turns green to show that its slot is filled,
                // and the flag is cleared so the next result does not overwrite this slot.
                if(uploadCertificateOne){
                    certificateBitmap1 = getResizedBitmap(bitmap,900);
                    certificate_upload.setBackgroundColor(getResources().getColor(R.color.green_save));
                    uploadCertificateOne =false;
                }
                else if(uploadCertificateTwo){
                    certificateBitmap2 = getResizedBitmap(bitmap,900);
                    certificate1_upload.setBackgroundColor(getResources().getColor(R.color.green_save));
                    uploadCertificateTwo =false;
                }
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            try {
                Toast.makeText(this, "Camera = " + requestCode, Toast.LENGTH_SHORT).show();
                // createNewFile does nothing when the camera has already written the file.
                destination.createNewFile();
                InputStream inputStream = getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                if(uploadCertificateOne) {
                    certificateBitmap1 = getResizedBitmap(bitmap,900);
                    certificate_upload.setBackgroundColor(getResources().getColor(R.color.green_save));
                    uploadCertificateOne =false;
                }else if(uploadCertificateTwo){
                    certificateBitmap2 = getResizedBitmap(bitmap,900);
                    certificate1_upload.setBackgroundColor(getResources().getColor(R.color.green_save));
                    uploadCertificateTwo =false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only the flags and the private output path are saved; onCreate reads back the same three
     * keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("uploadCertificateOne", uploadCertificateOne);
        outState.putBoolean("uploadCertificateTwo", uploadCertificateTwo);
        if (output != null) {
            outState.putString("output", output.getAbsolutePath());
        }
    }

    /**
     * Scales the image so that its longer side equals maxSize and keeps the aspect ratio, which
     * also enlarges smaller images. A 4000×3000 image with maxSize 900 has ratio 1.333, so it
     * becomes 900×675; a 3000×4000 image has ratio 0.75 and becomes 675×900. A square image takes
     * the else branch and becomes 900×900.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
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

    /**
     * Uploads one certificate. flag "1" or "2" picks the field names: EMPID, flag, a fixed
     * file-name field and the dose date as text, plus the JPEG image part. Any other flag leaves
     * both maps empty. A "Success" msg, compared ignoring case, goes to HomeScreen; here a body
     * that cannot be parsed is only logged, with no toast.
     */
    public void covidCertificateSave(String date, Bitmap certificateBitmap, String flag) {
        try {
            ProgressDialog progressDialog = ProgressDialog.show(SelfDeclarationActvity.this, "", "Please Wait...");
            String url = hostFile.saveCovidVaccineReport();
            System.out.println("url mark attd = " + url);
            System.out.println("file name = " + filenameParam);
            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            String res = new String(response.data);
                            progressDialog.dismiss();
                            System.out.println("covidCirtificateSave = " + res);
                            try {
                                JSONObject jo = new JSONObject(res);
                                String msg = jo.getString("msg");
                                if (msg.equalsIgnoreCase("Success")) {
                                    Intent intent = new Intent(SelfDeclarationActvity.this, HomeScreen.class);
                                    startActivity(intent);
                                    finish();
                                    Toast.makeText(SelfDeclarationActvity.this,"Certificate Uploaded",Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(SelfDeclarationActvity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "server_error");
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "");
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "authentication");
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "time_out");
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "network_error");
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "parse");
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The date is sent exactly as the label shows it, ddMMyyyy, because the save
                    // buttons check that it is not the placeholder.
                    if (flag.equalsIgnoreCase("1")) {
                        params.put("EMPID", empIdDb);
                        params.put("flag", flag);
                        params.put("fnCertificateImg1", "IMG1.png");
                        params.put("dosedate1", date);
                    }
                    if (flag.equalsIgnoreCase("2")) {
                        params.put("EMPID", empIdDb);
                        params.put("flag", flag);
                        params.put("fnCertificateImg2", "IMG1.png");
                        params.put("dosedate2", date);
                    }
                    System.out.println("Paramsxxx " + params);
                    return params;
                }

                // The image part is built from the resized bitmap through AppHelper.getfile. If
                // that throws, the map is returned without the image while the text fields are
                // still sent.
                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<String, DataPart>();
                    try {
                        if (flag.equalsIgnoreCase("1")) {
                            params.put("certificateImg1", new DataPart("IMG_002.jpg", AppHelper.getfile(SelfDeclarationActvity.this, certificateBitmap), "image/jpeg"));
                            System.out.println("Params_image=  " + params);
                        }
                        if (flag.equalsIgnoreCase("2")) {
                            params.put("certificateImg2", new DataPart("IMG_002.jpg", AppHelper.getfile(SelfDeclarationActvity.this, certificateBitmap), "image/jpeg"));
                            System.out.println("Params_image=  " + params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // Same retry and cache settings as the agreement request: up to two attempts, the
            // second with a 120 s timeout.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
            volleyMultipartRequest.setShouldCache(false);
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server, by EMPID, which doses are on record and adjusts the controls to match. The
     * reply is a JSON object with status, dose1 and dose2 as "Y" or "N" values.
     */
    public void covidCertificateStatus() {
        try {
            ProgressDialog progressDialog = ProgressDialog.show(SelfDeclarationActvity.this, "", "Please Wait...");
            String url = hostFile.flagCovidVaccineReport();
            System.out.println("url mark attd = " + url);
            System.out.println("file name = " + filenameParam);
            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            String res = new String(response.data);
                            progressDialog.dismiss();
                            System.out.println("covidReportSave = " + res);
                            try {
                                JSONObject jo = new JSONObject(res);
                                // If any of the three keys is missing, getString throws, the
                                // exception is only logged, and the screen keeps its layout
                                // defaults.
                                String status = jo.getString("status");
                                String dose2 = jo.getString("dose2");
                                String dose1 = jo.getString("dose1");
                                // Controls change only when status is "Y"; with dose1 "N" and
                                // dose2 "Y", none of the three branches apply and the layout is
                                // left as it is.
                                if (status.equalsIgnoreCase("Y")) {
                                    // Once dose 1 is recorded, only the second-dose option stays
                                    // visible. With both recorded, the layouts and their buttons
                                    // are disabled, since setEnabled on a LinearLayout does not
                                    // disable its child views.
                                    if (dose1.equalsIgnoreCase("Y")) {
                                        first_dose_layout.setVisibility(View.GONE);
                                        second_dose.setVisibility(View.VISIBLE);
                                        first_dose.setVisibility(View.GONE);
                                    }
                                    if (dose1.equalsIgnoreCase("Y") && dose2.equalsIgnoreCase("Y")) {
                                        second_dose_layout.setEnabled(false);
                                        first_dose_layout.setEnabled(false);
                                        saveFirst.setEnabled(false);
                                        saveSecond.setEnabled(false);
                                        certificate_upload.setEnabled(false);
                                        certificate1_upload.setEnabled(false);
                                        Toast.makeText(SelfDeclarationActvity.this, "You have Already Submitted Both Certificate", Toast.LENGTH_LONG).show();
                                    }
                                    if (dose1.equalsIgnoreCase("N") && dose2.equalsIgnoreCase("N")) {
                                        second_dose.setVisibility(View.GONE);
                                        first_dose.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "server_error");
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "");
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "authentication");
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "time_out");
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "network_error");
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SelfDeclarationActvity.this, "parse");
                    }
                }
            }) {
                // EMPID is the only parameter; with no login row it is sent as null.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("EMPID", empIdDb);
                    System.out.println("Paramsxxx " + params);
                    return params;
                }
            };
            // Same retry policy as the other two requests, so a slow status check can be sent
            // twice.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
            volleyMultipartRequest.setShouldCache(false);
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
