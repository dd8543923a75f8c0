/*
 * Records inward phone stock: the user picks a model, types or scans one or two IMEIs, and the
 * entry is posted to a server. On creation it reads the client, employee and dealer ids from the
 * local login table. It then fires Volley POSTs for per-model quantities and for the model list.
 * Each response string is parked in a field and parsed by an AsyncTask, whose onPostExecute
 * updates the UI on the main thread. A first IMEI of 15 characters, typed or scanned, is looked up
 * on the server before it can be saved. The methods share one progressDialog field: each request
 * that shows a dialog replaces it, and the callbacks dismiss whichever dialog it holds at that
 * moment.
 */
package dravarel.com.attendance.MobilePurchasePackage;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileStockPurchase extends AppCompatActivity {

    Database db;
    ProgressDialog progressDialog;
    /**
     * Each of these is loaded from HostFile at the start of its request method. getStockByIMEIUrl
     * is later overwritten with the lookup response.
     */
    String seriesModelUrl,savePurchaseUrl,psr_listEmpwiseModelStockUrl,getStockByIMEIUrl;

    /**
     * Request code passed to requestPermissions in checkPermissions and matched in
     * onRequestPermissionsResult. Both places must use the same value.
     */
    public static final int MULTIPLE_PERMISSIONS = 99;
    InterNetDialogBox interNetDialogBox;
    /**
     * Raw response bodies passed from each Volley success callback to its AsyncTask. The task
     * reads them from these fields, not from a parameter. Each new response overwrites the one
     * before it.
     */
    String purchaseModelResponseFromVolly,savePurchaseresponseFromVolly,serieModelresponseFromVolly;
    TextInputLayout modelTextinput;
    AutoCompleteTextView modelAutocompleteTextview;
    EditText imei1Edittext,imei2Edittext;
    TextView addButton;
    String modelSelectedMobile;
    ArrayList<String> modelNoMobileArrayList = new ArrayList<>();
    String  modelNoMobileString,imei2MobileString,imei1MobileString;
    /**
     * These mark which IMEI field the next scan result belongs to. A tap on a field's scan icon
     * sets that field's flag, and onActivityResult clears it after filling the field.
     */
    Boolean imei1Boolean=false,imei2Boolean=false;


    UserTable userTable;
    /**
     * Filled on the background thread by SeriesModelGetAsync, then copied into
     * modelNoMobileArrayList. That list backs both the dropdown and the add-button model check.
     */
    ArrayList<SeriesModelDataObject> seriesmodelNoMobileArrayList = new ArrayList<>();
    LoginData loginData;
    LoginDataMapper loginDataMapper;
    /**
     * isCaptureParam starts as N and becomes Y after any successful scan. Nothing here sets it
     * back, so an IMEI typed later in the same screen is still saved with Y.
     */
    String clientIdDb,empIdDb,dealerIDParam,isCaptureParam="N";
    HostFile hostFile;

    Toolbar toolbar;
    TextView toolbar_title,toolbar_rightTextview;
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Quantity rows shown in the recycler view. Cleared at the start of each purchaseModelVolly
     * call so a reload does not duplicate rows.
     */
    ArrayList<MobilePIMPurchaseQtyListDataObject> modelList=new ArrayList<>();
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    MobilePurchaseRecyclerAdpater adapter;

    /**
     * The helpers are built here so they already exist when onCreate reads the login table through
     * db and loginDataMapper.
     */
    public MobileStockPurchase() {
        interNetDialogBox = new InterNetDialogBox();
        db = new Database();
        userTable = new UserTable();
        loginData = new LoginData();
        loginDataMapper = new LoginDataMapper();
        hostFile = new HostFile();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_stock_purchase);

        modelTextinput = (TextInputLayout) findViewById(R.id.mobile_purchase_model_no_textinput);
        modelAutocompleteTextview = (AutoCompleteTextView) findViewById(R.id.mobile_purchase_model_no_autotrxtview);
        imei1Edittext = (EditText) findViewById(R.id.mobile_purchase_imei_1);
        imei2Edittext = (EditText) findViewById(R.id.mobile_purchase_imei_2);
        addButton = (TextView) findViewById(R.id.mobile_purchase_add_textview);
        recyclerView = (RecyclerView) findViewById(R.id.stock_in_recycler_view_id);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = (TextView) toolbar.findViewById(R.id.toolbar_right_text);

        System.out.println("dealerID "+dealerIDParam);

        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        toolbar_title.setText("Inward Stock");
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.mobile_purchase_drawer_layout);
        // Ties the drawer to the toolbar so the toolbar's menu icon opens and closes it. syncState
        // makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle
                (MobileStockPurchase.this,  drawer, toolbar,R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);
        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Context.getColor exists only from API 23. Older devices fall back to Resources.getColor,
        // which resolves the colour without a theme.
        if( Build.VERSION.SDK_INT >= 23){
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        }
        else {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }


        // The ids are loaded only when the UserLogin table has data, from the row keyed 1.
        // Otherwise clientIdDb, empIdDb and dealerIDParam stay null.
        if (db.data_exists( "UserLogin")) {
            loginData = loginDataMapper.getInfo(  "1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            dealerIDParam = loginData.dealer_id;
            System.out.println("XXXX emp id = "+empIdDb);
        }


        // Tapping the right-hand drawable of the field starts the barcode scanner
        imei1Edittext.setOnTouchListener((v, event) -> {
            // Index 2 of getCompoundDrawables is the right drawable; the order is left, top,
            // right, bottom.
            final int DRAWABLE_RIGHT = 2;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A touch counts as on the icon when its x lies within the icon's width of the
                // field's right edge. For example, with right at 1000 and a 60-pixel icon, an x of
                // 940 or more starts a scan.
                if (event.getRawX() >= (imei1Edittext.getRight() - imei1Edittext.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    // If any permission is missing, checkPermissions requests it and returns
                    // false. The scan then starts only on a later tap, after the user grants it.
                    if (checkPermissions()) {
                        imei1Boolean = true;
                        IntentIntegrator integrator = new IntentIntegrator(MobileStockPurchase.this);
                        integrator.initiateScan();
                    } else {
                        Toast.makeText(MobileStockPurchase.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true consumes the icon tap so it is not also handled as ordinary
                    // editing. Touches elsewhere return false and fall through to normal text
                    // input.
                    return true;
                }
            }
            return false;
        });

        // Same as the first field, but the result goes to the second IMEI field. This field has no
        // text watcher, so a typed second IMEI is never looked up on the server.
        imei2Edittext.setOnTouchListener((v, event) -> {
            final int DRAWABLE_RIGHT = 2;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getRawX() >= (imei2Edittext.getRight() - imei2Edittext.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    if (checkPermissions()) {
                        imei2Boolean = true;
                        IntentIntegrator integrator = new IntentIntegrator(MobileStockPurchase.this);
                        integrator.initiateScan();
                    } else {
                        Toast.makeText(MobileStockPurchase.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
            return false;
        });
        // purchaseModelVolly opens no dialog. When it succeeds it calls seriesModelVolly itself,
        // so on a good start the model list is requested twice.
        purchaseModelVolly();

        imei1Edittext.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Count = "+count);

                // Fires only when the text is exactly 15 characters long. Typing a 16th character
                // does not fire, but deleting back to 15 fires again. Text placed by setText after
                // a scan also passes through here.
                if(s.length()  == 15) {
                    String imei = s.toString();
                    getStockByIMEIVolly(imei);
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });


        addButton.setOnClickListener(view -> {

            modelNoMobileString = modelAutocompleteTextview.getText().toString().trim();
            imei1MobileString = imei1Edittext.getText().toString().trim();
            imei2MobileString = imei2Edittext.getText().toString().trim();

            // The model must be non-empty and the first IMEI at least 15 characters long. The
            // second IMEI is sent as typed, even when empty.
            if(modelNoMobileString.isEmpty()){
                Toast.makeText(MobileStockPurchase.this,"Please fill model no.",Toast.LENGTH_SHORT).show();
            }else {
                if(imei1MobileString.length() >= 15){
                    System.out.println("aaaaaaaa  " + modelNoMobileString );
                    System.out.println("aaaaaaaa  " + imei1MobileString );
                    System.out.println("aaaaaaaa  " + imei2MobileString );

                    String modelNo = modelAutocompleteTextview.getText().toString().trim();
                    // Saving happens only when the input matches a loaded model, ignoring case and
                    // surrounding spaces. Entries before the match set the error, and the match
                    // clears it. With models A and B and input b: i=0 sets the error, then i=1
                    // clears it and saves. With no models loaded the loop does nothing, so there
                    // is neither a save nor an error.
                    for(int i=0;i<modelNoMobileArrayList.size();i++)
                    {
                        if(modelNoMobileArrayList.get(i).trim().equalsIgnoreCase(modelNo)){
                            modelAutocompleteTextview.setError(null);
                            savepurchaseVolly(imei1MobileString, imei2MobileString, modelNoMobileString, isCaptureParam);
                            break;
                        }
                        else {
                            modelAutocompleteTextview.setError("Invalid model selection");
                        }
                    }
                }else {
                    Toast.makeText(MobileStockPurchase.this,"Please fill first imei",Toast.LENGTH_SHORT).show();
                }

            }

        });
        // Also requested here, so the dropdown still fills even when the quantity request fails.
        seriesModelVolly("");
    }

    /**
     * Collects every permission in the permissions array that is not yet granted and requests them
     * all in one call. True means all three were already granted. For example, with camera granted
     * and both storage permissions missing, the two storage permissions are requested and false is
     * returned. If the check throws, the exception is printed and true is returned.
     */
    private boolean checkPermissions() {
        try{
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that do not belong to the scanner's
        // request, so other results are ignored. Null contents mean the user left the scanner
        // without a code.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(MobileStockPurchase.this,"Scanned:" + result.getContents(), Toast.LENGTH_SHORT).show();
                // Set before the text is placed, so any successful scan marks the saved entry as
                // captured. This happens even if no flag is set.
                isCaptureParam = "Y";
                if(imei1Boolean){
                    imei1Edittext.setText(result.getContents());
                    imei1Boolean = false;
                    // Only the first IMEI is checked against stock. A scanned second IMEI is just
                    // written into its field. The text watcher already checks a 15-digit one.
                    if (result.getContents().length() != 15) getStockByIMEIVolly(result.getContents());
                }
                if(imei2Boolean){
                    imei2Edittext.setText(result.getContents());
                    imei2Boolean = false;
                }
            }
        }
    }
    /**
     * Reacts only to the request made in checkPermissions. A toast appears only when the first
     * result was granted and camera is still not granted. In every other case nothing is shown,
     * and the user has to tap the scan icon again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MULTIPLE_PERMISSIONS && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Shows the wait dialog and empties both model lists so a reload does not duplicate entries,
     * then posts to the model list URL. On success SeriesModelGetAsync parses the body. On failure
     * the dialog closes and InterNetDialogBox is shown with a key for the kind of error. Each call
     * builds its own RequestQueue and stops it in whichever callback ends the request.
     */
    public void seriesModelVolly(String modelParam) {
        progressDialog = ProgressDialog.show(MobileStockPurchase.this, "", "Please Wait...");
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        seriesmodelNoMobileArrayList.clear();
        modelNoMobileArrayList.clear();
        MyRequestQueue.getCache().clear();

        seriesModelUrl = hostFile.seriesModelGet();
        System.out.println("here in seriesModelVolly");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, seriesModelUrl,
                response -> {
                    MyRequestQueue.stop();
                    serieModelresponseFromVolly = response;
                    System.out.println("XXX response = " + response);
                    new SeriesModelGetAsync().execute();

                }, error -> {
            MyRequestQueue.stop();
            progressDialog.dismiss();
            // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
            // before NetworkError to get its own key. An error of any type not listed shows
            // nothing beyond closing the dialog.
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchase.this, "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchase.this, "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchase.this, "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchase.this, "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchase.this, "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchase.this, "parse");
            }
        }) {
            // Volley calls getParams when it sends the POST and form-encodes the map as the body.
            // Only clientId is sent here.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("clientId", clientIdDb);

                return params;
            }
        };
        // Caching is off and the queue cache is cleared, so each call reaches the server.
        // DefaultRetryPolicy(30000, 1, 1.0f) allows a 30 s first attempt and one retry. Volley
        // adds timeout × multiplier for the retry, so the retry can wait up to 60 s.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        MyRequestQueue.add(stringRequest);
    }


    /**
     * Parses the stored model-list response off the main thread, then builds the dropdown on the
     * main thread. status stays empty if the body is not JSON or lacks a status, so that case
     * takes the not-found branch.
     */
    public class SeriesModelGetAsync extends AsyncTask<Void, Void, Void> {
        String model, status="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jObject = new JSONObject(serieModelresponseFromVolly);
                status = jObject.getString("status");
                // Only a status of Y, in any case, leads to reading listPIMModel. If an entry
                // lacks modelName, parsing stops there with status already Y. The models read so
                // far are then still shown.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jObject.getJSONArray("listPIMModel");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject;
                        jsonObject = jsonArray.getJSONObject(i);
                        model = jsonObject.getString("modelName");
                        seriesmodelNoMobileArrayList.add(new SeriesModelDataObject(model));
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
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")) {
                // This copy runs on the main thread after parsing has finished, before the adapter
                // is built over modelNoMobileArrayList.
                for(int i=0;i<seriesmodelNoMobileArrayList.size();i++){
                    modelNoMobileArrayList.add(seriesmodelNoMobileArrayList.get(i).getModel());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MobileStockPurchase.this, android.R.layout.simple_spinner_dropdown_item, modelNoMobileArrayList);
                modelAutocompleteTextview.setAdapter(adapter);
                modelTextinput.setOnClickListener(view -> modelAutocompleteTextview.showDropDown());
                // Threshold 1 starts suggestions after one typed character. Tapping the field or
                // its layout opens the full list at once.
                modelAutocompleteTextview.setThreshold(1);
                modelAutocompleteTextview.setOnClickListener(view -> modelAutocompleteTextview.showDropDown());

                // Finds the tapped text in the model list, ignoring case and spaces, writes the
                // stored spelling back and hides the keyboard. The loop does not stop at a match,
                // so when two entries match, the last one is written.
                modelAutocompleteTextview.setOnItemClickListener((parent, view, position, id) -> {

                    parent.getItemAtPosition(position);
                    String selected = (String) parent.getItemAtPosition(position);
                    System.out.println("Selected = "+selected);
                    for(int i=0;i<modelNoMobileArrayList.size();i++)
                    {
                        if(modelNoMobileArrayList.get(i).trim().equalsIgnoreCase(selected)){
                            modelSelectedMobile= modelNoMobileArrayList.get(i);
                            modelAutocompleteTextview.setText(modelSelectedMobile);
                            InputMethodManager imm =
                                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(modelAutocompleteTextview.getWindowToken(), 0);
                        }
                    }
                });

                // Clear the field when focus leaves it with text that is not one of the models
                modelAutocompleteTextview.setOnFocusChangeListener((view, hasFocus) -> {

                    if (!hasFocus) {
                        String str = modelAutocompleteTextview.getText().toString();
                        ListAdapter listAdapter = modelAutocompleteTextview.getAdapter();

                        for (int i = 0; i < listAdapter.getCount(); i++) {
                            String temp = listAdapter.getItem(i).toString();
                            // compareTo is exact and case-sensitive, while the add button ignores
                            // case. A model typed in different case is therefore cleared here when
                            // focus leaves the field.
                            if (str.compareTo(temp) == 0) {
                                return;
                            }
                        }
                        Toast.makeText(MobileStockPurchase.this, "Model not found.", Toast.LENGTH_SHORT).show();
                        modelAutocompleteTextview.setText("");
                    }
                });
                System.out.println("Series Found");
            } else {
                System.out.println("Series not found");

            }
        }
    }


    /**
     * Posts one inward entry, with the seven fields below, to the save URL. The isCaptureParam
     * parameter hides the field of the same name, so the value passed in is what gets sent. On
     * success PurchaseAsync reads the reply. On failure the dialog closes and a toast names the
     * error type, leaving the form filled so the user can tap add again.
     */
    public void savepurchaseVolly(String imei1Param,String imei2Param,String modelNoParam,String isCaptureParam) {
        progressDialog = ProgressDialog.show(MobileStockPurchase.this, "", "Please Wait...");
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        MyRequestQueue.getCache().clear();

        savePurchaseUrl = hostFile.savePurchaseUrl();
        System.out.println("Url " + savePurchaseUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, savePurchaseUrl,
                response -> {
                    MyRequestQueue.stop();
                    savePurchaseresponseFromVolly = response;
                    System.out.println("XXX response = " + response);
                    new PurchaseAsync().execute();

                }, error -> {
            MyRequestQueue.stop();
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("clientId", clientIdDb);
                params.put("empId", empIdDb);
                params.put("imei1", imei1Param);
                params.put("imei2", imei2Param);
                params.put("dealerId", dealerIDParam);
                params.put("modelName", modelNoParam);
                params.put("isCapture", isCaptureParam);
                System.out.println("param = "+params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        MyRequestQueue.add(stringRequest);
    }


    /**
     * Reads msg from the save reply. Only Success, in any case, counts, and then the activity
     * finishes and this screen closes. Any other reply, including a body that fails to parse,
     * keeps the form filled and shows a retry message.
     */
    public class PurchaseAsync extends AsyncTask<Void, Void, Void> {
        String status="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jObject = new JSONObject(savePurchaseresponseFromVolly);
                status = jObject.getString("msg");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (status.equalsIgnoreCase("Success")) {
                Toast.makeText(MobileStockPurchase.this,"Purchase Save SuccessFully",Toast.LENGTH_SHORT).show();
                finish();

            } else {
                Toast.makeText(MobileStockPurchase.this,"Something went wrong!!! Please try again after sometime",Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Requests the per-model quantities for this client, employee and dealer, clearing modelList
     * first. Unlike the other requests, it opens no dialog of its own.
     */
    public void purchaseModelVolly( ) {
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        MyRequestQueue.getCache().clear();
        modelList.clear();

        psr_listEmpwiseModelStockUrl = hostFile.listPIMModelCount();
        System.out.println("Url " + psr_listEmpwiseModelStockUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, psr_listEmpwiseModelStockUrl,
                response -> {
                    MyRequestQueue.stop();
                    purchaseModelResponseFromVolly = response;
                    System.out.println("XXX response purchase list = " + response);
                    new PurchaseModelAsync().execute();

                }, error -> {
            MyRequestQueue.stop();
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchase.this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("clientId", clientIdDb);
                params.put("empId", empIdDb);
                params.put("dealerId", dealerIDParam);
                System.out.println("param" + params);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        MyRequestQueue.add(stringRequest);
    }


    /**
     * Builds qty and modelName pairs from listPIMModelCount in the background. On a status of Y,
     * the pairs are shown in the recycler view and the model list is reloaded. Any other status
     * shows a toast asking the user to try later.
     */
    public class PurchaseModelAsync extends AsyncTask<Void, Void, Void> {
        String qty,modelNo,status="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jObject = new JSONObject(purchaseModelResponseFromVolly);
                status = jObject.getString("status");

                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jObject.getJSONArray("listPIMModelCount");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject;
                        jsonObject = jsonArray.getJSONObject(i);
                        qty = jsonObject.getString("qty");
                        modelNo = jsonObject.getString("modelName");
                        modelList.add(new MobilePIMPurchaseQtyListDataObject(qty,modelNo));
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
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")) {
                // A span count of 1 with vertical orientation lays the rows out as a single column
                // list.
                layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                adapter=new MobilePurchaseRecyclerAdpater(MobileStockPurchase.this,modelList);
                recyclerView.setAdapter(adapter);
                // Opens a new wait dialog just after the previous one was dismissed, then clears
                // and refills both dropdown lists.
                seriesModelVolly("");

            } else {
                Toast.makeText(MobileStockPurchase.this,"oops!!.Try again after sometime",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Looks up one IMEI for this client; only imei1 and clientId are posted. The call is triggered
     * by the text watcher, or by a scan whose result is not 15 characters long.
     */
    public void getStockByIMEIVolly(String imei) {
        progressDialog = ProgressDialog.show(MobileStockPurchase.this, "", "Please Wait...1");
        RequestQueue MyRequestQueue = Volley.newRequestQueue(this);
        MyRequestQueue.getCache().clear();

        // Reloaded from HostFile on every call because the previous lookup left its response body
        // in this field.
        getStockByIMEIUrl = hostFile.getStockIMEI();
        System.out.println("Url " + getStockByIMEIUrl);
        // The response body is stored back into getStockByIMEIUrl and parsed from there
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getStockByIMEIUrl,
                getStockByIMEIUrl -> {
                    MyRequestQueue.stop();
                    // The lambda parameter hides the field, so the qualified name is what writes
                    // the field. An unqualified assignment would leave the URL in the field, and
                    // the task would try to parse the URL.
                    MobileStockPurchase.this.getStockByIMEIUrl = getStockByIMEIUrl;
                    System.out.println("XXX response = " + getStockByIMEIUrl);
                    new GetStockByIMEIAsync().execute();

                }, error -> {
                    MyRequestQueue.stop();
                    progressDialog.dismiss();
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        Toast.makeText(MobileStockPurchase.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        Toast.makeText(MobileStockPurchase.this, "Connection Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        Toast.makeText(MobileStockPurchase.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        Toast.makeText(MobileStockPurchase.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        Toast.makeText(MobileStockPurchase.this, "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        Toast.makeText(MobileStockPurchase.this, "Parse Error", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("imei1", imei);
                params.put("clientId", clientIdDb);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        MyRequestQueue.add(stringRequest);
    }
    /**
     * A status of Y means the server already holds this IMEI. The field is then emptied, and add
     * rejects it until a new IMEI is entered. The empty text is not 15 long, so the watcher sends
     * no new lookup. Any other status, or a body that fails to parse, only shows a message and
     * keeps the IMEI.
     */
    public class GetStockByIMEIAsync extends AsyncTask<Void, Void, Void> {
        String price, modelNo, category, isSold;
        String  status = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jObject = new JSONObject(getStockByIMEIUrl);
                status = jObject.getString("status");

                if (status.equalsIgnoreCase("Y")) {

                    isSold=jObject.getString("isSold");
                    price = jObject.getString("price");
                    modelNo = jObject.getString("modelName");
                    category = jObject.getString("category");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (status.equalsIgnoreCase("Y")) {
                progressDialog.dismiss();
                Toast.makeText(MobileStockPurchase.this, "IMEI number exists , Please enter valid imei", Toast.LENGTH_SHORT).show();
                imei1Edittext.setText("");

            } else {

            progressDialog.dismiss();
                System.out.println("VVV model not found");
                Toast.makeText(MobileStockPurchase.this, "Model is not in stock...", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
