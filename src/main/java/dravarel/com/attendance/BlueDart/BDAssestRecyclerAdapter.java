/*
 * Lists asset items and lets the user confirm receipt of each. Binding shows name and date and
 * stores the serial number as the received text view's id; a tap there, with the checkbox ticked,
 * calls assetAcceptVolly, which posts the stored login ids plus that serial. The response is saved
 * in a field and parsed by AssestSaveAsync, which removes the row when MSG is Success.
 * removePosition, assetSaveResponseFromVolly and progressDialog hold the latest request's state,
 * shared between these steps.
 */
package dravarel.com.attendance.BlueDart;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BDAssestRecyclerAdapter extends RecyclerView.Adapter<BDAssestRecyclerAdapter.BDAssestRecyclerViewHolder>{
    Context context;
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    String empIdDb,clientIdDb;
    /**
     * Set by assetAcceptVolly and read in AssestSaveAsync.onPostExecute to choose the row to
     * remove.
     */
    int removePosition;

    ArrayList<BlueDartAssestDataObject> arrayList;
    ProgressDialog progressDialog;
    public BDAssestRecyclerAdapter(Context mContext, ArrayList<BlueDartAssestDataObject> myList) {
        context=mContext;
        arrayList=myList;
        // The ids are read only when UserLogin data exists; otherwise empIdDb and clientIdDb stay
        // null and go into the params map as null.
        if (db.data_exists("UserLogin")) {
            loginData=loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb=loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
            System.out.println("XXXX emp id = " + empIdDb);

        }

    }

    @Override
    public BDAssestRecyclerAdapter.BDAssestRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.bluedart_assests_recycler_content,parent,false);
        BDAssestRecyclerAdapter.BDAssestRecyclerViewHolder bdAssestRecyclerViewHolder=new BDAssestRecyclerAdapter.BDAssestRecyclerViewHolder(view);
        return bdAssestRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final BDAssestRecyclerAdapter.BDAssestRecyclerViewHolder holder, final int position) {
        holder.materialName.setText(""+arrayList.get(position).getmName());
        holder.materialIssueDate.setText(""+arrayList.get(position).getmDate());

        // the view id carries the item's serial number for the save request
        holder.materialReceivedTextview.setId(Integer.parseInt(arrayList.get(position).getSrNo()));
        // The position captured here is the bind-time one; after a removal, the range change
        // notification rebinds later rows so their listeners get updated positions.
        holder.materialReceivedTextview.setOnClickListener(v->{
            if (!holder.licenceAcceptCheckBox.isChecked()) {
                Toast.makeText(context, "Please accept the terms and condition", Toast.LENGTH_SHORT).show();
            }
            else{
                // The serial number round-trips through the view id as an int: a serial of 0042
                // becomes id 42 and is sent as 42, and a non-numeric serial makes Integer.parseInt
                // throw during binding.
                assetAcceptVolly(String.valueOf(holder.materialReceivedTextview.getId()),"Y",position);
            }

        });
    }



    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class BDAssestRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView materialName,materialIssueDate,materialReceivedTextview;
        CheckBox licenceAcceptCheckBox;
        public BDAssestRecyclerViewHolder(View itemView) {
            super(itemView);
            materialName = (TextView) itemView.findViewById(R.id.bluedart_assest_material_name_textview);
            materialIssueDate = (TextView) itemView.findViewById(R.id.bluedart_assest_material_date_textview);
            licenceAcceptCheckBox=(CheckBox)itemView.findViewById(R.id.bluedart_assest_checkbox);
            materialReceivedTextview=(TextView)itemView.findViewById(R.id.bluedart_assest_material_received_textview);
        }
    }
    /**
     * Returning the position makes each row its own view type, so a holder is reused only for the
     * same position; onCreateViewHolder ignores the type and inflates one layout.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    String assetSaveUrl,assetSaveResponseFromVolly;
    public void assetAcceptVolly(final String srNo, final String accept, int removePosition) {
        progressDialog = ProgressDialog.show(context,"", "Please Wait...");

        // A new queue is made for each call and stopped in both callbacks once its single request
        // finishes.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.getCache().clear();
        this.removePosition=removePosition;
        assetSaveUrl = hostFile.assestSaveBlueDart();
        System.out.println("Url monthly= " + assetSaveUrl);
        StringRequest request = new StringRequest(Request.Method.POST, assetSaveUrl,
                response -> {
                    queue.stop();
                    assetSaveResponseFromVolly = response;
                    System.out.println("XXX response = " + response);
                    new AssestSaveAsync().execute();
                },
                error -> {
                    queue.stop();
                    progressDialog.dismiss();
                    // NoConnectionError is a subclass of NetworkError in Volley, so it is tested
                    // first to get its own message; error types matched by none of these branches
                    // show no toast.
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        Toast.makeText(context, context.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        Toast.makeText(context, "No Connection", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        Toast.makeText(context, "Auth failure", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        Toast.makeText(context, "Time out", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        Toast.makeText(context, "Parse error", Toast.LENGTH_SHORT).show();
                    }
                })
        {
            // Read when Volley encodes the body; the click handler passes Y for accept and the
            // serial number taken from the view id.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<>();
                params.put("EMPID",empIdDb);
                params.put("CLIENTID",clientIdDb);
                params.put("ACCEPT",accept);
                params.put("SRNO",srNo);
                System.out.println("param weekly= "+params);
                return params;
            }
        };
        request.setShouldCache(false);
        // Each attempt times out after 30 seconds and one retry is allowed; with a backoff
        // multiplier of 1 Volley doubles the timeout, so the retry waits up to 60 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(30),
                1,
                1f));
        queue.add(request);
    }
    /**
     * Parses the saved response off the main thread, then dismisses the dialog and updates the
     * list on the main thread in onPostExecute.
     */
    public class AssestSaveAsync extends AsyncTask<Void, Void, Void> {
        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject json = new JSONObject(assetSaveResponseFromVolly);
                // If the response is not JSON or lacks MSG, the exception is caught and status
                // stays null, which leads to the error toast.
                status = json.getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The constant comes first, so a null status is simply unequal; the match ignores
            // case, so SUCCESS also counts.
            if("Success".equalsIgnoreCase(status)){
                arrayList.remove(removePosition);
                notifyItemRemoved(removePosition);
                // Rows from the removed position onward are rebound so the positions captured by
                // their click listeners match the shortened list.
                notifyItemRangeChanged(removePosition, getItemCount());
            }
            else{
                Toast.makeText(context, "Sorry.Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
