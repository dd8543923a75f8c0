/*
 * Renders out-of-office travel entries as a list of legs, each running from one entry's location
 * to the next entry's location, or to itself when there is only one entry. Each row shows the
 * transport mode with a matching icon, distance, amount, source and destination. For most clients,
 * tapping a row opens a detail screen with every value of the leg. The client id read from the
 * stored login in the constructor decides whether the price layout and the tap action appear.
 */
package dravarel.com.attendance.AttendanceDetailsScrenn;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.R;

import java.util.ArrayList;

public class OutOfficeDetailNewAdapter  extends RecyclerView.Adapter<OutOfficeDetailNewAdapter.OutOfficeDetailNewViewHolder>{

    /**
     * Used only in the constructor to load the stored login row.
     */
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    Context context;
    ArrayList<OODetailsOutfragment> OOArraylist;
    String dateParam,dayParam, monthParam,time, bundledateParamString;
    String empIdDb, clientidDb;

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list change what is
     * shown.
     */
    public OutOfficeDetailNewAdapter(Context context, ArrayList<OODetailsOutfragment> arraylist, String dateParam, String dayParam, String monthParam
    , String time, String dateparam) {
        this.context = context;
        OOArraylist = arraylist;
        this.dateParam = dateParam;
        this.dayParam = dayParam;
        this.monthParam = monthParam;
        this.time = time;
        this.bundledateParamString = dateparam;
        // Loads the user and client ids only when login data exists; onBindViewHolder needs
        // clientidDb to be non-null.
        if (db.data_exists("UserLogin")) {

            loginData = loginDataMapper.getInfo("1");

            empIdDb = loginData.user_id;
            clientidDb = loginData.client_id;

        }
    }

    @Override
    public OutOfficeDetailNewAdapter.OutOfficeDetailNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.out_office_new_recycler_content,parent,false);
        return new OutOfficeDetailNewAdapter.OutOfficeDetailNewViewHolder(view);

    }

    @Override
    public void onBindViewHolder(OutOfficeDetailNewAdapter.OutOfficeDetailNewViewHolder holder, final int position) {
        // Each getter must return a non-null string, since every value is trimmed before use.
        final String transporttype = OOArraylist.get(position).getTransporttype().trim();
        final String distance = OOArraylist.get(position).getDistance().trim();
        final String amount = OOArraylist.get(position).getAmount().trim();
        final String location = OOArraylist.get(position).getLocation().trim();
        final String latitude = OOArraylist.get(position).getLatitude().trim();
        final String longitude = OOArraylist.get(position).getLongitude().trim();
        final String srNo = OOArraylist.get(position).getSrNo().trim();
        final String agenda = OOArraylist.get(position).getAgenda().trim();
        final String contact = OOArraylist.get(position).getContactnumber().trim();
        final String remark = OOArraylist.get(position).getRemarks().trim();
        final String proof = OOArraylist.get(position).getProof().trim();




        // An empty mode clears any icon a recycled row may still hold.
        if (transporttype.isEmpty()){
            holder.transporttypeTextview.setText("Transport Mode: Not Defined");
            holder.transporttypeTextview.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }
        else {
            holder.transporttypeTextview.setText(transporttype + " -  ");
            // Checked in this order, so a mode containing both "Car" and "Cab" gets the car icon;
            // any other non-empty mode gets the generic icon.
            if (transporttype.contains("Car")){
                holder.transporttypeTextview.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_car,0,0,0);
            }
            else if (transporttype.contains("Bike")){
                holder.transporttypeTextview.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_bike,0,0,0);
            }
            else if (transporttype.contains("Cab")){
                holder.transporttypeTextview.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_cab,0,0,0);
            }

            else{
                holder.transporttypeTextview.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_other,0,0,0);
            }
        }


        // An explicit empty string overwrites text left over from a recycled row.
        if (distance.isEmpty()){
            holder.kilometerTextview.setText("");
        }
        else {
            holder.kilometerTextview.setText(distance+" km");
        }


        if (amount.isEmpty()){
            holder.amountTextview.setText("");
        }
        else {
            holder.amountTextview.setText(amount);
        }



        if (location.isEmpty()){
            holder.sourceLocation.setText("");
        }
        else {
            holder.sourceLocation.setText(location);

        }


        // The destination of a leg is the next entry's location; a single entry is its own destination
        final String destinatione,destinatioNLatitude, destinationLongitude;
        // A single entry is shown as one leg whose destination is its own location and
        // coordinates.
        if (OOArraylist.size() == 1){
            destinatione =  OOArraylist.get(position).getLocation().trim();
            destinatioNLatitude =  OOArraylist.get(position).getLatitude().trim();
            destinationLongitude =  OOArraylist.get(position).getLongitude().trim();

            if (destinatione.isEmpty()){
                holder.destinationTextview.setText("");
            }
            else {
                holder.destinationTextview.setText(destinatione);
            }

        }

        else {

            holder.mainLinearLayout.setClickable(true);

            // Safe because getItemCount returns size − 1 here: with entries A, B, C there are rows
            // 0 (A→B) and 1 (B→C), and position + 1 is at most 2.
            destinatione =  OOArraylist.get(position + 1).getLocation().trim();
            destinatioNLatitude =  OOArraylist.get(position + 1).getLatitude().trim();
            destinationLongitude =  OOArraylist.get(position + 1).getLongitude().trim();

            if (destinatione.isEmpty()){
                holder.destinationTextview.setText("");
            }
            else {
                holder.destinationTextview.setText(destinatione);
            }
        }


        // Empty values become "Not Defined" so that the detail screen always receives readable
        // text.
        final String agendaString,contactString,remarkString;
        if (agenda.isEmpty()){
            agendaString = "Not Defined";
        }
        else {

            agendaString = agenda;
        }



        if (contact.isEmpty()){
            contactString = "Not Defined";
        }
        else {
            contactString = contact;
        }


        if (remark.isEmpty()){
            remarkString = "Not Defined";
        }
        else {
            remarkString = remark;
        }


        // An empty proof is passed on as "Not Found".
        final String prooftext;
        if (proof.isEmpty()){
            prooftext = "Not Found";
        }
        else {
            prooftext = proof;
        }



       // For these client ids the price layout is hidden and no tap handler is set, so those rows
       // open no detail screen.
       if (clientidDb.equalsIgnoreCase("120") || clientidDb.equalsIgnoreCase("144")||
               clientidDb.equalsIgnoreCase("146") || clientidDb.equalsIgnoreCase("152")|| clientidDb.equalsIgnoreCase("154")){
           holder.convenceTypePriceLayout.setVisibility(View.GONE);
       }
       else {
           holder.convenceTypePriceLayout.setVisibility(View.VISIBLE);

           // The handler captures this row's final values, so the detail screen gets the leg
           // exactly as it was bound.
           holder.mainLinearLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent(context, OutOfficeDetailActivity.class);
                   intent.putExtra("date", dateParam);
                   intent.putExtra("day", dayParam);
                   intent.putExtra("month", monthParam);
                   intent.putExtra("source", location);
                   intent.putExtra("destination", destinatione);
                   intent.putExtra("srNo", srNo);
                   intent.putExtra("agenda", agendaString);
                   intent.putExtra("contact", contactString);
                   intent.putExtra("remark", remarkString);
                   intent.putExtra("sourceLat", latitude);
                   intent.putExtra("sourceLng", longitude);
                   intent.putExtra("destLat", destinatioNLatitude);
                   intent.putExtra("destLng", destinationLongitude);
                   intent.putExtra("kilometer", distance);
                   // Extra keys, including "tranporttype", must match the keys the detail activity
                   // reads.
                   intent.putExtra("tranporttype", transporttype);
                   intent.putExtra("amount", amount);
                   intent.putExtra("proof", prooftext);
                   intent.putExtra("time", time);
                   intent.putExtra("dateparamString", bundledateParamString);
                   context.startActivity(intent);
               }
           });
       }

    }

    /**
     * Counts legs, not entries: a single entry gives one row, and n entries give n − 1 rows, one
     * per consecutive pair.
     */
    @Override
    public int getItemCount() {

        if (OOArraylist.size() == 1){
            return OOArraylist.size();
        }
        else {
            return OOArraylist.size() - 1;
        }

    }


    /**
     * Caches the row's views once per holder so binding does not look them up again.
     */
    public static class OutOfficeDetailNewViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLinearLayout;
        TextView transporttypeTextview, kilometerTextview, amountTextview, sourceLocation, destinationTextview;
        LinearLayout convenceTypePriceLayout;

        public OutOfficeDetailNewViewHolder(View itemView) {
            super(itemView);
            mainLinearLayout =  itemView.findViewById(R.id.out_office_new_main_linear_layout);
            transporttypeTextview = (TextView) itemView.findViewById(R.id.out_office_new_trnsport_type_textview);
            kilometerTextview = (TextView) itemView.findViewById(R.id.out_office_new_kilometer_textview);
            amountTextview = (TextView) itemView.findViewById(R.id.out_office_new_amount_textview);
            sourceLocation = (TextView) itemView.findViewById(R.id.out_office_new_source_location_textview);
            destinationTextview = (TextView) itemView.findViewById(R.id.out_office_new_destination_location_textview);
            convenceTypePriceLayout = itemView.findViewById(R.id.out_office_new_transportType_price_main_layout);

        }
    }
}
