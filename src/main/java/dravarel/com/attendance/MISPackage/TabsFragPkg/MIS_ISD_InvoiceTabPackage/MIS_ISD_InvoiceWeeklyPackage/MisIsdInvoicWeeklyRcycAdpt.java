/*
 * Binds the weekly invoice rows to a RecyclerView. Each row inflates one layout and shows the
 * invoice number, item count and amount of the matching ListMisWeeklyDataObject. The adapter keeps
 * the caller's list itself, so getItemCount and each bind read its current contents.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MIS_ISD_InvoiceWeeklyPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;

import java.util.ArrayList;

public class MisIsdInvoicWeeklyRcycAdpt extends RecyclerView.Adapter<MisIsdInvoicWeeklyRcycAdpt.MisIsdInvoiceWeeklyRecyclerViewHolder> {

    Context context;

    ArrayList<ListMisWeeklyDataObject> arrayList;

    public MisIsdInvoicWeeklyRcycAdpt(Context context, ArrayList<ListMisWeeklyDataObject> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MisIsdInvoiceWeeklyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mis_isd_invoice_weekly_recycler_content, parent, false);

        return new MisIsdInvoiceWeeklyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MisIsdInvoiceWeeklyRecyclerViewHolder mHolder, int position) {

        mHolder.invoiceTextview.setText("Invoice No : "+arrayList.get(position).getInvoiceNumber());

        // The item count is shown as the raw string from the row, without reformatting.
        mHolder.quantityTextview.setText(arrayList.get(position).getItemcount()+" items");

        // ".00" is appended to the raw amount string only when it carries no decimal part of its own.
        String amount = String.valueOf(arrayList.get(position).getAmount());
        // For example "1250" shows as "₹ 1250.00", while "1250.5" is left as "₹ 1250.5".
        mHolder.totalPriceTextview.setText("\u20B9 "+amount+(amount.contains(".") ? "" : ".00"));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so onBindViewHolder only sets text.
     */
    public static class MisIsdInvoiceWeeklyRecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;

        TextView invoiceTextview, quantityTextview, totalPriceTextview;

        public MisIsdInvoiceWeeklyRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);


            mainLayout = itemView.findViewById(R.id.mis_isd_weekly_recycler_main_layout);

            invoiceTextview = itemView.findViewById(R.id.mis_isd_weekly_recycler_invoice_number_textview);

            quantityTextview = itemView.findViewById(R.id.mis_isd_weekly_recycler_no_of_item_textview);

            totalPriceTextview = itemView.findViewById(R.id.mis_isd_weekly_recycler_price_textview);

        }
    }
}
