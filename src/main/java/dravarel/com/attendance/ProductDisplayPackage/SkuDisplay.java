/*
 * Shows a dealer's SKU display entries in a list and lets the user add an entry through a dialog.
 * onCreate reads the employee, dealer and client ids from the stored login record. It then calls
 * skuListVolly, whose reply SkuDisplayListAsync parses into skuDisplayList and binds to the
 * recycler view. The add button opens skuDialogbox, which loads categories through categoryVolly
 * and SkuCategoryAsync; picking a category runs modelWithRespectCategoryVolly and
 * ModelWithRespectCategoryAsync to fill the model list. Save checks the inputs against both lists,
 * posts through skuSaveVolly, and on a success reply SkuDisplaySaveAsync reloads the list. Each
 * Volley callback stores its reply in a field that the AsyncTask it starts then reads.
 */
package dravarel.com.attendance.ProductDisplayPackage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every request method puts a new ProgressDialog into the one progressDialog field, and each error
 * handler or onPostExecute dismisses whichever dialog that field holds at that moment.
 */
public class SkuDisplay extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbar_title, toolbar_rightTextview;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Static, so the view can be reached without an activity instance; onCreate reassigns it every
     * time the activity is created, and onDestroy clears it.
     */
    public static RecyclerView skurecyclerview;
    SkuDisplayRecyclerAdapter adapter;
    Button addStockButton, dialogDeleteButton, dialogSaveButton;
    Dialog skuDailog;
    EditText dialogQuantityEdittext;
    /**
     * Each response string is written by a Volley success callback just before the matching
     * AsyncTask starts, and that task reads it in doInBackground. empIdDb, dealeridParam and
     * clientIdDb stay null when no UserLogin data exists.
     */
    String categoryUrl, categoryResponseFromVolly, categorySelected, modelUrl, modelResponseFromVolly, skudisplaySaveUrl, skudisplaySaveResponse, empIdDb, dealeridParam, clientIdDb, skudisplayListUrl, skudisplayListResponse, getIntentString;

    AutoCompleteTextView dialogCategoryAutocompleteTextview, dialogModelAutocompleteTextview;

    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * Filled by SkuCategoryAsync and used directly as the category adapter's backing list;
     * categoryVolly empties it before each request so entries do not pile up across dialog
     * openings.
     */
    ArrayList<String> categoryArralist = new ArrayList<>();
    /**
     * Filled by ModelWithRespectCategoryAsync for the chosen category; the category item-click
     * handler empties it before asking for the models of a new category.
     */
    ArrayList<String> modelNoArralist = new ArrayList<>();
    HostFile hostFile = new HostFile();
    /**
     * One list instance is cleared by skuListVolly, refilled by SkuDisplayListAsync and handed to
     * a new SkuDisplayRecyclerAdapter on each successful load.
     */
    ArrayList<SkuDisplayListDataObject> skuDisplayList = new ArrayList<>();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LinearLayout dialogDeleteLayout, dialogsaveLayout;
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_display);
        addStockButton = findViewById(R.id.sku_display_add_stock_button);
        skurecyclerview = findViewById(R.id.sku_display_recyclerview);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = toolbar.findViewById(R.id.toolbar_right_text);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Puts the navigation drawer fragment into the drawerFragment container each time the
        // activity is created.
        fragmentTransaction.replace(R.id.drawerFragment, new Drawer()).commit();

        getIntentString = getIntent().getStringExtra("from");

        toolbar_title.setText("Product Display");

        DrawerLayout drawerLayout=findViewById(R.id.sku_display_drawer_layout);
        // Links the drawer to the toolbar so the hamburger icon opens and closes it; syncState
        // sets the icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists only from API 23 (M), so older devices use the Resources
        // overload to get the same white tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            toggle.getDrawerArrowDrawable().setColor(this.getColor(R.color.white));
        }else {
            toggle.getDrawerArrowDrawable().setColor(this.getResources().getColor(R.color.white));
        }

        // The ids are read only when login data exists; if it does not, they stay null and every
        // request built later carries those nulls.
        if (db.data_exists("UserLogin")){
            loginData=loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            dealeridParam=loginData.dealer_id;
            clientIdDb=loginData.client_id;

            System.out.println("XXXX emp id = "+empIdDb);
        }
        // The list loads as soon as the screen opens, before the user does anything. Saving an
        // entry later calls this same method again.
        skuListVolly();
        // Each tap builds and shows a new dialog instance.
        addStockButton.setOnClickListener(v -> {
            skuDialogbox();
        });
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) requestQueue.stop();
        if (skurecyclerview != null && skurecyclerview.getContext() == this) skurecyclerview = null;
        super.onDestroy();
    }

    private RequestQueue sharedQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    /**
     * Builds the add-entry dialog, shows it, and starts the category request right away. The
     * dialog's views are looked up after categoryVolly returns, but the adapter is attached later
     * in SkuCategoryAsync.onPostExecute, which runs on the main thread after this method ends, so
     * dialogCategoryAutocompleteTextview is already assigned by then.
     */
    public void skuDialogbox(){
        skuDailog=new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View dialogView = inflater.inflate( R.layout.sku_product_entry_dialog, null );
        skuDailog.setContentView( dialogView );
        Window window = skuDailog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur bit from the window flags and keeps the other flags, so the screen
        // behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Full screen width, with height sized to the dialog's content.
        skuDailog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A touch outside the dialog does not close it, so it closes only on a matching save or a
        // system cancel such as the back key.
        skuDailog.setCanceledOnTouchOutside(false);
        skuDailog.show();
        categoryVolly();
        dialogCategoryAutocompleteTextview=skuDailog.findViewById(R.id.sku_entry_dialog_category_autocomplete_textview);
        dialogModelAutocompleteTextview=skuDailog.findViewById(R.id.sku_entry_dialog_model_autocomplete_textview);
        dialogQuantityEdittext=skuDailog.findViewById(R.id.sku_entry_dialog_qty_edittext);
        dialogsaveLayout=skuDailog.findViewById(R.id.sku_entry_dialog_save_layout);
        dialogDeleteButton=skuDailog.findViewById(R.id.sku_entry_dialog_delete_button);
        dialogDeleteLayout=skuDailog.findViewById(R.id.sku_entry_dialog_delete_layout);
        dialogSaveButton=skuDailog.findViewById(R.id.sku_entry_dialog_save_button);
        // The dialog layout also has a delete section; this screen only adds entries, so that
        // section is hidden.
        dialogDeleteLayout.setVisibility(View.GONE);

        // Checks run in order and stop at the first failure: category, then model, then quantity.
        // Quantity is rejected when it is empty or is exactly one to four zeros. Any other text,
        // for example "5" or "05", goes on to the list checks.
        dialogSaveButton.setOnClickListener(v -> {
            String category = dialogCategoryAutocompleteTextview.getText().toString().trim();
            String modelNumber = dialogModelAutocompleteTextview.getText().toString().trim();
            String quantity = dialogQuantityEdittext.getText().toString().trim();
            if (category.isEmpty()){
                Toast.makeText(SkuDisplay.this,"Please select category",Toast.LENGTH_SHORT).show();
            }else if (modelNumber.isEmpty()){
                Toast.makeText(SkuDisplay.this,"Please select model",Toast.LENGTH_SHORT).show();
            }else if (quantity.isEmpty() || quantity.equalsIgnoreCase("0") || quantity.equalsIgnoreCase("00") || quantity.equalsIgnoreCase("000") || quantity.equalsIgnoreCase("0000")){
                Toast.makeText(SkuDisplay.this,"Please enter quantity",Toast.LENGTH_SHORT).show();
            }else {
                // Save only when both category and model match an entry of the loaded lists
                for (int i=0;i<categoryArralist.size();i++){

                    // The category compare trims and ignores case. On the first matching category
                    // the method returns whether or not a model matched, so later list entries are
                    // never checked. Example with list ["Audio","Video"] and "video" typed: i=0
                    // does not match and sets the error, then i=1 matches and setError(null)
                    // clears it.
                    if (categoryArralist.get(i).trim().equalsIgnoreCase(category)){
                        dialogCategoryAutocompleteTextview.setError(null);
                            for (int j=0;j<modelNoArralist.size();j++){
                                String ModelArray=modelNoArralist.get(j).trim();
                                System.out.println("ModelArray = "+ModelArray);
                                System.out.println("ModelAT = "+modelNumber);
                                // The model compare also trims and ignores case. On a match the
                                // save request starts and the dialog closes at once, before the
                                // server replies.
                                if (ModelArray.equalsIgnoreCase(modelNumber)){
                                    dialogModelAutocompleteTextview.setError(null);
                                    skuSaveVolly(modelNumber, quantity);
                                    skuDailog.dismiss();
                                    return;
                                }
                                // Runs for every model entry checked before a match. If no model
                                // matches, the error stays on the field and the dialog stays open
                                // with its inputs kept.
                                dialogModelAutocompleteTextview.setError("Invalid model selection");
                            }
                        return;
                    }
                    // Runs for each category entry that does not match. If no entry matches, the
                    // loop ends with the error shown and nothing is saved.
                    dialogCategoryAutocompleteTextview.setError("Invalid category selection");
                }
            }

        });

    }

    /**
     * Posts CLIENTID to the category endpoint and hands the reply to SkuCategoryAsync. Each call
     * clears the shared request queue's cache, and the request itself is not cached, so
     * every opening of the dialog fetches a fresh list.
     */
    public void categoryVolly(){
        progressDialog=ProgressDialog.show(this,"","Please Wait...");
        RequestQueue queue;
        queue = sharedQueue();
        Cache c = queue.getCache();
        c.clear();
        // Emptied before the request goes out so a reopened dialog does not show the previous
        // categories twice.
        categoryArralist.clear();
        categoryUrl= hostFile.modelCategory();
        System.out.println("Url "+ categoryUrl);
        StringRequest postRequest = new StringRequest(Request.Method.POST, categoryUrl,
                response -> {
                    categoryResponseFromVolly = response;
                    System.out.println("XXX response onduty= " + categoryResponseFromVolly);
                    // The reply goes into the field before the task starts because doInBackground
                    // reads it from there.
                    new SkuCategoryAsync().execute();
                },
                error -> {
                    // The spinner is dismissed first on every error. InterNetDialogBox is then
                    // given a key chosen by the error's class.
                    progressDialog.dismiss();
                    if(error instanceof ServerError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this,"server_error");
                    }else if (error instanceof NoConnectionError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this,"");
                    }else if (error instanceof AuthFailureError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this,"authentication");
                    }else if (error instanceof TimeoutError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this,"time_out");
                    }else if (error instanceof NetworkError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this,"network_error");
                    }else if (error instanceof ParseError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(this,"parse");
                    }
                }
        ) {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("CLIENTID", clientIdDb);

                System.out.println("param = "+params);
                return params;
            }
        };
        postRequest.setShouldCache(false);
        // The first attempt waits 30000 ms and one retry is allowed; with a backoff multiplier of
        // 1.0 Volley adds 30000 × 1.0 to the timeout, so the retry waits 60000 ms.
        postRequest    .setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));
        queue.add(postRequest);
    }
    /**
     * Parses the category reply off the main thread, then attaches the category adapter and
     * listeners to the dialog on the main thread. Any parse failure is caught, which leaves status
     * null or not "Y", and in that case no adapter is attached.
     */
    public class SkuCategoryAsync extends AsyncTask<Void, Void, Void> {
        String status,category;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(categoryResponseFromVolly);
                status=jsonObject.getString("STATUS");
                // Entries are added only when STATUS equals "Y" ignoring case. Each array item has
                // to carry a CATEGORY string; the first item without one throws, and the items
                // added before it are kept.
                if (status.equalsIgnoreCase("Y")){
                    JSONArray jsonArray=jsonObject.getJSONArray("bose_listCategory");
                    for (int a=0;a<jsonArray.length();a++){
                        JSONObject object=jsonArray.getJSONObject(a);
                        category=object.getString("CATEGORY");
                        categoryArralist.add(category);
                    }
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
            // The constant sits on the left, so a null status from a failed parse compares false
            // instead of throwing.
            if ("Y".equalsIgnoreCase(status)){
                // The adapter wraps categoryArralist itself and does not take a copy. Drop-down
                // rows are centered and the first one is drawn gray; the field's own view uses 14
                // sp text.
                ArrayAdapter categoryArrayAdapter=new ArrayAdapter<String>(SkuDisplay.this, android.R.layout.simple_spinner_dropdown_item,categoryArralist){
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View row=super.getDropDownView(position,convertView,parent);
                        TextView textView=(TextView)row;
                        // View.setTextAlignment exists only from API 17 (JELLY_BEAN_MR1), so older
                        // devices skip centering.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        textView.setTextColor(getResources().getColor(R.color.black_54_percont));
                        if (position == 0) {
                            textView.setTextColor(Color.GRAY);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.black_54_percont));
                        }
                        return row;
                    }
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View row=super.getView(position,convertView,parent);
                        TextView textView=(TextView)row;
                        textView.setTextSize(14f);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)row.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        textView.setTextColor(getResources().getColor(R.color.black_54_percont));
                        return row;
                    }
                };
                dialogCategoryAutocompleteTextview.setAdapter(categoryArrayAdapter);
                // A tap opens the full list without typing. Threshold 1 starts filtering after one
                // typed character.
                dialogCategoryAutocompleteTextview.setOnClickListener(v -> dialogCategoryAutocompleteTextview.showDropDown());
                dialogCategoryAutocompleteTextview.setThreshold(1);
                // If the clicked item is not a String, categorySelected keeps its earlier value
                // and that value is written back into the field. In both cases the model list is
                // cleared and models for categorySelected are requested.
                dialogCategoryAutocompleteTextview.setOnItemClickListener((parent, view, position, id) -> {
                    Object itemAtPosition=parent.getItemAtPosition(position);
                    if (itemAtPosition instanceof String){
                        String itemString=(String) itemAtPosition;
                        categorySelected=itemString;

                    }
                    dialogCategoryAutocompleteTextview.setText(categorySelected);
                    dialogCategoryAutocompleteTextview.setSelection(dialogCategoryAutocompleteTextview.getText().length());
                    modelNoArralist.clear();
                    modelWithRespectCategoryVolly(categorySelected);
                });
                // When the field loses focus, its text must equal an adapter item exactly, with
                // case counted, because compareTo is case-sensitive. For example "audio" against a
                // list holding "Audio" fails this check. On a failure both the category and model
                // fields are cleared.
                dialogCategoryAutocompleteTextview.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!hasFocus){
                        String userInput = dialogCategoryAutocompleteTextview.getText().toString();
                        ListAdapter listAdapter = dialogCategoryAutocompleteTextview.getAdapter();
                        for (int i = 0; i < listAdapter.getCount(); i++) {
                            String temp = listAdapter.getItem(i).toString();
                            if (userInput.compareTo(temp) == 0) {
                                return;
                            }
                        }
                        Toast.makeText(SkuDisplay.this, "Category not found.", Toast.LENGTH_SHORT).show();
                        dialogCategoryAutocompleteTextview.setText("");
                        dialogModelAutocompleteTextview.setText("");
                    }
                });
            }
        }
    }

    /**
     * Posts the chosen CATEGORY and CLIENTID and hands the reply to ModelWithRespectCategoryAsync.
     * This method does not clear modelNoArralist; the category click handler does that before
     * calling it. Errors here show toasts instead of the InterNetDialogBox used by the other
     * requests.
     */
    public void modelWithRespectCategoryVolly(String category){
        progressDialog=ProgressDialog.show(this,"","Please Wait...");
        RequestQueue queue;
        queue = sharedQueue();
        Cache c = queue.getCache();
        c.clear();
        modelUrl= hostFile.model();
        System.out.println("Url "+ modelUrl);
        // The request queue, cache clearing and retry policy work the same as in categoryVolly: a
        // fresh fetch with a 30 s first attempt and one 60 s retry.
        StringRequest postRequest = new StringRequest(Request.Method.POST, modelUrl,
                response -> {
                    modelResponseFromVolly = response;
                    System.out.println("XXX response onduty= " + modelResponseFromVolly);
                    new ModelWithRespectCategoryAsync().execute();
                },
                error -> {
                    progressDialog.dismiss();
                    if(error instanceof ServerError){
                        error.printStackTrace();
                        Toast.makeText(SkuDisplay.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }else if (error instanceof NoConnectionError){
                        error.printStackTrace();
                        Toast.makeText(SkuDisplay.this, "Connection Error", Toast.LENGTH_SHORT).show();
                    }else if (error instanceof AuthFailureError){
                        error.printStackTrace();
                        Toast.makeText(SkuDisplay.this, "Authentication Fail", Toast.LENGTH_SHORT).show();
                    }else if (error instanceof TimeoutError){
                        error.printStackTrace();
                        Toast.makeText(SkuDisplay.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                    }else if (error instanceof NetworkError){
                        error.printStackTrace();
                        Toast.makeText(SkuDisplay.this, "Network Error", Toast.LENGTH_SHORT).show();
                    }else if (error instanceof ParseError){
                        error.printStackTrace();
                        Toast.makeText(SkuDisplay.this, "Parse Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("CATEGORY",category);
                params.put("CLIENTID", clientIdDb);

                System.out.println("param = "+params);
                return params;
            }
        };
        postRequest.setShouldCache(false);
        postRequest    .setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));
        queue.add(postRequest);
    }

    /**
     * Parses the model reply into modelNoArralist in the background, then attaches the model
     * adapter and listeners. A failed parse leaves the model field without a new adapter.
     */
    public class ModelWithRespectCategoryAsync extends AsyncTask<Void, Void, Void> {
        String status,modelNumber;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(modelResponseFromVolly);
                status=jsonObject.getString("STATUS");
                // Each item's PRODUCTNAME is added only when STATUS equals "Y" ignoring case. A
                // missing key stops the loop and keeps the items already added.
                if (status.equalsIgnoreCase("Y")){
                    JSONArray jsonArray=jsonObject.getJSONArray("bose_listProduct");
                    for (int a=0;a<jsonArray.length();a++){
                        JSONObject object=jsonArray.getJSONObject(a);
                        modelNumber=object.getString("PRODUCTNAME");
                        modelNoArralist.add(modelNumber);
                    }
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
            if ("Y".equalsIgnoreCase(status)){
                // Same styling as the category adapter: centered drop-down rows, a gray first row,
                // and 14 sp text in the field. The adapter is backed by modelNoArralist itself.
                ArrayAdapter modelArrayAdapter=new ArrayAdapter<String>(SkuDisplay.this, android.R.layout.simple_spinner_dropdown_item,modelNoArralist){
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View row=super.getDropDownView(position,convertView,parent);
                        TextView textView=(TextView)row;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        textView.setTextColor(getResources().getColor(R.color.black_54_percont));
                        if (position == 0) {
                            textView.setTextColor(Color.GRAY);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.black_54_percont));
                        }
                        return row;
                    }
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View row=super.getView(position,convertView,parent);
                        TextView textView=(TextView)row;
                        textView.setTextSize(14f);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)row.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        textView.setTextColor(getResources().getColor(R.color.black_54_percont));
                        return row;
                    }
                };
                dialogModelAutocompleteTextview.setAdapter(modelArrayAdapter);
                dialogModelAutocompleteTextview.setOnClickListener(v -> dialogModelAutocompleteTextview.showDropDown());
                dialogModelAutocompleteTextview.setThreshold(1);
                // itemString stays null when the clicked item is not a String, and that null is
                // what goes into the field.
                dialogModelAutocompleteTextview.setOnItemClickListener((parent, view, position, id) -> {
                    Object itemAtPosition=parent.getItemAtPosition(position);
                    String itemString=null;
                    if (itemAtPosition instanceof String){
                        itemString=(String) itemAtPosition;
                    }
                    dialogModelAutocompleteTextview.setText(itemString);
                });
                // The same exact, case-sensitive check as the category field, but a failure clears
                // only the model field.
                dialogModelAutocompleteTextview.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!hasFocus){
                        String userInput = dialogModelAutocompleteTextview.getText().toString();
                        ListAdapter listAdapter = dialogModelAutocompleteTextview.getAdapter();
                        for (int i = 0; i < listAdapter.getCount(); i++) {
                            String temp = listAdapter.getItem(i).toString();
                            if (userInput.compareTo(temp) == 0) {
                                return;
                            }
                        }
                        Toast.makeText(SkuDisplay.this, "Model not found.", Toast.LENGTH_SHORT).show();
                        dialogModelAutocompleteTextview.setText("");
                    }
                });

            }
        }
    }

    /**
     * Sends EMPID, DEALERID, PRODUCTNAME, QTY and CLIENTID, plus NOCHANGE fixed to "Y". The
     * category is used only to pick the model and is not sent. model and qty are the trimmed
     * dialog values, and the quantity is sent as text without being parsed as a number.
     */
    public void skuSaveVolly(String model,String qty){
        progressDialog=ProgressDialog.show(this,"","Please Wait...");
        RequestQueue queue;
        queue = sharedQueue();
        Cache c = queue.getCache();
        c.clear();
        skudisplaySaveUrl= hostFile.skudisplaysaveUrl();
        System.out.println("Url "+skudisplaySaveUrl);
        StringRequest postRequest = new StringRequest(Request.Method.POST, skudisplaySaveUrl,
                response -> {
                    skudisplaySaveResponse=response;
                    System.out.println("XXX response = " + skudisplaySaveResponse);
                    // Only the "msg" field of the reply decides success; SkuDisplaySaveAsync reads
                    // it from skudisplaySaveResponse.
                    new SkuDisplaySaveAsync().execute();

                },
                error -> {
                    progressDialog.dismiss();
                    if(error instanceof ServerError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"server_error");
                    }else if (error instanceof NoConnectionError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"");
                    }else if (error instanceof AuthFailureError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"authentication");
                    }else if (error instanceof TimeoutError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"time_out");
                    }else if (error instanceof NetworkError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"network_error");
                    }else if (error instanceof ParseError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"parse");
                    }
                }
        ) {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("EMPID",empIdDb);
                params.put("DEALERID",dealeridParam);
                params.put("PRODUCTNAME",model);
                params.put("QTY",qty);
                params.put("CLIENTID", clientIdDb);
                params.put("NOCHANGE","Y");

                return params;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));
        queue.add(postRequest);
    }

    /**
     * Pulls "msg" out of the save reply and acts on it. A parse failure leaves status null, which
     * takes the failure branch.
     */
    public class SkuDisplaySaveAsync extends AsyncTask<Void, Void, Void> {
        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(skudisplaySaveResponse);
                status=jsonObject.getString("msg");

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The match on "Success" ignores case. On success the list is fetched again, so the
            // new entry appears without leaving the screen.
            if ("Success".equalsIgnoreCase(status)){
                Toast.makeText(SkuDisplay.this,"Save Successfully",Toast.LENGTH_SHORT).show();
                skuDailog.dismiss();
                skuListVolly();
            }else {
                // Also shown when the reply could not be parsed or had no "msg" field.
                Toast.makeText(SkuDisplay.this,"oops!! Something is wrong.Try again after sometime",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts CLIENTID and DEALERID and hands the reply to SkuDisplayListAsync. skuDisplayList is
     * emptied before the request so a reload replaces the rows instead of adding to them; this
     * method runs on screen start and after each successful save.
     */
    public void skuListVolly(){
        progressDialog=ProgressDialog.show(this,"","Please Wait...");
        RequestQueue queue;
        queue = sharedQueue();
        Cache c = queue.getCache();
        c.clear();
        skuDisplayList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        skudisplayListUrl= hostFile.skudisplayListUrl();
        System.out.println("Url "+skudisplayListUrl);
        StringRequest postRequest = new StringRequest(Request.Method.POST, skudisplayListUrl,
                response -> {
                    skudisplayListResponse=response;
                    System.out.println("XXX response = " + skudisplayListResponse);
                    new SkuDisplayListAsync().execute();
                },
                error -> {
                    progressDialog.dismiss();
                    if(error instanceof ServerError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"server_error");
                    }else if (error instanceof NoConnectionError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"");
                    }else if (error instanceof AuthFailureError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"authentication");
                    }else if (error instanceof TimeoutError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"time_out");
                    }else if (error instanceof NetworkError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"network_error");
                    }else if (error instanceof ParseError){
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(SkuDisplay.this,"parse");
                    }
                }
        ) {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                params.put("CLIENTID",clientIdDb);
                params.put("DEALERID",dealeridParam);
                return params;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));
        queue.add(postRequest);
    }

    /**
     * Turns each row of the list reply into a SkuDisplayListDataObject and binds the result to the
     * recycler view. The fields hold only the current row while the loop runs.
     */
    public class SkuDisplayListAsync extends AsyncTask<Void, Void, Void> {
        String status,empid,srNo,qty,modelNo,category,date;
        ArrayList<SkuDisplayListDataObject> rows = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject=new JSONObject(skudisplayListResponse);
                // This reply uses a lowercase "status" key, unlike the uppercase STATUS in the
                // category and model replies. The array is read whatever that status is.
                status=jsonObject.getString("status");
                JSONArray jsonArray=jsonObject.getJSONArray("listSKUDisplay");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.getJSONObject(i);
                    empid=object.getString("EMPID");
                    srNo=object.getString("SRNO");
                    qty=object.getString("QTY");
                    modelNo=object.getString("PRODUCTNAME");
                    category=object.getString("CATEGORY");
                    date=object.getString("LASTUPDATEDDATE");
                    // Constructor argument order is empid, srNo, qty, modelNo, category, date. If
                    // any of the six keys is missing from a row, getString throws, and only the
                    // rows before it are shown.
                    rows.add(new SkuDisplayListDataObject(empid,srNo,qty,modelNo,category,date));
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
            // The recycler view is rebound only when status is "Y" ignoring case; otherwise the
            // view keeps whatever adapter it had before.
            if ("Y".equalsIgnoreCase(status) && skurecyclerview != null){
                // Span count 1 and orientation 1, which is StaggeredGridLayoutManager.VERTICAL,
                // give a single vertical column.
                layoutManager = new StaggeredGridLayoutManager(1, 1);
                // A new adapter is built on each load, over the same skuDisplayList instance that
                // was refilled above.
                skuDisplayList.addAll(rows);
                adapter = new SkuDisplayRecyclerAdapter(SkuDisplay.this,skuDisplayList);
                skurecyclerview.setLayoutManager(layoutManager);
                skurecyclerview.setAdapter(adapter);
                // Hides the soft keyboard after a reload, using the add button's window token, so
                // a keyboard left open from the dialog does not cover the list.
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(addStockButton.getWindowToken(), 0);

            }
        }
    }

}
