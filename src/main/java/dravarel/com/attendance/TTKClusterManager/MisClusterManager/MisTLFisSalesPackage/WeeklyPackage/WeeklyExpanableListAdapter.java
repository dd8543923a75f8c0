/*
 * Shows an expandable list in which each group is one header record with name, mobile, dealer
 * name, address and employee id, and its children are that record's sales rows with transfer,
 * damage, pilfrage, inward, closing, sales and date. Children are never stored per position: every
 * child lookup takes the header at groupPosition and looks up its empid in _listDataChild, so
 * every header's empid must be a key in that map or the lookup returns null and the following call
 * throws. Each group row has a call icon that checks the CALL_PHONE permission through
 * checkPermissions before starting a phone call to that row's mobile number.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.WeeklyPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeeklyExpanableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Group positions follow this list's order, and the same list is read again in getGroupView
     * and getChildView to find each group's empid.
     */
    ArrayList<MisTLWeeklySalesDataObject> _listDataHeader;
    /**
     * Keyed by header empid; the list stored under a key gives the children of every group whose
     * header has that empid, in list order.
     */
    HashMap<String, ArrayList<MisTLWeeklySubItemsDataObject>> _listDataChild;
    /**
     * Request code passed to requestPermissions; the hosting Activity receives the same code in
     * its permission result callback.
     */
    public static final int MULTIPLE_PERMISSIONS = 99;
    // Initializing Permissions
    String[] permissions = new String[]{
            android.Manifest.permission.CALL_PHONE,
    };

    public WeeklyExpanableListAdapter(Context context, ArrayList<MisTLWeeklySalesDataObject> listDataHeader,
                                      HashMap<String, ArrayList<MisTLWeeklySubItemsDataObject>> listDataChild) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Two lookups, header then map; if the empid has no entry, get returns null and size()
        // throws a NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid())
                .get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A non-null convertView is a recycled group row and is reused as is; only the texts,
        // arrow rotation and click listener are reset below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the view is not attached here; the list adds the
            // returned view itself.
            convertView = infalInflater.inflate(R.layout.mis_tl_sales_recycler_content, null);
        }

        TextView nameTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_name_textview);

        TextView contactTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_contact_textview);

        TextView dealerNameTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_dealer_name_textview);

        TextView addressTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_address_textview);

        ImageView callImagview = (ImageView) convertView.
                findViewById(R.id.mis_tl_sales_recycler_content_call_imagview);


        ImageView downArrowImagview = (ImageView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_down_arrow_imagview);

        TextView empidTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_empid_textview);

        // Runs on every bind, so the arrow ends up at 180 degrees when expanded and 0 when
        // collapsed.
        downArrowImagview.animate().rotation(isExpanded ? 180 : 0).start();


        // Values are read fresh for this position on each bind, so a recycled row never shows the
        // previous group's data.
        String empname = _listDataHeader.get(groupPosition).getEmpname();
        String mobile = _listDataHeader.get(groupPosition).getMobile();
        String dealername = _listDataHeader.get(groupPosition).getDealername();
        String address = _listDataHeader.get(groupPosition).getAddress();
        String empid = _listDataHeader.get(groupPosition).getEmpid();

        nameTextview.setText(empname);
        contactTextview.setText(mobile);
        dealerNameTextview.setText(dealername);
        addressTextview.setText(address);
        empidTextview.setText(empid);

        // A new listener replaces the old one on every bind, and it captures this bind's mobile,
        // so a recycled row always dials the group it now shows.
        callImagview.setOnClickListener(view -> {
            // When a permission is missing, checkPermissions starts the system request and returns
            // false, so the call is not made; the user has to tap again after granting it.
            if (checkPermissions()) {

                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                // Checks CALL_PHONE a second time just before starting the activity; if it is not
                // granted the tap does nothing and no message is shown.
                if (ActivityCompat.checkSelfPermission(_context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                _context.startActivity(callIntent);

            } else {
                // Shown on the same tap that raised the permission request, before the user has
                // answered it.
                Toast.makeText(_context, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.mis_tl_sales_sub_item_recycler_content, null);
        }

        TextView transferTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_transfer_textview);

        TextView damageTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_damage_textview);

        TextView pilfrageTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_pilfrage_textview);

        TextView inwardTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_inward_textview);

        TextView closingTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_closing_textview);

        TextView salesTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_sales_textview);

        TextView dateTextview = (TextView) convertView
                .findViewById(R.id.mis_tl_sales_recycler_content_date_textview);


        // Same empid lookup as getChildrenCount, so the same rule applies: a missing key makes
        // tempChild null.
        ArrayList<MisTLWeeklySubItemsDataObject> tempChild = this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid());

        String sales = tempChild.get(childPosition).getSales();
        String transfer = tempChild.get(childPosition).getTransfer();
        String damage = tempChild.get(childPosition).getDamage();
        String inward = tempChild.get(childPosition).getInward();
        String closing = tempChild.get(childPosition).getClosing();
        String pilfrage = tempChild.get(childPosition).getPilfrage();
        String salesdate = tempChild.get(childPosition).getSalesdate();

        // Each count gets a fixed label after it; a transfer value of "5" shows as "5 Transfer". A
        // null value shows as "null Transfer".
        transferTextview.setText(transfer + " Transfer");
        damageTextview.setText(damage + " Damage");
        inwardTextview.setText(inward + " Inward");
        closingTextview.setText(closing + " Closing");
        pilfrageTextview.setText(pilfrage + " Pilfrage");
        salesTextview.setText(sales + " Sales");
        dateTextview.setText(salesdate);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click and selection events from the list.
        return true;
    }


    /**
     * Collects every entry of permissions that is not granted; if there are any, it requests them
     * all at once with MULTIPLE_PERMISSIONS and returns false, otherwise it returns true. _context
     * is cast to Activity for the request. If anything in the block throws, including that cast,
     * the exception is printed and the method returns true.
     */
    private boolean checkPermissions() {
        try {
            int result;
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissions) {
                result = ContextCompat.checkSelfPermission(_context, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {

                ActivityCompat.requestPermissions((Activity) _context, listPermissionsNeeded.toArray(new String[0]),
                        MULTIPLE_PERMISSIONS);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
