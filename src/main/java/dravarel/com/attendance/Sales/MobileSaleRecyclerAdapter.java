/*
 * Shows the mobile items of a sale as a list of rows and lets the user edit or remove each one.
 * Rows are bound from a static list shared with the rest of the sales form; tapping a row opens a
 * dialog prefilled from that entry, and confirming the dialog swaps the entry for a new object
 * with a recomputed amount. Each time the list size is queried, the form's empty-state views and
 * total label in BoseSalesForm are updated too. The IMEI fields can start a barcode scan once the
 * camera and storage permissions are granted.
 */
package dravarel.com.attendance.Sales;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;

import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The context must be an Activity, because the dialog's scan and permission code casts it to one.
 */
public class MobileSaleRecyclerAdapter extends RecyclerView.Adapter<MobileSaleRecyclerAdapter.MobileSaleRecyclerViewHolder> {
    /**
     * Static, so every adapter instance and other code share one list; each constructor call
     * points it at the list passed in.
     */
    public static ArrayList<MobileSaleDataObject> arrayList = new ArrayList<>();
    Context context;

    /**
     * These dialog views, the two suggestion lists and the typed values are fields set on each
     * call to mobilesalesDialog, so only the most recently opened dialog's views are held.
     */
    TextInputLayout seriesTextInputMobile,modelNoTextinputMobile;
    TextView doneTextviewMobile;
    AutoCompleteTextView seriesAutocompleteTextviewMobile, modelNoAutocompleteTextviewMobile;
    EditText imei1EdittextMobile, imei2EdittextMobile, serialNoEdittextMobile,
    pricePerUnitEdittextMobile;

    Dialog mobileSalesDailogBox;
    String seriesMobileString,modelNoMobileString,imei1MobileString,imei2MobileString,
            serialNoMobileString,pricePerUnitMobileString;

    ArrayList<String> seriesArrayMobileList = new ArrayList<>();
    String seriesSelectedMobile;
    ArrayList<String> modelNoMobileArrayList = new ArrayList<>();
    String modelSelectedMobile;
    /**
     * Set when a scan or the permission prompt is triggered from an IMEI field; nothing in this
     * adapter reads them back.
     */
    Boolean imei1Boolean = false,imei2Boolean = false;

    /**
     * Checked together by checkPermissions: if any one is missing, all missing ones are requested
     * in one system prompt.
     */
    String[] permissions = new String[]{
            WRITE_EXTERNAL_STORAGE,
            CAMERA,
            READ_EXTERNAL_STORAGE,
    };
    /**
     * Request code passed with the permission request; the Activity's permission result callback
     * receives it back.
     */
    public static final int MULTIPLE_PERMISSIONS = 99;
    /**
     * Besides storing the list, makes the form's detail section visible straight away;
     * getItemCount later hides it again if the list is empty.
     */
    public MobileSaleRecyclerAdapter(Context context, ArrayList<MobileSaleDataObject> arrayList){
        this.context = context;
        this.arrayList = arrayList;
        BoseSalesForm.salesDetailMainLayout.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public MobileSaleRecyclerAdapter.MobileSaleRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.mobile_sales_recyclerview_content,
                parent,
                false);
        return new MobileSaleRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MobileSaleRecyclerViewHolder holder, int position) {
        // Every row field is read from the shared list at this position; these getters must not
        // return null, since imei1.isEmpty() below would throw.
        String  series = arrayList.get(position).getSeries();
        String  modelNo = arrayList.get(position).getModelNumber();
        String  imei1 = arrayList.get(position).getImei1();
        String  imei2 = arrayList.get(position).getImei2();
        String  pricePerUnit = arrayList.get(position).getPrice();
        String  totalAmount = arrayList.get(position).getTotalAmount();

        holder.modelNoTextview.setText(modelNo);
        holder.seriesTextview.setText(series);
        // Each entry is shown as quantity 1 whatever the quantity-like value stored in the entry.
        holder.quantityTextview.setText("1");
        String imeiString = imei1 + " , " + imei2;
        holder.imeiTextview.setText(imeiString);
        // The amount strings are shown as stored, with a rupee sign and a space in front: a price
        // of "500" displays as "₹ 500".
        String finalPricePerUnit = "\u20B9 " + pricePerUnit;
        holder.priceTextview.setText(finalPricePerUnit);
        String finalTotalAmount = "\u20B9 " + totalAmount ;
        holder.amountTextview.setText(finalTotalAmount);
        // The IMEI line is hidden only when both IMEIs are empty; with one present it still shows,
        // for example "123 , " when only the first is set.
        if (imei1.isEmpty() && imei2.isEmpty()) {
            holder.imeiTextview.setVisibility(View.GONE);
        }
        // The position is captured when the row is bound, which is why removals below rebind the
        // rows that follow.
        holder.mainLayout.setOnClickListener(v -> mobilesalesDialog(position));
        holder.cancelImageview.setOnClickListener(v -> {
            // The row's current position is used, so a second tap before the rows are rebound
            // removes nothing more.
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            arrayList.remove(currentPosition);
            notifyItemRemoved(currentPosition);
            // Rebinding from the removed index onward refreshes the positions captured by the edit
            // listeners of the rows that moved up.
            notifyItemRangeChanged(currentPosition , getItemCount());
        });
    }

    /**
     * Reports the slot as changed rather than inserted, which matches its use in the dialog, where
     * the old entry is removed first so the list size stays the same.
     */
    public void addItemDataModel(int position, MobileSaleDataObject dataModel) {
        arrayList.add(position, dataModel);
        notifyItemChanged(position);
    }
    /**
     * Builds a new dialog on every call, fills it with the entry at listPosition, and on a valid
     * confirm writes a replacement entry back to that same index.
     */
    public void mobilesalesDialog(int listPosition) {
        mobileSalesDailogBox = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.mobile_sale_dialog, null);
        mobileSalesDailogBox.setContentView(dialogView);
        Window window = mobileSalesDailogBox.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag and, below, makes the dialog full width and centred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        mobileSalesDailogBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Taps outside do not close it, so entered values are kept until the user confirms or
        // backs out.
        mobileSalesDailogBox.setCanceledOnTouchOutside(false);
        mobileSalesDailogBox.show();
        seriesTextInputMobile = mobileSalesDailogBox.findViewById(R.id.mobile_sale_dialog_series_textinput);
        modelNoTextinputMobile = mobileSalesDailogBox.findViewById(R.id.mobile_sale_dialog_model_no_textinput);
        seriesAutocompleteTextviewMobile = mobileSalesDailogBox.findViewById(R.id.mobile_sale_dialog_series_autotrxtview);
        modelNoAutocompleteTextviewMobile = mobileSalesDailogBox.findViewById(R.id.mobile_sale_dialog_model_no_autotrxtview);
        imei1EdittextMobile = mobileSalesDailogBox.findViewById(R.id.mobile_sale_dialog_imei_1);
        imei2EdittextMobile = mobileSalesDailogBox.findViewById(R.id.mobile_sale_dialog_imei_2);
        serialNoEdittextMobile = mobileSalesDailogBox.findViewById(R.id.mobile_sale_dialog_serialNo);
        pricePerUnitEdittextMobile = mobileSalesDailogBox.findViewById(R.id.mobile_sale_dialog_per_unit_price);
        doneTextviewMobile = mobileSalesDailogBox.findViewById(R.id.mobile_sale_dialog_done_textview);

        // Fields are filled from the current entry, so reopening a row shows what was last
        // confirmed.
        String seriesDialog = arrayList.get(listPosition).getSeries();
        String modelNoDialog = arrayList.get(listPosition).getModelNumber();
        String imei1Dialog = arrayList.get(listPosition).getImei1();
        String imei2Dialog = arrayList.get(listPosition).getImei2();
        String serialNoDialog = arrayList.get(listPosition).getSerialNo();
        String priceDialog = arrayList.get(listPosition).getPrice();

        seriesAutocompleteTextviewMobile.setText(seriesDialog);
        modelNoAutocompleteTextviewMobile.setText(modelNoDialog);
        imei1EdittextMobile.setText(imei1Dialog);
        imei2EdittextMobile.setText(imei2Dialog);
        serialNoEdittextMobile.setText(serialNoDialog);
        pricePerUnitEdittextMobile.setText(priceDialog);

        // Suggestions come from seriesArrayMobileList as it stands when the dialog opens; changing
        // the list later does not update this adapter.
        ArrayAdapter<String> seriesArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, seriesArrayMobileList);
        seriesAutocompleteTextviewMobile.setAdapter(seriesArrayAdapter);
        seriesTextInputMobile.setOnClickListener(v -> seriesAutocompleteTextviewMobile.showDropDown());
        // Suggestions appear after one typed character, and a tap on the field or its layout opens
        // the full dropdown.
        seriesAutocompleteTextviewMobile.setThreshold(1);
        seriesAutocompleteTextviewMobile.setOnClickListener(v -> seriesAutocompleteTextviewMobile.showDropDown());
        // On a selection, the chosen text is also stored in seriesSelectedMobile.
        seriesAutocompleteTextviewMobile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                seriesSelectedMobile = seriesArrayMobileList.get(position);
                seriesAutocompleteTextviewMobile.setText(seriesSelectedMobile);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> modelNoMobileArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, modelNoMobileArrayList);
        modelNoAutocompleteTextviewMobile.setAdapter(modelNoMobileArrayAdapter);
        modelNoTextinputMobile.setOnClickListener(v -> modelNoAutocompleteTextviewMobile.showDropDown());
        modelNoAutocompleteTextviewMobile.setThreshold(1);
        modelNoAutocompleteTextviewMobile.setOnClickListener(v -> modelNoAutocompleteTextviewMobile.showDropDown());
        modelNoAutocompleteTextviewMobile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                modelSelectedMobile = modelNoMobileArrayList.get(position);
                modelNoAutocompleteTextviewMobile.setText(modelSelectedMobile);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //imei 1
        imei1EdittextMobile.setOnTouchListener((v, event) -> {
            // Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right,
            // bottom), so the layout must give this field a right drawable or the width lookup
            // throws.
            final int DRAWABLE_RIGHT = 2;
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // Only a touch released within the icon's width from the field's right edge counts
                // as a tap on the scan icon.
                if(event.getRawX() >= (imei1EdittextMobile.getRight() - imei1EdittextMobile.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    // When permissions are missing, checkPermissions has already shown the
                    // request, so the user must tap again after granting.
                    if (checkPermissions()) {
                        imei1Boolean = true;
                        // The scan result is delivered to the hosting Activity's onActivityResult,
                        // not to this adapter.
                        IntentIntegrator intentIntegrator = new IntentIntegrator((Activity) context);
                        intentIntegrator.initiateScan();
                    }
                    else {
                        imei2Boolean = true;
                        Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }

                    // Consuming the event keeps the icon tap from also moving the text cursor;
                    // other touches return false and edit normally.
                    return true;
                }
            }
            return false;
        });

        //imei 2
        imei2EdittextMobile.setOnTouchListener((v, event) -> {
            final int DRAWABLE_RIGHT = 2;
            if(event.getAction() == MotionEvent.ACTION_UP) {
                if(event.getRawX() >= (imei2EdittextMobile.getRight() - imei2EdittextMobile.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    // Same flow as the first IMEI field, but no flag is set here.
                    if (checkPermissions()) {
                        IntentIntegrator intentIntegrator = new IntentIntegrator((Activity) context);
                        intentIntegrator.initiateScan();
                    }
                    else {
                        Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
            }
            return false;
        });

        // Values are read when Done is tapped; series, model and both IMEIs are trimmed, but
        // serial number and price are taken as typed.
        doneTextviewMobile.setOnClickListener(v -> {
            seriesMobileString = seriesAutocompleteTextviewMobile.getText().toString().trim();
            modelNoMobileString = modelNoAutocompleteTextviewMobile.getText().toString().trim();
            imei1MobileString = imei1EdittextMobile.getText().toString().trim();
            imei2MobileString = imei2EdittextMobile.getText().toString().trim();
            serialNoMobileString = serialNoEdittextMobile.getText().toString();
            pricePerUnitMobileString = pricePerUnitEdittextMobile.getText().toString();

            // Checks run in order and only the first empty field is reported; the second IMEI is
            // not required.
            if (seriesMobileString.isEmpty()) {
                Toast.makeText(context, "Please fill series", Toast.LENGTH_SHORT).show();
            }
            else if (modelNoMobileString.isEmpty()) {
                Toast.makeText(context, "Please fill model no.", Toast.LENGTH_SHORT).show();
            }
            else if (imei1MobileString.isEmpty()) {
                Toast.makeText(context, "Please fill first imei", Toast.LENGTH_SHORT).show();
            }
            else if (serialNoMobileString.isEmpty()) {
                Toast.makeText(context, "Please fill quantity", Toast.LENGTH_SHORT).show();
            }
            else if (pricePerUnitMobileString.isEmpty()) {
                Toast.makeText(context, "Please fill price", Toast.LENGTH_SHORT).show();
            }
            else {
                // Both price and serial-number text must parse as numbers here, since
                // Double.parseDouble throws otherwise.
                double pricePerUnitValue = Double.parseDouble(pricePerUnitMobileString);
                double quantityValue = Double.parseDouble(serialNoMobileString);
                // The amount is price times the serial-number value, written as a double string:
                // "250.5" and "2" give "501.0", which getItemCount later sums.
                String result = String.valueOf(pricePerUnitValue * quantityValue);
                MobileSaleDataObject mobileSaleDataObject = new MobileSaleDataObject(imei1MobileString,imei2MobileString,
                        seriesMobileString,modelNoMobileString,serialNoMobileString,
                        pricePerUnitMobileString,result);
                // Remove and re-add at the same index so the edited entry keeps its place in the
                // list.
                arrayList.remove(listPosition);
                addItemDataModel(listPosition , mobileSaleDataObject);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides the keyboard before dismissing so it does not stay open over the form.
                imm.hideSoftInputFromWindow(seriesAutocompleteTextviewMobile.getWindowToken(), 0);
                mobileSalesDailogBox.dismiss();
            }
        });
    }
    @Override
    public int getItemCount() {
        // Besides giving the count, this updates the form on every call: an empty list hides the
        // details, shows the add prompt and resets the total to "₹ 0.00".
        if (arrayList.size()==0) {
            BoseSalesForm.salesDetailMainLayout.setVisibility(View.GONE);
            BoseSalesForm.addSalesTextview.setVisibility(View.VISIBLE);
            BoseSalesForm.totalamountTextview.setText("₹ 0.00");
        } else {
            BoseSalesForm.salesDetailMainLayout.setVisibility(View.VISIBLE);
            BoseSalesForm.addSalesTextview.setVisibility(View.GONE);
            // Each stored total is parsed as a double and summed, so every entry's total amount
            // must be numeric text.
            double total = 0;
            for (int i = 0; i < arrayList.size(); i++) {
                total = total + Double.parseDouble(arrayList.get(i).getTotalAmount());
                // The label is rewritten on every pass of the loop, so only the running total
                // after the last row remains, with two decimals: totals 500.0 and 250.5
                // give "₹ 750.50".
                String finalTotalAmountText = String.format("₹ %.2f", total);
                BoseSalesForm.totalamountTextview.setText(finalTotalAmountText);
            }
        }
        // RecyclerView calls this often, so the form labels are refreshed after each add, remove
        // or rebind.
        return arrayList.size();
    }

    /**
     * Static, so it holds only the row's views; click handling is set up in onBindViewHolder.
     */
    public static class MobileSaleRecyclerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TextView seriesTextview, modelNoTextview, imeiTextview, quantityTextview, priceTextview, amountTextview;
        ImageView cancelImageview;
        public MobileSaleRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mobile_sales_recycler_content_main_layout);
            seriesTextview = itemView.findViewById(R.id.mobile_sales_recycler_content_series_textview);
            modelNoTextview = itemView.findViewById(R.id.mobile_sales_recycler_content_model_number_textview);
            imeiTextview = itemView.findViewById(R.id.mobile_sales_recycler_content_imei_textview);
            quantityTextview = itemView.findViewById(R.id.mobile_sales_recycler_content_quantity_textview);
            priceTextview = itemView.findViewById(R.id.mobile_sales_recycler_content_price_textview);
            amountTextview = itemView.findViewById(R.id.mobile_sales_recycler_content_total_amount_textview);
            cancelImageview = itemView.findViewById(R.id.mobile_sales_recycler_content_cancel_imageview);
        }
    }
    /**
     * Returns true only when every permission in the array is granted; otherwise it requests the
     * missing ones and returns false without waiting for the answer.
     */
    private  boolean checkPermissions() {
        try {
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissions) {
                int result = ContextCompat.checkSelfPermission(context, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            // The request is asynchronous, so false here means "asked", not "denied".
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions((Activity) context,listPermissionsNeeded.toArray(new String[0]),
                        MULTIPLE_PERMISSIONS );
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when a check or the request throws, in which case the exception is printed
        // and the scan goes ahead.
        return true;
    }

}
