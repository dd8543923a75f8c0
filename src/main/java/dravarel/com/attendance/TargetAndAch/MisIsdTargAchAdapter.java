/*
 * Shows MisISdDataObject entries as rows of the target_r_c_mis_isd layout. Each holder looks up
 * its four TextViews once. onBindViewHolder fills them from the entry at the bound position, and
 * the two balance fields are not displayed.
 */
package dravarel.com.attendance.TargetAndAch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

public class MisIsdTargAchAdapter extends RecyclerView.Adapter<MisIsdTargAchAdapter.TargetAndAchRecyclerViewHolder> {
    Context context;
    ArrayList<MisISdDataObject> arrayList;

    public MisIsdTargAchAdapter(Context context, ArrayList<MisISdDataObject> arrayList) {
        this.context = context;
        // The list is held by reference, so the row count follows whatever the activity later adds
        // to it or clears from it.
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public TargetAndAchRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.target_r_c_mis_isd, parent, false);
        return new TargetAndAchRecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TargetAndAchRecyclerViewHolder holder, int position)
    {

        String achievedValue = arrayList.get(position).getACHIEVED();
        String achievedPercent = arrayList.get(position).getACHIEVEDPER();
        String emp_id_db = arrayList.get(position).getEMPID();
        String target_db = arrayList.get(position).getTARGET();



        holder.target_id.setText(target_db);
        // The name column is filled with the employee id.
        holder.name_id.setText(emp_id_db);
        // A space and a percent sign are appended, so 45 shows as 45 %; a null value would show as
        // null %.
        holder.ach_per_id.setText(achievedPercent + " " + "%");
        holder.ach_id.setText(achievedValue);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public static class TargetAndAchRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name_id, ach_per_id, ach_id, target_id;


        public TargetAndAchRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            name_id = (TextView) itemView.findViewById(R.id.name_id);
            ach_per_id = (TextView) itemView.findViewById(R.id.ach_per_id);
            ach_id = (TextView) itemView.findViewById(R.id.ach_id);
            target_id = (TextView) itemView.findViewById(R.id.target_id);


        }
    }
}
