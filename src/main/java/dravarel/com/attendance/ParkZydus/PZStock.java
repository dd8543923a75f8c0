/*
 * Runs a stock entry screen that loads brands from the server, then categories and SKUs for the
 * chosen brand, and fetches the opening stock for the picked SKU. It works out today's sales and
 * the total price as the user types, then posts the entry. Each server call stores its raw reply
 * in a field and starts an AsyncTask, which parses it in the background and updates widgets in
 * onPostExecute; that is also where the shared progressDialog is dismissed. When clientIdDb equals
 * 152 the category step is skipped and SKUs are listed by brand. Any other value goes brand,
 * category, SKU. All requests share one Volley queue, which is stopped in onDestroy.
 */
package dravarel.com.attendance.ParkZydus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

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

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The AsyncTask classes below are inner, non-static classes, so they read and write this
 * activity's fields directly. Their onPostExecute runs on the main thread, which is why every
 * widget update and listener registration sits there and not in doInBackground. The screen's state
 * lives entirely in these fields: ids from login, the last reply of each request, the parsed lists
 * and the widgets.
 */
public class PZStock extends AppCompatActivity {

    /**
     * Shows the error dialog for the two requests that use it, brandVolly and stockSaveVolly. The
     * other four requests report their failures with toasts instead, so a maintainer changing
     * error handling has two styles to keep in step.
     */
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * These numeric entry fields are read by the save handler and by the watchers that
     * ProductCloseAsync registers. Each is parsed with Integer.parseInt, except
     * salePerUnitEdittext, which is parsed as a double because the price may have decimals.
     */
    EditText closing_stock,in_word_stock,damageStock,transfer_stock_editext,pilferage,salePerUnitEdittext;
    /**
     * onCreate assigns this view and hides it at once. Because the field is static, it holds the
     * view of the most recently created instance of this screen, not one per instance.
     */
    static public LinearLayout addSalesTextview1;
    /**
     * Supplies the endpoint addresses. The GET endpoints take the client, brand and category
     * values as arguments. The POST endpoints take no arguments and get their values through each
     * request's getParams override.
     */
    HostFile hostFile = new HostFile();
    /**
     * Brand and category are Spinners and are read through getSelectedItem. The SKU field is an
     * AutoCompleteTextView read through getText, so its value is whatever text it holds at that
     * moment, whether picked from the list or typed.
     */
    Spinner pzstockBrandSpinner,pzstockCategorySpinner;
    AutoCompleteTextView pzstockSkuSpinner;
    /**
     * Every request method replaces this dialog with a new one. It is dismissed either in the
     * Volley error callback or in the matching task's onPostExecute. Only the latest dialog can be
     * reached through this field.
     */
    ProgressDialog progressDialog;
    /**
     * pzBrandNewArrayList holds the parsed brand models. BrandAsync copies their names into
     * pzBrandArrayList, which backs the brand spinner and is indexed by position in the brand
     * selection listener, so the two stay in the same order.
     */
    ArrayList<String> pzBrandArrayList = new ArrayList<>();
    ArrayList<PZStockBrandDataModel> pzBrandNewArrayList = new ArrayList<>();
    /**
     * Category models and their names. categoryWithRespectBrandVolly clears both before each
     * request, so a new brand does not add to the previous brand's categories.
     */
    ArrayList<PZStockCategoryWithRespectBrandDataObj> pzCategoryNewArrayList = new ArrayList<>();
    ArrayList<String> pzStockTransferArrayList = new ArrayList<>();
    ArrayList<String> pzCategoryArrayList = new ArrayList<>();
    ArrayList<String> pzSkuArrayList = new ArrayList<>();
    ArrayList<String> pzSkuwrtbrandArrayList = new ArrayList<>();
    /**
     * Shared by both SKU tasks. Whichever SKU request starts clears it, and its task then fills
     * it. The names then go to pzSkuArrayList on the category path and to pzSkuwrtbrandArrayList
     * on the by-brand path.
     */
    ArrayList<PZStockSKUWithRespectCategoryDataObj> pzSKUNewArrayList = new ArrayList<>();
    Button pzstock_save_btn ;
    /**
     * Each *VollyResponse field carries a body from a Volley success callback to the AsyncTask it
     * starts. The task reads the field when it runs rather than receiving the body as an argument.
     * The *Url fields keep the last address built, for logging.
     */
    String brandUrl,brandVollyResponse,fromIntentString,brandSelected,listSKUNamewrtBrandUrl,listSKUNamewrtBrandVollyResponse;
    String listSKUCategoryUrl,categoryVollyResponse,listSKUNameUrl,skuVollyResponse,productCloseUrl,productCloseResponseFromVolly,
            stockSaveUrl,stockSaveResponseFromVolly;
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Ids copied from the login record. clientIdDb selects the flow and is sent with every
     * request. empIdDb goes with the product-close and save posts, and dealerIdDb only with the
     * save post.
     */
    String empIdDb, clientIdDb, dealerIdDb;
    /**
     * todays_sales is set only by the watchers in ProductCloseAsync, and a watcher on it keeps
     * totalPriceTextview in step. The save handler reads both as text, and the sales figure is
     * parsed there as an integer.
     */
    TextView todays_sales,totalPriceTextview;
    /**
     * pz_opening_stock_value is filled from the product-close reply: the server's OPENING value
     * for status Y, or 0 for status N. openingStockDate shows the day before today next to it.
     */
    TextView pz_opening_stock_value,openingStockDate;
    /**
     * Row that holds the category spinner. BrandAsync hides it when clientIdDb equals 152, because
     * that flow lists SKUs directly by brand.
     */
    LinearLayout parkavenue_category;
    /**
     * Created lazily by getSharedRequestQueue and stopped in onDestroy. No request method builds
     * its own queue.
     */
    private RequestQueue sharedRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pzstock);
        //==============================MiniStock List Declaration Here========================================================
        closing_stock = findViewById(R.id.closing_stock_id);
        in_word_stock = findViewById(R.id.in_word_stock_id);
        damageStock = findViewById(R.id.damage_qty_edittext);
        pilferage = findViewById(R.id.pilferage_qty_edittext);
        addSalesTextview1 = findViewById(R.id.sales_entry_add_sales_upper_layout1);
        transfer_stock_editext = findViewById(R.id.transfer_qty_edittext);
        todays_sales = findViewById(R.id.todays_sales_id);
        pz_opening_stock_value = findViewById(R.id.pz_opening_stock_value_id);
        pzstock_save_btn = findViewById(R.id.pzstock_save_btn_id);
        openingStockDate = findViewById(R.id.pz_opening_stock_date);
        parkavenue_category = findViewById(R.id.parkavenue_category_id);
        pzstockBrandSpinner = findViewById(R.id.pzstock_brand_spinner);
        pzstockCategorySpinner = findViewById(R.id.pzstock_category_spinner);
        pzstockSkuSpinner = findViewById(R.id.pzstock_sku_spinner);
        salePerUnitEdittext = findViewById(R.id.sale_unit_price_edittext);
        totalPriceTextview = findViewById(R.id.total_price_textview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Puts a new Drawer fragment into the drawerFragment container. The toolbar title is then
        // set to the fixed text for this screen.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.drawerFragment,new Drawer())
                .commit();
        textView.setText("Stock Entry");

        DrawerLayout drawerLayout = findViewById(R.id.pzstock_drawer_id);

        // Ties the drawer to the toolbar's navigation icon. syncState after addDrawerListener
        // makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle =new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists from API 23 (M). Older devices use the Resources variant,
        // so the drawer arrow is painted white on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
        // clientIdDb, empIdDb and dealerIdDb are assigned only when UserLogin data exists, using
        // the record loginDataMapper.getInfo returns for "1". The save handler, the brand listener
        // and every request read these ids afterwards.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;

            clientIdDb = loginData.client_id;
            dealerIdDb = loginData.dealer_id;
            System.out.println("XXXX emp id = " + empIdDb);
            System.out.println("XXXX emp id = " + empIdDb);
        }

        Intent intent = getIntent();
        // StockSaveAsync compares this value with ISDScreen to decide whether to set a result
        // before closing. It comes from the "from" extra of the intent that opened the screen.
        fromIntentString = intent.getStringExtra("from");
        addSalesTextview1.setVisibility(View.GONE);

        // Starts the chain of requests. The brand task installs the brand listener. That listener
        // starts the category or by-brand SKU request, and each later task in turn installs the
        // listener for the next step.
        brandVolly();
        // Runs straight after brandVolly has only queued its request, so the label list is filled
        // before any reply is handled.
        stockTransfer();

        //================================MiniStock Save Btn Volly Call===============================================
        pzstock_save_btn.setOnClickListener(clicView -> {

            // In this branch brand, category and SKU all come from the widgets and are sent
            // exactly as read, spaces included.
            if (clientIdDb.equalsIgnoreCase("154")){
                String pz_brand_spinner = pzstockBrandSpinner.getSelectedItem().toString().trim();
                String pz_category_spinner = pzstockCategorySpinner.getSelectedItem().toString().trim();
                String pz_sku_spinner = pzstockSkuSpinner.getText().toString().trim();
                String pz_damage_stock_spinner = damageStock.getText().toString().trim();
                String pz_pilferage_stock_spinner = pilferage.getText().toString().trim();
                String pz_opening_stock = pz_opening_stock_value.getText().toString().trim();
                String pz_inword_stock = in_word_stock.getText().toString().trim();
                String pz_transfer_stock = transfer_stock_editext.getText().toString().trim();
                String pz_closing_stock = closing_stock.getText().toString().trim();
                String pz_sales_stock = todays_sales.getText().toString().trim();
                String perUnitPrice = salePerUnitEdittext.getText().toString().trim();
                String totalPriceTextView = totalPriceTextview.getText().toString().trim();

                // The checks follow the form from top to bottom. getSelectedItem is called before
                // these checks, so the brand and category spinners are expected to hold items by
                // the time Save is tapped.
                if (pz_brand_spinner.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please select brand", Toast.LENGTH_SHORT).show();
                }  else if (pz_category_spinner.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please select category", Toast.LENGTH_SHORT).show();
                }  else if (pz_sku_spinner.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please select SKU Name", Toast.LENGTH_SHORT).show();
                }  else if (pz_inword_stock.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please enter inward", Toast.LENGTH_SHORT).show();
                } else if (pz_damage_stock_spinner.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please select damaged Stock", Toast.LENGTH_SHORT).show();
                } else if (pz_pilferage_stock_spinner.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please select pilferage", Toast.LENGTH_SHORT).show();
                }else if (pz_transfer_stock.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please enter transfer value", Toast.LENGTH_SHORT).show();
                }else if (pz_closing_stock.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please enter closing", Toast.LENGTH_SHORT).show();
                }else if (pz_sales_stock.isEmpty()) {
                    Toast.makeText(PZStock.this, "There is no sales today", Toast.LENGTH_SHORT).show();
                } else if (perUnitPrice.isEmpty()) {
                    Toast.makeText(this, "Please enter unit price", Toast.LENGTH_SHORT).show();
                } else if (perUnitPrice.equalsIgnoreCase("0") || perUnitPrice.equalsIgnoreCase("00") || perUnitPrice.equalsIgnoreCase("000")) {
                    Toast.makeText(this, "Per unit price can't be zero", Toast.LENGTH_SHORT).show();
                }else {
                    // Parsing comes only after every emptiness check has passed, so each field has
                    // text here. The opening value is parsed from the TextView that
                    // ProductCloseAsync fills, which shows 0 when the server reports N.
                    Integer pz_opening_stock_parse = Integer.parseInt(pz_opening_stock);
                    Integer pz_pilferage_stock_spinner_parse = Integer.parseInt(pz_pilferage_stock_spinner);
                    Integer pz_damage_stock_spinner_parse = Integer.parseInt(pz_damage_stock_spinner);
                    Integer pz_inword_stock_parse = Integer.parseInt(pz_inword_stock);
                    Integer pz_closing_stock_parse = Integer.parseInt(pz_closing_stock);
                    Integer pz_sales_stock_parse = Integer.parseInt(pz_sales_stock);

                    // Entry is rejected when closing plus transfer, damage and pilferage exceeds
                    // opening plus inward. For example, opening 10, inward 5, closing 16 and no
                    // other outflow gives 15 < 16, so a toast is shown and nothing is sent.
                    if (pz_inword_stock_parse + pz_opening_stock_parse < pz_closing_stock_parse
                            + Integer.parseInt(pz_transfer_stock) + pz_damage_stock_spinner_parse + pz_pilferage_stock_spinner_parse) {
                        Toast.makeText(this, "Sales is in minus value", Toast.LENGTH_SHORT).show();
                    } else if (pz_sales_stock_parse < 0) {
                        Toast.makeText(this, "Sales is in minus value", Toast.LENGTH_SHORT).show();
                    } else {
                        // The arguments are positional and match stockSaveVolly's signature, with
                        // opening before transfer and inward. Swapping two strings here would send
                        // them under each other's keys without a compile error.
                        stockSaveVolly(pz_brand_spinner, pz_category_spinner, pz_sku_spinner, pz_opening_stock, pz_transfer_stock,
                                pz_inword_stock, pz_closing_stock, pz_damage_stock_spinner, pz_pilferage_stock_spinner, pz_sales_stock, perUnitPrice);
                    }
                }
                System.out.println("check" + pz_brand_spinner);
                System.out.println("");
            }else if (clientIdDb.equalsIgnoreCase("152")){
                String pz_brand_spinner = pzstockBrandSpinner.getSelectedItem().toString().trim();
                String pz_sku_spinner = pzstockSkuSpinner.getText().toString().trim();
                String pz_damage_stock_spinner = damageStock.getText().toString().trim();
                String pz_pilferage_stock_spinner = pilferage.getText().toString().trim();
                String pz_opening_stock = pz_opening_stock_value.getText().toString().trim();
                String pz_inword_stock = in_word_stock.getText().toString().trim();
                String pz_transfer_stock = transfer_stock_editext.getText().toString().trim();
                String pz_closing_stock = closing_stock.getText().toString().trim();
                String pz_sales_stock = todays_sales.getText().toString().trim();
                String perUnitPrice = salePerUnitEdittext.getText().toString().trim();
                String totalPriceTextView = totalPriceTextview.getText().toString().trim();

                if (pz_brand_spinner.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please select brand", Toast.LENGTH_SHORT).show();
                }  else if (pz_sku_spinner.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please select SKU Name", Toast.LENGTH_SHORT).show();
                }  else if (pz_inword_stock.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please enter inward", Toast.LENGTH_SHORT).show();
                } else if (pz_damage_stock_spinner.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please select damaged Stock", Toast.LENGTH_SHORT).show();
                } else if (pz_pilferage_stock_spinner.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please select pilferage", Toast.LENGTH_SHORT).show();
                }else if (pz_transfer_stock.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please enter transfer value", Toast.LENGTH_SHORT).show();
                }else if (pz_closing_stock.isEmpty()) {
                    Toast.makeText(PZStock.this, "Please enter closing", Toast.LENGTH_SHORT).show();
                }else if (pz_sales_stock.isEmpty()) {
                    Toast.makeText(PZStock.this, "There is no sales today", Toast.LENGTH_SHORT).show();
                } else if (pz_sales_stock.isEmpty()) {
                    Toast.makeText(PZStock.this, "There is no sales today", Toast.LENGTH_SHORT).show();
                } else if (perUnitPrice.isEmpty()) {
                    Toast.makeText(this, "Please enter unit price", Toast.LENGTH_SHORT).show();
                } else if (perUnitPrice.equalsIgnoreCase("0") || perUnitPrice.equalsIgnoreCase("00") || perUnitPrice.equalsIgnoreCase("000")) {
                    Toast.makeText(this, "Per unit price can't be zero", Toast.LENGTH_SHORT).show();
                }else {
                    Integer pz_opening_stock_parse = Integer.parseInt(pz_opening_stock);
                    Integer pz_pilferage_stock_spinner_parse = Integer.parseInt(pz_pilferage_stock_spinner);
                    Integer pz_damage_stock_spinner_parse = Integer.parseInt(pz_damage_stock_spinner);
                    Integer pz_inword_stock_parse = Integer.parseInt(pz_inword_stock);
                    Integer pz_closing_stock_parse = Integer.parseInt(pz_closing_stock);
                    Integer pz_sales_stock_parse = Integer.parseInt(pz_sales_stock);

                    if (pz_inword_stock_parse + pz_opening_stock_parse < pz_closing_stock_parse
                            + Integer.parseInt(pz_transfer_stock) + pz_damage_stock_spinner_parse + pz_pilferage_stock_spinner_parse) {
                        Toast.makeText(this, "Sales is in minus value", Toast.LENGTH_SHORT).show();
                    } else if (pz_sales_stock_parse < 0) {
                        Toast.makeText(this, "Sales is in minus value", Toast.LENGTH_SHORT).show();
                    } else {
                        // For client 152 the SKU text is split on "_" and only the second piece is
                        // saved. A text without "_" is refused with a message.
                        String[] skuArray = pz_sku_spinner.split("_");
                        if (skuArray.length < 2) {
                            Toast.makeText(this, "Please select SKU Name", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // For example, an SKU text of X_42_Y splits into X, 42 and Y, and 42 is
                        // the value sent.
                        String skuNumber = skuArray[1];

                        // The literal ABC fills the category argument, so every save in this
                        // branch posts PRODUCTCATEGORY as ABC. That matches what the by-brand SKU
                        // listener sends to productCloseVolly.
                        stockSaveVolly(pz_brand_spinner, "ABC", skuNumber, pz_opening_stock, pz_transfer_stock,
                                pz_inword_stock, pz_closing_stock, pz_damage_stock_spinner, pz_pilferage_stock_spinner, pz_sales_stock, perUnitPrice);
                    }
                }
            }


        });
    }
    /**
     * Creates the queue on first use and returns the same instance afterwards. Every request
     * method goes through here, so the screen has one queue for onDestroy to stop.
     */
    private RequestQueue getSharedRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(this);
        }
        return sharedRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads before the activity is torn down. The null check
        // covers the case where no request method ever asked for the queue.
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
        }
        super.onDestroy();
    }
    //=================================Stock Transfer Options==================================================
    public void stockTransfer() {
        pzStockTransferArrayList.add("Stock Transfer");
        pzStockTransferArrayList.add("Damaged Stock");
        pzStockTransferArrayList.add("pilfeerage");

    }
    //===========================================Brand Volly Call===============================================
    public void brandVolly(){
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        RequestQueue requestQueue = getSharedRequestQueue();
        // Clearing the cache, together with setShouldCache(false) below, makes each call reach the
        // server rather than reuse a stored reply.
        requestQueue.getCache().clear();
        brandUrl = hostFile.brandUrl();
        System.out.println("Url " + brandUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, brandUrl, response -> {
            brandVollyResponse = response;
            System.out.println("XXX response onduty= " + response);
            new BrandAsync().execute();
        }, volleyError -> {
            progressDialog.dismiss();
            // In Volley, NoConnectionError extends NetworkError, so it must be tested before the
            // NetworkError branch or that branch would take it. An error of any class not listed
            // only dismisses the dialog.
            if (volleyError instanceof ServerError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "server_error");
            } else if (volleyError instanceof NoConnectionError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "");
            } else if (volleyError instanceof AuthFailureError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "authentication");
            }  else if (volleyError instanceof TimeoutError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "time_out");
            } else if (volleyError instanceof NetworkError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "network_error");
            } else if (volleyError instanceof ParseError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "parse");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body. The client id is the only value
                // this request needs.
                Map<String, String> map = new HashMap<>();
                map.put("CLIENTID", clientIdDb);
                System.out.println("param = " + map);

                return map;
            }
        };

        stringRequest.setShouldCache(false);
        // Starts with a 30000 ms timeout and allows at most one retry. With a backoff multiplier
        // of 1.0, Volley adds 100% to the timeout for that retry, giving 60000 ms. Every request
        // in this class uses the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
    //================================ListSKUNameWithSRespectBrand Volly Call================================================
    public void skuWithRespectBrandVolly(String brandNameOriginal) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        RequestQueue requestQueue = getSharedRequestQueue();
        pzSKUNewArrayList.clear();
        pzSkuwrtbrandArrayList.clear();
        requestQueue.getCache().clear();
        listSKUNamewrtBrandUrl = hostFile.listSKUNamewrtBrandUrl(clientIdDb,brandNameOriginal);
        System.out.println("Url " + listSKUNamewrtBrandUrl);
        // No body parameters are added. The only inputs are the client id and brand given to the
        // address builder.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, listSKUNamewrtBrandUrl, response -> {
            listSKUNamewrtBrandVollyResponse = response;
            System.out.println("XXX response listSKUNamewrtBrandVollyResponse= " + response);
            new SkuWithRespectBrandAsync().execute();
        }, volleyError -> {
            progressDialog.dismiss();
            // Errors on this path are shown as toasts. The ServerError text comes from the
            // network_error string resource, and the other classes use fixed text.
            if (volleyError instanceof ServerError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NoConnectionError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof AuthFailureError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Authentication Error", Toast.LENGTH_SHORT).show();
            }  else if (volleyError instanceof TimeoutError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NetworkError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof ParseError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }) ;
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
    //===============================Category with respect bramd Volly call================================================
    public void categoryWithRespectBrandVolly(String brandNameOriginal) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        RequestQueue requestQueue = getSharedRequestQueue();
        requestQueue.getCache().clear();
        pzCategoryNewArrayList.clear();
        pzCategoryArrayList.clear();
        listSKUCategoryUrl = hostFile.listSKUCategoryUrl(clientIdDb,brandNameOriginal);
        System.out.println("Url " + listSKUCategoryUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, listSKUCategoryUrl, response -> {
            categoryVollyResponse = response;
            System.out.println("XXX response category= " + response);
            new CategoryWithRespectBrandAsync().execute();
        }, volleyError -> {
            progressDialog.dismiss();
            if (volleyError instanceof ServerError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NoConnectionError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof AuthFailureError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Authentication Error", Toast.LENGTH_SHORT).show();
            }  else if (volleyError instanceof TimeoutError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NetworkError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof ParseError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }) ;
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
    //===========================ListSKUName Volly Call================================================
    public void skuWithRespectCategoryVolly(String brandNameOriginal, String categoryNameOriginal) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        RequestQueue requestQueue = getSharedRequestQueue();
        pzSKUNewArrayList.clear();
        pzSkuArrayList.clear();
        requestQueue.getCache().clear();
        listSKUNameUrl = hostFile.listSKUNameUrl(clientIdDb,brandNameOriginal,categoryNameOriginal);
        System.out.println("Url " + listSKUNameUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, listSKUNameUrl, response -> {
            skuVollyResponse = response;
            System.out.println("XXX response category= " + response);
            new SkuWithRespectCategoryAsync().execute();
        }, volleyError -> {
            progressDialog.dismiss();
            if (volleyError instanceof ServerError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NoConnectionError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof AuthFailureError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Authentication Error", Toast.LENGTH_SHORT).show();
            }  else if (volleyError instanceof TimeoutError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NetworkError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof ParseError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }) ;
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
    //======================================Product close Volly Call==================================================
    public void productCloseVolly(String brandNameOriginal, String categoryNameOriginal, String skuNameOriginal) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        RequestQueue requestQueue = getSharedRequestQueue();
        requestQueue.getCache().clear();
        productCloseUrl = hostFile.productClose();
        System.out.println("Url " + productCloseUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, productCloseUrl, response -> {
            productCloseResponseFromVolly = response;
            System.out.println("XXX response product close= " + response);
            new ProductCloseAsync().execute();
        }, volleyError -> {
            progressDialog.dismiss();
            if (volleyError instanceof ServerError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NoConnectionError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof AuthFailureError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Authentication Error", Toast.LENGTH_SHORT).show();
            }  else if (volleyError instanceof TimeoutError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NetworkError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof ParseError) {
                volleyError.printStackTrace();
                Toast.makeText(PZStock.this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("CLIENTID", clientIdDb);
                map.put("CATEGORY", categoryNameOriginal);
                map.put("SKU", skuNameOriginal);
                map.put("BRAND",brandNameOriginal);
                map.put("EMPID",empIdDb);
                System.out.println("Param = " + map);
                return map;
            }
        };

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    //==============================Stock Save Volly Call=======================================================
    public void stockSaveVolly(String brand, String category, String sku, String opening, String transfer, String inward,
                               String closing, String damage, String pilfrage, String sales_entry, String perUnit) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        RequestQueue requestQueue = getSharedRequestQueue();
        requestQueue.getCache().clear();
        stockSaveUrl = hostFile.savePzSale();
        System.out.println("Url " + stockSaveUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, stockSaveUrl, response -> {
            stockSaveResponseFromVolly = response;
            System.out.println("XXX response product close= " + response);
            new StockSaveAsync().execute();
        }, volleyError -> {
            // Failures use the same dialog codes as brandVolly. The form is left as it was, so the
            // entry can be sent again with another tap.
            progressDialog.dismiss();
            if (volleyError instanceof ServerError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "server_error");
            } else if (volleyError instanceof NoConnectionError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "");
            } else if (volleyError instanceof AuthFailureError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "authentication");
            }  else if (volleyError instanceof TimeoutError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "time_out");
            } else if (volleyError instanceof NetworkError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "network_error");
            } else if (volleyError instanceof ParseError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(PZStock.this, "parse");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Fourteen keys in all: EMPID, CLIENTID and DEALERID, then the eleven arguments.
                // PILFRAGE and PRODUCTCATEGORY are the exact key spellings sent.
                Map<String, String> map = new HashMap<>();
                map.put("EMPID", empIdDb);
                map.put("CLIENTID", clientIdDb);
                map.put("DEALERID", dealerIdDb);
                map.put("PRODUCTCATEGORY", category);
                map.put("SKU", sku);
                map.put("TRANSFER",transfer);
                map.put("BRAND",brand);
                map.put("OPENING",opening);
                map.put("INWARD",inward);
                map.put("CLOSING",closing);
                map.put("PILFRAGE",pilfrage);
                map.put("DAMAGE",damage);
                map.put("SALES",sales_entry);
                map.put("PRICE",perUnit);
                System.out.println("Param = " + map);
                return map;
            }
        };

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
    //===================================Vollys call Sku with Respect Category Async==================================================
    public class SkuWithRespectCategoryAsync extends AsyncTask<Void, Void, Void> {
        String status, SKUNumber;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(skuVollyResponse);
                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listSKUName");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        SKUNumber = jsonObject1.getString("SKUNAME");
                        pzSKUNewArrayList.add(new PZStockSKUWithRespectCategoryDataObj(SKUNumber));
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
            // Putting the constant first in equalsIgnoreCase keeps a null status from throwing. Y
            // installs the list, N shows a toast, and anything else only closes the dialog.
            if ("Y".equalsIgnoreCase(status)) {
                for (int i = 0; i < pzSKUNewArrayList.size(); i++) {
                    pzSkuArrayList.add(pzSKUNewArrayList.get(i).getSku());
                }
                ArrayAdapter<String> stringArrayAdapter;
                // The closed field text is 14 sp and centred from API 17. In the open dropdown,
                // the row at getListSelection is painted green with white text, and every other
                // row white with black text.
                stringArrayAdapter = new ArrayAdapter<String>(PZStock.this, android.R.layout.simple_spinner_dropdown_item, pzSkuArrayList) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View dropDownView = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) dropDownView;
                        if (Build.VERSION.SDK_INT >= 17) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                        if (position == pzstockSkuSpinner.getListSelection()) {
                            dropDownView.setBackgroundColor(getResources().getColor(R.color.green_save));
                            tv.setTextColor(Color.WHITE);
                        } else {
                            dropDownView.setBackgroundColor(Color.WHITE);
                            tv.setTextColor(Color.BLACK);
                        }
                        return dropDownView;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View mView = super.getView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        mTextView.setTextSize(14);
                        if (Build.VERSION.SDK_INT >= 17) {
                            mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                        return mView;
                    }
                };
                pzstockSkuSpinner.setAdapter(stringArrayAdapter);
                // Opens the suggestion list at once, without waiting for the user to type.
                pzstockSkuSpinner.showDropDown();
                // AutoCompleteTextView puts the chosen item's text into the field before calling
                // this listener, so getText returns the picked SKU name.
                pzstockSkuSpinner.setOnItemClickListener((parent, view, position, id) -> {
                    String brandName = pzstockBrandSpinner.getSelectedItem().toString().trim();
                    String categoryName = pzstockCategorySpinner.getSelectedItem().toString().trim();
                    String skuName = pzstockSkuSpinner.getText().toString().trim();

                    // For 152 the SKU text is split on _ and the second piece is sent, as the save
                    // handler does. For example, X_42 sends 42. Other values send the whole text.
                    if (clientIdDb.equalsIgnoreCase("152")){
                        String[] skuArray = skuName.split("_");
                        String skuNumber = skuArray[1];

                        productCloseVolly(brandName, categoryName, skuNumber);
                    }else {
                        productCloseVolly(brandName, categoryName, skuName);
                    }
                });

            } else if ("N".equalsIgnoreCase(status)) {
                Toast.makeText(PZStock.this, "No any SKU found", Toast.LENGTH_SHORT).show();
            }

        }
    }

    //===============================================CategoryWithRespectBrand Async==============================================
    public class CategoryWithRespectBrandAsync extends AsyncTask<Void, Void, Void> {
        String status, categoryNumber;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(categoryVollyResponse);
                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listSKUCategory");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        categoryNumber = jsonObject1.getString("CATEGORY");
                        pzCategoryNewArrayList.add(new PZStockCategoryWithRespectBrandDataObj(categoryNumber));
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
                for (int i = 0; i < pzCategoryNewArrayList.size(); i++) {
                    pzCategoryArrayList.add(pzCategoryNewArrayList.get(i).getCategory());
                }
                ArrayAdapter<String> stringArrayAdapter;
                stringArrayAdapter = new ArrayAdapter<String>(PZStock.this, android.R.layout.simple_spinner_dropdown_item, pzCategoryArrayList) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View dropDownView = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) dropDownView;
                        if (Build.VERSION.SDK_INT >= 17) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                        // Marks the category currently selected in the spinner by painting its row
                        // green in the open dropdown.
                        if (position == pzstockCategorySpinner.getSelectedItemPosition()) {
                            dropDownView.setBackgroundColor(getResources().getColor(R.color.green_save));
                            tv.setTextColor(Color.WHITE);
                        } else {
                            dropDownView.setBackgroundColor(Color.WHITE);
                            tv.setTextColor(Color.BLACK);
                        }
                        return dropDownView;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View mView = super.getView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        mTextView.setTextSize(14);
                        if (Build.VERSION.SDK_INT >= 17) {
                            mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                        return mView;
                    }
                };
                pzstockCategorySpinner.setAdapter(stringArrayAdapter);
                pzstockCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // A Spinner reports its first selection after the adapter is set, so the
                        // first category's SKUs load without a tap. Spaces in brand and category
                        // become %20 before they go to the GET address builder.
                        String brandNameOriginal = pzstockBrandSpinner.getSelectedItem().toString().trim();
                        String brandSelectedOriginal = brandNameOriginal.replaceAll(" ", "%20");

                        String categoryNameOriginal = pzstockCategorySpinner.getSelectedItem().toString().trim();
                        String updatedCategoryNameOriginal = categoryNameOriginal.replaceAll(" ", "%20");
                        skuWithRespectCategoryVolly(brandSelectedOriginal, updatedCategoryNameOriginal);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            } else if ("N".equalsIgnoreCase(status)) {
                Toast.makeText(PZStock.this, "No any category found", Toast.LENGTH_SHORT).show();
            }

        }
    }
    //=============================Volleys call SkuWith respect Brand Async================================================
    public class SkuWithRespectBrandAsync extends AsyncTask<Void, Void, Void> {
        String status, SKUNumber;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(listSKUNamewrtBrandVollyResponse);
                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listSKUName");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        SKUNumber = jsonObject1.getString("SKUNAME");
                        pzSKUNewArrayList.add(new PZStockSKUWithRespectCategoryDataObj(SKUNumber));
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
                for (int i = 0; i < pzSKUNewArrayList.size(); i++) {
                    pzSkuwrtbrandArrayList.add(pzSKUNewArrayList.get(i).getSku());
                }
                ArrayAdapter<String> stringArrayAdapter;
                stringArrayAdapter = new ArrayAdapter<String>(PZStock.this, android.R.layout.simple_spinner_dropdown_item, pzSkuwrtbrandArrayList) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View dropDownView = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) dropDownView;
                        if (Build.VERSION.SDK_INT >= 17) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                        if (position == pzstockSkuSpinner.getListSelection()) {
                            dropDownView.setBackgroundColor(getResources().getColor(R.color.green_save));
                            tv.setTextColor(Color.WHITE);
                        } else {
                            dropDownView.setBackgroundColor(Color.WHITE);
                            tv.setTextColor(Color.BLACK);
                        }
                        return dropDownView;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View mView = super.getView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        mTextView.setTextSize(14);
                        if (Build.VERSION.SDK_INT >= 17) {
                            mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                        return mView;
                    }
                };
                pzstockSkuSpinner.setAdapter(stringArrayAdapter);
                // A tap on the field opens the full list. Without this, an AutoCompleteTextView
                // shows suggestions only once text has been typed.
                pzstockSkuSpinner.setOnClickListener(view -> {
                   pzstockSkuSpinner.showDropDown();
                });
                // Takes the second piece of the chosen SKU text split on _, for example 42 from
                // X_42. It then requests that SKU's opening stock with the literal ABC as
                // category, the same values the 152 save branch sends.
                pzstockSkuSpinner.setOnItemClickListener((parent, view, position, id) -> {
                    String brandName = pzstockBrandSpinner.getSelectedItem().toString().trim();

                    String skuName = pzstockSkuSpinner.getText().toString().trim();
                    System.out.println("xxxxxxxxxxxxxxxxxxxxx branddd"+brandName);
                    System.out.println("xxxxxxxxxxxxxxxxxxxxx sku"+skuName);

                    String[] skuArray = skuName.split("_");
                    String skuNumber = skuArray[1];

                    productCloseVolly(brandName, "ABC", skuNumber);

                });

            } else if ("N".equalsIgnoreCase(status)) {
                Toast.makeText(PZStock.this, "No any SKUNamewrtBrand found", Toast.LENGTH_SHORT).show();
            }

        }
    }
    //======================================Brand Async====================================================
    public class BrandAsync extends AsyncTask<Void, Void, Void> {
        String status, brand;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(brandVollyResponse);
                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listBrand");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        brand = jsonObject1.getString("BRAND");
                        pzBrandNewArrayList.add(new PZStockBrandDataModel(brand));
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
                for (int i = 0; i < pzBrandNewArrayList.size(); i++) {
                    pzBrandArrayList.add(pzBrandNewArrayList.get(i).getBrand());
                }
                ArrayAdapter<String> stringArrayAdapter;
                stringArrayAdapter = new ArrayAdapter<String>(PZStock.this, android.R.layout.simple_spinner_dropdown_item, pzBrandArrayList) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View dropDownView = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) dropDownView;
                        if (Build.VERSION.SDK_INT >= 17) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                        // Marks the brand currently selected in the spinner by painting its row
                        // green in the open dropdown.
                        if (position == pzstockBrandSpinner.getSelectedItemPosition()) {
                            dropDownView.setBackgroundColor(getResources().getColor(R.color.green_save));
                            tv.setTextColor(Color.WHITE);
                        } else {
                            dropDownView.setBackgroundColor(Color.WHITE);
                            tv.setTextColor(Color.BLACK);
                        }
                        return dropDownView;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View mView = super.getView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        mTextView.setTextSize(14);
                        if (Build.VERSION.SDK_INT >= 17) {
                            mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                        return mView;
                    }
                };
                pzstockBrandSpinner.setAdapter(stringArrayAdapter);
                pzstockBrandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reads the brand from pzBrandArrayList by position, which lines up with
                        // the adapter because the adapter was built on that same list. Spaces
                        // become %20 because the value goes to a GET address builder.
                        brandSelected = pzBrandArrayList.get(i);
                        brandSelected = brandSelected.replaceAll(" ", "%20");

                        // The branch point of the whole flow. 152 hides the category row and lists
                        // SKUs by brand, and every other value loads categories first.
                        if (clientIdDb.equalsIgnoreCase("152")) {
                            parkavenue_category.setVisibility(View.GONE);
                            skuWithRespectBrandVolly(brandSelected);
                        }else {
                            categoryWithRespectBrandVolly(brandSelected);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            } else {
                Toast.makeText(PZStock.this, "Oops!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //==========================ProductClose Async==========================================================
    public class ProductCloseAsync extends AsyncTask<Void, Void, Void> {
        String status,opening;
        /**
         * Opening plus inward. Only the inward watchers assign it; the others read the last stored
         * value, which starts at 0.
         */
        int totalQty;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(productCloseResponseFromVolly);
                status = jsonObject.getString("status");
                // OPENING is read for either status, but onPostExecute shows it only for Y. For N
                // the opening field is set to 0.
                if (status.equalsIgnoreCase("Y")) {
                   opening = jsonObject.getString("OPENING");
                }else {
                    opening = jsonObject.getString("OPENING");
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
                  pz_opening_stock_value.setText(opening);
                  // getCalculatedDate with -1 gives the day before today in dd/MM/yyyy form, shown
                  // as the date of the opening stock.
                  String previousDate = getCalculatedDate("dd/MM/yyyy", -1);
                openingStockDate.setText("Opening Stock as on " + previousDate);
                // Each watcher computes sales as totalQty minus transfer, closing, damage and
                // pilferage, and shows 0 when a needed field is empty or the result is 0 or less.
                // For example, opening 20 and inward 10 give totalQty 30; transfer 2, closing 20,
                // damage 1 and pilferage 0 then give 7.
                closing_stock.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every field is read fresh on each change instead of using s, so the
                        // result reflects the whole form and not only the field being edited.
                        String transfer_stock_value = transfer_stock_editext.getText().toString().trim();
                        String closing_stock_value = closing_stock.getText().toString().trim();
                        String pz_opening_stock_val = pz_opening_stock_value.getText().toString().trim();
                        String inword_stock_val = in_word_stock.getText().toString().trim();
                        String damage_stock_value = damageStock.getText().toString().trim();
                        String pilfrage_stock_value = pilferage.getText().toString().trim();

                        if (transfer_stock_value.isEmpty() && closing_stock_value.isEmpty() && damage_stock_value.isEmpty()
                        && pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pz_opening_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (damage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else {
                            int total_value = totalQty - Integer.parseInt(transfer_stock_value) - Integer.parseInt(closing_stock_value) -
                                    Integer.parseInt(damage_stock_value) - Integer.parseInt(pilfrage_stock_value);
                            // Held at zero from below. With totalQty 30, transfer 5 and closing
                            // 28, the raw result is -3 and 0 is shown.
                            if (total_value <= 0){
                                todays_sales.setText(String.valueOf(0));
                            } else {
                                todays_sales.setText(String.valueOf(total_value));
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                in_word_stock.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String pz_opening_stock_val = pz_opening_stock_value.getText().toString().trim();
                        String inword_stock_val = in_word_stock.getText().toString().trim();
                        String damage_stock_value = damageStock.getText().toString().trim();
                        String pilfrage_stock_value = pilferage.getText().toString().trim();
                        String transfer_stock_value = transfer_stock_editext.getText().toString().trim();
                        String closing_stock_value = closing_stock.getText().toString().trim();

                        // An empty inward keeps the previous totalQty. The branches below then
                        // show 0, because inward is among the fields checked for emptiness.
                        if (inword_stock_val.isEmpty()) {

                        } else {
                            // The only place totalQty changes in this branch. For example, opening
                            // 20 and inward 10 store 30, and a later change to opening alone does
                            // not alter it until inward changes again.
                            totalQty = Integer.parseInt(pz_opening_stock_val) + Integer.parseInt(inword_stock_val);
                        }
                        if (transfer_stock_value.isEmpty() && closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        }
                        else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pz_opening_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (inword_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (damage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else  {
                            int total_value = totalQty - Integer.parseInt(transfer_stock_value) - Integer.parseInt(closing_stock_value) -
                                    Integer.parseInt(damage_stock_value) - Integer.parseInt(pilfrage_stock_value);
                            if (total_value <= 0){
                                todays_sales.setText(String.valueOf(0));
                            } else {
                                todays_sales.setText(String.valueOf(total_value));
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                // Same sales formula and the same empty-field rules, run when the damage quantity
                // changes.
                damageStock.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String pz_opening_stock_val = pz_opening_stock_value.getText().toString().trim();
                        String inword_stock_val = in_word_stock.getText().toString().trim();
                        String transfer_stock_value = transfer_stock_editext.getText().toString().trim();
                        String closing_stock_value = closing_stock.getText().toString().trim();
                        String damage_stock_value = damageStock.getText().toString().trim();
                        String pilfrage_stock_value = pilferage.getText().toString().trim();

                        if (transfer_stock_value.isEmpty() && closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pz_opening_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (inword_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (damage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else  {
                            int total_value = totalQty - Integer.parseInt(transfer_stock_value) - Integer.parseInt(closing_stock_value) -
                                    Integer.parseInt(damage_stock_value) - Integer.parseInt(pilfrage_stock_value);
                            if (total_value <= 0){
                                todays_sales.setText(String.valueOf(0));
                            } else {
                                todays_sales.setText(String.valueOf(total_value));
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }

                });

                // Same sales formula, run when pilferage changes. It also tests every field for
                // emptiness before parsing.
                pilferage.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String pz_opening_stock_val = pz_opening_stock_value.getText().toString().trim();
                        String inword_stock_val = in_word_stock.getText().toString().trim();
                        String transfer_stock_value = transfer_stock_editext.getText().toString().trim();
                        String closing_stock_value = closing_stock.getText().toString().trim();
                        String damage_stock_value = damageStock.getText().toString().trim();
                        String pilfrage_stock_value = pilferage.getText().toString().trim();

                        if (transfer_stock_value.isEmpty() && closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pz_opening_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (inword_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (damage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else  {
                            int total_value = totalQty - Integer.parseInt(transfer_stock_value) - Integer.parseInt(closing_stock_value) -
                                    Integer.parseInt(damage_stock_value) - Integer.parseInt(pilfrage_stock_value);
                            if (total_value <= 0){
                                todays_sales.setText(String.valueOf(0));
                            } else {
                                todays_sales.setText(String.valueOf(total_value));
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                // Same sales formula, run when the transfer quantity changes. Closing and transfer
                // are tested twice, and the later repeats never decide the result.
                transfer_stock_editext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String transfer_stock_value = transfer_stock_editext.getText().toString().trim();
                        String closing_stock_value = closing_stock.getText().toString().trim();
                        String pz_opening_stock_val = pz_opening_stock_value.getText().toString().trim();
                        String inword_stock_val = in_word_stock.getText().toString().trim();
                        String damage_stock_value = damageStock.getText().toString().trim();
                        String pilfrage_stock_value = pilferage.getText().toString().trim();


                        if (closing_stock_value.isEmpty() && transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pz_opening_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (inword_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (damage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else  {
                            int total_value = totalQty - Integer.parseInt(transfer_stock_value) - Integer.parseInt(closing_stock_value) -
                                    Integer.parseInt(damage_stock_value) - Integer.parseInt(pilfrage_stock_value);
                            if (total_value <= 0){
                                todays_sales.setText(String.valueOf(0));
                            } else {
                                todays_sales.setText(String.valueOf(total_value));
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                // Links the price to the sales figure. Whenever a watcher writes todays_sales, the
                // total becomes unit price times sales. For example, unit 12.5 and sales 4 show
                // ₹50.0, because a double is appended as Java prints it.
                todays_sales.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String unitPrice_value = salePerUnitEdittext.getText().toString().trim();
                        // An empty unit price shows ₹0.00. A sales value of 0 with a price set
                        // multiplies to 0.0 and shows ₹0.0.
                        if (unitPrice_value.isEmpty()){
                            totalPriceTextview.setText("₹0.00");
                        } else {
                            double enteredUnitPrice = Double.parseDouble(unitPrice_value);
                            double todays_sales_value = Double.parseDouble(todays_sales.getText().toString());
                            double result = enteredUnitPrice * todays_sales_value;
                            totalPriceTextview.setText("₹" + result);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                // Recomputes the total when the price changes. It shows ₹0.00 without parsing when
                // sales is empty or exactly 0, and otherwise multiplies the new price by the
                // current sales.
                salePerUnitEdittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String todays_sales_value = todays_sales.getText().toString().trim();
                        if (todays_sales_value.isEmpty() || todays_sales_value.equalsIgnoreCase("0")){
                            totalPriceTextview.setText("₹0.00");
                        } else {
                            String unitPrice_value = salePerUnitEdittext.getText().toString().trim();
                            if (unitPrice_value.isEmpty() || unitPrice_value.equalsIgnoreCase(null)) {
                                totalPriceTextview.setText("₹0.00");
                            } else {
                                // s holds the same text as salePerUnitEdittext just read. With
                                // price 7.5 and sales 2 the field shows ₹15.0.
                                double enteredUnitPrice = Double.parseDouble(s.toString());
                                double todays_sales_value_double = Double.parseDouble(todays_sales.getText().toString());
                                double result = enteredUnitPrice * todays_sales_value_double;
                                totalPriceTextview.setText("₹" + result);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });



            } else if ("N".equalsIgnoreCase(status)) {
                // No opening stock. The opening field shows 0, so once inward is typed totalQty
                // equals the inward value alone. The watchers below apply the same formula and
                // empty-field rules as the Y branch.
                String previousDate = getCalculatedDate("dd/MM/yyyy", -1);
                openingStockDate.setText("Opening Stock as on " + previousDate);
                pz_opening_stock_value.setText(String.valueOf(0));
                // Same sales formula as the Y-branch closing watcher. Here inward is also among
                // the fields tested before parsing.
                closing_stock.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String transfer_stock_value = transfer_stock_editext.getText().toString().trim();
                        String closing_stock_value = closing_stock.getText().toString().trim();
                        String pz_opening_stock_val = pz_opening_stock_value.getText().toString().trim();
                        String inword_stock_val = in_word_stock.getText().toString().trim();
                        String damage_stock_value = damageStock.getText().toString().trim();
                        String pilfrage_stock_value = pilferage.getText().toString().trim();

                        if (transfer_stock_value.isEmpty() && closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pz_opening_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (inword_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (damage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else  {
                            int total_value = totalQty - Integer.parseInt(transfer_stock_value) - Integer.parseInt(closing_stock_value) -
                                    Integer.parseInt(damage_stock_value) - Integer.parseInt(pilfrage_stock_value);
                            if (total_value <= 0){
                                todays_sales.setText(String.valueOf(0));
                            } else {
                                todays_sales.setText(String.valueOf(total_value));
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                in_word_stock.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String pz_opening_stock_val = pz_opening_stock_value.getText().toString().trim();
                        String inword_stock_val = in_word_stock.getText().toString().trim();
                        String transfer_stock_value = transfer_stock_editext.getText().toString().trim();
                        String closing_stock_value = closing_stock.getText().toString().trim();
                        String damage_stock_value = damageStock.getText().toString().trim();
                        String pilfrage_stock_value = pilferage.getText().toString().trim();

                        if (inword_stock_val.isEmpty()) {

                        } else {
                            // With opening 0 this stores the inward value alone, so inward 12
                            // gives totalQty 12 and transfer 2 with closing 10 leave sales 0.
                            totalQty = Integer.parseInt(pz_opening_stock_val) + Integer.parseInt(inword_stock_val);
                        }
                        if (transfer_stock_value.isEmpty() && closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        }
                        else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pz_opening_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (inword_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (damage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else  {
                            int total_value = totalQty - Integer.parseInt(transfer_stock_value) - Integer.parseInt(closing_stock_value) -
                                    Integer.parseInt(damage_stock_value) - Integer.parseInt(pilfrage_stock_value);
                            if (total_value <= 0){
                                todays_sales.setText(String.valueOf(0));
                            } else {
                                todays_sales.setText(String.valueOf(total_value));
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                // Same sales formula, run when damage changes in the no-opening case.
                damageStock.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String pz_opening_stock_val = pz_opening_stock_value.getText().toString().trim();
                        String inword_stock_val = in_word_stock.getText().toString().trim();
                        String transfer_stock_value = transfer_stock_editext.getText().toString().trim();
                        String closing_stock_value = closing_stock.getText().toString().trim();
                        String damage_stock_value = damageStock.getText().toString().trim();
                        String pilfrage_stock_value = pilferage.getText().toString().trim();

                        if (transfer_stock_value.isEmpty() && closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pz_opening_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (inword_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (damage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else  {
                            int total_value = totalQty - Integer.parseInt(transfer_stock_value) - Integer.parseInt(closing_stock_value) -
                                    Integer.parseInt(damage_stock_value) - Integer.parseInt(pilfrage_stock_value);
                            if (total_value <= 0){
                                todays_sales.setText(String.valueOf(0));
                            } else {
                                todays_sales.setText(String.valueOf(total_value));
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }

                });

                // Same sales formula, run when pilferage changes in the no-opening case.
                pilferage.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String pz_opening_stock_val = pz_opening_stock_value.getText().toString().trim();
                        String inword_stock_val = in_word_stock.getText().toString().trim();
                        String transfer_stock_value = transfer_stock_editext.getText().toString().trim();
                        String closing_stock_value = closing_stock.getText().toString().trim();
                        String damage_stock_value = damageStock.getText().toString().trim();
                        String pilfrage_stock_value = pilferage.getText().toString().trim();

                        if (transfer_stock_value.isEmpty() && closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pz_opening_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (inword_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (damage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else  {
                            int total_value = totalQty - Integer.parseInt(transfer_stock_value) - Integer.parseInt(closing_stock_value) -
                                    Integer.parseInt(damage_stock_value) - Integer.parseInt(pilfrage_stock_value);
                            if (total_value <= 0){
                                todays_sales.setText(String.valueOf(0));
                            } else {
                                todays_sales.setText(String.valueOf(total_value));
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                // Same sales formula, run when transfer changes in the no-opening case.
                transfer_stock_editext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String transfer_stock_value = transfer_stock_editext.getText().toString().trim();
                        String closing_stock_value = closing_stock.getText().toString().trim();
                        String damage_stock_value = damageStock.getText().toString().trim();
                        String pilfrage_stock_value = pilferage.getText().toString().trim();
                        String pz_opening_stock_val = pz_opening_stock_value.getText().toString().trim();
                        String inword_stock_val = in_word_stock.getText().toString().trim();



                        if (closing_stock_value.isEmpty() && transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pz_opening_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (inword_stock_val.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (damage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (pilfrage_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (transfer_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else if (closing_stock_value.isEmpty()){
                            todays_sales.setText(String.valueOf(0));
                        } else  {
                            int total_value = totalQty - Integer.parseInt(transfer_stock_value) - Integer.parseInt(closing_stock_value) -
                                    Integer.parseInt(damage_stock_value) - Integer.parseInt(pilfrage_stock_value);
                            if (total_value <= 0){
                                todays_sales.setText(String.valueOf(0));
                            } else {
                                todays_sales.setText(String.valueOf(total_value));
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });

                // Same price link as in the Y branch: unit price times the sales text, or ₹0.00
                // when the price is empty.
                todays_sales.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String unitPrice_value = salePerUnitEdittext.getText().toString().trim();
                        if (unitPrice_value.isEmpty()){
                            totalPriceTextview.setText("₹0.00");
                        } else {
                            double enteredUnitPrice = Double.parseDouble(unitPrice_value);
                            double todays_sales_value_double = Double.parseDouble(todays_sales.getText().toString());
                            double result = enteredUnitPrice * todays_sales_value_double;
                            totalPriceTextview.setText("₹" + result);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                    }
                });


                // Same price watcher as in the Y branch, with the new text s parsed as the unit
                // price.
                salePerUnitEdittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String todays_sales_value = todays_sales.getText().toString().trim();
                        if (todays_sales_value.isEmpty() || todays_sales_value.equalsIgnoreCase("0")){
                            totalPriceTextview.setText("₹0.00");
                        } else {
                            String unitPrice_value = salePerUnitEdittext.getText().toString().trim();
                            if (unitPrice_value.isEmpty() || unitPrice_value.equalsIgnoreCase(null)) {
                                totalPriceTextview.setText("₹0.00");
                            } else {
                                double enteredUnitPrice = Double.parseDouble(s.toString());
                                double todays_sales_value_double = Double.parseDouble(todays_sales.getText().toString());
                                double result = enteredUnitPrice * todays_sales_value_double;
                                totalPriceTextview.setText("₹" + result);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


            }

            // Recompute the inward-based totals and sales with the newly loaded opening stock.
            in_word_stock.setText(in_word_stock.getText().toString());
        }
    }

    //======================================StockSaveAsync===============================================
    public class StockSaveAsync extends AsyncTask<Void, Void, Void> {
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(stockSaveResponseFromVolly);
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
                Toast.makeText(PZStock.this, "Sales save successfully", Toast.LENGTH_SHORT).show();
                // When opened from ISDScreen, the screen reports back with result code 11 and
                // MESSAGE=SUCCESS. Either way it closes.
                if (fromIntentString.equalsIgnoreCase("ISDScreen")) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("MESSAGE", "SUCCESS");
                    setResult(11, intent1);
                    finish();
                } else {
                    finish();
                }
            } else {
                Toast.makeText(PZStock.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //==============================Date shifted by the given number of days========================================================
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

}
