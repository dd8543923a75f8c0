/*
 * Fills a RecyclerView with one row for each attendance record in a list of weekly data objects.
 * onCreateViewHolder inflates the monthly row layout, and the holder looks up its text views once.
 * onBindViewHolder then copies the date, in-time, out-time, work time and attendance type of the
 * record at that position into those views, adding labels. The adapter keeps a reference to the
 * caller's list, so the row count follows the list's current size. After changing the list, the
 * owner must notify the adapter.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenMonthlyPkg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenWeeklyPkg.MisIsdAttedWeeklyDataObject;
import dravarel.com.attendance.R;

import java.util.ArrayList;

public class MisIsdAttendMonthlyRcycAdpt extends RecyclerView.Adapter<MisIsdAttendMonthlyRcycAdpt.MisIsdAttendanceMonthlyRecyclerViewHolder> {

    /**
     * The context is used only to get a LayoutInflater in onCreateViewHolder.
     */
    Context context;
    ArrayList<MisIsdAttedWeeklyDataObject> arrayList;

    public MisIsdAttendMonthlyRcycAdpt(Context context, ArrayList<MisIsdAttedWeeklyDataObject> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MisIsdAttendanceMonthlyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Passing parent with attachToRoot set to false gives the row the parent's layout params
        // but leaves attaching it to the RecyclerView.
        View view = layoutInflater.inflate(R.layout.mis_isd_attendance_monthly_recycler_content, parent, false);

        return new MisIsdAttendanceMonthlyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MisIsdAttendanceMonthlyRecyclerViewHolder holder, int position) {

        // Any exception, such as a null field making isEmpty throw, is printed and swallowed.
        // Fields not yet set then keep whatever this recycled holder showed last.
        try {
            String date = arrayList.get(position).getDate();
            String intime = arrayList.get(position).getIntime();
            String outtime = arrayList.get(position).getOutTime();
            String worktime = arrayList.get(position).getWorktime();
            String attdtype = arrayList.get(position).getAttendanceType();


            // Empty values clear the field, so a recycled holder does not show text from an
            // earlier row.
            if (!date.isEmpty()) {
                holder.dateTextview.setText(date);
            } else {
                holder.dateTextview.setText("");
            }

            if (!intime.isEmpty()) {
                holder.inTimeTextview.setText("In-time : " + intime);
            } else {
                holder.inTimeTextview.setText("");
            }

            if (!outtime.isEmpty()) {
                holder.outTimeTextview.setText("Out-time : " + outtime);
            } else {
                holder.outTimeTextview.setText("");
            }

            if (!worktime.isEmpty()) {
                // For example, a worktime of "8.5" is shown as "Work time 8.5 hours".
                holder.workTimeTextview.setText("Work time " + worktime + " hours");
            } else {
                holder.workTimeTextview.setText("");
            }
            // The attendance type gets no label and no empty check, so an empty value already
            // clears the field.
            holder.attdTypeTextview.setText(attdtype);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the row's views so findViewById runs once for each inflated row instead of on every
     * bind.
     */
    public static class MisIsdAttendanceMonthlyRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView dateTextview, inTimeTextview, outTimeTextview, workTimeTextview, attdTypeTextview;
        LinearLayout mainLayout;

        public MisIsdAttendanceMonthlyRecyclerViewHolder(@NonNull View itemView) {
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
