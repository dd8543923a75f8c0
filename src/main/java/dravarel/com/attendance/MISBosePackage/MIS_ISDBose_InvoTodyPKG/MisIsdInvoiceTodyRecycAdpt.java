/*
 * Binds the day's invoice rows to list items and lets the user return an item from a row. A row's
 * return link asks for confirmation, then returnItemVolly posts the row's serial number and
 * quantity along with the employee and client IDs read in the constructor. The response is kept in
 * a field, and ReturnQtyAsync reads its MSG value in the background. On success it clears the list
 * and finishes the hosting activity; otherwise it shows a toast. The progress dialog field is
 * opened by the request and closed either by the error listener or by ReturnQtyAsync.
 */
package dravarel.com.attendance.MISBosePackage.MIS_ISDBose_InvoTodyPKG;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MisIsdInvoiceTodyRecycAdpt extends RecyclerView.Adapter<MisIsdInvoiceTodyRecycAdpt.MisIsdInvoiceTodayRecyclerViewHolder> {

    Context context;
    /**
     * Held by reference, not copied, so clearing it here also empties the list the fragment fills.
     */
    ArrayList<LIstMisInvoiceDataObject> arrayList;

    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    String empIdDb;
    String clientIdDb;
    ProgressDialog progressDialog;
    String returnItemUrl;
    String returnItemResponseFromVolly;

    public MisIsdInvoiceTodyRecycAdpt(Context context, ArrayList<LIstMisInvoiceDataObject> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        // Same lookup as in the fragment: the IDs come from the "UserLogin" record when it exists
        // and otherwise stay null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
    }

    @NonNull
    @Override
    public MisIsdInvoiceTodayRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout, so viewType is not used.
        View rootView = LayoutInflater.from(context).inflate(R.layout.mis_isd_bose_invoice_today_recycler_content, parent, false);
        return new MisIsdInvoiceTodayRecyclerViewHolder(rootView);
    }

    /**
     * For each row, fills in the invoice number, the item count and the price, prefixed with the
     * Indian rupee sign; the three optional fields are hidden when empty.
     */
    @Override
    public void onBindViewHolder(@NonNull MisIsdInvoiceTodyRecycAdpt.MisIsdInvoiceTodayRecyclerViewHolder holder, final int position) {

        // The item count comes from getItems, not getQuantity; the quantity is used only as the
        // return amount.
        holder.invoiceTextview.setText("Invoice No : " + arrayList.get(position).getInvoiceNumber());
        holder.quantityTextview.setText(arrayList.get(position).getItems() + " items");
        holder.totalPriceTextview.setText("\u20B9 " + arrayList.get(position).getPrice());
        final String customerNumber = arrayList.get(position).getCustomerNumber();
        final String customerName = arrayList.get(position).getCustomerName();
        final String productName = arrayList.get(position).getProductName();

        // Visibility is set in both branches because holders are reused, so a field hidden for one
        // invoice must be shown again when the holder is bound to another. The values must be
        // non-null, since isEmpty on null throws.
        if (customerNumber.isEmpty()) {
            holder.customerContactTextview.setVisibility(View.GONE);
        } else {
            holder.customerContactTextview.setVisibility(View.VISIBLE);
            holder.customerContactTextview.setText("Contact : " + customerNumber);
        }

        if (customerName.isEmpty()) {
            holder.customerNameTextview.setVisibility(View.GONE);
        } else {
            holder.customerNameTextview.setVisibility(View.VISIBLE);
            holder.customerNameTextview.setText("Customer Name : " + customerName);
        }

        if (productName.isEmpty()) {
            holder.productNameTextview.setVisibility(View.GONE);
        } else {
            holder.productNameTextview.setVisibility(View.VISIBLE);
            holder.productNameTextview.setText("Product : " + productName);
        }

        // On confirmation, reads the serial number and quantity of the row at the position
        // captured when the row was bound, and sends that row's quantity as the amount to return.
        holder.returnTextview.setOnClickListener(v -> {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(context);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle("Return Invoice")
                    .setMessage("Are you sure you want to return this item?")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        returnItemVolly(arrayList.get(position).getSrNo(), arrayList.get(position).getQuantity());
                    })
                    .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss())
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so it reads zero as soon as a successful return clears it.
        return arrayList.size();
    }

    /**
     * Reads the MSG value from the stored response off the main thread. status stays null when the
     * body is not JSON or has no MSG key, and that case falls through to the failure toast.
     */
    public class ReturnQtyAsync extends AsyncTask<Void, Void, Void> {

        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                JSONObject jsonObject = new JSONObject(returnItemResponseFromVolly);
                status = jsonObject.getString("MSG");
            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // Only "Success" (in any case) counts. The context is then cast to Activity and
            // finished, so the adapter must be built with an Activity context or the cast throws
            // ClassCastException.
            if ("Success".equalsIgnoreCase(status)) {
                Toast.makeText(context, "Product sucessfully returned ", Toast.LENGTH_SHORT).show();
                arrayList.clear();
                Activity activity = (Activity) context;
                activity.finish();
            } else {
                Toast.makeText(context, "Something went wrong.Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a blocking progress dialog and a fresh request queue for a single POST of the return;
     * srNo and qtyReturn become the SRNO and RETURNQTY form fields.
     */
    public void returnItemVolly(final String srNo, final String qtyReturn) {
        progressDialog = ProgressDialog.show(context, "", "Please Wait...");
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.getCache().clear();


        returnItemUrl = hostFile.returnQty();
        System.out.println("Url = " + returnItemUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, returnItemUrl, response -> {
            // Stops the queue after its only response and hands parsing to ReturnQtyAsync, which
            // also closes the dialog.
            queue.stop();
            returnItemResponseFromVolly = response;
            System.out.println("XXX response = " + response);

            ReturnQtyAsync returnQtyAsync = new ReturnQtyAsync();
            returnQtyAsync.execute();
        }
                , error -> {
            queue.stop();
            progressDialog.dismiss();
            // As in the fragment, NoConnectionError is tested before NetworkError because it is a
            // subclass of it. An error of none of these types closes the dialog with no toast.
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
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
                param.put("EMPID", empIdDb);
                param.put("CLIENTID", clientIdDb);
                param.put("SRNO", srNo);
                param.put("RETURNQTY", qtyReturn);

                System.out.println("param monthly= " + param);
                return param;
            }
        };
        stringRequest.setShouldCache(false);
        // 30 seconds and no retry: a resent return could return the quantity twice.
        stringRequest.setRetryPolicy(new
                DefaultRetryPolicy(30000,
                0,
                1f));
        queue.add(stringRequest);
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets text and
     * visibility.
     */
    public static class MisIsdInvoiceTodayRecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;
        TextView invoiceTextview;
        TextView quantityTextview;
        TextView totalPriceTextview;
        TextView customerNameTextview, customerContactTextview, productNameTextview, returnTextview;

        public MisIsdInvoiceTodayRecyclerViewHolder(View v) {
            super(v);

            mainLayout = v.findViewById(R.id.mis_isd_today_recycler_main_layout);
            invoiceTextview = v.findViewById(R.id.mis_isd_today_invoice_textview);
            quantityTextview = v.findViewById(R.id.mis_isd_today_quantity_textview);
            totalPriceTextview = v.findViewById(R.id.mis_isd_today_price_textview);
            customerNameTextview = v.findViewById(R.id.mis_isd_today_customer_name_textview);
            customerContactTextview = v.findViewById(R.id.mis_isd_today_customer_contact_textview);
            productNameTextview = v.findViewById(R.id.mis_isd_today_model_name_textview);
            returnTextview = v.findViewById(R.id.mis_isd_today_return_textview);
        }
    }
}
