/*
 * Lists dealer rows from a PJPModel list, narrows them with a text filter and opens
 * CheckInActivity for a tapped dealer. Two list references are kept: pjpdataList holds every row
 * and pjpdataListFiltered holds the rows on screen. Binding and the item count read only the
 * filtered list, while each filter pass searches the full list and then replaces the filtered one
 * and redraws.
 */
package dravarel.com.attendance.PJP;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.List;

public class PjpRecyclerAdapter extends RecyclerView.Adapter<PjpRecyclerAdapter.ViewHolder> implements Filterable {
    /**
     * Complete set of rows; the filter always searches this list, so clearing the query restores
     * every row.
     */
    private List<PJPModel> pjpdataList;
    /**
     * Rows currently displayed; starts as the same list object as pjpdataList and is replaced only
     * in publishResults.
     */
    private List<PJPModel> pjpdataListFiltered;

    PJPPLanAdapterListener pjppLanAdapterListener;
    private Context context;
    private String empid, clientId,lat,lng;
    private HostFile hostFile=new HostFile();

    public PjpRecyclerAdapter(List<PJPModel> pjpdataList, Context context, PJPPLanAdapterListener pjppLanAdapterListener, String clientId, String lat, String lng, String empid) {
        this.pjpdataList = pjpdataList;
        pjpdataListFiltered = pjpdataList;
        this.pjppLanAdapterListener = pjppLanAdapterListener;



        this.clientId = clientId;
        this.lat = lat;
        this.lng = lng;
        this.empid = empid;

        this.context = context;

    }

    // Inflates a row layout and wraps it in a ViewHolder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pjp_data_recyclerview, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,
                                 final int position) {
        final PJPModel pjpDataFull = pjpdataListFiltered.get(position);
        holder.ndwcode.setText(pjpDataFull.getDealerName());
        holder.address.setText(pjpDataFull.getAddress());
        // City and pincode share one view, joined by three spaces, e.g. city "X" and pincode "123"
        // give "X   123".
        holder.city.setText(pjpDataFull.getCity()+"   "+pjpDataFull.getPincode());

        // row click listener
        holder.mainlayout.setOnClickListener(view -> {
            // Every value is read from the filtered list at the bound position, so the extras
            // describe the row the user sees.
            String dealerId = pjpdataListFiltered.get(position).getDealerId();
            String dealerName = pjpdataListFiltered.get(position).getDealerName();
            String address = pjpdataListFiltered.get(position).getAddress();
            String city = pjpdataListFiltered.get(position).getCity();
            String pincode = pjpdataListFiltered.get(position).getPincode();
            String outletcategory = pjpdataListFiltered.get(position).getOutletCategory();
            String latitude = pjpdataListFiltered.get(position).getlatitude();
            String longitude = pjpdataListFiltered.get(position).getlongitude();
            Toast.makeText(context,"Dealer ID "+dealerId+"    ",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, CheckInActivity.class);
            intent.putExtra("dealerId", dealerId);
            intent.putExtra("dealerName", dealerName);
            intent.putExtra("address", address);
            intent.putExtra("city", city);
            intent.putExtra("pincode", pincode);
            intent.putExtra("outletcategory", outletcategory);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            // NEW_TASK with CLEAR_TASK starts CheckInActivity as the root of a fresh task,
            // clearing the activities already in it, and lets the adapter's Context start it even
            // if that Context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);

        });
    }

    @Override
    public int getItemCount() {
        return pjpdataListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Both the query and each field are lower-cased, so matching is a case-insensitive
                // substring test; e.g. query "Ab" matches a dealer named "LAB Stores".
                String charString = charSequence.toString().toLowerCase();
                List<PJPModel> resultList;
                if (charString.isEmpty()) {
                    // This assignment runs on the filter's worker thread; only publishResults
                    // sets the field, on the main thread.
                    resultList = pjpdataList;
                } else {
                    List<PJPModel> filteredList = new ArrayList<>();
                    for (PJPModel row : pjpdataList) {
                        // A row is added once even when several of dealer name, city and pincode
                        // match, since the checks stop at the first true one.
                        if (row.getDealerName().toLowerCase().contains(charString) || row.getCity().toLowerCase().contains(charString) || row.getPincode().toLowerCase().contains(charString)) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; notifyDataSetChanged redraws the whole list because
                // rows may have been added or removed anywhere.
                pjpdataListFiltered = (ArrayList<PJPModel>) filterResults.values;

                Log.e("ListSize", pjpdataListFiltered.size()+"");
                notifyDataSetChanged();
            }
        };
    }


    // Various views defined in RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * ndwcode holds the dealer name, as set in onBindViewHolder.
         */
        public TextView address,ndwcode,city;
        public LinearLayout mainlayout;

        public ViewHolder(View view) {
            super(view);
            address = (TextView) view.findViewById(R.id.address);
            city = (TextView) view.findViewById(R.id.city);
            mainlayout = (LinearLayout) view.findViewById(R.id.mainlayout);
            ndwcode = (TextView) view.findViewById(R.id.ndwcode);
        }
    }

    /**
     * Callback type for a chosen PJPModel; the constructor keeps the instance it is given in
     * pjppLanAdapterListener.
     */
    public interface PJPPLanAdapterListener {
        void onDataselected(PJPModel employeeListModel);
    }


}
