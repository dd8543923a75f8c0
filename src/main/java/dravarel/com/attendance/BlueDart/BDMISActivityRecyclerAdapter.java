/*
 * Shows meter-reading rows from a list of ListMisDataObject, each with its morning and evening
 * readings, the BD and COM approval flags and the date. A tap on a row's mail_layout either
 * reports that the reading is approved or opens ChangeMeterReadingActivity with that row's meter
 * values and serial number for editing. showPreview stands apart from binding and shows the image
 * at a given path in a dialog.
 */
package dravarel.com.attendance.BlueDart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import dravarel.com.attendance.R;
import dravarel.com.attendance.UtilityClass.ZoomableImageView;

import java.util.ArrayList;

public class BDMISActivityRecyclerAdapter extends RecyclerView.Adapter<BDMISActivityRecyclerAdapter.MISActivityRecyclerViewHolder> {

    Context context;
    /**
     * Holds the image view of the most recent preview; each showPreview call replaces it.
     */
    ImageView imagesView;
    ArrayList<ListMisDataObject> arrayList;

    public String send_capture_photo = "group.png";

    public BDMISActivityRecyclerAdapter(Context mContext, ArrayList<ListMisDataObject> myList) {
        context = mContext;
        arrayList = myList;
    }

    @Override
    public MISActivityRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bluedart_mis_recycler_content, parent, false);
        MISActivityRecyclerViewHolder mISActivityRecyclerViewHolder = new MISActivityRecyclerViewHolder(view);
        return mISActivityRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final MISActivityRecyclerViewHolder holder, final int position) {

        // Each line is built by string concatenation, so a null value shows as the word null after
        // its label.
        holder.morningReadingTextview.setText("Morning Reading: " + arrayList.get(position).getMREADING());
        holder.eveningReadingTextview.setText("Evening Reading: " + arrayList.get(position).getEREADING());
        holder.bdApprovalTextview.setText("BD Approval: " + arrayList.get(position).getBDAPPROVED());
        holder.comApprovalTextview.setText("COM Approval: " + arrayList.get(position).getCOMAPPROVED());
        holder.dateTextview.setText("Date: " + arrayList.get(position).getDATE());

        holder.mail_layout.setOnClickListener(v -> {

            // The position is looked up at click time rather than taken from the bind-time
            // parameter, so it matches the list after earlier rows have moved.
            int adapterPosition = holder.getAdapterPosition();
            // Either flag equal to Y, in any case, blocks editing; the COM flag is tested first
            // and must be non-null, and the BD flag must also be non-null whenever COM is not Y.
            if (arrayList.get(adapterPosition).getCOMAPPROVED().equalsIgnoreCase("Y") ||
                    arrayList.get(adapterPosition).getBDAPPROVED().equalsIgnoreCase("Y")) {
                Toast.makeText(context, "Reading Approved", Toast.LENGTH_SHORT).show();

            } else {
                String  mmeter=arrayList.get(adapterPosition).getMMETER();
                String  emeter=arrayList.get(adapterPosition).getEMETER();
                String  srNo=arrayList.get(adapterPosition).getSRNO();


                 // The extras are keyed morning_url, evening_url and serial_no; the receiving
                 // activity must read these same keys to get the meter values and serial number.
                 Intent intent = new Intent(context, ChangeMeterReadingActivity.class);
                 intent.putExtra("morning_url",mmeter);
                 intent.putExtra("evening_url",emeter);
                 intent.putExtra("serial_no",srNo);
                context.startActivity(intent);

            }

        });



    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class MISActivityRecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView morningReadingTextview, eveningReadingTextview, bdApprovalTextview, comApprovalTextview, totalamountTextview, dateTextview;
        LinearLayout mail_layout;
        public ZoomableImageView morningImage;
        ZoomableImageView eveningImage;

        public MISActivityRecyclerViewHolder(View itemView) {
            super(itemView);
            morningReadingTextview = (TextView) itemView.findViewById(R.id.bd_mis_content_total_packet_textview);
            morningImage = (ZoomableImageView) itemView.findViewById(R.id.morningImage);
            eveningImage = (ZoomableImageView) itemView.findViewById(R.id.eveningImage);

            eveningReadingTextview = (TextView) itemView.findViewById(R.id.bd_mis_content_delever_packet_textview);
            bdApprovalTextview = (TextView) itemView.findViewById(R.id.bd_mis_content_undeliver_packet_textview);
            comApprovalTextview = (TextView) itemView.findViewById(R.id.bd_mis_content_total_kms_textview);
            totalamountTextview = (TextView) itemView.findViewById(R.id.bd_mis_content_total_amount_textview);
            dateTextview = (TextView) itemView.findViewById(R.id.bd_mis_content_date_textview);
            mail_layout = (LinearLayout) itemView.findViewById(R.id.mail_layout);
        }
    }

    /**
     * The inflated view is shown in the dialog, and the image is loaded into its previewer image.
     */
    public void showPreview(String path) {
        // With no parent given, the layout is inflated unattached and the dialog becomes its
        // container through setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_image_previewer, null);

        imagesView = view.findViewById(R.id.previewer_image);
        // Picasso loads the image asynchronously, so the dialog opens first and the image appears
        // once loaded; a new dialog is created on each call.
        Picasso.get().load(path).into(imagesView);
        Dialog imageDialog = new Dialog(context, R.style.ImagePreviewerTheme);
        imageDialog.setContentView(view);
        imageDialog.show();
    }

}
