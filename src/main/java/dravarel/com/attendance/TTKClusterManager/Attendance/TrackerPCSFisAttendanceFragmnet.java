/*
 * Shows the logged-in user's attendance rows for the last 30 days in a list. onCreateView reads
 * the user, client and app ids from the local UserLogin table. It builds a from-date 30 days back
 * and a to-date of today, then calls attendanceVolly, which posts them to the URL from HostFile.
 * The Volley success callback stores the raw body in a field and starts AttendanceAsync, which
 * parses it into arrayList off the main thread and then, on the main thread, either binds it to
 * the RecyclerView through TrackerPCSFisAttendanceRecyclerAdapter or hides the list. A progress
 * dialog covers the round trip, and the error callback or onPostExecute dismisses it.
 */
package dravarel.com.attendance.TTKClusterManager.Attendance;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;
import dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenWeeklyPkg.MisIsdAttedWeeklyDataObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackerPCSFisAttendanceFragmnet extends Fragment{
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    TrackerPCSFisAttendanceRecyclerAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    String dateFromParam;

    /**
     * Ids copied from the stored login row; they stay null when no UserLogin data exists.
     */
    String empIdDb, clientIdDb, appidParam, dealeridParam;
    //listPTRMISVisitUrl
    String listPTRMISVisitUrl;
    /**
     * Raw response body handed from the Volley success callback to AttendanceAsync, which parses
     * it in doInBackground.
     */
    String listPTRMISVisitFromResponse;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Rows parsed by AttendanceAsync; the same list object is given to the adapter, and
     * attendanceVolly clears it before each request.
     */
    ArrayList<MisIsdAttedWeeklyDataObject> arrayList =  new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tracker_pcs_fis_attendance_tab_layout,container,false);
        recyclerView = view.findViewById(R.id.tracker_fis_attendance_recyclerview);

        //fetching from sqllite db data
        if(db.data_exists("UserLogin")){
            // Replaces the default LoginData with the stored row looked up by the key "1".
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            appidParam = loginData.app_id;
            dealeridParam = loginData.dealer_id;
            System.out.println("XXXX emp id = "+empIdDb);
            System.out.println("XXXX emp id = "+appidParam);
        }
        // Thirty days back in dd-MM-yyyy; stripping the dashes gives the eight-digit ddMMyyyy form
        // that the to-date also uses, so both dates share one format.
        String date = getCalculatedDate("dd-MM-yyyy",-30);
        dateFromParam = date.replaceAll("-","");

        // The request covers the last 30 days, up to today.
        attendanceVolly(empIdDb,clientIdDb,dateFromParam,getCalculatedDate("ddMMyyyy",0));


        return view;
    }

    /**
     * Shifts the current time by the given number of days and formats it with the pattern.
     * Calendar.add carries across month and year ends, so -30 can land in the previous month or
     * year. The result uses the device's default time zone and locale.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    public void attendanceVolly(final String empIdDb, final String clientIdDb, final String FROMDATEParam, final String TODATEParam) {
        // Clears earlier rows so a repeated call does not append to them; AttendanceAsync refills
        // the list.
        arrayList.clear();
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
        // A new queue is made for each call, and both callbacks stop it once its single request
        // finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.getCache().clear(); //prevent volly caching default behaviour

        listPTRMISVisitUrl = hostFile.listPTRMISVisitUrl();
        System.out.println("Url weekly" + listPTRMISVisitUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, listPTRMISVisitUrl, response -> {
            requestQueue.stop();
            listPTRMISVisitFromResponse = response;
            System.out.println("AttendanceAsync"+response);
            new AttendanceAsync().execute();
        }, error -> {
            requestQueue.stop();
            // A detached fragment has no context for dialogs, so the callback returns before
            // touching the progress dialog.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            // Each known Volley error type maps to a key for InterNetDialogBox. NoConnectionError
            // is tested before NetworkError, its superclass in Volley, so it gets its own empty
            // key. Any other error type only dismisses the progress dialog.
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "server_error");

            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "");

            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "authentication");

            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "time_out");

            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "network_error");

            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }
        }
        ) {
            // Volley calls this when it builds the POST body, so the values are read at send time.
            // appId comes from the field rather than a parameter, and MISTYPE is always sent as
            // the fixed value "1".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("TLID", empIdDb);
                params.put("appId", appidParam);
                params.put("CLIENTID", clientIdDb);
                params.put("FROMDATE", FROMDATEParam);
                params.put("TODATE", TODATEParam);
                params.put("MISTYPE", "1");
                System.out.println("param = "+params);
                return params;
            }
        };

        stringRequest.setShouldCache(false); //Prevent volly caching by using this
        // A 30000 ms socket timeout, combined with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Parses listPTRMISVisitFromResponse into arrayList on a background thread and updates the
     * list on the main thread; the status field carries the outcome between the two steps.
     */
    public class AttendanceAsync extends AsyncTask<Void,Void,Void> {
        String status,intime,worktime,outTime,date,attendanceType;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(listPTRMISVisitFromResponse);
                status = jsonObject.getString("STATUS");
                // Rows are read only when STATUS equals Y, ignoring case; any other status leaves
                // arrayList empty and leads to the not-found message.
                if(status.equalsIgnoreCase("Y")){
                    JSONArray jsonArray = jsonObject.getJSONArray("listPTRMISVisit");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // jsonObject is reused to hold each array element in turn; ON_TIME fills
                        // the date slot of the row object.
                        jsonObject = jsonArray.getJSONObject(i);
                        intime = jsonObject.getString("IN_TIME");
                        worktime = jsonObject.getString("WORKTIME");
                        outTime = jsonObject.getString("OUT_TIME");
                        date = jsonObject.getString("ON_TIME");
                        attendanceType = jsonObject.getString("ATTENDANCETYPE");
                        arrayList.add(new MisIsdAttedWeeklyDataObject(intime,worktime,outTime,date,attendanceType));
                    }
                }
            }

            catch(Exception e)
            {
                e.printStackTrace();
                // Any parse failure, such as a missing key, sets status to null, so onPostExecute
                // takes the not-found branch even if some rows were already added.
                status = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A detached fragment has no context for the adapter or toasts, so nothing is shown.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            if("Y".equalsIgnoreCase(status)) {
                adapter = new TrackerPCSFisAttendanceRecyclerAdapter(getActivity(), arrayList);
                // One span in vertical orientation gives a single-column list.
                layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                Toast.makeText(getActivity(), "attendance is found", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getActivity(), "No any attendance is found", Toast.LENGTH_SHORT).show();
                // Hides the list whenever status is not Y, including null after a parse failure.
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
