/*
 * Fills rows of the claim_detail_recycler layout from a list of ClaimDetails records for a
 * RecyclerView. onCreateViewHolder inflates a row, and ViewHolder looks up its TextViews once.
 * onBindViewHolder then writes one record's fields into them, each under a short label except the
 * branch. The adapter keeps the caller's list reference, so getItemCount and every bind read the
 * list as it is at that moment.
 */
package dravarel.com.attendance.ClaimStatus;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

public class OrderShipmentListAdapter extends RecyclerView.Adapter<OrderShipmentListAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes are read by later
     * counts and binds.
     */
    private final ArrayList<ClaimDetails> listdata;

    /**
     * The context and the two strings are accepted but not kept, so both constructors build the
     * same adapter.
     */
    public OrderShipmentListAdapter(ArrayList<ClaimDetails> listdata, Context context, String value, String value1) {
        this.listdata = listdata;

    }

    public OrderShipmentListAdapter(ArrayList<ClaimDetails> listdata, Context context) {
        this.listdata = listdata;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View listItem = layoutInflater.inflate(R.layout.claim_detail_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the branch is shown bare; the other fields get a label. String concatenation turns
        // a null field into the text "null", for example "KM : null".
        holder.bRANCH.setText(listdata.get(position).getbRANCH());
        holder.kM.setText("KM : " + listdata.get(position).getkM());
        holder.dCNAME.setText("DC Name : " + listdata.get(position).getdCNAME());
        holder.dCCODE.setText("DC Code : " + listdata.get(position).getdCCODE());
        holder.rEFNO.setText("RefNo : " + listdata.get(position).getrEFNO());
        holder.rATE.setText("Rate : " + listdata.get(position).getrATE());
        holder.aMOUNT.setText("Amt : " + listdata.get(position).getaMOUNT());
        holder.iNVOICENO.setText("Inv : " + listdata.get(position).getiNVOICENO());
        holder.sTATE.setText("State : " + listdata.get(position).getsTATE());
        holder.cOMMAPPROVEDAMOUNT.setText("Com Amt : " + listdata.get(position).getcOMMAPPROVEDAMOUNT());
        holder.eMPNAME.setText("Emp : " + listdata.get(position).geteMPNAME());

        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

    }


    @Override
    public int getItemCount() {
        Log.e("MySize", "" + listdata.size());

        return listdata.size();
    }


    /**
     * Holds the row's views, looked up once when the row is created, so each bind reuses them
     * instead of searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainlayout;
        private final TextView bRANCH, iNVOICENO, eMPNAME, kM, dCNAME, dCCODE, aMOUNT, rATE, cOMMAPPROVEDAMOUNT, sTATE, rEFNO;

        public ViewHolder(View itemView) {
            super(itemView);
            this.bRANCH = (TextView) itemView.findViewById(R.id.bRANCH);
            this.eMPNAME = (TextView) itemView.findViewById(R.id.eMPNAME);
            this.kM = (TextView) itemView.findViewById(R.id.kM);
            this.mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            // Two fields map to ids spelled differently from the field names: iNVOICENO reads
            // R.id.invoiceNo and rEFNO reads R.id.refNo.
            this.iNVOICENO = (TextView) itemView.findViewById(R.id.invoiceNo);
            this.dCCODE = (TextView) itemView.findViewById(R.id.dCCODE);
            this.dCNAME = (TextView) itemView.findViewById(R.id.dCNAME);
            this.aMOUNT = (TextView) itemView.findViewById(R.id.aMOUNT);
            this.rATE = (TextView) itemView.findViewById(R.id.rATE);
            this.rEFNO = (TextView) itemView.findViewById(R.id.refNo);
            this.cOMMAPPROVEDAMOUNT = (TextView) itemView.findViewById(R.id.cOMMAPPROVEDAMOUNT);
            this.sTATE = (TextView) itemView.findViewById(R.id.sTATE);
        }
    }
}
