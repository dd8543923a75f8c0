package dravarel.com.attendance.ISDScreen;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import dravarel.com.attendance.ContestPackage.Contest;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LeaveData;
import dravarel.com.attendance.DatabasePackage.LeaveDataMapper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ISDMainActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback {
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile;
    Database db;
    LeaveData leaveData;
    LeaveDataMapper leaveDataMapper;
    ProgressDialog progressDialog;

    String agendaParam, contactNoParam, latParam, lngParam, locationParam, remarkParam, visitTypeParam, attendanceTypeParam;
    String empIdDb, clientIdDb, sender_name, sender_contact;
    String onDutyUrl, onDutyresponseFromVolly, todayStatusUrl, responseFromVollyTodayStatus;
    String id, totalPaidLeave, totalSickLeave, sick_leave_taken, paid_leave_taken, bal_sick_leave, bal_paid_leave, last_leave_date;
    String checkRadioButtonString;

    Dialog leaveDialog, holiday;
    TextView leaveDialogMessageTextview, leaveDialogCancelTextview, leaveDialogYesTextview;
    LinearLayout leaveDialogMainLayout, holidayDialogLayout;
    RadioGroup leaveDialogRadioGroup;
    RadioButton leaveDialogPaidLeaveRadioButton, leaveDialogSickLeaveRadioButton;
    EditText holidayReasonEditText;
    Button holidaySubmitButton;

    /**
     * Sends the out-of-office entry as a form POST built from the *Param and sender fields. These
     * fields must be set before the call, because getParams reads them only when the request is
     * sent. The progress dialog is dismissed only on error; on success it stays open for
     * OnDutyAsync.
     */
    public void onDutyVolly() {
        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        final RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        // A new queue is built on every call, and its cache is cleared and caching turned off so a
        // stored reply is never replayed.
        queue.getCache().clear();
        onDutyUrl = hostFile.addOutOfOffice();

        System.out.println("Url " + onDutyUrl);

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, onDutyUrl, response -> {
            onDutyresponseFromVolly = response;
            System.out.println("XXX onduty= " + response);
            new OnDutyAsync().execute();
        }, error -> {

            progressDialog.dismiss();
            // Each Volley error subtype maps to its own key for the shared dialog.
            // NoConnectionError is checked before its parent NetworkError, so it gets the empty
            // key. Any other error type only closes the progress dialog.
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
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("LOCATION", locationParam);
                params.put("LATITUDE", latParam);
                params.put("LONGITUDE", lngParam);
                params.put("AGENDA", agendaParam);
                params.put("CONTACTNO", contactNoParam);
                params.put("REMARKS", remarkParam);
                params.put("VISITTYPE", visitTypeParam);
                // The request always goes out with ISSUBMITTED set to "N".
                params.put("ISSUBMITTED", "N");
                params.put("SENDERNAME", sender_name);
                params.put("SENDERMOBILE", sender_contact);

                System.out.println("paramonDuty = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // 30 second timeout, one retry, backoff multiplier 1.0, so the second attempt also waits
        // 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }


    /**
     * GETs today's attendance status for the stored employee and client ids. Unlike onDutyVolly,
     * the progress dialog is dismissed before TodayStatusAsync starts.
     */
    public void todayAttendanceStatusVolly() {

        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        queue.getCache().clear();
        todayStatusUrl = hostFile.attendanceStatusToday(empIdDb, clientIdDb);

        System.out.println("Url " + todayStatusUrl);

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, todayStatusUrl, response -> {
            progressDialog.dismiss();
            responseFromVollyTodayStatus = response;
            System.out.println("Attendanceresponse=" + response);
            new TodayStatusAsync().execute();

        }, error -> {
            progressDialog.dismiss();
            // Errors are shown as short toasts rather than the dialog. NoConnectionError is again
            // tested before NetworkError.
            if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, "Time out", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, "No Connection", Toast.LENGTH_SHORT).show();

            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, "Authentication fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, "Network error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(ISDMainActivity.this, "Parse error", Toast.LENGTH_SHORT).show();
            }

        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        stringRequest.setShouldCache(false);
        // Add the request to the RequestQueue.
        queue.add(stringRequest);

    }


    public void holidayDailogBox() {

        holiday = new Dialog(ISDMainActivity.this);
        holiday.setContentView(R.layout.holiday_dialog_box);
        Window window = holiday.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        holiday.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        holiday.show();

        holidayDialogLayout = (LinearLayout) holiday.findViewById(R.id.holiday_dialog_main_layout);
        holidayReasonEditText = (EditText) holiday.findViewById(R.id.holiday_reason_edittext);
        holidaySubmitButton = (Button) holiday.findViewById(R.id.holiday_submit_button);

        // A reason that is blank after trimming is rejected. Otherwise attendance is posted as
        // type "holiday", using the current coordinates and a single space as the third argument.
        holidaySubmitButton.setOnClickListener(v -> {

            String enteredReason = holidayReasonEditText.getText().toString().trim();
            System.out.println("111111 " + enteredReason);
            if (enteredReason.isEmpty()) {
                Toast.makeText(ISDMainActivity.this, "Please fill reason.", Toast.LENGTH_SHORT).show();
            } else {
                String holiday_type = "holiday";
                attendanceTypeParam = holiday_type;
                addAttendanceVolly(holiday_type, enteredReason, " ", latParam, lngParam, "");
                holiday.dismiss();
            }

        });

    }


    public void leaveDialogboxFunction() {

        leaveDialog = new Dialog(ISDMainActivity.this);

        leaveDialog.setContentView(R.layout.leave_dialog_box);
        Window window = leaveDialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        leaveDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leaveDialog.setTitle("Leave dialog");
        leaveDialog.show();

        leaveDialogMainLayout = (LinearLayout) leaveDialog.findViewById(R.id.leave_dialog_main_layout);

        leaveDialogMessageTextview = (TextView) leaveDialog.findViewById(R.id.leave_dialog_message_textview);
        leaveDialogRadioGroup = (RadioGroup) leaveDialog.findViewById(R.id.leave_dialog_radio_group);
        leaveDialogPaidLeaveRadioButton = (RadioButton) leaveDialog.findViewById(R.id.leave_dialog_paid_leave_radio_button);
        leaveDialogSickLeaveRadioButton = (RadioButton) leaveDialog.findViewById(R.id.leave_dialog_sick_leave_radio_button);
        leaveDialogCancelTextview = (TextView) leaveDialog.findViewById(R.id.leave_dialog_cancel_button);
        leaveDialogYesTextview = (TextView) leaveDialog.findViewById(R.id.leave_dialog_yes_button);

        // Leave balances live in a single local row with id "1". Every read and update in this
        // method uses that id.
        if (db.dataExists("leaveTable")) {

            leaveData = leaveDataMapper.getInfo("1");
            id = leaveData.id;
            totalPaidLeave = leaveData.total_paid_leave;
            totalSickLeave = leaveData.total_sick_leave;
            sick_leave_taken = leaveData.sick_leave_taken;
            paid_leave_taken = leaveData.paid_leave_taken;
            bal_sick_leave = leaveData.sick_bal_leave;
            bal_paid_leave = leaveData.paid_bal_leave;
            last_leave_date = leaveData.last_leave_date;

            // Both balances must be exactly the text "0" to grey out and disable the confirm
            // button. A value such as "00" or a negative balance does not match and leaves the
            // dialog enabled.
            if (bal_paid_leave.equalsIgnoreCase("0") && bal_sick_leave.equalsIgnoreCase("0")) {
                leaveDialogYesTextview.setTextColor(getResources().getColor(R.color.grey));
                leaveDialogYesTextview.setEnabled(false);
                leaveDialogYesTextview.setClickable(false);
                leaveDialogPaidLeaveRadioButton.setEnabled(false);
                leaveDialogSickLeaveRadioButton.setEnabled(false);
            }
            // Paid is preselected even when its balance is "0" and its button is disabled below,
            // so confirming without touching sick still books paid leave.
            checkRadioButtonString = "paid";
            leaveDialogPaidLeaveRadioButton.setChecked(true);
            // Because of the else-if, at most one radio button is disabled here. When both
            // balances are "0" the block above has already disabled both.
            if (bal_paid_leave.equalsIgnoreCase("0")) {
                leaveDialogPaidLeaveRadioButton.setEnabled(false);
            } else if (bal_sick_leave.equalsIgnoreCase("0")) {
                leaveDialogSickLeaveRadioButton.setEnabled(false);
            }
            // Each listener sets both buttons by hand and records the choice in
            // checkRadioButtonString. The confirm handler reads that string, not the RadioGroup
            // selection.
            leaveDialogPaidLeaveRadioButton.setOnClickListener(v -> {
                leaveDialogPaidLeaveRadioButton.setChecked(true);
                leaveDialogSickLeaveRadioButton.setChecked(false);
                checkRadioButtonString = "paid";
            });

            leaveDialogSickLeaveRadioButton.setOnClickListener(v -> {
                leaveDialogPaidLeaveRadioButton.setChecked(false);
                leaveDialogSickLeaveRadioButton.setChecked(true);
                checkRadioButtonString = "sick";
            });


            leaveDialogYesTextview.setOnClickListener(v -> {

                if (checkRadioButtonString.equalsIgnoreCase("paid")) {

                    // Paid leave: balance drops by one, then taken is recomputed as total minus
                    // the new balance, so with total 10 and balance 10 the result is balance 9,
                    // taken 1. Integer.parseInt throws NumberFormatException if the stored text is
                    // not a whole number.
                    bal_paid_leave = String.valueOf(Integer.parseInt(bal_paid_leave) - 1);
                    paid_leave_taken = String.valueOf(Integer.parseInt(totalPaidLeave) - Integer.parseInt(bal_paid_leave));
                    SimpleDateFormat dateFormat3 = new SimpleDateFormat("dd/MM/yyyy");
                    String currentDateTime9 = dateFormat3.format(new Date()); // Find todays date

                    System.out.println("Today Date = " + currentDateTime9);

                    leaveData.id = "1";
                    leaveData.total_sick_leave = totalSickLeave;
                    leaveData.total_paid_leave = totalPaidLeave;
                    leaveData.sick_leave_taken = sick_leave_taken;
                    leaveData.paid_leave_taken = paid_leave_taken;
                    leaveData.sick_bal_leave = bal_sick_leave;
                    leaveData.paid_bal_leave = bal_paid_leave;
                    leaveData.last_leave_date = currentDateTime9;

                    leaveDataMapper.update(leaveData);

                    leaveDialog.dismiss();

                } else if (checkRadioButtonString.equalsIgnoreCase("sick")) {

                    // Sick leave follows the same rule as paid leave: with total 5 and balance 5
                    // the result is balance 4, taken 1. The other leave type's fields are written
                    // back unchanged.
                    bal_sick_leave = String.valueOf(Integer.parseInt(bal_sick_leave) - 1);
                    sick_leave_taken = String.valueOf(Integer.parseInt(totalSickLeave) - Integer.parseInt(bal_sick_leave));
                    SimpleDateFormat dateFormat3 = new SimpleDateFormat("dd/MM/yyyy");
                    String currentDateTime9 = dateFormat3.format(new Date()); // Find todays date

                    System.out.println("Today Date = " + currentDateTime9);

                    leaveData.id = "1";
                    leaveData.total_sick_leave = totalSickLeave;
                    leaveData.total_paid_leave = totalPaidLeave;
                    leaveData.sick_leave_taken = sick_leave_taken;
                    leaveData.paid_leave_taken = paid_leave_taken;
                    leaveData.sick_bal_leave = bal_sick_leave;
                    leaveData.paid_bal_leave = bal_paid_leave;
                    leaveData.last_leave_date = currentDateTime9;

                    leaveDataMapper.update(leaveData);

                    leaveDialog.dismiss();
                    // Only this branch resets the choice to "paid"; the paid branch leaves it as
                    // it was.
                    checkRadioButtonString = "paid";
                }


            });
        } else {

            // First use with no leave row: the defaults are 10 paid and 5 sick, with nothing
            // taken. They are written through leaveData, which must already be non-null here. The
            // row is then read back so the fields below match what was stored.
            leaveData.id = "1";
            leaveData.total_sick_leave = "5";
            leaveData.total_paid_leave = "10";
            leaveData.sick_leave_taken = "0";
            leaveData.paid_leave_taken = "0";
            leaveData.sick_bal_leave = "5";
            leaveData.paid_bal_leave = "10";
            leaveData.last_leave_date = "2/2/2";
            leaveDataMapper.update(leaveData);

            SimpleDateFormat dateFormat3 = new SimpleDateFormat("dd/MM/yyyy");
            String currentDateTime9 = dateFormat3.format(new Date()); // Find todays date

            System.out.println("Today Date = " + currentDateTime9);

            leaveData = leaveDataMapper.getInfo("1");
            id = leaveData.id;
            totalPaidLeave = leaveData.total_paid_leave;
            totalSickLeave = leaveData.total_sick_leave;
            sick_leave_taken = leaveData.sick_leave_taken;
            paid_leave_taken = leaveData.paid_leave_taken;
            bal_sick_leave = leaveData.sick_bal_leave;
            bal_paid_leave = leaveData.paid_bal_leave;
            last_leave_date = leaveData.last_leave_date;


        }
        // This text is built once when the dialog opens. Confirming a leave closes the dialog, so
        // the labels are not refreshed with the new balance.
        leaveDialogMessageTextview.setText("You have " + bal_paid_leave + " paid leave and " + bal_sick_leave + " sick leave balance");
        leaveDialogPaidLeaveRadioButton.setText("Paid Leave ( " + bal_paid_leave + " )");
        leaveDialogSickLeaveRadioButton.setText("Sick Leave ( " + bal_sick_leave + " )");

        leaveDialogCancelTextview.setOnClickListener(v -> leaveDialog.dismiss());

    }


    /**
     * Compresses the bitmap to a JPEG at quality 100, but only the MediaStore row is inserted. The
     * compressed bytes are never written to the returned Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_001");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * Returns the DATA column of the first row found for the Uri.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Renders the vector at its intrinsic size into a new ARGB_8888 bitmap. The size must be
     * positive, otherwise createBitmap throws.
     */
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Raster resources are decoded directly and vectors are rasterised. Any other drawable type
     * throws IllegalArgumentException.
     */
    private static Bitmap getBitmap(Context context, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromURI_API19(Context context, Uri uri) {

        String filePath = "";
        if (Contest.isExternalStorageDocument(uri)) {

            String wholeID = DocumentsContract.getDocumentId(uri);
            // Document ids take the form "volume:relative/path". "primary" resolves under the main
            // external storage directory.
            String[] split = wholeID.split(":");
            String type = split[0];

            if ("primary".equalsIgnoreCase(type)) {
                String type1 = split[1];
                filePath = Environment.getExternalStorageDirectory() + "/" + type1;
            } else if (Build.VERSION.SDK_INT > 20) {//getExternalMediaDirs() added in API 21
                // For other volumes, the second external media dir is cut at "Android" to get the
                // volume root, so ".../XXXX-XXXX/Android/media/pkg" becomes ".../XXXX-XXXX/". The
                // path is left "" when only one dir exists.
                File extenal[] = context.getExternalMediaDirs();
                if (extenal.length > 1) {
                    filePath = extenal[1].getAbsolutePath();
                    filePath = filePath.substring(0, filePath.indexOf("Android"));
                    filePath = filePath + split[1];
                }
            } else {
                String type1 = "/" + type + "/" + split[1];
                filePath = "/storage" + type1;
            }
        } else if (Contest.isDownloadsDocument(uri)) {
            String[] column = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, column, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String result = cursor.getString(column_index);
                cursor.close();
                return result;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            Uri contentUri = null;
            String type = "";
            String wholeID = DocumentsContract.getDocumentId(uri);
            String[] split1 = wholeID.split(":");
            String id;
            // An id without a colon is used both as the row id and as the type, so it only matches
            // the media tables if the id itself is "image", "video" or "audio".
            if (split1.length > 1) {
                id = split1[1];
                type = split1[0];
            } else {
                id = split1[0];
                type = split1[0];
            }

            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // The document id is looked up as the MediaStore _id in the table picked by its type
            // prefix.
            final String[] selectionArgs = new String[]{id};
            final String column = "_data";
            final String[] projection = {column};
            Cursor cursor = context.getContentResolver().query(contentUri, projection, "_id=?", selectionArgs, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(column);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            final String column = "_data";
            final String[] projection = {column};

            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * Writes the bitmap as "<name>.jpg" at quality 100 in outPath. Failures are printed and
     * swallowed, so the caller cannot tell whether the file was written.
     */
    private static void persistImage(Bitmap bitmap, String name, File outPath) {
        File file = new File(outPath, name + ".jpg");
        try {
            OutputStream os;
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The API check picks the most accurate measure available. From KitKat, the allocation size
     * counts any reused buffer larger than the pixels. On older versions it falls back to rowBytes
     * × height, for example 400 × 100 = 40000.
     */
    public static int byteSizeOf(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

}
