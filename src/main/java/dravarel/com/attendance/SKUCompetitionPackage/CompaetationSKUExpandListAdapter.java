/*
 * Adapts a list of header objects and a title-keyed map of child rows to an ExpandableListView,
 * where each child row shows a competitor name and an editable quantity. Typed quantities are kept
 * in map under a flat index from qtyKey, so binding, saving and removal agree on which row a value
 * belongs to. Tapping the save label on an expanded header turns that group's rows into a JSON
 * array and posts it with Volley, along with the dealer and employee ids loaded in the
 * constructor. A successful reply, parsed in CompetationSaveAysnc, removes that header and re-keys
 * the map.
 */
package dravarel.com.attendance.SKUCompetitionPackage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each header's title is the key into _listDataChild, so the two collections must stay in step:
 * every title in _listDataHeader needs a list in the map, or getChildrenCount and getChild
 * dereference a null lookup.
 */
public class CompaetationSKUExpandListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    ArrayList<CompetationListMainRecyclerDataObject> _listDataHeader; // header titles

    /**
     * Holds the child list of whichever group last bound a child view; the save click reloads it
     * for the group being saved.
     */
    ArrayList<CompetationListInsideRecyclerDataObject> arrayList = new ArrayList<>();
    /**
     * Quantities keyed by each child's position counted across all groups, so every row has its
     * own entry.
     */
    HashMap<Integer,String> map = new HashMap<>();
    // child data keyed by header title
    HashMap<String, ArrayList<CompetationListInsideRecyclerDataObject>> _listDataChild;
    /**
     * NDWD_code is never assigned here, so saves pass null as the code; parentIndex holds the group
     * being saved.
     */
    String dealerId,clientId,competationSaveUrl,competationSaveResponseFromVolly,empIdDb,NDWD_code;
    int parentIndex;
    ProgressDialog progressDialog;
    RequestQueue mRequestQueue;

    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    /**
     * Reads the stored login row with id "1" only when the UserLogin table has data; otherwise
     * empIdDb, dealerId and clientId stay null, yet they are still sent as request parameters and
     * used to pick the save URL.
     */
    public CompaetationSKUExpandListAdapter(Context context, ArrayList<CompetationListMainRecyclerDataObject> listDataHeader,
                                            HashMap<String, ArrayList<CompetationListInsideRecyclerDataObject>> listDataChild) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listDataChild;

        if (db.data_exists("UserLogin")){

            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            dealerId = loginData.dealer_id;
            clientId = loginData.client_id;

            System.out.println("XXXX emp id = "+empIdDb);
        }
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Titles are the lookup key, so two headers with the same title share one child list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getTitle())
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getTitle())
                .get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        // A recycled header view is reused as is; the text, visibility, colour and click listener
        // below are all set again on each bind, so nothing from its previous group carries over.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.competation_recycler_content_with_recycler_layout, parent, false);
        }

        // The cast relies on the parent handed to this adapter being the ExpandableListView
        // itself.
        ExpandableListView mExpandableListView = (ExpandableListView) parent;

        TextView competation_top_bar_textview = (TextView) convertView.findViewById(R.id.competation_top_bar_textview);
        TextView competation_save_textview = (TextView) convertView.findViewById(R.id.competation_save_textview);

        LinearLayout competation_top_bar_layout = (LinearLayout) convertView.findViewById(R.id.competation_top_bar_layout);
        // The save label starts hidden and is shown only for an expanded group, so a collapsed
        // header offers no save.
        competation_save_textview.setVisibility(View.GONE);
        competation_top_bar_textview.setText(_listDataHeader.get(groupPosition).getTitle());

        if (isExpanded) {
            competation_save_textview.setVisibility(View.VISIBLE);
            mExpandableListView.setEnabled(true);
            competation_top_bar_layout.setBackgroundColor(_context.getResources().getColor(R.color.blue_top_bar));

        } else {
            competation_save_textview.setVisibility(View.GONE);

            competation_top_bar_layout.setBackgroundColor(_context.getResources().getColor(R.color.grey));
            // The list stays enabled so a collapsed header does not block the other groups.
            mExpandableListView.setEnabled(true);
        }

        System.out.println("XXXX groupposition "+groupPosition);

        // The listener is replaced on every bind and captures this bind's groupPosition, so a
        // recycled header always saves the group it now shows.
        competation_save_textview.setOnClickListener(view -> {
            arrayList = _listDataChild.get(_listDataHeader.get(groupPosition).getTitle());
            parentIndex = groupPosition;
            // A row whose JSON fails to build is skipped; taskItems is rewritten after each row
            // that succeeds, so it ends with every successful row and stays null if none succeed,
            // including an empty group.
            String taskItems = null;

            JSONArray jsonArray = new JSONArray();
            for (int i=0; i<arrayList.size(); i++)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject();
                    // A row never bound has no map entry, so its model value is sent.
                    String qtyValue = map.get(qtyKey(groupPosition, i));
                    if (qtyValue == null) {
                        qtyValue = arrayList.get(i).getQty();
                    }
                    System.out.println("qtynew = "+qtyValue);
                    jsonObject.put("competitionId", arrayList.get(i).getCompetitionId());
                    jsonObject.put("qty", qtyValue);
                    // The category and the rows both come from this header's groupPosition.
                    jsonObject.put("productCategory", _listDataHeader.get(groupPosition).title);
                    jsonObject.put("competitorName", arrayList.get(i).getCompetitorName());

                    System.out.println("Object = "+jsonObject);
                    jsonArray.put(jsonObject);
                    System.out.println("array = "+jsonArray);
                    taskItems = jsonArray.toString();
                }

                catch (Exception e) {
                    e.printStackTrace();
                }

            }
            competationSaveVolly(taskItems, NDWD_code);
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View mChildView = convertView;
        ChildViewHolder holder;

        // A new row caches its views in a ChildViewHolder stored as the tag; a recycled row reads
        // them back instead of looking them up again.
        if (mChildView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mChildView = infalInflater.inflate(R.layout.competation_inside_recycler_content, null);

            holder = new ChildViewHolder(mChildView);
            mChildView.setTag(holder);
        } else {
            holder = (ChildViewHolder) mChildView.getTag();
        }

        // Overwrites the shared arrayList on every bind; the save handler reloads it for its own
        // group.
        arrayList = _listDataChild.get(this._listDataHeader.get(groupPosition).getTitle());
        String competitorName = arrayList.get(childPosition).getCompetitorName();
        int key = qtyKey(groupPosition, childPosition);
        // A value already in map wins over the model's qty, so an edit survives scrolling the row
        // away and back; this adapter never writes edits back into the model.
        String qty = map.containsKey(key) ? map.get(key) : arrayList.get(childPosition).getQty();

        holder.competation_company_name_textview.setText(competitorName);
        holder.competation_recycler_content_panasonic_edittext.setText(qty);
        // Puts the cursor after the text, and select-all-on-focus makes a tap select the whole
        // value so it can be typed over.
        holder.competation_recycler_content_panasonic_edittext.setSelection(holder.competation_recycler_content_panasonic_edittext.getText().length());
        holder.competation_recycler_content_panasonic_edittext.setSelectAllOnFocus(true);
        // Seeds the map with the shown value so unedited rows are still sent on save.
        map.put(key, qty);

        ChildViewHolder  finalHolder = holder;
        // Store the edited quantity whenever the focus changes
        holder.competation_recycler_content_panasonic_edittext.setOnFocusChangeListener((view, gotFocus) -> {
            String valString = finalHolder.competation_recycler_content_panasonic_edittext.getText().toString().trim();
            System.out.println("Value = "+valString);
            map.put(key, valString);
            System.out.println("map = "+map);
        });

        return mChildView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the name label and quantity field found once per inflated row.
     */
    public static class ChildViewHolder {
        TextView competation_company_name_textview;
        EditText competation_recycler_content_panasonic_edittext;

        public ChildViewHolder(View mChildView) {
            competation_company_name_textview = (TextView) mChildView.findViewById(R.id.competation_company_name_textview);
            competation_recycler_content_panasonic_edittext =  (EditText) mChildView.findViewById(R.id.competation_recycler_content_panasonic_edittext);
        }
    }

    /**
     * Builds a form-encoded POST to the save URL and adds it to the shared queue; the progress
     * dialog shown here is closed either by the error listener or by CompetationSaveAysnc after a
     * reply.
     */
    public void competationSaveVolly(String taskItems,String NDWD_code) {

        // ProgressDialog.show is static, so this call works while the field is still null; the
        // returned dialog is kept for later dismissal.
        progressDialog = progressDialog.show(_context, "","Please Wait...");

        // One queue is reused for every save; clearing its cache plus setShouldCache(false) keeps
        // responses from being served from disk.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(_context);
        }
        mRequestQueue.getCache().clear();
        // Client "205" gets the URL HostFile returns for that client id; every other client uses
        // the fixed SKU save URL from HostFile.
        if (clientId.equalsIgnoreCase("205")){
            competationSaveUrl = hostFile.competationSave(clientId);

        }else {
            competationSaveUrl = hostFile.competationSkuSave();
        }

        System.out.println("Url "+competationSaveUrl);

        // Initialize a new StringRequest
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                competationSaveUrl,
                response -> {

                    // The body goes into a field because CompetationSaveAysnc reads it from there
                    // rather than taking it as a parameter.
                    competationSaveResponseFromVolly = response;
                    System.out.println("XXX response = "+response);
                    new CompetationSaveAysnc().execute();
                },
                error -> {

                    // The dialog closes on every failure, but only the six error types below show
                    // a toast; NoConnectionError is tested before NetworkError because in Volley
                    // it is a subclass, so the more specific message wins.
                    progressDialog.dismiss();
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        Toast.makeText(_context, _context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        Toast.makeText(_context,"Connection Error",Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        Toast.makeText(_context,"Authentication Fail",Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        Toast.makeText(_context,"Timeout Error",Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        Toast.makeText(_context,"Network Error",Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        Toast.makeText(_context,"Parse Error",Toast.LENGTH_SHORT).show();
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("items",taskItems);
                params.put("DEALERID", dealerId);
                params.put("EMPID", empIdDb);
                System.out.println("param = "+params);

                return params;
            }
        };

        // Caching is off for this request, and the retry policy below gives 30000 ms for the first
        // try and one retry whose timeout grows by 30000 × 1.0 to 60000 ms.
        stringRequest.setShouldCache(false);

        // Set the retry policy for request
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));

        // Add the volley post request to the request queue
        mRequestQueue.add(stringRequest);
    }

    /**
     * Parses the saved reply off the UI thread, then updates the list, dialog and toasts on the UI
     * thread in onPostExecute.
     */
    public class CompetationSaveAysnc extends AsyncTask<Void, Void, Void> {

        String status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                JSONObject obj = new JSONObject(competationSaveResponseFromVolly);
                // status stays null when the body is not JSON or lacks a msg key, since the thrown
                // exception is caught; onPostExecute then takes the failure branch.
                status = obj.getString("msg");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // Either "Success" or "Y", in any letter case, counts as a saved group.
            if (status != null && (status.equalsIgnoreCase("Success") || status.equalsIgnoreCase("Y")))
            {
                // parentIndex is the group captured when its save label was tapped.
                removeGroup(parentIndex);

                System.out.println("parentIndex"+parentIndex);
                Toast.makeText(_context, "Successfully saved", Toast.LENGTH_SHORT).show();

                // Rebinds the right toolbar label, a static view on CompetationSkuActivity, so it
                // finishes the activity only once every header has been saved and removed, and
                // otherwise asks the user to save the rest.
                CompetationSkuActivity.toolbar_rightTextview.setOnClickListener(view -> {
                    if (_listDataHeader.size()==0) {
                        ((Activity) _context).finish();

                    }else {
                        Toast.makeText(_context, "Please save all the fields", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            else
            {
                progressDialog.dismiss();

                Toast.makeText(_context, "oops!!! Something is wrong.Please try again after some time.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Removes only the header; the child map keeps its entry, so the logged size stays the same.
     * The quantities of later groups move down to their new positions.
     */
    public void removeGroup(int groupid) {
        // start and count must be read before the header is removed, because qtyKey and
        // getChildrenCount look groups up through _listDataHeader. For groups of 3, 2 and 4
        // children, removing group 1 gives start 3 and count 2: keys 0 to 2 stay, 3 and 4 are
        // dropped, and 5 to 8 become 3 to 6.
        int start = qtyKey(groupid, 0);
        int count = getChildrenCount(groupid);
        HashMap<Integer, String> shifted = new HashMap<>();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            if (entry.getKey() < start) {
                shifted.put(entry.getKey(), entry.getValue());
            } else if (entry.getKey() >= start + count) {
                shifted.put(entry.getKey() - count, entry.getValue());
            }
        }
        // A fresh map replaces the old one instead of editing it during iteration.
        map = shifted;
        _listDataHeader.remove(groupid);
        Log.e("removeGroup", "group size= " + _listDataChild.size() + " groupid= " + groupid);
        // Rebinds every row so keys recomputed by qtyKey line up with the shifted map.
        notifyDataSetChanged();
    }

    /**
     * Adds the child counts of all earlier groups, giving the child's position in one flat list;
     * with headers of 3 and 2 children, child 1 of group 1 maps to 3 + 1 = 4. Each call walks
     * every earlier group.
     */
    private int qtyKey(int groupPosition, int childPosition) {
        int key = childPosition;
        for (int g = 0; g < groupPosition; g++) {
            key += getChildrenCount(g);
        }
        return key;
    }
}
