/*
 * Shows a two-level list in one RecyclerView: first members, then one member's dates. The
 * dateLevel flag picks the URL that is requested, how TravelListAsync reads the reply, how the
 * adapter draws each row, and what a tap or swipe sends. Every load empties rowList, sends a GET
 * on one shared Volley queue, and passes the body through responseFromVolly to TravelListAsync,
 * which fills rowList on the main thread. A swipe sends an approve or reject GET, and the row is
 * removed only when the reply's MSG is "Success".
 */
package dravarel.com.attendance.TravelApprovalScreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;
import dravarel.com.attendance.TravelApprovalChargeDetailsScreen.TravelApprovalDetailChargeActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Team lead's travel approval. First the members with pending travel claims are listed; a member
 * opens the dates of that member's claims, and a date opens TravelApprovalDetailChargeActivity.
 * A swipe right approves ("Y"), left rejects ("N") the whole member or the whole date.
 */
public class TravelApproval extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView titleTextview;
    ImageView backImage;
    ProgressDialog serverProgressDialog;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * empIdDb and clientId come from the stored login. subEmpId and subEmpName name the member
     * whose dates are listed. responseFromVolly carries the raw reply body from the Volley
     * callback to TravelListAsync.
     */
    String empIdDb, clientId, responseFromVolly, subEmpId, subEmpName;
    /**
     * false while members are listed, true while the dates of subEmpId are listed.
     */
    boolean dateLevel = false;
    /**
     * Each entry is a three-string array {id or date, name or date, amount}. The adapter reads
     * this list directly, so every change to it is followed by a notify call on the main thread.
     */
    ArrayList<String[]> rowList = new ArrayList<>();
    TravelApprovalAdapter adapter = new TravelApprovalAdapter();
    RequestQueue requestQueue;

    /**
     * Creates the queue on first use and then reuses it, so every request of this screen sits in
     * one queue that onDestroy can cancel in a single call.
     */
    private RequestQueue sharedQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // The predicate accepts every request, so no reply callback runs later against the
            // destroyed activity.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
        if (serverProgressDialog != null) {
            // Dismisses a progress dialog that is still up, so its window is not left behind when
            // the activity goes.
            serverProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_approval);
        recyclerView = findViewById(R.id.travel_approval_recyclerview);
        titleTextview = findViewById(R.id.travel_approval_top_bar_title_textview);
        backImage = findViewById(R.id.travel_approval_top_bar_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Reads the login saved under key "1". When no UserLogin data exists, empIdDb and clientId
        // remain null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientId = loginData.client_id;
        }

        backImage.setOnClickListener(v -> onBackPressed());

        // Swipes are enabled in both horizontal directions and dragging is disabled; onMove
        // returning false keeps rows in place.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read when the swipe happens. The row array itself is then passed
                // on, so the reply can still find the row by identity even if the list has changed
                // by then.
                int position = viewHolder.getAdapterPosition();
                // Only LEFT and RIGHT are enabled, so LEFT gives "N" and RIGHT gives "Y".
                String status = direction == ItemTouchHelper.LEFT ? "N" : "Y";
                String[] row = rowList.get(position);
                // The row goes when the server answers "Success".
                if (dateLevel) {
                    // At date level row[0] is the ddMMyyyy date and is paired with subEmpId. At
                    // member level row[0] is the EMPID.
                    approvalVolly(hostFile.saveOodScreen2byEmpDate(subEmpId, row[0], status, clientId), row);
                } else {
                    approvalVolly(hostFile.saveOodScreen1byEmp(row[0], status, clientId), row);
                }
            }
        }).attachToRecyclerView(recyclerView);

        showMembers();
    }

    @Override
    protected void onRestart() {
        // Reloads whichever level is current, using the stored subEmpId and subEmpName at date
        // level.
        super.onRestart();
        // Back from the charge screen: amounts may have changed.
        if (dateLevel) {
            showDates(subEmpId, subEmpName);
        } else {
            showMembers();
        }
    }

    @Override
    public void onBackPressed() {
        // At date level, back returns to the member list and reloads it from the server instead of
        // closing the screen.
        if (dateLevel) {
            showMembers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * dateLevel is set before the request is queued, because TravelListAsync and the adapter read
     * it to treat the reply as members.
     */
    void showMembers() {
        dateLevel = false;
        titleTextview.setText("Travel Approval");
        listVolly(hostFile.ooDetailScreen1byTl(empIdDb, clientId));
    }

    /**
     * Stores the member so that swipes, taps and onRestart at date level can use subEmpId and
     * subEmpName. dateLevel is set before the request, as in showMembers.
     */
    void showDates(String empId, String empName) {
        dateLevel = true;
        subEmpId = empId;
        subEmpName = empName;
        titleTextview.setText(empName);
        listVolly(hostFile.ooDetailsScreen2byEmp(empId, clientId));
    }

    /**
     * Empties the list at once, so no old rows are shown while the request runs. The dialog shown
     * here is dismissed either by the error callback or by TravelListAsync.onPostExecute.
     */
    public void listVolly(String url) {
        serverProgressDialog = ProgressDialog.show(this, "", "Please wait...");
        rowList.clear();
        adapter.notifyDataSetChanged();
        RequestQueue queue = sharedQueue();
        // The cache is cleared and caching is turned off for the request, so a reload always goes
        // to the server instead of returning a stored reply.
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            responseFromVolly = response;
            new TravelListAsync().execute();
        }, error -> {
            serverProgressDialog.dismiss();
            volleyError(error);
        });
        // Each attempt may take 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * ItemTouchHelper has already slid the swiped row's view away. Each outcome must therefore
     * either remove the row from rowList or call notifyDataSetChanged, which draws the row again.
     */
    public void approvalVolly(String url, String[] row) {
        serverProgressDialog = ProgressDialog.show(this, "", "Please wait...");
        RequestQueue queue = sharedQueue();
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            serverProgressDialog.dismiss();
            String msg = null;
            // A body that is not JSON, or has no MSG, leaves msg null; the else branch below then
            // treats it as a failure.
            try {
                msg = new JSONObject(response).getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("Success".equals(msg)) {
                Toast.makeText(this, "Your request succesfully submitted", Toast.LENGTH_SHORT).show();
                // indexOf matches the array by identity, because arrays do not override equals.
                // This finds the row's current position; -1 means the list was reloaded in the
                // meantime, and nothing is removed.
                int position = rowList.indexOf(row);
                if (position >= 0) {
                    rowList.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            } else {
                // Redrawing brings back the swiped-away row, which is still in rowList.
                adapter.notifyDataSetChanged();
                Toast.makeText(this, "Something is wrong, Please try again after sometime", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            // the swiped row comes back
            adapter.notifyDataSetChanged();
            serverProgressDialog.dismiss();
            volleyError(error);
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Maps Volley error classes to the keys InterNetDialogBox is given; any other error is only
     * logged. NoConnectionError is tested before NetworkError because it extends NetworkError, so
     * in the reverse order it would get the network_error dialog.
     */
    void volleyError(Exception error) {
        error.printStackTrace();
        if (error instanceof ServerError) {
            interNetDialogBox.internetDialogBox(this, "server_error");
        } else if (error instanceof NoConnectionError) {
            interNetDialogBox.internetDialogBox(this, "");
        } else if (error instanceof AuthFailureError) {
            interNetDialogBox.internetDialogBox(this, "authentication");
        } else if (error instanceof TimeoutError) {
            interNetDialogBox.internetDialogBox(this, "time_out");
        } else if (error instanceof NetworkError) {
            interNetDialogBox.internetDialogBox(this, "network_error");
        } else if (error instanceof ParseError) {
            interNetDialogBox.internetDialogBox(this, "parse");
        }
    }

    /**
     * Members: OOLIST of {EMPID, EMPNAME, AMOUNT}; dates: OOLIST of {DATE (ddMMyyyy), AMOUNT}.
     * Each row is kept as {id or date, name or date, amount}.
     */
    public class TravelListAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null if the reply is not JSON or has no STATUS. onPostExecute treats that like any
         * status other than "Y".
         */
        String status;
        /**
         * Rows are collected here in the background and added to rowList only in onPostExecute, so
         * the adapter's list changes only on the main thread.
         */
        ArrayList<String[]> parsed = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(responseFromVolly);
                status = jsonObject.getString("STATUS");
                if (status.equals("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("OOLIST");
                    // An entry missing a key throws and ends the loop. Rows parsed before it stay
                    // in parsed and are still shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);
                        if (dateLevel) {
                            // The date fills both of the first two slots, so every row has the
                            // three-entry shape that the adapter and the swipe handler index.
                            parsed.add(new String[]{row.getString("DATE"), row.getString("DATE"), row.getString("AMOUNT")});
                        } else {
                            parsed.add(new String[]{row.getString("EMPID"), row.getString("EMPNAME"), row.getString("AMOUNT")});
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            serverProgressDialog.dismiss();
            // rowList was emptied by listVolly before the request, so the list now holds only this
            // reply's rows.
            rowList.addAll(parsed);
            adapter.notifyDataSetChanged();
            // The toast appears for a status other than "Y", for an unreadable reply, and for a
            // "Y" status whose OOLIST gave no rows.
            if (!"Y".equals(status) || rowList.isEmpty()) {
                Toast.makeText(TravelApproval.this, "No any approval is pending", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class TravelApprovalAdapter extends RecyclerView.Adapter<TravelApprovalAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(TravelApproval.this).inflate(R.layout.travel_approval_recycler_content, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String[] row = rowList.get(position);
            if (dateLevel) {
                // ddMMyyyy shown as dd/MM/yyyy
                holder.nameTextview.setText(row[0].length() == 8 ? row[0].substring(0, 2) + "/" + row[0].substring(2, 4) + "/" + row[0].substring(4) : row[0]);
                holder.idTextview.setText(subEmpName);
            } else {
                holder.nameTextview.setText(row[1]);
                holder.idTextview.setText("Employee ID: " + row[0]);
            }
            holder.amountTextview.setText(" ₹ " + row[2]);
            // The listener captures this row's array. At date level it opens the charge screen
            // with the member, the raw ddMMyyyy date and the amount; at member level it loads that
            // member's dates in this same screen.
            holder.mainLayout.setOnClickListener(v -> {
                if (dateLevel) {
                    Intent intent = new Intent(TravelApproval.this, TravelApprovalDetailChargeActivity.class);
                    intent.putExtra("subempid", subEmpId);
                    intent.putExtra("subempname", subEmpName);
                    intent.putExtra("dateParam", row[0]);
                    intent.putExtra("totalAmount", row[2]);
                    startActivity(intent);
                } else {
                    showDates(row[0], row[1]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rowList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mainLayout;
            TextView nameTextview, idTextview, amountTextview;

            ViewHolder(View itemView) {
                super(itemView);
                mainLayout = itemView.findViewById(R.id.travel_approval_row_main_layout);
                nameTextview = itemView.findViewById(R.id.travel_approval_row_name_textview);
                idTextview = itemView.findViewById(R.id.travel_approval_row_id_textview);
                amountTextview = itemView.findViewById(R.id.travel_approval_row_amount_textview);
            }
        }
    }
}
