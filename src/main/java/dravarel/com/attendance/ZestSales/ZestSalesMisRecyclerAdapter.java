/*
 * Displays rows of category, volume and volumeSum strings in a RecyclerView, inflating one item
 * layout per row and filling its three text views. The adapter keeps the list reference it is
 * given, so getItemCount and binding always read that list. Later changes to the list appear only
 * once the RecyclerView is told to refresh.
 */
package dravarel.com.attendance.ZestSales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

public class ZestSalesMisRecyclerAdapter extends RecyclerView.Adapter<ZestSalesMisRecyclerAdapter.TargetAndAchRecyclerViewHolder> {
    Context context;
    /**
     * The empty list assigned here is replaced by the constructor argument, so it is never used.
     */
    ArrayList<ZestSalesMisDataObject> arrayList  = new ArrayList<ZestSalesMisDataObject>();

    public  ZestSalesMisRecyclerAdapter(Context context,ArrayList<ZestSalesMisDataObject> arrayList){
        this.context = context;
        // The caller's list object is kept, not copied.
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ZestSalesMisRecyclerAdapter.TargetAndAchRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false lets the parent supply layout parameters while
        // leaving attachment to the RecyclerView.
        View view = inflater.inflate(R.layout.zest_mis_recycler_content,parent,false);
        return new TargetAndAchRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ZestSalesMisRecyclerAdapter.TargetAndAchRecyclerViewHolder holder, int position) {
        // The position given by the RecyclerView indexes arrayList directly, so it must stay below
        // arrayList.size().
        String category = arrayList.get(position).getCategory();
        String volume = arrayList.get(position).getVolume();
        String volumeSum = arrayList.get(position).getVolumeSum();


        holder.categoryTextview.setText(category);
        // targetVolTextview shows volume and achVolTextview shows volumeSum.
        holder.targetVolTextview.setText(volume);
        holder.achVolTextview.setText(volumeSum);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the three text views once for each inflated item, so rebinding a recycled row only
     * sets text.
     */
    public class TargetAndAchRecyclerViewHolder extends RecyclerView.ViewHolder{
        TextView categoryTextview,targetVolTextview,achVolTextview;
        public TargetAndAchRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTextview = (TextView)itemView.findViewById(R.id.zest_recycler_content_category_textview);
            targetVolTextview = (TextView)itemView.findViewById(R.id.zest_recycler_content_target_volume_textview);
            achVolTextview = (TextView)itemView.findViewById(R.id.zest_recycler_content_ach_volume_textview);

        }
    }
}
