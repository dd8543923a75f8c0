/*
 * Shows one day's on-duty visits as travel legs and lets the member submit them. Each onResume
 * GETs that date's details and hands the raw body through a field to OODetailAsync. OODetailAsync
 * parses the body off the main thread, then swaps the rows into the list the adapter shows and
 * updates the total and the submit button. Submit sends a second GET whose MSG is read by
 * SubmitAsync. Both flows share one lazily built request queue, which onDestroy stops, and one
 * progressDialog field that each flow dismisses on its own path.
 */
package dravarel.com.attendance.AttendanceDetailsScrenn;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A past day's on-duty visits as travel legs (OutOfficeDetailNewAdapter); each leg opens
 * OutOfficeDetailActivity where its travel mode, distance and amount are added. Submit hands the
 * day's travel details to the team lead.
 */
public class FragmentOutOffice extends Fragment {

    RecyclerView recyclerView;
    TextView totalTextview, emptyTextview, submitTextview;
    ProgressDialog progressDialog;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Set only when a UserLogin row exists (row "1"); otherwise they stay null and go into the
     * request URLs as they are.
     */
    String empIdDb, clientidDb;
    /**
     * Read from the fragment arguments: dateParam is the date sent to the server, while the other
     * three are only shown on screen and passed to the adapter.
     */
    String bundledateParamString, bundledateString, bundleDayString, bundlemonthString;
    /**
     * Raw response bodies, handed from each Volley callback to the matching AsyncTask through
     * these fields.
     */
    String ooDetailResponseFromVolly, submitResponseFromVolly;
    /**
     * The same list object is given to each new adapter; it is refilled in place only on the main
     * thread in onPostExecute.
     */
    ArrayList<OODetailsOutfragment> OOArraylist = new ArrayList<>();
    private RequestQueue requestQueue;

    /**
     * Built on the application context the first time it is needed, and built again after
     * onDestroy has set it to null.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(requireActivity().getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts dispatch of queued requests; setting it to null makes a later getQueue
        // call build a fresh queue instead of reusing a stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_out_office, container, false);
        recyclerView = rootView.findViewById(R.id.out_office_fragment_recyclerview);
        totalTextview = rootView.findViewById(R.id.out_office_fragment_total_textview);
        emptyTextview = rootView.findViewById(R.id.out_office_fragment_empty_textview);
        submitTextview = rootView.findViewById(R.id.out_office_fragment_submit_textview);
        ImageView backImage = rootView.findViewById(R.id.out_office_fragment_top_bar_back);
        TextView dayDateTextView = rootView.findViewById(R.id.out_office_fragment_day_date_textview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The arguments must carry all four keys; a missing key reads as null and is printed as
        // "null" in the header.
        bundledateParamString = getArguments().getString("dateParam");
        bundledateString = getArguments().getString("date");
        bundleDayString = getArguments().getString("day");
        bundlemonthString = getArguments().getString("month");
        // For example, date "12", month "Mar" and day "Tue" display as "12 Mar ,Tue".
        dayDateTextView.setText(bundledateString + " " + bundlemonthString + " ," + bundleDayString);

        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientidDb = loginData.client_id;
        }

        backImage.setOnClickListener(v -> requireActivity().onBackPressed());
        submitTextview.setOnClickListener(v -> submitVolly());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads after a leg was edited in OutOfficeDetailActivity.
        ooDetailStatusVolly();
    }

    public void ooDetailStatusVolly() {
        // Kept in a field so that either the error callback or OODetailAsync.onPostExecute can
        // dismiss it.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
        RequestQueue queue = getQueue();
        // Clearing the cache together with setShouldCache(false) makes every reload, including the
        // one after a leg is edited, reach the server.
        queue.getCache().clear();
        String url = hostFile.onDutyDetailStatus(empIdDb, bundledateParamString, clientidDb);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            ooDetailResponseFromVolly = response;
            new OODetailAsync().execute();
        }, error -> {
            progressDialog.dismiss();
            volleyError(error);
        });
        // 30 second timeout with one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * STATUS "V" with OOLIST rows {LOCATION, LATITUDE, LONGITUDE, SRNO, AGENDA, CONTACTNO, REMARKS,
     * DATE, ISSUBMITTED}, plus TRANSPORTTYPE, DISTANCE, AMOUNT and PROOF once a leg has them.
     */
    public class OODetailAsync extends AsyncTask<Void, Void, Void> {
        /**
         * time takes the DATE of the first row only and is passed to the adapter for every leg.
         */
        String status, time = "";
        /**
         * Set if any row's ISSUBMITTED equals "N", ignoring case; a single such leg is enough to
         * offer Submit.
         */
        boolean notSubmitted = false;
        double total = 0;
        /**
         * Filled on the background thread and copied into OOArraylist only in onPostExecute, so
         * the list the adapter holds never changes off the main thread.
         */
        ArrayList<OODetailsOutfragment> parsed = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(ooDetailResponseFromVolly);
                status = jsonObject.getString("STATUS");
                if (status.equals("V")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("OOLIST");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject d = jsonArray.getJSONObject(i);
                        // optString returns "" for a missing key, so legs that have no travel
                        // details yet get empty transport, distance, amount and proof.
                        String amount = d.optString("AMOUNT");
                        parsed.add(new OODetailsOutfragment(d.optString("TRANSPORTTYPE"), d.optString("DISTANCE"), amount,
                                d.getString("LOCATION"), d.getString("LATITUDE"), d.getString("LONGITUDE"), d.getString("SRNO"),
                                d.getString("AGENDA"), d.getString("CONTACTNO"), d.getString("REMARKS"), d.optString("PROOF")));
                        if (i == 0) {
                            time = d.getString("DATE");
                        }
                        if (d.getString("ISSUBMITTED").equalsIgnoreCase("N")) {
                            notSubmitted = true;
                        }
                        // Blank amounts are skipped. For example, amounts "120", "" and "80.5"
                        // total 200.5. A non-numeric amount throws, and the catch below then
                        // clears everything.
                        if (!amount.trim().isEmpty()) {
                            total = total + Double.parseDouble(amount.trim());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure drops every row and clears status, so the screen shows the empty
                // state rather than a partial list.
                parsed.clear();
                status = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            OOArraylist.clear();
            OOArraylist.addAll(parsed);
            // The empty state covers both a status other than "V" and a "V" response with no rows.
            if ("V".equals(status) && !OOArraylist.isEmpty()) {
                emptyTextview.setVisibility(View.GONE);
                recyclerView.setAdapter(new OutOfficeDetailNewAdapter(getActivity(), OOArraylist, bundledateString,
                        bundleDayString, bundlemonthString, time, bundledateParamString));
                // These clients claim no travel, as the adapter hides the price for them.
                boolean noClaim = clientidDb.equalsIgnoreCase("120") || clientidDb.equalsIgnoreCase("144") ||
                        clientidDb.equalsIgnoreCase("146") || clientidDb.equalsIgnoreCase("152") || clientidDb.equalsIgnoreCase("154");
                // The double is concatenated as it is, so 200.5 shows "Total: ₹ 200.5" and 200
                // shows "Total: ₹ 200.0".
                totalTextview.setText(noClaim ? "" : "Total: ₹ " + total);
                // For example, a client other than those listed, with one leg where ISSUBMITTED is
                // "n", gets the Submit button.
                submitTextview.setVisibility(notSubmitted && !noClaim ? View.VISIBLE : View.GONE);
            } else {
                // Removes the previous adapter so rows from an earlier load are not left on
                // screen.
                recyclerView.setAdapter(null);
                emptyTextview.setVisibility(View.VISIBLE);
                submitTextview.setVisibility(View.GONE);
            }
        }
    }

    public void submitVolly() {
        progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...");
        RequestQueue queue = getQueue();
        queue.getCache().clear();
        // The submit URL carries only the employee id and the date; no client id is sent.
        String url = hostFile.setOoDetailSubmitted(empIdDb, bundledateParamString);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            submitResponseFromVolly = response;
            new SubmitAsync().execute();
        }, error -> {
            progressDialog.dismiss();
            volleyError(error);
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    public class SubmitAsync extends AsyncTask<Void, Void, Void> {
        String msg;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // If the body is not JSON or has no MSG, msg stays null and the error toast is
                // shown.
                msg = new JSONObject(submitResponseFromVolly).getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if ("Success".equalsIgnoreCase(msg)) {
                Toast.makeText(getActivity(), "Your travel details are submitted for approval", Toast.LENGTH_SHORT).show();
                // Only the button is hidden after success; the legs are not reloaded here.
                submitTextview.setVisibility(View.GONE);
            } else {
                Toast.makeText(getActivity(), "Sorry for inconvience,We will be back to u shortly...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps a Volley error class to a dialog key. NoConnectionError is a subclass of NetworkError
     * in Volley, so it must be tested first or it would show the network_error dialog.
     */
    void volleyError(VolleyError error) {
        error.printStackTrace();
        if (error instanceof ServerError) {
            interNetDialogBox.internetDialogBox(getActivity(), "server_error");
        } else if (error instanceof NoConnectionError) {
            interNetDialogBox.internetDialogBox(getActivity(), "");
        } else if (error instanceof AuthFailureError) {
            interNetDialogBox.internetDialogBox(getActivity(), "authentication");
        } else if (error instanceof TimeoutError) {
            interNetDialogBox.internetDialogBox(getActivity(), "time_out");
        } else if (error instanceof NetworkError) {
            interNetDialogBox.internetDialogBox(getActivity(), "network_error");
        } else if (error instanceof ParseError) {
            interNetDialogBox.internetDialogBox(getActivity(), "parse");
        }
    }
}
