/*
 * Binds weekly attendance records to list rows. Each record's date, in-time, out-time and work
 * time go into labelled text fields, and its attendance type is shown in a color chosen by type.
 * The holder looks up the row's views once and keeps the type field's starting colors. Binding
 * falls back to those colors for unmatched types, so recycled rows do not keep a previous row's
 * color.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenWeeklyPkg;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

/**
 * Keeps the list it was given by reference, so the item count and the bound content follow that
 * same list object.
 */
public class MisAttendWeeklyRcycAdpt extends RecyclerView.Adapter<MisAttendWeeklyRcycAdpt.MisAttendanceWeeklyRecyclerViewHolder> {

    Context context;
    ArrayList<MisIsdAttedWeeklyDataObject> arrayList ;

    public MisAttendWeeklyRcycAdpt(Context context, ArrayList<MisIsdAttedWeeklyDataObject> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MisAttendanceWeeklyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflates with the adapter's context and passes false for attachToRoot, because
        // RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.mis_isd_attendance_weekly_recycler_content,parent,false);
        MisAttendanceWeeklyRecyclerViewHolder misAttendanceWeeklyRecyclerViewHolder = new MisAttendanceWeeklyRecyclerViewHolder(view);

        return misAttendanceWeeklyRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MisAttendanceWeeklyRecyclerViewHolder holder, int position) {
        // If any getter returns null, its isEmpty call throws and the exception is printed. The
        // fields not yet set then keep the text of whatever item last used this holder.
        try{

            String date = arrayList.get(position).getDate();
            String intime = arrayList.get(position).getIntime();
            String outTime = arrayList.get(position).getOutTime();
            String worktime = arrayList.get(position).getWorktime();
            String attendanceType = arrayList.get(position).getAttendanceType();

            // Empty values clear the field, so a reused holder does not keep the old item's text.
            if (!date.isEmpty()){
                holder.dateTextview.setText(date);
            }else {
                holder.dateTextview.setText("");
            }
            if (!intime.isEmpty()){
                // An in-time of 09:30 is shown as "In-time : 09:30"; the value is displayed
                // exactly as received.
                holder.inTimeTextview.setText("In-time : " + intime);
            }else {
                holder.inTimeTextview.setText("");
            }
            if (!outTime.isEmpty()){
                holder.outTimeTextview.setText("Out-time : " + outTime);
            }else {
                holder.outTimeTextview.setText("");
            }
            if (!worktime.isEmpty()) {
                // A work time of 8 becomes "Work time 8 hours"; no unit conversion or rounding is
                // done.
                holder.workTimeTextview.setText("Work time " + worktime + " hours");
            }else {
                holder.workTimeTextview.setText("");
            }
            // The type text is set on every bind, even when it is empty, unlike the other fields,
            // which are cleared only through the branches above.
            holder.attdTypeTextview.setText(attendanceType);

            // Matching ignores case; any type outside these five gets the layout's original color.
            if (attendanceType.equalsIgnoreCase("Present")){
                holder.attdTypeTextview.setTextColor(context.getResources().getColor(R.color.out_office_color));
            }else if (attendanceType.equalsIgnoreCase("Weekoff")){
                holder.attdTypeTextview.setTextColor(context.getResources().getColor(R.color.weekend_color));
            }else if (attendanceType.equalsIgnoreCase("training")){
                holder.attdTypeTextview.setTextColor(context.getResources().getColor(R.color.present_color));
            }else if (attendanceType.equalsIgnoreCase("leave")){
                holder.attdTypeTextview.setTextColor(context.getResources().getColor(R.color.leave_color));
            }else if (attendanceType.equalsIgnoreCase("market close")){
                holder.attdTypeTextview.setTextColor(context.getResources().getColor(R.color.late_color));
            }else {
                holder.attdTypeTextview.setTextColor(holder.defaultTypeColors);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list each time RecyclerView asks, so it reflects
        // whatever that list holds at that moment.
        return arrayList.size();
    }


    /**
     * Caches the row's views so binding does not repeat findViewById for every item.
     */
    public static class MisAttendanceWeeklyRecyclerViewHolder extends RecyclerView.ViewHolder{

        LinearLayout mainLayout ;
        TextView dateTextview,inTimeTextview,outTimeTextview,workTimeTextview,attdTypeTextview;
        ColorStateList defaultTypeColors;


        public MisAttendanceWeeklyRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.mis_isd_weekly_attd_recycler_main_layout);
            dateTextview = itemView.findViewById(R.id.mis_isd_weekly_attd_recycler_date_textview);
            inTimeTextview = itemView.findViewById(R.id.mis_isd_weekly_attd_recycler_in_time_textview);
            outTimeTextview = itemView.findViewById(R.id.mis_isd_weekly_attd_recycler_out_time_textview);
            workTimeTextview = itemView.findViewById(R.id.mis_isd_weekly_attd_recycler_work_work_textview);
            attdTypeTextview = itemView.findViewById(R.id.mis_isd_weekly_attd_recycler_attendance_textview);
            // Captured before any bind changes the color, so it holds the layout's own text colors
            // for the fallback branch.
            defaultTypeColors = attdTypeTextview.getTextColors();

        }
    }
}
