/*
 * Binds attendance row objects to list items that show the date, in-time, out-time, work time and
 * attendance type. The adapter holds the list it is given, so changes to that list change what
 * getItemCount reports. onCreateViewHolder inflates the item layout, and the view holder looks up
 * its text views once. onBindViewHolder then fills those views for one position.
 */
package dravarel.com.attendance.TTKClusterManager.Attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;
import dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenWeeklyPkg.MisIsdAttedWeeklyDataObject;

import java.util.ArrayList;

public class TrackerPCSFisAttendanceRecyclerAdapter  extends RecyclerView.Adapter<TrackerPCSFisAttendanceRecyclerAdapter.TrackerPCSFisAttendanceRecyclerViewHolder> {
    Context context;
    ArrayList<MisIsdAttedWeeklyDataObject> arrayList;
    /**
     * Keeps a reference to the caller's list rather than a copy; the fragment passes its own
     * arrayList here.
     */
    public TrackerPCSFisAttendanceRecyclerAdapter(Context context, ArrayList<MisIsdAttedWeeklyDataObject> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }
    @NonNull
    @Override
    public TrackerPCSFisAttendanceRecyclerAdapter.TrackerPCSFisAttendanceRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, since RecyclerView attaches item views itself.
        View listItem = layoutInflater.inflate(R.layout.mis_isd_attendance_monthly_recycler_content, parent, false);
        TrackerPCSFisAttendanceRecyclerViewHolder myViewHolder = new TrackerPCSFisAttendanceRecyclerViewHolder(listItem);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TrackerPCSFisAttendanceRecyclerAdapter.TrackerPCSFisAttendanceRecyclerViewHolder holder, int position) {
        try {

            // Fields are read as they are. A null value makes isEmpty throw, and the catch below
            // then leaves that holder's remaining text views showing whatever they showed before.
            String date = arrayList.get(position).getDate();
            String intime = arrayList.get(position).getIntime();
            String outTime = arrayList.get(position).getOutTime();
            String worktime = arrayList.get(position).getWorktime();
            String attendanceType = arrayList.get(position).getAttendanceType();

            // Empty fields clear the text view, so a recycled holder does not show the value from
            // an earlier row.
            if(!date.isEmpty()) {
                holder.dateTextview.setText(date);
            } else { holder.dateTextview.setText(""); }

            if(!intime.isEmpty()){
                holder.inTimeTextview.setText("In-time : "+intime);
            } else { holder.inTimeTextview.setText(""); }

            if(!outTime.isEmpty()){
                holder.outTimeTextview.setText("Out-time : "+outTime);
            } else { holder.outTimeTextview.setText(""); }

            if(!worktime.isEmpty()){
                // For example, a worktime of 8 is shown as Work time 8 hours. In and out times get
                // their own labels, while the date and attendance type are shown bare.
                holder.workTimeTextview.setText("Work time "+worktime+" hours");
            } else { holder.workTimeTextview.setText(""); }
            // Set without an empty check, so an empty type clears the view just as the other
            // fields do.
            holder.attdTypeTextview.setText(attendanceType);
        }
        catch(Exception e)
        {

            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, so the item count follows the fragment's arrayList.
        return arrayList.size();
    }

    public static class TrackerPCSFisAttendanceRecyclerViewHolder extends RecyclerView.ViewHolder{
        LinearLayout mainLayout;
        TextView dateTextview,inTimeTextview,outTimeTextview,workTimeTextview,attdTypeTextview;


        /**
         * Looks up each item view once per holder, so binding does not search the view tree again.
         */
        public TrackerPCSFisAttendanceRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mis_isd_monthly_attd_recycler_main_layout);
            dateTextview = itemView.findViewById(R.id.mis_isd_monthly_attd_recycler_date_textview);
            inTimeTextview = itemView.findViewById(R.id.mis_isd_monthly_attd_recycler_in_time_textview);
            outTimeTextview = itemView.findViewById(R.id.mis_isd_monthly_attd_recycler_out_time_textview);
            workTimeTextview = itemView.findViewById(R.id.mis_isd_monthly_attd_recycler_work_work_textview);
            attdTypeTextview = itemView.findViewById(R.id.mis_isd_monthly_attd_recycler_attendance_textview);

        }
    }
}
