/*
 * Adapts a list of TrackerPcsTopSliderDataObject entries into RecyclerView rows. Each row is a
 * LinearLayout with an icon and a label, inflated from tracker_pcs_slider_recycler_content. The
 * holder looks up its three views once, when it is created. onBindViewHolder copies the entry at
 * the bound position into them on every bind, so a recycled row shows the data for its current
 * position.
 */
package dravarel.com.attendance.TTKClusterManager.VisitTracker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

public class TrackerPCSRecyclerViewAdapter extends RecyclerView.Adapter<TrackerPCSRecyclerViewAdapter.TrackerPCSRecyclerViewHolder> {
    Context context;
    ArrayList<TrackerPcsTopSliderDataObject> sliderarraylist;

    public interface OnActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }


    /**
     * The list is held by reference, not copied, so anything the caller later adds or removes
     * changes what getItemCount reports.
     */
    public TrackerPCSRecyclerViewAdapter(Context context,ArrayList<TrackerPcsTopSliderDataObject> sliderarraylist) {
        this.context=context;
        this.sliderarraylist=sliderarraylist;
    }

    @NonNull
    @Override
    public TrackerPCSRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v=LayoutInflater.from(context).inflate(R.layout.tracker_pcs_slider_recycler_content, parent, false);
        return new TrackerPCSRecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackerPCSRecyclerViewHolder holder, int position)
    {

       // The entry's layout id string becomes the row's view id, so it must hold a decimal
       // integer; any other text, or null, makes Integer.parseInt throw NumberFormatException.
       holder.mainLayout.setId(Integer.parseInt(sliderarraylist.get(position).getLayoutid()));
       // getDrawableid is used as a drawable resource id, so it must name a drawable that exists
       // in the app's resources.
       holder.itemImagview.setImageResource(sliderarraylist.get(position).getDrawableid());
       holder.itemTextview.setText(sliderarraylist.get(position).getName());


        holder.mainLayout.setOnClickListener(v ->
        {
        });

    }

    @Override
    public int getItemCount() {
        return sliderarraylist.size();
    }

    public static class TrackerPCSRecyclerViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout mainLayout;
        ImageView itemImagview;
        TextView itemTextview;

        public TrackerPCSRecyclerViewHolder(@NonNull View itemView)
        {
            super(itemView);

            // The layout must contain these three ids with these view types, or the casts fail
            // when the holder is built.
            mainLayout=(LinearLayout)itemView.findViewById(R.id.tracker_pcs_slider_main_layout);
            itemImagview=(ImageView)itemView.findViewById(R.id.tracker_pcs_slider_imagview);
            itemTextview=(TextView)itemView.findViewById(R.id.tracker_pcs_slider_textveiw);
        }
    }
}
