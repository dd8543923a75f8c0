/*
 * Shows one employee's attendance over the past week in a list. When the view is created, it reads
 * the stored employee and client ids. It then builds a from-date seven days before today and a
 * to-date of today, both as digits only, and posts them with the ids to an attendance endpoint. A
 * successful response is parsed off the main thread into the shared record list, and only a status
 * of Y installs the adapter over that list. Network failures instead open a dialog chosen by error
 * type, and a progress dialog covers the span from sending to either outcome.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenWeeklyPkg;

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
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import dravarel.com.attendance.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MisIsdAttendanceWeekly extends Fragment {

    RecyclerView recyclerView;
    String clientIdDb,empIdDb,misFisWeeklyUrl,misFisWeeklyFromResponse;
    MisAttendWeeklyRcycAdpt adapter ;
    StaggeredGridLayoutManager layoutManager ;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * Filled by the background parser and handed by reference to the adapter. It is cleared at the
     * start of each request, so repeated calls do not append to old rows.
     */
    ArrayList<MisIsdAttedWeeklyDataObject> arrayList = new ArrayList<>();
    HostFile hostFile = new HostFile();
    ProgressDialog progressDialog;
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Digits-only ddMMyyyy strings, sent as the request's to and from dates.
     */
    String dateCurrent,dateAfterWeek;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mis_attendance_weekly,container,false);
        recyclerView = view.findViewById(R.id.mis_attendance_weekly_recyclerview);

        // Without a stored login row, both ids stay null and go into the request parameters as
        // null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");

            clientIdDb = loginData.client_id;
            empIdDb = loginData.user_id;

            System.out.println("XXXX emp id = "+empIdDb);
        }

        // Uses default-locale formatting; stripping the hyphens turns dd-MM-yyyy into an
        // eight-digit ddMMyyyy string.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        System.out.println("date = "+currentDateandTime.replaceAll("-",""));

        dateCurrent = currentDateandTime.replaceAll("-","");

        // A negative count moves backwards, so -7 yields the date one week before today in the
        // same pattern.
        String dateAfterWeek1 = getCalculatedDate("dd-MM-yyyy", -7);

        System.out.println("date after week = " + dateAfterWeek1.replaceAll("-",""));

        dateAfterWeek = dateAfterWeek1.replaceAll("-","");


        // The ids and dates must be set before this call, because getParams reads them when the
        // request is sent.
        misFisWeeklyVolly();

        return view ;

    }

    public void misFisWeeklyVolly(){

        // Shown here and dismissed either in the error listener or in onPostExecute, whichever
        // path ends the request.
        progressDialog = ProgressDialog.show(getActivity(),"","Please Wait...");
        // A new queue is made for each call, and each callback stops it after its single request
        // completes.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.getCache().clear();
        arrayList.clear();


        misFisWeeklyUrl = hostFile.misFisAttendance();
        System.out.println("Url "+ misFisWeeklyUrl);


        // Form parameters come from getParams below. The raw body is stored in a field for the
        // background task to parse.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, misFisWeeklyUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                requestQueue.stop();

                misFisWeeklyFromResponse = response;

                    System.out.println("XXX response onduty= "+response);
                    // An AsyncTask can be executed only once, so a new one is made per response.
                    MisIsdWeeklyAsync misIsdWeeklyAsync = new MisIsdWeeklyAsync() ;
                    misIsdWeeklyAsync.execute();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                // If the fragment is detached, there is no activity to dismiss against or show a
                // dialog in, so the error is dropped.
                if (getActivity() == null) {
                    return;
                }

                progressDialog.dismiss();

                // Only the six listed types open a dialog; any other error just dismisses the
                // progress dialog.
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
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();

                param.put("empId",empIdDb);
                param.put("clientId",clientIdDb);
                param.put("from",dateAfterWeek);
                param.put("to",dateCurrent);
                param.put("mistype","2");
                System.out.println("param = "+param);

                return param;

            }
        };

        // Caching is off and the queue's cache was cleared, so each call reaches the server.
        stringRequest.setShouldCache(false);


        int socketTimeOut = 30000; // here 30 seconds.
        // Volley grows the timeout by timeout times multiplier on each retry, so the single retry
        // waits 30000 + 30000 × 1.0 = 60000 ms.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0f);

        stringRequest.setRetryPolicy(retryPolicy);

            requestQueue.add(stringRequest);

    }

    public class MisIsdWeeklyAsync extends AsyncTask<Void,Void,Void>{

        /**
         * The per-item fields are overwritten on each loop pass; status is read again in
         * onPostExecute to choose the outcome.
         */
        String status,intime,worktime,outTime,date,attendanceType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try{

                // Runs on a background thread and appends straight to the fragment's list, which
                // the adapter is later given.
                JSONObject jsonObject = new JSONObject(misFisWeeklyFromResponse);

                status =jsonObject.getString("status");

                // Items are read only when status is Y, compared ignoring case.
                if (status.equalsIgnoreCase("Y")){

                    JSONArray jsonArray = jsonObject.getJSONArray("listMIS");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);


                        // getString throws if a key is missing; the loop stops there and the items
                        // added earlier stay in the list.
                        intime = jsonObject1.getString("inTime");
                        worktime = jsonObject1.getString("workTime");
                        outTime = jsonObject1.getString("outTime");
                        date = jsonObject1.getString("date");
                        attendanceType = jsonObject1.getString("attendanceType");


                        // The constructor order is inTime, workTime, outTime, date, type, which
                        // differs from the JSON read order above.
                        arrayList.add(new MisIsdAttedWeeklyDataObject(intime,worktime,outTime,date,attendanceType));



                    }
                }

            }catch (Exception e){
                e.printStackTrace();

            }


            return null ;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the fragment is detached, the UI work is skipped.
            if (getActivity() == null) {
                return;
            }


            progressDialog.dismiss();

            // status stays null when the response could not be parsed
            if ("Y".equalsIgnoreCase(status)){
                // One span with vertical orientation makes the staggered grid behave as a
                // single-column list.
                layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
                adapter = new MisAttendWeeklyRcycAdpt( getActivity(), arrayList);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }else {
                // Reached for any non-Y status, including a response that failed to parse.
                Toast.makeText(getActivity(),"No any attendance is found",Toast.LENGTH_SHORT).show();
            }

            }

    }

    /**
     * Adds the day count to today through DAY_OF_YEAR, which carries across month and year ends.
     * It then formats the result with the given pattern in the default locale.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
}
