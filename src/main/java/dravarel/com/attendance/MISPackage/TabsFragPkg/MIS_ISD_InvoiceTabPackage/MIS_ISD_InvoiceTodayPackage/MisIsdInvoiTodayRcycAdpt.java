/*
 * Binds each invoice row to a card showing its number, item count and amount. For client ids "160"
 * and "204" the card also shows a line with that row's IMEI entries. The IMEI text comes from the
 * map built by MisInvoiceToday, whose keys carry the row index. The client id is read from the
 * local login record when the adapter is built.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MIS_ISD_InvoiceTodayPackage;

import android.content.Context;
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

public class MisIsdInvoiTodayRcycAdpt extends RecyclerView.Adapter<MisIsdInvoiTodayRcycAdpt.MisIsdInvoiceTodayRecyclerViewHolder> {
    Context context;
    ArrayList<LIstMisInvoiceDataObject> arrayList;
    HashMap<String, String> imei11HM;
    HashMap<String, String> imei22HM;
    ArrayList<String> rowImeiList;
    ArrayList<String> arrayListHashmap2;
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    String clientIdDb;

    /**
     * The list and maps are kept by reference, so the fragment and the adapter share the same
     * objects.
     */
    public MisIsdInvoiTodayRcycAdpt(Context context, ArrayList<LIstMisInvoiceDataObject> arrayList, HashMap<String, String> imei11HM, HashMap<String, String> imei22HM) {
        this.context = context;
        this.arrayList = arrayList;
        this.imei11HM = imei11HM;
        this.imei22HM = imei22HM;

        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            clientIdDb = loginData.client_id;
        }
    }

    @NonNull
    @Override
    public MisIsdInvoiceTodayRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        android.view.View view = android.view.LayoutInflater.from(context).inflate(R.layout.mis_isd_invoice_today_recycler_content, parent, false);
        return new MisIsdInvoiceTodayRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MisIsdInvoiceTodayRecyclerViewHolder holder, int position) {
        holder.invoiceTextview.setText("Invoice No : " + arrayList.get(position).getInvoiceNumber());
        holder.quantityTextview.setText(arrayList.get(position).getItemcount() + " items");
        holder.totalPriceTextview.setText("₹ " + arrayList.get(position).getAmount());

        // Holders are recycled, so the optional views are hidden at the start of every bind and
        // shown again only where this row calls for them.
        holder.editImagview.setVisibility(android.view.View.GONE);
        holder.todayimeiNo.setVisibility(android.view.View.GONE);
        holder.todayimeiNo2.setVisibility(android.view.View.GONE);
        if (clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204") ) {
            if (imei11HM.size() != 0) {
                rowImeiList = new ArrayList<>();
                // The index runs up to the size of the whole map, not this row's unit count, so it
                // covers every possible unit index; keys this row lacks return null. Example: rows
                // 0 and 1 with 2 and 1 units give a size of 3, so position 1 looks up imei_1_1_0
                // to imei_1_1_2 and gets one value and two nulls.
                for (int i = 0; i < imei11HM.size(); i++) {
                    String data = imei11HM.get("imei_1_" + position + "_" + i);
                    rowImeiList.add(i, data);
                    // Made visible whenever the map has entries, even when every lookup for this
                    // row returns null.
                    holder.todayimeiNo.setVisibility(android.view.View.VISIBLE);
                    System.out.println("xxx imei 1 imei11HM = " + imei11HM);
                }
                // Drops the nulls left by missing keys; toString then gives "[a, b]", and removing
                // the brackets leaves "a, b".
                rowImeiList.removeAll(Collections.singleton(null));
                holder.todayimeiNo.setText(rowImeiList.toString().replace("[", "").replace("]", ""));

            }
        } else {
            holder.todayimeiNo.setVisibility(android.view.View.GONE);
            holder.todayimeiNo2.setVisibility(android.view.View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // One card for each parsed invoice row.
        return arrayList.size();
    }

    //MAIN VIEW HOLDER
    public static class MisIsdInvoiceTodayRecyclerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TextView invoiceTextview, quantityTextview, totalPriceTextview;
        android.widget.ImageView editImagview;
        TextView todayimeiNo;
        TextView todayimeiNo2;

        public MisIsdInvoiceTodayRecyclerViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mis_isd_today_recycler_main_layout);
            invoiceTextview = itemView.findViewById(R.id.mis_isd_today_invoice_textview);
            quantityTextview = itemView.findViewById(R.id.mis_isd_today_quantity_textview);
            totalPriceTextview = itemView.findViewById(R.id.mis_isd_today_price_textview);
            editImagview = itemView.findViewById(R.id.mis_isd_today_edit_imageview);
            todayimeiNo = itemView.findViewById(R.id.today_imei_no_id);
            todayimeiNo2 = itemView.findViewById(R.id.today_imei_no_id2);
        }
    }


}
