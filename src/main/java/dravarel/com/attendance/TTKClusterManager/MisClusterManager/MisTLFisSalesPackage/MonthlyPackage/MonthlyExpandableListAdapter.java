/*
 * Feeds an ExpandableListView in which each group row shows one header object's name, mobile
 * number, dealer name, address and employee id, and its children are the sales rows stored in the
 * map under that header's employee id. The header list's order sets the group positions, and every
 * child lookup goes from a group position to the header's getEmpid() and then into the map. Rows
 * are recycled through convertView, so each bind rewrites every text and rotates the arrow to
 * match the group's expanded state. Tapping a group's call icon runs checkPermissions, which may
 * ask the hosting Activity for CALL_PHONE, and places a call to that group's number only when the
 * permission is held.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.MonthlyPackage;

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

public class MonthlyExpandableListAdapter extends BaseExpandableListAdapter
{

    /**
     * Used to inflate row layouts, start calls and show toasts; checkPermissions casts it to
     * Activity in order to request permissions.
     */
    private Context _context;
    /**
     * Position n in this list is group n.
     */
    ArrayList<MisTLMonthlySalesDataObject> _listDataHeader;
    /**
     * Children keyed by each header's getEmpid(); every header's id needs an entry, because the
     * lookups call get() and size() straight on the result.
     */
    HashMap<String, ArrayList<MisTLMonthlySalesSubItemsDataObject>> _listDataChild;
    /**
     * Permissions checked before a call, sent together in one request when any are missing; the
     * grant result goes to the hosting Activity with request code MULTIPLE_PERMISSIONS, not to
     * this adapter.
     */
    String[] permissions = new String[]{ Manifest.permission.CALL_PHONE};
    public static final int MULTIPLE_PERMISSIONS = 99;

    public MonthlyExpandableListAdapter(Context context, ArrayList<MisTLMonthlySalesDataObject> listDataHeader,
                                HashMap<String, ArrayList<MisTLMonthlySalesSubItemsDataObject>> listDataChild)
    {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listDataChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon)
    {
        // Two-step lookup: the header at groupPosition gives the employee id, and that id's list
        // gives the child at childPosititon.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid()).get(childPosititon);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Ids are plain positions, which matches hasStableIds() returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent)
    {
        // Inflates only when no recycled row is offered; a reused row keeps its old texts until
        // the seven setText calls below overwrite them.
        if (convertView == null) 
        {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.mis_tl_sales_sub_item_recycler_content, null);
        }

        TextView transfertv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_transfer_textview);
        TextView damagetv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_damage_textview);
        TextView poilferagetv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_pilfrage_textview);
        TextView inwardtv  = convertView.findViewById(R.id.mis_tl_sales_recycler_content_inward_textview);
        TextView closingtv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_closing_textview);
        TextView salestv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_sales_textview);
        TextView datetv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_date_textview);

        ArrayList<MisTLMonthlySalesSubItemsDataObject> subItems = _listDataChild.get(_listDataHeader.get(groupPosition).getEmpid());
        String sales = subItems.get(childPosition).getSales();
        String transfer = subItems.get(childPosition).getTransfer();
        String damage = subItems.get(childPosition).getDamage();
        String inward = subItems.get(childPosition).getInward();
        String closing = subItems.get(childPosition).getClosing();
        String pilfrage = subItems.get(childPosition).getPilfrage();
        String salesdate = subItems.get(childPosition).getSalesdate();

        // Each value is shown with its label after it, e.g. a transfer of "5" becomes "5
        // Transfer"; string concatenation turns a null value into "null Transfer".
        transfertv.setText(transfer +" Transfer");
        damagetv.setText(damage + " Damage");
        inwardtv.setText(inward +" Inward");
        closingtv.setText(closing + " Closing");
        poilferagetv.setText(pilfrage + " Pilfrage");
        salestv.setText(sales + " Sales");
        datetv.setText(salesdate);

        
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Same employee-id lookup as getChild, so the count is the size of that group's list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getEmpid()).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.mis_tl_sales_recycler_content, null);
        }

        TextView nameTv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_name_textview);
        TextView contactTv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_contact_textview);
        TextView isddealernametv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_dealer_name_textview);
        TextView addressTv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_address_textview);
        ImageView callimg = convertView.findViewById(R.id.mis_tl_sales_recycler_content_call_imagview);
        ImageView downarrowimg = convertView.findViewById(R.id.mis_tl_sales_recycler_content_down_arrow_imagview);
        TextView empIdTv = convertView.findViewById(R.id.mis_tl_sales_recycler_content_empid_textview);

        // Rotation runs on every bind and follows the group's state: 180 degrees when expanded,
        // 0 when collapsed.
        downarrowimg.animate().rotation(isExpanded ? 180 : 0).start();

        String nameStr = _listDataHeader.get(groupPosition).getEmpname();
        String mobileStr = _listDataHeader.get(groupPosition).getMobile();
        String dealernamestr = _listDataHeader.get(groupPosition).getDealername();
        String addressStr = _listDataHeader.get(groupPosition).getAddress();
        String empIdStr = _listDataHeader.get(groupPosition).getEmpid();

        nameTv.setText(nameStr);
        contactTv.setText(mobileStr);
        isddealernametv.setText(dealernamestr);
        addressTv.setText(addressStr);
        empIdTv.setText(empIdStr);

        // A new listener is set on every bind, so a recycled row dials the number of the group it
        // now shows; mobileStr is captured from this bind.
        callimg.setOnClickListener(v ->
        {

            // A false result means the request was just sent, so this tap shows the toast and a
            // call only happens on a later tap after the grant.
            if(checkPermissions())
            {

                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileStr));
                // Repeats the grant check right before startActivity; when it is not granted the
                // tap does nothing.
                if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                _context.startActivity(intent);
            }
            else
            {
                Toast.makeText(_context, "Permission Denied", Toast.LENGTH_SHORT).show();
            }

        });

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Returning true lets child rows receive click events.
        return true;
    }


    /**
     * Collects each entry of permissions that is not yet granted; if any are missing it requests
     * all of them at once and returns false. It returns true when all are granted, and also when
     * any exception is thrown, after printing it.
     */
    private boolean checkPermissions()
    {
        try
        {
            int result;
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissions)
            {
                result = ContextCompat.checkSelfPermission(_context, p);
                if (result != PackageManager.PERMISSION_GRANTED)
                {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty())
            {
                ActivityCompat.requestPermissions((Activity) _context, listPermissionsNeeded.toArray(new String[0]), MULTIPLE_PERMISSIONS);
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

}
