/*
 * Binds the parsed target and achievement rows to a RecyclerView, inflating one
 * target_recycler_content row per list entry. The view holder looks up the five text views once
 * per inflated row. onBindViewHolder then copies the entry's category and its target and achieved
 * value and volume strings into those views unchanged. The adapter reads from the list reference
 * it was given, so its item count follows that list's current size.
 */
package dravarel.com.attendance.TargetAndAch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

public class TargetAndAchRecyclerAdapter extends RecyclerView.Adapter<TargetAndAchRecyclerAdapter.TargetAndAchRecyclerViewHolder> {
    Context context;
    ArrayList<TargetAchDataObject> arrayList;
    public TargetAndAchRecyclerAdapter(Context context, ArrayList<TargetAchDataObject> arrayList){
        this.context=context;
        this.arrayList=arrayList;
    }
    @Override
    public TargetAndAchRecyclerAdapter.TargetAndAchRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View v = LayoutInflater.from(context).inflate(R.layout.target_recycler_content, parent,false);
        TargetAndAchRecyclerAdapter.TargetAndAchRecyclerViewHolder vh = new TargetAndAchRecyclerAdapter.TargetAndAchRecyclerViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(TargetAndAchRecyclerAdapter.TargetAndAchRecyclerViewHolder holder, int position) {

        String category = arrayList.get(position).getCategory();
        String value=arrayList.get(position).getValue();
        String achValue=arrayList.get(position).getValueSum();
        String volume=arrayList.get(position).getVolume();
        String achVolume=arrayList.get(position).getVolumeSum();

        // Target columns get val and vol, and achieved columns get valSum and volSum, which is the
        // same pairing the activity uses for its totals. Unlike those totals, these strings are
        // shown without numeric parsing.
        holder.categoryTextview.setText(category);
        holder.targetValTextview.setText(value);
        holder.achValTextview.setText(achValue);
        holder.targetVolTextview.setText(volume);
        holder.achVolTextview.setText(achVolume);


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * The holder is static, so it keeps no reference to the adapter. Its view lookups run once per
     * inflated row and are reused on every bind.
     */
    public static class TargetAndAchRecyclerViewHolder extends RecyclerView.ViewHolder{

        TextView categoryTextview,targetVolTextview,achVolTextview,targetValTextview,achValTextview;
        public TargetAndAchRecyclerViewHolder(View itemView) {
            super(itemView);
            categoryTextview=itemView.findViewById(R.id.target_recycler_content_category_textview);
            targetVolTextview=itemView.findViewById(R.id.target_recycler_content_target_volume_textview);
            achVolTextview=itemView.findViewById(R.id.target_recycler_content_ach_volume_textview);
            targetValTextview=itemView.findViewById(R.id.target_recycler_content_target_value_textview);
            achValTextview=itemView.findViewById(R.id.target_recycler_content_ach_value_textview);
        }
    }
}
