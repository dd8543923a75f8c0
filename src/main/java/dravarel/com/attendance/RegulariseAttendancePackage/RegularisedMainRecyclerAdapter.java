/*
 * Binds each pending attendance entry to a row showing its details and four radio buttons
 * (present, late, half leave, full leave), and stores the chosen type in the entry's
 * attendanceType. When the activity reports a swipe, removeItem collects the row's employee id,
 * date, serial number, from-type and chosen type. approveDisapproveTLVolly then sends these, with
 * the logged-in user's id and the Y/N decision, in a GET request. ApproveDisapproveAsync reads MSG
 * from the reply: on "Success" the row is removed from the list shared with the activity, and
 * otherwise a toast is shown.
 */
package dravarel.com.attendance.RegulariseAttendancePackage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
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

import org.json.JSONObject;

public class RegularisedMainRecyclerAdapter extends RecyclerView.Adapter<RegularisedMainRecyclerAdapter.RegularisedMainViewHolder> {

    Context context;
    ArrayList<GetTLApprovalDataObject> arrayList;
    /**
     * Created on the first decision and reused for every later one.
     */
    private RequestQueue requestQueue;
    String urlTlApproval;
    /**
     * Reply to the latest decision request, read by ApproveDisapproveAsync.
     */
    String responseFromVollyTLApproval;
    /**
     * A new dialog is shown for each decision and dismissed by the error listener or by
     * onPostExecute.
     */
    ProgressDialog serverProgressDialog;
    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Id of the logged-in user, read the same way as in the activity; stays null without a
     * UserLogin row.
     */
    String empIdDb;

    /**
     * Keeps the given list by reference rather than copying it, so removals made here are seen by
     * the caller.
     */
    public RegularisedMainRecyclerAdapter(Context c,ArrayList<GetTLApprovalDataObject> arrayList) {
        context = c;
        this.arrayList = arrayList;

        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1"); //this is static bcz , we want first column and first row values
            empIdDb = loginData.user_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
    }

    @Override
    public RegularisedMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself.
        v = layoutInflater.inflate(R.layout.regularised_recycler_main_content, parent,false);
        return new RegularisedMainViewHolder(v);
    }
    //this method will bind our components to the viewholders components
    @Override
    public void onBindViewHolder(RegularisedMainViewHolder holder, int position)
    {
        // Every getter result is trimmed, so each of these fields must be non-null for the row to
        // bind.
        String name = arrayList.get(position).getName().trim(); //it will return us arraysin arraylist at position number and then we store them in variable and then set name to textView or components
        String date = arrayList.get(position).getDate().trim();
        String empId = arrayList.get(position).getEmpid().trim();
        String reason = arrayList.get(position).getReason().trim();
        String leaveType = arrayList.get(position).getLeaveType().trim();
        System.out.println("attendance type= " +leaveType);
        holder.nameTextview.setText(name);
        holder.emp_id_textview.setText(empId);
        holder.attendanceType_textview.setText(leaveType);
        holder.dateTextview.setText(date);
        holder.reasonTExtview.setText(reason);
        // A row nobody has ticked starts on full leave only for the exact value "LEAVE". Every
        // other type starts as present ("checkin"). A ticked row keeps its type on a rebind.
        if (arrayList.get(position).attendanceType == null)
        {
            if (leaveType.equals("LEAVE"))
            {
                arrayList.get(position).attendanceType = "leave";
            }
            else
            {
                arrayList.get(position).attendanceType = "checkin";
            }
        }
        // attendanceType only ever holds one of the four values below, so exactly one button ends
        // up checked.
        String attendanceType = arrayList.get(position).attendanceType;
        holder.presentRadioButton.setChecked(attendanceType.equals("checkin"));
        holder.lateRadioButton.setChecked(attendanceType.equals("late"));
        holder.halfLeaveRadioButton.setChecked(attendanceType.equals("half"));
        holder.fullLeaveRadioButton.setChecked(attendanceType.equals("leave"));

        //Radio Button Clicked Event
        holder.presentRadioButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, since rows may have shifted after
                // removals since this bind; the other three buttons are cleared by hand so only
                // one stays checked.
                arrayList.get(holder.getAdapterPosition()).attendanceType = "checkin";
                holder.presentRadioButton.setChecked(true);
                holder.lateRadioButton.setChecked(false);
                holder.halfLeaveRadioButton.setChecked(false);
                holder.fullLeaveRadioButton.setChecked(false);
            }
        });
        //Radio Button Clicked Event
        holder.lateRadioButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                arrayList.get(holder.getAdapterPosition()).attendanceType = "late";
                holder.presentRadioButton.setChecked(false);
                holder.lateRadioButton.setChecked(true);
                holder.halfLeaveRadioButton.setChecked(false);
                holder.fullLeaveRadioButton.setChecked(false);
            }
        });
        //Radio Button Clicked Event
        holder.halfLeaveRadioButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                arrayList.get(holder.getAdapterPosition()).attendanceType = "half";
                holder.presentRadioButton.setChecked(false);
                holder.lateRadioButton.setChecked(false);
                holder.halfLeaveRadioButton.setChecked(true);
                holder.fullLeaveRadioButton.setChecked(false);
            }
        });
        //Radio Button Clicked Event
        holder.fullLeaveRadioButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                arrayList.get(holder.getAdapterPosition()).attendanceType = "leave";
                holder.presentRadioButton.setChecked(false);
                holder.lateRadioButton.setChecked(false);
                holder.halfLeaveRadioButton.setChecked(false);
                holder.fullLeaveRadioButton.setChecked(true);
            }
        });
        // The row's view id becomes the numeric employee id, so EMPID must parse as an int: "007"
        // gives id 7, and a non-numeric value throws NumberFormatException.
        holder.mainLayout.setId(Integer.parseInt(empId));
        holder.mainLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        });
    }

    //it will return us size of our arraylist
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Inserts at pos and then notifies from pos onward so shifted rows rebind with their new
     * positions; pos must lie between 0 and the list size.
     */
    public void addItemDataModel(int pos, GetTLApprovalDataObject  g) {
        // below line is to add our item to array list.
        arrayList.add(pos, g);
        // below line is to notify our item is inserted in adapter.
        notifyItemInserted(pos);
        notifyItemRangeChanged(pos, getItemCount());
    }

    public class RegularisedMainViewHolder extends RecyclerView.ViewHolder{
        // Each row keeps its own layout, so the id and listener set in onBindViewHolder land on
        // the bound row.
        LinearLayout mainLayout;
        TextView nameTextview,emp_id_textview,dateTextview,reasonTExtview,attendanceType_textview;
        RadioButton presentRadioButton,halfLeaveRadioButton,lateRadioButton,fullLeaveRadioButton;
        public RegularisedMainViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.regurised_recycler_recycler_data_main_layout);
            nameTextview = itemView.findViewById(R.id.regurised_recycler_name_textview);
            emp_id_textview = itemView.findViewById(R.id.regurised_recycler_emp_id_textview);
            attendanceType_textview = itemView.findViewById(R.id.regurised_recycler_attendanceType_textview);
            dateTextview = itemView.findViewById(R.id.regurised_recycler_date_textview);
            reasonTExtview = itemView.findViewById(R.id.regurised_recycler_reason_textview);
            presentRadioButton = itemView.findViewById(R.id.regurised_recycler_present_radio_button);
            halfLeaveRadioButton = itemView.findViewById(R.id.regurised_recycler_half_leave_radio_button);
            lateRadioButton = itemView.findViewById(R.id.regurised_recycler_late_radio_button);
            fullLeaveRadioButton = itemView.findViewById(R.id.regurised_recycler_full_leave_radio_button);
        }
    }
    //this is will perform our job at swipe
    public void  removeItem(int position,String status) {
        //employee id of the swiped row, in the same form as given to the linear layout
        String empId = String.valueOf(Integer.parseInt(arrayList.get(position).getEmpid().trim()));
        //split date by spaces
        String dateParts[] = arrayList.get(position).getDate().split(" ");
        // Keeps only the text before the first space and strips every slash: "11/22/33 x" becomes
        // "112233".
        String date = dateParts[0].replaceAll("/", "");
        String srNo = arrayList.get(position).getSrNo();
        String fromtype = arrayList.get(position).getFromtype();
        // this method is called when we swipe our item to remove it.
       approveDisapproveTLVolly(empIdDb, empId, date,status,arrayList.get(position).attendanceType,position,srNo,fromtype);
    }

    //approve or diapprove
    public void approveDisapproveTLVolly (String tlEmpId,String empid,String date,String status,String attendanceType,int positions,String srNo,String fromType)
    {
        // A new dialog is shown for each decision and dismissed in the error listener or in
        // onPostExecute.
        serverProgressDialog = ProgressDialog.show(context, "", "Please Wait...");
        // One queue is reused across decisions, so it is never stopped here.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.getCache().clear();
        // All seven values and the decision go into the URL; tlEmpId is the logged-in user's id
        // read in the constructor.
        urlTlApproval  = hostFile.tlApproval(tlEmpId, empid, date, status, attendanceType, srNo, fromType);
        System.out.println("Url = " + urlTlApproval);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,urlTlApproval,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        responseFromVollyTLApproval = response;
                        System.out.println("XXX response= " +responseFromVollyTLApproval);
                        // parse once with the position, then run the task on the same instance
                        ApproveDisapproveAsync approveDisapproveAsync = new ApproveDisapproveAsync();
                        // This direct call runs on the main thread and is the only one that passes
                        // the row position, setting msg and position.
                        approveDisapproveAsync.doInBackground(positions);
                        // execute() calls doInBackground again with no arguments: msg is re-read,
                        // positions[0] then throws on the empty array, the catch absorbs it, and
                        // position keeps the value set by the direct call.
                        approveDisapproveAsync.execute();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // the swiped row comes back
                        notifyDataSetChanged();
                        // Error types not listed below dismiss the dialog without showing a toast.
                        serverProgressDialog.dismiss();
                        if (error instanceof ServerError)
                        {
                            error.printStackTrace();
                            Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            Toast.makeText(context, "Authentication Fail", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof ParseError) {
                            error.printStackTrace();
                            Toast.makeText(context, "Parse Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
    /**
     * Reads MSG from the stored reply and, on the main thread, removes the decided row or reports
     * failure; the row's position comes from the direct doInBackground call.
     */
    public class ApproveDisapproveAsync extends AsyncTask<Integer,Void,Void>
    {
        String msg;
        /**
         * Set right after MSG is read, so whenever msg is "Success", position holds the swiped
         * row's index.
         */
        int position;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... positions) {
            try
            {
                // A non-JSON body or a missing MSG key leaves msg null, which onPostExecute treats
                // as failure.
                JSONObject jsonObject = new JSONObject(responseFromVollyTLApproval);
                msg = jsonObject.getString("MSG");
                position = positions[0];
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Only the exact string "Success" counts; any other MSG, or none at all, keeps the row
            // in the list.
            if("Success".equals(msg)) {
                serverProgressDialog.dismiss();
                Toast.makeText(context, "Request Sucessfull", Toast.LENGTH_SHORT).show();
                // remove(int) takes an index and shifts later rows up: removing index 2 of 5 moves
                // the rows at 3 and 4 to 2 and 3.
                arrayList.remove(position);
                notifyItemRemoved(position);
                // A full refresh after the removal rebinds the remaining rows with their positions;
                // each row keeps the type ticked for it.
                notifyDataSetChanged();
            }
            else
                {
                // On failure the list is left unchanged and no notify call is made.
                serverProgressDialog.dismiss();
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
