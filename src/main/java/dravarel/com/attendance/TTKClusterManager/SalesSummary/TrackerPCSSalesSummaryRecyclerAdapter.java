/*
 * Binds invoice rows to the invoice layout. Each row shows its invoice number, item count and
 * price, and the edit icon is hidden. The rows come from arrayList, which the caller fills
 * directly before setting the adapter.
 */
package dravarel.com.attendance.TTKClusterManager.SalesSummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.R;
import dravarel.com.attendance.MISBosePackage.MIS_ISDBose_InvoTodyPKG.LIstMisInvoiceDataObject;

import java.util.ArrayList;

/**
 * The rows are the sales the fragment puts in arrayList.
 */
public class TrackerPCSSalesSummaryRecyclerAdapter extends RecyclerView.Adapter<TrackerPCSSalesSummaryRecyclerAdapter.TrackerPCSSalesSummaryRecyclerViewHolder>{

    /**
     * Filled from outside with no notify call in this class, so rows added after setAdapter appear
     * only if the caller notifies the adapter.
     */
    ArrayList<LIstMisInvoiceDataObject> arrayList = new ArrayList<>();
    Context context;

    public TrackerPCSSalesSummaryRecyclerAdapter(Context context) {

        this.context = context;

    }

    @NonNull
    @Override
    public TrackerPCSSalesSummaryRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.mis_isd_bose_invoice_monthly_recycler_content, parent, false);
        return new TrackerPCSSalesSummaryRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackerPCSSalesSummaryRecyclerViewHolder holder, int position) {

        // Hidden on every bind, so a recycled row never shows the edit icon.
        holder.editImagview.setVisibility(View.GONE);
        holder.invoiceTextview.setText("Invoice No : " + arrayList.get(position).getInvoiceNumber());
        // An items value of "3" shows as "3 items".
        holder.quantityTextview.setText(arrayList.get(position).getItems() + " items");
        holder.totalPriceTextview.setText("\u20B9 " + arrayList.get(position).getPrice());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class TrackerPCSSalesSummaryRecyclerViewHolder extends RecyclerView.ViewHolder{

        TextView invoiceTextview, quantityTextview, totalPriceTextview;
        LinearLayout mainLayout;

        ImageView editImagview;

        public TrackerPCSSalesSummaryRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.mis_isd_monthly_recycler_main_layout);

            invoiceTextview = itemView.findViewById(R.id.mis_isd_monthly_invoice_number_textview);
            quantityTextview = itemView.findViewById(R.id.mis_isd_monthly_quantity_textview);
            totalPriceTextview = itemView.findViewById(R.id.mis_isd_monthly_monthly_total_price_number_textview);
            editImagview =itemView.findViewById(R.id.mis_isd_weekly_recycler_edit_imagview);

        }
    }
}
