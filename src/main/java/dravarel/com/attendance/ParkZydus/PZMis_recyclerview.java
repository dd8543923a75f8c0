/*
 * Shows each PZStockMisDataObject as one item. onCreateViewHolder inflates pzmis_recycler_content,
 * and the holder looks up its eleven TextViews once. onBindViewHolder copies the row's strings
 * into those views, adding a text label before five of them. The item count follows the list given
 * to the constructor.
 */
package dravarel.com.attendance.ParkZydus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

public class PZMis_recyclerview extends RecyclerView.Adapter<PZMis_recyclerview.PZMisViewHolder>{

    Context context;
    /**
     * This is the caller's list itself, not a copy. Rows added to it later only appear once the
     * adapter is notified of the change.
     */
    ArrayList<PZStockMisDataObject> arrayList;

    public PZMis_recyclerview(Context context, ArrayList<PZStockMisDataObject> arrayList)
    {
        this.context = context;
        this.arrayList = arrayList;
    }


    @NonNull
    @Override
    public PZMisViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The parent is passed so the layout parameters from the XML apply, and attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.pzmis_recycler_content,viewGroup,false);
        return new PZMisViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull PZMisViewHolder holder, int i) {

        holder.brandTextview.setText(arrayList.get(i).getBrand());
        holder.categoryTextview.setText(arrayList.get(i).getCategory());
        holder.skuTextview.setText(arrayList.get(i).getSku());
        // Only opening, inward, closing, damage and pilfrage get a "Label : " prefix. For example,
        // an opening of "12" shows "Opening : 12", while a null value would show "Opening : null"
        // through string concatenation.
        holder.openingTextview.setText("Opening : " + arrayList.get(i).getOpening());
        holder.inwardTextview.setText("Inward : " + arrayList.get(i).getInward());
        holder.closingTextview.setText("Closing : " + arrayList.get(i).getClosing());
        holder.damageTextview.setText("Damage : " + arrayList.get(i).getDamage());
        holder.pilgrageTextview.setText("Pilfrage : " + arrayList.get(i).getPilfrage());
        holder.transferTextview.setText("Transfer : " + arrayList.get(i).getTransfer());
        holder.salesDateTextview.setText(arrayList.get(i).getSalesDate());
        holder.salesCountTextview.setText(arrayList.get(i).getSales());


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the view lookups so that rebinding a recycled item does not repeat findViewById.
     */
    public static class PZMisViewHolder extends RecyclerView.ViewHolder{
        TextView brandTextview,categoryTextview,skuTextview,openingTextview,inwardTextview;

        TextView closingTextview,damageTextview,pilgrageTextview,transferTextview,salesDateTextview,salesCountTextview;



        public PZMisViewHolder(@NonNull View itemView) {
            super(itemView);

            brandTextview = itemView.findViewById(R.id.mis_pz_brand);
            categoryTextview = itemView.findViewById(R.id.mis_pz_category);
            skuTextview = itemView.findViewById(R.id.mis_pz_sku);
            openingTextview = itemView.findViewById(R.id.mis_pz_opening);
            inwardTextview = itemView.findViewById(R.id.mis_pz_inwards);

            closingTextview = itemView.findViewById(R.id.mis_pz_closing);
            damageTextview = itemView.findViewById(R.id.mis_pz_damage);
            pilgrageTextview = itemView.findViewById(R.id.mis_pz_pilfrage);
            transferTextview = itemView.findViewById(R.id.mis_pz_transfer);

            salesDateTextview = itemView.findViewById(R.id.mis_pz_sales_date);
            salesCountTextview = itemView.findViewById(R.id.mis_pz_total_no_of_sale);



        }
    }
}
