/*
 * Feeds the weekly report to an ExpandableListView. Each group is one employee header showing
 * name, id, mobile and address. Its children are that employee's daily attendance records, found
 * by looking up the header's employee id in the map. Group and child views are reused through
 * convertView and refilled on each bind. A call icon in each header starts a phone call to the
 * employee's mobile, first requesting the CALL_PHONE permission when it is missing.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.WeeklyPackage;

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

/**
 * Holds the caller's list and map by reference; the fragment clears and refills these same objects
 * on each parse.
 */
public class MisTLWeeklyAttdRecyclerAdapter extends BaseExpandableListAdapter
{
    private Context _context;
    ArrayList<MisTLWeeklyAttdDataObject> _listDataHeader; // header titles
    HashMap<String, ArrayList<MisTLWeeklyAttSubItemsDataObject>> _listDataChild; // child data keyed by employee id


    public MisTLWeeklyAttdRecyclerAdapter(Context context,ArrayList<MisTLWeeklyAttdDataObject> listDataHeader,HashMap<String, ArrayList<MisTLWeeklyAttSubItemsDataObject>> listChildData)
    {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so the list view does not rely on
     * ids surviving data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public int getGroupCount()
    {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Needs a map entry for every header's employee id; the fragment puts one right after
        // adding each header, possibly an empty list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid()).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon)
    {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid())
                .get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // Inflates only when no recycled view is given; every widget is rebound below, so no text
        // from another employee remains.
        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.mis_tl_attd_today_recyclerview_content, null);
        }

        TextView name_textview = convertView.findViewById(R.id.mis_tl_attd_recycler_content_name_textview);
        TextView empid_textview = convertView.findViewById(R.id.mis_tl_attd_recycler_content_empid_textview);
        TextView contact_textview = convertView.findViewById(R.id.mis_tl_attd_recycler_content_contact_textview);
        TextView address_textview = convertView.findViewById(R.id.mis_tl_attd_recycler_content_address_textview);
        ImageView call_imageview = convertView.findViewById(R.id.mis_tl_attd_recycler_content_call_imagview);
        ImageView down_arrow_imview = convertView.findViewById(R.id.mis_tl_att_recycler_content_down_arrow_imagview);

        // The arrow is animated to 180 degrees when the group is expanded and back to 0 when it is
        // collapsed.
        down_arrow_imview.animate().rotation(isExpanded ? 180 : 0).start();

        // Each getter reads the header at groupPosition; with two employees, positions 0 and 1
        // give the first and second employee in response order.
        String name = _listDataHeader.get(groupPosition).getEmpname();
        String contact = _listDataHeader.get(groupPosition).getMobile();
        String empid = _listDataHeader.get(groupPosition).getEmpid();
        String address = _listDataHeader.get(groupPosition).getAddress();

        name_textview.setText(name);
        contact_textview.setText(contact);
        empid_textview.setText(empid);
        address_textview.setText(address);

        // A new listener is attached on every bind, replacing the one on the recycled row. It
        // captures this row's contact, so the call goes to the employee now shown.
        call_imageview.setOnClickListener(view ->
        {
            // When checkPermissions has just requested the permission it returns false and only
            // the toast shows; the user taps again after granting it.
            if (checkPermissions() == true)
            {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ contact));
                // Second check covers the case where checkPermissions returned true from its
                // exception path without the permission being granted; the tap is then ignored
                // without a message.
                if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                _context.startActivity(intent);
            }else
            {
                Toast.makeText(_context, "Permission Denied", Toast.LENGTH_SHORT).show();
            }

        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.mis_tl_att_sub_item_recycler_content, null);
        }

        TextView date_textview = convertView.findViewById(R.id.mis_tl_atted_recycler_content_date_textview);
        TextView atttype_textview = convertView.findViewById(R.id.mis_tl_atted_recycler_content_attedtype_textview);
        TextView intime_textview = convertView.findViewById(R.id.mis_tl_atted_recycler_content_intime_textview);
        TextView outtime_textview = convertView.findViewById(R.id.mis_tl_atted_recycler_content_outtime_textview);
        TextView working_textview = convertView.findViewById(R.id.mis_tl_atted_recycler_content_working_textview);

        // Child records come from the same map lookup that getChildrenCount uses, so childPosition
        // falls within this list.
        ArrayList<MisTLWeeklyAttSubItemsDataObject> sub_listData_Child = _listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid());

        String atted = sub_listData_Child.get(childPosition).getaTTENDANCETYPE();
        String inTime = sub_listData_Child.get(childPosition).getIntime();
        String outTime = sub_listData_Child.get(childPosition).getOuttime();
        String work = sub_listData_Child.get(childPosition).getWorktime();
        String date = sub_listData_Child.get(childPosition).getAttendancedate();

        // Concatenating with an empty string turns a null field into the text null instead of
        // passing null to setText.
        atttype_textview.setText("" + atted);
        intime_textview.setText("" + inTime);
        outtime_textview.setText("" + outTime);
        working_textview.setText("" + work);
        date_textview.setText(date);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * Request code passed to requestPermissions; the permission result goes to the Activity, and
     * this adapter has no handler for it.
     */
    public static final int MULTIPLE_PERMISSIONS = 99;
    String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    // requests any missing call permission; true when all are already granted
    private boolean checkPermissions()
    {
        try
        {
            // Collects only permissions not yet granted; with the single CALL_PHONE entry the list
            // holds zero or one item.
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissions)
            {
                int result = ContextCompat.checkSelfPermission(_context, p);
                if (result != PackageManager.PERMISSION_GRANTED)
                {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty())
            {
                // The context is cast to Activity, so a non-Activity context throws
                // ClassCastException, which the catch below handles.
                ActivityCompat.requestPermissions((Activity) _context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reports true, which leaves the call path to the explicit CALL_PHONE
            // check in the click listener.
            return true;
        }
    }

}
