package dravarel.com.attendance.ISDScreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;

import dravarel.com.attendance.R;
import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ISDMainActivity extends AppCompatActivity

        implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback {

    //=================================BlueDart=================================//

    private boolean isSignatured;

    SignaturePad mSignaturePad;

    ImageView cancel_action, signclearImagview;

    CircleImageView meterImageView;
    EditText meterReadingEdittext;
    Button bluedartsaveReadingButton, bluedartcheckVisitButton, skipVisitBtnMeterReading, skipButtonMeterReading;

    LinearLayout bluedartsaveReadingLayout, bluedartcheckVisitLayout;
    Dialog bluedartMeterReading;
    boolean morningPicBoolean ,eveningPicBoolean,meterPicBoolean,meterPicEnlargeBoolean;

    String finalSave,empIdDb,clientIdDb;
    String meterReadingDialogType;

    File folder;
    File destination;
    Uri imageUri;
    int REQUEST_CAMERA;
    Bitmap upload;
    private String MMETER;
    Spinner select_vehicle_spinner;
    ImageView enlargeImagview;
    Dialog enlargeImagviewDialog;
    Dialog outOfOfficeDynamicDialog;
    TextView lastKMTextView;
    private String lastKM;
    String id;






    /**
     * Builds and shows the meter-reading dialog for the given save type. The type is kept in the
     * finalSave field so the save handlers can pass it on, and the value "M" selects the
     * lower-bound-only check. The dialog cannot be closed by back or outside touch, only through
     * its own buttons.
     */
    public void blueDartMeterDialogBox(String finalSave) {

        this.finalSave = finalSave;
        bluedartMeterReading = new Dialog(ISDMainActivity.this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.bluedart_meter_dialog_layout, null);
        bluedartMeterReading.setContentView(view);

        Window dialogWindow = bluedartMeterReading.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dialogWindow.setAttributes(lp);
        bluedartMeterReading.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both are disabled so the user cannot leave without an explicit action. The cancel icon
        // turns cancelable back on just before it dismisses.
        bluedartMeterReading.setCanceledOnTouchOutside(false);
        bluedartMeterReading.setCancelable(false);
        bluedartMeterReading.show();

        mSignaturePad = (SignaturePad) bluedartMeterReading.findViewById(R.id.signature_pad);
        cancel_action = (ImageView) bluedartMeterReading.findViewById(R.id.cancel_action);
        signclearImagview = (ImageView) bluedartMeterReading.findViewById(R.id.bluedart_sign_clear_imageview);
        meterImageView = (CircleImageView) bluedartMeterReading.findViewById(R.id.bd_meter_reading_imageview);
        meterReadingEdittext = (EditText) bluedartMeterReading.findViewById(R.id.bd_meter_reading_edittext);
        select_vehicle_spinner = (Spinner) bluedartMeterReading.findViewById(R.id.select_vehicle_spinner);
        lastKMTextView= (TextView) bluedartMeterReading.findViewById(R.id.lastKM);
        bluedartsaveReadingButton = (Button) bluedartMeterReading.findViewById(R.id.bd_save_meter_reading_button);
        bluedartcheckVisitButton = (Button) bluedartMeterReading.findViewById(R.id.bd_check_visit_button);
        skipVisitBtnMeterReading = (Button) bluedartMeterReading.findViewById(R.id.bd_skip_visit_button);
        skipButtonMeterReading = (Button) bluedartMeterReading.findViewById(R.id.bd_skip_meter_reading_button);
        bluedartsaveReadingLayout = (LinearLayout) bluedartMeterReading.findViewById(R.id.bd_save_meter_reading_layout);
        bluedartcheckVisitLayout = (LinearLayout) bluedartMeterReading.findViewById(R.id.bd_check_visit_layout);

        // The vehicle list is requested with the stored employee and client ids. If that lookup
        // completes later, the spinner may still be empty when a save button is pressed.
        getVehicalList(empIdDb,clientIdDb);

        // lastKM is read as it stands at this moment. If it is null, the label shows "Last KM:
        // null".
        lastKMTextView.setText("Last KM: "+lastKM);

        cancel_action.setOnClickListener(v -> {
            bluedartMeterReading.setCancelable(true);
            bluedartMeterReading.dismiss();
            // Cancelling also closes outOfOfficeDynamicDialog, so that dialog must already exist
            // here or dismiss() on null throws.
            outOfOfficeDynamicDialog.dismiss();
        });
        meterImageView.setOnClickListener(v -> {
            // After a photo exists, this flag switches the tap from capturing to previewing the
            // current bitmap in upload.
            if(meterPicEnlargeBoolean)
            {
                Toast.makeText(ISDMainActivity.this, "OnWorking", Toast.LENGTH_SHORT).show();

                showPreview(upload);
            }
            else {

                meterPicBoolean = true;

                // All capture paths share this one DCIM folder. The leading dot hides it from most
                // gallery apps. mkdir creates only the last level, which is enough because DCIM
                // already exists.
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                if (!folder.exists()) {
                    folder.mkdir();
                } else {
                    folder.exists();
                }
                // Every capture writes to the same file name, so each new photo overwrites the
                // previous one on disk.
                destination = new File(folder, "IMG_001.jpg");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName() + ".provider", destination);
                        // The scan broadcast is sent before the camera runs, so it refers to the
                        // file as it stands then, which may be absent or hold the previous photo.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(imageUri);
                        ISDMainActivity.this.sendBroadcast(intent);
                        System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        imageUri = Uri.fromFile(destination);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(imageUri);
                        ISDMainActivity.this.sendBroadcast(intent);
                        System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Below Android P the system camera app is launched with EXTRA_OUTPUT, so the
                // full-size image goes to destination. On P and later, captureImage() is used
                // instead, and only after checkPermissionsCamera() returns true. If it returns
                // false, nothing is launched from this tap.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    System.out.println("XXXX image destination = " + destination);
                    Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    callCameraApplicationIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // The read grant lets the camera app open imageUri. The front-camera extras
                    // are unofficial hints, and camera apps may ignore them.
                    callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    callCameraApplicationIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    callCameraApplicationIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    callCameraApplicationIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    // The result comes back in onActivityResult under REQUEST_CAMERA. That field
                    // is never assigned in this class, so it keeps the int default of 0.
                    ISDMainActivity.this.startActivityForResult(callCameraApplicationIntent, REQUEST_CAMERA);

                } else {
                    if (checkPermissionsCamera()) {
                        captureImage();
                    }

                }
            }
        });
        // This button starts a capture with eveningPicBoolean set instead of meterPicBoolean. The
        // result handler can use that flag to tell this capture apart from a meter photo.
        skipVisitBtnMeterReading.setOnClickListener(v -> {
            eveningPicBoolean = true;
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
            if (!folder.exists()) {
                folder.mkdir();
            } else {
                folder.exists();
            }
            destination = new File(folder, "IMG_001.jpg");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName() + ".provider", destination);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(intent);
                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    imageUri = Uri.fromFile(destination);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(intent);
                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                System.out.println("XXXX image destination = " + destination);
                Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                callCameraApplicationIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                callCameraApplicationIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                callCameraApplicationIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                ISDMainActivity.this.startActivityForResult(callCameraApplicationIntent, REQUEST_CAMERA);

            } else {
                if (checkPermissionsCamera()) {
                    captureImage();
                }

            }
            // The dialog is dismissed right after the camera is launched, so the dismiss listener
            // clears meterPicEnlargeBoolean before any result arrives.
            bluedartMeterReading.dismiss();
        });
        skipButtonMeterReading.setOnClickListener(v -> {

            // Resetting this flag makes the next tap on the meter image open the camera instead of
            // the preview.
            meterPicEnlargeBoolean=false;
            // Dropping the photo here means the save and check-visit buttons ask for a new meter
            // image until a later capture sets upload again.
            upload=null;

            System.out.println("type in post" + meterReadingDialogType);
            // morningPicBoolean marks this capture for the result handler. It uses the same file
            // and request code as the other capture paths.
            morningPicBoolean = true;

            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
            if (!folder.exists()) {
                folder.mkdir();
            } else {
                folder.exists();
            }
            destination = new File(folder, "IMG_001.jpg");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName() + ".provider", destination);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(intent);
                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    imageUri = Uri.fromFile(destination);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(intent);
                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

                System.out.println("XXXX image destination = " + destination);
                Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                callCameraApplicationIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                callCameraApplicationIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                callCameraApplicationIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                ISDMainActivity.this.startActivityForResult(callCameraApplicationIntent, REQUEST_CAMERA);

            } else {
                if (checkPermissionsCamera()) {
                    captureImage();
                }

            }
            bluedartMeterReading.dismiss();
        });

        signclearImagview.setOnClickListener(v -> mSignaturePad.clear());


        bluedartsaveReadingButton.setOnClickListener(v -> {


            String bdereading = meterReadingEdittext.getText().toString().trim();
            Bitmap bdbitmap = mSignaturePad.getSignatureBitmap();
            String selectedVehicle = select_vehicle_spinner.getSelectedItem().toString();
            // The checks run in a fixed order: meter photo, vehicle, reading text, then signature.
            // Only the first failing check is reported to the user.
            if (upload == null) {
                Toast.makeText(ISDMainActivity.this, "Please Click Meter Image", Toast.LENGTH_SHORT).show();

            } else {
                // The placeholder item is compared without regard to case. The spinner must have a
                // selected item, because getSelectedItem() returning null would make toString()
                // throw.
                if (selectedVehicle.equalsIgnoreCase("Select Vehicle") || selectedVehicle.equalsIgnoreCase("")) {
                    Toast.makeText(ISDMainActivity.this, "Please select vehicle ", Toast.LENGTH_SHORT).show();
                } else {
                    if(bdereading.isEmpty())
                    {
                        Toast.makeText(ISDMainActivity.this, "Please Enter Meter Reading", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        if (!isSignatured) {
                            Toast.makeText(ISDMainActivity.this, "Please do Signature ", Toast.LENGTH_SHORT).show();

                        }
                        else {

                            // When no last reading is known (null or empty), none of the branches
                            // below run. The reading is then never saved and no message is shown.
                            if(lastKM!=null && !lastKM.isEmpty())
                            {
                                // The stored last reading and the typed reading are both parsed as
                                // whole numbers. Text that is not an integer, such as "12.5", or a
                                // value beyond int range makes Integer.parseInt throw a
                                // NumberFormatException inside this click handler.
                                int lastKMVal = Integer.parseInt(lastKM);
                                int currentKMVal = Integer.parseInt(bdereading);

                                // A stored last reading of exactly 0 skips every range check, so
                                // any non-negative reading is saved as is.
                                if(lastKMVal==0)
                                {
                                    saveMeterReadingVolly(bdereading, finalSave, bdbitmap);
                                }
                                else
                                {
                                    // Only the "M" save type enforces a lower bound alone. The
                                    // reading may not go below the last reading, but it has no
                                    // upper limit.
                                    if(finalSave.equalsIgnoreCase("M")) {

                                        if (currentKMVal >= lastKMVal) {

                                            saveMeterReadingVolly(bdereading, finalSave, bdbitmap);
                                        } else {
                                            Toast.makeText(ISDMainActivity.this, "Current meter reading must be equal or greater than last meter reading.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else
                                    {
                                       // plusKmVal only feeds the error message. The check below
                                       // uses the difference, so both give the same upper bound.
                                       // For example, lastKM 1200 allows 1200 to 1500. 1500 is
                                       // accepted and 1501 or 1199 is rejected.
                                       int plusKmVal= lastKMVal + 300;
                                        // Both conditions are needed. The difference test alone
                                        // would accept any reading below the last one, because a
                                        // negative difference is always <= 300.
                                        if (((currentKMVal-lastKMVal) <= 300) && currentKMVal >= lastKMVal) {

                                            saveMeterReadingVolly(bdereading, finalSave, bdbitmap);
                                        } else {
                                            Toast.makeText(ISDMainActivity.this, "Valid meter reading is from " + lastKMVal + " to " + plusKmVal, Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                }

                            }

                        }

                    }

                }
            }

        });

        bluedartcheckVisitButton.setOnClickListener(v -> {

            String bdereading = meterReadingEdittext.getText().toString().trim();
            Bitmap bdbitmap = mSignaturePad.getSignatureBitmap();

            // This handler skips the vehicle check that the save button makes. Only the photo, the
            // reading and the signature are required before the range test.
            if (upload == null) {
                Toast.makeText(ISDMainActivity.this, "Please Click Meter Image", Toast.LENGTH_SHORT).show();

            }else{

                    if(bdereading.isEmpty())
                    {
                        Toast.makeText(ISDMainActivity.this, "Please Enter Meter Reading", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        if (!isSignatured) {
                            Toast.makeText(ISDMainActivity.this, "Please do Signature ", Toast.LENGTH_SHORT).show();

                        }
                        else {
                            Toast.makeText(ISDMainActivity.this, "Meter---" + MMETER, Toast.LENGTH_SHORT).show();

                            if(lastKM!=null && !lastKM.isEmpty())
                            {
                                int lastKMVal = Integer.parseInt(lastKM);
                                int currentKMVal = Integer.parseInt(bdereading);

                                if(lastKMVal==0)
                                {
                                    saveMeterReadingVolly(bdereading, finalSave, bdbitmap);
                                }
                               else {


                                    // This path checks only the upper bound. With lastKM 1200, a
                                    // reading of 1000 gives -200 and passes, while 1501 gives 301
                                    // and is rejected.
                                    if ((currentKMVal - lastKMVal) <= 300) {

                                        saveMeterReadingVolly(bdereading, finalSave, bdbitmap);
                                    } else {
                                        Toast.makeText(ISDMainActivity.this, "Meter reading allowed 300Km or less.", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }


                        }

                    }

            }

        });

        // isSignatured is the only signature gate used by both buttons. It is reset when a new
        // stroke starts and set again only on onSigned. Clearing the pad, either through the clear
        // icon or the library's onClear, sets it back to false.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                isSignatured=false;
                Toast.makeText(ISDMainActivity.this, "Signature Start", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSigned() {
                Toast.makeText(ISDMainActivity.this, "Signature Done", Toast.LENGTH_SHORT).show();
                isSignatured=true;
            }

            @Override
            public void onClear() {
                Toast.makeText(ISDMainActivity.this, "Signature Cleared", Toast.LENGTH_SHORT).show();
                isSignatured=false;
            }
        });
        // This date string is only printed. It is formatted with the device locale in ddMMyyyy
        // form, for example 05032024.
        SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        String ddMMyyyy = simpleDateFormat5.format(new Date());
        System.out.println("date = " + ddMMyyyy);

        // Every dismissal turns preview mode off. A reopened dialog therefore starts by capturing
        // a photo, even if upload still holds the previous bitmap.
        bluedartMeterReading.setOnDismissListener(dialog -> {

            meterPicEnlargeBoolean=false;

        });
    }


    /**
     * Same capture sequence as the meter image tap, but started without the dialog. It sets
     * meterPicBoolean so the result is treated as a meter photo.
     */
    public void cameraFunction() {
        meterPicBoolean = true;

        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
        if (!folder.exists()) {
            folder.mkdir();
        } else {
            folder.exists();
        }
        destination = new File(folder, "IMG_001.jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName() + ".provider", destination);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(imageUri);
                ISDMainActivity.this.sendBroadcast(intent);
                System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                imageUri = Uri.fromFile(destination);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(imageUri);
                ISDMainActivity.this.sendBroadcast(intent);
                System.out.println("XXXX image uri less than SDK 24= " + imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            System.out.println("XXXX image destination = " + destination);
            Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            callCameraApplicationIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            callCameraApplicationIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            callCameraApplicationIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            callCameraApplicationIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            ISDMainActivity.this.startActivityForResult(callCameraApplicationIntent, REQUEST_CAMERA);

        } else {
            if (checkPermissionsCamera()) {
                captureImage();
            }

        }
    }

    /**
     * Shows the given bitmap in its own dialog. It can be dismissed by back but not by an outside
     * touch. A null bitmap leaves the image view empty.
     */
    public void enlargeImageDialog(Bitmap upload) {

        enlargeImagviewDialog = new Dialog(ISDMainActivity.this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.meterreading_image_enlarge_view, null);
        enlargeImagviewDialog.setContentView(view);

        Window dialogWindow = enlargeImagviewDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dialogWindow.setAttributes(lp);
        enlargeImagviewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        enlargeImagviewDialog.setCanceledOnTouchOutside(false);
        enlargeImagviewDialog.show();
        enlargeImagview = (ImageView) enlargeImagviewDialog.findViewById(R.id.enlarge_imagview);
        enlargeImagview.setImageBitmap(upload);
    }

}
