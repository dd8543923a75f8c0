/*
 * Shows one expandable list row per employee header, with that employee's sales entries as child
 * rows. Each header's child list is found by looking up its employee id in the map passed to the
 * constructor. Group rows show contact details and a call button. Tapping the button checks the
 * phone-call permission and asks for it if it is missing. If the permission is held, it starts a
 * direct call to the header's mobile number.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.TodayPackage;

import android.Manifest;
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

public class TodayExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    /**
     * Group data, indexed by group position. Read on every call, so changes to this list show only
     * after the list view is refreshed.
     */
    ArrayList<MisTLTodaySalesDataObject> _listDataHeader;
    /**
     * Child lists keyed by each header's getEmpid() value. Two headers with the same id share one
     * child list.
     */
    HashMap<String, ArrayList<MisTLTodaySalesSubitemsDataObject>> _listDataChild;

    public TodayExpandableListAdapter(Context context, ArrayList<MisTLTodaySalesDataObject> listDataHeader,
                                      HashMap<String, ArrayList<MisTLTodaySalesSubitemsDataObject>> listDataChild) {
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
        // Precondition: the map must hold a list for every header's id. Otherwise get returns null
        // and size() throws a NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid()).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Because hasStableIds returns false, the list view does not
        // treat them as identifying the same item after the data changes.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. A reused row keeps its old text, so every
        // field below is set again on each bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mis_tl_sales_recycler_content, null);
        }
        TextView nameTextView = convertView.findViewById(R.id.mis_tl_sales_recycler_content_name_textview);
        final TextView contactTextView = convertView.findViewById(R.id.mis_tl_sales_recycler_content_contact_textview);
        TextView delearnameTextView = convertView.findViewById(R.id.mis_tl_sales_recycler_content_dealer_name_textview);
        TextView addressTextView = convertView.findViewById(R.id.mis_tl_sales_recycler_content_address_textview);
        ImageView callImageView = convertView.findViewById(R.id.mis_tl_sales_recycler_content_call_imagview);
        ImageView downArrowImageView = convertView.findViewById(R.id.mis_tl_sales_recycler_content_down_arrow_imagview);
        final TextView empIdTextView = convertView.findViewById(R.id.mis_tl_sales_recycler_content_empid_textview);

        // The arrow is rotated to 180 when the group is expanded and back to 0 when it is
        // collapsed, so it follows the isExpanded flag on every bind.
        downArrowImageView.animate().rotation(isExpanded ? 180 : 0).start();

        String empname = _listDataHeader.get(groupPosition).getEmpname();
        final String mobile = _listDataHeader.get(groupPosition).getMobile();
        String dealername = _listDataHeader.get(groupPosition).getDealername();
        String address = _listDataHeader.get(groupPosition).getAddress();
        // These locals are final because the click lambda captures them. Each bind installs a new
        // listener, so a recycled row always dials the number of the group it now shows.
        final String empid = _listDataHeader.get(groupPosition).getEmpid();

        nameTextView.setText(empname);
        contactTextView.setText(mobile);
        delearnameTextView.setText(dealername);
        addressTextView.setText(address);
        empIdTextView.setText(empid);

        // checkPermissions may launch a permission request and return false, which shows the toast
        // at once. The user has to tap again after granting. The inner check guards startActivity,
        // because ACTION_CALL without CALL_PHONE throws a SecurityException.
        callImageView.setOnClickListener(v -> {
            if (checkPermissions()) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                    if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                _context.startActivity(callIntent);
            } else {
                Toast.makeText(_context, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mis_tl_sales_sub_item_recycler_content, null);
        }
        TextView transferTextview = convertView.findViewById(R.id.mis_tl_sales_recycler_content_transfer_textview);
        TextView damageTextview = convertView.findViewById(R.id.mis_tl_sales_recycler_content_damage_textview);
        TextView pilfrageTextview = convertView.findViewById(R.id.mis_tl_sales_recycler_content_pilfrage_textview);
        TextView inwardTextview = convertView.findViewById(R.id.mis_tl_sales_recycler_content_inward_textview);
        TextView closingTextview = convertView.findViewById(R.id.mis_tl_sales_recycler_content_closing_textview);
        TextView salesTextview = convertView.findViewById(R.id.mis_tl_sales_recycler_content_sales_textview);
        TextView dateTextview = convertView.findViewById(R.id.mis_tl_sales_recycler_content_date_textview);

        // Same id lookup as getChild. Fields come straight from the sub-item and get a label
        // suffix, so a sales value of "12" shows as "12 Sales".
        ArrayList<MisTLTodaySalesSubitemsDataObject> child = _listDataChild.get(_listDataHeader.get(groupPosition).getEmpid());
        String sales = child.get(childPosition).getSales();
        String transfer = child.get(childPosition).getTransfer();
        String damage = child.get(childPosition).getDamage();
        String inward = child.get(childPosition).getInward();
        String closing = child.get(childPosition).getClosing();
        String pilfrage = child.get(childPosition).getPilfrage();
        String salesdate = child.get(childPosition).getSalesdate();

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
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Permissions that the call button needs. checkPermissions requests only the ones not yet
     * granted.
     */
    String[] permissions = {Manifest.permission.CALL_PHONE};
    /**
     * Request code passed to requestPermissions. It identifies this request in the activity's
     * permission-result callback.
     */
    public static final int MULTIPLE_PERMISSIONS = 99;

    /**
     * Returns true only when nothing is missing. If anything is missing, it requests it from the
     * hosting Activity and returns false. Any exception is printed and the method returns true,
     * including a ClassCastException when the context is not an Activity. The call path then
     * relies on its own CALL_PHONE check.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        try {
            for (String p : permissions) {
                result = ContextCompat.checkSelfPermission(_context, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions((Activity) _context, listPermissionsNeeded.toArray(new String[0]), MULTIPLE_PERMISSIONS);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
