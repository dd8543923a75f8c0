/*
 * Shows each IMEI record in the dialog's list. The model number is always shown. The two IMEIs and
 * the remarks are shown with a label only when they are non-blank after trimming. Both model
 * adapters build it over their own imeiList and replace it after each successful reply.
 */
package dravarel.com.attendance.MobilePurchasePackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

public class PurchaseDialogPIMRecyclerAdapter extends RecyclerView.Adapter<PurchaseDialogPIMRecyclerAdapter.PurchaseDialogPIMRecyclerViewHolder> {
    /**
     * Held by reference. The adapter that creates it has already filled this list.
     */
    ArrayList<PurchaseDialogIMEIDataObject> imeiList;
    Context context;

    public PurchaseDialogPIMRecyclerAdapter(Context context, ArrayList<PurchaseDialogIMEIDataObject> imeiList) {
        this.context = context;
        this.imeiList = imeiList;
    }

    @NonNull
    @Override
    public PurchaseDialogPIMRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mobile_outward_stock_layout, viewGroup, false);
        return new PurchaseDialogPIMRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseDialogPIMRecyclerViewHolder purchaseDialogPIMRecyclerViewHolder, int i) {
        String ModelNo = imeiList.get(i).getModelNo();
        // Values are trimmed, so IMEIs made only of whitespace count as empty and are hidden. A
        // null value would throw a NullPointerException here.
        String imei1 = imeiList.get(i).getImei1().trim();
        String imei2 = imeiList.get(i).getImei2().trim();
        String remarks = imeiList.get(i).getRemarks().trim();

        purchaseDialogPIMRecyclerViewHolder.modelTextview.setText(ModelNo);

        // Visibility is set on both branches because holders are recycled, and a view hidden for
        // one row must be shown again for the next. For imei1 "  123 " the view shows "IMEI1 :
        // 123".
        if (imei1.isEmpty()) {
            purchaseDialogPIMRecyclerViewHolder.imei1Textview.setVisibility(View.GONE);
        } else {
            purchaseDialogPIMRecyclerViewHolder.imei1Textview.setVisibility(View.VISIBLE);
            purchaseDialogPIMRecyclerViewHolder.imei1Textview.setText("IMEI1 : " + imei1);

        }

        if (imei2.isEmpty()) {
            purchaseDialogPIMRecyclerViewHolder.imei2Textview.setVisibility(View.GONE);
        } else {
            purchaseDialogPIMRecyclerViewHolder.imei2Textview.setVisibility(View.VISIBLE);
            purchaseDialogPIMRecyclerViewHolder.imei2Textview.setText("IMEI2 : " + imei2);
        }

        // Remarks follow the same rule: hidden when blank, otherwise shown after a "Remarks : "
        // label.
        if (remarks.isEmpty()) {
            purchaseDialogPIMRecyclerViewHolder.remarks.setVisibility(View.GONE);
        } else {
            purchaseDialogPIMRecyclerViewHolder.remarks.setVisibility(View.VISIBLE);
            purchaseDialogPIMRecyclerViewHolder.remarks.setText("Remarks : " + remarks);
        }
    }

    @Override
    public int getItemCount() {
        return imeiList.size();
    }

    public static class PurchaseDialogPIMRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView modelTextview, imei1Textview, imei2Textview, remarks;


        /**
         * The four text views are looked up once per holder, so binding does not search the view
         * tree again.
         */
        public PurchaseDialogPIMRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            modelTextview = itemView.findViewById(R.id.purchase_dialog_model_no_id1);
            imei1Textview = itemView.findViewById(R.id.purchase_dialog_imei1);
            imei2Textview = itemView.findViewById(R.id.purchase_dialog_imei2);
            remarks = itemView.findViewById(R.id.purchase_dialog_remarks);

        }
    }

}
