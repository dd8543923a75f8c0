package dravarel.com.attendance.ISDScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import dravarel.com.attendance.MISBosePackage.MIS_ISDBose_InvoTodyPKG.LIstMisInvoiceDataObject;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen activity that parses the server responses for MIS invoices, the attendance summary,
 * today's status and the zero-sales save, then updates the bottom bar or opens the camera from
 * those results.
 */
public class ISDMainActivity extends AppCompatActivity implements OnMapReadyCallback,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener, LocationListener,ResultCallback {

    LinearLayout morningLayout, afternoonLayout, eveningLayout;
    boolean zeroSalesBoolean=false;
    //Circle Layout
    LinearLayout bottomBarattendanceCircleLayout,bottomBarleaveCircleLayout,bottomBarholidayMarketCloseRemarkLinear,bottomBartrainingCircleLayout,bottomBarweekoffCircleLayout,bottomBarOnDutyCircleLayout,bottomBarHolidayCircleLayout;
    TextView bottomBarMorningTextview,bottomBarEveningTextview,bottomBarCheckinTimeTextview,bottomBarCheckoutTimeTextview,bottomBarafternoonTimeTextview;


    Dialog zeroSalesAlertBox;


    //Asynctask Misc
    ProgressDialog progressDialog;
    String misResponseFromVolly;


    //Asynctask Show ATTD
    ArrayList<ShowAttdDataObject> showattdarraylist;
    String showAttdresponseFromVolly;


    //TodayStatusVolly TodayATTD
    ArrayList<dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject> todayStatusArrayList;
    ArrayList<dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance> OOArraylistToday;
    String responseFromVollyTodayStatus;


    String weekoffStatusOneweek;


    //ZEROSALESSAVE ASYNC
    String zeroSalesSaveResponseFromVolly;
    String zeroSaleDateString;
    ArrayList<LIstMisInvoiceDataObject> arrayList;


    //MAKE THE FILE A PATH
    File folder,destination;


    //IMAGE PATH FOR PATH CONTENT
    Uri imageUri;


    //CAMERA REQUEST CODE
    int REQUEST_CAMERA;

    /**
     * Parses misResponseFromVolly off the UI thread and decides on the UI thread whether to open
     * the camera ("Y") or the zero-sales date dialog ("N").
     */
    public class MisAsync extends AsyncTask<Void,Void,Void>{

        String srNo,price,items,quantity,invoiceNumber,customerNumber,customerName,productName;
        String status,ZeroStatus;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Any parse failure is swallowed. ZeroStatus then stays null, so onPostExecute
                // only dismisses the progress dialog and opens neither the camera nor the dialog.
                JSONObject jsonObject=new JSONObject(misResponseFromVolly);
                status=jsonObject.getString("STATUS");
                ZeroStatus=jsonObject.getString("ZEROSTATUS");
                // Rows are read only when STATUS is "Y". ZEROSTATUS is read before this check, so
                // it still drives onPostExecute when there are no rows.
                if (status.equalsIgnoreCase("Y")){
                    JSONArray jsonArray=jsonObject.getJSONArray("mis");
                    for (int i =0; i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        price=jsonObject1.getString("PRICE");
                        items=jsonObject1.getString("ITEMS");
                        quantity=jsonObject1.getString("QTY");
                        invoiceNumber=jsonObject1.getString("INVOICENO");
                        customerNumber=jsonObject1.getString("CUSTOMERNO");
                        customerName=jsonObject1.getString("CUSTOMERNAME");
                        productName=jsonObject1.getString("PRODUCTNAME");
                        srNo=jsonObject1.getString("SRNO");
                        LIstMisInvoiceDataObject dataObject=new LIstMisInvoiceDataObject(price,items,quantity,invoiceNumber,customerNumber,customerName,productName,srNo);
                        // Rows are appended to the shared arrayList. Nothing here clears it, so
                        // entries from an earlier run stay in front of these.
                        arrayList.add(dataObject);
                    }
                }

            }
            catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // Null-safe comparison: ZeroStatus is null when the response could not be parsed.
            if ("Y".equalsIgnoreCase(ZeroStatus)){
                // make the new folder
                folder=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),".MMSmartTrack");
                if(!folder.exists()){
                    folder.mkdir();
                }
                else
                {
                    folder.exists();
                }

                //MAKE IMAGE A PATH
                destination=new File(folder,"IMG_001.jpg");

                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                    try{
                        imageUri= FileProvider.getUriForFile(ISDMainActivity.this,getApplicationContext().getPackageName()+".provider",destination);
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScannerIntent.setData(imageUri);
                        sendBroadcast(mediaScannerIntent);
                        System.out.println("XXXX image uri in greater tan SDK 24= "+ imageUri);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else
                {
                    try{
                        // Below API 24 a plain file URI can still be passed to the camera app.
                        imageUri = Uri.fromFile(destination);
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScannerIntent.setData(imageUri);
                        sendBroadcast(mediaScannerIntent);
                        System.out.println("XXXX image uri less than SDK 24= "+imageUri);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Below API 28 the camera intent starts straight away with imageUri as the output
                // target. From API 28 the camera opens only when checkPermissionsCamera() returns
                // true; otherwise nothing happens in this branch.
                if (Build.VERSION.SDK_INT < 28) {
                    System.out.println("XXXX image destination = " + destination);
                    Intent ScannerIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // These orientation and front-camera extras are hints only; a camera app may
                    // ignore them.
                    ScannerIntent.putExtra("android.intent.extra.screenOrientation", 1);
                    ScannerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // The read grant covers the content URI from FileProvider.
                    ScannerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ScannerIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    ScannerIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    ScannerIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    startActivityForResult(ScannerIntent, REQUEST_CAMERA);
                }

                else if (checkPermissionsCamera()) {
                    captureImage();
                }
            }
            else if ("N".equalsIgnoreCase(ZeroStatus)){
                //OPEN ALERT A DATE BOX AND SALES = 0
                zeroSalesBoolean=true;
                zeroSalesDialogBox(zeroSaleDateString);
            }

        }
    }

    /**
     * Parses showAttdresponseFromVolly and locks or fills the bottom bar according to the
     * attendance type already recorded for the day.
     */
    public class ShowAttdAysnc extends AsyncTask<Void,Void,Void>{

        String eLongitude,status,eTime,aLatitude,aLongitude,mLongitude,remarks,mImg,anImg,anTime,eLatitude,mLatitude,mTime,eImg;
        String attendanceType;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(showAttdresponseFromVolly);
                // Fields beyond status are read only when status is "Y". On a parse failure status
                // stays null and onPostExecute does nothing but dismiss the dialog.
                status=jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")){
                    attendanceType=jsonObject.getString("attendanceType");
                    anImg=jsonObject.getString("anImg");
                    eImg=jsonObject.getString("eImg");
                    aLongitude=jsonObject.getString("aLongitude");
                    eTime=jsonObject.getString("eTime");
                    remarks=jsonObject.getString("remarks");
                    mLongitude=jsonObject.getString("mLongitude");
                    anTime=jsonObject.getString("anTime");
                    mImg=jsonObject.getString("mImg");
                    eLongitude=jsonObject.getString("eLongitude");
                    aLatitude=jsonObject.getString("aLatitude");
                    eLatitude=jsonObject.getString("eLatitude");
                    mLatitude=jsonObject.getString("mLatitude");
                    mTime=jsonObject.getString("mTime");

                    ShowAttdDataObject showAttdDataObject=new ShowAttdDataObject(status,anImg,eImg,aLongitude,eTime,remarks,mLongitude,anTime,mImg,eLongitude,aLatitude,eLatitude,mLatitude,mTime,attendanceType);
                    showattdarraylist.add(showAttdDataObject);


                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // attendanceType is assigned only in the "Y" path, so it is read only inside this
            // check.
            if ("Y".equalsIgnoreCase(status)){


                // For "Present" every other attendance type is disabled, but the attendance circle
                // stays enabled so the remaining check-ins can still be made.
                if (attendanceType.equalsIgnoreCase("Present")){

                    bottomBarleaveCircleLayout.setEnabled(false);
                    bottomBarholidayMarketCloseRemarkLinear.setEnabled(false);
                    bottomBartrainingCircleLayout.setEnabled(false);
                    bottomBarweekoffCircleLayout.setEnabled(false);
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                    bottomBarHolidayCircleLayout.setEnabled(false);

                    String showMorningImage=mImg.trim();
                    String showAfternoonImage=anImg.trim();
                    String showEveningImage=eImg.trim();

                    // A non-empty image string means that slot's photo was already taken, so its
                    // capture layout is hidden.
                    if (!showMorningImage.isEmpty()){
                        morningLayout.setVisibility(View.GONE);
                    }
                    if (!showAfternoonImage.isEmpty()){
                        afternoonLayout.setVisibility(View.GONE);
                    }
                    if (!showEveningImage.isEmpty()){
                        eveningLayout.setVisibility(View.GONE);
                    }

                    // The check-in and check-out times are copied to the morning and evening
                    // labels, which are the ones left visible.
                    bottomBarCheckinTimeTextview.setText(mTime);
                    bottomBarCheckinTimeTextview.setVisibility(View.GONE);
                    bottomBarMorningTextview.setVisibility(View.VISIBLE);
                    bottomBarMorningTextview.setText(mTime);

                    bottomBarCheckoutTimeTextview.setText(eTime);
                    bottomBarCheckoutTimeTextview.setVisibility(View.GONE);
                    bottomBarEveningTextview.setVisibility(View.VISIBLE);
                    bottomBarEveningTextview.setText(eTime);

                    bottomBarafternoonTimeTextview.setText(anTime);



                }
                else  if (attendanceType.equalsIgnoreCase("Leave")){

                    // For "Leave" every option, attendance included, is disabled for the day.
                    bottomBarattendanceCircleLayout.setEnabled(false);
                    bottomBarleaveCircleLayout.setEnabled(false);
                    bottomBarholidayMarketCloseRemarkLinear.setEnabled(false);
                    bottomBartrainingCircleLayout.setEnabled(false);
                    bottomBarweekoffCircleLayout.setEnabled(false);
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                    bottomBarHolidayCircleLayout.setEnabled(false);

                }
                else if (attendanceType.equalsIgnoreCase("holiday")){


                    // For "holiday" the holiday circle is the only option left enabled.
                    bottomBarattendanceCircleLayout.setEnabled(false);
                    bottomBarleaveCircleLayout.setEnabled(false);
                    bottomBarholidayMarketCloseRemarkLinear.setEnabled(false);
                    bottomBartrainingCircleLayout.setEnabled(false);
                    bottomBarweekoffCircleLayout.setEnabled(false);
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                }

            }

            else if ("N".equalsIgnoreCase(status)){
                progressDialog.dismiss();
                //NO DATA FROM APPSERVER
            }
        }
    }

    /**
     * Parses responseFromVollyTodayStatus into todayStatusArrayList and OOArraylistToday. It has
     * no onPostExecute, so it updates no views itself.
     */
    public class TodayStatusAsync extends AsyncTask<Void,Void,Void>{
        /**
         * outTime starts as "" so that reading it before a response is parsed gives an empty
         * string rather than null.
         */
        String inTime,inLat,inLng,outTime="",outLat,outLng,mimage,eimage,totalHrs,status;
        String location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted,longitude,latitude;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(responseFromVollyTodayStatus);
                status=jsonObject.getString("STATUS");
                // "P" and "A" carry only the day's in/out record. "X" carries that record plus the
                // OOLIST visits, and "V" carries only OOLIST.
                if (status.equalsIgnoreCase("P") || status.equalsIgnoreCase("A")){

                    inTime=jsonObject.getString("IN_TIME").trim();
                    inLat = jsonObject.getString("IN_LATITUDE").trim();
                    inLng=jsonObject.getString("IN_LONGITUDE").trim();
                    outTime = jsonObject.getString("OUT_TIME").trim();
                    outLat=jsonObject.getString("OUT_LATITUDE").trim();
                    outLng=jsonObject.getString("OUT_LONGITUDE").trim();
                    mimage=jsonObject.getString("IN_IMG").trim();
                    eimage=jsonObject.getString("OUT_IMG").trim();
                    totalHrs=jsonObject.getString("TOTAL_HRS").trim();
                    weekoffStatusOneweek=jsonObject.getString("WEEKOFF_STATUS").trim();

                    dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject dataObject=new dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject(inTime,inLat,inLng,outTime,outLat,outLng,mimage,eimage,weekoffStatusOneweek);
                    todayStatusArrayList.add(dataObject);

                }
                else if (status.equals("X")){
                    inTime=jsonObject.getString("IN_TIME").trim();
                    inLat = jsonObject.getString("IN_LATITUDE").trim();
                    inLng=jsonObject.getString("IN_LONGITUDE").trim();
                    outTime = jsonObject.getString("OUT_TIME").trim();
                    outLat=jsonObject.getString("OUT_LATITUDE").trim();
                    outLng=jsonObject.getString("OUT_LONGITUDE").trim();
                    mimage=jsonObject.getString("IN_IMG").trim();
                    eimage=jsonObject.getString("OUT_IMG").trim();
                    totalHrs=jsonObject.getString("TOTAL_HRS").trim();
                    weekoffStatusOneweek=jsonObject.getString("WEEKOFF_STATUS").trim();

                    dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject dataObject=new dravarel.com.attendance.AttendanceScreen.TodayStatusDataObject(inTime,inLat,inLng,outTime,outLat,outLng,mimage,eimage,weekoffStatusOneweek);
                    todayStatusArrayList.add(dataObject);

                    // getJSONArray throws if OOLIST is absent, and that exception is swallowed
                    // after the day's record has already been added.
                    JSONArray jsonArray=jsonObject.getJSONArray("OOLIST");
                    for (int i=0; i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        location=jsonObject1.getString("LOCATION").trim();
                        visitType=jsonObject1.getString("VISITTYPE").trim();
                        contactnumber=jsonObject1.getString("CONTACTNO").trim();
                        agenda=jsonObject1.getString("AGENDA").trim();
                        remarks=jsonObject1.getString("REMARKS").trim();
                        dateTime=jsonObject1.getString("VISITDATE").trim();
                        isubmitted=jsonObject1.getString("ISSUBMITTED").trim();
                        longitude=jsonObject1.getString("LONGITUDE").trim();
                        latitude=jsonObject1.getString("LATITUDE").trim();
                        dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance dataObject1=new dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance(location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted,longitude,latitude);
                        OOArraylistToday.add(dataObject1);
                    }
                }
                else if (status.equals("V")){
                    JSONArray jsonArray=jsonObject.getJSONArray("OOLIST");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        location=jsonObject1.getString("LOCATION").trim();
                        visitType=jsonObject1.getString("VISITTYPE").trim();
                        contactnumber=jsonObject1.getString("CONTACTNO").trim();
                        agenda=jsonObject1.getString("AGENDA").trim();
                        remarks=jsonObject1.getString("REMARKS").trim();
                        dateTime=jsonObject1.getString("VISITDATE").trim();
                        isubmitted=jsonObject1.getString("ISSUBMITTED").trim();
                        longitude=jsonObject1.getString("LONGITUDE").trim();
                        latitude=jsonObject1.getString("LATITUDE").trim();
                        dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance dataObject1=new dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance(location,visitType,contactnumber,agenda,remarks,dateTime,isubmitted,longitude,latitude);
                        OOArraylistToday.add(dataObject1);
                    }
                }
                else if (status.equalsIgnoreCase("N")){

                    //NO DATA FOUND: CHECK THE WEEKOFF STATUS
                    weekoffStatusVolly();

                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Handles the reply to saving a zero-sales day. Only a "Success" msg closes the date dialog
     * and goes on to the camera.
     */
    public class ZeroSalesSaveAsync extends AsyncTask<Void,Void,Void>{

        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(zeroSalesSaveResponseFromVolly);
                // When parsing fails, status stays null and onPostExecute shows the error toast.
                status=jsonObject.getString("msg");

            }
            catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Null-safe, case-insensitive comparison, so "success" is accepted too.
            if ("Success".equalsIgnoreCase(status)){

                //CLOSE ALERT BOX AND OPEN CAMERA
                zeroSalesAlertBox.dismiss();
                // make the new folder
                folder=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),".MMSmartTrack");
                if(!folder.exists()){
                    folder.mkdir();
                }
                else
                {
                    folder.exists();
                }

                //MAKE IMAGE A PATH
                destination=new File(folder,"IMG_001.jpg");

                // This follows the same URI rules as MisAsync: a FileProvider content URI from API
                // 24, a file URI below it.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                    try{
                        imageUri= FileProvider.getUriForFile(ISDMainActivity.this,getApplicationContext().getPackageName()+".provider",destination);
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScannerIntent.setData(imageUri);
                        sendBroadcast(mediaScannerIntent);
                        System.out.println("XXXX image uri in greater tan SDK 24= "+ imageUri);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else
                {
                    try{
                        imageUri = Uri.fromFile(destination);
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScannerIntent.setData(imageUri);
                        sendBroadcast(mediaScannerIntent);
                        System.out.println("XXXX image uri less than SDK 24= "+imageUri);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Below API 28 the camera starts directly. From API 28 it starts only if
                // checkPermissionsCamera() returns true.
                if (Build.VERSION.SDK_INT < 28) {
                    System.out.println("XXXX image destination = " + destination);
                    Intent ScannerIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    ScannerIntent.putExtra("android.intent.extra.screenOrientation", 1);
                    ScannerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    ScannerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ScannerIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    ScannerIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    ScannerIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    startActivityForResult(ScannerIntent, REQUEST_CAMERA);
                }

                else if (checkPermissionsCamera()) {
                    captureImage();
                }

            }
            else {
                // Shown both for a non-success msg and for a response that could not be parsed.
                // The date dialog stays open.
                Toast.makeText(ISDMainActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();

            }

        }
    }

}
