/*
 * The activity sends each finished swipe to removeItem, which passes the row's employee id, serial
 * number and "Y" or "N" status to travelApprovalVolly. That method sends a GET whose response is
 * placed in responseFromVollyTravelApprove and then read by TravelApproveScreen3Async. On an MSG
 * of "Success" the row is found by object and taken out of the shared list; any other answer or a
 * network error calls notifyDataSetChanged so the swiped row is redrawn in place. The client id
 * used in the URL is read from the local login store in the constructor.
 */
package dravarel.com.attendance.TravelApprovalChargeDetailsScreen;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Adapter for the travel charge rows. A swipe sends the approve or reject status to the server
 * and the row goes once the server accepts it.
 */
public class TravelDetailChargeDetailAdapter extends RecyclerView.Adapter<TravelDetailChargeDetailAdapter.TravelDetailChargeDetailViewHolder> {

    Context context;
    ArrayList<TravelDetailsChargeDataObject> arrayList;
    /**
     * Each new view holder assigns these static fields, so they refer to the buttons of the row
     * inflated most recently.
     */
    public static Button approveButton;
    public static Button notapproveButton;

    //Volly
    ProgressDialog serverProgressDialog;
    /**
     * The response is set in onResponse just before the task that reads it is started.
     */
    String urlTravelApproval,responseFromVollyTravelApprove;
    HostFile hostFile = new HostFile();

    //Sesion variable
    String empIdDb,clientId;

    //Database and usertable initialize
    Database db;
    UserTable userTable;
    LoginData loginData;
    LoginDataMapper loginDataMapper;


    /**
     * Looks up the row views once per holder so that binding does not search the layout again.
     */
    public static class TravelDetailChargeDetailViewHolder extends RecyclerView.ViewHolder {

        // Text View
         TextView sourceLocation;
         TextView destinationLocation;
         TextView totalPrice;
         TextView modeConvence;
         TextView totalDistance;

        //Holdering all views
        public TravelDetailChargeDetailViewHolder(View view) {
            super(view);

            //Text View
            sourceLocation = (TextView)view.findViewById(R.id.travel_charge_source_location_textview);
            destinationLocation = (TextView)view.findViewById(R.id.travel_charge_destination_location_textview);
            totalPrice = (TextView)view.findViewById(R.id.travel_charge_total_price_textview);
            modeConvence = (TextView)view.findViewById(R.id.travel_charge_mode_convence_textview);
            totalDistance = (TextView)view.findViewById(R.id.travel_charge_total_disatance_textview);

            //Button
            approveButton = (Button)view.findViewById(R.id.travel_charge_approve_button);
            notapproveButton = (Button)view.findViewById(R.id.travel_charge_not_approve_button);
        }
    }

    //Getting array list from details screen3 and passing into constructor of this adapter
    public TravelDetailChargeDetailAdapter(Context context, ArrayList<TravelDetailsChargeDataObject> arrayList){
        // The activity's own list instance is kept, so removals here change that list as well.
        this.arrayList = arrayList;
        this.context = context;

        //Initializing database and usertable
        db = new Database();
        userTable = new UserTable();
        loginData = new LoginData();
        loginDataMapper = new LoginDataMapper();

        //Getting client id and empiddb
        if(db.data_exists("UserLogin")){
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientId = loginData.client_id;
        }
    }
    @Override
    public TravelDetailChargeDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Setting row layout
        View v = LayoutInflater.from(context).inflate(R.layout.travel_charge_layout, parent, false);

        return new TravelDetailChargeDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelDetailChargeDetailViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Values are trimmed so that text made only of spaces counts as empty; for example, an
        // amount of "250 " is shown as " ₹ 250".
        String amount = arrayList.get(position).getAmount().trim();
        String distance = arrayList.get(position).getDistance().trim();
        String transportType = arrayList.get(position).getTransportType().trim();

        if(!amount.isEmpty()){
            holder.totalPrice.setText(" ₹ "+amount);
        }

        // A distance of "12.5" is shown as "12.5 KM"; for an empty distance the view is left as it
        // is.
        if(!distance.isEmpty()){
            holder.totalDistance.setText(distance+" KM");

        }

        if(!transportType.isEmpty()){
            holder.modeConvence.setText(transportType);
        }

        // The locations are set without an empty check.
        holder.sourceLocation.setText(arrayList.get(position).getSource_location());
        holder.destinationLocation.setText(arrayList.get(position).getDest_location());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void addItem(int position, TravelApprovalChargeDataModel travelApprovalChargeDataModel) {
        arrayList.add(position, travelApprovalChargeDataModel);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * The position is used only to look up the row, and the row object itself is passed on so it
     * can be found again later even if positions change.
     */
    public void removeItem(int position,String status) {

        // The row is removed when the server answers "Success".
        travelApprovalVolly(arrayList.get(position).getEmpid(),arrayList.get(position).getSrNo(),status,arrayList.get(position));

    }


    //Approve button volly method for setting approve travel charge
    public void travelApprovalVolly(String subempid, String travelSrno , String status, TravelDetailsChargeDataObject row){
        // A new dialog is made for each request and is dismissed on every path through both
        // callbacks.
        serverProgressDialog= ProgressDialog.show (context, "", "Please wait...");

        RequestQueue queue = Volley.newRequestQueue(context);
        queue.getCache().clear();

        // The status is the "Y" or "N" chosen by the swipe direction in the activity.
        urlTravelApproval  = hostFile.saveOodScreen3byEmpSr(subempid,travelSrno,status,clientId);
        System.out.println("Url " + urlTravelApproval);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlTravelApproval, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                // response
                responseFromVollyTravelApprove= response;

                System.out.println("XXX response= "+response);

                TravelApproveScreen3Async travelApproveScreen3Async = new TravelApproveScreen3Async();
                // Set before execute so that onPostExecute knows which row to remove.
                travelApproveScreen3Async.row = row;
                travelApproveScreen3Async.execute();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // the swiped row comes back
                notifyDataSetChanged();
                serverProgressDialog.dismiss();
                // NoConnectionError extends NetworkError, so it is checked first; other error
                // types get no toast, but the row is still redrawn and the dialog dismissed.
                if (error instanceof com.android.volley.ServerError) {
                    error.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                else if (error instanceof com.android.volley.NoConnectionError) {
                    error.printStackTrace();
                    Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
                }
                else if (error instanceof com.android.volley.AuthFailureError) {
                    error.printStackTrace();
                    Toast.makeText(context, "Authentication Fail", Toast.LENGTH_SHORT).show();
                }
                else if (error instanceof com.android.volley.TimeoutError) {
                    error.printStackTrace();
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
                }
                else if (error instanceof com.android.volley.NetworkError) {
                    error.printStackTrace();
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                }
                else if (error instanceof com.android.volley.ParseError) {
                    error.printStackTrace();
                    Toast.makeText(context, "Parse Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same 30 second timeout and default retry settings as the list request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    //Reads the server's answer to the approval request and shows the result
    public class TravelApproveScreen3Async extends AsyncTask<Void, Void, Void>{

        /**
         * Stays null if the response is not JSON or has no MSG key.
         */
        String status;
        TravelDetailsChargeDataObject row;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try{
                JSONObject jsonObject = new JSONObject(responseFromVollyTravelApprove);
                status = jsonObject.getString("MSG");


            }catch (Exception e){
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Written as "Success".equals so that a null status takes the failure branch.
            if("Success".equals(status)){
                serverProgressDialog.dismiss();
                Toast.makeText(context, "Your request succesfully submitted", Toast.LENGTH_SHORT).show();
                // The row is looked up again instead of using the swiped position, because earlier
                // removals may have moved it.
                int position = arrayList.indexOf(row);
                arrayList.remove(position);
                notifyItemRemoved(position);
                // Rebinds the rows that follow so that they pick up their new positions.
                notifyItemRangeChanged(position, getItemCount());
            }else{
                // the swiped row comes back
                notifyDataSetChanged();
                serverProgressDialog.dismiss();
                // Shown after the row has been redrawn, so the approver can swipe it again.
                Toast.makeText(context, "Something is wrong, Please try again after sometime", Toast.LENGTH_SHORT).show();

            }
        }
    }

}
