/*
 * Broadcast receiver that loads the stored login ids and, only when the client id equals "146",
 * posts the current month with target type "VAL" to the MIS total endpoint. The JSON reply is
 * parsed in MisAsync, whose onPostExecute posts one ongoing notification built from a custom
 * RemoteViews layout that shows the target and achieved amounts and opens MisIsdBoseActivity when
 * tapped. The context and the response are kept in fields so the Volley callbacks and the task can
 * use them after onReceive returns.
 */
package dravarel.com.attendance.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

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
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.MISBosePackage.MisIsdBoseActivity;
import dravarel.com.attendance.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationBroadcastCustom extends BroadcastReceiver {

    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    /**
     * Null when no login data is stored; "146".equalsIgnoreCase(null) is then false, so no request
     * is sent.
     */
    String clientIdDb;
    String empIdDb;
    //progressDialog
    ProgressDialog progressDialog;

    //Notification
    Context contextNew;

    //volly
    String misTotalUrl,misResponseFromVolly;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so the request queue, MisAsync and showNotification can use it after onReceive has
        // returned.
        contextNew= context;
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb=loginData.client_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
        if("146".equalsIgnoreCase(clientIdDb)) {
            // Two-digit month then four-digit year, six characters in all, formatted in the
            // default locale and time zone.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMyyyy");
            String currentDate = simpleDateFormat1.format(new Date());

            misTotalVolly(contextNew,currentDate,"VAL");
        }
    }



    /**
     * Fills the custom layout with the amounts and posts or replaces the ongoing notification with
     * id 1.
     */
    public void showNotification(Context context, Intent notificationIntent,String target,String achieved,String achievedPercentage) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.activity_permanent_notification);
        remoteViews.setTextViewText(R.id.permanent_target_value, "Target: ₹"+ target);
        // For achieved "500" and percentage "25" this shows "Achieved : ₹500( 25% )".
        remoteViews.setTextViewText(R.id.permanent_ache_value, "Achieved : ₹"+ achieved+"( "+ achievedPercentage+"% )");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; creating the channel again with the same
        // id does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // On older platforms the channel id is ignored; setOngoing keeps the notification from
        // being swiped away, and with autoCancel off a tap does not remove it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(remoteViews)
                .setAutoCancel(false)
                .setOngoing(true);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it on every
        // call.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        // The fixed id 1 makes each new result replace the previous notification;
        // cancelNotification(context, 1) removes it.
        notificationManager.notify(1, notificationBuilder.build());

    }


    public static void cancelNotification(Context context, int notifyId) {
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }


    // Mis total target
    public void misTotalVolly(final Context context, final String date, final String targetType){

        // A new queue is created on every call, using contextNew rather than the context
        // parameter; both listeners stop it once a result or error arrives.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(contextNew);
        MyRequestQueue.getCache().clear();
        misTotalUrl = hostFile.misTotalUrl();
        System.out.println("Url mis = " + misTotalUrl);

        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, misTotalUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MyRequestQueue.stop();

                        misResponseFromVolly = response;
                        System.out.println("XXX response = " + response);
                        MisAsync misAsync = new MisAsync();
                        misAsync.execute();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyRequestQueue.stop();
                //displaying the error in a dialog if occurs
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Each error subclass maps to a code string for the dialog; NoConnectionError is
                // tested before NetworkError, its parent class.
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context,"server_error");

                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context,"");

                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context,"authentication");

                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context,"time_out");

                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context,"network_error");
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context,"parse");
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // Only the employee id, month and target type are sent; no client id goes with
                // this request.
                params.put("EMPID", empIdDb);
                params.put("DATE",date);
                params.put("TARGETTYPE",targetType);

                System.out.println("param = " + params);
                return params;
            }
        };
        MyStringRequest.setShouldCache(false);
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the string request to request queue
        MyRequestQueue.add(MyStringRequest);

    }


    /**
     * Parses the MIS reply in the background and posts the notification on the main thread.
     */
    public class MisAsync extends AsyncTask<Void,Void,Void> {

        String target,achieved,achievedPercetage,balance,balancePercentage,status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try{
                JSONObject misdetailsObject = new JSONObject(misResponseFromVolly);
                 // getString throws if a key is missing; the catch then leaves status or the
                 // amount fields null.
                 status = misdetailsObject.getString("STATUS");
                // Status "Y" and "T" read the same five keys, so both produce the same
                // notification.
                if(status.equalsIgnoreCase("Y")) {
                     target = misdetailsObject.getString("TARGET");
                     achieved = misdetailsObject.getString("ACHIEVED");
                     achievedPercetage = misdetailsObject.getString("ACHIEVEDPER");
                     balance = misdetailsObject.getString("BALANCE");
                     balancePercentage = misdetailsObject.getString("BALANCEPER");

                }else if(status.equalsIgnoreCase("T")) {
                     target = misdetailsObject.getString("TARGET");
                     achieved = misdetailsObject.getString("ACHIEVED");
                     achievedPercetage = misdetailsObject.getString("ACHIEVEDPER");
                     balance = misdetailsObject.getString("BALANCE");
                     balancePercentage = misdetailsObject.getString("BALANCEPER");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // clientIdDb is checked again here, although onReceive already sent the request only
            // for "146".
            if("Y".equalsIgnoreCase(status)) {
                if (clientIdDb.equalsIgnoreCase("146")) {
                    Intent misNotificatioIntent = new Intent(contextNew, MisIsdBoseActivity.class);
                    showNotification(contextNew, misNotificatioIntent, target, achieved, achievedPercetage);
                }
            }else if("T".equalsIgnoreCase(status)){
                if(clientIdDb.equalsIgnoreCase("146")) {
                    Intent misNotificatioIntent = new Intent(contextNew,MisIsdBoseActivity.class);
                    showNotification(contextNew,misNotificatioIntent,target,achieved,achievedPercetage);
                }

            }else {
                // Any other status, including null after a parse failure, still posts the
                // notification, with "0" for every amount.
                if(clientIdDb.equalsIgnoreCase("146")) {
                    Intent misNotificatioIntent = new Intent(contextNew,MisIsdBoseActivity.class);
                    showNotification(contextNew,misNotificatioIntent,"0","0","0");
                }
            }

        }
    }

}
