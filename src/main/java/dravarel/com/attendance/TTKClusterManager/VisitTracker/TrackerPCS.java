/*
 * Runs one dealer visit, from picking the dealer to ending the visit. States load first, then the
 * dealers for the chosen state, then today's per-category status for the picked dealer. Each
 * category row opens the camera, and the resized photo is posted as a multipart request. A visible
 * tick image marks a finished category, and the end-visit row checks those ticks before it asks
 * about the previous exit and collects a star rating. picCategoryString is set when a capture
 * starts and is read again when the camera returns and when the upload reply is applied. Client id
 * "152" gets a different set of rows and category names.
 */
package dravarel.com.attendance.TTKClusterManager.VisitTracker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.AppHelper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.ISDScreen.ISDMainActivity;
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

import org.json.JSONArray;
import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Each request follows the same chain. A Volley callback stores the response body in a String
 * field, then starts an AsyncTask whose doInBackground parses that field and whose onPostExecute
 * updates views on the main thread.
 */
public class TrackerPCS extends AppCompatActivity {
    RecyclerView recyclerView;
    TrackerPCSRecyclerViewAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Filled once in onCreate, with five items for client "152" and eight for every other client,
     * and then handed to the slider adapter.
     */
    ArrayList<TrackerPcsTopSliderDataObject> sliderarraylist = new ArrayList<>();
    /**
     * Each category has a clickable row here and a matching tick image below. The visibility of
     * the tick image is the only record, in this class, of whether that category was uploaded.
     */
    LinearLayout selfie_in_main_layout,one_plus_fixture_main_layout,
            demo_phones_main_layout,table_top_main_layout,
            branding_main_layout,standee_main_layout,competation_main_layout,
            selfie_out_main_layout,sliderEndVisitMainLayout;
    /**
     * A tick is made VISIBLE by saveVTrackerAsync after an upload and by TrackerImageResponseAsync
     * from the server status. The end-visit handlers check these visibilities in a fixed order.
     */
    ImageView selfie_in_tick_imagview,one_plus_fixture_tick_imagview,demo_phones_tick_imagview,
            table_top_tick_imagview,branding_tick_imagview,standee_tick_imagview,competation_diaplay_tick_imagview,selfie_out_tick_imagview,
            endVisitgreenTickImageview;
    /**
     * Custom top tabs. Each tab is a layout with a label and an underline view, and the chosen tab
     * shows its underline and a bold label while the others hide theirs.
     */
    LinearLayout linearLayout1,tabFirstMainLayout,tabSecondMainLayout,tabThirdMainLayout,tabfourMainLayout4;
    View tabFirstview,tabSecondview,tabThirdview,tabfourview4;
    TextView tabFirsttextview,tabSecondtextview,tabThirdtextview,tabfourtextview4;
    Toolbar toolbar;
    /**
     * demoPhone, onePluse and selfiin are row labels that onCreate renames for client "152".
     */
    TextView toolbar_title,toolbar_rightTextview,demoPhone,onePluse,selfiin,topmenu;
    TextView tracker_pcs_dealer_name_textview,tracker_pcs_dealer_address_textview;
    /**
     * One field is shared by every request. Each call assigns a newly shown dialog here, and the
     * matching error listener or onPostExecute dismisses whatever dialog the field holds at that
     * moment.
     */
    ProgressDialog progressDialog;
    /**
     * Used by the state and star-rating requests to report errors. The other requests report
     * errors with toasts.
     */
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    AutoCompleteTextView dealerAutocompleteTextview;
    TrackerPagerAdapter trackerPagerAdapter;
    TabLayout trackerPcsTablayout;
    ViewPager trackerPcsViewPager;
    TextView submitButton;
    /**
     * Each *Url field holds the endpoint of its request, and each *FromVolly field holds the last
     * response body of that endpoint until the matching AsyncTask parses it.
     */
    String stateResponseFromVolly, trackerImageResponseUrl, trackerImageServerResponseFromVolly, listStatewiseDealerUrl, listStatewiseDealerFromVolly, exitVTrackerUrl, exitVTrackerResponseFromVolly,
            saveVTrackerUrl, saveVTrackerResponseFromVolly, saveVTrackerStarUrl,
            saveVTrackerStarResponseFromVolly, stateUrl;

    /**
     * FileProvider authority for the files that captureImage writes. FileProvider.getUriForFile
     * throws when no provider with this authority is declared.
     */
    private static final String AUTHORITY = "dravarel.com.attendance.fileprovider";
    /**
     * Subfolder of getFilesDir() where captureImage puts its photos. The provider's path
     * configuration must cover it, or getUriForFile fails.
     */
    private static final String PHOTOS = "photos";

    /**
     * destination is the fixed capture file used below API 28, inside folder. file is rebuilt from
     * the captured path when the API 28+ result arrives.
     */
    File destination, folder, file;
    /**
     * bm is the decoded full-size bitmap. upload is the resized copy that getByteData attaches,
     * and it is set to null again only after a successful save.
     */
    Bitmap bm, upload;
    /**
     * The URI handed to the camera as EXTRA_OUTPUT below API 28 and read back in onActivityResult.
     */
    Uri imageUri;
    /**
     * picCategoryString names the category of the pending capture or save, and saveVTrackerAsync
     * reads it to choose which row to tick. filenameParam is sent as the image file name on the
     * capture paths.
     */
    String filePath, filenameParam, picCategoryString;

    /**
     * Request code for both the permission request and the camera intent used below API 28. The
     * API 28+ capture uses request code 1, and onActivityResult tells the two apart by this value.
     */
    public int REQUEST_CAMERA = 99;
    /**
     * Only the camera permission is checked before a capture.
     */
    String[] permissionsCamera = {
            Manifest.permission.CAMERA,
    };
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * clientIdDb and empIdDb come from the stored login row in onCreate and go into every request.
     * dealeridParam is set when a dealer is picked or submitted.
     */
    String clientIdDb,empIdDb,dealeridParam;
    Spinner stateSpinner;
    ArrayAdapter<String> stateArrayAdapter;
    LinearLayout state_layout_id;

    /**
     * The photo file of the API 28+ capture. It is kept in the saved state because the activity
     * can be recreated while the camera app is open.
     */
    private File output = null;
    /**
     * Read once, when the activity object is constructed.
     */
    int currentAPIVersion = Build.VERSION.SDK_INT;
    /**
     * Replaced by the full path of output when a request-code-1 result arrives. The name of that
     * file is then sent as FNIMG.
     */
    public String send_capture_photo = "group.png";
    //for add multiple data
    ArrayList<String> dealerArrayList = new ArrayList<>();
    ArrayList<String> dealernameArrayList = new ArrayList<>();
    ArrayList<String> dealerAddressArrayList = new ArrayList<>();
    /**
     * Backing list of the state spinner adapter. stateVolly clears it and StateAsync refills it.
     */
    ArrayList<String> stateArralist = new ArrayList<>();
//End For Multiple data

    Dialog exitDialog;
    /**
     * The views of the end-visit rating dialog. They are looked up again each time exitDialogBox
     * builds a new dialog.
     */
    TextView exitDialogSaveTextview,exitDialogCancelTextview;
    RatingBar fisSkillsRatingBar,piDisplayRatingBar,fisGroomingRatingBar,correctPIRatingBar;
    EditText remarks_id;

    /**
     * The views of the FIS dialog. They are looked up again each time fisDialogBox builds a new
     * dialog.
     */
    Dialog fisdeployedAlertBox;
    EditText fisdeployedAlertBoxremarkEdittext;
    TextView fisdeployedAlertBoxYesTextview,fisdeployedAlertBoxNoTextview,fisdeployedAlertBoxdoneTExtview;
    LinearLayout fisdeployedAlertBoxremarklayout;

    /**
     * "Y" while the first tab is chosen and "N" for the second. dealerCodeVolly sends it as TYPE,
     * and only for client "204".
     */
    String pjptype="Y";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_pcs);
        // Restores the category and output file, so a camera result that arrives after recreation
        // can still find the photo and the category to upload.
        if (savedInstanceState != null) {
            picCategoryString = savedInstanceState.getString("picCategoryString");
            String savedOutput = savedInstanceState.getString("output");
            if (savedOutput != null) {
                output = new File(savedOutput);
            }
        }
        // The view lookups below must run before any listener or request uses these fields.
        recyclerView = findViewById(R.id.tracker_slider_recycler_view);
        dealerAutocompleteTextview = findViewById(R.id.tracker_pcs_dealer_autocompletetextview);
        trackerPcsTablayout = findViewById(R.id.tracker_pcs_tab_layout);
        trackerPcsViewPager = findViewById(R.id.tracker_pcs_viewpager);
        tracker_pcs_dealer_name_textview = findViewById(R.id.tracker_pcs_dealer_name_textview);
        tracker_pcs_dealer_address_textview = findViewById(R.id.tracker_pcs_dealer_address_textview);

        one_plus_fixture_main_layout = findViewById(R.id.one_plus_fixture_main_layout);
        selfie_in_main_layout = findViewById(R.id.selfie_in_main_layout);
        demo_phones_main_layout = findViewById(R.id.demo_phones_main_layout);
        table_top_main_layout = findViewById(R.id.table_top_main_layout);
        branding_main_layout = findViewById(R.id.branding_main_layout);
        selfie_out_main_layout = findViewById(R.id.selfie_out_main_layout);
        standee_main_layout = findViewById(R.id.standee_main_layout);
        competation_main_layout = findViewById(R.id.competation_main_layout);
        sliderEndVisitMainLayout = findViewById(R.id.tracker_slider_exit_main_layout);
        tabFirstMainLayout = findViewById(R.id.upper_tab_layout_first_linear_layout);
        tabFirsttextview = findViewById(R.id.upper_tab_layout_first_textview);
        tabFirstview =  findViewById(R.id.upper_tab_layout_first_view);
        tabSecondMainLayout = findViewById(R.id.upper_tab_layout_second_linear_layout);
        tabSecondtextview =  findViewById(R.id.upper_tab_layout_second_textview);
        tabSecondview =  findViewById(R.id.upper_tab_layout_second_view);
        tabThirdMainLayout = findViewById(R.id.upper_tab_layout_third_linear_layout);
        tabThirdtextview =  findViewById(R.id.upper_tab_layout_third_textview);
        tabThirdview =  findViewById(R.id.upper_tab_layout_third_view);
        tabfourMainLayout4 =  findViewById(R.id.upper_tab_layout_4_linear_layout);
        tabfourtextview4 =  findViewById(R.id.upper_tab_layout_4_textview);
        tabfourview4 =  findViewById(R.id.upper_tab_layout_4_view);

        one_plus_fixture_tick_imagview = findViewById(R.id.one_plus_fixture_tick_imagview);
        selfie_in_tick_imagview = findViewById(R.id.selfie_in_tick_imagview);
        demo_phones_tick_imagview = findViewById(R.id.demo_phones_tick_imagview);
        table_top_tick_imagview = findViewById(R.id.table_top_tick_imagview);
        branding_tick_imagview = findViewById(R.id.branding_tick_imagview);
        selfie_out_tick_imagview = findViewById(R.id.selfie_out_tick_imagview);
        standee_tick_imagview = findViewById(R.id.standee_tick_imagview);
        competation_diaplay_tick_imagview = findViewById(R.id.competation_diaplay_tick_imagview);
        endVisitgreenTickImageview = findViewById(R.id.tracker_pcs_slider_exit_tick_imagview);
        submitButton = findViewById(R.id.tracker_pcs_dealer_submit_button);
        state_layout_id = findViewById(R.id.state_layout_id);
        stateSpinner = findViewById(R.id.state_spinner_id);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = toolbar.findViewById(R.id.toolbar_right_text);
        demoPhone = findViewById(R.id.demoPhone);
        onePluse = findViewById(R.id.onePluse);
        selfiin = findViewById(R.id.selfiin);
        topmenu = findViewById(R.id.topmenu);

        // Puts the navigation drawer fragment into its container on every creation.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();

        toolbar_title.setText("Tracker");
        DrawerLayout drawer = findViewById(R.id.tracker_pcs_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string
                .navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Context.getColor exists from API 23 (M). Older versions use the Resources method, which
        // gives the same color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(this.getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
        // Reads the login row with key "1". The employee and client ids taken here steer every
        // branch that tests clientIdDb below.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
            System.out.println("XXXXclientIdDb= "+clientIdDb);

        }
        // Starts the chain: states load here, the spinner selection then loads dealers, and the
        // dealer pick loads today's status.
        stateVolly();
        linearLayout1 = findViewById(R.id.layout1);
        // A weight sum of 2 lets the two tab layouts made visible below share the width equally.
        linearLayout1.setWeightSum(2f);
        tabFirstMainLayout.setVisibility(View.VISIBLE);
        tabSecondMainLayout.setVisibility(View.VISIBLE);
        tabThirdMainLayout.setVisibility(View.GONE);
        tabfourMainLayout4.setVisibility(View.GONE);


        tabFirstview.setVisibility(View.VISIBLE);
        tabSecondview.setVisibility(View.GONE);
        tabThirdview.setVisibility(View.GONE);
        tabfourview4.setVisibility(View.GONE);

        // The second label is hidden here, and its layout is hidden further down, so only the
        // first tab shows on screen.
        tabFirsttextview.setText("Today's List");
        tabSecondtextview.setText("Complete List");
        tabSecondtextview.setVisibility(View.GONE);

        tabFirsttextview.setTypeface(null, Typeface.BOLD);
        tabSecondtextview.setTypeface(null, Typeface.NORMAL);
        tabThirdtextview.setTypeface(null, Typeface.NORMAL);
        tabfourtextview4.setTypeface(null, Typeface.NORMAL);


        // Moves the underline and bold label to this tab, records pjptype "Y" and reloads the
        // states. The dealer list is fetched again with the new TYPE once a state is selected.
        tabFirstMainLayout.setOnClickListener(v -> {
            tabFirstview.setVisibility(View.VISIBLE);
            tabSecondview.setVisibility(View.GONE);
            tabThirdview.setVisibility(View.GONE);
            tabfourview4.setVisibility(View.GONE);

            tabFirsttextview.setTypeface(null, Typeface.BOLD);
            tabSecondtextview.setTypeface(null, Typeface.NORMAL);
            tabThirdtextview.setTypeface(null, Typeface.NORMAL);
            tabfourtextview4.setTypeface(null, Typeface.NORMAL);

            toolbar_title.setText("Today's List");

            // Must be set before stateVolly, because dealerCodeVolly reads pjptype when it builds
            // its parameters.
            pjptype="Y";

            stateVolly();

        });
        tabSecondMainLayout.setVisibility(View.GONE);
        // Mirrors the first tab but sets pjptype "N".
        tabSecondMainLayout.setOnClickListener(v -> {

            tabFirstview.setVisibility(View.GONE);
            tabSecondview.setVisibility(View.VISIBLE);
            tabThirdview.setVisibility(View.GONE);
            tabfourview4.setVisibility(View.GONE);

            tabFirsttextview.setTypeface(null, Typeface.NORMAL);
            tabSecondtextview.setTypeface(null, Typeface.BOLD);
            tabThirdtextview.setTypeface(null, Typeface.NORMAL);
            tabfourtextview4.setTypeface(null, Typeface.NORMAL);

            toolbar_title.setText("Complete List");

            pjptype="N";

            stateVolly();

        });
        // Client "152" gets five slider items and every other client gets eight. The last argument
        // of each item is a string counting up from "1".
        if(clientIdDb.equals("152")){
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("ISD",R.drawable.ic_selfie,"1"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("Store",R.drawable.ic_tournament,"2"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("Store Dis",R.drawable.ic_communications,"3"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("Competition Dis",R.drawable.ic_meeting,"4"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("End Visit",R.drawable.ic_meeting,"5"));
        }else {
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("in",R.drawable.ic_selfie,"1"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("Fixture",R.drawable.ic_tournament,"2"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("demophone",R.drawable.ic_communications,"3"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("tabletop",R.drawable.ic_meeting,"4"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("branding",R.drawable.ic_branding,"5"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("Standee",R.drawable.ic_banner,"6"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("Competation",R.drawable.ic_competition_display,"7"));
            sliderarraylist.add(new TrackerPcsTopSliderDataObject("out",R.drawable.ic_selfie,"8"));
        }
        adapter = new TrackerPCSRecyclerViewAdapter(this,sliderarraylist);
        // One span with horizontal orientation lays the slider out as a single scrolling row.
        layoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // For client "152", the relabelled rows stand for different categories: the demo-phones
        // row sends "storedisp", the fixture row sends "store", and the selfie-in row sends "fis".
        // The table-top, branding, standee and selfie-out rows are hidden.
        if(clientIdDb.equals("152")){
            demoPhone.setText("Store Dis");
            onePluse.setText("Store");
            selfiin.setText("ISD");
            branding_main_layout.setVisibility(View.GONE);
            selfie_out_main_layout.setVisibility(View.GONE);
            standee_main_layout.setVisibility(View.GONE);
            table_top_main_layout.setVisibility(View.GONE);

            demo_phones_main_layout.setOnClickListener(v -> {
                // This test only checks that some dealer text was entered. It does not check that
                // the text matches a loaded dealer id.
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("storedisp");
                }
            });
            one_plus_fixture_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("store");
                }
            });

            selfie_in_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("fis");
                }
            });

            competation_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("competition");
                }
            });
            // Checks the ticks in a fixed order and shows a toast for the first one that is
            // missing. For example, with the FIS tick shown and the store tick hidden, the toast
            // asks for the Store picture and no request is sent.
            sliderEndVisitMainLayout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else if(selfie_in_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of FIS", Toast.LENGTH_SHORT).show();
                }
                else if(one_plus_fixture_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of Store", Toast.LENGTH_SHORT).show();
                }
                else if(demo_phones_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of store display", Toast.LENGTH_SHORT).show();
                }
                else if(competation_diaplay_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of competition", Toast.LENGTH_SHORT).show();
                }
                else{

                    // Only when all four ticks are visible does the previous-exit check start, and
                    // that check leads to the rating dialog.
                    previousVisitEndVolly(empIdDb, clientIdDb);

                }
            });
        }
        else {
            // For every client other than "152", each row opens the camera with its own category
            // string. The selfie-in row goes through fisDialogBox first.
            one_plus_fixture_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("fixture");
                }

            });

            selfie_in_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The FIS dialog decides whether this row captures a photo or sends a remark
                    // without one.
                    fisDialogBox();

                }
            });

            demo_phones_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("demophone");
                }
            });
            table_top_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("tabletop");
                }

            });

            branding_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("branding");
                }
            });

            selfie_out_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("out");
                }
            });

            standee_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("standee");
                }
            });

            competation_main_layout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else {
                    cameraFunction("competition");
                }
            });
            // All eight category ticks must be visible, checked in row order, before the
            // previous-exit check runs.
            sliderEndVisitMainLayout.setOnClickListener(v -> {
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer first", Toast.LENGTH_SHORT).show();
                }
                else if(selfie_in_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of Selfie", Toast.LENGTH_SHORT).show();
                }
                else if(one_plus_fixture_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of One Plus Fixture", Toast.LENGTH_SHORT).show();
                }
                else if(demo_phones_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of Demo Phones", Toast.LENGTH_SHORT).show();
                }
                else if(table_top_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of Table Top", Toast.LENGTH_SHORT).show();
                }
                else if(branding_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of Branding", Toast.LENGTH_SHORT).show();
                }
                else if(standee_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of Standee", Toast.LENGTH_SHORT).show();
                }
                else if(competation_diaplay_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of competition", Toast.LENGTH_SHORT).show();
                }
                else if(selfie_out_tick_imagview.getVisibility()!=View.VISIBLE){
                    Toast.makeText(TrackerPCS.this, "Please upload picture of out Selfie", Toast.LENGTH_SHORT).show();
                }
                else{

                    previousVisitEndVolly(empIdDb, clientIdDb);

                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This path handles captures from the pre-API-28 camera intent, which writes into
        // destination through imageUri. Any exception, such as an unreadable stream, is logged
        // and a message is shown, and nothing is uploaded.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK)
        {
            try {
                Toast.makeText(this, "Camera = "+requestCode, Toast.LENGTH_SHORT).show();
                // Creates the fixed destination file if it is missing; when it already exists the
                // call returns false and nothing changes.
                destination.createNewFile();
                InputStream is = null;
                is = getContentResolver().openInputStream(imageUri);
                bm = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
                // decoded bitmap's memory.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bm = BitmapFactory.decodeStream(is, null, options);
                is.close();
                // Scales the photo so its longer side is 500 px. For example, 4000x3000 has a
                // ratio of 1.333, giving 500x375.
                upload = getResizedBitmap(bm, 500);
                // Below API 28 the photo always goes to the same fixed file, so the file name sent
                // is fixed too.
                filenameParam = "IMG_001.jpg";
                // The two byte sizes are only printed.
                int sizeEvent = ISDMainActivity.byteSizeOf(upload);
                System.out.println("XX size upload= " + sizeEvent);
                int sizeEvent1 = ISDMainActivity.byteSizeOf(bm);
                System.out.println("XX size bm= " + sizeEvent1);
                String dealerText= dealerAutocompleteTextview.getText().toString().trim();
                // The "152" categories ("fis", "store", "storedisp") do not appear in the chain
                // that follows, and "competition" is handled only there, so one capture leads to
                // at most one save call.
                if(clientIdDb.equals("152")){
                    if(picCategoryString.equalsIgnoreCase("fis")){
                        saveVTrackerVolly("fis", filenameParam, " ", " ",dealerText, clientIdDb);
                    }
                    else if(picCategoryString.equalsIgnoreCase("store")){
                        // "store", "fixture" and "standee" send DEPLOYED "Y" and the fixed name
                        // "IMG_001.jpg". The other categories send a single space for DEPLOYED and
                        // for REMARKS.
                        saveVTrackerVolly("store", "IMG_001.jpg", "Y", " ",dealerText, clientIdDb);
                    }
                    else if(picCategoryString.equalsIgnoreCase("storedisp")){
                        saveVTrackerVolly("storedisp", filenameParam, " ", " ",dealerText, clientIdDb);
                    }
                }
                if (picCategoryString.equalsIgnoreCase("in")) {
                    saveVTrackerVolly("in", filenameParam, " ", " ",dealerText, clientIdDb);
                }
                else if (picCategoryString.equalsIgnoreCase("fixture")) {
                    saveVTrackerVolly("fixture", "IMG_001.jpg", "Y", " ",dealerText, clientIdDb);
                } else if (picCategoryString.equalsIgnoreCase("demophone")) {
                    saveVTrackerVolly("demophone", filenameParam, " ", " ",dealerText, clientIdDb);
                } else if (picCategoryString.equalsIgnoreCase("tabletop")) {
                    saveVTrackerVolly("tabletop", filenameParam, " ", " ",dealerText, clientIdDb);
                } else if (picCategoryString.equalsIgnoreCase("branding")) {
                    saveVTrackerVolly("branding", filenameParam, " "," ",dealerText, clientIdDb);
                } else if (picCategoryString.equalsIgnoreCase("standee")) {
                    saveVTrackerVolly("standee", "IMG_001.jpg", "Y"," ",dealerText, clientIdDb);
                } else if (picCategoryString.equalsIgnoreCase("competition")) {
                    saveVTrackerVolly("competition", filenameParam, " "," ",dealerText, clientIdDb);
                } else if (picCategoryString.equalsIgnoreCase("out")) {
                    saveVTrackerVolly("out", filenameParam, " "," ",dealerText, clientIdDb);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "oops!!.Try again after sometime", Toast.LENGTH_SHORT).show();
            }

        }
        else  if (requestCode == 1 && resultCode == RESULT_OK) {
            Toast.makeText(this, "Camera = "+requestCode, Toast.LENGTH_SHORT).show();

            Bitmap photo= null;
            // Below API 23 this branch only shows the toast; nothing is decoded or uploaded.
            if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                InputStream imageStream;
                Log.d("**cameraCheck2",output+"");
                // Builds the content URI from output, which was set by captureImage or restored in
                // onCreate after recreation.
                Uri apkURI = FileProvider.getUriForFile(this, AUTHORITY, output);
                send_capture_photo = output + "";

                //Create the bitmap from the uri...
                try {
                    imageStream = getContentResolver().openInputStream(apkURI);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    imageStream = null;
                }
                photo = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The same 500 px longest-side resize as the older path. Its result is the bitmap
                // that getByteData attaches.
                upload = getResizedBitmap(photo, 500);

                intent.setDataAndType(apkURI, "image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                file = new File(send_capture_photo);
                System.out.println("file = " + file);

                // On this path the file name sent is the timestamped name that captureImage gave
                // the photo, such as "JPEG_" followed by the timestamp and ".jpg".
                filenameParam = file.getName().trim();
                String dealerText= dealerAutocompleteTextview.getText().toString().trim();
                    // Uses the same category-to-call mapping as the older capture path, so a
                    // change to one chain has to be copied to the other.
                    if(clientIdDb.equals("152")){
                        if(picCategoryString.equalsIgnoreCase("fis")){
                            saveVTrackerVolly("fis", filenameParam, " ", " ",dealerText, clientIdDb);
                        }
                        else if(picCategoryString.equalsIgnoreCase("store")){
                            saveVTrackerVolly("store", "IMG_001.jpg", "Y", " ",dealerText, clientIdDb);
                        }
                        else if(picCategoryString.equalsIgnoreCase("storedisp")){
                            saveVTrackerVolly("storedisp", filenameParam, " ", " ",dealerText, clientIdDb);
                        }
                    }
                    if (picCategoryString.equalsIgnoreCase("in")) {
                        saveVTrackerVolly("in", filenameParam, " ", " ",dealerText, clientIdDb);
                    }
                    else  if (picCategoryString.equalsIgnoreCase("fixture")) {
                        saveVTrackerVolly("fixture", "IMG_001.jpg", "Y", " ",dealerText, clientIdDb);
                    } else if (picCategoryString.equalsIgnoreCase("demophone")) {
                        saveVTrackerVolly("demophone", filenameParam, " ", " ",dealerText, clientIdDb);
                    } else if (picCategoryString.equalsIgnoreCase("tabletop")) {
                        saveVTrackerVolly("tabletop", filenameParam, " ", " ",dealerText, clientIdDb);
                    } else if (picCategoryString.equalsIgnoreCase("branding")) {
                        saveVTrackerVolly("branding", filenameParam, " "," ",dealerText, clientIdDb);
                    } else if (picCategoryString.equalsIgnoreCase("standee")) {
                        saveVTrackerVolly("standee", "IMG_001.jpg", "Y"," ",dealerText, clientIdDb);
                    } else if (picCategoryString.equalsIgnoreCase("competition")) {
                        saveVTrackerVolly("competition", filenameParam, " "," ",dealerText, clientIdDb);
                    } else if (picCategoryString.equalsIgnoreCase("out")) {
                        saveVTrackerVolly("out", filenameParam, " "," ",dealerText, clientIdDb);
                    }
            }
        }
    }

    /**
     * Saves the two values that onCreate restores. output is written only when a capture has
     * created it.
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
     * newHeight is used as the length of the longer side. A portrait 3000x4000 has a ratio of
     * 0.75, so the height becomes 500 and the width 375; a square becomes 500x500. The int casts
     * truncate, and the bitmap must not be null.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float ratio = ((float) width / (float) height);
        if (ratio > 1) {
            // landscape image
            width = newHeight;
            height = (int) (newHeight / ratio);
        } else {
            // square and portrait images
            height = newHeight;
            width = (int) (newHeight * ratio);
        }
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, width, height,
                true);
        return resizedBitmap;
    }

    /**
     * When the permission check fails, the request dialog opens and the "Permission Denied" toast
     * also shows. Once the permission is granted, the row must be tapped again, because this
     * method goes on only when the check has already passed.
     */
    public void cameraFunction(String path) {
        boolean hasPermission = checkPermissionsCamera();
        if (hasPermission) {
            // Set before the camera opens, because onActivityResult and saveVTrackerAsync both
            // read this field to know what was captured.
            this.picCategoryString = path;
            // Create the storage directory if it does not exist
            folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), ".Panasonic");
            // The return value of mkdir is not checked.
            if (!folder.exists()) {
                folder.mkdir();
            } else if (folder.exists()) {

            }

            // Every capture below API 28 writes to this one file name, so each capture overwrites
            // the previous one.
            destination = new File(folder, "IMG_001.jpg");
            if (Build.VERSION.SDK_INT >= 24) {
                try {

                    imageUri = FileProvider.getUriForFile(
                            this, getApplicationContext()
                                    .getPackageName() + ".provider", destination);
                    // Asks the media scanner to index the destination URI.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    this.sendBroadcast(intent);
                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    imageUri = Uri.fromFile(destination);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(imageUri);
                    this.sendBroadcast(intent);
                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Below API 28 the camera writes to imageUri and answers with REQUEST_CAMERA. From API
            // 28 captureImage uses an app-private file and request code 1.
            if (Build.VERSION.SDK_INT < 28) {
                System.out.println("XXXX image destination = " + destination);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The front-camera extras below are not among the platform's documented MediaStore
                // extras, so whether they apply depends on the camera app.
                intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                //for opening front Camera
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                startActivityForResult(intent, REQUEST_CAMERA);

            } else {
                captureImage();
            }

        }
        else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Inserts the bitmap into the shared image collection through MediaStore and parses the path
     * string returned for it as a URI.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns the DATA column of the first row the URI resolves to. The cursor must have a row, or
     * moveToFirst fails and the read throws.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Gathers every permission not yet granted. If any are missing it requests them with
     * REQUEST_CAMERA and returns false. It returns true when all are granted or when the check
     * throws.
     */
    private boolean checkPermissionsCamera() {
        try{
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
        }catch (Exception e ){e.printStackTrace();}
        return true;
    }


    /**
     * Sends one tracker photo, or a remarks-only entry, as multipart.
     */
    public void saveVTrackerVolly(final String trackertype, final String filename, final String fisdeployed, final String rermarks, final String dealeridParam, final String clientIdDb) {
        // The dialog shown here is dismissed either by the error listener or by
        // saveVTrackerAsync.onPostExecute.
        progressDialog = ProgressDialog.show(TrackerPCS.this, "", "Please Wait...");
        saveVTrackerUrl = hostFile.saveVTrackerUrl();
        System.out.println("Url = " + saveVTrackerUrl);
        System.out.println("file name = " + filenameParam);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, saveVTrackerUrl,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body bytes are decoded with the platform default charset.
                        String mainresponse = new String(response.data);
                        saveVTrackerResponseFromVolly = mainresponse;
                        System.out.println("XXX00response = " + mainresponse);
                        // Parsing happens in saveVTrackerAsync, and the row update follows on the
                        // main thread in its onPostExecute.
                        new saveVTrackerAsync().execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Each known Volley error type gets its own toast. Any other error only
                        // closes the dialog.
                        progressDialog.dismiss();
                        if (error instanceof ServerError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Connection Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Network Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Parse Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("FNIMG", filename);
                params.put("DEALERID", dealeridParam);
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("REMARKS", rermarks);
                params.put("DEPLOYED", fisdeployed);
                params.put("TRACKERTYPE", trackertype);
                System.out.println("param = " + params);
                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                try {
                    if (upload != null) {
                        // The part's bytes come from AppHelper.getfile applied to upload. The part
                        // is named IMG and labelled image/jpeg under the name filename.
                        params.put("IMG", new VolleyMultipartRequest.DataPart(filename, AppHelper.getfile(TrackerPCS.this, upload), "image/jpeg"));
                        System.out.println("Params image= " + params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }
        };

        // With a 60000 ms timeout, the default retry count and a backoff multiplier of 1, Volley
        // doubles the timeout on each retry: the first try waits 60 s and the one default retry
        // waits 120 s.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        volleyMultipartRequest.setShouldCache(false);
        // Upload, status, dealer and rating requests share the singleton queue, while stateVolly
        // builds its own queue.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Reads the lower-case "msg" key of the save reply. The star-rating reply uses "MSG" instead.
     */
    public class saveVTrackerAsync extends
            AsyncTask<Void, Void, Void> {
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jsonObject1 = new JSONObject(saveVTrackerResponseFromVolly);
                status = jsonObject1.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // status stays null when the body is not JSON or has no "msg" key, and the upload then
            // counts as failed. Only the exact word "Success", in any letter case, counts
            // as an upload.
            if ("Success".equalsIgnoreCase(status)) {
                Toast.makeText(TrackerPCS.this, "Successfully uploaded", Toast.LENGTH_SHORT).show();

                // The row is chosen by picCategoryString as it stands when the reply arrives, not
                // by the trackertype that was sent. Paired categories share a row: "store" with
                // "fixture", "fis" with "in" and "storedisp" with "demophone".
                if (picCategoryString.equalsIgnoreCase("fixture")) {
                    one_plus_fixture_tick_imagview.setVisibility(View.VISIBLE);
                    one_plus_fixture_main_layout.setEnabled(false);
                    upload = null;
                    file = null;

                }else if(picCategoryString.equalsIgnoreCase("store")){
                    one_plus_fixture_tick_imagview.setVisibility(View.VISIBLE);
                    one_plus_fixture_main_layout.setEnabled(false);
                    upload = null;
                    file = null;
                }
                else if (picCategoryString.equalsIgnoreCase("in")) {
                    selfie_in_tick_imagview.setVisibility(View.VISIBLE);
                    // The selfie rows ("in", "fis", "out") are set enabled rather than disabled,
                    // so they can be captured again; the other categories lock their rows.
                    selfie_in_main_layout.setEnabled(true);
                    upload = null;
                    file = null;

                }
                else if (picCategoryString.equalsIgnoreCase("fis")) {
                    selfie_in_tick_imagview.setVisibility(View.VISIBLE);
                    selfie_in_main_layout.setEnabled(true);
                    upload = null;
                    file = null;

                }

                else if (picCategoryString.equalsIgnoreCase("demophone")) {
                    demo_phones_tick_imagview.setVisibility(View.VISIBLE);
                    demo_phones_main_layout.setEnabled(false);
                    upload = null;
                    file = null;
                }
                else if (picCategoryString.equalsIgnoreCase("storedisp")) {
                    demo_phones_tick_imagview.setVisibility(View.VISIBLE);
                    demo_phones_main_layout.setEnabled(false);
                    upload = null;
                    file = null;
                }
                else if (picCategoryString.equalsIgnoreCase("tabletop")) {
                    table_top_tick_imagview.setVisibility(View.VISIBLE);
                    table_top_main_layout.setEnabled(false);
                    upload = null;
                    file = null;
                } else if (picCategoryString.equalsIgnoreCase("branding")) {
                    branding_tick_imagview.setVisibility(View.VISIBLE);
                    branding_main_layout.setEnabled(false);
                    upload = null;
                    file = null;

                } else if (picCategoryString.equalsIgnoreCase("out")) {
                    selfie_out_tick_imagview.setVisibility(View.VISIBLE);
                    selfie_out_main_layout.setEnabled(true);
                    upload = null;
                    file = null;

                } else if (picCategoryString.equalsIgnoreCase("standee")) {
                    standee_tick_imagview.setVisibility(View.VISIBLE);
                    standee_main_layout.setEnabled(false);
                    upload = null;
                    file = null;
                } else if (picCategoryString.equalsIgnoreCase("competition")) {
                    competation_diaplay_tick_imagview.setVisibility(View.VISIBLE);
                    competation_main_layout.setEnabled(false);
                    upload = null;
                    file = null;
                }

            } else {
                Toast.makeText(TrackerPCS.this, "oops!!.Try again after sometime", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This dialog asks whether the FIS is present. "Yes" opens the camera for "in". "No" shows a
     * remark field, which saves an "in" entry with DEPLOYED "N". The selfie row opens it.
     */
    public void fisDialogBox() {
        // A new dialog and new view lookups are made on each call, so the listeners below always
        // refer to the dialog that is currently shown.
        fisdeployedAlertBox = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fis_deployed_dialog_box, null);
        fisdeployedAlertBox.setContentView(view);
        Window window = fisdeployedAlertBox.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Clears the blur-behind flag from the dialog window.
        params.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(params);
        fisdeployedAlertBox.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        // The dialog can only be closed by "Yes" or by pressing Done with an empty remark.
        fisdeployedAlertBox.setCanceledOnTouchOutside(false);
        fisdeployedAlertBox.show();
        fisdeployedAlertBoxYesTextview = fisdeployedAlertBox.findViewById(R.id.fis_deployed_dialog_yes_textview);
        fisdeployedAlertBoxNoTextview = fisdeployedAlertBox.findViewById(R.id.fis_deployed_dialog_no_textview);
        fisdeployedAlertBoxremarklayout = fisdeployedAlertBox.findViewById(R.id.fis_deployed_dialog_remark_edittext_layout);
        fisdeployedAlertBoxremarkEdittext = fisdeployedAlertBox.findViewById(R.id.fis_deployed_dialog_remark_edittext);
        fisdeployedAlertBoxdoneTExtview = fisdeployedAlertBox.findViewById(R.id.fis_deployed_dialog_done_textview);

        // "Yes" starts the "in" capture, whose upload later ticks the selfie-in row, and closes
        // the dialog.
        fisdeployedAlertBoxYesTextview.setOnClickListener(v -> {
            cameraFunction("in");
            fisdeployedAlertBox.dismiss();
        });
        fisdeployedAlertBoxNoTextview.setOnClickListener(v -> {
            // The category is set before any save, so a successful remark-only save ticks the
            // selfie-in row in saveVTrackerAsync.
            picCategoryString = "in";
            fisdeployedAlertBoxremarklayout.setVisibility(View.VISIBLE);
            fisdeployedAlertBoxYesTextview.setVisibility(View.GONE);
            fisdeployedAlertBoxNoTextview.setVisibility(View.GONE);

        });

        fisdeployedAlertBoxdoneTExtview.setOnClickListener(v -> {
            String fisdeployedAlertBoxremarkEdittextValue = fisdeployedAlertBoxremarkEdittext.getText().toString().trim();


            // An empty remark closes the dialog and shows a toast, so the user has to tap the
            // selfie row again to reopen it.
            if (fisdeployedAlertBoxremarkEdittextValue.isEmpty()) {

                if (fisdeployedAlertBox.isShowing()) {
                    fisdeployedAlertBox.dismiss();

                }
                Toast.makeText(TrackerPCS.this, "Please fill reason for no any ISD is present", Toast.LENGTH_SHORT).show();

            } else {
                // Sends an "in" entry with DEPLOYED "N", the remark, and the fixed file name
                // "IMG_001.jpg". The dialog stays open while the request runs.
                saveVTrackerVolly( "in", "IMG_001.jpg", "N", fisdeployedAlertBoxremarkEdittextValue, dealerAutocompleteTextview.getText().toString().trim(), clientIdDb);
            }
        });
    }

    /**
     * Asks the server which categories the dealer already has for the given date. It is called
     * each time a dealer is submitted or picked from the list.
     */
    public void trackerimageResponseVolly(final String empIdDb, final String clientIdDb, final String dealeridParam, final String date) {
        progressDialog = ProgressDialog.show(TrackerPCS.this, "", "Please Wait...");
        trackerImageResponseUrl = hostFile.listVTracker();
        System.out.println("Url = " + trackerImageResponseUrl);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, trackerImageResponseUrl,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String mainresponse = new String(response.data);
                        trackerImageServerResponseFromVolly = mainresponse;
                        System.out.println("XXX_response888 = " + mainresponse);
                        // The body is parsed in TrackerImageResponseAsync, which sets the ticks.
                        new TrackerImageResponseAsync().execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (error instanceof ServerError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Connection Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Network Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Parse Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // DATE arrives here already formatted by the caller as ddMMyyyy.
                params.put("EMPID", empIdDb);
                params.put("DATE", date);
                params.put("CLIENTID", clientIdDb);
                params.put("DEALERID", dealeridParam);
                System.out.println("param = " + params);
                return params;
            }

        };

        // Uses the same 60 s timeout that doubles on its one default retry.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        volleyMultipartRequest.setShouldCache(false);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Reads "STATUS" and, only when it is "Y", the five per-category flags that decide which rows
     * are ticked and locked.
     */
    public class TrackerImageResponseAsync extends
            AsyncTask<Void, Void, Void> {
        String status,storeImageStatus,fisImageStatus,storeDisplayImageStatus,competationDisplayImagestatus,exitStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jsonObject1 = new JSONObject(trackerImageServerResponseFromVolly);
                // A missing key throws inside the try, so the flags after it stay null.
                status = jsonObject1.getString("STATUS");
                if (status.equalsIgnoreCase("Y")) {
                    storeImageStatus = jsonObject1.getString("store");
                    fisImageStatus = jsonObject1.getString("fis");
                    storeDisplayImageStatus = jsonObject1.getString("storedisp");
                    competationDisplayImagestatus = jsonObject1.getString("competition");
                    exitStatus = jsonObject1.getString("exitFlag");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after parsing. If the JSON could not be read, status is
            // still null and the rows are reset as for any status other than "Y".
            super.onPostExecute(result);
            progressDialog.dismiss();
            if ("Y".equalsIgnoreCase(status)) {
                // Hides the keyboard left open by typing the dealer id.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(dealerAutocompleteTextview.getWindowToken(), 0);
                Toast.makeText(TrackerPCS.this, "Successfully uploaded", Toast.LENGTH_SHORT).show();
                // The "store" flag ticks the fixture row and the "storedisp" flag ticks the
                // demo-phones row. The "fis" flag ticks the selfie-in row but leaves it enabled.
                if(storeImageStatus.equalsIgnoreCase("Y")){
                    one_plus_fixture_tick_imagview.setVisibility(View.VISIBLE);
                    one_plus_fixture_main_layout.setEnabled(false);
                }
                if(fisImageStatus.equalsIgnoreCase("Y")){
                    selfie_in_tick_imagview.setVisibility(View.VISIBLE);
                    selfie_in_main_layout.setEnabled(true);
                }
                if(storeDisplayImageStatus.equalsIgnoreCase("Y")){
                    demo_phones_tick_imagview.setVisibility(View.VISIBLE);
                    demo_phones_main_layout.setEnabled(false);
                }

                // The "competition" flag ticks both the table-top and the competition rows and
                // locks both.
                if(competationDisplayImagestatus.equalsIgnoreCase("Y")){
                    table_top_tick_imagview.setVisibility(View.VISIBLE);
                    competation_diaplay_tick_imagview.setVisibility(View.VISIBLE);
                    table_top_main_layout.setEnabled(false);
                    competation_main_layout.setEnabled(false);
                }
                // A "Y" exitFlag means the visit is already closed: the end-visit tick shows and
                // every row is disabled.
                if (exitStatus.equalsIgnoreCase("Y")){
                    endVisitgreenTickImageview.setVisibility(View.VISIBLE);
                    sliderEndVisitMainLayout.setEnabled(false);
                    table_top_main_layout.setEnabled(false);
                    selfie_in_main_layout.setEnabled(false);
                    one_plus_fixture_main_layout.setEnabled(false);
                    demo_phones_main_layout.setEnabled(false);
                    competation_main_layout.setEnabled(false);
                    selfie_out_main_layout.setEnabled(false);
                    branding_main_layout.setEnabled(false);
                    standee_main_layout.setEnabled(false);
                }
            } else {
                // Any status other than "Y" clears all ticks and re-enables every row, so a dealer
                // with no record starts empty. In the "Y" branch ticks are only added, so a tick
                // still showing from an earlier dealer stays visible.
                one_plus_fixture_main_layout.setEnabled(true);
                one_plus_fixture_tick_imagview.setVisibility(View.GONE);
                selfie_in_main_layout.setEnabled(true);
                selfie_in_tick_imagview.setVisibility(View.GONE);
                demo_phones_main_layout.setEnabled(true);
                demo_phones_tick_imagview.setVisibility(View.GONE);
                table_top_tick_imagview.setVisibility(View.GONE);
                table_top_main_layout.setEnabled(true);
                branding_main_layout.setEnabled(true);
                branding_tick_imagview.setVisibility(View.GONE);
                selfie_out_main_layout.setEnabled(true);
                selfie_out_tick_imagview.setVisibility(View.GONE);
                standee_main_layout.setEnabled(true);
                standee_tick_imagview.setVisibility(View.GONE);
                competation_diaplay_tick_imagview.setVisibility(View.GONE);
                competation_main_layout.setEnabled(true);
                endVisitgreenTickImageview.setVisibility(View.GONE);
                sliderEndVisitMainLayout.setEnabled(true);
            }
        }
    }

    //state api
    public void stateVolly() {
        // Dismissed in the error listener or in StateAsync.onPostExecute.
        progressDialog = ProgressDialog.show(TrackerPCS.this, "", "Please Wait...");
        // A new queue is built for each call, its cache is cleared, and it is stopped in both
        // callbacks once the single request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Cache cache = requestQueue.getCache();
        cache.clear();
        // Cleared before the request. StateAsync adds the new states only when the reply is
        // parsed.
        stateArralist.clear();
        // Client "152" asks for a list tied to empIdDb, and StateAsync then reads the
        // "listStateEmp" key instead of "listState".
        if (clientIdDb.equalsIgnoreCase("152")){
            stateUrl = hostFile.stateUrlPanaLife(empIdDb);
        }else {
            stateUrl = hostFile.stateUrl();
        }

        System.out.println("Url " + stateUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, stateUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stateResponseFromVolly = response;
                        requestQueue.stop();
                        System.out.println("XXX_000response = " + response);
                        new StateAsync().execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        progressDialog.dismiss();
                        if (error instanceof ServerError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "server_error");
                        } else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "");
                        } else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "authentication");
                        } else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "time_out");
                        } else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "network_error");
                        } else if (error instanceof ParseError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "parse");
                        }
                    }
                });
        stringRequest.setShouldCache(false);
        // The timeout is 30 s, doubling to 60 s for the one default retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        requestQueue.add(stringRequest);
    }

    /**
     * Builds stateList off the main thread. The adapter's list stateArralist is changed only in
     * onPostExecute, which runs on the main thread.
     */
    public class StateAsync extends
            AsyncTask<Void, Void, Void> {
        String status,state;
        ArrayList<String> stateList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                JSONObject jsonObject1 = new JSONObject(stateResponseFromVolly);
                // This reply uses a lower-case "status" key, unlike the "STATUS" key of the other
                // replies.
                status = jsonObject1.getString("status");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = null;
                    if (clientIdDb.equalsIgnoreCase("152")){
                        jsonArray = jsonObject1.getJSONArray("listStateEmp");
                    }else {
                        jsonArray = jsonObject1.getJSONArray("listState");
                    }

                    // Each entry must carry a "state" key. If one does not, the entries read
                    // before it are kept and the loop stops.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        state = jsonObject.getString("state");
                        stateList.add(state);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Added before the status check, so the states parsed before a failure still reach the
            // list.
            stateArralist.addAll(stateList);
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")) {
                stateArrayAdapter = new ArrayAdapter<String>(TrackerPCS.this,
                        android.R.layout.simple_spinner_dropdown_item, stateArralist) {

                    // In the dropdown, the selected position gets the green_save background with
                    // white text, and every other row is white with black text. The white set
                    // first is overwritten by either branch.
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        // setTextAlignment exists from API 17 (JELLY_BEAN_MR1).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().getColor(R.color.white));
                        if (position == stateSpinner.getSelectedItemPosition()) {
                            view.setBackgroundColor(getResources().getColor(R.color.green_save));
                            tv.setTextColor(Color.WHITE);
                        } else {
                            view.setBackgroundColor(Color.WHITE);
                            tv.setTextColor(Color.BLACK);
                        }
                        return view;
                    }

                    // The closed spinner shows the chosen state in white 14sp text, centred.
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        TextView tv = (TextView) v;
                        tv.setTextSize(14);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().getColor(R.color.white));
                        return v;
                    }
                };
                stateSpinner.setAdapter(stateArrayAdapter);
                // Each selection, including the one the spinner reports after a new adapter is
                // set, starts a fresh dealer request for that state.
                stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Client 204 sends the chosen state as shown.
                        if(clientIdDb.equalsIgnoreCase("204")){
                            String states = stateSpinner.getSelectedItem().toString();
                            dealerCodeVolly(states, clientIdDb);
                        }else {
                            // Every client other than "204" sends the state in upper case; for
                            // example "Delhi" becomes "DELHI".
                            String states = stateSpinner.getSelectedItem().toString().toUpperCase();
                            dealerCodeVolly(states, clientIdDb);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                System.out.println("State found");
            } else {
                System.out.println("State not found");
            }
        }
    }

    //dealer

    public void dealerCodeVolly(final String stateparam, final String clientIdDb) {
        // Dismissed in the error listener or in DealerCodeAsync.onPostExecute.
        progressDialog = ProgressDialog.show(TrackerPCS.this, "", "Please Wait...");
        // Client "204" uses the dealer-list endpoint tied to the employee's plan, and only that
        // client also sends EMPID and TYPE.
        if(clientIdDb.equalsIgnoreCase("204")){
            listStatewiseDealerUrl = hostFile.caa_listPJPDealer();
        }else {
            listStatewiseDealerUrl = hostFile.listStatewiseDealerUrl();
        }

        // Clears all three parallel lists before the request so they stay aligned. Until the reply
        // arrives they are empty, and the dealer lookups find nothing.
        dealerArrayList.clear();
        dealernameArrayList.clear();
        dealerAddressArrayList.clear();
        System.out.println("Url dealer = " + listStatewiseDealerUrl);

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, listStatewiseDealerUrl,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String mainresponse = new String(response.data);
                        listStatewiseDealerFromVolly = mainresponse;
                        System.out.println("XXX responsedealer = " + mainresponse);
                        new DealerCodeAsync().execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (error instanceof ServerError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Connection Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Network Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Parse Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("CLIENTID", clientIdDb);
                params.put("STATE", stateparam);
                if(clientIdDb.equalsIgnoreCase("204")){
                    params.put("EMPID", empIdDb);
                    // TYPE is the current pjptype, "Y" or "N", set by the tab that was last
                    // chosen.
                    params.put("TYPE", pjptype);

                }
                System.out.println("param = " + params);
                return params;
            }
        };
        // The timeout is 30 s, doubling to 60 s for the one default retry.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        volleyMultipartRequest.setShouldCache(false);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }


    /**
     * Parses the dealer list into three local lists. It then copies them into the activity's
     * parallel lists and wires up the dealer field and the submit button.
     */
    public class DealerCodeAsync extends
            AsyncTask<Void, Void, Void> {
        /**
         * DEALERID is also used as a scratch variable by the click handlers set up below.
         */
        String status, dealername, dealeraddress,DEALERID,PINCODE,CITY;
        ArrayList<String> ids = new ArrayList<>(), names = new ArrayList<>(), addresses = new ArrayList<>();
        TrackerPCS trackerPCS = TrackerPCS.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jsonObject1 = new JSONObject(listStatewiseDealerFromVolly);
                // Every entry must have all five keys. A missing key throws, and the entries read
                // before it stay in the lists, still in step with one another.
                status = jsonObject1.getString("STATUS");
                if (status.equalsIgnoreCase("Y")) {

                    JSONArray jsonArray = jsonObject1.getJSONArray("listStatewiseDealer");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        dealername = jsonObject.getString("DEALERNAME");
                        dealeraddress = jsonObject.getString("ADDRESS1");
                        DEALERID = jsonObject.getString("DEALERID");
                        PINCODE = jsonObject.getString("PINCODE");
                        CITY = jsonObject.getString("CITY");
                        ids.add(DEALERID);
                        names.add(dealername);
                        addresses.add(dealeraddress);


                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // All three lists are appended together, which keeps index i pointing at the same
            // dealer in each of them.
            dealerArrayList.addAll(ids);
            dealernameArrayList.addAll(names);
            dealerAddressArrayList.addAll(addresses);
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")) {
                // Create an ArrayAdapter using the dealer id list and a default spinner layout
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(TrackerPCS.this,
                        android.R.layout.simple_spinner_dropdown_item, dealerArrayList);
                dealerAutocompleteTextview.setAdapter(adapter);
                // A tap shows the full dropdown. With a threshold of 1, typing filters after a
                // single character.
                dealerAutocompleteTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealerAutocompleteTextview.showDropDown();
                    }
                });
                dealerAutocompleteTextview.setThreshold(1);


                // A new submit listener replaces the previous one each time the dealer list
                // reloads, so it always reads the current lists.
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DEALERID = dealerAutocompleteTextview.getText().toString().trim();
                        dealeridParam = DEALERID;
                        // indexOf needs an exact match of the trimmed text. For example, " 123 "
                        // becomes "123" and matches only an entry that is exactly "123".
                        int at = dealerArrayList.indexOf(DEALERID);
                        System.out.println("Selected = " + DEALERID);
                        // The typed id is looked up in the dealer list; an unknown id hides the name.
                        if (dealerArrayList.size() > 0) {
                            if (at >= 0) {
                                tracker_pcs_dealer_name_textview.setVisibility(View.VISIBLE);
                                tracker_pcs_dealer_address_textview.setVisibility(View.VISIBLE);
                                tracker_pcs_dealer_name_textview.setText(dealernameArrayList.get(at).trim());
                                tracker_pcs_dealer_address_textview.setText(dealerAddressArrayList.get(at).trim());
                                System.out.println("tracker_pcs_dealer_name_textview" + tracker_pcs_dealer_name_textview);
                                System.out.println("tracker_pcs_dealer_adress_textview" + tracker_pcs_dealer_address_textview);
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(dealerAutocompleteTextview.getWindowToken(), 0);


                            } else {
                                tracker_pcs_dealer_name_textview.setVisibility(View.GONE);
                            }
                        }

                        // A new pager adapter is built on each submit, and the pager shows its
                        // pages.
                        trackerPagerAdapter = new TrackerPagerAdapter(TrackerPCS.this, getSupportFragmentManager());
                        trackerPcsViewPager.setAdapter(trackerPagerAdapter);
                        java.util.Date noteTS = new java.util.Date();
                        // Produces an eight-digit day, month and year string with no separators,
                        // the format trackerimageResponseVolly sends as DATE.
                        String currentDate = new SimpleDateFormat("ddMMyyyy").format(noteTS);

                        // Sent even when the typed id matched no loaded dealer.
                        trackerimageResponseVolly(empIdDb, clientIdDb, dealeridParam, currentDate);

                        // Each press of submit adds one more tab listener and none is ever
                        // removed, so repeated presses stack duplicate listeners. Each one only
                        // logs (a refresh of the adapter here would select a tab again, without end).
                        trackerPcsTablayout.addOnTabSelectedListener(new TrackerPcsTabListener(DealerCodeAsync.this));
                        trackerPcsTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                if (empIdDb != null && clientIdDb != null && dealeridParam != null && currentDate != null) {
                                    System.out.println("TabTracker = " + trackerImageServerResponseFromVolly);
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        // Binds the tab strip to the pager's current adapter so the tabs follow
                        // its pages.
                        trackerPcsTablayout.setupWithViewPager(trackerPcsViewPager);
                    }
                });
                // Picking from the dropdown does the same as submit, but finds the dealer with a
                // case-insensitive loop over the trimmed ids instead of indexOf.
                dealerAutocompleteTextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selectedItem = (String) parent.getItemAtPosition(position);
                        DEALERID = selectedItem;
                        // This field is what trackerimageResponseVolly sends as DEALERID.
                        dealeridParam= selectedItem;
                        System.out.println("Selected = " + DEALERID);
                        if (dealerArrayList.size() > 0) {
                            // Every entry is visited; when the ids are unique only one entry
                            // matches, and it sets the name and address.
                            for (int i = 0; i < dealerArrayList.size(); i++) {
                                if (dealerArrayList.get(i).trim().equalsIgnoreCase(DEALERID)) {
                                    tracker_pcs_dealer_name_textview.setVisibility(View.VISIBLE);
                                    tracker_pcs_dealer_address_textview.setVisibility(View.VISIBLE);
                                    tracker_pcs_dealer_name_textview.setText(dealernameArrayList.get(i).trim());
                                    tracker_pcs_dealer_address_textview.setText(dealerAddressArrayList.get(i).trim());
                                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    inputMethodManager.hideSoftInputFromWindow(dealerAutocompleteTextview.getWindowToken(), 0);

                                } else {
                                    tracker_pcs_dealer_name_textview.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                        // Rebuilds the pager and asks for today's status, just as submit does.
                        trackerPagerAdapter = new TrackerPagerAdapter(TrackerPCS.this, getSupportFragmentManager());
                        trackerPcsViewPager.setAdapter(trackerPagerAdapter);
                        java.util.Date noteTS = new java.util.Date();
                        String currentDate = new SimpleDateFormat("ddMMyyyy").format(noteTS);

                        trackerimageResponseVolly(empIdDb, clientIdDb, dealeridParam, currentDate);

                        trackerPcsTablayout.addOnTabSelectedListener(new TrackerPcsTabListener2(DealerCodeAsync.this));
                        trackerPcsTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                if (empIdDb != null && clientIdDb != null && dealeridParam != null && currentDate != null) {
                                    System.out.println("TabTracker = " + trackerImageServerResponseFromVolly);
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        trackerPcsTablayout.setupWithViewPager(trackerPcsViewPager);
                    }
                });


            } else {
                Toast.makeText(TrackerPCS.this, "oops!! No any dealer is found.Try again after sometime", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //end visit Start

    public void exitDialogBox() {
        // Builds a new rating dialog on each call, so the fields below always refer to the dialog
        // that is currently shown.
        exitDialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tl_end_visit_form_fis, null);
        exitDialog.setContentView(view);
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(params);
        exitDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        // Outside taps do not close the dialog; only Cancel or a successful save closes it.
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();

        fisSkillsRatingBar = exitDialog.findViewById(R.id.end_visit_fis_demo_skills_rating_bar);
        piDisplayRatingBar = exitDialog.findViewById(R.id.end_visit_pi_display_rating_bar);
        fisGroomingRatingBar = exitDialog.findViewById(R.id.end_visit_fis_grooming_rating_bar);
        correctPIRatingBar = exitDialog.findViewById(R.id.end_visit_correct_pi_rating_bar);
        exitDialogSaveTextview = exitDialog.findViewById(R.id.end_visit_tracker_save_textview);
        exitDialogCancelTextview = exitDialog.findViewById(R.id.end_visit_tracker_cancel_textview);
        remarks_id = exitDialog.findViewById(R.id.remarks_id);

        exitDialogSaveTextview.setOnClickListener(v -> {

            // The dealer comes from the text field at save time. It shadows the activity field of
            // the same name.
            String dealeridParam = dealerAutocompleteTextview.getText().toString().trim();
            String fisSkillsRatingBarValue = String.valueOf(fisSkillsRatingBar.getRating());
            String piDisplayRatingBarValue = String.valueOf(piDisplayRatingBar.getRating());
            String fisGroomingRatingBarValue = String.valueOf(fisGroomingRatingBar.getRating());
            String correctPIRatingBarValue = String.valueOf(correctPIRatingBar.getRating());
            String remarks_idValue = remarks_id.getText().toString().trim();

            if (dealeridParam.isEmpty()) {
                Toast.makeText(TrackerPCS.this, "Please select dealer code", Toast.LENGTH_SHORT).show();
            } else if (fisSkillsRatingBarValue.isEmpty()||fisSkillsRatingBarValue.equalsIgnoreCase("0.0")) {
                Toast.makeText(TrackerPCS.this, "Please give isd skills rating ", Toast.LENGTH_SHORT).show();
            } else if (piDisplayRatingBarValue.isEmpty()||piDisplayRatingBarValue.equalsIgnoreCase("0.0")) {
                Toast.makeText(TrackerPCS.this, "Please give Display rating", Toast.LENGTH_SHORT).show();
            } else if (fisGroomingRatingBarValue.isEmpty()||fisGroomingRatingBarValue.equalsIgnoreCase("0.0")) {
                Toast.makeText(TrackerPCS.this, "Please give isd grooming rating", Toast.LENGTH_SHORT).show();
            } else if (correctPIRatingBarValue.isEmpty()||correctPIRatingBarValue.equalsIgnoreCase("0.0")) {
                Toast.makeText(TrackerPCS.this, "Please give rating for correct data uploaded by ISD", Toast.LENGTH_SHORT).show();
            } else if (remarks_idValue.isEmpty()) {
                Toast.makeText(TrackerPCS.this, "Please enter remarks", Toast.LENGTH_SHORT).show();
            } else {
                // The int casts truncate half stars: a rating of 3.5 is sent as "3".
                String fisSkillsRatingBarValue1 = String.valueOf((int)fisSkillsRatingBar.getRating());
                String piDisplayRatingBarValue1 = String.valueOf((int)piDisplayRatingBar.getRating());
                String fisGroomingRatingBarValue1 = String.valueOf((int) fisGroomingRatingBar.getRating());
                String correctPIRatingBarValue1 = String.valueOf((int) correctPIRatingBar.getRating());

                saveVTrackerStarRatingVolly(empIdDb, clientIdDb,dealeridParam,
                        fisSkillsRatingBarValue1, piDisplayRatingBarValue1, fisGroomingRatingBarValue1,
                        correctPIRatingBarValue1, remarks_idValue);
            }
        });
        exitDialogCancelTextview.setOnClickListener(v -> exitDialog.dismiss());


    }
    //previous visit end api

    public void previousVisitEndVolly(final String empIdDb, final String clientIdDb) {
        // Dismissed in the error listener or in PreviousVisitEndAsync.onPostExecute.
        progressDialog = ProgressDialog.show(TrackerPCS.this, "", "Please Wait...");
        exitVTrackerUrl = hostFile.exitVTrackerUrl();
        System.out.println("Url dealer = " + exitVTrackerUrl);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, exitVTrackerUrl,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String mainresponse = new String(response.data);
                        exitVTrackerResponseFromVolly = mainresponse;
                        System.out.println("dealerXXX_000response = " + mainresponse);
                        new PreviousVisitEndAsync().execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (error instanceof ServerError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Connection Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Network Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            error.printStackTrace();
                            Toast.makeText(TrackerPCS.this, "Parse Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Sends only the employee and client ids. The reply names the dealer of the last
                // visit and says whether it was exited.
                Map<String, String> params = new HashMap<>();
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                System.out.println("param = " + params);
                return params;
            }
        };
        // The timeout is 30 s, doubling to 60 s for the one default retry.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        volleyMultipartRequest.setShouldCache(false);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Reads STATUS, DEALERID and EXITFLAG to decide whether to warn about an earlier visit before
     * opening the rating dialog.
     */
    public class PreviousVisitEndAsync extends
            AsyncTask<Void, Void, Void> {
        String status, DEALERID, exitflag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jsonObject1 = new JSONObject(exitVTrackerResponseFromVolly);

                // A missing key throws, and the fields after it stay null.
                status = jsonObject1.getString("STATUS");
                DEALERID = jsonObject1.getString("DEALERID");
                exitflag = jsonObject1.getString("EXITFLAG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // With status "Y" and exitflag "N", an alert names the dealer from the reply. Its Exit
            // button opens the rating dialog, which sends the dealer from the text field, not this
            // DEALERID.
            if (status.equalsIgnoreCase("Y")) {
                if (exitflag.equalsIgnoreCase("N")) {
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(TrackerPCS.this);
                    } else {
                        builder = new AlertDialog.Builder(TrackerPCS.this);
                    }
                    builder.setTitle("Exit")
                            .setMessage("You forget to exit from " + DEALERID + " .")
                            .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    exitDialogBox();

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }
                else {
                    if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                        Toast.makeText(TrackerPCS.this, "Please select dealer", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        exitDialogBox();
                    }
                }
            } else {
                // A status other than "Y" still opens the rating dialog when a dealer was entered,
                // and shows the apology toast as well.
                if(dealerAutocompleteTextview.getText().toString().trim().isEmpty()){
                    Toast.makeText(TrackerPCS.this, "Please select dealer", Toast.LENGTH_SHORT).show();
                }
                else {
                    exitDialogBox();
                }
                Toast.makeText(TrackerPCS.this, "Sorry for inconvenience,Please try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void saveVTrackerStarRatingVolly(final String empIdDb, final String clientIdDb, final String dealeridParam,
                                            final String fisskills, final String piDisplay, final String fisGrooming,
                                            final String correctPi, final String remarksParam) {
        // Dismissed in the error listener or in saveVTrackerStarRatingAsync.onPostExecute.
        progressDialog = ProgressDialog.show(TrackerPCS.this, "", "Please Wait...");
        saveVTrackerStarUrl = hostFile.saveVTrackerStarUrl();
        System.out.println("Url dealer = " + saveVTrackerStarUrl);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, saveVTrackerStarUrl,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String mainresponse = new String(response.data);
                        saveVTrackerStarResponseFromVolly = mainresponse;
                        System.out.println("XXX responsedealer = " + mainresponse);
                        new saveVTrackerStarRatingAsync().execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (error instanceof ServerError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "server_error");
                        } else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "");
                        } else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "authentication");
                        } else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "time_out");
                        } else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "network_error");
                        } else if (error instanceof ParseError) {

                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(TrackerPCS.this, "parse");
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID", empIdDb);
                // "Remarks" is mixed case here, unlike the upper-case REMARKS of the photo save.
                // STAR1 to STAR4 carry skills, display, grooming and correct-data, in that order.
                params.put("Remarks", remarksParam);
                params.put("CLIENTID", clientIdDb);
                params.put("DEALERID", dealeridParam);
                params.put("STAR1", fisskills);
                params.put("STAR2", piDisplay);
                params.put("STAR3", fisGrooming);
                params.put("STAR4", correctPi);
                System.out.println("param = " + params);
                return params;
            }
        };
        // The timeout is 30 s, doubling to 60 s for the one default retry.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        volleyMultipartRequest.setShouldCache(false);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Reads the upper-case "MSG" key of the rating reply.
     */
    public class saveVTrackerStarRatingAsync extends
            AsyncTask<Void, Void, Void> {
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jsonObject1 = new JSONObject(saveVTrackerStarResponseFromVolly);

                status = jsonObject1.getString("MSG");


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Compares with status as the receiver, so status must be set. A successful rating
            // closes the dialog and locks every row.
            if (status.equalsIgnoreCase("Success")) {
                exitDialog.dismiss();
                endVisitgreenTickImageview.setVisibility(View.VISIBLE);
                sliderEndVisitMainLayout.setEnabled(false);

                table_top_main_layout.setEnabled(false);
                selfie_in_main_layout.setEnabled(false);
                one_plus_fixture_main_layout.setEnabled(false);
                demo_phones_main_layout.setEnabled(false);
                competation_main_layout.setEnabled(false);
                selfie_out_main_layout.setEnabled(false);
                branding_main_layout.setEnabled(false);
                standee_main_layout.setEnabled(false);

                Toast.makeText(TrackerPCS.this, "Visit End SuccessFully", Toast.LENGTH_SHORT).show();

                // Finishing and restarting with the same intent throws away all ticks and fields,
                // so the next visit starts from the state request again. The locks set just above
                // show only until the restart.
                Intent intent = getIntent();
                finish();
                startActivity(intent);

            } else {

                Toast.makeText(TrackerPCS.this, "Sorry for inconvenience,Please try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * cameraFunction calls this only on API 28 and above. Both branches report back with request
     * code 1, which onActivityResult handles.
     */
    public  void captureImage() {
        // From cameraFunction this branch is not taken, because the method is reached only on API
        // 28+.
        if (Build.VERSION.SDK_INT < 23) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //for opening front Camera
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            startActivityForResult(intent, 1);
            Log.e("**cameraCheck1", "true");
        } else {


            // A timestamp with second precision gives each capture its own file name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + ".jpg";
            // The photo goes to app-private storage, under the subfolder that AUTHORITY's provider
            // must expose.
            output = new File(new File(getFilesDir(), PHOTOS), imageFileName);
            Log.d("**cameraCheck1", output + "");
            Log.e("**cameraCheck1", "false");

            // An existing file of the same name is deleted first; otherwise the parent folder is
            // created. The camera app then writes the file fresh.
            if (output.exists()) {
                output.delete();
            } else {
                output.getParentFile().mkdirs();
            }


            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app is given a content URI, with write permission granted below, because
            // it cannot write straight into the app's private files.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AUTHORITY, output);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // From API 21 the platform copies EXTRA_OUTPUT of ACTION_IMAGE_CAPTURE into the
            // intent's ClipData, so the flag alone grants access. From API 16 to 20 the ClipData
            // is set here by hand. Older versions grant the URI to each activity that can handle
            // the intent.
            if (Build.VERSION.SDK_INT >= 21) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= 16) {
                intent.setClipData(ClipData.newUri(getContentResolver(), "A photo", uri));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }

            // When no camera app can handle the intent, the exception is caught and nothing is
            // shown to the user.
            try {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {

            }

        }



    }
}
