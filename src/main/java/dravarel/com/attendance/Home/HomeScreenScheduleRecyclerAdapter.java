/*
 * Shows one row per day of a month in the home schedule list, each row built from a
 * HomeScreenDataModel. The row's description text sets its colors and the screen a tap opens. The
 * constructor reads the employee and client ids from the stored UserLogin record. It also fixes
 * today's day-of-month and weekday, plus the month and year being shown. onBindViewHolder uses
 * these to build each row's date key and to highlight today. Tapping an Absent row of some clients
 * opens a dialog that takes a type and a reason. sendTLApprovalVolly posts them with that key, and
 * SendTLApprovalAsync reads the reply's MSG to close the dialog or show a toast. getFilter narrows
 * the rows by description prefix.
 */
package dravarel.com.attendance.Home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import dravarel.com.attendance.AttendanceDetailsScrenn.AttendanceDetails;
import dravarel.com.attendance.AttendanceScreen.Attendance;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;
import dravarel.com.attendance.Ripple.RippleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HomeScreenScheduleRecyclerAdapter extends RecyclerView.Adapter<HomeScreenScheduleRecyclerAdapter.HomeScreenScheduleRecyclerViewHolder> implements Filterable {
    Context context;
    /**
     * The day and date lists are stored but never read here; every row's day and date come from
     * the model list.
     */
    ArrayList<String> arrayList_dayNew, arrayList_dateNew;
    /**
     * arrayListServerData is the list that is bound and counted, and publishResults replaces it.
     * arrayListServerDataDisplay keeps the constructor's list and is what non-empty filters
     * search. Both start as the same reference.
     */
    ArrayList<HomeScreenDataModel> arrayListServerData, arrayListServerDataDisplay;
    /**
     * Shows the error dialogs, both when getFilter is called and for failed Volley requests.
     */
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * Rebuilt as a new list on every non-empty filter, so results from one filter run are never
     * mixed into the next.
     */
    ArrayList<HomeScreenDataModel> FilteredArrList = new ArrayList<HomeScreenDataModel>();

    /**
     * dateToday is the two-digit day of the month. dayToday is the short weekday name in the
     * default locale. Both are fixed when the adapter is built and are not refreshed if the date
     * changes while it lives.
     */
    String dateToday, dayToday;
    /**
     * empIdDb and clientidDb come from the stored login and stay null when no UserLogin row
     * exists. onBindViewHolder calls equalsIgnoreCase on clientidDb, so a stored login is a
     * precondition for binding. monthCurrent is the two-digit month used in date keys.
     * monthCurrentThreeAbb is the name passed to the details screen.
     */
    String empIdDb, clientidDb, monthCurrent, monthCurrentThreeAbb, yearCurrent;


    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    HostFile hostFile = new HostFile();

    //VOLLY
    String urlSendTLApproval;
    /**
     * Raw body of the last approval response, handed from the Volley listener to
     * SendTLApprovalAsync for parsing.
     */
    String sendTLApprovalVollyresponse;
    /**
     * These three fields become POST parameters. The radio listeners set the leave type, the save
     * button sets the reason, and the tapped Absent row's tag sets the date. Each one keeps its
     * value from one dialog to the next until it is overwritten.
     */
    String leaveTypeParamSendApproval, reasonParamSendApproval, bundledateParamString;

    //progress dialog
    ProgressDialog serverProgressDialog;
    //custom dialog
    Dialog regularisedDialog;

    //add regularised dialog
    RadioButton leaveRadioButton, officeDutyRadioButton, officeTourRadioButton, otherRadioButton, weekOffRadioButton, trainingRadioButton, marketCloseRadioButton;
    EditText reasonEdittext;
    Button saveButton;


    /**
     * currentM is the month number as text and currentY the year as text; both describe the month
     * whose rows are shown.
     */
    public HomeScreenScheduleRecyclerAdapter(Context context, ArrayList<String> arrayList_dayNew, ArrayList<String> arrayList_dateNew, ArrayList<HomeScreenDataModel> arrayListServerData, String currentM, String currentY) {
        this.context = context;
        this.arrayList_dateNew = arrayList_dateNew;
        this.arrayList_dayNew = arrayList_dayNew;
        this.arrayListServerData = arrayListServerData;
        arrayListServerDataDisplay = arrayListServerData;

        // The login row is looked up with key "1". Without a UserLogin row, the ids are left
        // unset.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientidDb = loginData.client_id;
        }


        // Stable ids rely on getItemId, which returns the position itself.
        setHasStableIds(true);
        // Today's date is only formatted and printed here; the value is not kept.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
        Date date = new Date();
        System.out.println(dateFormat.format(date));


        //GET DAY AND DATE TODAY
        Date date2 = new Date();
        // "dd" pads with a zero, so str_date from the model must also be two digits for the today
        // check to match.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd");
        // Today is matched by day-of-month and short weekday name here; onBindViewHolder also
        // compares the shown month and year with the current ones.
        dateToday = dateFormat2.format(date2);

        Date date3 = new Date();
        // "EEE" follows the default locale, so the today check only matches if the model's day
        // names use the same short form.
        SimpleDateFormat dateFormat3 = new SimpleDateFormat("EEE");
        dayToday = dateFormat3.format(date3);


        yearCurrent = currentY;
        // parseInt throws NumberFormatException if currentM is not a number. Padding is added to
        // currentM as given: "3" gives 3 and then "03", while "11" stays "11".
        int monthCurrentInt = Integer.parseInt(currentM);
        if (monthCurrentInt <= 9) {
            monthCurrent = "0" + currentM;
        } else {
            monthCurrent = currentM;
        }
        System.out.println("Date in adapter = " + monthCurrentInt);
        // getMonthAbbreviation returns an empty string for any month outside 1 to 12. That empty
        // value would then be passed on as the "month" extra.
        monthCurrentThreeAbb = getMonthAbbreviation(monthCurrentInt);
        System.out.println("Date in adapter = " + monthCurrentThreeAbb);

    }

    /**
     * Holds the views of one home_recycler_data row, looked up once so binding does no searches.
     */
    public static class HomeScreenScheduleRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView date_textview, day_textview, inside_first_textview, inside_second_textview;
        LinearLayout mainLayout, inside_layout, outlineLinearLayout;
        RippleView rippleView;
        ImageView inside_imageview, inside_imageview_attd;
        TextView rupeeTextview;

        public HomeScreenScheduleRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            rippleView = itemView.findViewById(R.id.home_reyclerview_rippleview);
            mainLayout = itemView.findViewById(R.id.home_recyclerview_content_main_layout);
            date_textview = itemView.findViewById(R.id.home_recyclerview_date);
            day_textview = itemView.findViewById(R.id.home_recyclerview_day);
            inside_layout = itemView.findViewById(R.id.home_recyclerview_inside_layout);
            inside_first_textview = itemView.findViewById(R.id.home_recyclerview_inside_first_textview);
            inside_second_textview = itemView.findViewById(R.id.home_recyclerview_inside_second_textview);
            inside_imageview = itemView.findViewById(R.id.home_recyclerview_inside_imageview);
            outlineLinearLayout = itemView.findViewById(R.id.home_recyclerview_outline_inside_layout);
            rupeeTextview = itemView.findViewById(R.id.home_recyclerview_rupee_textview);

            // This image shows the attendance regularisation status, while inside_imageview shows
            // the travel status.
            inside_imageview_attd = itemView.findViewById(R.id.home_recyclerview_inside_attd_regularise_imageview);
        }
    }

    @Override
    public HomeScreenScheduleRecyclerAdapter.HomeScreenScheduleRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.home_recycler_data, viewGroup, false);
        HomeScreenScheduleRecyclerViewHolder viewHolder = new HomeScreenScheduleRecyclerAdapter.HomeScreenScheduleRecyclerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeScreenScheduleRecyclerViewHolder homeScreenScheduleRecyclerViewHolder, int pos) {
        final int position = pos;
        String str_day = arrayListServerData.get(position).getDay();
        final String str_date = arrayListServerData.get(position).getDate();
        String str_description = arrayListServerData.get(position).getDescription();
        final String str_attd_regularise_status = arrayListServerData.get(position).getATTD_REGULARIZESTATUS();
        final String str_trav_regularise_status = arrayListServerData.get(position).getTRAV_REGULARIZESTATUS();
        final String str_amt = arrayListServerData.get(position).getAMT();
        String[] str_description_split = {};
        final String dateKey;

        // Status icons are only handled for client ids "0" and "5". For other clients, both images
        // keep whatever their layout sets. A status that matches none of the listed strings leaves
        // the image as it was.
        if (clientidDb.equalsIgnoreCase("0") || clientidDb.equalsIgnoreCase("5")) {
            if (str_attd_regularise_status.equalsIgnoreCase("NA")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview_attd.setVisibility(View.GONE);
            } else if (str_attd_regularise_status.equalsIgnoreCase("Not Send")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview_attd.setVisibility(View.VISIBLE);
            } else if (str_attd_regularise_status.equalsIgnoreCase("Send") || str_attd_regularise_status.equalsIgnoreCase("Sent")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview_attd.setVisibility(View.VISIBLE);
                // For the attendance status, the shown or hidden view is inside_imageview_attd,
                // and the drawable is set on that same view, so the travel block below does not
                // replace it.
                homeScreenScheduleRecyclerViewHolder.inside_imageview_attd.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_letter_s));
            } else if (str_attd_regularise_status.equalsIgnoreCase("Pending")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview_attd.setVisibility(View.VISIBLE);
                homeScreenScheduleRecyclerViewHolder.inside_imageview_attd.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close_black_24dp));
            } else if (str_attd_regularise_status.equalsIgnoreCase("Approved")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview_attd.setVisibility(View.VISIBLE);
                homeScreenScheduleRecyclerViewHolder.inside_imageview_attd.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_letter_a));
            } else if (str_attd_regularise_status.equalsIgnoreCase("Not Approved")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview_attd.setVisibility(View.VISIBLE);
                homeScreenScheduleRecyclerViewHolder.inside_imageview_attd.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_letter_n));
            }

            //TRAVEL
            if (str_trav_regularise_status.equalsIgnoreCase("NA")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setVisibility(View.GONE);
            } else if (str_trav_regularise_status.equalsIgnoreCase("Not Send")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setVisibility(View.VISIBLE);
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_letter_o));
            } else if (str_trav_regularise_status.equalsIgnoreCase("Send") || str_trav_regularise_status.equalsIgnoreCase("Sent")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setVisibility(View.VISIBLE);
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_letter_s));
            } else if (str_trav_regularise_status.equalsIgnoreCase("Pending")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setVisibility(View.VISIBLE);
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_parking_sign));
            } else if (str_trav_regularise_status.equalsIgnoreCase("Approved")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setVisibility(View.VISIBLE);
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_parking_sign));
            } else if (str_trav_regularise_status.equalsIgnoreCase("Not Approved")) {
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setVisibility(View.VISIBLE);
                homeScreenScheduleRecyclerViewHolder.inside_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_letter_n));
            }

        }


        // String.split takes a regex, and a bare "(" is not a valid pattern, so it is quoted. For
        // "Leave(CL)" the split gives "Leave" and "CL)".
        if (str_description.contains("(")) {
            str_description_split = str_description.split(Pattern.quote("("));
        }

        // The key joins day, two-digit month and year in the ddMMyyyy shape. The tap handlers read
        // it back from the tag and pass it to the next screen or the approval request.
        dateKey = str_date + monthCurrent + yearCurrent;
        System.out.println("Date id = " + dateKey);
        // Listeners read the key from the tag at tap time, not from the captured local.
        homeScreenScheduleRecyclerViewHolder.rippleView.setTag(dateKey);
        homeScreenScheduleRecyclerViewHolder.mainLayout.setVisibility(View.VISIBLE);
        homeScreenScheduleRecyclerViewHolder.day_textview.setText(str_day);
        homeScreenScheduleRecyclerViewHolder.date_textview.setText(str_date);
        //SETTING VALUES
        if (str_description.contains("(")) {
            // Only the first two pieces are used, and every ")" in the second is removed, so
            // "Leave(CL)" shows as "Leave | CL".
            homeScreenScheduleRecyclerViewHolder.inside_first_textview.setText(str_description_split[0] + " | " + str_description_split[1].replaceAll(Pattern.quote(")"), ""));
        } else {
            homeScreenScheduleRecyclerViewHolder.inside_first_textview.setText(str_description);
        }

        // Later checks overwrite earlier text: "Week" sets "Week-Off", then a lowercase "holiday"
        // match sets "Holiday". A description holding both ends up as "Holiday". Both matches are
        // case-sensitive.
        if (str_description.contains("Week")) {
            homeScreenScheduleRecyclerViewHolder.inside_first_textview.setText("Week-Off");
        }

        if (str_description.contains("holiday")) {
            homeScreenScheduleRecyclerViewHolder.inside_first_textview.setText("Holiday");
        }

        // The branches below may set the background again. For example, "Half Leave" also reaches
        // the Half branch, which sets leave_color once more.
        if (str_description.contains("Leave")) {
            homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.leave_color));
        } else if (str_description.contains("Half Leave")) {
            homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.leave_color));
        }

        // Only "Out" rows show an amount; a holder bound before to an "Out" row hides it again.
        homeScreenScheduleRecyclerViewHolder.rupeeTextview.setVisibility(View.GONE);
        // The first matching branch wins, so order matters: "Late Present" is caught here as a
        // present type before the Late/Half branch is reached. A description matching no branch
        // gets no background or listener from this chain.
        if (str_description.contains("Present")) {
            if (str_description.contains("Late Present")) {
                homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.late_color));
            } else {
                homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.present_color));
            }
            // Opens attendance details for an in-office day, marked "Late" when the description
            // says Late Present and "present" otherwise.
            homeScreenScheduleRecyclerViewHolder.rippleView.setOnClickListener(v -> {

                System.out.println("IIII in present");
                String tappedDateKey = String.valueOf(homeScreenScheduleRecyclerViewHolder.rippleView.getTag());
                System.out.println("BBB date = " + tappedDateKey);
                Intent intent = new Intent(context, AttendanceDetails.class);
                intent.putExtra("place", "inoffice");
                if (str_description.contains("Late Present")) {
                    intent.putExtra("attendancetype", "Late");
                } else {
                    intent.putExtra("attendancetype", "present");
                }
                intent.putExtra("dateparam", tappedDateKey);
                intent.putExtra("date", str_date);
                intent.putExtra("month", monthCurrentThreeAbb);
                intent.putExtra("day", str_day);
                context.startActivity(intent);
            });
        } else if (str_description.contains("Week off")) {
            homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.weekend_color));
            homeScreenScheduleRecyclerViewHolder.rippleView.setOnClickListener(v -> {


            });
        } else if (str_description.contains("Out")) {
            homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.out_office_color));
            homeScreenScheduleRecyclerViewHolder.rupeeTextview.setVisibility(View.VISIBLE);
            // The amount is appended as the model returns it, after a rupee sign.
            homeScreenScheduleRecyclerViewHolder.rupeeTextview.setText("₹" + str_amt);

            // For client "157", Out rows get no tap action; the background is only set again to
            // the same color.
            if (clientidDb.equalsIgnoreCase("157")) {
                homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.out_office_color));
            } else {
                homeScreenScheduleRecyclerViewHolder.rippleView.setOnClickListener(v -> {

                    System.out.println("IIII in Out");
                    String tappedDateKey = String.valueOf(homeScreenScheduleRecyclerViewHolder.rippleView.getTag());
                    Intent intent = new Intent(context, AttendanceDetails.class);
                    intent.putExtra("place", "outoffice");
                    intent.putExtra("attendancetype", "out");
                    intent.putExtra("dateparam", tappedDateKey);
                    intent.putExtra("date", str_date);
                    intent.putExtra("month", monthCurrentThreeAbb);
                    intent.putExtra("day", str_day);
                    context.startActivity(intent);
                });
            }


        } else if (str_description.contains("Late") || str_description.contains("Half")) {
            if (str_description.contains("Half")) {
                homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.leave_color));
            } else {
                homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.weekend_color));
            }

            homeScreenScheduleRecyclerViewHolder.rippleView.setOnClickListener(v -> {

                String tappedDateKey = String.valueOf(homeScreenScheduleRecyclerViewHolder.rippleView.getTag());
                Intent intent = new Intent(context, AttendanceDetails.class);
                intent.putExtra("place", "inoffice");
                intent.putExtra("attendancetype", "half");
                intent.putExtra("dateparam", tappedDateKey);
                intent.putExtra("date", str_date);
                intent.putExtra("month", monthCurrentThreeAbb);
                intent.putExtra("day", str_day);
                context.startActivity(intent);
            });
        } else if (str_description.equalsIgnoreCase("Absent")) {
            homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.late_color));
            homeScreenScheduleRecyclerViewHolder.rippleView.setOnClickListener(v -> {

                // Only clients "144" and "146" can regularise. The row's key is stored in
                // bundledateParamString before the dialog opens, since getParams reads that field
                // when the request is sent.
                if (clientidDb.equalsIgnoreCase("144") || clientidDb.equalsIgnoreCase("146")) {
                    System.out.println("Date param = " + homeScreenScheduleRecyclerViewHolder.rippleView.getTag());
                    bundledateParamString = String.valueOf(homeScreenScheduleRecyclerViewHolder.rippleView.getTag());
                    regularisedAttendanceDialog();
                }
            });
        }


        // A row is today only when its day-of-month, its weekday name and the shown month and year
        // all match the current date. monthCurrent plus yearCurrent has the same MMyyyy shape as
        // the formatted current date.
        if (str_date.equals(dateToday) && str_day.equals(dayToday) && (monthCurrent + yearCurrent).equals(new SimpleDateFormat("MMyyyy").format(new Date()))) {

            // Only today's rows that have a recorded activity are highlighted: text in
            // present_color, an outline, and a white inner background that replaces the color
            // chosen above.
            boolean flagTodayAvtivity = str_description.contains("Out") || str_description.contains("Present") || str_description.contains("Half") || str_description.contains("Late");
            if (flagTodayAvtivity) {

                homeScreenScheduleRecyclerViewHolder.day_textview.setTextColor(context.getResources().getColor(R.color.present_color));
                homeScreenScheduleRecyclerViewHolder.date_textview.setTextColor(context.getResources().getColor(R.color.present_color));
                homeScreenScheduleRecyclerViewHolder.inside_first_textview.setTextColor(context.getResources().getColor(R.color.present_color));

                homeScreenScheduleRecyclerViewHolder.outlineLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.today_outline_color));
                homeScreenScheduleRecyclerViewHolder.inside_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                // This replaces any listener set earlier in this bind, so tapping today's active
                // row opens the Attendance screen instead of the details screen.
                homeScreenScheduleRecyclerViewHolder.rippleView.setOnClickListener(v -> {

                    Intent intent = new Intent(context, Attendance.class);
                    // "Out" is tested first, so a description holding both "Out" and "Present" is
                    // sent as "onDuty".
                    if (str_description.contains("Out")) {
                        intent.putExtra("HomeIntent", "onDuty");
                    } else if (str_description.contains("Present") || str_description.contains("Half") || str_description.contains("Late")) {
                        intent.putExtra("HomeIntent", "present");
                    }
                    context.startActivity(intent);
                });
            }

        }


    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return arrayListServerData.size();
    }

    @Override
    public Filter getFilter() {
        interNetDialogBox.internetDialogBox(context, "");
        Filter filter = new Filter() {
            @SuppressLint("DefaultLocale")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filtered list replaces the one used for binding and counting. Later filters
                // search the full list again.
                arrayListServerData = (ArrayList<HomeScreenDataModel>) results.values;
                notifyDataSetChanged();
            }

            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (arrayListServerData == null) {
                    arrayListServerData = new ArrayList<HomeScreenDataModel>(arrayListServerData);
                }
                if (constraint == null || constraint.length() == 0) {
                    results.count = arrayListServerData.size();
                    results.values = arrayListServerData;
                } else {
                    // Both sides are lowercased and only the start of the description is compared.
                    // For example, "pre" matches "Present" but not "Late Present".
                    constraint = constraint.toString().toLowerCase();
                    FilteredArrList = new ArrayList<HomeScreenDataModel>();
                    for (int i = 0; i < arrayListServerDataDisplay.size(); i++) {
                        String dataNames = arrayListServerDataDisplay.get(i).getDescription();
                        if (dataNames.toLowerCase().startsWith(constraint.toString())) {
                            // Each match is a new HomeScreenDataModel copy of the row.
                            FilteredArrList.add(new HomeScreenDataModel(arrayListServerDataDisplay.get(i).getDay(), arrayListServerDataDisplay.get(i).getDescription(), arrayListServerDataDisplay.get(i).getDate(), arrayListServerDataDisplay.get(i).getTRAV_REGULARIZESTATUS(), arrayListServerDataDisplay.get(i).getATTD_REGULARIZESTATUS(), arrayListServerDataDisplay.get(i).getAMT()));
                        }
                    }
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }


    /**
     * Delegates to getMonthName, calling it once for the log line and once for the result.
     */
    public static String getMonthAbbreviation(int i) {
        //For months

        System.out.println("bbbbbb = " + getMonthName(i));
        return getMonthName(i);
    }

    /**
     * Builds a new dialog on every call and overwrites the radio and button fields with its views.
     * regularisedDialog keeps the latest dialog so SendTLApprovalAsync can close it after a
     * successful send.
     */
    public void regularisedAttendanceDialog() {
        regularisedDialog = new Dialog(context);
        regularisedDialog.setContentView(R.layout.regularised_attendance_dialog);

        Window window = regularisedDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag and centers the window. The layout call below makes the
        // dialog as wide as the screen and only as tall as its content.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        regularisedDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        leaveRadioButton = regularisedDialog.findViewById(R.id.add_regularised_dialog_leave_radio_button);
        officeDutyRadioButton = regularisedDialog.findViewById(R.id.add_regularised_dialog_office_duty_radio_button);
        officeTourRadioButton = regularisedDialog.findViewById(R.id.add_regularised_dialog_office_tour_radio_button);
        trainingRadioButton = regularisedDialog.findViewById(R.id.add_regularised_dialog_training_radio_button);
        weekOffRadioButton = regularisedDialog.findViewById(R.id.add_regularised_dialog_week_off_radio_button);
        marketCloseRadioButton = regularisedDialog.findViewById(R.id.add_regularised_dialog_market_close_radio_button);
        otherRadioButton = regularisedDialog.findViewById(R.id.add_regularised_dialog_other_radio_button);
        reasonEdittext = regularisedDialog.findViewById(R.id.add_regularised_dialog_reason_edittext_radio_button);
        saveButton = regularisedDialog.findViewById(R.id.add_regularised_dialog_save_button);


        // Client "146" is offered training, week off, market close and other. Every other client
        // is offered leave, office duty, office tour and other. Hidden buttons are never checked,
        // because only their own listeners can check them.
        if (clientidDb.equalsIgnoreCase("146")) {
            leaveRadioButton.setVisibility(View.GONE);
            officeDutyRadioButton.setVisibility(View.GONE);
            officeTourRadioButton.setVisibility(View.GONE);
            trainingRadioButton.setVisibility(View.VISIBLE);
            weekOffRadioButton.setVisibility(View.VISIBLE);
            marketCloseRadioButton.setVisibility(View.VISIBLE);
            otherRadioButton.setVisibility(View.VISIBLE);
        } else {
            leaveRadioButton.setVisibility(View.VISIBLE);
            officeDutyRadioButton.setVisibility(View.VISIBLE);
            officeTourRadioButton.setVisibility(View.VISIBLE);
            trainingRadioButton.setVisibility(View.GONE);
            weekOffRadioButton.setVisibility(View.GONE);
            marketCloseRadioButton.setVisibility(View.GONE);
            otherRadioButton.setVisibility(View.VISIBLE);
        }
        // Each option's listener sets the leave type and then checks itself and unchecks the other
        // six by hand, so only one option is checked at a time.
        leaveRadioButton.setOnClickListener(v -> {

            leaveTypeParamSendApproval = "leave";
            leaveRadioButton.setChecked(true);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(false);
            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);

        });


        officeDutyRadioButton.setOnClickListener(v -> {

            leaveTypeParamSendApproval = "of";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(true);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(false);
            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);

        });


        // Office tour sends "checkin", the same value the Other option sends.
        officeTourRadioButton.setOnClickListener(v -> {

            leaveTypeParamSendApproval = "checkin";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(true);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(false);
            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });



        weekOffRadioButton.setOnClickListener(v -> {

            leaveTypeParamSendApproval = "weekoff";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(true);
            marketCloseRadioButton.setChecked(false);
            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });


        trainingRadioButton.setOnClickListener(v -> {

            leaveTypeParamSendApproval = "training";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(true);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(false);
            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });


        marketCloseRadioButton.setOnClickListener(v -> {

            leaveTypeParamSendApproval = "marketclose";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(false);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(true);
            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });


        otherRadioButton.setOnClickListener(v -> {

            leaveTypeParamSendApproval = "checkin";
            leaveRadioButton.setChecked(false);
            officeDutyRadioButton.setChecked(false);
            officeTourRadioButton.setChecked(false);
            otherRadioButton.setChecked(true);
            trainingRadioButton.setChecked(false);
            weekOffRadioButton.setChecked(false);
            marketCloseRadioButton.setChecked(false);
            System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
        });


        // Save needs a non-blank trimmed reason and at least one checked option before it sends
        // anything. The dialog stays open and is closed only after a successful reply.
        saveButton.setOnClickListener(v -> {

            reasonParamSendApproval = reasonEdittext.getText().toString().trim();

            boolean leaveRadioButtonflag = leaveRadioButton.isChecked();
            boolean officeDutyRadioButtonflag = officeDutyRadioButton.isChecked();
            boolean officeTourRadioButtonflag = officeTourRadioButton.isChecked();
            boolean otherRadioButtonflag = otherRadioButton.isChecked();
            boolean weekOffRadioButtonflag = weekOffRadioButton.isChecked();
            boolean trainingRadioButtonflag = trainingRadioButton.isChecked();
            boolean marketCloseRadioButtonflag = marketCloseRadioButton.isChecked();

            if (reasonParamSendApproval.isEmpty()) {
                Toast.makeText(context, "Please mention your reason", Toast.LENGTH_SHORT).show();

            } else if ((leaveRadioButtonflag || officeDutyRadioButtonflag || officeTourRadioButtonflag || otherRadioButtonflag || weekOffRadioButtonflag || trainingRadioButtonflag || marketCloseRadioButtonflag)) {
                System.out.println("KKKK leavetype =" + leaveTypeParamSendApproval);
                sendTLApprovalVolly();
            } else {
                Toast.makeText(context, "Please check any option", Toast.LENGTH_SHORT).show();

            }
        });


        regularisedDialog.show();
    }





    public void sendTLApprovalVolly() {
        // The progress dialog is dismissed in the error listener or in
        // SendTLApprovalAsync.onPostExecute.
        serverProgressDialog = ProgressDialog.show(context, "", "Please wait...");
        // A new queue is created for each send and stopped in both callbacks after the one reply.
        // The cache is cleared here and the request below opts out of caching.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.getCache().clear();
        urlSendTLApproval = hostFile.sendTLApprovalFromMember();
        System.out.println("Url " + urlSendTLApproval);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlSendTLApproval, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                sendTLApprovalVollyresponse = response;
                requestQueue.stop();
                System.out.println("XXX response= " + response);
                // JSON parsing runs in the task's background step, and its result is handled on
                // the main thread in onPostExecute.
                new SendTLApprovalAsync().execute();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each Volley error subclass is mapped to a dialog type. An error that matches
                // none of them only dismisses the progress dialog.
                serverProgressDialog.dismiss();
                requestQueue.stop();
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context, "server_error");
                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context, "");
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context, "authentication");
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context, "time_out");
                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context, "network_error");
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(context, "parse");
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientidDb);
                params.put("REASON", reasonParamSendApproval);
                params.put("LEAVETYPE", leaveTypeParamSendApproval); //Leave,OD(Office duty),Mobil(checkin)
                params.put("DATE", bundledateParamString);
                params.put("FROMTYPE", "0"); // Member side

                System.out.println("XXX param = " + params);
                return params;
            }
        };
        // 30000 ms is the first attempt's timeout. Volley's default retry count and backoff
        // multiplier then lengthen the timeout on each retry.
        int socketTimeout = 30000; // 30 seconds
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT); //1 = multiplication factor
        stringRequest.setRetryPolicy(retryPolicy);
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Pulls the MSG field out of the stored response body. If the body is not valid JSON or has no
     * MSG, the exception is caught and status stays null.
     */
    public class SendTLApprovalAsync extends AsyncTask<Void, Void, Void> {
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObjectt = new JSONObject(sendTLApprovalVollyresponse);
                status = jsonObjectt.getString("MSG");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            serverProgressDialog.dismiss();
            // Only an exact, case-sensitive "Success" closes the dialog. Any other value,
            // including null, leaves the dialog open and shows the apology toast.
            if ("Success".equals(status)) {
                regularisedDialog.dismiss();
                serverProgressDialog.dismiss();
                Toast.makeText(context, "Your attendance is sent succesfully for regularization", Toast.LENGTH_SHORT).show();

            } else {
                serverProgressDialog.dismiss();
                Toast.makeText(context, "Sorry for inconvience,We will back to you shortly...", Toast.LENGTH_SHORT).show();

            }


        }
    }

    /**
     * Maps 1 to 12 to fixed English three-letter names, for example 1 to "Jan" and 12 to "Dec",
     * without regard to the device locale.
     */
    public static String getMonthName(int i) {
        switch (i) {
            case 1:
                return "Jan";

            case 2:
                return "Feb";

            case 3:
                return "Mar";

            case 4:
                return "Apr";

            case 5:
                return "May";

            case 6:
                return "Jun";

            case 7:
                return "Jul";

            case 8:
                return "Aug";

            case 9:
                return "Sep";

            case 10:
                return "Oct";

            case 11:
                return "Nov";

            case 12:
                return "Dec";
        }
        return "";
    }
}
