/*
 * Shows product-category groups, each expanding into competitor rows where the user edits a
 * quantity, and saves one group at a time to the server. Header titles are the keys into the child
 * map and into groupMaps, where qtyMap keeps the edited quantities of each group by child
 * position; a row's EditText writes its value there when focus changes. Tapping a group's Save
 * builds a JSON array from that group's rows and passes it to competationSaveVolly, which posts it
 * with the employee and dealer ids. The response string is stored in a field and read by
 * CompetationSaveAysnc, which removes the saved group on a "Success" message. The save click, the
 * request callback and the task share map, parentLayoutItemIndex and
 * competationSaveResponseFromVolly, so each save sets them before the next step reads them.
 */
package dravarel.com.attendance.CompetitonSalesNew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompaetationSalesNewExpandListAdapter extends BaseExpandableListAdapter {

    private final Context _context;
    /**
     * Group list held by reference, so removeGroup shrinks the caller's list too; each entry's
     * title is the key into _listDataChild.
     */
    ArrayList<CompetationSalesNewListMainRecycDataObj> _listDataHeader;
    /**
     * Every header title needs an entry here, because getChildrenCount, getChild and the view
     * methods call size or get on the lookup result directly.
     */
    HashMap<String, ArrayList<CompetationSalesNewListInsideRecycDataObj>> _listDataChild;
    ArrayList<CompetationSalesNewListInsideRecycDataObj> arrayList = new ArrayList<>();
    /**
     * Written by the Save click and read in onPostExecute to decide which group to remove.
     */
    int parentLayoutItemIndex;
    // Quantities of the group being saved, keyed by child position
    HashMap<Integer, String> map = new HashMap<>();
    // Quantity entered for each child row, per group title, keyed by child position
    HashMap<String, HashMap<Integer, String>> groupMaps = new HashMap<>();
    RequestQueue requestQueue;

    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    ProgressDialog progressDialog;

    String clientIdDb, empIdDb;
    String competationSaveUrl;
    String competationSaveResponseFromVolly;
    String dealerId;

    /**
     * The employee, client and dealer ids are filled only when db reports a UserLogin record;
     * otherwise they stay null.
     */
    public CompaetationSalesNewExpandListAdapter(Context context, ArrayList<CompetationSalesNewListMainRecycDataObj> listDataHeader,
                                                 HashMap<String, ArrayList<CompetationSalesNewListInsideRecycDataObj>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;

        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            dealerId=loginData.dealer_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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

    /**
     * The click listener is set again on every draw, so it always captures the position this view
     * currently shows.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.competation_recycler_content_with_recycler_layout, parent, false);
        }

        // Casting parent assumes this adapter is only attached to an ExpandableListView.
        ExpandableListView mExpandableListView = (ExpandableListView) parent;

        TextView competation_top_bar_textview = (TextView) v.findViewById(R.id.competation_top_bar_textview);
        TextView competation_save_textview = (TextView) v.findViewById(R.id.competation_save_textview);
        LinearLayout competation_top_bar_layout = (LinearLayout) v.findViewById(R.id.competation_top_bar_layout);

        competation_save_textview.setVisibility(View.GONE);


        competation_top_bar_textview.setText(_listDataHeader.get(groupPosition).getTitle());
        // The Save label appears only on an expanded group, so a group can be saved only while its
        // rows are visible.
        if (isExpanded) {
            competation_save_textview.setVisibility(View.VISIBLE);
            mExpandableListView.setEnabled(true);
            competation_top_bar_layout.setBackgroundColor(_context.getResources().getColor(R.color.blue_top_bar));
        } else {
            competation_save_textview.setVisibility(View.GONE);
            competation_top_bar_layout.setBackgroundColor(_context.getResources().getColor(R.color.grey));
            // The list view stays enabled while a collapsed group is drawn, so every group can
            // still be tapped and expanded.
            mExpandableListView.setEnabled(true);
        }
        System.out.println("XXXX groupposition "+groupPosition);
        // Builds a JSON array of the entered quantities and sends it to the server
        competation_save_textview.setOnClickListener(v1 -> {
            // Stays null when the group has no children, because it is only assigned inside the
            // loop.
            String param = null;
            JSONArray array = new JSONArray();
            arrayList = _listDataChild.get(_listDataHeader.get(groupPosition).getTitle());
            // Holds the same HashMap instance that groupMaps keeps for this title, not a copy.
            map = qtyMap(groupPosition);
            parentLayoutItemIndex = groupPosition;
            for (int i = 0;i<arrayList.size();i++){
                try {
                    JSONObject object = new JSONObject();
                    // The map holds only this group's entries, keyed by child position; a row that
                    // was never drawn has no entry, so its model value is sent.
                    String qtynew = map.get(i);
                    if (qtynew == null) {
                        qtynew = arrayList.get(i).getQty();
                    }
                    System.out.println("qtynew = "+qtynew);
                    object.put("competitionId", arrayList.get(i).getCompetitionId());
                    object.put("qty", qtynew);
                    // The category sent is the header's title field, the same value used as the
                    // map key.
                    object.put("productCategory",_listDataHeader.get(groupPosition).title);
                    object.put("competitorName",arrayList.get(i).getCompetitorName());

                    System.out.println("Object = "+object);
                    array.put(object);
                    System.out.println("array = "+array);

                    // Rewritten after each row so it ends up as the whole array; for two rows it
                    // becomes [{...row 0...},{...row 1...}]. A row that throws is skipped and the
                    // earlier rows are kept.
                    param = array.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            competationSaveVolly(param, clientIdDb);
        });

        return v;
    }

    /**
     * Uses a view holder stored in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.competation_inside_recycler_content, null);

            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Reassigned on every child render, so arrayList holds the children of whichever group was
        // drawn last; the save loop reloads it for its own group.
        arrayList = _listDataChild.get(_listDataHeader.get(groupPosition).getTitle());
        String competitorNameString = arrayList.get(childPosition).getCompetitorName();
        String qtyString = arrayList.get(childPosition).getQty();

        holder.competation_company_name_textview.setText(competitorNameString);
        HashMap<Integer, String> groupMap = qtyMap(groupPosition);
        // Shows the quantity the user last committed for this row if there is one, else the
        // model's quantity.
        holder.competation_recycler_content_panasonic_edittext.setText(groupMap.containsKey(childPosition) ? groupMap.get(childPosition) : qtyString);
        // Moves the cursor to the end of the shown text.
        holder.competation_recycler_content_panasonic_edittext.setSelection(holder.competation_recycler_content_panasonic_edittext.getText().length());
        holder.competation_recycler_content_panasonic_edittext.setSelectAllOnFocus(true);

        // Seeds the entered quantity from the model the first time a row is drawn, so a value
        // committed by a focus change survives a redraw.
        if (!groupMap.containsKey(childPosition)) {
            groupMap.put(childPosition, arrayList.get(childPosition).getQty());
        }
        // The listener is replaced on every bind, so a recycled EditText writes into the map and
        // the position of the row it now shows, not a row it showed before.
        holder.competation_recycler_content_panasonic_edittext.setOnFocusChangeListener((view, b) -> {
            String val = holder.competation_recycler_content_panasonic_edittext.getText().toString().trim();
            System.out.println("Value = "+val);
            groupMap.put(childPosition, val);
            System.out.println("map = "+map);
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Parses the saved response off the main thread, then updates the UI in onPostExecute on the
     * main thread.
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
                // Any parse failure or a missing "msg" key leaves status null, which leads to the
                // failure branch below.
                JSONObject jsonObject = new JSONObject(competationSaveResponseFromVolly);
                status = jsonObject.getString("msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // Comparing from the literal side means a null status gives false instead of throwing.
            if ("Success".equalsIgnoreCase(status)) {
                Toast.makeText(_context, "Successfully saved", Toast.LENGTH_SHORT).show();

                // parentLayoutItemIndex is set to the group whose Save was tapped, so that group
                // is the one removed.
                removeGroup(parentLayoutItemIndex);
                System.out.println("parentIndex" + parentLayoutItemIndex);
                Toast.makeText(_context, "Successfully saved", Toast.LENGTH_SHORT).show();
                // Because map is the instance stored in groupMaps, this also empties the saved
                // group's stored quantities.
                map.clear();

                // The toolbar's right label is given a new listener after each successful save; it
                // finishes the Activity only once every group has been saved. The cast requires
                // _context to be an Activity.
                CompetationSalesNew.toolbar_rightTextview.setOnClickListener(view -> {
                    if (_listDataHeader.size() == 0){
                        ((Activity)_context).finish();
                    }else {
                        Toast.makeText(_context,"Please save all the fields",Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                progressDialog.dismiss();
                Toast.makeText(_context, "oops!!! Something is wrong.Please try again after some time.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The progress dialog shown here is dismissed either by the error listener or in onPostExecute
     * once the response has been parsed.
     */
    public void competationSaveVolly(final String item, String cid) {
        progressDialog = ProgressDialog.show(_context, "", "Please Wait...");
        // One request queue is created on the first save and reused; its cache is cleared and the
        // request is marked not to cache, so each POST reaches the server.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(_context);
        }
        requestQueue.getCache().clear();
        competationSaveUrl = hostFile.competationSave(cid);
        System.out.println("Url " + competationSaveUrl);

        // Volley delivers this callback on the main thread; the response goes into a field before
        // the task that reads it is started.
        StringRequest sr = new StringRequest(Request.Method.POST, competationSaveUrl, response -> {
            competationSaveResponseFromVolly = response;
            System.out.println("XXX response comp save = " + response);
            new CompetationSaveAysnc().execute();
        }, error -> {
            progressDialog.dismiss();
            Toast.makeText(_context, "oops!!! Something is wrong.Please try again after some time.", Toast.LENGTH_SHORT).show();
            if (error instanceof TimeoutError) {
                error.printStackTrace();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
            } else if (error instanceof ServerError) {
                error.printStackTrace();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID", empIdDb);
                params.put("items",item);
                params.put("DEALERID",dealerId);
                System.out.println("param = "+params);
                return params;
            }
        };
        sr.setShouldCache(false);
        // Volley's DefaultRetryPolicy allows one retry, and with a multiplier of 1.0 the timeout
        // grows by its own size, so the first try waits 30000 ms and the retry waits 60000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        requestQueue.add(sr);
    }

    /**
     * After removal every later group shifts down one position, and notifyDataSetChanged redraws
     * the list so its Save listeners capture the new positions.
     */
    public void removeGroup(int parentPosition) {
        _listDataHeader.remove(parentPosition);
        notifyDataSetChanged();
    }

    /**
     * Creates a group's map lazily and keeps returning that same instance, so edits made in
     * getChildView persist. Because the key is the title, two headers with the same title share
     * one map.
     */
    private HashMap<Integer, String> qtyMap(int groupPosition) {
        String title = _listDataHeader.get(groupPosition).getTitle();
        if (!groupMaps.containsKey(title)) {
            groupMaps.put(title, new HashMap<>());
        }
        return groupMaps.get(title);
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it caches the name label and the
     * quantity field of one child row.
     */
    public static class ChildViewHolder {
        TextView competation_company_name_textview;
        EditText competation_recycler_content_panasonic_edittext;

        public ChildViewHolder(View view) {
            competation_company_name_textview = view.findViewById(R.id.competation_company_name_textview);
            competation_recycler_content_panasonic_edittext = view.findViewById(R.id.competation_recycler_content_panasonic_edittext);
        }
    }
}
