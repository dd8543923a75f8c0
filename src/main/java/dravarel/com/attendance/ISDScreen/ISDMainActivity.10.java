package dravarel.com.attendance.ISDScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.maps.OnMapReadyCallback;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ISDMainActivity extends AppCompatActivity
        implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener,
        ResultCallback {

    String clientIdDb, empIdDb, empNameDb;
    HostFile hostFile;
    AutoCompleteTextView searchAutoComplete;
    ArrayList<String> categoryArralist;
    TextView mood_meter_content_ans1, mood_meter_content_ans2;
    EditText thanku_remarks_id;
    Button moodOMeterSaveButton;
    LinearLayout most_thanked_lay, emp_name_lay;
    TextView moodOMeterContentTextview;
    Dialog moodOMeterDialog;
    CircleImageView happyMoodCircleImageview, goodMoodCircleImageview, unhappyMoodCircleImageview, sadMoodCircleImageview;
    LinearLayout happyMoodLayout, goodMoodLayout, unhappyMoodLayout, sadMoodLayout;
    String attendanceTypeParam, moodParam, ISTYEMPID, thnakuRemarks;
    Boolean moodSelectionBoolean;
    String ttkStockEntryCheckResponseFromVolly, ttkStockEntryCheckUrl, weekoffStatusresponseFromVolly, weekoffStatusUrl;
    ProgressDialog progressDialog;
    boolean eveningPicBoolean;
    boolean morningPicAtttendanceBoolean;
    int REQUEST_CAMERA;
    File folder;
    File destination;
    Uri imageUri;
    CircleImageView eveningPic;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();

    String totalHrsCompeted;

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

        // Fetches the names that fill categoryArralist; the save check compares against whatever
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
            String matArtType = "no";

            if ((clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")) && morningPicAtttendanceBoolean) {
                System.out.println("xxx bbb" + searchAutoCompleteText);

                // The typed name counts only if it equals an entry of categoryArralist, ignoring
                // case and surrounding spaces of the list entry. For example, "ravi" matches "
                // Ravi ", but "Ravi K" does not match "Ravi".
                for (int j = 0; j < categoryArralist.size(); j++) {
                    if (searchAutoCompleteText.equalsIgnoreCase(categoryArralist.get(j).trim())) {
                        matArtType = "yes";
                        break;
                    } else {
                        matArtType = "no";
                    }
                }

                if (matArtType.equalsIgnoreCase("yes")) {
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

                                    // This branch, for 8 hours or more, runs the same capture
                                    // steps as the Confirm button above without asking first.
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
            ttkStockEntryCheckResponseFromVolly = response;
            System.out.println("XXX response = " + ttkStockEntryCheckResponseFromVolly);

            // The raw response is stored in a field before the task starts, because the task reads
            // it from there and not as a parameter.
            new TtkStockEntryCheckAsync().execute();
        }, error -> {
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
            weekoffStatusresponseFromVolly = response;
            System.out.println("XXX week off response = " + weekoffStatusresponseFromVolly);

            // The response is stored in a field before the task starts, because WeekoffStatusAysnc
            // reads it from there.
            new WeekoffStatusAysnc().execute();

        }, error -> {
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

}
