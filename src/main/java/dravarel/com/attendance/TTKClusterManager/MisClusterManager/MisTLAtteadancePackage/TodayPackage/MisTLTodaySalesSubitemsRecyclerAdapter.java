/*
 * RecyclerView adapter that inflates one sales sub-item row per entry in the given list. The list
 * size sets the row count, and onBindViewHolder writes nothing into the row. The view holder keeps
 * only the item view, with no child view references.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.TodayPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;
import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.TodayPackage.MisTLTodaySalesSubitemsDataObject;

import java.util.ArrayList;

public class MisTLTodaySalesSubitemsRecyclerAdapter extends RecyclerView.Adapter<MisTLTodaySalesSubitemsRecyclerAdapter.MisTLTodaySalesSubitemsRecyclerViewHolder> {
    /**
     * Used only as the source of the LayoutInflater.
     */
    Context context;
    /**
     * The list must be non-null, because getItemCount reads its size directly.
     */
    ArrayList<MisTLTodaySalesSubitemsDataObject> subitemArrayList;
    public MisTLTodaySalesSubitemsRecyclerAdapter(Context context, ArrayList<MisTLTodaySalesSubitemsDataObject> subitemArrayList){
        this.context = context;
        this.subitemArrayList = subitemArrayList;
    }
    @NonNull
    @Override
    public MisTLTodaySalesSubitemsRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the layout params from the
        // RecyclerView, and leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.mis_tl_sales_sub_item_recycler_content,parent,false);
        return new MisTLTodaySalesSubitemsRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MisTLTodaySalesSubitemsRecyclerViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        return subitemArrayList.size();
    }

    public static class MisTLTodaySalesSubitemsRecyclerViewHolder extends RecyclerView.ViewHolder{

        public MisTLTodaySalesSubitemsRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
