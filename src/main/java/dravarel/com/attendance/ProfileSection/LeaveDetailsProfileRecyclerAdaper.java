/*
 * Shows a list of leave-balance rows in a RecyclerView, one row layout per LeaveDetailsDataObject.
 * The list passed in is kept by reference, so changes made to it elsewhere appear only after a
 * notify call on this adapter. onCreateViewHolder inflates the row layout, and the holder looks up
 * its eight text views once. onBindViewHolder then copies each string field of the item at that
 * position into its matching view.
 */
package dravarel.com.attendance.ProfileSection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

public class LeaveDetailsProfileRecyclerAdaper extends RecyclerView.Adapter<LeaveDetailsProfileRecyclerAdaper.LeaveDetailsProfileRecyclerViewHolder> {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    Context context;
    ArrayList<LeaveDetailsDataObject> arrayList;

    public LeaveDetailsProfileRecyclerAdaper(Context context, ArrayList<LeaveDetailsDataObject> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public LeaveDetailsProfileRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.leave_details_recycler_contents, parent, false);
        LeaveDetailsProfileRecyclerViewHolder leaveDetailsProfileRecyclerViewHolder = new LeaveDetailsProfileRecyclerViewHolder(view);
        return leaveDetailsProfileRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(LeaveDetailsProfileRecyclerViewHolder holder, int position) {
        // Holders are reused across positions, so every field must be set on each bind; leaving
        // one out would show the value from the row the holder last displayed.
        holder.leaveTypeTextview.setText(arrayList.get(position).getLeaveType());
        holder.balanceTextview.setText(arrayList.get(position).getBalanceLeave());
        holder.monthTextview.setText(arrayList.get(position).getMonth());
        holder.yearTextview.setText(arrayList.get(position).getYear());
        holder.openingTextview.setText(arrayList.get(position).getOpening());
        holder.creditTextview.setText(arrayList.get(position).getCredit());
        holder.availedTextview.setText(arrayList.get(position).getAvailed());
        holder.closingTextview.setText(arrayList.get(position).getClosing());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which only matters when stable ids are switched on with
        // setHasStableIds(true).
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so the pool never hands one
        // position's holder to another and a holder is inflated for each position;
        // onCreateViewHolder ignores viewType, so all rows still use the same layout.
        return position;
    }

    /**
     * Caches the row's eight TextViews so the findViewById lookups run once per inflated row
     * instead of on every bind.
     */
    public static class LeaveDetailsProfileRecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView leaveTypeTextview, balanceTextview, monthTextview, yearTextview, openingTextview, creditTextview,
                 availedTextview, closingTextview;

        public LeaveDetailsProfileRecyclerViewHolder(View itemView) {
            super(itemView);

            // Each id must exist in leave_details_recycler_contents; a missing one leaves its
            // field null and the matching setText in onBindViewHolder throws.
            leaveTypeTextview = (TextView) itemView.findViewById(R.id.Type);
            balanceTextview = (TextView) itemView.findViewById(R.id.balance);
            monthTextview = (TextView) itemView.findViewById(R.id.month);
            yearTextview = (TextView) itemView.findViewById(R.id.year);
            openingTextview = (TextView) itemView.findViewById(R.id.opening);
            creditTextview = (TextView) itemView.findViewById(R.id.credit);
            availedTextview = (TextView) itemView.findViewById(R.id.availed);
            closingTextview = (TextView) itemView.findViewById(R.id.closing);
        }
    }
}
