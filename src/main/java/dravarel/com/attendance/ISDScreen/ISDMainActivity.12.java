package dravarel.com.attendance.ISDScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;

import dravarel.com.attendance.BlueDartVehicalRegistration.VehicalListModel;
import dravarel.com.attendance.BlueDartVehicalRegistration.VehicalRegistrationActivity;
import dravarel.com.attendance.ParkZydus.PZStock;
import dravarel.com.attendance.R;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ISDMainActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback {


    LinearLayout weekoffCircleColorLayout;
    LinearLayout bottomBarweekoffCircleLayout;
    Spinner select_vehicle_spinner;
    Dialog bluedartMeterReading;
    Dialog bluedartNoOfPacketDialog;
    TextView lastKMTextView;
    String zeroSaleDateString;
    String lastworingDay;

    int REQUEST_CAMERA;

    ArrayList<String> listVehicle;
    ArrayList<VehicalListModel> listVehicleModel;

    String lwdResponseFromVolly;
    String ttkStockEntryCheckResponseFromVolly;
    String weekoffStatusresponseFromVolly;
    String bluedartMisviewResponseFromVolly;
    String saveMeterReadingResponseFromVolly;
    String savepacketResponseFromVolly;


    String meterReadingDialogType;
    Bitmap upload;

    File folder, destination;

    Uri imageUri;

    ProgressDialog progressDialog;
    private String lastKM;
    private String vehicleNumber;
    private String vehicleResponse;

    boolean eveningPicBoolean;
    boolean meterPicEnlargeBoolean;
    boolean weekOffstatusboolean;


    /**
     * The dialog cannot be cancelled, so the user must answer. The answer is saved as "Y" or "N".
     */
    public void alertOTMDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ISDMainActivity.this);
        alertDialogBuilder.setMessage("Do you have OTM device with you ?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", (dialogInterface, i) -> {
           dialogInterface.dismiss();
           saveOTMDevice("Y");
        });
        alertDialogBuilder.setNegativeButton("No", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            saveOTMDevice("N");
        });
        alertDialogBuilder.show();
    }




    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Parses the last-working-day reply. On status "Y", it stores the date and requests the MIS
     * for that single day.
     */
    public class LwdAsync extends AsyncTask<Void,Void,Void>{
        String status,lwd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The response string is stored by the caller before this task runs. Parsing
                // happens off the UI thread, and the result fields are read only in onPostExecute.
                JSONObject jsonObject = new JSONObject(lwdResponseFromVolly);
                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")){
                    lwd = jsonObject.getString("lwd");
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress dialog is dismissed before the result is checked, so it closes whether
            // the call succeeded or failed.
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")){
                zeroSaleDateString = lwd;
                // lwd is kept as received for zeroSaleDateString, while every "-" is stripped for
                // the MIS query. For example, "2020-01-31" becomes "20200131", and that value is
                // passed as both the start and the end of a one-day range.
                lastworingDay = lwd.replaceAll("-","");
                misTodayVolly(lastworingDay,lastworingDay);

            }else {
                Toast.makeText(ISDMainActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks whether today's stock entry is done. It then either starts the evening photo or opens
     * the stock entry screen.
     */
    public class TtkStockEntryCheckAsync extends AsyncTask<Void,Void,Void>{
        String status,stockStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try{
                JSONObject jsonObject = new JSONObject(ttkStockEntryCheckResponseFromVolly);
                status = jsonObject.getString("STATUS");
                if (status.equalsIgnoreCase("Y")){
                    stockStatus = jsonObject.getString("stockEntryFlag");
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")){
                // When the stock entry flag is "Y", the flow goes to the photo capture. Any other
                // flag value opens the PZStock screen, whose result comes back with request code
                // 11.
                if (stockStatus.equalsIgnoreCase("Y")){
                    // This flag is set before the capture starts, so the result handler can tell
                    // this flow was the evening photo.
                    eveningPicBoolean = true;
                    // create a folder
                    folder = new File(Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }else {
                        folder.exists();
                    }
                    // A fixed file name is used, so each capture writes over the previous image in
                    // the same folder.
                    destination = new File(folder, "IMG_001.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            imageUri = FileProvider.getUriForFile(ISDMainActivity.this,
                                    getApplicationContext().getPackageName() + ".provider", destination);
                        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        i.setData(imageUri);
                        sendBroadcast(i);

                        System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                    }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            imageUri = Uri.fromFile(destination);
                            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            i.setData(imageUri);
                            sendBroadcast(i);

                            System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // On API 28 and above, capture goes through captureImage, and only after the
                    // camera permission check passes. Below 28, the camera intent is started
                    // directly with EXTRA_OUTPUT set, so the picture is written to destination.
                    if (Build.VERSION.SDK_INT >= 28) {
                        if (checkPermissionsCamera()) {
                            captureImage();
                        }
                    }else {
                        System.out.println("XXXX image destination = "+ destination);
                        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        camera.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // Read permission on imageUri is granted so the camera app can open the
                        // content Uri it was given.
                        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Request the front camera
                        camera.putExtra("android.intent.extras.CAMERA_FACING", 1);
                        // Specify front camera
                        camera.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                        camera.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                        // The result arrives in onActivityResult with REQUEST_CAMERA as its
                        // request code.
                        startActivityForResult(camera, REQUEST_CAMERA);
                    }
                }else {
                    Intent intent = new Intent(ISDMainActivity.this, PZStock.class);
                    intent.putExtra("from","ISDScreen");
                    startActivityForResult(intent,11);
                }
            }else {
                Toast.makeText(ISDMainActivity.this, "We are upgrading our services,Please try again later...", Toast.LENGTH_SHORT).show();
            }
            }
    }

    /**
     * Applies the server week-off state to the week-off circle and its bottom bar counterpart.
     */
    public class WeekoffStatusAysnc extends AsyncTask<Void,Void,Void>{
        String status,WEEKOFF_STATUS;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try{
                JSONObject jsonObject = new JSONObject(weekoffStatusresponseFromVolly);
                status = jsonObject.getString("weekoffStatus");
                WEEKOFF_STATUS = jsonObject.getString("WEEKOFF_STATUS");
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Only two combinations change the week-off circle. "Y" with WEEKOFF_STATUS "N"
            // enables it and colours it green. "N" with WEEKOFF_STATUS "Y" disables it and colours
            // it grey. Any other pair leaves the current state as it is.
            if (status.equalsIgnoreCase("Y")) {
                if (WEEKOFF_STATUS.equalsIgnoreCase("N")) {
                    weekOffstatusboolean = true;
                    weekoffCircleColorLayout.setEnabled(true);
                    bottomBarweekoffCircleLayout.setEnabled(true);
                    weekoffCircleColorLayout.setBackground(getResources()
                            .getDrawable(R.drawable.circle_green));
                }
            }else if (status.equalsIgnoreCase("N")){
                if (WEEKOFF_STATUS.equalsIgnoreCase("Y")){
                    Log.e("hellooooeee","");
                    weekOffstatusboolean = false;
                    weekoffCircleColorLayout.setEnabled(false);
                    bottomBarweekoffCircleLayout.setEnabled(false);
                    weekoffCircleColorLayout.setBackground(getResources()
                            .getDrawable(R.drawable.circle_grey_50dp));
                }
            }
        }
    }

    /**
     * Parses the MIS summary and shows it in the MIS dialog.
     */
    public class BluedartMisViewAsync extends AsyncTask<Void,Void,Void>{

        String status,mReading,eReading,deliverPacket,returnpacket,totalPacket,travelled;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject jsonObject = new JSONObject(bluedartMisviewResponseFromVolly);
                status = jsonObject.getString("STATUS");
                // The packet and reading fields are read only when STATUS is "Y". onPostExecute
                // shows the summary dialog under the same condition.
                if (status.equalsIgnoreCase("Y")){
                    returnpacket = jsonObject.getString("RETURNPACKET");
                    mReading = jsonObject.getString("MREADING");
                    eReading = jsonObject.getString("EREADING");
                    deliverPacket = jsonObject.getString("DELIVERPACKET");
                    totalPacket = jsonObject.getString("TOTALPACKET");
                    travelled = jsonObject.getString("TRAVELLED");
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")){
                blueDartMisDialogBox(totalPacket,deliverPacket,returnpacket,mReading,eReading,travelled);
            }else {
                Toast.makeText(ISDMainActivity.this, "We are upgrading our services,Please try again later...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the reply to a meter reading save. meterReadingDialogType decides which step comes
     * next.
     */
    public class SaveMeterReadingAsync extends AsyncTask<Void,Void,Void>{

        String msg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                JSONObject jsonObject = new JSONObject(saveMeterReadingResponseFromVolly);
                msg = jsonObject.getString("MSG");
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // On "Success", the meter dialog is closed and the stored photo and enlarge flag are
            // reset, ready for the next reading. The "Fail-MeterReading" reply leaves the dialog
            // open so the user can correct a value lower than the morning one.
            if (msg.equalsIgnoreCase("Success")){
                bluedartMeterReading.dismiss();
                meterPicEnlargeBoolean = false;
                upload = null;
                System.out.println("type in post"+meterReadingDialogType);


                // A morning ("M") reading ends with a toast. An evening ("E") reading continues
                // straight into the packet count dialog.
                if (meterReadingDialogType.equalsIgnoreCase("M")){
                    Toast.makeText(ISDMainActivity.this, "Meter reading save successfully", Toast.LENGTH_SHORT).show();
                }else if (meterReadingDialogType.equalsIgnoreCase("E")){
                    blueDartNoOfPacketsDialogBox();
                }
            }else if (msg.equalsIgnoreCase("Fail-MeterReading")){
                Toast.makeText(ISDMainActivity.this, "You have enter smaller meter reading value than morning.", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(ISDMainActivity.this, "We are upgrading our services,Please try again later...", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Handles the reply to a packet count save.
     */
    public class BluedartPacketAsync extends AsyncTask<Void,Void,Void>{

        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(savepacketResponseFromVolly);
                msg = jsonObject.getString("MSG");

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // After packets are saved, the MIS view is fetched again, so the summary dialog shows
            // the updated totals.
            if (msg.equalsIgnoreCase("Success")){
                bluedartNoOfPacketDialog.dismiss();
                bluedartMisViewVolly();

            }else {
                Toast.makeText(ISDMainActivity.this, "We are upgrading our services,Please try again later...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the vehicle spinner from the server list. When there is no list, it asks the user to
     * register a vehicle first.
     */
    public class ListVehicalMIS extends AsyncTask<Void, Void, Void> {
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both lists are cleared on every run so repeated loads do not stack entries. They
            // must stay the same length, apart from the hint, for the index mapping in
            // onItemSelected to hold.
            listVehicle.clear();
            listVehicleModel.clear();
            System.out.println("covidReportSave = " + vehicleResponse);
            try {
                JSONObject jsonObject2 = new JSONObject(vehicleResponse);
                status = jsonObject2.getString("STATUS");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray2 = jsonObject2.getJSONArray("listBlueDartVehicleMIS");
                    // The hint is added before the loop so it takes position 0 and each vehicle
                    // name lands one position after its model. The adapter and the selection
                    // listener both rely on this offset of one.
                    listVehicle.add("Select Vehicle");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject3 = jsonArray2.getJSONObject(i);
                        VehicalListModel listModel = new VehicalListModel();
                        listModel.setLASTKM(jsonObject3.getString("LASTKM"));
                        listModel.setVEHICLE(jsonObject3.getString("VEHICLE"));
                        listModel.setVEHICLENO(jsonObject3.getString("VEHICLENO"));

                        listVehicle.add(jsonObject3.getString("VEHICLE"));
                        listVehicleModel.add(listModel);
                    }
                    Log.e("Sizeeee", "" + listVehicleModel.size());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")) {

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ISDMainActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, listVehicle) {

                    public View getDropDownView(int position, View convertView, ViewGroup parent) {

                        View mView = super.getDropDownView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }

                        // The hint row is drawn grey to set it apart from the real vehicle names.
                        if (position == 0) {
                            // Set the hint text color gray
                            mTextView.setTextColor(Color.GRAY);
                        } else {
                            mTextView.setTextColor(getResources().
                                    getColor(R.color.black_54_percont));
                        }
                        // The currently selected row is drawn white on green. This overrides the
                        // grey hint colour and the normal text colour set above, so the order of
                        // these two blocks matters.
                        if (position == select_vehicle_spinner.getSelectedItemPosition()) {
                            mView.setBackgroundColor(getResources().
                                    getColor(R.color.green_save));

                            mTextView.setTextColor(Color.WHITE);
                        } else {
                            mView.setBackgroundColor(Color.WHITE);
                            mTextView.setTextColor(Color.BLACK);
                        }
                        return mView;
                    }


                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView) view;

                        tv.setTextSize(14);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().
                                getColor(R.color.black_54_percont));
                        return view;
                    }

                    @Override
                    public boolean isEnabled(int position) {
                        // Position 0 is the hint, so it cannot be picked. Selections therefore
                        // arrive with i of at least 1, which the i > 0 check in onItemSelected
                        // also enforces.
                        if (position == 0) {
                            // Disable the first item from Spinner
                            // First item will be use for hint
                            return false;
                        } else {
                            return true;
                        }
                    }
                };
                select_vehicle_spinner.setAdapter(adapter);
                select_vehicle_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i > 0){
                            // Entry 0 of listVehicle is the "Select Vehicle" hint that has no
                            // model, so spinner position i maps to listVehicleModel index i-1. For
                            // example, position 3 reads the third model, at index 2.
                            vehicleNumber = listVehicleModel.get(i-1).getVEHICLE();
                            lastKM = listVehicleModel.get(i-1).getLASTKM();
                            lastKMTextView.setText("Last KM: " + lastKM);
                            Toast.makeText(ISDMainActivity.this, "V_No: " + vehicleNumber+"KM "+lastKM, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                AlertDialog.Builder alertDialogBuilder =
                        new AlertDialog.Builder(ISDMainActivity.this);
                alertDialogBuilder.setMessage("Please register vehicle.");
                alertDialogBuilder.setCancelable(false);
                // This path is taken when no vehicle list comes back. Both the alert and the meter
                // reading dialog are closed before the registration screen opens.
                alertDialogBuilder.setPositiveButton("OKAY",
                        (dialogInterface, i) -> {
                            // The dismissals and the registration screen run only on Jelly Bean
                            // and above. On older versions, tapping OKAY does nothing.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                dialogInterface.dismiss();
                                bluedartMeterReading.dismiss();
                                Intent in = new Intent(ISDMainActivity.this, VehicalRegistrationActivity.class);
                                startActivity(in);
                            }
                        });
                alertDialogBuilder.show();
            }
        }
    }

}
