package dravarel.com.attendance.ISDScreen;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import dravarel.com.attendance.AttendanceScreen.OOListDatObjectTodayAttendance;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.R;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;

public class ISDMainActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback {
    TextView bottomBarCheckinTimeTextview, bottomBarCheckoutTimeTextview, bottomBarMorningTextview, bottomBarEveningTextview;
    LinearLayout bottomBarattendanceCircleLayout, bottomBarleaveCircleLayout, bottomBarmarketcloseCircleLayout, bottomBartrainingCircleLayout,
            bottomBarweekoffCircleLayout,bottomBarHolidayCircleLayout,bottomBarOnDutyCircleLayout,attendanceCircleColorLayout, leaveCircleColorLayout, weekoffCircleColorLayout, marketcloseCircleColorLayout,trainingCircleColorLayout,ondutyCircleColorLayout;
    ProgressDialog progressDialog;
    /**
     * Today's visit list. The first entry is read as the current on-duty status.
     */
    ArrayList<OOListDatObjectTodayAttendance> OOArraylistToday;
    String totalHrsCompeted, clientIdDb;
    CircleImageView morningPic, eveningPic;
    /**
     * These flags are set to true once a morning or evening picture has been shown for today.
     */
    boolean morningPicAtttendanceBoolean = false, eveningPicAtttendanceBoolean = false;
    /**
     * These flags are raised by onPostExecute when a visit of the matching type appears in today's
     * list.
     */
    boolean hasOwnConveyance, hasCargo, hasSignOff, hasBackToOffice;
    String onDutyCurrentStatus;
    /**
     * This task fetches today's attendance status in the background. Its onPostExecute then sets
     * which bottom-bar circles are enabled and coloured, and fills in the in and out times and
     * pictures.
     */
    public class TodayStatusAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Only outTime starts as an empty string, so the outTime.isEmpty() checks still work when
         * it is never assigned. The other fields have no default and must be set before
         * onPostExecute runs.
         */
        String status, inTime, outTime = "", mimage, eimage, totalHrs, inLat, inLng;

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The first visit in today's list is the current on-duty status
            for(OOListDatObjectTodayAttendance object : OOArraylistToday){
                // indexOf compares with equals and rescans the list for each element. It picks out
                // the entry at position 0 as the current on-duty status.
                if(OOArraylistToday.indexOf(object) == 0){
                    onDutyCurrentStatus = object.getVisitType();
                }
                if(object.getVisitType().equals("Own Conveyance")) {
                    hasOwnConveyance = true;
                }
                if(object.getVisitType().equals("Cargo")) {
                    hasCargo = true;
                }
                if(object.getVisitType().equals("Sign Off")) {
                    hasSignOff = true;
                }
                if(object.getVisitType().equals("Back_to_office")) {
                    hasBackToOffice = true;
                }
            }

            // status must be non-null, since every branch calls a method on it. A status that
            // matches no branch skips progressDialog.dismiss(), so the dialog stays up and only
            // the client block below runs.
            if (status.equalsIgnoreCase("P") || status.equalsIgnoreCase("A")) {
                progressDialog.dismiss();
                // totalHrsCompeted is updated only in the "P"/"A", "X" and "V" branches. Other
                // statuses leave the earlier value untouched.
                totalHrsCompeted = totalHrs;
                bottomBarattendanceCircleLayout.setEnabled(true);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(true);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(true);
                bottomBarHolidayCircleLayout.setEnabled(false);
                System.out.println("xxxxxxxxxxxxx77777777777777");
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);


                if(inTime.isEmpty()){
                    morningPicAtttendanceBoolean = false;
                }
                else {
                    // The server sends a missing location as the text "null", not as a Java null.
                    // The coordinates are parsed only when real text is present, and a non-numeric
                    // value would throw NumberFormatException.
                    if (!inLat.equalsIgnoreCase("null")) {
                        Double latitude = Double.parseDouble(inLat);
                        Double longitude = Double.parseDouble(inLng);
                    }
                    // inTime must hold at least three space-separated parts, and only the second
                    // and third are shown. For example "d 09:15 AM" displays as "09:15 AM". Fewer
                    // parts throw ArrayIndexOutOfBoundsException.
                    String[] intimeHms = inTime.split(" ");
                    String onlyTime = intimeHms[1] + " " + intimeHms[2];
                    bottomBarCheckinTimeTextview.setText(onlyTime);
                    bottomBarCheckinTimeTextview.setVisibility(View.GONE);
                    bottomBarMorningTextview.setVisibility(View.VISIBLE);
                    bottomBarMorningTextview.setText(onlyTime);
                    // mimage arrives as a path relative to HostFile.serverUrl and becomes a full
                    // URL only after this concatenation.
                    mimage = HostFile.serverUrl + mimage;
                    System.out.println("url image = " + mimage);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).build();
                    // The shared ImageLoader is configured again on every display. Both caches are
                    // cleared before loading, so the picture is fetched again even though the
                    // options turn caching on.
                    ImageLoader.getInstance().init(imageLoaderConfiguration);
                    // Clearing the caches here also drops any image cached for the other picture
                    // view.
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().displayImage(mimage, morningPic);
                    morningPic.setBorderColor(getResources().getColor(R.color.green_save));
                    // Once an in-time exists the morning picture is disabled, and the flag below
                    // records that the morning attendance is already taken.
                    morningPic.setEnabled(false);
                    morningPicAtttendanceBoolean = true;
                }
                // Out time is optional. The evening picture and time are filled in only when it is
                // non-empty, and otherwise the evening views keep their earlier state.
                if(!outTime.isEmpty()){
                    String[] outtimeHms = outTime.split(" ");
                    String onlyTime = outtimeHms[1] + " " + outtimeHms[2];
                    bottomBarCheckoutTimeTextview.setText(onlyTime);
                    bottomBarCheckoutTimeTextview.setVisibility(View.GONE);
                    bottomBarEveningTextview.setVisibility(View.VISIBLE);
                    bottomBarEveningTextview.setText(onlyTime);
                    // Same rule as the morning image: eimage is a relative path joined to the
                    // server URL.
                    eimage = HostFile.serverUrl + eimage;
                    System.out.println("url image = " + eimage);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).build();
                    // As with the morning image, the loader is set up again and both caches are
                    // cleared before display.
                    ImageLoader.getInstance().init(imageLoaderConfiguration);
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().displayImage(eimage, eveningPic);
                    eveningPic.setBorderColor(getResources().getColor(R.color.green_save));
                    eveningPic.setEnabled(false);
                    eveningPicAtttendanceBoolean = true;
                }
            }
            else if(status.equalsIgnoreCase("X")) {
                progressDialog.dismiss();
                totalHrsCompeted = totalHrs;
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(true);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(true);
                bottomBarHolidayCircleLayout.setEnabled(false);
                // In the "X" and "V" branches attendance stays available only when clientIdDb is
                // "120". For any other client it is disabled and greyed out.
                if(clientIdDb.equalsIgnoreCase("120")){
                    bottomBarattendanceCircleLayout.setEnabled(true);
                    System.out.println("xxxxxxxxxxxxx8888888888888");
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                }
                else {
                    bottomBarattendanceCircleLayout.setEnabled(false);
                    System.out.println("xxxxxxxxxxxxx999999999999999");
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                }
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                // A "Sign Off" visit overrides the training and on-duty defaults set just above.
                // That is why these lines come after the blue backgrounds are applied.
                if(hasSignOff){
                    Log.e("hasSignOff",""+hasSignOff);
                    bottomBartrainingCircleLayout.setEnabled(false);
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                    trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                    ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                }
                if(inTime.isEmpty()){
                    morningPicAtttendanceBoolean = false;
                }
                else {
                    // Under "X" a missing morning location only raises a notice. The in-time and
                    // picture are still shown.
                    if(inLat.equalsIgnoreCase("null")){
                        Toast.makeText(ISDMainActivity.this, "Morning location can't be capture. ", Toast.LENGTH_SHORT).show();
                    }
                    // Same format rule as the other in-time split: at least three space-separated
                    // parts are needed.
                    String[] inTimeHms = inTime.split(" ");
                    String onlyTime = inTimeHms[1] + " " + inTimeHms[2];
                    bottomBarCheckinTimeTextview.setText(onlyTime);
                    bottomBarCheckinTimeTextview.setVisibility(View.GONE);
                    bottomBarMorningTextview.setVisibility(View.VISIBLE);
                    bottomBarMorningTextview.setText(onlyTime);
                    mimage = HostFile.serverUrl + mimage;
                    System.out.println("url image = " + mimage);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).build();
                    ImageLoader.getInstance().init(imageLoaderConfiguration);
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().displayImage(mimage, morningPic);
                    morningPic.setBorderColor(getResources().getColor(R.color.green_save));
                    morningPic.setEnabled(false);
                    morningPicAtttendanceBoolean = true;
                }
                if(!outTime.isEmpty()){
                    // Out time must also have at least three space-separated parts, or the split
                    // indexing throws.
                    String[] outTimeHms = outTime.split(" ");
                    String onlyTime = outTimeHms[1] + " " + outTimeHms[2];
                    bottomBarCheckoutTimeTextview.setText(onlyTime);
                    bottomBarCheckoutTimeTextview.setVisibility(View.GONE);
                    bottomBarEveningTextview.setVisibility(View.VISIBLE);
                    bottomBarEveningTextview.setText(onlyTime);
                    eimage = HostFile.serverUrl + eimage;
                    System.out.println("url image = " + eimage);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).build();
                    ImageLoader.getInstance().init(imageLoaderConfiguration);
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().displayImage(eimage, eveningPic);
                    eveningPic.setBorderColor(getResources().getColor(R.color.green_save));
                    eveningPic.setEnabled(false);
                    eveningPicAtttendanceBoolean = true;
                }
            }
            else if(status.equals("V")){
                progressDialog.dismiss();
                totalHrsCompeted = totalHrs;
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(true);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(true);
                bottomBarHolidayCircleLayout.setEnabled(false);
                if(clientIdDb.equalsIgnoreCase("120")){
                    bottomBarattendanceCircleLayout.setEnabled(true);
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                    System.out.println("xxxxxxxxxxxxx1010101010101010101");
                }
                else {
                    bottomBarattendanceCircleLayout.setEnabled(false);
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                    System.out.println("xxxxxxxxxxxxxaaaaaaaaaaaaaa");
                }
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
            }
            else if(status.equalsIgnoreCase("L")){
                progressDialog.dismiss();
                bottomBarattendanceCircleLayout.setEnabled(false);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(false);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(false);
                bottomBarHolidayCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                Toast.makeText(ISDMainActivity.this, "You are already on leave", Toast.LENGTH_SHORT).show();
            }
            else if(status.equalsIgnoreCase("W")){
                progressDialog.dismiss();
                bottomBarattendanceCircleLayout.setEnabled(false);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(false);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(false);
                bottomBarHolidayCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                Toast.makeText(ISDMainActivity.this, "You are on Weeky Off", Toast.LENGTH_SHORT).show();
            }
            else if(status.equalsIgnoreCase("H")){
                progressDialog.dismiss();
                bottomBarattendanceCircleLayout.setEnabled(false);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(false);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(false);
                bottomBarHolidayCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                Toast.makeText(ISDMainActivity.this, "You have marked holiday for today.", Toast.LENGTH_SHORT).show();
            }
            else if(status.equalsIgnoreCase("MC")){
                progressDialog.dismiss();
                bottomBarattendanceCircleLayout.setEnabled(false);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(true);
                bottomBartrainingCircleLayout.setEnabled(false);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(false);
                bottomBarHolidayCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                Toast.makeText(ISDMainActivity.this, "You have punch market close for today", Toast.LENGTH_SHORT).show();
            }
            else if(status.equalsIgnoreCase("T")){
                progressDialog.dismiss();
                bottomBarattendanceCircleLayout.setEnabled(true);
                bottomBarleaveCircleLayout.setEnabled(false);
                bottomBarmarketcloseCircleLayout.setEnabled(false);
                bottomBartrainingCircleLayout.setEnabled(true);
                bottomBarweekoffCircleLayout.setEnabled(false);
                bottomBarOnDutyCircleLayout.setEnabled(true);
                bottomBarHolidayCircleLayout.setEnabled(false);
                attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                leaveCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                marketcloseCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                weekoffCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                bottomBarHolidayCircleLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                Toast.makeText(ISDMainActivity.this, "You are on Training", Toast.LENGTH_SHORT).show();
            }
            else if(status.equalsIgnoreCase("N")){
                progressDialog.dismiss();
                if(clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")){
                    bottomBarmarketcloseCircleLayout.setEnabled(true);
                    bottomBarweekoffCircleLayout.setEnabled(false);
                }
            }
            // This client block runs after the status branches and for every status, including
            // ones no branch matched. For the listed client ids it overrides whatever the status
            // branch enabled, so it has to stay below them.
            if(clientIdDb.equalsIgnoreCase("233") || clientIdDb.equalsIgnoreCase("234") || clientIdDb.equalsIgnoreCase("156") || clientIdDb.equalsIgnoreCase("181") || clientIdDb.equalsIgnoreCase("201") || clientIdDb.equalsIgnoreCase("208") || clientIdDb.equalsIgnoreCase("182") || clientIdDb.equalsIgnoreCase("183") || clientIdDb.equalsIgnoreCase("184") || clientIdDb.equalsIgnoreCase("185") || clientIdDb.equalsIgnoreCase("186") ){
                bottomBartrainingCircleLayout.setEnabled(false);
                trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                // For these clients on-duty is only kept for status "P" or "X". Every other
                // status, including "A" and "V", which enabled it above, ends up greyed out here.
                if(!status.equalsIgnoreCase("P") && !status.equalsIgnoreCase("X")){
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                    ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                }
                // onDutyCurrentStatus comes from the first visit in the list. When the list is
                // empty it is never set, and calling equals on the literal keeps a null value from
                // throwing.
                if("Back_to_office".equals(onDutyCurrentStatus)){
                    bottomBarattendanceCircleLayout.setEnabled(true);
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_blue);
                    System.out.println("xxxxxxxxxxxxxbbbbbbbbbbbbbbbbbb");
                }
                // This check comes last so that a recorded out time or a "Sign Off" visit greys
                // out attendance, training and on-duty even when the "Back_to_office" check above
                // has just re-enabled attendance.
                if(!outTime.isEmpty() || hasSignOff){
                    bottomBarattendanceCircleLayout.setEnabled(false);
                    bottomBartrainingCircleLayout.setEnabled(false);
                    bottomBarOnDutyCircleLayout.setEnabled(false);
                    attendanceCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                    trainingCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                    ondutyCircleColorLayout.setBackgroundResource(R.drawable.circle_grey_50dp);
                    System.out.println("xxxxxxxxxxxxxcccccccccccccccc");
                }
            }
        }
    }
}
