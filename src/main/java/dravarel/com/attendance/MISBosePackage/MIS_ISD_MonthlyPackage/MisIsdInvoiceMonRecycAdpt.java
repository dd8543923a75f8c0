/*
 * Shows one card per monthly invoice record and lets the user return an item from a card. The
 * constructor reads the employee and client ids from the stored login row, and every return
 * request sends them. A tap on a card's return label opens a confirmation dialog. Confirming calls
 * returnItemVolly, which posts the row's serial number and quantity and keeps the raw reply in a
 * field. ReturnQtyAsync then reads "MSG" from that reply and, on "Success", clears the list and
 * finishes the hosting Activity. The progress dialog opened for the request is closed either by
 * the Volley error listener or by onPostExecute.
 */
package dravarel.com.attendance.MISBosePackage.MIS_ISD_MonthlyPackage;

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

public class MisIsdInvoiceMonRecycAdpt extends RecyclerView.Adapter<MisIsdInvoiceMonRecycAdpt.MisIsdInvoiceMonthlyRecyclerViewHolder> {


    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData=new LoginData();
    LoginDataMapper loginDataMapper=new LoginDataMapper();

    /**
     * Used to inflate rows, build dialogs and show toasts, and cast to Activity after a successful
     * return, so it has to be an Activity context.
     */
    Context context;
    /**
     * The caller's list itself, not a copy; a successful return clears it in place.
     */
    ArrayList<ListMisMonthlyDataObject> arrayList;
    /**
     * Both ids stay null unless a "UserLogin" row exists when the adapter is built.
     */
    String empIdDb;
    String clientIdDb;
    String returnItemUrl;
    /**
     * Carries the Volley reply to ReturnQtyAsync, which parses it off the main thread.
     */
    String returnItemResponseFromVolly;
    /**
     * Created in returnItemVolly and dismissed by whichever path ends the request: the error
     * listener, or onPostExecute after a reply.
     */
    ProgressDialog progressDialog;


    public MisIsdInvoiceMonRecycAdpt(Context context, ArrayList<ListMisMonthlyDataObject> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        if (db.data_exists("UserLogin")) {
            // Reads the login row keyed "1", so the ids come from that single stored login.
            loginData= loginDataMapper.getInfo("1");
            empIdDb=loginData.user_id;
            clientIdDb=loginData.client_id;
            System.out.println("XXXX emp id = "+ empIdDb);
        }


    }

    @NonNull
    @Override
    public MisIsdInvoiceMonthlyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.mis_isd_bose_invoice_monthly_recycler_content,parent,false);
        return new MisIsdInvoiceMonthlyRecyclerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MisIsdInvoiceMonthlyRecyclerViewHolder holder, int position) {
        holder.invoiceTextview.setText("Invoice No : "+arrayList.get(position).getInvoiceNumber());
        holder.quantityTextview.setText(arrayList.get(position).getItems()+" items");
        // Prefixes the price with the rupee sign.
        holder.totalPriceTextview.setText("\u20b9 "+arrayList.get(position).getPrice());

        String customerNumber=arrayList.get(position).getCustomerNumber();
        String customerName=arrayList.get(position).getCustomerName();
        String productName=arrayList.get(position).getProductName();
        String createdOn=arrayList.get(position).getCreatedOn();

        // Each optional field sets GONE or VISIBLE in both branches because holders are recycled,
        // so a row hidden for one record must be shown again for the next.
        if (createdOn.isEmpty()){
            holder.createDate.setVisibility(View.GONE);

        }else {
            holder.createDate.setVisibility(View.VISIBLE);
            holder.createDate.setText(createdOn);

        }

        if (customerNumber.isEmpty()){
            holder.customerContactTextview.setVisibility(View.GONE);

        }else {
            holder.customerContactTextview.setVisibility(View.VISIBLE);
            holder.customerContactTextview.setText("Contact : "+customerNumber);

        }

        if (customerName.isEmpty()){
            holder.customerNameTextview.setVisibility(View.GONE);

        }else {
            holder.customerNameTextview.setVisibility(View.VISIBLE);
            holder.customerNameTextview.setText("Customer Name : "+customerName);

        }

        if (productName.isEmpty()){
            holder.productNameTextview.setVisibility(View.GONE);

        }else {
            holder.productNameTextview.setVisibility(View.VISIBLE);

            holder.productNameTextview.setText("Product : "+productName);
        }

        // The return action is hidden when the client id is "194" and shown for any other client;
        // both branches are set for the same recycling reason.
        if (clientIdDb.equalsIgnoreCase("194")) {
            holder.returnTextview.setVisibility(View.GONE);
        }else {
            holder.returnTextview.setVisibility(View.VISIBLE);
        }

        // Nothing is posted on the first tap; the request goes out only from the dialog's positive
        // button.
        holder.returnTextview.setOnClickListener(view -> {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(context);

            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle("Return Invoice")
                    .setMessage("Are you sure you want to return this item?")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                        // Sends this row's SrNo and getQuantity() as the amount to return, not the
                        // getItems() value shown in the quantity label.
                        returnItemVolly(arrayList.get(position).getSrNo() ,arrayList.get(position).getQuantity() );

                    })
                    .setNegativeButton(android.R.string.no, (dialog, which) -> {

                        dialog.dismiss();

                    })
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
        });
        // Returning false leaves the long press unconsumed.
        holder.returnTextview.setOnLongClickListener(view -> {
            return false;
        });

    }

    @Override
    public int getItemCount() {
        // After a successful return the list is cleared, so the count drops to zero before the
        // Activity finishes.
        return arrayList.size();
    }

    /**
     * Looks up the views of one card once so that binding only sets text and visibility.
     */
    public static class MisIsdInvoiceMonthlyRecyclerViewHolder extends RecyclerView.ViewHolder{
        LinearLayout mainLayout;
        TextView invoiceTextview, quantityTextview, totalPriceTextview,createDate,customerNameTextview,customerContactTextview,productNameTextview,returnTextview;

        public MisIsdInvoiceMonthlyRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            mainLayout=itemView.findViewById(R.id.mis_isd_monthly_recycler_main_layout);
            invoiceTextview=itemView.findViewById(R.id.mis_isd_monthly_invoice_number_textview);
            quantityTextview=itemView.findViewById(R.id.mis_isd_monthly_quantity_textview);
            totalPriceTextview=itemView.findViewById(R.id.mis_isd_monthly_monthly_total_price_number_textview);
            createDate=itemView.findViewById(R.id.mis_isd_monthly_monthly_total_date_textview);
            customerNameTextview=itemView.findViewById(R.id.mis_isd_today_customer_name_textview);
            customerContactTextview=itemView.findViewById(R.id.mis_isd_today_customer_contact_textview);
            productNameTextview=itemView.findViewById(R.id.mis_isd_today_model_name_textview);
            returnTextview=itemView.findViewById(R.id.mis_isd_monthly_return_textview);


        }
    }

    /**
     * Posts one return as form fields and blocks the screen with a progress dialog until a reply
     * or an error arrives.
     */
    public void returnItemVolly(String srNo , String qtyReturn ) {



        progressDialog = ProgressDialog.show(context, "", "Please Wait...");
        // A new queue is built for each call and stopped in both listeners, so it serves exactly
        // this one request.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.getCache().clear();
        returnItemUrl = hostFile.returnQty();

        System.out.println("Url = " + returnItemUrl);
        // On success the dialog stays open; ReturnQtyAsync dismisses it after parsing, so the user
        // cannot act before the result is known.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, returnItemUrl, response -> {
            requestQueue.stop();
            returnItemResponseFromVolly = response;
            System.out.println("XXX response = " + response);
            new ReturnQtyAsync().execute();


        }, error -> {
            requestQueue.stop();
            progressDialog.dismiss();
            //If error occurs
            //Display toast according to the error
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


                System.out.println("param monthly= "+param);

                return param;
            }
        };
        //Do not cache the response
        stringRequest.setShouldCache(false);
        //No retry: a resent return could return the quantity twice
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Add the string request to request queue
        requestQueue.add(stringRequest);


    }

    /**
     * Parses the reply held in returnItemResponseFromVolly and reports the outcome.
     */
    public class ReturnQtyAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null when the reply is not JSON or has no "MSG", which sends onPostExecute to the
         * failure branch.
         */
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected Void doInBackground(Void... params) {
            try {


                // Any parse error is caught and only printed, leaving status unset.
                JSONObject jb = new JSONObject(returnItemResponseFromVolly);
                status = jb.getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            progressDialog.dismiss();

            // The constant comes first so a null status is simply unequal; a reply
            // {"MSG":"success"} still matches because case is ignored.
            if ("Success".equalsIgnoreCase(status)) {
                Toast.makeText(context, "Product sucessfully returned ", Toast.LENGTH_SHORT).show();
                arrayList.clear();
                // Finishing the hosting Activity leaves this screen after the return; the cast
                // fails if the context is not an Activity.
                Activity activity=(Activity)context;
                activity.finish();

            } else {
                Toast.makeText(context, "Something went wrong.Please try again later.", Toast.LENGTH_SHORT).show();

            }

        }
    }
}
