/*
 * Builds one customer bill from line items and posts it in a single save request. The client id
 * read at start fixes the flow for the life of the screen. The series, model and IMEI dialog feeds
 * mobileList and MobileSaleRecyclerAdapter; the category, model and price dialog feeds salesList
 * and SalesRecyclerViewAdapterNew. Every dropdown load and the save go through salesVolly, and
 * SalesAsync parses each reply in the background and applies it on the main thread by request
 * type. The public static summary views are rebound in onResume and released in onDestroy.
 */
package dravarel.com.attendance.Sales;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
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
 * Sales entry of one customer bill. Bose-type clients pick category and model (price from the
 * server); clients 160/204 sell phones by series, model and IMEI (scanned). The entries are the
 * rows of SalesRecyclerViewAdapterNew or MobileSaleRecyclerAdapter, which keep the totals below
 * the list, and are saved together with the customer's name, number and the invoice number.
 */
public class BoseSalesForm extends AppCompatActivity {

    /**
     * Request codes for salesVolly and SalesAsync. SalesAsync reads the "STATUS" key for codes up
     * to MODEL and "status" above it, so CATEGORY and MODEL must keep the two lowest values.
     */
    static final int CATEGORY = 1, MODEL = 2, SERIES = 3, SERIES_MODEL = 4, SAVE = 5;
    /**
     * These are static so code outside this instance can reach the summary views; onResume and
     * onDestroy settle which form owns them.
     */
    public static LinearLayout salesDetailMainLayout;
    public static TextView addSalesTextview, totalamountTextview, totalquanitityTextview;
    EditText customerNameEdittext, customerNumberEdittext, invoiceEdittext;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    Dialog entryDialog;
    Spinner categorySpinner, modelSpinner;
    AutoCompleteTextView seriesAutocomplete, modelAutocomplete;
    EditText quantityEdittext, serialEdittext, priceEdittext, imei1Edittext, imei2Edittext;
    /**
     * mobileSale is fixed in onCreate. imei1Scan and imei2Scan mark which field of this form's
     * dialog a running scan should fill, and they are never both true.
     */
    boolean mobileSale, imei1Scan, imei2Scan;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Read from the login row "1" in onCreate and sent with the requests.
     */
    String empIdDb, clientIdDb, dealerIdDb;
    /**
     * These are the backing lists of the entries; submit serialises the one the flow uses, and an
     * empty one blocks submission.
     */
    ArrayList<SalesDataModel> salesList = new ArrayList<>();
    ArrayList<MobileSaleDataObject> mobileList = new ArrayList<>();
    /**
     * Index 0 always holds the "Select Category" hint; server categories follow from index 1,
     * matching the spinner positions.
     */
    ArrayList<String> categoryList = new ArrayList<>();
    /**
     * Runs parallel to the model spinner: index 0 is the hint with price "0", and index i + 1 is
     * the i-th model of the reply, so a spinner position indexes it directly.
     */
    ArrayList<SalesPsrModelWithRespectCatDataObj> modelList = new ArrayList<>();
    SalesRecyclerViewAdapterNew salesAdapter;
    MobileSaleRecyclerAdapter mobileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bose_sales_form);
        salesDetailMainLayout = findViewById(R.id.bose_sales_detail_main_layout);
        addSalesTextview = findViewById(R.id.bose_sales_add_sales_textview);
        totalamountTextview = findViewById(R.id.bose_sales_total_amount_textview);
        totalquanitityTextview = findViewById(R.id.bose_sales_total_quantity_textview);
        customerNameEdittext = findViewById(R.id.bose_sales_customer_name_edittext);
        customerNumberEdittext = findViewById(R.id.bose_sales_customer_number_edittext);
        invoiceEdittext = findViewById(R.id.bose_sales_invoice_edittext);
        recyclerView = findViewById(R.id.bose_sales_recyclerview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        title.setText("Sales Entry");
        DrawerLayout drawer = findViewById(R.id.bose_sales_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            dealerIdDb = loginData.dealer_id;
        }
        // Decides the adapter, the entry dialog, the save URL and the parameter key casing for the
        // whole life of the screen.
        mobileSale = clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only the flow's own adapter is created; the other stays null, which onActivityResult
        // checks before touching mobileAdapter.
        if (mobileSale) {
            mobileAdapter = new MobileSaleRecyclerAdapter(this, mobileList);
            recyclerView.setAdapter(mobileAdapter);
        } else {
            salesAdapter = new SalesRecyclerViewAdapterNew(this, salesList);
            recyclerView.setAdapter(salesAdapter);
        }

        findViewById(R.id.bose_sales_add_textview).setOnClickListener(v -> {
            if (mobileSale) {
                mobileEntryDialog();
            } else {
                salesEntryDialog();
            }
        });
        findViewById(R.id.bose_sales_submit_button).setOnClickListener(v -> submit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapters update the summary views of the form in front, and another form's
        // onDestroy clears them only while they are its own.
        salesDetailMainLayout = findViewById(R.id.bose_sales_detail_main_layout);
        addSalesTextview = findViewById(R.id.bose_sales_add_sales_textview);
        totalamountTextview = findViewById(R.id.bose_sales_total_amount_textview);
        totalquanitityTextview = findViewById(R.id.bose_sales_total_quantity_textview);
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped so requests still waiting aren't sent after the screen closes.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        // The check treats a view whose context is this activity as one of this form's own, so
        // views already rebound by a newer form are left alone.
        if (salesDetailMainLayout != null && salesDetailMainLayout.getContext() == this) {
            salesDetailMainLayout = null;
            addSalesTextview = null;
            totalamountTextview = null;
            totalquanitityTextview = null;
        }
        super.onDestroy();
    }

    /**
     * Shared dialog setup: full width, height fitted to the content, shown at once. Outside
     * touches don't close it, so a half-filled entry isn't lost, though Back still can.
     */
    Dialog entryDialog(int layout) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Category, then model (which brings its price); quantity and price are required, the serial
     * number is not.
     */
    public void salesEntryDialog() {
        // Each opening builds a new dialog and rebinds the shared field references, so replies and
        // button handlers act on the latest dialog.
        entryDialog = entryDialog(R.layout.sales_entry_dialogbox);
        categorySpinner = entryDialog.findViewById(R.id.sales_entry_category_spinner);
        modelSpinner = entryDialog.findViewById(R.id.sales_entry_model_spinner);
        quantityEdittext = entryDialog.findViewById(R.id.sales_entry_dialog_quantity_edittext);
        serialEdittext = entryDialog.findViewById(R.id.sales_entry_dialog_serial_edittext);
        priceEdittext = entryDialog.findViewById(R.id.sales_entry_dialog_total_price_edittext);

        // The list is reset to the hint alone, so reopening the dialog doesn't duplicate
        // categories when the CATEGORY reply appends to it.
        categoryList.clear();
        categoryList.add("Select Category");
        categorySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, categoryList));
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the hint. A spinner also reports position 0 when its adapter is
                // set, so that first event sends no request.
                if (position > 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("CATEGORY", categoryList.get(position));
                    params.put("CLIENTID", clientIdDb);
                    // Each category pick requests its models; the MODEL reply replaces the model
                    // spinner's list.
                    salesVolly(hostFile.model(), params, MODEL);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The price comes with the model and can't be edited.
                if (position > 0) {
                    // modelList is aligned with the spinner, so position 2 reads the trimmed price
                    // of the reply's second model.
                    priceEdittext.setText(modelList.get(position).getPrice().trim());
                    priceEdittext.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The dialog shows only the hint until this CATEGORY reply appends the server's
        // categories.
        Map<String, String> params = new HashMap<>();
        params.put("CLIENTID", clientIdDb);
        salesVolly(hostFile.modelCategory(), params, CATEGORY);

        entryDialog.findViewById(R.id.sales_entry_dialog_enter_button).setOnClickListener(view -> {
            String category = categorySpinner.getSelectedItem().toString().trim();
            // Before any category is picked, the model spinner has no adapter and no selection, so
            // null is treated like the hint.
            String model = modelSpinner.getSelectedItem() == null ? "Select Product Model" : modelSpinner.getSelectedItem().toString().trim();
            String quantity = quantityEdittext.getText().toString().trim();
            String serialNo = serialEdittext.getText().toString().trim();
            String price = priceEdittext.getText().toString().trim();
            // The checks run in order and stop at the first failure, each with its own toast; the
            // dialog stays open until all of them pass.
            if (category.equalsIgnoreCase("Select Category")) {
                Toast.makeText(this, "Please select category", Toast.LENGTH_SHORT).show();
            } else if (model.equalsIgnoreCase("Select Product Model")) {
                Toast.makeText(this, "Please select model", Toast.LENGTH_SHORT).show();
            } else if (quantity.isEmpty()) {
                Toast.makeText(this, "Please enter quantity", Toast.LENGTH_SHORT).show();
            } else if (price.isEmpty()) {
                Toast.makeText(this, "Please enter price", Toast.LENGTH_SHORT).show();
            } else if (quantity.equals("0")) {
                Toast.makeText(this, "Quantity can't be zero", Toast.LENGTH_SHORT).show();
            } else if (price.equals("0")) {
                Toast.makeText(this, "Price can't be zero", Toast.LENGTH_SHORT).show();
            } else {
                // The price goes through roundTwoDecimals before it is multiplied by the integer
                // quantity, and the product goes through it again. A quantity such as "1.5" makes
                // Integer.parseInt throw NumberFormatException.
                double total = salesAdapter.roundTwoDecimals(salesAdapter.roundTwoDecimals(Double.parseDouble(price)) * Integer.parseInt(quantity));
                // The entry keeps the price string as typed or filled in, not its rounded value,
                // next to the computed total.
                salesList.add(new SalesDataModel(category, model, serialNo, price, String.valueOf(total), quantity));
                // The list sits in the detail layout, which an empty list hides.
                salesDetailMainLayout.setVisibility(View.VISIBLE);
                salesAdapter.notifyDataSetChanged();
                entryDialog.dismiss();
            }
        });
    }

    /**
     * Series, then a model of that series; IMEI 1 is required, both IMEIs can be scanned from the
     * icon at the field's right end.
     */
    public void mobileEntryDialog() {
        entryDialog = entryDialog(R.layout.mobile_sale_dialog);
        seriesAutocomplete = entryDialog.findViewById(R.id.mobile_sale_dialog_series_autotrxtview);
        modelAutocomplete = entryDialog.findViewById(R.id.mobile_sale_dialog_model_no_autotrxtview);
        imei1Edittext = entryDialog.findViewById(R.id.mobile_sale_dialog_imei_1);
        imei2Edittext = entryDialog.findViewById(R.id.mobile_sale_dialog_imei_2);
        quantityEdittext = entryDialog.findViewById(R.id.mobile_sale_dialog_serialNo);
        priceEdittext = entryDialog.findViewById(R.id.mobile_sale_dialog_per_unit_price);
        // Tapping the field or its text-input wrapper opens the full suggestion list; a threshold
        // of 1 also filters the list from the first typed character.
        entryDialog.findViewById(R.id.mobile_sale_dialog_series_textinput).setOnClickListener(v -> seriesAutocomplete.showDropDown());
        entryDialog.findViewById(R.id.mobile_sale_dialog_model_no_textinput).setOnClickListener(v -> modelAutocomplete.showDropDown());
        seriesAutocomplete.setThreshold(1);
        seriesAutocomplete.setOnClickListener(v -> seriesAutocomplete.showDropDown());
        modelAutocomplete.setThreshold(1);
        modelAutocomplete.setOnClickListener(v -> modelAutocomplete.showDropDown());
        // Only picking a series from the dropdown clears the model and asks for that series'
        // models; a typed series sends no SERIES_MODEL request.
        seriesAutocomplete.setOnItemClickListener((parent, view, position, id) -> {
            modelAutocomplete.setText("");
            Map<String, String> params = new HashMap<>();
            params.put("clientId", clientIdDb);
            params.put("series", (String) parent.getItemAtPosition(position));
            salesVolly(hostFile.seriesModelGet(), params, SERIES_MODEL);
        });
        // The second argument tells the touch handler which IMEI field a scan fills.
        scanOnRightDrawable(imei1Edittext, true);
        scanOnRightDrawable(imei2Edittext, false);
        Map<String, String> params = new HashMap<>();
        params.put("clientId", clientIdDb);
        // Series suggestions arrive with the SERIES reply; until then the series dropdown is
        // empty.
        salesVolly(hostFile.seriesGet(), params, SERIES);

        entryDialog.findViewById(R.id.mobile_sale_dialog_done_textview).setOnClickListener(v -> {
            String series = seriesAutocomplete.getText().toString().trim();
            String model = modelAutocomplete.getText().toString().trim();
            String imei1 = imei1Edittext.getText().toString().trim();
            String imei2 = imei2Edittext.getText().toString().trim();
            String quantity = quantityEdittext.getText().toString().trim();
            String price = priceEdittext.getText().toString().trim();
            // Series and model are only checked for being non-empty, so typed text outside the
            // suggestion lists is accepted; IMEI 2 may stay empty.
            if (series.isEmpty()) {
                Toast.makeText(this, "Please fill series", Toast.LENGTH_SHORT).show();
            } else if (model.isEmpty()) {
                Toast.makeText(this, "Please fill model no.", Toast.LENGTH_SHORT).show();
            } else if (imei1.isEmpty()) {
                Toast.makeText(this, "Please fill first imei", Toast.LENGTH_SHORT).show();
            } else if (quantity.isEmpty()) {
                Toast.makeText(this, "Please fill quantity", Toast.LENGTH_SHORT).show();
            } else if (price.isEmpty()) {
                Toast.makeText(this, "Please fill price", Toast.LENGTH_SHORT).show();
            } else {
                // Price and quantity are both parsed as doubles and multiplied without rounding,
                // so "12999.5" × "2" gives "25999.0". Non-numeric text throws
                // NumberFormatException.
                String total = String.valueOf(Double.parseDouble(price) * Double.parseDouble(quantity));
                mobileList.add(new MobileSaleDataObject(imei1, imei2, series, model, quantity, price, total));
                salesDetailMainLayout.setVisibility(View.VISIBLE);
                mobileAdapter.notifyDataSetChanged();
                // The label counts entries, not units: three rows show "3 items" whatever their
                // quantities.
                totalquanitityTextview.setText(mobileList.size() + " items");
                entryDialog.dismiss();
            }
        });
    }

    void scanOnRightDrawable(EditText editText, boolean firstImei) {
        editText.setOnTouchListener((v, event) -> {
            // Only a finger lift counts, and only at or right of the field's right edge minus the
            // right drawable's width. With a right edge of 1000 and a 64-pixel icon, a lift at raw
            // x 936 or more starts a scan.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // The flags are set before the scanner starts so onActivityResult knows which
                    // field of this dialog gets the result.
                    imei1Scan = firstImei;
                    imei2Scan = !firstImei;
                    new IntentIntegrator(this).initiateScan();
                } else {
                    // Nothing resumes the scan after the permission is granted; the next tap on
                    // the icon starts it.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MobileSaleRecyclerAdapter.MULTIPLE_PERMISSIONS);
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                // Consuming the lift keeps the field from also handling the icon tap.
                return true;
            }
            return false;
        });
    }

    /**
     * Scans started here fill this form's dialog; those started from a row's edit dialog fill that
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that aren't from the scanner, so those are
        // ignored here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String contents = result.getContents();
            if (contents == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else if (imei1Scan) {
                imei1Edittext.setText(contents);
            } else if (imei2Scan) {
                imei2Edittext.setText(contents);
            } else if (mobileAdapter != null && mobileAdapter.imei1Boolean) {
                mobileAdapter.imei1EdittextMobile.setText(contents);
            } else if (mobileAdapter != null && mobileAdapter.imei2Boolean) {
                mobileAdapter.imei2EdittextMobile.setText(contents);
            }
            imei1Scan = false;
            imei2Scan = false;
            if (mobileAdapter != null) {
                mobileAdapter.imei1Boolean = false;
                mobileAdapter.imei2Boolean = false;
            }
        }
    }

    public void submit() {
        String name = customerNameEdittext.getText().toString().trim();
        String number = customerNumberEdittext.getText().toString().trim();
        String invoice = invoiceEdittext.getText().toString().trim();
        // Which list counts follows the flow; the number check only needs 10 or more characters,
        // so "987654321" is rejected.
        if (mobileSale ? mobileList.isEmpty() : salesList.isEmpty()) {
            Toast.makeText(this, "Please add sales", Toast.LENGTH_SHORT).show();
        } else if (name.isEmpty()) {
            Toast.makeText(this, "Please enter customer name", Toast.LENGTH_SHORT).show();
        } else if (number.length() < 10) {
            Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
        } else if (invoice.isEmpty()) {
            Toast.makeText(this, "Please enter invoice number", Toast.LENGTH_SHORT).show();
        } else {
            // One JSON object is built per entry, and the array is sent as a single form field;
            // the mobile flow uses camel-case keys, the other flow upper-case keys.
            JSONArray items = new JSONArray();
            Map<String, String> params = new HashMap<>();
            try {
                if (mobileSale) {
                    for (MobileSaleDataObject item : mobileList) {
                        items.put(new JSONObject().put("series", item.getSeries()).put("modelName", item.getModelNumber())
                                .put("imei1", item.getImei1()).put("imei2", item.getImei2()).put("qty", item.getSerialNo())
                                .put("price", item.getPrice()).put("amount", item.getTotalAmount()));
                    }
                } else {
                    for (SalesDataModel item : salesList) {
                        items.put(new JSONObject().put("CATEGORY", item.getCategory()).put("PRODUCTNAME", item.getModelNumber())
                                .put("SERIALNO", item.getSerialNo()).put("QTY", item.getQuantity())
                                .put("PRICE", item.getPrice()).put("AMOUNT", item.getTotalAmount()));
                    }
                }
            } catch (Exception e) {
                // A failure while building leaves the rows added so far in the array, and the
                // request below is still sent.
                e.printStackTrace();
            }
            // The two save endpoints expect the same values under differently cased keys.
            if (mobileSale) {
                params.put("empId", empIdDb);
                params.put("clientId", clientIdDb);
                params.put("dealerId", dealerIdDb);
                params.put("customerName", name);
                params.put("customerNo", number);
                params.put("invoiceNo", invoice);
                params.put("items", items.toString());
                salesVolly(hostFile.fisPIMSalesSave(), params, SAVE);
            } else {
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("DEALERID", dealerIdDb);
                params.put("CUSTOMERNAME", name);
                params.put("CUSTOMERNO", number);
                params.put("INVOICENO", invoice);
                params.put("items", items.toString());
                salesVolly(hostFile.salesSave(), params, SAVE);
            }
        }
    }

    /**
     * Shared by the dropdown loads and the save. The params map is returned as is at send time, so
     * each caller builds a fresh one.
     */
    public void salesVolly(String url, Map<String, String> params, int requestType) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The cleared cache plus setShouldCache(false) make every POST reach the server.
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> new SalesAsync(requestType, response).execute(), error -> {
            // Failures close the progress dialog and show a message chosen by error class, with
            // NoConnectionError kept ahead of its superclass NetworkError.
            progressDialog.dismiss();
            error.printStackTrace();
            if (error instanceof ServerError) {
                interNetDialogBox.internetDialogBox(this, "server_error");
            } else if (error instanceof NoConnectionError) {
                interNetDialogBox.internetDialogBox(this, "");
            } else if (error instanceof AuthFailureError) {
                interNetDialogBox.internetDialogBox(this, "authentication");
            } else if (error instanceof TimeoutError) {
                interNetDialogBox.internetDialogBox(this, "time_out");
            } else if (error instanceof NetworkError) {
                interNetDialogBox.internetDialogBox(this, "network_error");
            } else if (error instanceof ParseError) {
                interNetDialogBox.internetDialogBox(this, "parse");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // The timeout is 30 s with one retry whose timeout grows to 60 s, so a failure can take
        // about 90 s to appear.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Categories {STATUS, bose_listCategory[CATEGORY]}, models {STATUS, bose_listProduct[PRODUCTNAME,
     * PRICE]}, series {status, listPIMSeries[series]}, series models {status, listPIMModel[modelName]},
     * saves {MSG} (Bose) or {msg} (PIM).
     */
    public class SalesAsync extends AsyncTask<Void, Void, Void> {
        int requestType;
        String response, status;
        /**
         * Filled in the background and read in onPostExecute on the main thread; prices runs
         * parallel to names and is filled only for MODEL.
         */
        ArrayList<String> names = new ArrayList<>(), prices = new ArrayList<>();

        SalesAsync(int requestType, String response) {
            this.requestType = requestType;
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (requestType == SAVE) {
                    // The save reply's key depends on the flow: "msg" for the mobile save, "MSG"
                    // for the other.
                    status = jsonObject.getString(mobileSale ? "msg" : "MSG");
                    return null;
                }
                // Request codes up to MODEL read "STATUS" and higher ones read "status"; SERIES
                // (3) is above MODEL (2), so it reads "status".
                status = jsonObject.getString(requestType <= MODEL ? "STATUS" : "status");
                // Any value but "Y" leaves names empty, so the dropdown gets no entries beyond the
                // hint, if it has one.
                if (status.equalsIgnoreCase("Y")) {
                    // The list key and the per-item name key are chosen by request type; for
                    // example, MODEL reads bose_listProduct items by PRODUCTNAME.
                    String listKey = requestType == CATEGORY ? "bose_listCategory" : requestType == MODEL ? "bose_listProduct"
                            : requestType == SERIES ? "listPIMSeries" : "listPIMModel";
                    String nameKey = requestType == CATEGORY ? "CATEGORY" : requestType == MODEL ? "PRODUCTNAME"
                            : requestType == SERIES ? "series" : "modelName";
                    JSONArray jsonArray = jsonObject.getJSONArray(listKey);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        names.add(jsonArray.getJSONObject(i).getString(nameKey));
                        if (requestType == MODEL) {
                            prices.add(jsonArray.getJSONObject(i).getString("PRICE"));
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure keeps whatever names were read before it and still reaches
                // onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (requestType == CATEGORY) {
                // The categories are appended after the hint kept in categoryList, and the new
                // adapter resets the selection to the hint.
                categoryList.addAll(names);
                categorySpinner.setAdapter(new ArrayAdapter<>(BoseSalesForm.this, android.R.layout.simple_spinner_dropdown_item, categoryList));
            } else if (requestType == MODEL) {
                modelList.clear();
                // With "N" the hint stands alone with price "0", which the checks reject.
                modelList.add(new SalesPsrModelWithRespectCatDataObj("Select Product Model", "0"));
                // The spinner shows modelNames while modelList keeps the prices; both start with
                // the hint, which keeps their indexes equal.
                ArrayList<String> modelNames = new ArrayList<>();
                modelNames.add("Select Product Model");
                for (int i = 0; i < names.size(); i++) {
                    modelList.add(new SalesPsrModelWithRespectCatDataObj(names.get(i), prices.get(i)));
                    modelNames.add(names.get(i));
                }
                // Re-enabled because a new category means no model is chosen yet; picking one
                // locks the field again with its price.
                priceEdittext.setEnabled(true);
                modelSpinner.setAdapter(new ArrayAdapter<>(BoseSalesForm.this, android.R.layout.simple_spinner_dropdown_item, modelNames));
            } else if (requestType == SERIES) {
                // Suggestions are replaced on each reply; a failed or "N" reply leaves an empty
                // list.
                seriesAutocomplete.setAdapter(new ArrayAdapter<>(BoseSalesForm.this, android.R.layout.simple_spinner_dropdown_item, names));
            } else if (requestType == SERIES_MODEL) {
                modelAutocomplete.setAdapter(new ArrayAdapter<>(BoseSalesForm.this, android.R.layout.simple_spinner_dropdown_item, names));
            } else if ("Success".equalsIgnoreCase(status)) {
                Toast.makeText(BoseSalesForm.this, "Sales saved successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(BoseSalesForm.this, "Something went wrong!!! Please try again after sometime", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
