/*
 * Binds one row per invoice from the list the monthly fragment fills, showing the invoice number,
 * item count and amount. For the two client ids it checks, a row also shows the IMEI lines stored
 * under keys built from its position and item index, joined into one line. The client id is read
 * from the login table once, in the constructor, and the list and maps are the fragment's own
 * objects.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MIS_ISD_MonthlyPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class MisIsdInvoiMonRcycAdpt extends RecyclerView.Adapter<MisIsdInvoiMonRcycAdpt.MisIsdInvoiceMonthlyRecyclerViewHolder> {

    Context context;
    ArrayList<ListMisMonthlyDataObject> arrayList;
    HashMap<String, String> imei11HM, imei22HM;
    ArrayList<String> rowImeiList, arrayListHashmap2;
    String clientIdDb;

    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    public MisIsdInvoiMonRcycAdpt(Context context,
                                  ArrayList<ListMisMonthlyDataObject> arrayList,  HashMap<String, String> imei11HM,  HashMap<String, String> imei22HM) {
        this.context = context;
        this.arrayList = arrayList;
        this.imei11HM = imei11HM;
        this.imei22HM = imei22HM;

        // clientIdDb is set only when a login row exists.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            clientIdDb = loginData.client_id;
        }
    }

    public static class MisIsdInvoiceMonthlyRecyclerViewHolder extends RecyclerView.ViewHolder{

        LinearLayout mainLayout;
        TextView invoiceTextview, quantityTextview, imeiNo, imeiNo2, totalPriceTextview;

        public MisIsdInvoiceMonthlyRecyclerViewHolder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.mis_isd_monthly_recycler_main_layout);
            invoiceTextview = (TextView) itemView.findViewById(R.id.mis_isd_monthly_invoice_number_textview);
            quantityTextview = (TextView) itemView.findViewById(R.id.mis_isd_monthly_quantity_textview);
            totalPriceTextview = (TextView) itemView.findViewById(R.id.mis_isd_monthly_monthly_total_price_number_textview);
            imeiNo = (TextView) itemView.findViewById(R.id.monthly_imei_no_id);
            imeiNo2 = (TextView) itemView.findViewById(R.id.monthly_imei_no_id2);
        }
    }

    @NonNull
    @Override
    public MisIsdInvoiceMonthlyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.mis_isd_invoice_monthly_recycler_content, parent, false);
        MisIsdInvoiceMonthlyRecyclerViewHolder mis  = new MisIsdInvoiceMonthlyRecyclerViewHolder(v);
        return mis;
    }

    @Override
    public void onBindViewHolder(@NonNull MisIsdInvoiceMonthlyRecyclerViewHolder holder, int position) {
        // position indexes both the list and the IMEI keys, since the fragment built them in the
        // same order.
        holder.invoiceTextview.setText("Invoice No : "+arrayList.get(position).getInvoiceNumber());
        holder.quantityTextview.setText(arrayList.get(position).getItemcount()+" items");
        // The amount is shown as received, with ".00" appended only when it carries no decimal
        // part of its own.
        String amount = String.valueOf(arrayList.get(position).getAmount());
        holder.totalPriceTextview.setText("₹ "+amount + (amount.contains(".") ? "" : ".00"));
        // Both IMEI views are hidden first because holders are reused; a row shows the IMEI line
        // only when its own lookup finds an entry.
        holder.imeiNo.setVisibility(View.GONE);
        holder.imeiNo2.setVisibility(View.GONE);

        if (clientIdDb.equalsIgnoreCase("160")  || clientIdDb.equalsIgnoreCase("204")) {

            System.out.println("xxx in 160 imei 1 hashmap = " + imei11HM + " /imei 1 hashmap size =" + imei11HM.size());
            // The map holds entries for every invoice, so a row can turn up none of its own and
            // then keeps the IMEI line hidden.
            if (imei11HM.size() != 0) {
                // Rebuilt on each bind, so one row's IMEI lines never carry over into another.
                rowImeiList = new ArrayList<>();
                // the map size only bounds the item index; missing keys give null and are dropped below
                for (int j = 0; j < imei11HM.size(); j++) {
                    String imei1 = imei11HM.get("imei_1_" + position + "_" + j);
                    System.out.println("IMEI String = " + imei1);
                    // j counts up from zero, so add(j, ...) always appends and the lines stay in
                    // item order.
                    rowImeiList.add(j, imei1);
                    if (imei1 != null) holder.imeiNo.setVisibility(View.VISIBLE);
                }

                // Removing a singleton null drops every failed lookup; lines "A B(M)" and "C D(N)"
                // print as "[A B(M), C D(N)]", and the bracket replaces leave "A B(M), C D(N)".
                rowImeiList.removeAll(Collections.singleton(null));
                holder.imeiNo.setText(rowImeiList.toString().replace("[", "").replace("]", ""));
            }

        } else {
            holder.imeiNo.setVisibility(View.GONE);
            holder.imeiNo2.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so it changes whenever the fragment clears or
        // fills that list.
        return arrayList.size();
    }
}
