/*
 * Lists model numbers with their quantities. Tapping a row opens a dialog that asks the server for
 * that model's unsold IMEI records and shows them. Login ids are read once in the constructor and
 * sent with every request. notificationDialog opens the dialog and keeps its RecyclerView,
 * purchaseModelVolly posts the request, and PurchaseModelAsync parses the body before binding a
 * PurchaseDialogPIMRecyclerAdapter over the shared imeiList. The steps must run in that order,
 * because each one reads fields set by the one before it.
 */
package dravarel.com.attendance.MobilePurchasePackage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobilePurchaseRecyclerAdpater extends RecyclerView.Adapter<MobilePurchaseRecyclerAdpater.MobilePurchaseRecyclerViewHolder> {
    /**
     * Rows shown by this adapter, held by reference. Changes made by the caller need an adapter
     * notification.
     */
    ArrayList<MobilePIMPurchaseQtyListDataObject> modelList;
    Context context;
    /**
     * Request parameters taken from the login record. They remain null when no login row exists.
     */
    String clientIdDb, empIdDb, dealeridParam;


    PurchaseDialogPIMRecyclerAdapter adapter1;
    StaggeredGridLayoutManager layoutManager1;
    RecyclerView recyclerView1;
    Dialog notificationDialogBox;
    /**
     * One list reused for every dialog. It is cleared before each request, filled by the parser
     * and displayed by the dialog adapter.
     */
    ArrayList<PurchaseDialogIMEIDataObject> imeiList = new ArrayList<>();

    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    HostFile hostFile = new HostFile();
    ProgressDialog progressDialog;
    /**
     * The endpoint URL, and the response body that is passed from the Volley listener to the
     * parser.
     */
    String psr_IMEIUrl, psr_IMEIResponseFromVolly;


    public MobilePurchaseRecyclerAdpater(Context context, ArrayList<MobilePIMPurchaseQtyListDataObject> modelList) {
        this.context = context;
        this.modelList = modelList;
        // Ids are loaded only when a login row exists, using mapper entry "1". Otherwise all three
        // ids are sent as null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            dealeridParam = loginData.dealer_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
    }

    @NonNull
    @Override
    public MobilePurchaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.disfis_purchase_recycler_content, viewGroup, false);
        return new MobilePurchaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MobilePurchaseRecyclerViewHolder mobilePurchaseRecyclerViewHolder, int i) {
        // If a getter returns null, the isEmpty call throws and the exception is only logged. The
        // tap handler is attached regardless.
        try {
            String qtyValue = modelList.get(i).getQty();
            String modelNo = modelList.get(i).getModelNo();

            // The name view is always hidden.
            mobilePurchaseRecyclerViewHolder.modelName.setVisibility(View.GONE);
            // An empty value is skipped rather than written, so a recycled row can keep the
            // previous item's text.
            if (!qtyValue.isEmpty()) {
                mobilePurchaseRecyclerViewHolder.modelQty.setText(qtyValue);
            }
            if (!modelNo.isEmpty()) {
                mobilePurchaseRecyclerViewHolder.modelNo.setText(modelNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The captured binding position selects the model whose number is sent as the modelName
        // parameter.
        mobilePurchaseRecyclerViewHolder.modelLayout.setOnClickListener(view -> {
            System.out.println("modelList" + modelList.size());
            System.out.println("modelListposition" + i);

            System.out.println("xxxxxxxxx  Hlo");
            if (i != -1) {
                String modelId = String.valueOf(modelList.get(i).getModelNo());
                System.out.println("xxxxxxxxxmodelId" + modelId);
                notificationDialog(context, modelId);
            }

        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public static class MobilePurchaseRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView modelName, modelQty, modelNo;
        LinearLayout modelLayout;

        public MobilePurchaseRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            modelName = itemView.findViewById(R.id.purchase_model_id);
            modelQty = itemView.findViewById(R.id.purchase_model_count_id);
            modelNo = itemView.findViewById(R.id.purchase_model_no_id);
            modelLayout = itemView.findViewById(R.id.purchase_model_layout_id);
        }
    }


    /**
     * The dialog is shown before the request starts. recyclerView1 is found here because
     * onPostExecute sets its adapter when the reply comes back.
     */
    public void notificationDialog(Context context, String modelId) {
        notificationDialogBox = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.difispurchase_dialog_box, null);
        notificationDialogBox.setContentView(view);
        Window window = notificationDialogBox.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Removes only the blur-behind bit and leaves the other window flags as they are.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Full width and content height. A tap outside dismisses the dialog but does not stop the
        // request.
        notificationDialogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        notificationDialogBox.setCanceledOnTouchOutside(true);
        notificationDialogBox.show();

        recyclerView1 = notificationDialogBox.findViewById(R.id.purchase_dialog_recycler_view_id);
        purchaseModelVolly(modelId);
    }

    /**
     * Posts the ids, the model number and sold=N to the IMEI list endpoint. A progress dialog
     * stays up until the reply has been parsed or an error arrives.
     */
    public void purchaseModelVolly(String modelNoparam) {
        progressDialog = ProgressDialog.show(context, "", "Please Wait...");
        // A queue is created for this request only, and it is stopped in both the success and the
        // error listener.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.getCache().clear();
        // Cleared so the dialog shows only the model that was just tapped.
        imeiList.clear();

        psr_IMEIUrl = hostFile.listPIMModelIMEI();
        System.out.println("Url " + psr_IMEIUrl);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, psr_IMEIUrl, response -> {
            requestQueue.stop();
            psr_IMEIResponseFromVolly = response;
            System.out.println("XXX response = " + response);
            // The body is parsed in a background task. The progress dialog is dismissed in its
            // onPostExecute.
            new PurchaseModelAsync().execute();
        }, error -> {
            requestQueue.stop();
            progressDialog.dismiss();
            // NoConnectionError is tested before NetworkError because Volley makes it a subclass
            // of NetworkError. Errors that match no branch dismiss the progress dialog silently.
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
                params.put("clientId", clientIdDb);
                params.put("empId", empIdDb);
                params.put("dealerId", dealeridParam);
                params.put("modelName", modelNoparam);

                // Sends "N" for sold. This is the one request parameter the outward adapter does
                // not send.
                params.put("sold", "N");
                System.out.println("param" + params);
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        // Allows 30000 ms for the first attempt, with Volley's default retries and backoff. Each
        // retry waits longer than the one before.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the stored reply on a background thread. On the main thread it dismisses the progress
     * dialog and either binds the rows or shows a retry toast.
     */
    public class PurchaseModelAsync extends AsyncTask<Void, Void, Void> {
        String status, modelName, imei1, imei2;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A body that is not a JSON object leaves status null. A failure in the middle of
                // the array keeps the rows parsed so far.
                JSONObject jsonObject = new JSONObject(psr_IMEIResponseFromVolly);
                status = jsonObject.getString("status");
                // The list is filled only when status is "Y", ignoring case. The listPIMModelIMEI
                // array is read only in that case.
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("listPIMModelIMEI");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jObject = jsonArray.getJSONObject(i);

                        // org.json's getString throws when a key is missing, which ends the loop
                        // at that element.
                        modelName = jObject.getString("modelName");
                        imei1 = jObject.getString("imei1");
                        imei2 = jObject.getString("imei2");
                        imeiList.add(new PurchaseDialogIMEIDataObject(
                                modelName, imei1, imei2, ""));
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
            // status stays null when the response could not be parsed
            if ("Y".equalsIgnoreCase(status)) {
                // A single vertical column. A new adapter over imeiList replaces any earlier one
                // on each successful reply.
                layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                recyclerView1.setLayoutManager(layoutManager1);
                adapter1 = new PurchaseDialogPIMRecyclerAdapter(context, imeiList);
                recyclerView1.setAdapter(adapter1);
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "oops!!.Try again after sometime", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
