/*
 * Fetches and lists meter records (MMETER, MREADING, EREADING and the other fields) for the
 * logged-in employee over a date range. onCreate reads the ids from the local login record, sets
 * up the toolbar and drawer, fills the two date fields with the day 30 days back and today, and
 * calls misVolly with those dates in ddMMyyyy form. Picking a day in either date field rewrites
 * that field and calls misVolly again with both fields. Each reply is stored in meterMisResponse
 * and parsed by MisAsync, which replaces arrayList and attaches a new one-column adapter on the
 * main thread.
 */
package dravarel.com.attendance.BlueDart;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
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
import dravarel.com.attendance.DrawerScreen.Drawer;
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

public class BlueDartMIS extends AppCompatActivity{

    Toolbar toolbar;
    TextView toolbar_title;
    TextView toolbar_rightTextview;

    RecyclerView misRecyclerview;
    StaggeredGridLayoutManager layoutManager;
    BDMISActivityRecyclerAdapter adapter;

    /**
     * Cleared before each request and replaced with MisAsync's rows in onPostExecute; the adapter
     * itself is given MisAsync's own list.
     */
    ArrayList<ListMisDataObject> arrayList = new ArrayList<ListMisDataObject>();

    InterNetDialogBox interNetDialogBox=new InterNetDialogBox();
    ProgressDialog progressDialog;
    Database db=new Database();
    LoginData loginData=new LoginData();
    LoginDataMapper loginDataMapper=new LoginDataMapper();
    String empIdDb,clientIdDb;
    HostFile hostFile=new HostFile();

    /**
     * Request dates in ddMMyyyy, made by stripping the dashes from the dd-MM-yyyy text; only the
     * first request reads these fields, the picker callbacks read the text views again.
     */
    String dateToParam,dateFromParam;
    TextView fromDateTextview,todateTextview;

    String meterMisUrl, meterMisResponse;
    /**
     * Kept across calls, so every date change reuses one queue; it is not stopped after a reply.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blue_dart_mis);

        misRecyclerview=findViewById(R.id.bluedart_mis_activity_recyclerview);
        fromDateTextview=findViewById(R.id.bluedart_mis_activity_from_date_textview);
        todateTextview=findViewById(R.id.bluedart_mis_activity_to_date_textview);
        toolbar=findViewById(R.id.toolbar);
        toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview=toolbar.findViewById(R.id.toolbar_right_text);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment,new Drawer()).commit();
        toolbar_title.setText("MIS");

        // The ids are read from login record "1" only when this check passes; otherwise they stay
        // null.
        if(db.data_exists("UserLogin")){

            loginData= loginDataMapper.getInfo("1");
            empIdDb=loginData.user_id;
            clientIdDb=loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
            System.out.println("XXXX emp id = "+empIdDb);

        }

        /******** set toolbar drawer **********/

        final DrawerLayout drawer = findViewById(R.id.bluedart_mis_drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists only from API 23 (M); older devices use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        }else{
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        String datefromparam="";
        // A negative count moves back, so -30 gives the date 30 days before now in dd-MM-yyyy.
        datefromparam=getCalculatedDate("dd-MM-yyyy",-30);
        fromDateTextview.setText(""+datefromparam);

        String todate="";

        SimpleDateFormat dff = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        todate = dff.format(new Date());

        System.out.println("date = "+todate.replaceAll("-",""));
        todateTextview.setText(""+todate);

        // Removing the dashes turns dd-MM-yyyy into the eight-digit ddMMyyyy form sent as FROMDATE
        // and TODATE.
        dateFromParam=datefromparam.replaceAll("-","");
        dateToParam=todate.replaceAll("-","");
        misVolly(dateFromParam,dateToParam);

        fromDateTextview.setOnClickListener(

                (View view) -> {

                    Calendar cal = Calendar.getInstance();
                    // The from picker opens on the first day of the current month, not on the date
                    // shown in the field.
                    cal.set(Calendar.DATE, 1);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view14, year, monthOfYear, dayOfMonth) -> {

                        Log.d("Orignal", "Got clicked");

                        // DatePickerDialog gives a zero-based month, so monthOfYear 0 becomes
                        // "01"; values below 10 are zero-padded (day 5 becomes "05") to keep the
                        // text in the same dd-MM-yyyy shape as the initial one.
                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (dayOfMonth<10){
                            day="0"+dayOfMonth;
                        }if (monthOfYear+1<10){
                            month="0"+(monthOfYear+1);
                        }

                        fromDateTextview.setText(day+"-"+month+"-"+year);

                        // Both ends are read back from the text views, so changing one date keeps
                        // the other as currently shown.
                        String frmDte=fromDateTextview.getText().toString().trim().replaceAll("-","");
                        String todte=todateTextview.getText().toString().trim().replaceAll("-","");

                        arrayList.clear();
                        misVolly(frmDte,todte);

                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                    datePickerDialog.show();
                }
        );

        todateTextview.setOnClickListener(

                (View view) -> {

                    // The to picker opens on today's date.
                    Calendar cal = Calendar.getInstance();

                    DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view14, year, monthOfYear, dayOfMonth) -> {

                        String day=String.valueOf(dayOfMonth),month=String.valueOf(monthOfYear+1);
                        if (dayOfMonth<10){
                            day="0"+dayOfMonth;
                        }if (monthOfYear+1<10){
                            month="0"+(monthOfYear+1);
                        }
                        todateTextview.setText(day+"-"+month+"-"+year);

                        String frmDte=fromDateTextview.getText().toString().trim().replaceAll("-","");
                        String todte=todateTextview.getText().toString().trim().replaceAll("-","");

                        arrayList.clear();
                        misVolly(frmDte,todte);

                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DATE) );
                    datePickerDialog.show();

                }
        );

    }


    /******************* calender view ends ***********************/

    public void misVolly(String fromdate,String todate){

        // Shows a progress dialog and POSTs EMPID with the two ddMMyyyy dates; after a reply the
        // dialog is dismissed in MisAsync.onPostExecute, after an error in the error listener.
        arrayList.clear();

        progressDialog= ProgressDialog.show(BlueDartMIS.this, "", "Please Wait...");
        // One queue is built on the first call and reused, and its cache is cleared so a changed
        // date range is never answered from cache.
        if (requestQueue==null) requestQueue=Volley.newRequestQueue(this);
        requestQueue.getCache().clear();

        arrayList.clear();

        meterMisUrl=hostFile.misBlueDart();
        System.out.println("Url monthly= "+meterMisUrl);
        // The reply is parked in meterMisResponse because MisAsync reads it from there; a later
        // reply overwrites it.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, meterMisUrl, response -> {
            meterMisResponse=response;
            System.out.println("XXX response = "+response);
            MisAsync async=new MisAsync();
            async.execute();

        }, error -> {
            progressDialog.dismiss();

            // NoConnectionError extends NetworkError in Volley, so this branch must stay ahead of
            // the NetworkError one; other error types only close the progress dialog.
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartMIS.this, "server_error");

            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartMIS.this, "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartMIS.this, "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartMIS.this, "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartMIS.this, "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(BlueDartMIS.this, "parse");
            }

        }){
            @Override
            protected Map<String,String> getParams(){

                Map<String,String> params = new HashMap<String, String>();
                params.put("EMPID", empIdDb);
                params.put("FROMDATE", fromdate);
                params.put("TODATE", todate);

                System.out.println("param weekly= "+params);

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // 30 s first timeout, at most one retry; multiplier 1.0 makes Volley raise the timeout to
        // 60 s for that retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Adds the day count via DAY_OF_YEAR, which rolls across month and year ends, then formats
     * with the given pattern in the default locale; a positive count gives a future date.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Parses meterMisResponse into its own rows off the main thread; arrayList takes them on
     * the main thread. The adapter is always rebuilt on the main thread, even when no rows come back.
     */
    public class MisAsync extends AsyncTask< Void, Void, Void > {

        /**
         * Stays null until the reply's status key is read; onPostExecute treats null like any
         * non-Y value.
         */
        String status;
        String MMETER,MREADING,EREADING,EMETER,COMAPPROVED,BDAPPROVED;
        /**
         * A fresh list for each task, so every reply's rows start empty.
         */
        ArrayList<ListMisDataObject> rows = new ArrayList<ListMisDataObject>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // A malformed reply or missing key throws into the catch: status may stay null, or
                // rows keeps only the items parsed before the failure.
                JSONObject jsonObject = new JSONObject(meterMisResponse);

                status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Y")) {

                    JSONArray jsonArray_jcpDetail = jsonObject.getJSONArray("listBlueDartMeterMasterMIS");

                    for (int k = 0; k < jsonArray_jcpDetail.length(); k++) {

                        JSONObject jsonObject1 = jsonArray_jcpDetail.getJSONObject(k);

                        MMETER=jsonObject1.getString("MMETER");
                        MREADING=jsonObject1.getString("MREADING");
                        EREADING=jsonObject1.getString("EREADING");
                        EMETER=jsonObject1.getString("EMETER");
                        COMAPPROVED=jsonObject1.getString("COMAPPROVED");
                        BDAPPROVED=jsonObject1.getString("BDAPPROVED");

                        String srNo=jsonObject1.getString("SRNO");
                        // optString yields an empty string when CURDATE is absent, whereas a
                        // missing key read with getString throws and ends the loop.
                        String curDate=jsonObject1.optString("CURDATE");

                        rows.add(new ListMisDataObject(MMETER,MREADING,EREADING,EMETER,COMAPPROVED,BDAPPROVED,srNo,curDate));

                    }
                }

            }catch (Exception e){
                e.printStackTrace();

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Copying rows in here, on the main thread, replaces whatever an earlier request left
            // in arrayList; with no rows it ends empty.
            progressDialog.dismiss();
            arrayList.clear();
            arrayList.addAll(rows);

            // In the else branch rows is always empty, since rows are added only under a Y status,
            // so the new adapter wipes the earlier results off screen before the toast.
            if ("Y".equalsIgnoreCase(status)){

                layoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
                adapter=new  BDMISActivityRecyclerAdapter(BlueDartMIS.this,rows);
                misRecyclerview.setLayoutManager(layoutManager);
                misRecyclerview.setAdapter(adapter);
            }else{

                layoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
                adapter=new  BDMISActivityRecyclerAdapter(BlueDartMIS.this,rows);
                misRecyclerview.setLayoutManager(layoutManager);
                misRecyclerview.setAdapter(adapter);

                Toast.makeText(BlueDartMIS.this, "No any data is found", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
