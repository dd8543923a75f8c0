/*
 * Shows one expandable group per title with an editable quantity for each competitor in it, and
 * posts a group's quantities to the server when its Save text is tapped. Quantities typed into
 * child fields are stored in map under a flat key from qtyKey, so they outlive view recycling. The
 * Save handler builds a JSON array from map, falling back to model values, and
 * competationSaveVolly posts it. CompetationSaveAysnc reads the msg field, and on Success
 * removeGroup drops the header and shifts stored keys down. The constructor keeps the caller's
 * header list and child map themselves, so removing a group also removes it from the list the
 * caller passed in.
 */
package dravarel.com.attendance.CompetationBose;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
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

public class CompetationExpandableAdapter extends BaseExpandableListAdapter {
    private final Context _context;
    /**
     * competationSaveResponseFromVolly carries the save response from the Volley callback to
     * CompetationSaveAysnc. The ids and dealerId come from the login row in the constructor.
     */
    String competationSaveUrl, competationSaveResponseFromVolly, empIdDb, usertypeDb, empNameDb, clientIdDb, dealerId;
    ProgressDialog progressDialog;
    ArrayList<CompetationListMainRecyclerDataObject> _listDataHeader;
    /**
     * Children are looked up by the group's title, so every header title must be a key here or
     * getChildrenCount and getChild throw.
     */
    HashMap<String, ArrayList<CompetationListInsideRecyclerDataObject>> _listDataChild;
    /**
     * Scratch reference overwritten on each child bind.
     */
    ArrayList<CompetationListInsideRecyclerDataObject> arrayList;
    /**
     * Quantities are keyed by the child's position counted across all groups, see qtyKey.
     */
    HashMap<Integer, String> map = new HashMap<>();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Group index of the save in flight. It is set when the request is sent and read by
     * CompetationSaveAysnc to know which group to remove.
     */
    int parentLayoutItemIndex;
    /**
     * Created on the first save and reused by later ones.
     */
    RequestQueue requestQueue;

    public CompetationExpandableAdapter(Context context, ArrayList<CompetationListMainRecyclerDataObject> listDataHeader, HashMap<String, ArrayList<CompetationListInsideRecyclerDataObject>> stringArrayListHashMap) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = stringArrayListHashMap;

        // Filled once here; the save request later reads empIdDb, clientIdDb and dealerId from
        // these fields.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            usertypeDb = loginData.user_type;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;
            dealerId = loginData.dealer_id;

            System.out.println("XXXX emp id = " + empIdDb);
            System.out.println("XXXX usertype = " + usertypeDb);
        }
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the group's title to its child list on every call; qtyKey calls this for each
        // earlier group.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getTitle()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getTitle()).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id repeats across groups; for example, the first
        // child of every group has id 0.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;

        // Group views keep no holder, so both TextViews are looked up again on every bind.
        if (v == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = infalInflater.inflate(R.layout.competation_recycler_content_with_recycler_layout, parent, false);
        }

        final TextView competation_top_bar_textview = v.findViewById(R.id.competation_top_bar_textview);
        final TextView competation_save_textview = v.findViewById(R.id.competation_save_textview);

        competation_top_bar_textview.setText(_listDataHeader.get(groupPosition).getTitle());
        competation_save_textview.setVisibility(View.GONE);
        // Save is visible only while the group is expanded.
        if (isExpanded) {
            competation_save_textview.setVisibility(View.VISIBLE);

        } else {
            competation_save_textview.setVisibility(View.GONE);

        }

        // A new listener is set on every bind and captures this bind's groupPosition, so a
        // recycled header saves the group it now shows.
        competation_save_textview.setOnClickListener(view -> {
            JSONArray itemsArray = new JSONArray();
            JSONObject itemsObject;
            // Stays null when the group has no children or every item fails, and that null is what
            // gets posted as items.
            String items = null;
            String qtynew;
            // Uses the child list of this group; a child that was never bound has no stored
            // quantity, so its model value is sent.
            ArrayList<CompetationListInsideRecyclerDataObject> children = _listDataChild.get(_listDataHeader.get(groupPosition).getTitle());
            // Example: with groups of 3 and 2 children, child 1 of group 1 reads key 3 + 1 = 4.
            for (int i = 0; i < children.size(); i++) {
                try {
                    itemsObject = new JSONObject();
                    qtynew = map.get(qtyKey(groupPosition, i));
                    if (qtynew == null) {
                        qtynew = children.get(i).getQty();
                    }
                    System.out.println("qtynew = " + qtynew);
                    itemsObject.put("competitionId", children.get(i).getCompetitionId());
                    itemsObject.put("qty", qtynew);
                    // productCategory is the group title, read straight from the header field.
                    itemsObject.put("productCategory", _listDataHeader.get(groupPosition).title);
                    itemsObject.put("competitorName", children.get(i).getCompetitorName());
                    System.out.println("Object = " + itemsObject);
                    itemsArray.put(itemsObject);
                    System.out.println("array = " + itemsArray);
                    // Rewritten after every item, so after the loop it holds the whole array.
                    items = itemsArray.toString();

                } catch (Exception e) {
                    // A failing item is only logged; it is left out and the loop goes on.
                    e.printStackTrace();
                }
            }
            // Sends with this adapter's clientIdDb, read from the login row.
            competationSaveVolly(items, groupPosition, clientIdDb);
        });

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        View v = convertView;

        if (v == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the tagged holder lets recycled rows skip findViewById.
            v = infalInflater.inflate(R.layout.competation_inside_recycler_content, null);
            holder = new ChildViewHolder(v);
            v.setTag(holder);
        } else {

            holder = (ChildViewHolder) v.getTag();
        }
        // Looks up this group's child list.
        arrayList = _listDataChild.get(_listDataHeader.get(groupPosition).getTitle());
        // The same flat key the Save handler and removeGroup use.
        final int key = qtyKey(groupPosition, childPosition);
        String compName = arrayList.get(childPosition).getCompetitorName();
        // A stored quantity wins over the model value, so an edit survives the row scrolling away
        // and back.
        String qty = map.containsKey(key) ? map.get(key) : arrayList.get(childPosition).getQty();

        holder.competation_company_name_textview.setText(compName);
        holder.competation_recycler_content_edittext.setText(qty);
        // Moves the cursor to the end of the text; selectAllOnFocus then selects everything when
        // the field takes focus.
        holder.competation_recycler_content_edittext.setSelection(holder.competation_recycler_content_edittext.getText().length());
        holder.competation_recycler_content_edittext.setSelectAllOnFocus(true);

        // A bind keeps a quantity already stored for this row and stores the model value otherwise.
        map.put(key, qty);

        // store the edited quantity when the field loses or gains focus
        final ChildViewHolder finalHolder = holder;
        // Replaced on every bind and captures this bind's key, so a recycled field writes to the
        // row it now shows. Text reaches map only on a focus change, not on each keystroke.
        holder.competation_recycler_content_edittext.setOnFocusChangeListener((view, b) -> {
            String s = finalHolder.competation_recycler_content_edittext.getText().toString().trim();
            System.out.println("Value = " + s);
            map.put(key, s);
            System.out.println("map = " + map);

        });

        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void competationSaveVolly(final String item, int groupPosition, String clientIdDb) {
        // Dismissed by the error listener or by CompetationSaveAysnc.
        progressDialog = ProgressDialog.show(_context, "", "Please Wait...");
        // Instantiate the RequestQueue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(_context);
        }
        RequestQueue queue = requestQueue;
        // Clears the shared queue's cache; together with setShouldCache(false), the save always
        // reaches the server.
        queue.getCache().clear();
        // Recorded before sending so the success path knows which group to remove.
        this.parentLayoutItemIndex = groupPosition;
        // The URL depends on the client id handed in by the caller.
        competationSaveUrl = hostFile.competationSave(clientIdDb);

        System.out.println("Url " + competationSaveUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, competationSaveUrl, response -> {

            // Parked in a field for CompetationSaveAysnc, which takes no arguments.
            competationSaveResponseFromVolly = response;
            System.out.println("XXX response comp save = " + competationSaveResponseFromVolly);
            new CompetationSaveAysnc().execute();


        }, error -> {
            progressDialog.dismiss();
            // Errors close the dialog, show a message and print the stack trace.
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
                // Form body: employee and dealer ids from the login row, the passed client id, and
                // the items JSON array text built by the Save handler.
                Map<String, String> param = new HashMap<String, String>();
                param.put("EMPID", empIdDb);
                param.put("CLIENTID", clientIdDb);
                param.put("items", item);
                param.put("DEALERID", dealerId);

                System.out.println("param = " + param);
                return param;
            }
        };
        stringRequest.setShouldCache(false);
        // Same policy as the screen's load: a 30 s first attempt, then one default retry at 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    public class CompetationSaveAysnc extends AsyncTask<Void, Void, Void> {
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject response = new JSONObject(competationSaveResponseFromVolly);

                // On a parse failure status stays null, which falls through to the failure toast.
                status = response.getString("msg");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The check ignores case, so "success" counts too.
            if ("Success".equalsIgnoreCase(status)) {
                Toast.makeText(_context, "Successfully saved", Toast.LENGTH_SHORT).show();
                // Removes the group recorded when this save was sent.
                removeGroup(parentLayoutItemIndex);
            } else {
                Toast.makeText(_context, "oops!!! Something is wrong.Please try again after some time.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes only the header; the child map entry stays, which is why the log shows the map size
     * unchanged. The quantities of later groups move down to their new positions.
     */
    public void removeGroup(int groupId) {
        // Example: with groups of 3, 2 and 4 children, removing group 1 gives start 3 and count 2,
        // so keys 0 to 2 stay, 3 and 4 are dropped, and 5 to 8 become 3 to 6. Both values must be
        // taken before the header is removed, since qtyKey and getChildrenCount read the current
        // header list.
        int start = qtyKey(groupId, 0);
        int count = getChildrenCount(groupId);
        HashMap<Integer, String> shifted = new HashMap<>();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            if (entry.getKey() < start) {
                shifted.put(entry.getKey(), entry.getValue());
            } else if (entry.getKey() >= start + count) {
                shifted.put(entry.getKey() - count, entry.getValue());
            }
        }
        // Building a fresh map keeps moved keys from colliding with entries not yet moved.
        map = shifted;
        // Removal is by int index, so it removes the header at that position.
        _listDataHeader.remove(groupId);
        Log.e("removeGroup", "group size= " + _listDataChild.size() + " groupid= " + groupId);
        // Redraws so the remaining groups bind at their new positions and read their shifted keys.
        notifyDataSetChanged();
    }

    /**
     * Flat key: the children of all earlier groups plus the child position. It stays unique while
     * the header list is unchanged and costs one child-list lookup per earlier group.
     */
    private int qtyKey(int groupPosition, int childPosition) {
        int key = childPosition;
        for (int g = 0; g < groupPosition; g++) {
            key += getChildrenCount(g);
        }
        return key;
    }


    /**
     * Stored as the child view's tag so getChildView finds both views on reuse.
     */
    public static class ChildViewHolder {
        TextView competation_company_name_textview;
        EditText competation_recycler_content_edittext;

        public ChildViewHolder(View view) {
            competation_company_name_textview = view.findViewById(R.id.competation_company_name_textview);
            competation_recycler_content_edittext = view.findViewById(R.id.competation_recycler_content_panasonic_edittext);
        }
    }

}
