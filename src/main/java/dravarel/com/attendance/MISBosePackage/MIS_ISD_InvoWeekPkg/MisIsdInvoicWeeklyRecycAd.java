/*
 * Binds the fragment's invoice rows to a list, one row view per entry. Each row shows the invoice
 * number, the item count and the price. getItemCount reads the size of the list the fragment
 * passed in.
 */
package dravarel.com.attendance.MISBosePackage.MIS_ISD_InvoWeekPkg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

public class MisIsdInvoicWeeklyRecycAd extends RecyclerView.Adapter<MisIsdInvoicWeeklyRecycAd.MisIsdInvoiceWeeklyRecyclerViewHolder> {

    ArrayList<ListMisWeeklyDataObject> arrayList;
    Context context;

    /**
     * Keeps a reference to the passed list rather than a copy, so the row count always matches
     * that list's current size.
     */
    public MisIsdInvoicWeeklyRecycAd(Context context, ArrayList<ListMisWeeklyDataObject> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MisIsdInvoiceWeeklyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.mis_isd_bose_invoice_weekly_recycler_content, parent, false);

        return new MisIsdInvoiceWeeklyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MisIsdInvoiceWeeklyRecyclerViewHolder holder, int position) {
        holder.invoiceTextview.setText("Invoice No : " + arrayList.get(position).getInvoiceNumber());
        // The view named quantityTextview is filled from getItems, so a value of 3 shows as "3
        // items"; the price gets a rupee sign in front.
        holder.quantityTextview.setText(arrayList.get(position).getItems() + " items");
        holder.totalPriceTextview.setText("\u20B9 " + arrayList.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class MisIsdInvoiceWeeklyRecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;
        TextView invoiceTextview, quantityTextview, totalPriceTextview;

        /**
         * Looks up the row's views once per holder, so binding only has to set their text.
         */
        public MisIsdInvoiceWeeklyRecyclerViewHolder(View itemView) {
            super(itemView);

            mainLayout = (LinearLayout) itemView.findViewById(R.id.mis_isd_weekly_recycler_main_layout);
            invoiceTextview = (TextView) itemView.findViewById(R.id.mis_isd_weekly_recycler_invoice_number_textview);
            quantityTextview = (TextView) itemView.findViewById(R.id.mis_isd_weekly_recycler_no_of_item_textview);
            totalPriceTextview = (TextView) itemView.findViewById(R.id.mis_isd_weekly_recycler_price_textview);

        }
    }
}
