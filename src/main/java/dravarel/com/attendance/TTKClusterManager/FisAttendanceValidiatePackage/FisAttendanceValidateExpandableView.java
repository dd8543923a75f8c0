/*
 * Shows one group per employee and, under it, one row per attendance day, and sends the team
 * lead's validation choices to the server. getGroupView and getChildView bind rows from
 * _listDataHeader and _listDataChild, which are linked by employee id. Clicks on a group's save
 * view or a row's validate or invalidate view post a Volley request. The response is passed to an
 * AsyncTask that reads its "msg" field. On success the task removes the matching header or row and
 * refreshes the list. The click handlers and the tasks share parentIndex, childindex and the
 * response string fields.
 */
package dravarel.com.attendance.TTKClusterManager.FisAttendanceValidiatePackage;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each header's getEmpId() must be a key in _listDataChild, since getChildrenCount, getChild and
 * getChildView all look up the rows through that key.
 */
public class FisAttendanceValidateExpandableView extends BaseExpandableListAdapter {
    private Context _context;
    ArrayList<FisAttdValidateParentDataObject> _listDataHeader; // header titles
    // child data keyed by employee id
    HashMap<String, ArrayList<FisAttdValidateChildDataObject>> _listDataChild;

    /**
     * Request code that goes with the permissions array below.
     */
    public static final int MULTIPLE_PERMISSIONS = 99;

    String[] permissions = new String[]{
            Manifest.permission.CALL_PHONE};

    /**
     * One dialog at a time is kept here: each request method shows a new one, and either its error
     * listener or its async task's onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * URL and raw response body for the single-row request; the response is stored here so that
     * saveTLEmpValidateAsync can parse it after the Volley callback returns.
     */
    String saveTLEmpValidateUrl;
    String saveTLEmpValidateFromResponse;

    /**
     * URL and raw response body for the whole-employee request, read later by
     * saveTLSingleEmpValidateAsync.
     */
    String saveTLSingleEmpValidateUrl;
    String saveTLSingleEmpValidateResponse;

    InterNetDialogBox interNetDialogBox=new InterNetDialogBox();
    HostFile hostFile=new HostFile();
    Database db=new Database();
    UserTable userTable=new UserTable();
    LoginData loginData=new LoginData();
    LoginDataMapper loginDataMapper=new LoginDataMapper();
    /**
     * Team lead id and client id of the logged-in user. They are sent as TLID and CLIENTID in both
     * requests, and they stay null when no login row exists.
     */
    String empIdDb;
    String clientIdDb;
    private RequestQueue requestQueue;

    public FisAttendanceValidateExpandableView(Context context, ArrayList<FisAttdValidateParentDataObject> listDataHeader,
                                 HashMap<String, ArrayList<FisAttdValidateChildDataObject>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        // The login row with id "1" is read only when the UserLogin table has data, so both ids
        // come from that single row.
        if(db.data_exists("UserLogin")) {
            loginData=loginDataMapper.getInfo("1");// 1 is this id=1 is compulsory insert LoginData table
            empIdDb = loginData.user_id;
             clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
        }
    }

    // positions of the last clicked group and child, used once the server confirms the save
    int parentIndex,childindex;
    /**
     * arrowbutton holds the arrow of the group view that getGroupView bound most recently, so this
     * changes that view's icon. getGroupView also resets the icon from isExpanded on every bind.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        arrowbutton.setImageResource(R.drawable.ic_keyboard_arrow_up_whit);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        arrowbutton.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpId()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpId())
                .get(childPosititon);
    }

    /**
     * The id is the hash of the employee id string, not the position. Together with hasStableIds()
     * returning true, this keeps a group's id the same when a header before it is removed after a
     * save.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return String.valueOf(_listDataHeader.get(groupPosition).getEmpId()).hashCode();
    }

    /**
     * Child ids are plain positions within the group. After a row is removed, the rows below it
     * take the lower ids.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Shared across all group views and reassigned on each getGroupView call. It is not per-group
     * state.
     */
    ImageView arrowbutton;
    /**
     * Views are reused through convertView, so the texts, the arrow icon and the click listener
     * are all set again on every bind to match the current groupPosition.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.fis_attd_validate_parent_view, null);
        }

        TextView emp_name = (TextView) convertView
                .findViewById(R.id.fis_attd_validate_emp_name_textview);
        TextView emp_id = (TextView) convertView
                .findViewById(R.id.fis_attd_validate_emp_id_textview);
        TextView save_textview=(TextView)convertView
                .findViewById(R.id.fis_attd_validate_save_textview);
         arrowbutton=(ImageView) convertView.findViewById(R.id.fis_attd_validate_down_arrow_imageview);
        arrowbutton.setImageResource(isExpanded ? R.drawable.ic_keyboard_arrow_up_whit : R.drawable.ic_keyboard_arrow_down_black_24dp);

        emp_name.setText(_listDataHeader.get(groupPosition).getEmpName());
        emp_id.setText(" ("+_listDataHeader.get(groupPosition).getEmpId()+")");

        // The save click validates the whole current month for this employee. parentIndex is
        // recorded before the request goes out because saveTLSingleEmpValidateAsync reads it later
        // to remove this header on success.
        save_textview.setOnClickListener(v -> {
            String empid=_listDataHeader.get(groupPosition).getEmpId();
            // "MMyyyy" gives a two-digit month followed by a four-digit year with no separator,
            // taken from the device's current date. It is sent as the MONTH parameter.
            SimpleDateFormat sdf = new SimpleDateFormat("MMyyyy");
            Date d = new Date();
        System.out.println(sdf.format(d));
        String monthyear=sdf.format(d);
            String isvalidate="Y";
            parentIndex=groupPosition;
            saveTLSingleEmpValidateVolly(empid,empIdDb,clientIdDb,monthyear,isvalidate);
        });

        return convertView;
    }

    /**
     * Every visibility that a branch below depends on is set inside that branch, because a
     * recycled convertView still carries the state of whatever row it last showed. An
     * attendanceType that matches none of the branches changes no visibility or background, so the
     * recycled state stays.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.fis_attd_validate_list_content, null);

        }
       final CircleImageView morning_imageview=(CircleImageView)convertView.findViewById(R.id.fis_attd_validate_morning_imageview);
       final TextView morning_time_textview=(TextView)convertView.findViewById(R.id.fis_attd_validate_morning_time_textview);
       final CircleImageView evening_imageview=(CircleImageView)convertView.findViewById(R.id.fis_attd_validate_evening_imageview);
       final TextView evening_time_textview=(TextView)convertView.findViewById(R.id.fis_attd_validate_evening_time_textview);
      final  TextView present_textview=(TextView)convertView.findViewById(R.id.fis_attd_validate_status_textview);
       final TextView working_hour_textview=(TextView)convertView.findViewById(R.id.fis_attd_validate_workin_hour_textview);
       final TextView validate_status_textview=(TextView)convertView.findViewById(R.id.fis_attd_validate_validate_textview);
       final TextView invalidate_status_textview=(TextView)convertView.findViewById(R.id.fis_attd_validate_invalidate_textview);
        final TextView date_textview=(TextView)convertView.findViewById(R.id.fis_attd_validate_date_textview);

        final LinearLayout fis_attd_validate_attd_pics_layout=(LinearLayout)convertView.findViewById(R.id.fis_attd_validate_attd_pics_layout);
        final LinearLayout fis_attd_validate_attd_status_layout=(LinearLayout)convertView.findViewById(R.id.fis_attd_validate_attd_status_layout);
        final TextView attd_status_textview=(TextView)convertView.findViewById(R.id.fis_attd_validate_attd_status_textview);
        final LinearLayout attd_child_main_layout=(LinearLayout)convertView.findViewById(R.id.fis_attd_validate_attd_child_main_layout);

        // The list is captured as final, so the click listeners below read srno from the list this
        // row was bound with.
        final ArrayList<FisAttdValidateChildDataObject> fisAttdValidateChildDataObjectArrayList=_listDataChild.get(_listDataHeader.get(groupPosition).getEmpId());

        morning_time_textview.setText(fisAttdValidateChildDataObjectArrayList.get(childPosition).getmTime());//morning time
        evening_time_textview.setText(fisAttdValidateChildDataObjectArrayList.get(childPosition).geteTime());//evening time

        String attendanceType=fisAttdValidateChildDataObjectArrayList.get(childPosition).getAttendanceType();
        present_textview.setText(attendanceType);
        attd_status_textview.setText(attendanceType);
        date_textview.setText(fisAttdValidateChildDataObjectArrayList.get(childPosition).getDate());

        // The branches are tested in order. "Present" and "leave" and "Training" ignore case,
        // while "Week" and "Out of Office" are case-sensitive substring checks. A value that
        // matches more than one test takes the first matching branch.
        if(attendanceType.equalsIgnoreCase("Present")){

            fis_attd_validate_attd_pics_layout.setVisibility(View.VISIBLE);
            fis_attd_validate_attd_status_layout.setVisibility(View.GONE);

            present_textview.setVisibility(View.VISIBLE);
            morning_imageview.setVisibility(View.VISIBLE);
            morning_time_textview.setVisibility(View.VISIBLE);
            evening_imageview.setVisibility(View.VISIBLE);
            evening_time_textview.setVisibility(View.VISIBLE);

            // Hours are trimmed first, so a blank or whitespace-only value hides the hours view. A
            // non-numeric value makes parseDouble throw.
            String workhoure=fisAttdValidateChildDataObjectArrayList.get(childPosition).getTotalHrs().trim();
            if(workhoure.isEmpty()){
                working_hour_textview.setVisibility(View.GONE);
            }else{
                // Example: "8.46" parses to 8.46, roundTwoDecimals gives 8.5, and the text becomes
                // ": 8.5 hrs". A whole number such as "8" shows as ": 8.0 hrs".
                double wokinghrs=Double.parseDouble(workhoure);
                double roundof=roundTwoDecimals(wokinghrs);
                working_hour_textview.setText(": "+roundof+" hrs");
                working_hour_textview.setVisibility(View.VISIBLE);
            }

            present_textview.setBackgroundResource(R.drawable.round_button_green);
            attd_child_main_layout.setBackgroundResource(R.drawable.white_rect_round_corner_large);

            // load the morning and evening attendance photos
            String mimageurl=HostFile.serverUrl+fisAttdValidateChildDataObjectArrayList.get(childPosition).getmImage();
            // Both photo URLs are the server base from HostFile.serverUrl joined with the path
            // stored on the row.
            String eimageurl=HostFile.serverUrl+fisAttdValidateChildDataObjectArrayList.get(childPosition).geteImage();

            System.out.println("parent="+groupPosition+" child="+childPosition+" Mimage="+mimageurl);
            System.out.println("parent="+groupPosition+" child="+childPosition+" Eimage="+eimageurl);

            // ic_user is shown while a photo loads, when it fails, and when the URI is empty, so a
            // row is never left with a blank circle.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnFail(R.drawable.ic_user)
                    .showImageOnLoading(R.drawable.ic_user)
                    .showImageForEmptyUri(R.drawable.ic_user)
                    .build();
            // A configuration is built and passed to the ImageLoader singleton on every bind of a
            // present row, once for each photo, before displayImage is called.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(_context)
                    .defaultDisplayImageOptions(defaultOptions)
                    .build();
            ImageLoader.getInstance().init(config);
            ImageLoader.getInstance().displayImage(mimageurl, morning_imageview);

            DisplayImageOptions defaultOptions1 = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnFail(R.drawable.ic_user)
                    .showImageOnLoading(R.drawable.ic_user)
                    .showImageForEmptyUri(R.drawable.ic_user)
                    .build();
            ImageLoaderConfiguration config1 = new ImageLoaderConfiguration.Builder(_context)
                    .defaultDisplayImageOptions(defaultOptions1)
                    .build();
            ImageLoader.getInstance().init(config1);
            ImageLoader.getInstance().displayImage(eimageurl,evening_imageview);



        }else if(attendanceType.contains("Week")){

            // Non-present rows hide the photo block and show only the status block with the type
            // text. The text colour and the badge background differ by type.
            morning_imageview.setVisibility(View.GONE);
            morning_time_textview.setVisibility(View.GONE);
            evening_imageview.setVisibility(View.GONE);
            evening_time_textview.setVisibility(View.GONE);

            fis_attd_validate_attd_pics_layout.setVisibility(View.GONE);
            fis_attd_validate_attd_status_layout.setVisibility(View.VISIBLE);

            present_textview.setVisibility(View.GONE);
            working_hour_textview.setVisibility(View.GONE);
            attd_child_main_layout.setBackgroundResource(R.drawable.grey_rect_round_corner_large);
            attd_status_textview.setTextColor(_context.getResources().getColor(R.color.weekend_color));
            present_textview.setBackgroundResource(R.drawable.round_button_blue);

        }else if(attendanceType.equalsIgnoreCase("leave")){

            morning_imageview.setVisibility(View.GONE);
            morning_time_textview.setVisibility(View.GONE);
            evening_imageview.setVisibility(View.GONE);
            evening_time_textview.setVisibility(View.GONE);

            fis_attd_validate_attd_pics_layout.setVisibility(View.GONE);
            fis_attd_validate_attd_status_layout.setVisibility(View.VISIBLE);

            present_textview.setVisibility(View.GONE);
            working_hour_textview.setVisibility(View.GONE);
            attd_child_main_layout.setBackgroundResource(R.drawable.grey_rect_round_corner_large);
            attd_status_textview.setTextColor(_context.getResources().getColor(R.color.leave_color));
            present_textview.setBackgroundResource(R.drawable.round_button_red);

        }else if(attendanceType.equalsIgnoreCase("Training")){
            morning_imageview.setVisibility(View.GONE);
            morning_time_textview.setVisibility(View.GONE);
            evening_imageview.setVisibility(View.GONE);
            evening_time_textview.setVisibility(View.GONE);

            fis_attd_validate_attd_pics_layout.setVisibility(View.GONE);
            fis_attd_validate_attd_status_layout.setVisibility(View.VISIBLE);

            present_textview.setVisibility(View.GONE);
            working_hour_textview.setVisibility(View.GONE);
            attd_child_main_layout.setBackgroundResource(R.drawable.grey_rect_round_corner_large);
            attd_status_textview.setTextColor(_context.getResources().getColor(R.color.weekend_color));
            present_textview.setBackgroundResource(R.drawable.round_button_blue);

        }else if(attendanceType.contains("Out of Office")){

            morning_imageview.setVisibility(View.GONE);
            morning_time_textview.setVisibility(View.GONE);
            evening_imageview.setVisibility(View.GONE);
            evening_time_textview.setVisibility(View.GONE);

            fis_attd_validate_attd_pics_layout.setVisibility(View.GONE);
            fis_attd_validate_attd_status_layout.setVisibility(View.VISIBLE);

            present_textview.setVisibility(View.GONE);
            working_hour_textview.setVisibility(View.GONE);
            attd_child_main_layout.setBackgroundResource(R.drawable.grey_rect_round_corner_large);
            attd_status_textview.setTextColor(_context.getResources().getColor(R.color.green_save));
            present_textview.setBackgroundResource(R.drawable.round_button_green);

        }

        // Validate and invalidate send the same request, differing only in ISVALIDATED "Y" or "N".
        // Both record parentIndex and childindex so that saveTLEmpValidateAsync can remove this
        // row when the server reports success, whichever choice was sent.
        validate_status_textview.setOnClickListener(v -> {

            String srno=fisAttdValidateChildDataObjectArrayList.get(childPosition).getSrno();
            String empid=_listDataHeader.get(groupPosition).getEmpId();
            String tl_id=empIdDb;
            String isvalidated="Y";
            parentIndex=groupPosition;
            childindex=childPosition;
            validateAttdIndividualVolly(empid,srno,tl_id,clientIdDb,isvalidated);

        });

        invalidate_status_textview.setOnClickListener(v -> {
            String srno=fisAttdValidateChildDataObjectArrayList.get(childPosition).getSrno();
            String empid=_listDataHeader.get(groupPosition).getEmpId();
            String tl_id=empIdDb;
          String  isvalidated="N";
          parentIndex=groupPosition;
          childindex=childPosition;
            validateAttdIndividualVolly(empid,srno,tl_id,clientIdDb,isvalidated);

        });
        return convertView;
    }

    /**
     * The pattern "#.#" keeps at most one fractional digit, and DecimalFormat's default rounding
     * applies. Locale.US fixes the decimal separator as '.', so the formatted text can be parsed
     * back by Double.parseDouble under any device locale. Example: 7.04 formats to "7" and returns
     * 7.0.
     */
    public  double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(twoDForm.format(d));
    }

    /**
     * Swaps in new header and child collections by reference and redraws. The two must still agree
     * on employee ids.
     */
    public void setNewItems(ArrayList<FisAttdValidateParentDataObject> listDataHeader,
                            HashMap<String, ArrayList<FisAttdValidateChildDataObject>> listChildData) {
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // validates a whole month for one employee

    public void saveTLSingleEmpValidateVolly(final String empid, final String empIdDb, final String clientIdDb,
                                       final String month, final String isValidate){

        // The dialog is shown before the request is queued. Each exit path dismisses it: the error
        // listener does so directly, and the success path does so in the async task.
        progressDialog = ProgressDialog.show(_context, "", "Please Wait...");
        // One request queue is created on first use and shared by later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(_context);
        }
        // Clearing the shared cache, together with setShouldCache(false) below, keeps a stored
        // response from standing in for this POST.
        requestQueue.getCache().clear();

        saveTLSingleEmpValidateUrl=  hostFile.saveTLSingleEmpValidateUrl();
        System.out.println("Url ="+saveTLSingleEmpValidateUrl);
        // The success listener runs on the main thread and only stores the body and starts the
        // async task. The JSON parsing and the list update happen in that task.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, saveTLSingleEmpValidateUrl,
                response -> {
                    saveTLSingleEmpValidateResponse=response;
                    System.out.println("XXX response = " + response);
                    new saveTLSingleEmpValidateAsync().execute();
                },
                error -> {
                    // The dialog is dismissed first, then the error type picks the key passed to
                    // InterNetDialogBox. NoConnectionError is a subclass of NetworkError in
                    // Volley, so it has to be tested before NetworkError to get its own key. An
                    // error of any other type only dismisses the dialog.
                    progressDialog.dismiss();
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(_context,"server_error");


                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(_context,"");


                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(_context,"authentication");

                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();

                        interNetDialogBox.internetDialogBox(_context,"time_out");

                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();

                        interNetDialogBox.internetDialogBox(_context,"network_error");
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();

                        interNetDialogBox.internetDialogBox(_context,"parse");

                    }
                }) {
            // Volley calls this when it encodes the POST body, and the values come from the
            // method's final arguments. The keys are TLID, EMPID, MONTH, CLIENTID and ISVALIDATED.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();

                 param.put("TLID",empIdDb);
                param.put("EMPID", empid);
                param.put("MONTH", month);
                param.put("CLIENTID",clientIdDb);
                param.put("ISVALIDATED",isValidate);

                System.out.println("param = " + param);

                return param;
            }
        };
        stringRequest.setShouldCache(false);
        // 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


    /**
     * Parses the stored whole-employee response off the main thread and then applies the result on
     * the main thread in onPostExecute.
     */
    public class saveTLSingleEmpValidateAsync extends AsyncTask<Void,Void,Void>{
        /**
         * Left null when the body is not JSON or has no "msg" field, because the exception is
         * caught and logged.
         */
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try{
                // Reads the field rather than the response argument, so the latest stored body is
                // the one parsed.
                JSONObject jsonObject = new JSONObject(saveTLSingleEmpValidateResponse);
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

           // The constant is on the left, so a null status simply fails the test, and the code
           // shows the failure toast and leaves the list unchanged.
           if("Success".equalsIgnoreCase(status)){
               Toast.makeText(_context, "Save Successfully", Toast.LENGTH_SHORT).show();

                // Only the header is removed. Its entry in _listDataChild stays, but it can no
                // longer be reached because every lookup goes through a header's employee id.
                _listDataHeader.remove(parentIndex);
                notifyDataSetChanged();


           }else{
               Toast.makeText(_context, "Something went wrong", Toast.LENGTH_SHORT).show();
           }

        }
    }

    // validates or invalidates a single attendance entry

    public void validateAttdIndividualVolly(final String empid, final String srNo, final String empIdDb,
                                      final String clientIdDb, final String isValidate){

        // Same flow as saveTLSingleEmpValidateVolly, with a different URL, with SRNO in place of
        // MONTH, and with saveTLEmpValidateAsync as the follow-up.
        progressDialog = ProgressDialog.show(_context, "", "Please Wait...");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(_context);
        }
        // Clears the shared queue's cache before each request, as in the whole-employee method.
        // The request is also marked not to cache below.
        requestQueue.getCache().clear();

        saveTLEmpValidateUrl=  hostFile.saveTLEmpValidateUrl();
        System.out.println("Url ="+saveTLEmpValidateUrl);
        // The body is stored in saveTLEmpValidateFromResponse and then handed to a new
        // saveTLEmpValidateAsync. Each response gets its own task instance, because an AsyncTask
        // can run only once.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, saveTLEmpValidateUrl,
                response -> {
                    saveTLEmpValidateFromResponse=response;
                    System.out.println("XXX response = " + response);
                    new saveTLEmpValidateAsync().execute();
                },
                error -> {
                    progressDialog.dismiss();
                    // The same error-type mapping as the whole-employee request, with
                    // NoConnectionError checked ahead of its parent NetworkError.
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(_context,"server_error");


                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(_context,"");


                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(_context,"authentication");

                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();

                        interNetDialogBox.internetDialogBox(_context,"time_out");

                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();

                        interNetDialogBox.internetDialogBox(_context,"network_error");
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();

                        interNetDialogBox.internetDialogBox(_context,"parse");

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();

                // SRNO identifies the single attendance entry. TLID here is the empIdDb argument,
                // which the click handlers fill from the field of the same name.
                param.put("TLID",empIdDb);
                param.put("EMPID", empid);
                param.put("SRNO", srNo);
                param.put("CLIENTID",clientIdDb);
                param.put("ISVALIDATED",isValidate);
                System.out.println("param = " + param);

                return param;
            }
        };
        // Caching is off and the timeout is 30000 ms with default retries, the same as the
        // whole-employee request.
        stringRequest.setShouldCache(false);
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


    /**
     * Parses the stored single-row response in the background and then removes the acted-on row on
     * the main thread when the status is "Success".
     */
    public class saveTLEmpValidateAsync extends AsyncTask<Void,Void,Void>{
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try{
                // Any parse failure leaves status null, and that null falls through to the failure
                // toast in onPostExecute.
                JSONObject jsonObject = new JSONObject(saveTLEmpValidateFromResponse);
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

            // A case-insensitive match on "Success" is the only result that changes the data. Any
            // other value, or a null, only shows a toast.
            if("Success".equalsIgnoreCase(status)){
                Toast.makeText(_context, "Save Successfully", Toast.LENGTH_SHORT).show();

                // The row is found through parentIndex and childindex as they stand when the
                // response is handled. Removing it shifts the later rows up by one, and getChildId
                // follows that shift because it is position based.
                _listDataChild.get(_listDataHeader.get(parentIndex).getEmpId()).remove(childindex);
                notifyDataSetChanged();


            }else{
                Toast.makeText(_context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
