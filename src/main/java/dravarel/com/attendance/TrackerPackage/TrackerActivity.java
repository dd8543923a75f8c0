/*
 * Runs the tracker screen, where the signed-in employee photographs five store categories and each
 * upload marks its tile with a tick. On creation it reads the employee, client and dealer ids from
 * the local login table and posts them with today's date to a list endpoint.
 * TrackerImageResponseAsync parses that reply and shows ticks for the categories the server
 * reports as done. A tile tap stores its category in picCategoryString and launches the camera
 * through cameraFunction, which uses request code 99 below API 28 and captureImage with request
 * code 1 otherwise. onActivityResult turns the photo into the shared file field and calls
 * trackerimagesaveVolly, whose reply TrackerImageSaveAsync parses to tick the tile named by
 * picCategoryString. Replies pass from Volley callbacks to the AsyncTasks through string fields,
 * and one progressDialog field is shown by each request and dismissed by its error handler or its
 * task.
 */
package dravarel.com.attendance.TrackerPackage;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.AppHelper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps all capture and upload state in fields. picCategoryString links a tile tap to its result
 * and upload, and file is the image the next upload attaches. destination with imageUri, or
 * output, is the camera target for the two capture paths.
 */
public class TrackerActivity extends AppCompatActivity {
    ProgressDialog  progressDialog;
    Toolbar toolbar;
    TextView toolbar_title,toolbar_rightTextview;
    LinearLayout storeEntranceLayout,gsbLayout,onePlusDisplayLayout,competationDisplayLayout,otherLayout;
    ImageView storeEntranceTickImageview,gsbFaciaTickImageview,onePlusDisplayTickImageview,competationDisplayTickImageview,otherTickImageview;
    InterNetDialogBox interNetDialogBox=new InterNetDialogBox();
    /**
     * The Volley callbacks park reply bodies in these fields so the AsyncTasks, which take no
     * arguments, can read them.
     */
    String  empIdDb,clientIdDb,dealeridParam,trackerImageResponseUrl,trackerImageServerResponseFromVolly,trackerImageSaveResponseFromVolly,trackerImageSaveUrl;
    /**
     * picCategoryString carries the tapped category from cameraFunction to onActivityResult and
     * then to TrackerImageSaveAsync. After a successful upload it becomes the literal text null,
     * which matches no category.
     */
    String picCategoryString,filenameParam,filePath;
    /**
     * destination is the fixed camera target on the request-99 path. file is whatever
     * onActivityResult last produced, and it is what getByteData attaches.
     */
    File destination,folder,file;
    Uri imageUri;
    /**
     * Target of the request-1 capture path. onSaveInstanceState keeps it across recreation so the
     * camera result can still find it.
     */
    private File output = null;
    int currentAPIVersion = Build.VERSION.SDK_INT;
    /**
     * Replaced by the path of output when a request-1 capture returns.
     */
    public String send_capture_photo="group.png";
    /**
     * Serves as the permission request code in checkPermissionsCamera and as the camera request
     * code on the pre-API-28 path; captureImage uses 1 instead.
     */
    public int REQUEST_CAMERA = 99;
    String[] permissionsCamera = new String[]{
            Manifest.permission.CAMERA};
    /**
     * FileProvider authority for captureImage and the request-1 result. cameraFunction builds its
     * URI from the package name plus .provider instead, and getUriForFile throws for an authority
     * the app does not declare.
     */
    private static final String AUTHORITY = "dravarel.com.attendance.fileprovider";
    /**
     * Subfolder of the app's files directory that holds request-1 captures.
     */
    private static final String PHOTOS = "photos";
    /**
     * Label of the fourth tile, replaced for client id 205 in onCreate.
     */
    TextView brand_display_id;

    /**
     * Dialog with yes, no and done controls for the FIS category, built by fisDialogBox.
     */
    Dialog fisdeployedAlertBox;
    TextView fisdeployedAlertBoxYesTextview,fisdeployedAlertBoxNoTextview,fisdeployedAlertBoxdoneTExtview;
    LinearLayout fisdeployedAlertBoxremarklayout;
    EditText fisdeployedAlertBoxremarkEdittext;
    /**
     * Helpers for the local login store and the server URLs. onCreate reads the ids once, and
     * every request sends them.
     */
    Database db=new Database();
    UserTable userTable=new UserTable();
    LoginData loginData=new LoginData();
    LoginDataMapper loginDataMapper=new LoginDataMapper();
    HostFile hostFile=new HostFile();
    /**
     * Restores the category and capture target first, because the camera may return to a recreated
     * activity and onActivityResult needs both. It then binds the five tiles, the toolbar and the
     * drawer, loads the ids, and asks the server which categories are already done for today.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker);
        if (savedInstanceState != null) {
            picCategoryString = savedInstanceState.getString("picCategoryString");
            String savedOutput = savedInstanceState.getString("output");
            if (savedOutput != null) {
                output = new File(savedOutput);
            }
        }

        storeEntranceLayout=(LinearLayout)findViewById(R.id.tracker_outlet_facia_layout);
        gsbLayout=(LinearLayout)findViewById(R.id.tracker_short_layout);
        onePlusDisplayLayout=(LinearLayout)findViewById(R.id.tracker_long_layout);
        competationDisplayLayout=(LinearLayout)findViewById(R.id.tracker_campain_pix_1_layout);
        otherLayout=(LinearLayout)findViewById(R.id.tracker_campain_pix_2_layout);

        storeEntranceTickImageview=(ImageView)findViewById(R.id.tracker_outlet_tick);
        gsbFaciaTickImageview=(ImageView)findViewById(R.id.tracker_short_tick);
        onePlusDisplayTickImageview=(ImageView)findViewById(R.id.tracker_long_tick);
        competationDisplayTickImageview=(ImageView)findViewById(R.id.tracker_campain1_tick);
        otherTickImageview=(ImageView)findViewById(R.id.tracker_campain2_tick);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview=(TextView)toolbar.findViewById(R.id.toolbar_right_text);
        brand_display_id=(TextView)findViewById(R.id.brand_display_id);
        // Places a Drawer fragment in the drawerFragment container as the navigation drawer
        // content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawerFragment, new Drawer()).commit();

        toolbar_title.setText("Tracker");
        final DrawerLayout drawer_layout = (DrawerLayout) findViewById(R.id.tracker_drawer_layout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(TrackerActivity.this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer_layout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        interNetDialogBox.internetDialogBox(this,"");
        // Context.getColor(int) exists from API 23; older versions use the Resources overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDrawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            mDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // The ids stay null when the UserLogin table has no data.
        if(db.data_exists("UserLogin")){

            // Reads the login record stored under key 1 and copies the user, client and dealer ids
            // that every request sends.
            loginData=loginDataMapper.getInfo("1");
            empIdDb=loginData.user_id;
            clientIdDb=loginData.client_id;
            dealeridParam=loginData.dealer_id;
            System.out.println("XXXX emp id = "+empIdDb);
        }

        // Today's date as ddMMyyyy (two digits for day, two for month, four for year), sent as the
        // date parameter of the status request.
        Date filenamedate = new Date();
        SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyy");
        String todayDate = sdfDate.format(filenamedate);
        trackerimageResponseVolly(todayDate);

        //This condition is for mobitech client only
        if(clientIdDb.equalsIgnoreCase("205")){brand_display_id.setText("Mobitech Display");}

        // Each tile passes its category text to cameraFunction. onActivityResult and
        // TrackerImageSaveAsync match these exact strings ignoring case, so renaming one here
        // means renaming it there too.
        storeEntranceLayout.setOnClickListener(v -> cameraFunction("Store Entrance"));


        gsbLayout.setOnClickListener(v -> {
                cameraFunction("GSB");

            });

        onePlusDisplayLayout.setOnClickListener(v -> cameraFunction("OnePlus Display"));

        competationDisplayLayout.setOnClickListener(v -> cameraFunction("Competition Display"));


        otherLayout.setOnClickListener(v -> cameraFunction("Other"));


    }

    /**
     * Handles both capture paths: code 99 (REQUEST_CAMERA) from cameraFunction below API 28, and
     * code 1 from captureImage. A cancelled capture or any other code does nothing, so the tile
     * stays unticked and picCategoryString keeps the last tap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {

            // The camera wrote into destination through imageUri. Here the photo is read back,
            // decoded and inserted into MediaStore by getImageUri, and the upload uses that new
            // MediaStore copy. Any exception in these steps, including a failed path lookup, ends
            // in the retry toast with nothing uploaded.
            try {
                Toast.makeText(TrackerActivity.this, "Camera = " + requestCode, Toast.LENGTH_SHORT).show();
                destination.createNewFile();
                InputStream imageStream = getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                Uri tempUri = getImageUri(this, bitmap);

                // The DATA column gives a file-system path for the new MediaStore entry. Both
                // file, read by getByteData, and filenameParam, sent as fnImg, come from it.
                file = new File(getRealPathFromURI(tempUri));
                System.out.println("file = " + file);
                filenameParam = file.getName().trim();
                filePath=getRealPathFromURI(tempUri);
                System.out.println("file path = " + filePath);
                // Only these five categories start an upload; any other value of
                // picCategoryString, such as FIS, leaves without a request. The single spaces fill
                // the deployed and remarks parameters for a photo upload.
                if(picCategoryString.equalsIgnoreCase("Competition Display")){
                    trackerimagesaveVolly("Competition Display",filenameParam," "," ");
                }else if(picCategoryString.equalsIgnoreCase("GSB")){
                    trackerimagesaveVolly("GSB",filenameParam," "," ");
                }else if(picCategoryString.equalsIgnoreCase("OnePlus Display")){
                    trackerimagesaveVolly("OnePlus Display",filenameParam," "," ");
                }else if(picCategoryString.equalsIgnoreCase("Store Entrance")){
                    trackerimagesaveVolly("Store Entrance",filenameParam," "," ");
                }
                else if(picCategoryString.equalsIgnoreCase("Other")){
                    trackerimagesaveVolly("Other",filenameParam," "," ");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(TrackerActivity.this, "Photo could not be saved, please capture again", Toast.LENGTH_SHORT).show();

            }

        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            Toast.makeText(TrackerActivity.this, "Camera = " + requestCode, Toast.LENGTH_SHORT).show();

            // captureImage sets output only at API 23 and above, and this check matches that; on
            // older versions this result is ignored.
            if (currentAPIVersion >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Log.d("**cameraCheck2", "" + output);
                Uri uri = FileProvider.getUriForFile(TrackerActivity.this, AUTHORITY, output);
                // Here the uploaded file is output itself, not a MediaStore copy. Its name, JPEG_
                // plus a yyyyMMdd_HHmmss stamp plus .jpg, becomes fnImg.
                send_capture_photo = String.valueOf(output);
                InputStream image_stream = null;
                try {
                    image_stream = getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(image_stream);
                if (image_stream != null) {
                    try {
                        image_stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                intent.setDataAndType(uri, "image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                file = new File(send_capture_photo);

                System.out.println("file = "+file);
                filenameParam= file.getName().trim();
                // Same category dispatch as the request-99 branch.
                if(picCategoryString.equalsIgnoreCase("Competition Display")){
                    trackerimagesaveVolly("Competition Display",filenameParam," "," ");
                }else if(picCategoryString.equalsIgnoreCase("GSB")){
                    trackerimagesaveVolly("GSB",filenameParam," "," ");
                }else if(picCategoryString.equalsIgnoreCase("OnePlus Display")){
                    trackerimagesaveVolly("OnePlus Display",filenameParam," "," ");
                }else if(picCategoryString.equalsIgnoreCase("Store Entrance")){
                    trackerimagesaveVolly("Store Entrance",filenameParam," "," ");
                }
                else if(picCategoryString.equalsIgnoreCase("Other")){
                    trackerimagesaveVolly("Other",filenameParam," "," ");
                }
            }
        }

    }


    /**
     * Saves the category and the output path, because the activity may be destroyed while the
     * camera app runs. onCreate reads both back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picCategoryString", picCategoryString);
        if (output != null) {
            outState.putString("output", output.getAbsolutePath());
        }
    }

    /**
     * Only forwards to super. A newly granted camera permission does not relaunch the capture, so
     * the user taps the tile again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //capture image code
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // Writes the bitmap into the shared MediaStore image collection with the title Title and
        // returns the content URI string from insertImage as a Uri. Each call adds a new image
        // entry.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row. An empty cursor or a missing column makes getString
     * throw. The cursor is closed before returning.
     */
    public String getRealPathFromURI(Uri tempUri) {
        Cursor cursor = getContentResolver().query(tempUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }

    /*---------------------------------------Camera ----------------------------------------------*/
    private boolean checkPermissionsCamera() {
        // Returns true only when every permission in permissionsCamera is already granted.
        // Otherwise it requests the missing ones with REQUEST_CAMERA and returns false, so the tap
        // that triggered it shows Permission Denied while the system prompt opens. An exception
        // while checking falls through to true.
        try {
            int result;
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissionsCamera) {
                result = ContextCompat.checkSelfPermission(TrackerActivity.this, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(TrackerActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CAMERA);
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Builds and shows the FIS dialog, centred, full width and not closed by outside touches. Yes
     * opens the camera with category FIS, and No swaps the buttons for a remark field. Done with
     * an empty remark closes the dialog and asks for a reason. Done with text posts an fis record
     * marked n, with the remark and a blank file name, and leaves the dialog open.
     */
    public void fisDialogBox(){
        fisdeployedAlertBox = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.fis_deployed_dialog_box, null);

        fisdeployedAlertBox.setContentView(layout);

        Window window = fisdeployedAlertBox.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag on the window attributes before applying them.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        fisdeployedAlertBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        fisdeployedAlertBox.setCanceledOnTouchOutside(false);
        fisdeployedAlertBox.show();
        fisdeployedAlertBoxYesTextview=(TextView)fisdeployedAlertBox.findViewById(R.id.fis_deployed_dialog_yes_textview);
        fisdeployedAlertBoxNoTextview=(TextView)fisdeployedAlertBox.findViewById(R.id.fis_deployed_dialog_no_textview);
        fisdeployedAlertBoxremarklayout=(LinearLayout)fisdeployedAlertBox.findViewById(R.id.fis_deployed_dialog_remark_edittext_layout);
        fisdeployedAlertBoxremarkEdittext=(EditText)fisdeployedAlertBox.findViewById(R.id.fis_deployed_dialog_remark_edittext);
        fisdeployedAlertBoxdoneTExtview=(TextView)fisdeployedAlertBox.findViewById(R.id.fis_deployed_dialog_done_textview);

        fisdeployedAlertBoxYesTextview.setOnClickListener(v -> {
            cameraFunction("FIS");
            fisdeployedAlertBox.dismiss();
        });


        fisdeployedAlertBoxNoTextview.setOnClickListener(v -> {
            // Setting the category here means the remark upload's reply finds FIS in
            // picCategoryString, which matches no tile tick.
            picCategoryString="FIS";
            fisdeployedAlertBoxremarklayout.setVisibility(View.VISIBLE);
            fisdeployedAlertBoxYesTextview.setVisibility(View.GONE);
            fisdeployedAlertBoxNoTextview.setVisibility(View.GONE);
        });

        fisdeployedAlertBoxdoneTExtview.setOnClickListener(v -> {
            String remarkString=fisdeployedAlertBoxremarkEdittext.getText().toString().trim();
            if(remarkString.isEmpty()){
                if(fisdeployedAlertBox.isShowing()){fisdeployedAlertBox.dismiss();}
                Toast.makeText(TrackerActivity.this,"Please fill reason for no any FIS is present",Toast.LENGTH_SHORT).show();
            }else{
                trackerimagesaveVolly("fis"," ","n",remarkString);
            }
        });

    }

/*-----------------------------------------------Tracker Image Save Detail----------------------------------------------*/
    public void trackerimagesaveVolly(String trackertype, String filename, String fisdeployed, String rermarks) {
        // Posts one tracker record as a multipart form: the text fields from getParams, plus the
        // image bytes from getByteData when file is set. The reply goes to TrackerImageSaveAsync
        // through trackerImageSaveResponseFromVolly; a Volley error dismisses the progress dialog
        // and shows a toast for its type.
        progressDialog = ProgressDialog.show(TrackerActivity.this, "", "Please Wait...");
        trackerImageSaveUrl =hostFile.pvrtrackersliderPicUrl();
        System.out.println("Url = " + trackerImageSaveUrl);
        System.out.println("file name = " + filenameParam);

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, trackerImageSaveUrl,
            response -> {
                    // Runs on the main thread. Parsing is left to TrackerImageSaveAsync, which
                    // also dismisses the progress dialog.
                    String resultResponse = null;
                        resultResponse = new String(response.data);
                        trackerImageSaveResponseFromVolly = resultResponse;
                        System.out.println("XXX response = " + resultResponse);
                        TrackerImageSaveAsync trackerImageSaveAsync = new TrackerImageSaveAsync();
                        trackerImageSaveAsync.execute();
                },
                error -> {
                    progressDialog.dismiss();
                    // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested
                    // first to get its own message. An error of none of these types only dismisses
                    // the dialog.
                    if(error instanceof ServerError){
                        error.printStackTrace();
                        Toast.makeText(TrackerActivity.this,getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
                    }else if(error instanceof NoConnectionError){
                        error.printStackTrace();
                        Toast.makeText(TrackerActivity.this,"Connection Error",Toast.LENGTH_SHORT).show();
                    }else if(error instanceof AuthFailureError){
                        error.printStackTrace();
                        Toast.makeText(TrackerActivity.this,"Authentication Fail",Toast.LENGTH_SHORT).show();
                    }else if(error instanceof TimeoutError){
                        error.printStackTrace();
                        Toast.makeText(TrackerActivity.this,"Timeout Error",Toast.LENGTH_SHORT).show();
                    }else if(error instanceof NetworkError){
                        error.printStackTrace();
                        Toast.makeText(TrackerActivity.this,"Network Error",Toast.LENGTH_SHORT).show();
                    }else if(error instanceof ParseError){
                        error.printStackTrace();
                        Toast.makeText(TrackerActivity.this,"Parse Error",Toast.LENGTH_SHORT).show();
                    }
                }) {
            // For a photo, trackertype is the tile category, fnImg is the captured file name, and
            // deployed and remarks are single spaces. For the FIS remark, trackertype is fis,
            // fnImg is a space, deployed is n and remarks is the typed reason.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("clientId", clientIdDb);
                params.put("empId", empIdDb);
                params.put("dealerId", dealeridParam);
                params.put("trackertype", trackertype);
                params.put("fnImg", filename);
                params.put("deployed", fisdeployed);
                params.put("remarks", rermarks);

                System.out.println("param = " + params);
                return params;
            }

            // Adds the img part as image/jpeg whenever file is non-null. file is not cleared after
            // an upload, so every later request, including an FIS remark, carries the most recent
            // capture. If AppHelper.getFile throws, the part is left out and the text fields are
            // still sent.
            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                try {
                    if(file!=null)
                    {
                        // The captured file's own name is used as the part file name.
                        params.put("img", new DataPart(file.getName(), AppHelper.getFile(TrackerActivity.this,file),"image/jpeg"));

                        System.out.println("Params image= " + params);}
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }
        };

        // Uses a 60 000 ms initial timeout with Volley's default retry count and backoff
        // multiplier. Caching is off for this post.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyMultipartRequest.setShouldCache(false);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Parses the save reply off the main thread and updates the tiles on it. A body that is not
     * JSON or lacks msg leaves status null, and the comparison below treats null as failure.
     */
    public class TrackerImageSaveAsync extends AsyncTask<Void,Void,Void> {
        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(trackerImageSaveResponseFromVolly);
                status=jsonObject.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Success is matched ignoring case. On success the tick for the current category is
            // shown and picCategoryString becomes the text null, so a later reply matches no tile
            // until another tile is tapped. Categories outside the five, such as FIS, get only the
            // upload toast.
            if("Success".equalsIgnoreCase(status)){
                Toast.makeText(TrackerActivity.this,"Successfully uploaded",Toast.LENGTH_SHORT).show();
                if(picCategoryString.equalsIgnoreCase("Store Entrance")){
                    Toast.makeText(TrackerActivity.this,picCategoryString+" capture",Toast.LENGTH_SHORT).show();
                    picCategoryString="null";
                    storeEntranceTickImageview.setVisibility(View.VISIBLE);
                }else if(picCategoryString.equalsIgnoreCase("GSB")){
                    Toast.makeText(TrackerActivity.this,picCategoryString+" capture",Toast.LENGTH_SHORT).show();
                    picCategoryString="null";
                    gsbFaciaTickImageview.setVisibility(View.VISIBLE);
                }else if(picCategoryString.equalsIgnoreCase("OnePlus Display")){
                    Toast.makeText(TrackerActivity.this,picCategoryString+" capture",Toast.LENGTH_SHORT).show();
                    onePlusDisplayTickImageview.setVisibility(View.VISIBLE);
                    picCategoryString="null";
                }
                else if(picCategoryString.equalsIgnoreCase("Competition Display")){
                    Toast.makeText(TrackerActivity.this,picCategoryString+" capture",Toast.LENGTH_SHORT).show();
                    competationDisplayTickImageview.setVisibility(View.VISIBLE);
                    picCategoryString="null";
                }
                else if(picCategoryString.equalsIgnoreCase("Other")){
                    Toast.makeText(TrackerActivity.this,picCategoryString+" capture",Toast.LENGTH_SHORT).show();
                    otherTickImageview.setVisibility(View.VISIBLE);
                    picCategoryString="null";
                }

            }else{
                // Any other msg, including a missing one, gets a generic retry toast and the tiles
                // stay as they were.
                Toast.makeText(TrackerActivity.this,"oops!!.Try again after sometime",Toast.LENGTH_SHORT).show();
            }


        }
    }
/*-----------------------------------------------Tracker Image Response Detail----------------------------------------------*/

    public void trackerimageResponseVolly(String todaycurrentDate) {
        // Asks the server which categories already have a photo for the given date, choosing the
        // list URL by client id, and hands the reply to TrackerImageResponseAsync. On failure each
        // Volley error type goes to the internet dialog as its own key string; NoConnectionError
        // uses an empty key.
        progressDialog = ProgressDialog.show(TrackerActivity.this, "", "Please Wait...");

        //This condition is for mobitech client only
        if(clientIdDb.equalsIgnoreCase("205")){
            trackerImageResponseUrl = hostFile.listMTrackerUrl();
        }else {
            trackerImageResponseUrl = hostFile.vtrackerListOnePlus();
        }
        System.out.println("Url = " + trackerImageResponseUrl);

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, trackerImageResponseUrl,
                response -> {
                    String resultResponse = null;
                    resultResponse = new String(response.data);
                    trackerImageServerResponseFromVolly = resultResponse;
                    System.out.println("XXX response = " + resultResponse);
                    TrackerImageResponseAsync trackerImageResponseAsync = new TrackerImageResponseAsync();
                    trackerImageResponseAsync.execute();
                },
                error -> {
                    progressDialog.dismiss();
                    // NoConnectionError comes before NetworkError for the same subclass reason as
                    // in trackerimagesaveVolly.
                    if(error instanceof ServerError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(TrackerActivity.this,"server_error");

                    }else if(error instanceof NoConnectionError){
                        error.printStackTrace();
                       interNetDialogBox.internetDialogBox(TrackerActivity.this,"");

                    }else if(error instanceof AuthFailureError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(TrackerActivity.this,"authentication");

                    }else if(error instanceof TimeoutError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(TrackerActivity.this,"time_out");
                    }else if(error instanceof NetworkError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(TrackerActivity.this,"network_error");
                    }else if(error instanceof ParseError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(TrackerActivity.this,"parse");
                    }
                }) {
            // Sends the date exactly as onCreate built it, in ddMMyyyy form.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("clientId", clientIdDb);
                params.put("empId", empIdDb);
                params.put("dealerId", dealeridParam);
                params.put("date", todaycurrentDate);

                System.out.println("param = " + params);
                return params;
            }

        };


        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        multipartRequest.setShouldCache(false);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Turns the status reply into tick visibility for the five tiles.
     */
    public class TrackerImageResponseAsync extends AsyncTask<Void,Void,Void> {
        String status,gsbImageStatus,otherImageStatus,competationDisplayImagestatus,storeEntranceImagestatus,onePlusDisplayImageStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Category keys are read only when status is Y. For client id 205 the fourth tile's
            // status comes from a differently named key, the same text onCreate shows as that
            // tile's label.
            try {
                JSONObject jsonObject=new JSONObject(trackerImageServerResponseFromVolly);
                status=jsonObject.getString("status");
                if(status.equalsIgnoreCase("Y") ){
                    gsbImageStatus=jsonObject.getString("GSB");
                    otherImageStatus=jsonObject.getString("Other");
                    competationDisplayImagestatus=jsonObject.getString("Competition Display");
                    storeEntranceImagestatus=jsonObject.getString("Store Entrance");
                    if(clientIdDb.equalsIgnoreCase("205")){
                        onePlusDisplayImageStatus=jsonObject.getString("Mobitech Display");
                    }else{
                        onePlusDisplayImageStatus=jsonObject.getString("OnePlus Display");
                    }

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
            // Each category whose value is Y, ignoring case, shows its tick; other values leave
            // the tick as it was, so this branch never hides one. A status other than Y, or an
            // unreadable reply that leaves status null, hides all five.
            if("Y".equalsIgnoreCase(status) ){

                if(storeEntranceImagestatus.equalsIgnoreCase("Y")){
                    storeEntranceTickImageview.setVisibility(View.VISIBLE);
                }
                if(gsbImageStatus.equalsIgnoreCase("Y")){
                    gsbFaciaTickImageview.setVisibility(View.VISIBLE);
                }

                if(onePlusDisplayImageStatus.equalsIgnoreCase("Y")){
                    onePlusDisplayTickImageview.setVisibility(View.VISIBLE);
                }

                if(competationDisplayImagestatus.equalsIgnoreCase("Y")){
                    competationDisplayTickImageview.setVisibility(View.VISIBLE);
                }
                if(otherImageStatus.equalsIgnoreCase("Y")){
                    otherTickImageview.setVisibility(View.VISIBLE);
                }

            }else{
                storeEntranceTickImageview.setVisibility(View.GONE);
                gsbFaciaTickImageview.setVisibility(View.GONE);
                onePlusDisplayTickImageview.setVisibility(View.GONE);
                competationDisplayTickImageview.setVisibility(View.GONE);
                otherTickImageview.setVisibility(View.GONE);

            }



        }
    }


    /**
     * Prepares a capture for one category. With permission granted it records the category, makes
     * a DCIM/.MMSmartTrack folder and a fixed IMG_001.jpg target, and builds imageUri for it, so
     * every capture on this path overwrites the same file. Below API 28 it starts the camera
     * itself with request code 99, writing to imageUri. From API 28 it hands over to captureImage,
     * whose target is output instead.
     */
    public void cameraFunction(String refrencecode){
        if(checkPermissionsCamera()) {//Check if camera permission is available.

            picCategoryString=refrencecode;
            String folder_main = ".MMSmartTrack";
            folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), folder_main);


            if (!folder.exists()) {
                folder.mkdir();
            } else if (folder.exists()) {
                folder.exists();
            }
            destination = new File(folder, "IMG_001.jpg");

            // From API 24 a file URI passed to another app throws FileUriExposedException, so a
            // FileProvider content URI is used. getUriForFile throws for an undeclared authority
            // or a path outside its roots; that is caught here and imageUri keeps its earlier
            // value.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    imageUri = FileProvider.getUriForFile(
                            this,getApplicationContext().getPackageName() + ".provider", destination);
                    // Broadcasts a media scan for the target URI before the camera has written to
                    // it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    sendBroadcast(intent);
                    System.out.println("XXXX image uri in greater tan SDK 24= "+imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    imageUri = Uri.fromFile(destination);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    sendBroadcast(intent);
                    System.out.println("XXXX image uri less than SDK 24= "+imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                System.out.println("XXXX image destination = "+destination);

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // These extra keys ask for portrait mode and the front camera. They are outside
                // the documented ACTION_IMAGE_CAPTURE extras, so the effect depends on the camera
                // app.
                cameraIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // set the image file name

                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                captureImage();
            }
        } else{
            Toast.makeText(TrackerActivity.this,"Permission Denied",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a capture with request code 1. Called from cameraFunction, it runs only on API 28 and
     * later, so the API 23+ branch applies. That branch creates a fresh JPEG_ file with a
     * yyyyMMdd_HHmmss stamp under files/photos and shares it through the AUTHORITY provider with a
     * write grant. The branch below API 23 sets no output extra and does not set output.
     */
    public void captureImage() {
        if (Build.VERSION.SDK_INT < 23) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            startActivityForResult(intent, 1);
            Log.e("**cameraCheck1", "true");
        } else {

            // The stamp has one-second resolution, so two captures in the same second map to one
            // name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String name = "JPEG_" + timeStamp + ".jpg";
            // Construct the image output file
            output = new File(new File(TrackerActivity.this.getFilesDir(), PHOTOS), name);
            Log.d("**cameraCheck1", String.valueOf(output));
            Log.e("**cameraCheck1", "false");
            // An existing file of that name is deleted; otherwise the photos folder is created so
            // the camera app can write the new file.
            if (output.exists()) {
                output.delete();
            } else {
                output.getParentFile().mkdirs();
            }
            // create camera intent
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // set file provider uri on the camera intent
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AUTHORITY, output);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            // add flags for different APIs
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // old versions of Android seem to need to populate intent's ClipData to get
                // permissions to the image provided by the FileProvider
                intent.setClipData(ClipData.newUri(getContentResolver(), "A photo", uri));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                // Below API 16 the write grant goes to every package that resolves the capture
                // intent.
                List<ResolveInfo> resolvedIntentActivities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                    String packageName = resolvedIntentInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            // If no app handles the capture intent, the exception is caught and ignored, and the
            // tap has no visible effect.
            try {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
