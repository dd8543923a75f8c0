/*
 * Runs the outward stock screen: the user picks a model, types or scans IMEI numbers, adds remarks
 * and posts them to the server. On start it loads client, employee and dealer ids from local login
 * data, fetches a per-model quantity list for the recycler view, and then fetches the model names
 * for the autocomplete. Each server call stores its raw reply in a field, an AsyncTask parses it
 * in the background, and onPostExecute updates views on the UI thread. A 15-character first IMEI
 * starts a stock lookup that fills and locks the model field on a match, and a successful save
 * closes the screen.
 */
package dravarel.com.attendance.MobileOutward;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import dravarel.com.attendance.MobilePurchasePackage.MobilePIMPurchaseQtyListDataObject;
import dravarel.com.attendance.MobilePurchasePackage.SeriesModelDataObject;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the form views, the ids loaded at start, and the raw response strings that pass from
 * Volley callbacks to the parsing tasks; all view work happens on the UI thread.
 */
public class MobileStockPurchaseOutward extends AppCompatActivity {
    /**
     * Shows the error dialog used only by seriesModelVolly; the other requests report failures
     * with toasts instead.
     */
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    TextInputLayout seriesTextinput, modelTextinput;
    AutoCompleteTextView seriesAutocompleteTextview, modelAutocompleteTextview;
    EditText imei1Edittext, imei2Edittext;
    RecyclerView recyclerView;
    String psr_listEmpwiseModelStockUrl, savePurchaseUrl;
    TextView addButton;
    Toolbar toolbar;
    TextView toolbar_title, toolbar_rightTextview;
    /**
     * Trimmed form values captured when the add button is pressed and passed straight to
     * savepurchaseVolly.
     */
    String imei1MobileString, imei2MobileString, modelNoMobileString;
    String modelSelectedMobile;
    /**
     * Shared by every request; each call that shows a dialog replaces the reference, so any
     * dismiss acts on whichever dialog was shown last.
     */
    ProgressDialog progressDialog;
    /**
     * Model names shown by the model autocomplete; rebuilt from seriesModelArrayList each time a
     * model list reply is parsed.
     */
    ArrayList<String> modelNoMobileArrayList = new ArrayList<>();


    /**
     * Tell onActivityResult which IMEI field the pending scan belongs to; each flag is set just
     * before its scan starts and cleared once the result is written.
     */
    Boolean imei1Boolean = false, imei2Boolean = false;

    //Volly
    String seriesModelUrl;
    /**
     * Login values read in onCreate and sent as POST parameters by the requests below.
     */
    String clientIdDb;
    String empIdDb;


    /**
     * Raw response bodies handed from each Volley success callback to the AsyncTask that parses
     * them; each task reads its field when it runs, so the field is set before execute is called.
     */
    String serieModelresponseFromVolly;
    String purchaseModelResponseFromVolly;
    String savePurchaseresponseFromVolly;

    /**
     * Models parsed from the model list reply; GetStockByIMEIAsync checks a looked-up model
     * against this list.
     */
    ArrayList<SeriesModelDataObject> seriesModelArrayList = new ArrayList<>();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 99;
    /**
     * Permissions that checkPermissions requires before a scan may start.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,

            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Holds the stock lookup URL until the reply arrives, then holds the reply body itself, which
     * GetStockByIMEIAsync parses.
     */
    String getStockByIMEIUrl;
    /**
     * Sent as isCapture with a save; starts as N, becomes Y after any successful scan, and nothing
     * shown here sets it back.
     */
    String isCaptureParam = "N";
    String remarksString;
    EditText remarksEdittext;

    /**
     * Dealer id from the login data, sent by the save and quantity list requests.
     */
    String dealerIDParam;

    //HostFile.
    HostFile hostFile = new HostFile();
    //recycler
    MobilePurchaseOutwardRecyclerAdpater adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Model and quantity rows for the recycler view, filled by PurchaseModelAsync.
     */
    ArrayList<MobilePIMPurchaseQtyListDataObject> modelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_stock_outward_purchase);
        seriesTextinput = findViewById(R.id.mobile_purchase_series_textinput);
        modelTextinput = findViewById(R.id.mobile_purchase_model_no_textinput);

        seriesAutocompleteTextview = findViewById(R.id.mobile_purchase_series_autotrxtview);
        modelAutocompleteTextview = findViewById(R.id.mobile_purchase_model_no_autotrxtview);

        imei1Edittext = findViewById(R.id.mobile_purchase_imei_1);
        imei2Edittext = findViewById(R.id.mobile_purchase_imei_2);
        remarksEdittext = findViewById(R.id.mobile_purchase_remarks);

        addButton = findViewById(R.id.mobile_purchase_add_textview);

        recyclerView = findViewById(R.id.stock_in_recycler_view_id);

        // toolbar matters
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = toolbar.findViewById(R.id.toolbar_right_text);

        System.out.println("dealerID " + dealerIDParam);

        //Drawer
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        toolbar_title.setText("Outward Stock");


        DrawerLayout drawer = findViewById(R.id.mobile_purchase_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists only from API 23, so older devices go through the Resources
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }


        //getting employee Id
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            dealerIDParam = loginData.dealer_id;

            System.out.println("XXXX emp id = " + empIdDb);
        }

        // For the two client ids listed, the series input is hidden; for any other client it is
        // shown.
        if (clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204")) {
            seriesAutocompleteTextview.setVisibility(View.GONE);
            seriesTextinput.setVisibility(View.GONE);
        } else {
            seriesAutocompleteTextview.setVisibility(View.VISIBLE);
            seriesTextinput.setVisibility(View.VISIBLE);
        }


        // scanner
        imei1Edittext.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getRawX() >= (imei1Edittext.getRight() - imei1Edittext.getCompoundDrawables()[2].getBounds().width())) {
                    // checkPermissions asks for any missing permissions and returns false, so the
                    // user has to tap again after granting them.
                    if (checkPermissions()) {
                        imei1Boolean = true;
                        new IntentIntegrator(this).initiateScan();
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
            return false;
        });

        // Works like the first field, but a scan here only fills the text; no stock lookup follows
        // for the second IMEI.
        imei2Edittext.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getRawX() >= (imei2Edittext.getRight() - imei2Edittext.getCompoundDrawables()[2].getBounds().width())) {
                    if (checkPermissions()) {
                        imei2Boolean = true;
                        new IntentIntegrator(this).initiateScan();
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }
            return false;
        });

        // Loads the quantity list first; its parsing task then asks for the model list.
        purchaseModelVolly();

        // Starts the stock lookup whenever the first IMEI text becomes exactly 15 characters,
        // whether typed, pasted or set by a scan; text of any other length does nothing.
        imei1Edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Count = " + count);
                if (s.length() == 15) {
                    String getIMEINumberString = s.toString();
                    getStockByIMEIVolly(getIMEINumberString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checks model, first IMEI and remarks in that order and toasts about the first empty one;
        // the second IMEI may be empty and is then sent as an empty string.
        addButton.setOnClickListener(view -> {
            modelNoMobileString = modelAutocompleteTextview.getText().toString().trim();
            imei1MobileString = imei1Edittext.getText().toString().trim();
            imei2MobileString = imei2Edittext.getText().toString().trim();
            remarksString = remarksEdittext.getText().toString().trim();

            if (modelNoMobileString.isEmpty()) {
                Toast.makeText(this, "Please fill model no.", Toast.LENGTH_SHORT).show();
            } else if (imei1MobileString.isEmpty()) {
                Toast.makeText(this, "Please fill first imei", Toast.LENGTH_SHORT).show();
            } else if (remarksString.isEmpty()) {
                Toast.makeText(this, "Please fill remarks", Toast.LENGTH_SHORT).show();

            } else {
                System.out.println("aaaaaaaa  " + modelNoMobileString);
                System.out.println("aaaaaaaa  " + imei1MobileString);
                System.out.println("aaaaaaaa  " + imei2MobileString);

                // isCaptureParam tells the server whether a scan filled a field during this
                // screen's life.
                savepurchaseVolly(imei1MobileString, imei2MobileString, modelNoMobileString, isCaptureParam, remarksString);
            }
        });


        // model
        seriesModelVolly("");

    }


    /**
     * Collects each permission in the permissions array that is not yet granted; if any are
     * missing it requests them all under MULTIPLE_PERMISSIONS and returns false. It returns true
     * when all are granted, and also when the check throws.
     */
    private boolean checkPermissions() {
        try {
            int result;
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissions) {
                result = ContextCompat.checkSelfPermission(this, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }

            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[0]), MULTIPLE_PERMISSIONS);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Receives the ZXing scan result; parseActivityResult returns null for results that are not
     * scans, and those are ignored. Null contents mean the user left the scanner without a code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Scanned:" + result.getContents(), Toast.LENGTH_SHORT).show();
                // Any successful scan marks the next save as captured, whichever field the scan
                // fills.
                isCaptureParam = "Y";
                /// set the value
                if (imei1Boolean) {
                    // Writing 15 characters here also fires the text watcher, which then
                    // does the stock lookup.
                    imei1Edittext.setText(result.getContents());
                    imei1Boolean = false;
                    // A scan of any other length does not trigger the text watcher, so the lookup
                    // starts here instead; for a 15-character scan this check avoids a second
                    // lookup.
                    if (result.getContents().length() != 15) getStockByIMEIVolly(result.getContents());

                }

                // Only the touched field's flag is set before a scan, so exactly one field
                // receives the value.
                if (imei2Boolean) {
                    imei2Edittext.setText(result.getContents());
                    imei2Boolean = false;
                }
            }
        }
    }

    /**
     * Reacts only to this screen's request code; if the first returned result was granted but the
     * camera still is not, a toast says so. Scanning resumes only when the user taps the icon
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MULTIPLE_PERMISSIONS && (grantResults.length > 0)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Posts the client id to the model list URL and hands the reply to SeriesModelGetAsync. Both
     * model lists are cleared before sending, so the parser rebuilds the dropdown from nothing.
     */
    public void seriesModelVolly(String series) {
        // Replaces progressDialog; either the parser's onPostExecute or the error branch dismisses
        // it.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        // A fresh queue for each request; both callbacks stop it once an answer or an error
        // arrives.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        seriesModelArrayList.clear();
        modelNoMobileArrayList.clear();
        requestQueue.getCache().clear();

        seriesModelUrl = hostFile.seriesModelGet();
        System.out.println("Url " + seriesModelUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, seriesModelUrl, response -> {
            requestQueue.stop();
            serieModelresponseFromVolly = response;
            System.out.println("XXX response = " + serieModelresponseFromVolly);
            new SeriesModelGetAsync().execute();
        }, error -> {
            requestQueue.stop();
            progressDialog.dismiss();
            // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested first to
            // get its own dialog; error types outside these branches only dismiss the progress
            // dialog.
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchaseOutward.this, "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchaseOutward.this, "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchaseOutward.this, "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchaseOutward.this, "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchaseOutward.this, "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(MobileStockPurchaseOutward.this, "parse");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("clientId", clientIdDb);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // A 30 s first timeout, one retry and backoff multiplier 1: the retry's timeout doubles to
        // 60 s, so an unresponsive server takes up to about 90 s to report.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the model list reply off the UI thread into seriesModelArrayList; onPostExecute then
     * fills the dropdown on the UI thread.
     */
    public class SeriesModelGetAsync extends AsyncTask<Void, Void, Void> {

        String status, model;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A JSON error is printed and swallowed; if it happens before status is read,
                // status stays null and onPostExecute treats the reply as not found.
                JSONObject jsonObject = new JSONObject(serieModelresponseFromVolly);
                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listPIMModel");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        model = obj.getString("modelName");

                        seriesModelArrayList.add(new SeriesModelDataObject(model));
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
            // The comparison starts from the literal, so a status left null by a parse failure
            // gives false instead of throwing.
            if ("Y".equalsIgnoreCase(status)) {

                // Copies the names into the string list the adapter shows; a reply with two models
                // yields two dropdown entries.
                for (int i = 0; i < seriesModelArrayList.size(); i++) {
                    modelNoMobileArrayList.add(seriesModelArrayList.get(i).getModel());
                }

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                        MobileStockPurchaseOutward.this,
                        android.R.layout.simple_spinner_dropdown_item, modelNoMobileArrayList);
                modelAutocompleteTextview.setAdapter(arrayAdapter);
                modelTextinput.setOnClickListener(v -> modelAutocompleteTextview.showDropDown());
                // Threshold 1 shows suggestions after the first typed character; the two click
                // listeners open the full list without typing.
                modelAutocompleteTextview.setThreshold(1);
                modelAutocompleteTextview.setOnClickListener(v -> modelAutocompleteTextview.showDropDown());
                modelAutocompleteTextview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Takes the entry at the selected position from modelNoMobileArrayList and
                        // writes it into the field.
                        modelSelectedMobile = modelNoMobileArrayList.get(position);
                        modelAutocompleteTextview.setText(modelSelectedMobile);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                System.out.println("Series Found");
            } else {
                System.out.println("Series not found");
            }
        }
    }

    /**
     * Posts the form values with the client, employee and dealer ids to the save URL;
     * PurchaseAsync reads the reply and closes the screen on success.
     */
    public void savepurchaseVolly(String imeino1, String imeino2, String model, String isCaptureParam, String remarks) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        savePurchaseUrl = hostFile.savePurchaseOutwardUrl();
        System.out.println("Url " + savePurchaseUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, savePurchaseUrl, response -> {
            requestQueue.stop();
            savePurchaseresponseFromVolly = response;
            System.out.println("XXX response = " + savePurchaseresponseFromVolly);

            new PurchaseAsync().execute();
        }, error -> {
            requestQueue.stop();
            progressDialog.dismiss();
            // Failures only toast; the form keeps its values, so the user can press add again.
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("clientId", clientIdDb);
                params.put("empId", empIdDb);
                params.put("imei1", imeino1);
                params.put("imei2", imeino2);

                params.put("dealerId", dealerIDParam);

                params.put("modelName", model);
                params.put("isCapture", isCaptureParam);
                params.put("remarks", remarks);
                System.out.println("param = " + params);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
        requestQueue.add(stringRequest);
    }

    /**
     * Judges success by the msg field alone, compared case-insensitively with Success; a missing
     * field or an unparseable body leaves status null and shows the retry toast.
     */
    public class PurchaseAsync extends AsyncTask<Void, Void, Void> {

        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(savePurchaseresponseFromVolly);
                status = jsonObject.getString("msg");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if ("Success".equalsIgnoreCase(status)) {
                Toast.makeText(MobileStockPurchaseOutward.this, "Purchase Save SuccessFully", Toast.LENGTH_SHORT).show();
                // Closes the screen after the record is saved, returning to the previous activity.
                finish();

            } else {
                Toast.makeText(MobileStockPurchaseOutward.this, "Something went wrong!!! Please try again after sometime", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the per-model quantity list for this client, employee and dealer. It shows no dialog
     * of its own, so its error branch and its parser dismiss whichever dialog progressDialog holds
     * at that moment.
     */
    public void purchaseModelVolly() {

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        // Cleared before sending so rows from an earlier load are not repeated.
        modelList.clear();

        psr_listEmpwiseModelStockUrl = hostFile.listPIMModelCountOutward();
        System.out.println("Url " + psr_listEmpwiseModelStockUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, psr_listEmpwiseModelStockUrl, response -> {
            requestQueue.stop();
            purchaseModelResponseFromVolly = response;
            System.out.println("XXX response purchase list = " + purchaseModelResponseFromVolly);
            new PurchaseModelAsync().execute();
        }, error -> {
            requestQueue.stop();
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Parse Error", Toast.LENGTH_SHORT).show();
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
        requestQueue.add(stringRequest);
    }


    /**
     * Parses listPIMModelCount entries into modelList, then binds them to the recycler view.
     */
    public class PurchaseModelAsync extends AsyncTask<Void, Void, Void> {

        String status, modelNo, qty;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(purchaseModelResponseFromVolly);
                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listPIMModelCount");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        qty = obj.getString("qty");
                        modelNo = obj.getString("modelName");
                        modelList.add(new MobilePIMPurchaseQtyListDataObject(qty, modelNo));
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
            if ("Y".equalsIgnoreCase(status)) {

                // A span count of 1 gives a single vertical column of rows.
                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new MobilePurchaseOutwardRecyclerAdpater(MobileStockPurchaseOutward.this, modelList);
                recyclerView.setAdapter(adapter);

                // The model list is requested on both outcomes, so the dropdown can still fill
                // even when the quantity list fails.
                seriesModelVolly("");

            } else {
                seriesModelVolly("");
                Toast.makeText(MobileStockPurchaseOutward.this, "oops!!.Try again after sometime", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Posts the IMEI and client id to the stock lookup URL; the reply body is stored back in
     * getStockByIMEIUrl and parsed by GetStockByIMEIAsync.
     */
    public void getStockByIMEIVolly(String imei1) {
        // Replaces progressDialog; GetStockByIMEIAsync dismisses it on both branches, and the
        // error callback dismisses it on failure.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...1");
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        getStockByIMEIUrl = hostFile.getStockIMEI();
        System.out.println("Url " + getStockByIMEIUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getStockByIMEIUrl, response -> {
            requestQueue.stop();
            getStockByIMEIUrl = response;
            System.out.println("XXX response = " + getStockByIMEIUrl);

            new GetStockByIMEIAsync().execute();
        }, error -> {
            requestQueue.stop();
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(MobileStockPurchaseOutward.this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("imei1", imei1);
                params.put("clientId", clientIdDb);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1));
        requestQueue.add(stringRequest);
    }

    /**
     * Reads status and, when it is Y, the model name and other stock fields from the lookup reply;
     * onPostExecute matches the model against the loaded model list.
     */
    public class GetStockByIMEIAsync extends AsyncTask<Void, Void, Void> {

        String status, modelNo, isSold, category, price;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(getStockByIMEIUrl);
                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")) {

                    isSold = jsonObject.getString("isSold");
                    price = jsonObject.getString("price");
                    modelNo = jsonObject.getString("modelName");
                    category = jsonObject.getString("category");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Any status other than Y, including a reply that failed to parse, is reported as not
            // in stock.
            if ("Y".equalsIgnoreCase(status)) {
                progressDialog.dismiss();
                // The model field is filled only when the returned name equals a loaded model
                // exactly, case included; with no match the field stays unchanged and no message
                // appears.
                for (int i = 0; i < seriesModelArrayList.size(); i++) {
                    String modelName = seriesModelArrayList.get(i).getModel();
                    System.out.println("Series get array= " + modelName);
                    if (modelName.equals(modelNo)) {

                        modelAutocompleteTextview.setText(modelNo);
                        // Disabling the field keeps the user from changing a model that came from
                        // the stock lookup.
                        modelAutocompleteTextview.setEnabled(false);

                        // Reloads the model list, which clears seriesModelArrayList at once; the
                        // text and lock are then applied again and the break ends the loop.
                        seriesModelVolly("");

                        modelAutocompleteTextview.setText(modelNo);
                        modelAutocompleteTextview.setEnabled(false);
                        break;
                    }

                }
            } else {
                progressDialog.dismiss();
                System.out.println("VVV model not found");
                Toast.makeText(MobileStockPurchaseOutward.this, "Model is not in stock...", Toast.LENGTH_SHORT).show();


            }

        }
    }
}
