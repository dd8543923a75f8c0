/*
 * Backs an ExpandableListView of monthly attendance, with one group per employee and one child per
 * attendance entry. Group rows come from the header list in order. Child rows come from the map,
 * keyed by the group's employee id, so each lookup goes header position, then empid, then child
 * list. Group rows show the employee's details and a call button. That button checks the
 * CALL_PHONE permission, asks for it if missing, and otherwise dials the mobile number with
 * ACTION_CALL. The same layouts are used as in the today adapter.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.MonthlyPackage;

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

public class MisTLMonthlyAttdRecyclerAdapter extends BaseExpandableListAdapter {

    /**
     * Child lists keyed by employee id. Every header's getEmpid must be a key here, because
     * getChildrenCount, getChild and getChildView call methods on the looked-up list without a
     * null check.
     */
    HashMap<String, ArrayList<MisTLMonthlyAttSubItemsDataObject>> _listDataChild;
    /**
     * Group rows in display order; a group position is used directly as an index into this list.
     */
    ArrayList<MisTLMonthlyAttdDataObject> _listDataHeader;
    private Context _context;

    /**
     * Request code passed to requestPermissions; the hosting Activity receives the answer in
     * onRequestPermissionsResult under this code.
     */
    public static final int MULTIPLE_PERMISSIONS = 99;

    /**
     * Permissions the call button needs; checkPermissions asks only for those not yet granted.
     */
    String[] permissions = new String[]{
            Manifest.permission.CALL_PHONE,
    };

    public MisTLMonthlyAttdRecyclerAdapter(Context _context,
                                           ArrayList<MisTLMonthlyAttdDataObject> _listDataHeader,
                                           HashMap<String, ArrayList<MisTLMonthlyAttSubItemsDataObject>> _listDataChild) {
        this._context = _context;
        this._listDataHeader = _listDataHeader;
        this._listDataChild = _listDataChild;
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count is the size of the list mapped to this group's empid. For example, an id
        // mapped to three entries gives three child rows.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid())
                .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which matches hasStableIds returning false: the list keeps no
        // identity across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since each group restarts at zero.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        // A recycled row is reused and only a fresh one is inflated, but the views are looked up
        // again on every bind.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With a null root, the layout_ attributes on the layout's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.mis_tl_attd_today_recyclerview_content, null);



        }

        TextView name_textview = (TextView) convertView.findViewById(R.id.mis_tl_attd_recycler_content_name_textview);
        TextView empid_textview = (TextView) convertView.findViewById(R.id.mis_tl_attd_recycler_content_empid_textview);
        TextView contact_textview = (TextView) convertView.findViewById(R.id.mis_tl_attd_recycler_content_contact_textview);
        TextView address_textview = (TextView) convertView.findViewById(R.id.mis_tl_attd_recycler_content_address_textview);
        ImageView call_imagview = (ImageView) convertView.findViewById(R.id.mis_tl_attd_recycler_content_call_imagview);
        ImageView downarrow_imagview = (ImageView) convertView.findViewById(R.id.mis_tl_att_recycler_content_down_arrow_imagview);

        // Rotates the arrow to 180 when the group is expanded and back to 0 when it is collapsed.
        downarrow_imagview.animate().rotation(isExpanded ? 180 : 0).start();


        String empname = _listDataHeader.get(groupPosition).getEmpname();
        String mobile = _listDataHeader.get(groupPosition).getMobile();
        String empid = _listDataHeader.get(groupPosition).getEmpid();
        String address = _listDataHeader.get(groupPosition).getAddress();

        name_textview.setText(empname);
        contact_textview.setText(mobile);
        empid_textview.setText(empid);
        address_textview.setText(address);

        // The listener is replaced on every bind, so a recycled row dials the mobile of the group
        // it currently shows.
        call_imagview.setOnClickListener(view -> {
            // When CALL_PHONE is missing, checkPermissions opens the system request and returns
            // false at once. The toast shows, no call is placed, and the user must tap again after
            // granting.
            if (checkPermissions()) {

                String dial = "tel:" + mobile;
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(dial));
                // ACTION_CALL places the call directly and needs CALL_PHONE; this second check
                // makes the tap do nothing if the permission is still missing.
                if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                _context.startActivity(intent);

            } else {

                Toast.makeText(_context, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mis_tl_att_sub_item_recycler_content, null);
        }

        TextView date_textview = (TextView) convertView.findViewById(R.id.mis_tl_atted_recycler_content_date_textview);
        TextView atted_type_textview = (TextView) convertView.findViewById(R.id.mis_tl_atted_recycler_content_attedtype_textview);
        TextView in_time_textview = (TextView) convertView.findViewById(R.id.mis_tl_atted_recycler_content_intime_textview);
        TextView out_time_textview = (TextView) convertView.findViewById(R.id.mis_tl_atted_recycler_content_outtime_textview);
        TextView working_textview = (TextView) convertView.findViewById(R.id.mis_tl_atted_recycler_content_working_textview);


        // Same empid lookup as getChildrenCount, so a missing key fails here too.
        ArrayList<MisTLMonthlyAttSubItemsDataObject> subItemsDataObject = _listDataChild.get(_listDataHeader.get(groupPosition).getEmpid());

        String aTTENDANCETYPE = subItemsDataObject.get(childPosition).getaTTENDANCETYPE();
        String in_time = subItemsDataObject.get(childPosition).getIntime();
        String out_time = subItemsDataObject.get(childPosition).getOuttime();
        String working = subItemsDataObject.get(childPosition).getWorktime();
        String date = subItemsDataObject.get(childPosition).getAttendancedate();


        // Appending "" turns a null field into the text "null". The date is set as is, so a null
        // date leaves the view empty.
        atted_type_textview.setText(aTTENDANCETYPE+"");
        in_time_textview.setText(in_time+"");
        out_time_textview.setText(out_time+"");
        working_textview.setText(working+"");
        date_textview.setText(date);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns true when every listed permission is granted. Otherwise it requests the missing ones
     * and returns false without waiting for the answer. The cast needs _context to be an Activity.
     * Any exception is printed, and the method then falls through to true.
     */
    private boolean checkPermissions() {

        try {
            List<String> listPermissionsNeeded = new ArrayList<>();
            int result;
            for (String p : permissions) {

                result = ContextCompat.checkSelfPermission(_context, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions((Activity) _context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
