/*
 * Shows SKU display rows with category, model, quantity and last-updated date, and opens an edit
 * dialog for a row when its edit icon is tapped. The dialog posts a category request, and picking
 * a category posts a model request. Save sends the row's model with the typed quantity, and delete
 * sends the row's ids. A successful save or delete reloads the whole list and installs a fresh
 * adapter on the screen's RecyclerView. Each request shows a blocking progress dialog, stores its
 * raw reply in a field, and parses it in an AsyncTask whose onPostExecute updates the UI. Those
 * tasks also touch the dialog's view fields, so skuDialogbox must have run first.
 */
package dravarel.com.attendance.ProductDisplayPackage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter both renders rows and owns the edit dialog and its requests, so its fields mix row
 * data, login ids read once at construction, and per-dialog state that each new dialog overwrites.
 */
public class SkuDisplayRecyclerAdapter extends RecyclerView.Adapter<SkuDisplayRecyclerAdapter.SkuDisplayRecyclerViewHolder> {


    /**
     * Shared by every request: each call stores a newly shown progress dialog here, and the
     * matching error handler or onPostExecute dismisses whichever dialog the field holds at that
     * moment.
     */
    ProgressDialog progressDialog;

    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Filled only when the UserLogin table has data; otherwise these three stay null and are put
     * into the request parameter maps as null.
     */
    String empIdDb;
    String clientIdDb;
    String dealeridParam;

    Context context;
    SkuDisplayRecyclerAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Backs the rows on screen; the edit dialog reads, removes and re-inserts entries in it by
     * position.
     */
    ArrayList<SkuDisplayListDataObject> skuMainArrayList;
    String categoryUrl;
    String modelUrl;
    /**
     * Raw reply bodies pass from each Volley listener to its AsyncTask through these fields, since
     * the tasks take no arguments; a later reply of the same kind overwrites the earlier one.
     */
    String categoryResponseFromVolly;
    String modelResponseFromVolly;
    /**
     * Each list is cleared before its request and filled by the matching parse task, and the
     * dropdown adapter is built directly over it.
     */
    ArrayList<String> categoryArralist = new ArrayList<>();
    ArrayList<String> modelNoArralist = new ArrayList<>();
    String skudisplaySaveUrl;
    String skudisplaySaveResponse;
    String skudisplayListUrl;
    String skudisplayListResponse;
    /**
     * Filled by the list reload and handed to a new adapter as that adapter's rows; skuListVolly
     * clears it before each request.
     */
    ArrayList<SkuDisplayListDataObject> skuDisplayList = new ArrayList<>();
    String skudisplaydeleteUrl;
    String skudisplaydeleteResponse;

    /**
     * Reads the logged-in user's record stored under key "1", but only if the UserLogin table has
     * rows, and keeps the user, client and dealer ids for every later request.
     */
    public SkuDisplayRecyclerAdapter(Context context, ArrayList<SkuDisplayListDataObject> mainArrayList) {
        this.context = context;
        skuMainArrayList= mainArrayList;

        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            dealeridParam = loginData.dealer_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
    }

    /**
     * Inflates with the parent but without attaching, so the row gets the parent's layout params
     * while RecyclerView decides when to add it.
     */
    @NonNull
    @Override
    public SkuDisplayRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sku_display_recycler_content, parent, false);

        return new SkuDisplayRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SkuDisplayRecyclerViewHolder holder, int position) {

        // Each label is a fixed prefix plus the raw string from the data object, so a null field
        // shows as the text "null".
        holder.categoryTextview.setText("Category: " + skuMainArrayList.get(position).getCategory());
        holder.productModelTextview.setText("Model: " + skuMainArrayList.get(position).getModelNo());
        holder.quantityTextview.setText("Quantity: " + skuMainArrayList.get(position).getQty());
        holder.datetextview.setText("Last updated date : "+skuMainArrayList.get(position).getDate());
        // Uses the row's serial number as the layout's view id, so srNo must parse as an int or
        // binding throws NumberFormatException.
        holder.mainLayout.setId(Integer.parseInt(skuMainArrayList.get(position).getSrNo()));
        // The lambda captures the position given at bind time, so the dialog works on whatever
        // entry sits at that index in skuMainArrayList when the icon is tapped.
        holder.editImageview.setOnClickListener(view -> skuDialogbox(position, skuMainArrayList.get(position).getSrNo()));
    }

    /**
     * The row count follows skuMainArrayList directly, so list changes must be followed by a
     * notify call to keep the view in step.
     */
    @Override
    public int getItemCount() {
        return skuMainArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated item, so binding only sets text, the id and the
     * click listener.
     */
    public static class SkuDisplayRecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;
        TextView productModelTextview, categoryTextview, quantityTextview,datetextview;
        ImageView editImageview;

        public SkuDisplayRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.sku_display_recycler_content_main_layout);
            productModelTextview= itemView.findViewById(R.id.sku_display_recycler_content_model_number_textview);
            categoryTextview = itemView.findViewById(R.id.sku_display_recycler_content_category_textview);
            quantityTextview = itemView.findViewById(R.id.sku_display_recycler_content_quantity_value_textview);
            datetextview = itemView.findViewById(R.id.sku_display_recycler_content_date_textview);
            editImageview= itemView.findViewById(R.id.sku_display_recycler_content_edit_imageview);
        }
    }

    /*----------------------************************--- SKU Display Dialog Start From Here---*****************************----------------------*/
    Dialog skuDailog;

    AutoCompleteTextView dialogCategoryAutocompleteTextview;
    AutoCompleteTextView dialogModelAutocompleteTextview;
    EditText dialogQuantityEdittext;
    LinearLayout dialogsaveLayout;
    Button dialogSaveButton;
    LinearLayout dialogDeleteLayout;
    Button dialogDeleteButton;

    /**
     * Builds a centred, full-width dialog that a touch outside cannot close. It starts the
     * category request and pre-fills the three fields from the row at positon. The category
     * request is asynchronous, so the pre-fill below runs before its reply arrives. srNo is the
     * row's serial number, which a save sends.
     */
    public void skuDialogbox(int positon, String srNo) {

        skuDailog = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sku_product_entry_dialog, null);
        skuDailog.setContentView(view);
        Window window = skuDailog.getWindow();
        WindowManager.LayoutParams windowLayoutPrams = window.getAttributes();
        windowLayoutPrams.gravity = Gravity.CENTER;
        // Clears the blur-behind flag on the dialog window before the attributes are written back.
        windowLayoutPrams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(windowLayoutPrams);
        skuDailog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        skuDailog.setCanceledOnTouchOutside(false);
        skuDailog.show();

        dialogCategoryAutocompleteTextview = skuDailog.findViewById(R.id.sku_entry_dialog_category_autocomplete_textview);
        dialogModelAutocompleteTextview = skuDailog.findViewById(R.id.sku_entry_dialog_model_autocomplete_textview);
        dialogQuantityEdittext = skuDailog.findViewById(R.id.sku_entry_dialog_qty_edittext);
        dialogsaveLayout = skuDailog.findViewById(R.id.sku_entry_dialog_save_layout);
        dialogDeleteButton = skuDailog.findViewById(R.id.sku_entry_dialog_delete_button);
        dialogDeleteLayout = skuDailog.findViewById(R.id.sku_entry_dialog_delete_layout);
        dialogSaveButton = skuDailog.findViewById(R.id.sku_entry_dialog_save_button);

        // Started after the dialog views are looked up, because the parse task's onPostExecute
        // attaches adapters to those fields.
        categoryVolly();

        String category= skuMainArrayList.get(positon).getCategory();
        String model= skuMainArrayList.get(positon).getModelNo();
        String qty= skuMainArrayList.get(positon).getQty();

        dialogCategoryAutocompleteTextview.setText(category);
        dialogModelAutocompleteTextview.setText(model);
        dialogQuantityEdittext.setText(qty);

        dialogSaveButton.setOnClickListener(view1 -> {
            String category1 = dialogCategoryAutocompleteTextview.getText().toString().trim();
            String modelNo = dialogModelAutocompleteTextview.getText().toString().trim();
            String quantity = dialogQuantityEdittext.getText().toString().trim();

            // The checks run in order and stop at the first empty field, so at most one toast
            // shows per tap. The values are trimmed first, so input of only spaces counts as
            // empty.
            if (category1.isEmpty()) {
                Toast.makeText(context, "Please select category", Toast.LENGTH_SHORT).show();
            } else if (modelNo.isEmpty()) {
                Toast.makeText(context, "Please select model", Toast.LENGTH_SHORT).show();
            } else if (quantity.isEmpty()) {
                Toast.makeText(context, "Please enter quantity", Toast.LENGTH_SHORT).show();
            } else {

                // Copies the row as it stands in the list, not the typed values, then removes it
                // and re-inserts the copy at the same index. The list keeps the same size, and
                // addItemDataModel notifies that index as changed.
                SkuDisplayListDataObject item= new SkuDisplayListDataObject(skuMainArrayList.get(positon).getEmpid(),skuMainArrayList.get(positon).getSrNo(),
                        skuMainArrayList.get(positon).getQty(),skuMainArrayList.get(positon).getModelNo(),skuMainArrayList.get(positon).getCategory(),skuMainArrayList.get(positon).getDate());

                skuMainArrayList.remove(positon);
                addItemDataModel(positon,item);


                // Hides the keyboard through the category field's window token before the dialog
                // closes.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialogCategoryAutocompleteTextview.getWindowToken(), 0);

                // Sends the model number stored in the row at positon, the typed quantity and the
                // row's serial number. The category field and the typed model are not sent.
                skuSaveVolly(skuMainArrayList.get(positon).getModelNo(),quantity,srNo);

                // The dialog closes right away. The save result arrives later as a toast and, on
                // success, a full list reload.
                skuDailog.dismiss();


            }
        });

        // The model number is read when the button is tapped. The delete request reads empid and
        // srNo from the row at positon later, when it is sent.
        dialogDeleteButton.setOnClickListener(v -> skuDeleteVolly(skuMainArrayList.get(positon).getModelNo(),positon));

    }


    /**
     * Loads the client's categories. It shows a progress dialog, clears the previous list and
     * posts CLIENTID. The reply goes to SkuCategoryAsync, and a failure dismisses the progress
     * dialog and shows a toast.
     */
    public void categoryVolly() {

        progressDialog = ProgressDialog.show(context, "", "Please Wait...");

        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        // The shared queue's cache is cleared, along with setShouldCache(false) below, so each
        // reply comes fresh from the server.
        requestQueue.getCache().clear();
        categoryArralist.clear();

        categoryUrl = hostFile.modelCategory();
        System.out.println("Url " + categoryUrl);

        // The listener runs on the main thread and only hands off to SkuCategoryAsync, so the
        // progress dialog stays up until that task's onPostExecute.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, categoryUrl, response -> {
            categoryResponseFromVolly = response;
            System.out.println("XXX response onduty= " + response);


            new SkuCategoryAsync().execute();


        }, error -> {

            progressDialog.dismiss();

            // Each Volley error type gets its own toast. NoConnectionError is a subclass of
            // NetworkError, so it must be tested first to keep its own message. An error of any
            // other type only dismisses the progress dialog.
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(context, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(context, "Parse Error", Toast.LENGTH_SHORT).show();
            }

        }) {
            // Volley calls getParams when it builds the form body, so clientIdDb is read at send
            // time rather than when the request is created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("CLIENTID", clientIdDb);

                System.out.println("param = " + params);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the category reply. status stays null if the JSON fails to parse or lacks STATUS, and
     * onPostExecute then treats it as a failed load.
     */
    public class SkuCategoryAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Holds only the last category parsed; the list itself collects every entry.
         */
        String category = null;
        String status = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A STATUS other than "Y" adds nothing. A JSON error partway through the array stops
            // the loop and keeps the categories already added, while status may already be "Y".
            try {
                JSONObject jsonObject = new JSONObject(categoryResponseFromVolly);
                status = jsonObject.getString("STATUS");

                if (status.equalsIgnoreCase("Y")) {

                    JSONArray jsonArrayListCategory = jsonObject.getJSONArray("bose_listCategory");

                    for (int i = 0; i < jsonArrayListCategory.length(); i++) {
                        JSONObject listCategoryJson = jsonArrayListCategory.getJSONObject(i);

                        category = listCategoryJson.getString("CATEGORY");

                        categoryArralist.add(category);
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

            // Dismissed whatever the status, so a reply that is not "Y" closes the progress dialog
            // with no message and leaves the category field without an adapter.
            progressDialog.dismiss();

            if ("Y".equalsIgnoreCase(status)) {
                // Dropdown rows are centred and use the black_54_percont color, except the first,
                // which is gray. The closed field uses 14sp text.
                ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, categoryArralist) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {

                        View view = super.getDropDownView(position, convertView, parent);
                        TextView textview = (TextView) view;
                        // setTextAlignment only exists from API 17 (JELLY_BEAN_MR1), so older
                        // devices keep the default alignment.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            textview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        // The position check below sets the color again for every row, so this
                        // value never shows.
                        textview.setTextColor(context.getResources().getColor(R.color.black_54_percont));

                        if (position == 0) {
                            textview.setTextColor(Color.GRAY);
                        } else {
                            textview.setTextColor(context.getResources().getColor(R.color.black_54_percont));
                        }
                        return view;
                    }


                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        View view = super.getView(position, convertView, parent);

                        TextView textview = (TextView) view;
                        textview.setTextSize(14f);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        textview.setTextColor(context.getResources().getColor(R.color.black_54_percont));
                        return view;
                    }
                };

                dialogCategoryAutocompleteTextview.setAdapter(adapter);
                // A tap opens the full list without typing. A threshold of 1 makes suggestions
                // appear after one typed character.
                dialogCategoryAutocompleteTextview.setOnClickListener(view -> dialogCategoryAutocompleteTextview.showDropDown());

                dialogCategoryAutocompleteTextview.setThreshold(1);
                // Picking a category writes it into the field and moves the cursor to its end. It
                // then clears the old models and requests the models for that category.
                dialogCategoryAutocompleteTextview.setOnItemClickListener((parent, arg0, position, arg3) -> {

                    String selectedCategory = categoryArralist.get(position);

                    dialogCategoryAutocompleteTextview.setText(selectedCategory);
                    dialogCategoryAutocompleteTextview.setSelection(dialogCategoryAutocompleteTextview.getText().length());

                    modelNoArralist.clear();
                    modelWithRespectCategoryVolly(selectedCategory);
                });

                // Both fields are disabled once categories load, so neither accepts typing or
                // taps. The pre-filled values stay, and only the quantity field remains editable.
                dialogCategoryAutocompleteTextview.setEnabled(false);
                dialogModelAutocompleteTextview.setEnabled(false);


            }
        }
    }

    /**
     * Follows the same pattern as categoryVolly but posts CATEGORY and CLIENTID. The caller clears
     * modelNoArralist before this runs, and the reply goes to ModelWithRespectCategoryAsync.
     */
    public void modelWithRespectCategoryVolly(final String category) {
        progressDialog = ProgressDialog.show(context, "", "Please Wait...");

        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        requestQueue.getCache().clear();

        modelUrl = hostFile.model();
        System.out.println("Url " + modelUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, modelUrl, response -> {
            modelResponseFromVolly = response;
            System.out.println("XXX response onduty= " + response);


            new ModelWithRespectCategoryAsync().execute();


        }, error -> {

            progressDialog.dismiss();

            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(context, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(context, "Parse Error", Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // category is final so that getParams, which Volley calls later, can send the
                // value picked.
                params.put("CATEGORY", category);
                params.put("CLIENTID", clientIdDb);

                System.out.println("param = " + params);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Parses the model reply the same way as the category reply. A null status on a parse failure
     * is treated as a failed load in onPostExecute.
     */
    public class ModelWithRespectCategoryAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Holds only the last product name parsed; every entry is gathered in modelNoArralist.
         */
        String modelNumber = null;
        String status = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jsonObject = new JSONObject(modelResponseFromVolly);
                status = jsonObject.getString("STATUS");

                if (status.equalsIgnoreCase("Y")) {

                    // Each entry's PRODUCTNAME becomes one model choice. An entry without it
                    // throws and ends the loop, keeping the earlier entries.
                    JSONArray jsonArrayBoseListProduct = jsonObject.getJSONArray("bose_listProduct");

                    for (int i = 0; i < jsonArrayBoseListProduct.length(); i++) {
                        JSONObject boseListProductJson = jsonArrayBoseListProduct.getJSONObject(i);

                        modelNumber = boseListProductJson.getString("PRODUCTNAME");

                        modelNoArralist.add(modelNumber);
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

            // As with categories, a reply that is not "Y" just closes the progress dialog and
            // attaches no adapter.
            progressDialog.dismiss();

            if ("Y".equalsIgnoreCase(status)) {
                ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, modelNoArralist) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {

                        View view = super.getDropDownView(position, convertView, parent);

                        TextView textview = (TextView) view;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            textview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        textview.setTextColor(context.getResources().getColor(R.color.black_54_percont));

                        if (position == 0) {
                            textview.setTextColor(Color.GRAY);
                        } else {
                            textview.setTextColor(context.getResources().getColor(R.color.black_54_percont));
                        }
                        return view;
                    }


                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        View view = super.getView(position, convertView, parent);
                        TextView textview = (TextView) view;
                        textview.setTextSize(14f);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        textview.setTextColor(context.getResources().getColor(R.color.black_54_percont));
                        return view;
                    }
                };

                dialogModelAutocompleteTextview.setAdapter(adapter);
                dialogModelAutocompleteTextview.setOnClickListener(view -> dialogModelAutocompleteTextview.showDropDown());

                dialogModelAutocompleteTextview.setThreshold(1);
                // Only sets the field's text; unlike picking a category, it starts no request.
                dialogModelAutocompleteTextview.setOnItemClickListener((parent, arg0, position, arg3) -> {

                    String selectedModel = modelNoArralist.get(position);

                    dialogModelAutocompleteTextview.setText(selectedModel);
                });


            }
        }
    }

/*----------------------************************--- add newly added item in adapter   ---*****************************----------------------*/

    public void addItemDataModel(int position, SkuDisplayListDataObject item) {
        // notifyItemChanged fits here only because the caller removed the entry at this index
        // first, so the count is unchanged. An insert on its own would shift later entries up by
        // one and would need notifyItemInserted.
        skuMainArrayList.add(position, item); // add new data in arraylist
        notifyItemChanged(position); // notify RecyclerView when new data is added in ArrayList
    }


/*----------------------************************--- save sku  ---*****************************----------------------*/

    public void skuSaveVolly(final String modelNo, final String qty,String id) {
        progressDialog = ProgressDialog.show(context, "", "Please Wait...");

        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        requestQueue.getCache().clear();

        skudisplaySaveUrl = hostFile.skudisplaysaveUrl();
        System.out.println("Url " + skudisplaySaveUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, skudisplaySaveUrl, response -> {
            skudisplaySaveResponse = response;
            System.out.println("XXX response = " + response);

            new SkuDisplaySaveAsync().execute();

        }, error -> {

            progressDialog.dismiss();

            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(context, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(context, "Parse Error", Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("SRNO", id);
                params.put("EMPID", empIdDb);
                params.put("DEALERID",dealeridParam);
                params.put("PRODUCTNAME", modelNo);
                params.put("QTY", qty);
                params.put("CLIENTID", clientIdDb);
                // NOCHANGE is sent as "Y" on every save from this adapter.
                params.put("NOCHANGE","Y");

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * A "msg" of "Success", in any case, reloads the list; anything else shows a generic error
     * toast. A missing or unparsable msg leaves status null, and the error toast is shown.
     */
    public class SkuDisplaySaveAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the reply's "msg" value, which onPostExecute compares with "Success" ignoring
         * case.
         */
        String status = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jsonObject = new JSONObject(skudisplaySaveResponse);
                status = jsonObject.getString("msg");


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

progressDialog.dismiss();

            if ("Success".equalsIgnoreCase(status)) {
                Toast.makeText(context, "Save Successfully", Toast.LENGTH_SHORT).show();

                // Reloads the whole list from the server; on success this replaces this adapter on
                // the screen's RecyclerView.
                skuListVolly();

            } else {
                Toast.makeText(context, "oops!! Something is wrong.Try again after sometime", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*----------------------************************--- sku display list  ---*****************************----------------------*/

    public void skuListVolly() {
        // Reloads all rows for the client and dealer. SkuDisplayListAsync refills skuDisplayList
        // and installs a new adapter built over it.
        progressDialog = ProgressDialog.show(context, "", "Please Wait...");

        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        requestQueue.getCache().clear();


        // Cleared before sending, so a failed request or an unparsable reply leaves it empty.
        skuDisplayList.clear();
        skudisplayListUrl = hostFile.skudisplayListUrl();
        System.out.println("Url " + skudisplayListUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, skudisplayListUrl, response -> {
            skudisplayListResponse = response;
            System.out.println("XXX response = " + response);

            new SkuDisplayListAsync().execute();

        }, error -> {

            progressDialog.dismiss();

            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(context, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(context, "Parse Error", Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("CLIENTID", clientIdDb);
                params.put("DEALERID",dealeridParam);


                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * The fields hold the last row parsed; each row becomes a new SkuDisplayListDataObject in
     * skuDisplayList.
     */
    public class SkuDisplayListAsync extends AsyncTask<Void, Void, Void> {
        String empid = null;
        String srNo = null;
        String qty = null;
        String modelNo = null;
        String category = null;
        String date = null;
        String status = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jsonObject = new JSONObject(skudisplayListResponse);
                // Reads lowercase "status", unlike the category and model replies, which use
                // "STATUS". If the key is missing, it throws before the loop, leaving status null
                // and the list empty.
                status = jsonObject.getString("status");


                // A missing array, or a row lacking any of the six keys, throws and stops parsing
                // but keeps the rows read before it. Since status is read first, those rows are
                // still shown when it is "Y".
                JSONArray skuDisplayJsonArray = jsonObject.getJSONArray("listSKUDisplay");

                for (int i = 0; i < skuDisplayJsonArray.length(); i++) {
                    JSONObject skuJsonObject = skuDisplayJsonArray.getJSONObject(i);

                    empid = skuJsonObject.getString("EMPID");
                    srNo = skuJsonObject.getString("SRNO");
                    qty = skuJsonObject.getString("QTY");
                    modelNo = skuJsonObject.getString("PRODUCTNAME");
                    category = skuJsonObject.getString("CATEGORY");
                    date = skuJsonObject.getString("LASTUPDATEDDATE");


                    skuDisplayList.add(new SkuDisplayListDataObject(empid, srNo, qty, modelNo, category, date));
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

            // Only a "Y" status with a live RecyclerView replaces the adapter; otherwise the
            // screen keeps its current rows.
            if ("Y".equalsIgnoreCase(status) && SkuDisplay.skurecyclerview != null) {

                // One column laid out vertically makes the staggered grid behave as a plain list.
                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                // The new adapter takes skuDisplayList itself as its rows and reads the login ids
                // again in its own constructor.
                adapter = new SkuDisplayRecyclerAdapter(context, skuDisplayList);
                // SkuDisplay.skurecyclerview is a static field, which must be set before this
                // runs; it is null once the screen is destroyed.
                SkuDisplay.skurecyclerview.setLayoutManager(layoutManager);
                SkuDisplay.skurecyclerview.setAdapter(adapter);
            }
        }
    }

    /*----------------------************************--- delete sku  ---*****************************----------------------*/

    public void skuDeleteVolly(final String modelNo, int positon) {
        // Deletes the row at positon. It sends the row's empid and srNo, read from the list when
        // Volley builds the body, along with the dealer and client ids and the given model number.
        // SkuDisplayDeleteAsync handles the reply.
        progressDialog = ProgressDialog.show(context, "", "Please Wait...");

        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        requestQueue.getCache().clear();

        skudisplaydeleteUrl = hostFile.skudisplayDeleteUrl();
        System.out.println("Url " + skudisplaydeleteUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, skudisplaydeleteUrl, response -> {
            skudisplaydeleteResponse = response;
            System.out.println("XXX response = " + response);

            new SkuDisplayDeleteAsync().execute();

        }, error -> {

            progressDialog.dismiss();

            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(context, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(context, "Parse Error", Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Because these are read by index at send time, the entry must still sit at
                // positon when the request goes out.
                params.put("EMPID", skuMainArrayList.get(positon).getEmpid());
                params.put("DEALERID",dealeridParam);
                params.put("CLIENTID", clientIdDb);
                params.put("PRODUCTNAME", modelNo);
                params.put("SRNO", skuMainArrayList.get(positon).getSrNo());
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Closes the edit dialog on any reply it parses. Only "Success", in any case, reloads the
     * list. A null status is handled like any other non-success reply.
     */
    public class SkuDisplayDeleteAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the reply's "msg", which onPostExecute compares with "Success" ignoring case.
         */
        String status = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject jsonObject = new JSONObject(skudisplaydeleteResponse);
                status = jsonObject.getString("msg");


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            // skuDailog is the dialog most recently opened by skuDialogbox, and it is closed on
            // both branches. A network error goes to the error listener instead and leaves it
            // open.
            if ("Success".equalsIgnoreCase(status)) {

                skuDailog.dismiss();
                // On success the list is reloaded from the server rather than removing the entry
                // locally, so the screen shows the server's rows.
                skuListVolly();

            } else {
                skuDailog.dismiss();
                Toast.makeText(context, "Something went wrong...", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
