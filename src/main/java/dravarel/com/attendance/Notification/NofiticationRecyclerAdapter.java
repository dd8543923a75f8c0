/*
 * Binds a list of notification objects into RecyclerView rows and runs two server actions from
 * each row. Tapping a row opens a centred dialog with the title and description and posts a
 * "viewed" request. Tapping the clear label removes matching rows from the shared list and posts a
 * clear request. Both requests send the employee and client ids loaded once in the constructor,
 * plus the row's serial number, and each success response is handed to an AsyncTask that reads its
 * "msg" field off the main thread. One progressDialog field is shown before each request and
 * dismissed by the error listener or the task's onPostExecute, so a later request replaces the
 * reference to an earlier dialog.
 */
package dravarel.com.attendance.Notification;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NofiticationRecyclerAdapter extends RecyclerView.Adapter<NofiticationRecyclerAdapter.NofiticationRecyclerViewHolder> {


    /**
     * Held by reference, not copied, so rows removed in notificationclearVolly also disappear from
     * the caller's list.
     */
    ArrayList<NotificationListDataObject> notificationList;
    Context context;

    //notification dialog box
    Dialog notificationDialogBox;
    /**
     * Looked up again on every notificationDialog call, so these always point at the views of the
     * latest dialog.
     */
    TextView notificationDialogTitleTextview,notificationDialogdescriptionTextview,notificationDialogcloseTextview;

    //progress dialog
    ProgressDialog progressDialog;


    //database
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Stay null when no "UserLogin" data exists; getParams then puts null values into the request
     * map.
     */
    String empIdDb,clientIdDb;


    //volly
    HostFile hostFile = new HostFile();

    /**
     * Responses are kept in fields so the inner AsyncTask classes can read them; each new response
     * overwrites the previous one before its task runs.
     */
    String notificationclearUrl,notificatioClearResponseFromVolly;
    String notificationIsViewedUrl,notificatioIsViewedResponseFromVolly;

    /**
     * Login ids are read only if stored login data exists, always from the row with key "1".
     */
    public NofiticationRecyclerAdapter(Context context, ArrayList<NotificationListDataObject> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
    }

    @Override
    public NofiticationRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since the RecyclerView
        // attaches the row itself.
        View view   = LayoutInflater.from(context).inflate(R.layout.notification_recycler_content,parent,false);
        NofiticationRecyclerViewHolder recyclerViewHolder = new NofiticationRecyclerViewHolder(view);

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(NofiticationRecyclerViewHolder holder, final int position) {

        holder.titleTextview.setText(notificationList.get(position).getTitle());
        holder.messageBodyTextview.setText(notificationList.get(position).getDescription());
        holder.dateTextview.setText(notificationList.get(position).getDate());
        //If status is Y then and only then clear button should be visible
         final String isView = notificationList.get(position).getIsView();
         if(isView.equalsIgnoreCase("Y")){
             holder.clearTextview.setVisibility(View.VISIBLE);
         }else if(isView.equalsIgnoreCase("N")){
             holder.clearTextview.setVisibility(View.GONE);
         }







        //onclick show the dialog and mark the notification as viewed


        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the dialog also sends the viewed request; the clear label is shown at
                // once, without waiting for the server's answer.
                notificationDialog(notificationList.get(position).getTitle(),notificationList.get(position).getDescription(),
                        notificationList.get(position).getSrNo());
                holder.clearTextview.setVisibility(View.VISIBLE);

            }
        });

        // position is the index captured at bind time; after a removal, notifyDataSetChanged
        // rebinds the rows so their listeners capture the new indices.
        holder.clearTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The srNo is read from the list at click time. It has to be read before
                // notificationclearVolly removes the row.
                notificationclearVolly(notificationList.get(position).getSrNo());
            }
        });


    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so it drops as soon as notificationclearVolly removes rows.
        return notificationList.size();
    }

    /**
     * Each inflated row looks up its child views once here, so onBindViewHolder only sets text and
     * visibility.
     */
    public static class NofiticationRecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;
        ImageView iconImageview;
        TextView titleTextview,dateTextview,messageBodyTextview,clearTextview;

        public NofiticationRecyclerViewHolder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout)itemView.findViewById(R.id.notification_recycler_content_main_layout);
            iconImageview = (ImageView)itemView.findViewById(R.id.notification_recycler_content_imageview);
            titleTextview = (TextView)itemView.findViewById(R.id.notification_recycler_content_title_textview);
            messageBodyTextview = (TextView)itemView.findViewById(R.id.notification_recycler_content_message_body_textview);
            dateTextview = (TextView)itemView.findViewById(R.id.notification_recycler_content_date_textview);
            clearTextview = (TextView)itemView.findViewById(R.id.notification_recycler_content_clear_textview);
        }
    }

    /**
     * Builds a fresh Dialog on every call and then starts the viewed request for srno.
     */
    public void notificationDialog(String title, String descripation,String srno){
        notificationDialogBox = new Dialog(context);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, so the XML root's size is not applied; the window size is set
        // explicitly below.
        View view = layoutInflater.inflate(R.layout.notification_dialog_box,null);
        notificationDialogBox.setContentView(view);
        Window window = notificationDialogBox.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears only the blur bit and keeps every other window flag as it was.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Full width, height wrapped to the content.
        notificationDialogBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        // Touches outside the dialog do not close it; the close label dismisses it.
        notificationDialogBox.setCanceledOnTouchOutside(false);
        notificationDialogBox.show();

        // The views come from the dialog's content view, which setContentView has already set.
        notificationDialogTitleTextview = (TextView)notificationDialogBox.findViewById(R.id.notification_dialog_title);
        notificationDialogdescriptionTextview = (TextView)notificationDialogBox.findViewById(R.id.notification_dialog_body);
        notificationDialogcloseTextview = (TextView)notificationDialogBox.findViewById(R.id.notification_dialog_close_textview);

        notificationDialogTitleTextview.setText(title);
        notificationDialogdescriptionTextview.setText(descripation);


        notificationDialogcloseTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationDialogBox.dismiss();
            }
        });
        // Sent after show(), so its progress dialog is created after the notification dialog.
        notificationIsViewedVolly(srno);
    }

    /**
     * Asks the server to clear one notification. Its row leaves the local list before the request
     * is sent, whatever the outcome. Progress is dismissed either in
     * the error listener or in NotificatioClearAsync.
     */
    public void notificationclearVolly(final String srno){

        // Shown before any list change; dismissed in the error listener or in
        // NotificatioClearAsync.onPostExecute.
        progressDialog = ProgressDialog.show(context,"","Please Wait...");

        // One shared queue is reused, and its cache is cleared. setShouldCache(false) also
        // keeps this POST from being answered from the cache.
        RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        MyRequestQueue.getCache().clear();
        // Only the cleared notification leaves the shared list, and the RecyclerView is told.
        for (int i = notificationList.size() - 1; i >= 0; i--) {
            if (notificationList.get(i).getSrNo().equals(srno)) notificationList.remove(i);
        }
        // Rebinds every visible row, which also refreshes the positions captured by the click
        // listeners.
        notifyDataSetChanged();
        notificationclearUrl = hostFile.notificatioClearUrl();
        System.out.println("Url " + notificationclearUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, notificationclearUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Stored before the task starts because NotificatioClearAsync parses the
                        // field, not a parameter.
                        notificatioClearResponseFromVolly = response;
                        System.out.println("XXX response = " + response);
                        NotificatioClearAsync notificatioClearAsync = new NotificatioClearAsync();
                        notificatioClearAsync.execute();

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //displaying the error on toast if occurs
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


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // Called by Volley when it builds the form-encoded POST body, so the id fields are
                // read at send time.
                params.put("CLIENTID", clientIdDb);
                params.put("EMPID",empIdDb);
                params.put("SRNO",srno);

                System.out.println("param" + params);
                return params;
            }
        };
        MyStringRequest.setShouldCache(false);
        // The first attempt times out after 30000 ms. With Volley's default of one retry and
        // multiplier 1, the retry waits 30000 + 30000 × 1 = 60000 ms.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the string request to request queue
        MyRequestQueue.add(MyStringRequest);

    }
    /**
     * Same request shape as notificationclearVolly but to the viewed URL, and it leaves the list
     * unchanged.
     */
    public void notificationIsViewedVolly(final String srno){

        progressDialog = ProgressDialog.show(context,"","Please Wait...");

        RequestQueue MyRequestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        // The shared queue's cache is cleared and this POST is also marked not cacheable below.
        MyRequestQueue.getCache().clear();
        notificationIsViewedUrl = hostFile.notificatioIsViewedUrl();
        System.out.println("Url " + notificationIsViewedUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, notificationIsViewedUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notificatioIsViewedResponseFromVolly = response;
                        System.out.println("XXX response = " + response);
                        NotificatioIsviewedAsync notificatioIsviewedAsync = new NotificatioIsviewedAsync();
                        notificatioIsviewedAsync.execute();

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //displaying the error on toast if occurs
                progressDialog.dismiss();
                // Same ordering as the clear request: NoConnectionError is tested before its
                // parent class NetworkError.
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




            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("CLIENTID", clientIdDb);
                params.put("EMPID",empIdDb);
                params.put("SRNO",srno);

                System.out.println("param" + params);
                return params;
            }
        };
        MyStringRequest.setShouldCache(false);
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the string request to request queue
        MyRequestQueue.add(MyStringRequest);

    }


    /**
     * Parses the clear response and reports failure. status stays null if the body is not JSON or
     * has no "msg" key.
     */
    public class NotificatioClearAsync extends AsyncTask<Void,Void,Void>{


        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try{
                // Runs on a background thread; the JSONObject constructor throws for a malformed
                // body and getString throws for a missing key, and both are caught below.
                JSONObject jsonObject = new JSONObject(notificatioClearResponseFromVolly);

                status = jsonObject.getString("msg");
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // A null status counts as failure, because equalsIgnoreCase(null) is false; "success"
            // in any case counts as success.
            if(!"Success".equalsIgnoreCase(status)){
                Toast.makeText(context, "oops!!.Try again after sometime", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Parses the viewed response; only a success status produces feedback, and any other outcome
     * just dismisses the progress dialog.
     */
    public class NotificatioIsviewedAsync extends AsyncTask<Void,Void,Void>{


        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try{
                JSONObject jsonObject = new JSONObject(notificatioIsViewedResponseFromVolly);

                status = jsonObject.getString("msg");
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Matches "Success" ignoring case, so {"msg":"SUCCESS"} also shows the toast.
            if("Success".equalsIgnoreCase(status)){

                Toast.makeText(context, "Success viewed", Toast.LENGTH_SHORT).show();



            }
        }
    }
}
