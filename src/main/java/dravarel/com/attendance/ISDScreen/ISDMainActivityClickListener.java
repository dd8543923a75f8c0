/*
 * Handles a dialog button press in ISDMainActivity by choosing one of two follow-ups from the
 * activity's stored client id. For client id "152" it asks a Yes/No sales question. Yes runs a
 * stock-entry check for today's date. No sets the activity's eveningPicBoolean and opens the
 * zero-sales dialog for that date. For any other client it builds an image file and Uri on the
 * activity, then starts a photo capture, either through a camera intent or through the activity's
 * own permission check and captureImage.
 */
package dravarel.com.attendance.ISDScreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import dravarel.com.attendance.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ISDMainActivityClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity whose fields (clientIdDb, folder, destination, imageUri, eveningPicBoolean)
     * this listener reads and writes; the outer onClick ignores its own dialog and which
     * arguments.
     */
    final ISDMainActivity mainActivity;

    ISDMainActivityClickListener(ISDMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mainActivity.clientIdDb.equalsIgnoreCase("152")) {
            new AlertDialog.Builder(mainActivity).setIcon(R.drawable.app_icon)
                    .setTitle("MM SmartTrack")
                    .setMessage("Did you sell any product today ?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ddMMyyyy gives day, month and four-digit year with no separators;
                            // day 7 of month 3 gives "0703" followed by the year.
                            SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
                            Date date = new Date();
                            String dateCurrent = formatter.format(date);
                            mainActivity.ttkStockEntryCheckVolly(dateCurrent);
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // eveningPicBoolean is set on the No path and on the camera path, but not on
                    // the Yes path.
                    mainActivity.eveningPicBoolean = true;
                    SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
                    Date dateCurren = new Date();
                    System.out.println("" + formatter.format(dateCurren));
                    String dateCurrent = formatter.format(dateCurren);
                    mainActivity.zeroSalesDialogBox(dateCurrent);
                }
            }).show();
        } else {
            mainActivity.eveningPicBoolean = true;
            // The leading dot in the folder name sits under the public DCIM directory; mkdir
            // creates only this last level, so DCIM itself must already exist.
            mainActivity.folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
            if (!mainActivity.folder.exists()) {
                mainActivity.folder.mkdir();
            } else {
                mainActivity.folder.exists();
            }
            // The file name is fixed, so every capture through this path targets the same file.
            mainActivity.destination = new File(mainActivity.folder, "IMG_001.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    mainActivity.imageUri = FileProvider.getUriForFile(mainActivity, mainActivity.getApplicationContext().getPackageName() + ".provider", mainActivity.destination);
                    Intent myIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    myIntent.setData(mainActivity.imageUri);

                    mainActivity.sendBroadcast(myIntent);
                    System.out.println("XXXX image uri in greater tan SDK 24= " + mainActivity.imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mainActivity.imageUri = Uri.fromFile(mainActivity.destination);
                    Intent myIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    myIntent.setData(mainActivity.imageUri);
                    mainActivity.sendBroadcast(myIntent);
                    System.out.println("XXXX image uri less than SDK 24= " + mainActivity.imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Below API 28 the camera app is launched directly with the output Uri, and its result
            // returns to the activity under REQUEST_CAMERA. The three front-camera extras use
            // different keys, and which one takes effect depends on the camera app that handles
            // the intent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                System.out.println("XXXX image destination = " + mainActivity.destination);
                Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera_intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, mainActivity.imageUri);
                camera_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                camera_intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                camera_intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                camera_intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                mainActivity.startActivityForResult(camera_intent, mainActivity.REQUEST_CAMERA);
            } else {
                // From API 28, capture goes through the activity's captureImage, and only when
                // checkPermissionsCamera returns true; otherwise this listener does nothing
                // further.
                if (mainActivity.checkPermissionsCamera()) {
                    mainActivity.captureImage();
                }
            }

        }
    }
}
