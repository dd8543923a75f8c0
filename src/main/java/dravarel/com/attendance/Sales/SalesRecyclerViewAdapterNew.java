/*
 * Shows a list of sales entries in a RecyclerView, lets the user delete a row, and lets the user
 * edit a row in a dialog that loads categories and models from the server. Binding copies each
 * SalesDataModel into a row. getItemCount also updates the summary views on BoseSalesForm: the
 * item count, the two-decimal total, and which layout is visible. Tapping a row opens a dialog
 * pre-filled with that row's serial, price and quantity, then posts CLIENTID to fetch categories;
 * choosing a category posts CATEGORY and CLIENTID to fetch that category's models and prices. Each
 * response is stored in a String field and parsed by an AsyncTask, whose onPostExecute builds the
 * spinner adapters and dismisses the shared progress dialog. On enter, the row at its position is
 * replaced by a new model whose total is the rounded price times the quantity.
 */
package dravarel.com.attendance.Sales;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.google.android.material.textfield.TextInputLayout;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesRecyclerViewAdapterNew extends RecyclerView.Adapter<SalesRecyclerViewAdapterNew.SalesRecyclerViewHolder> {
    /**
     * Used to inflate rows and dialogs, show toasts, read resources and create the Volley queue.
     */
    Context context;
    /**
     * Assigned by each request method and dismissed either in that request's error listener or in
     * its AsyncTask's onPostExecute, so a second request started first replaces the reference held
     * here.
     */
    ProgressDialog progressDialog;
    /**
     * Static, so the constructor replaces the list for every instance; rows, totals, removal and
     * the edit dialog all index into it by position.
     */
    public static ArrayList<SalesDataModel> arrayList = new ArrayList<SalesDataModel>();

    //popuped salesEntrtyDialog box arguments
    Dialog salesDailogBox;
    /**
     * Reassigned each time a dialog opens, so async callbacks and listeners always act on the
     * widgets of the most recent dialog.
     */
    AutoCompleteTextView
            categoryAutoCompleteTextview,
            modelNoAutoCompleteTextview;
    /**
     * Quantity, serial and price are pre-filled from the edited row; price is overwritten and
     * disabled once a model is chosen.
     */
    EditText
            quantityEdittext,
            serialNoEdittext,
            priceEdittext,
            totalAmountEdittext;
    /**
     * Its click listener validates the form and replaces the edited row.
     */
    Button enterButton;
    /**
     * Clicking either layout opens the matching autocomplete's drop-down.
     */
    TextInputLayout
            categoryTextinputLayout,
            modelTextinputLayout;

    //variable for volly
    String
            modelcategoryUrl,
            modelcategoryFromVolly,
            modelwithrespectcategoryUrl,
            modelwithrespectcategoryFromVolly,
            empIdDb, clientIdDb;
    /**
     * The enter handler reads category and model from these spinners, not from the autocomplete
     * fields.
     */
    Spinner categorySpinner, modelSpinner;
    /**
     * Created lazily by whichever request method runs first, then shared by both.
     */
    RequestQueue requestQueue;

    //arraylist
    ArrayList<String> categoryArralist = new ArrayList<String>();
    /**
     * Model names copied from modelArrayList in the same order, so one spinner position indexes
     * both lists.
     */
    ArrayList<String> modelNoArralist = new ArrayList<String>();
    //table model class obj.
    Database db = new Database();
    /**
     * A fresh instance is created for each adapter.
     */
    UserTable userTable = new UserTable();
    /**
     * Replaced in the constructor by the row read from the login table when that table has data.
     */
    LoginData loginData = new LoginData();
    /**
     * Reads stored login row "1" in the constructor.
     */
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Supplies both request URLs.
     */
    HostFile hostFile = new HostFile();


    /**
     * Filled on the background thread from the category JSON and read in onPostExecute to build
     * the spinner list.
     */
    ArrayList<SalesPsrModelCategoryDataModel> catArrayList = new ArrayList<SalesPsrModelCategoryDataModel>();
    /**
     * Filled on the background thread from the model JSON; the model spinner listener reads prices
     * from it by position.
     */
    ArrayList<SalesPsrModelWithRespectCatDataObj> modelArrayList = new ArrayList<SalesPsrModelWithRespectCatDataObj>();

    /**
     * categorySelected is what gets sent as CATEGORY; modelSelected is set only by the model
     * autocomplete and is printed, not saved.
     */
    String
            modelSelected,
            categorySelected;

    /**
     * Reads the logged-in user's ids before any request can need them; when the UserLogin table
     * has no data, empIdDb and clientIdDb stay null and getParams puts null under CLIENTID.
     */
    public SalesRecyclerViewAdapterNew(Context context, ArrayList<SalesDataModel> arrayList) {
        this.context = context;
        // Assigns the static field, so the caller's list becomes the one every instance reads.
        this.arrayList = arrayList;

        // Checked first so getInfo("1") is only called when the table holds data.
        boolean tableStatus1 = db.data_exists("UserLogin");

        if (tableStatus1) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        // Shown at once; getItemCount hides it again when the list is empty.
        BoseSalesForm.salesDetailMainLayout.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public SalesRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while letting RecyclerView attach it itself.
        View row = LayoutInflater.from(context).inflate(R.layout.sales_recycler_content, parent, false);
        SalesRecyclerViewHolder salesRecyclerViewHolder = new SalesRecyclerViewHolder(row);
        return salesRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SalesRecyclerViewHolder holder, final int position) {
        try {

            // Each field is read as stored text, with no parsing here.
            final String
                    category = arrayList.get(position).getCategory(),
                    model = arrayList.get(position).getModelNumber(),
                    quantity = arrayList.get(position).getQuantity(),
                    price = arrayList.get(position).getPrice(),
                    totalAmount = arrayList.get(position).getTotalAmount();

            holder.modelNoTextview.setText(model);
            holder.categoryTextview.setText(category);
            holder.quantityTextview.setText(quantity);
            // Price and amount are shown as stored, so a total saved as "301.0" displays as "₹
            // 301.0", while the summary total is always formatted to two decimals.
            holder.priceTextview.setText("₹ " + price);
            holder.amountTextview.setText("₹ " + totalAmount);

            // remove an item from adapter and array list and notify adaptor
            holder.cancelImageview.setOnClickListener(view -> {
                // Removal order matters: the list changes first, then the removal is announced,
                // then the rows from position to the end are rebound. That last step rebinds those
                // rows with their new positions.
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer tied to an item, for example while it
                // animates out, so there is nothing to remove.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                arrayList.remove(currentPosition);
                notifyItemRemoved(currentPosition);
                // getItemCount is called here as well, which recomputes the count and total shown
                // on BoseSalesForm after the removal.
                notifyItemRangeChanged(currentPosition, getItemCount());
            });

            // Uses the position captured at the last bind; the range rebind after a removal
            // refreshes it for the rows that shifted.
            holder.mainLayout.setOnClickListener(view -> {
                salesEntrtyDialog(position);
            });
        } catch (Exception ex) {
            // Any exception while binding is only printed, and the row keeps whatever was set
            // before the failure.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Besides returning the size, this refreshes the BoseSalesForm summary each time
        // RecyclerView asks for the count. An empty list shows the add prompt, hides the details
        // and resets the total to "₹ 0.00".
        if (arrayList.size() == 0) {
            BoseSalesForm.addSalesTextview.setVisibility(View.VISIBLE);
            BoseSalesForm.salesDetailMainLayout.setVisibility(View.GONE);
            BoseSalesForm.totalamountTextview.setText("₹ 0.00");

        } else {

            // Running sum of the stored total strings.
            double
                    totalAmount = 0.0;

            for (int i = 0; i < arrayList.size(); i++) {

                String
                        quantity = arrayList.get(i).getQuantity(),
                        amount = arrayList.get(i).getTotalAmount();

                Integer.parseInt(quantity);
                // Each stored total must parse as a double; for totals "100.5" and "49.75" the sum
                // is 100.5, then 150.25, shown as "₹ 150.25" with "2 items".
                totalAmount = totalAmount + Double.parseDouble(amount);
                // Rounding after every addition keeps the running sum at two decimals, so binary
                // fractions do not build up over long lists.
                totalAmount = roundTwoDecimals(totalAmount);

                // Set on every pass of the loop; the values from the last pass are what remain on
                // screen.
                BoseSalesForm.salesDetailMainLayout.setVisibility(View.VISIBLE);
                BoseSalesForm.addSalesTextview.setVisibility(View.GONE);
                BoseSalesForm.totalquanitityTextview.setText(arrayList.size() + " items");
                // Two decimals, e.g. 150.5 is shown as "₹ 150.50".
                BoseSalesForm.totalamountTextview.setText(String.format("₹ %.2f", totalAmount));
            }
        }

        // Logs every category each time the count is requested.
        for (int i = 0; i < arrayList.size(); i++) {
            System.out.println("array in adaper = " + arrayList.get(i).getCategory());
        }

        return arrayList.size();
    }

    /**
     * Holds the child views of sales_recycler_content so binding does not look them up again.
     */
    public static class SalesRecyclerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TextView
                modelNoTextview,
                categoryTextview,
                quantityTextview,
                priceTextview,
                amountTextview;
        ImageView cancelImageview;

        public SalesRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each ID must exist in sales_recycler_content, or the field stays null and binding
            // that field fails.
            mainLayout = itemView.findViewById(R.id.sales_recycler_content_main_layout);
            modelNoTextview = itemView.findViewById(R.id.sales_recycler_content_model_number_textview);
            categoryTextview = itemView.findViewById(R.id.sales_recycler_content_category_textview);
            quantityTextview = itemView.findViewById(R.id.sales_recycler_content_quantity_textview);
            priceTextview = itemView.findViewById(R.id.sales_recycler_content_price_textview);
            amountTextview = itemView.findViewById(R.id.sales_recycler_content_total_amount_textview);
            cancelImageview = itemView.findViewById(R.id.sales_recycler_content_cancel_imageview);

        }
    }

    public void salesEntrtyDialog(int position) {
        // Builds a new dialog on every call, and the fields below are overwritten with its
        // widgets.
        salesDailogBox = new Dialog(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because the dialog window supplies the layout parameters.
        View popupMessageView = inflater.inflate(R.layout.sales_entry_dialogbox, null);
        salesDailogBox.setContentView(popupMessageView);
        Window window = salesDailogBox.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the content behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        // Set after setContentView so the dialog fills the screen width and wraps its content
        // height.
        salesDailogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A tap outside does not close the dialog, so an entry is not lost by accident.
        salesDailogBox.setCanceledOnTouchOutside(false);

        //popuped salesEntrtyDialog box initialization properties
        salesDailogBox.show();

        categoryAutoCompleteTextview = salesDailogBox.findViewById(R.id.sales_entry_dialog_category_autocomplete_textview);
        modelNoAutoCompleteTextview = salesDailogBox.findViewById(R.id.sales_entry_dialog_model_autocomplete_textview);
        categoryTextinputLayout = salesDailogBox.findViewById(R.id.sales_entry_dialog_category_autocomplete_textinputlayout);
        modelTextinputLayout = salesDailogBox.findViewById(R.id.sales_entry_dialog_model_autocomplete_textinputlayout);
        categorySpinner = salesDailogBox.findViewById(R.id.sales_entry_category_spinner);
        modelSpinner = salesDailogBox.findViewById(R.id.sales_entry_model_spinner);
        quantityEdittext = salesDailogBox.findViewById(R.id.sales_entry_dialog_quantity_edittext);
        serialNoEdittext = salesDailogBox.findViewById(R.id.sales_entry_dialog_serial_edittext);
        priceEdittext = salesDailogBox.findViewById(R.id.sales_entry_dialog_total_price_edittext);
        totalAmountEdittext = salesDailogBox.findViewById(R.id.sales_entry_dialog_amount_edittext);
        enterButton = salesDailogBox.findViewById(R.id.sales_entry_dialog_enter_button);


        // Captured when the dialog opens; category and model are not pre-filled and must be picked
        // again from the server lists.
        final String
                serialCode = arrayList.get(position).getSerialNo(),
                price = arrayList.get(position).getPrice(),
                quantity = arrayList.get(position).getQuantity();

        // Quantity and serial stay editable; the price field is later overwritten by the chosen
        // model's price.
        quantityEdittext.setText(quantity);
        serialNoEdittext.setText(serialCode);
        priceEdittext.setText(price);

        // Starts the category request; the spinners get their adapters only after the response is
        // parsed.
        modelCategoryVolly();

        categorySpinner.setSelection(position);
        modelSpinner.setSelection(position);

        // Checks run in order and the first failure shows a toast and returns, leaving the dialog
        // open.
        enterButton.setOnClickListener(view -> {
            // A spinner has no selected item before its adapter is set, for example while the
            // lists are loading or after a failed request.
            if (categorySpinner.getSelectedItem() == null) {
                Toast.makeText(context, "Please select category", Toast.LENGTH_SHORT).show();
                return;
            }
            if (modelSpinner.getSelectedItem() == null) {
                Toast.makeText(context, "Please select model", Toast.LENGTH_SHORT).show();
                return;
            }
            String
                    categorySpinnerSelection = categorySpinner.getSelectedItem().toString().trim(),
                    modelSpinnerSelection = modelSpinner.getSelectedItem().toString().trim(),
                    quantityText = quantityEdittext.getText().toString().trim(),
                    serialNoText = serialNoEdittext.getText().toString().trim(),
                    priceText = priceEdittext.getText().toString().trim(),
                    totalAmountString;
            double totalAmount;


            // serial no. is not mandatory
            if (categorySpinnerSelection.equalsIgnoreCase("Select Category")) {
                // The hint text at index 0 of the category list is rejected, compared without
                // case.
                Toast.makeText(context, "Please select category", Toast.LENGTH_SHORT).show();
            } else if (modelSpinnerSelection.equalsIgnoreCase("Select Product Model")) {
                // "Select Product Model" is the single entry added when the model request answers
                // with status N.
                Toast.makeText(context, "Please select model", Toast.LENGTH_SHORT).show();
            } else if (quantityText.isEmpty()) {
                Toast.makeText(context, "Please enter quantity", Toast.LENGTH_SHORT).show();
            } else if (priceText.isEmpty()) {
                Toast.makeText(context, "Please enter price", Toast.LENGTH_SHORT).show();
            } else if (quantityText.equals("0")) {
                // The check compares text, so only the exact string "0" matches; "0.0" passes on
                // to parsing.
                Toast.makeText(context, "Quantity can't be zero", Toast.LENGTH_SHORT).show();
            } else if (priceText.equals("0")) {
                Toast.makeText(context, "Price can't be zero", Toast.LENGTH_SHORT).show();
            } else {

                // Both values are parsed as doubles, so a decimal quantity such as "1.5" is
                // accepted here.
                double
                        priceInDouble = Double.parseDouble(priceText),
                        quantityInDouble = Double.parseDouble(quantityText);

                // With price "99.999" and quantity "3": the price rounds to 100.0, the total is
                // 300.0, and totalAmountString becomes "300.0".
                priceInDouble = roundTwoDecimals(priceInDouble);
                totalAmount = priceInDouble * quantityInDouble;
                totalAmount = roundTwoDecimals(totalAmount);
                // String.valueOf keeps at least one decimal digit, so whole amounts are stored as
                // text such as "300.0".
                totalAmountString = String.valueOf(totalAmount);

                // The raw price text is saved, not the rounded value; only the total uses the
                // rounded price.
                SalesDataModel salesDataModel = new SalesDataModel(
                        categorySpinnerSelection,
                        modelSpinnerSelection,
                        serialNoText,
                        priceText,
                        totalAmountString,
                        quantityText);

                // Removing and then adding at the same index replaces the item, so the list size
                // does not change.
                arrayList.remove(position);

                // position is the index captured when the dialog opened.
                addItemDataModel(position, salesDataModel);

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the category field's window token, which belongs to
                // the dialog window, before the dialog is dismissed.
                imm.hideSoftInputFromWindow(categoryAutoCompleteTextview.getWindowToken(), 0);
                salesDailogBox.dismiss();
            }
        });
    }

    public void addItemDataModel(int position, SalesDataModel salesDataModel) {
        // Inserts at position and reports only that index as changed. The enter handler calls it
        // right after removing the item at the same index, so the size is unchanged and only that
        // row rebinds.
        arrayList.add(position, salesDataModel);

        notifyItemChanged(position);

        // Logs the model now stored at that index.
        System.out.println("list = " + arrayList.get(position).getModelNumber());

    }

    // Get category list from server
    public void modelCategoryVolly() {
        //progress bar
        progressDialog = ProgressDialog.show(context, "", "Please Wait...");

        // Both lists are cleared before the request so reopening the dialog does not append a
        // second copy of the categories.
        categoryArralist.clear();
        catArrayList.clear();

        // The request queue is built once and reused by later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        // Clears any cached responses; the request itself is also marked not cacheable, so each
        // dialog fetches fresh data.
        requestQueue.getCache().clear();

        modelcategoryUrl = hostFile.modelCategory();

        System.out.println("Url " + modelcategoryUrl);

        // POST with form fields from getParams. On success the body is stored in a field and
        // parsed off the main thread; the progress dialog is dismissed later, in onPostExecute.
        StringRequest request = new StringRequest(Request.Method.POST, modelcategoryUrl,

                response -> {

                    modelcategoryFromVolly = response;

                    System.out.println("XXX response onduty= " + response);
                    // A new task is created per response because an AsyncTask instance can execute
                    // only once.
                    new SalesModelCategoryAsync().execute();

                }, error -> {
            //progress bar
            progressDialog.dismiss();

            //Handling network error
            if (error instanceof ServerError) {
                error.printStackTrace();
                // Error types other than those checked below only dismiss the progress dialog and
                // show no toast.
                Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                // In Volley, NoConnectionError extends NetworkError, so this branch must stay
                // before the NetworkError check or offline failures would show "Network Error".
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

                Map<String, String> param = new HashMap<>();

                param.put("CLIENTID", clientIdDb);

                System.out.println("param = " + param);

                return param;
            }
        };

        request.setShouldCache(false);
        // 30 s for the first attempt and one retry; a backoff multiplier of 1.0 adds 30 s to the
        // timeout, so the retry waits 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }


    /**
     * Parses the stored category response on a background thread, then builds the category spinner
     * and its listeners on the main thread.
     */
    public class SalesModelCategoryAsync extends AsyncTask<Void, Void, Void> {
        String status, category;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Reads the response stored just before execute; if parsing fails before STATUS is
                // read, status stays null.
                JSONObject jsonObject = new JSONObject(modelcategoryFromVolly);
                status = jsonObject.getString("STATUS");

                // Any status other than Y leaves catArrayList empty, and onPostExecute then sets
                // no adapter.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("bose_listCategory");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        category = jsonObject1.getString("CATEGORY");

                        // Filled on the background thread; only read once onPostExecute runs on
                        // the main thread.
                        catArrayList.add(new SalesPsrModelCategoryDataModel(category));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed whatever the status, so a failed parse still closes the progress dialog.
            progressDialog.dismiss();

            // The constant comes first so a null status, left by a parse failure, compares false
            // instead of throwing.
            if ("Y".equalsIgnoreCase(status)) {

                // The hint takes index 0, so server category i sits at index i + 1.
                categoryArralist.add("Select Category");

                for (int i = 0; i < catArrayList.size(); i++) {
                    categoryArralist.add(catArrayList.get(i).getCategory());
                }

                // The drop-down rows are centred and coloured by whether they are the spinner's
                // current selection: green with white text for the selected row, white with black
                // text for the others.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, categoryArralist) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        // setTextAlignment needs API 17, so older devices keep the default
                        // alignment.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        if (position == 0) {
                            // Set the disable item text color
                            mTextView.setTextColor(Color.GRAY);
                        } else {
                            mTextView.setTextColor(context.getResources().getColor(R.color.black_54_percont));
                        }

                        if (position == categorySpinner.getSelectedItemPosition()) {
                            mView.setBackgroundColor(context.getResources().getColor(R.color.green_save));
                            // Set the item text color
                            mTextView.setTextColor(Color.WHITE);
                        } else {
                            mView.setBackgroundColor(Color.WHITE);
                            // Set the item text color
                            mTextView.setTextColor(Color.BLACK);
                        }

                        return mView;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View mView = super.getView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        mTextView.setTextSize(14);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        mTextView.setTextColor(context.getResources().getColor(R.color.black_54_percont));
                        return mView;
                    }

                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            // Disable the first item from Spinner
                            // First item will be use for hint
                            return false;
                        } else {
                            return true;
                        }
                    }
                };
                // Setting the adapter leaves position 0 selected, and the spinner reports that
                // selection to the listener set below.
                categorySpinner.setAdapter(arrayAdapter);

                //auto complete text view for category
                categoryAutoCompleteTextview.setOnClickListener(view -> categoryAutoCompleteTextview.showDropDown());
                categoryTextinputLayout.setOnClickListener(view -> {
                    categoryAutoCompleteTextview.showDropDown();
                });
                // With threshold 1, suggestions are requested after a single typed character.
                categoryAutoCompleteTextview.setThreshold(1);

                //spinner item clicklistener for category
                categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                        if (position == 0) {
                            return;
                        }
                        categorySelected = categoryArralist.get(position);

                        // New model lists: the model spinner's adapter keeps the old ones until
                        // the new models arrive.
                        modelArrayList = new ArrayList<>();
                        modelNoArralist = new ArrayList<>();

                        // Each category choice starts a new model request and a new progress
                        // dialog.
                        modelWithRespectCategoryVolly(categorySelected);

                        System.out.print("NNN model no = " + modelSelected);
                        System.out.print("NNN Category no = " + categorySelected);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                //auto complete text view item click listener for category
                categoryAutoCompleteTextview.setOnItemClickListener((parent, view, position, id) -> {
                    // Uses the clicked position to index categoryArralist, clears the model lists
                    // in place, and blanks the model text with a single space before requesting
                    // models.
                    categorySelected = categoryArralist.get(position);
                    categoryAutoCompleteTextview.setText(categorySelected);
                    categoryAutoCompleteTextview.setSelection(categoryAutoCompleteTextview.getText().length());

                    // to clear model arraylist
                    modelArrayList.clear();
                    modelNoArralist.clear();
                    modelNoAutoCompleteTextview.setText(" ");

                    modelWithRespectCategoryVolly(categorySelected);

                    System.out.println("NNN Category no = " + categorySelected);
                });
            }
        }
    }

    /**
     * Parses the stored model response on a background thread into name and price pairs, then
     * builds the model spinner and autocomplete on the main thread.
     */
    public class SalesModelWithRespectCategoryAsync extends AsyncTask<Void, Void, Void> {
        String status, modelNumber, price;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // If this or getString throws, the exception is printed and status may stay null,
                // so no adapter is built.
                JSONObject jsonObject = new JSONObject(modelwithrespectcategoryFromVolly);
                status = jsonObject.getString("STATUS");

                if (status.equalsIgnoreCase("Y")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("bose_listProduct");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        modelNumber = jsonObject1.getString("PRODUCTNAME");
                        price = jsonObject1.getString("PRICE");

                        // Status Y adds one entry per product, keeping the server's order.
                        modelArrayList.add(new SalesPsrModelWithRespectCatDataObj(modelNumber, price));
                    }
                } else if (status.equalsIgnoreCase("N")) {

                    // Status N gives a single placeholder entry with price "0", which the enter
                    // handler rejects by its text.
                    modelArrayList.add(new SalesPsrModelWithRespectCatDataObj("Select Product Model", "0"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before the status check, so it closes even when the response could not be
            // parsed.
            progressDialog.dismiss();

            int arrayListSize = 0;

            // The Y and N branches build the same adapter and listeners; only the list contents
            // differ.
            if ("Y".equalsIgnoreCase(status)) {

                // Names are copied in the same order, so a spinner position indexes modelArrayList
                // too.
                arrayListSize = modelArrayList.size();

                for (int i = 0; i < arrayListSize; i++) {
                    modelNoArralist.add(modelArrayList.get(i).getModel());
                }

                // Same drop-down styling as the category spinner, but without an isEnabled
                // override, so every entry, including index 0, can be chosen.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, modelNoArralist) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        if (position == 0) {
                            // Set the disable item text color
                            mTextView.setTextColor(Color.GRAY);
                        } else {
                            mTextView.setTextColor(context.getResources().getColor(R.color.black_54_percont));
                        }

                        if (position == modelSpinner.getSelectedItemPosition()) {
                            mView.setBackgroundColor(context.getResources().getColor(R.color.green_save));
                            // Set the item text color
                            mTextView.setTextColor(Color.WHITE);
                        } else {
                            mView.setBackgroundColor(Color.WHITE);
                            // Set the item text color
                            mTextView.setTextColor(Color.BLACK);
                        }

                        return mView;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View mView = super.getView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        mTextView.setTextSize(14);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        mTextView.setTextColor(context.getResources().getColor(R.color.black_54_percont));
                        return mView;
                    }
                };
                modelSpinner.setAdapter(arrayAdapter);

                // method for spinner item click
                modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String price = modelArrayList.get(position).getPrice().trim();
                        priceEdittext.setText(price);
                        // Disabled so the price can only come from the server's model list.
                        priceEdittext.setEnabled(false);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                //auto complete text view for model
                modelNoAutoCompleteTextview.setAdapter(arrayAdapter);
                // Clicking the field or its layout opens the full list without typing.
                modelNoAutoCompleteTextview.setOnClickListener(view -> modelNoAutoCompleteTextview.showDropDown());
                modelTextinputLayout.setOnClickListener(view -> {
                    modelNoAutoCompleteTextview.showDropDown();
                });
                modelNoAutoCompleteTextview.setThreshold(1);

                //auto complete text view item click listener for model
                modelNoAutoCompleteTextview.setOnItemClickListener((parent, view, position, id) -> {
                    // Sets only modelSelected; the enter handler still reads the model spinner.
                    modelSelected = modelNoArralist.get(position);
                    modelNoAutoCompleteTextview.setText(modelSelected);

                    System.out.print("NNN model no = " + modelSelected);
                    System.out.print("NNN Category no = " + categorySelected);
                });
            }
            else if ("N".equalsIgnoreCase(status)) {
                // Here the list holds only the placeholder, so the spinner shows it and its price
                // "0".
                arrayListSize = modelArrayList.size();

                for (int i = 0; i < arrayListSize; i++) {
                    modelNoArralist.add(modelArrayList.get(i).getModel());
                }

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, modelNoArralist) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View mView = super.getDropDownView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        if (position == 0) {
                            // Set the disable item text color
                            mTextView.setTextColor(Color.GRAY);
                        } else {
                            mTextView.setTextColor(context.getResources().getColor(R.color.black_54_percont));
                        }

                        if (position == modelSpinner.getSelectedItemPosition()) {
                            mView.setBackgroundColor(context.getResources().getColor(R.color.green_save));
                            // Set the item text color
                            mTextView.setTextColor(Color.WHITE);
                        } else {
                            mView.setBackgroundColor(Color.WHITE);
                            // Set the item text color
                            mTextView.setTextColor(Color.BLACK);
                        }

                        return mView;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View mView = super.getView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        mTextView.setTextSize(14);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        mTextView.setTextColor(context.getResources().getColor(R.color.black_54_percont));
                        return mView;
                    }
                };
                modelSpinner.setAdapter(arrayAdapter);

                // method for spinner item click
                modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // With the placeholder selected, this fills "0" and locks the field;
                        // validation then stops at the model check.
                        String price = modelArrayList.get(position).getPrice().trim();
                        priceEdittext.setText(price);
                        priceEdittext.setEnabled(false);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                //auto complete text view for model
                modelNoAutoCompleteTextview.setAdapter(arrayAdapter);
                modelNoAutoCompleteTextview.setOnClickListener(view -> modelNoAutoCompleteTextview.showDropDown());
                modelTextinputLayout.setOnClickListener(view -> {
                    modelNoAutoCompleteTextview.showDropDown();
                });
                modelNoAutoCompleteTextview.setThreshold(1);

                //auto complete text view item click listener for model
                modelNoAutoCompleteTextview.setOnItemClickListener((parent, view, position, id) -> {
                    modelSelected = modelNoArralist.get(position);
                    modelNoAutoCompleteTextview.setText(modelSelected);

                    System.out.print("NNN model no = " + modelSelected);
                    System.out.print("NNN Category no = " + categorySelected);
                });
            }
        }
    }

    // Get models of the selected category from server
    public void modelWithRespectCategoryVolly(String select_category) {
        //progress bar
        progressDialog = ProgressDialog.show(context, "", "Please Wait...");

        // Reuses the queue created by the category request when it already exists.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }

        // Cleared for the same reason as in the category request.
        requestQueue.getCache().clear();

        modelwithrespectcategoryUrl = hostFile.model();

        System.out.println("Url " + modelwithrespectcategoryUrl);

        StringRequest request = new StringRequest(Request.Method.POST, modelwithrespectcategoryUrl,

                response -> {
                    // Stored for SalesModelWithRespectCategoryAsync, which reads this field rather
                    // than a parameter.
                    modelwithrespectcategoryFromVolly = response;

                    System.out.println("XXX response onduty= " + response);
                    // Each response gets a new task, since a task can run only once.
                    new SalesModelWithRespectCategoryAsync().execute();
                }, error -> {
            //progress bar
            progressDialog.dismiss();

            //Handling network error
            if (error instanceof ServerError) {
                // Same error mapping as the category request; the progress dialog is dismissed
                // before any toast.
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

                Map<String, String> param = new HashMap<>();

                // The category is sent exactly as selected; the hint entry asks for no models.
                param.put("CATEGORY",    select_category);
                // The same client id as the category request.
                param.put("CLIENTID", clientIdDb);

                System.out.println("param = " + param);

                return param;
            }
        };
        // Not cached, with the same 30 s timeout and single retry as the category request.
        request.setShouldCache(false);

        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }
    /**
     * Rounds to at most two decimals by formatting with DecimalFormat and then parsing the text
     * back. For example, 3.14159 becomes 3.14 and 2.5 stays 2.5. Formatting uses fixed US
     * symbols, so the text always has a dot as decimal separator and Double.valueOf can parse it.
     */
    double roundTwoDecimals(double val){
        double twoDigitFormat;
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 becomes 0.12 and 0.375 becomes 0.38,
        // and a whole number such as 1.0 formats as "1".
        DecimalFormat twoDforamt = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        twoDigitFormat = Double.valueOf(twoDforamt.format(val));

        return twoDigitFormat;
    }
}
