/*
 * Shows an employee's claim for one chosen week using three chained POST requests that share a
 * single Volley queue. getWeekNo sends the stored employee id and keeps the raw reply in a field.
 * WeekNumberAsynkTask then fills weekNumber from that reply and binds it to the first autocomplete
 * field. Picking a week calls getWeekDates, and a "Y" reply gives a from/to range that is passed
 * to getClaimedDataList. That reply becomes a list of zero or one ClaimDetails, which the recycler
 * shows. The lists, raw reply strings and single progressDialog reference are activity fields
 * shared by every step. Emptying the first field starts the whole chain again from getWeekNo.
 */
package dravarel.com.attendance.ClaimStatus;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley listeners and AsyncTask.onPostExecute run on the main thread, so most state here is
 * touched from one thread; doInBackground is the exception.
 */
public class ClainStatusActvity extends AppCompatActivity {
    /**
     * weekNumberAuto lists the week numbers and weekDatesAuto shows the range for the picked week;
     * their layout ids carry other names.
     */
    AutoCompleteTextView weekNumberAuto, weekDatesAuto;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * Written by the week item-click handler, but getWeekDates is called with the clicked string
     * itself.
     */
    String selectedWeekNumber = null;
    /**
     * The raw reply fields exist because the AsyncTask classes take no parameters and read the
     * body from here; requestUrl is shared by getWeekNo and getClaimedDataList.
     */
    String requestUrl, weekDatesUrl, weekDatesResponseFromVolly, weekNoResponseFromVolly;
    /**
     * weekNumber backs the week adapter, so it is cleared and refilled in place rather than
     * replaced. weekDates backs the dates adapter and holds at most one entry.
     */
    ArrayList<String> weekNumber = new ArrayList<>();
    ArrayList<String> weekDates = new ArrayList<>();
    /**
     * Each "Y" week-dates reply appends one entry here.
     */
    ArrayList<WeekDate> weekDatesList = new ArrayList<>();
    /**
     * Passed by reference to each new OrderShipmentListAdapter and cleared before each claim
     * request.
     */
    ArrayList<ClaimDetails> claimDetails = new ArrayList<>();
    /**
     * Every request method overwrites this with a newly shown dialog, so each dismiss acts on the
     * dialog shown most recently.
     */
    ProgressDialog progressDialog;
    HostFile hostFile = new HostFile();
    /**
     * Filled from the stored login row in onCreate. empIdDb is sent as empId by getWeekNo and as
     * EMPID by getClaimedDataList.
     */
    String empIdDb, appidParam, dealeridParam;
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    RecyclerView orderShipRecycler;
    /**
     * Null until the first claim reply, then rebuilt on each reply.
     */
    OrderShipmentListAdapter orederItemListAdapter;
    ArrayList<String> orderType = new ArrayList<>();
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue sharedRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_status);

        weekNumberAuto = findViewById(R.id.distributor_autocomplete);
        weekDatesAuto = findViewById(R.id.dealer_autocomplete);
        orderShipRecycler = findViewById(R.id.orderShipRecycler);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, orderType);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The ids are read only when UserLogin has data; otherwise they stay null and the requests
        // send a null employee id.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            appidParam = loginData.app_id;
            dealeridParam = loginData.dealer_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        weekNumberAuto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs whenever the field becomes empty, whether the user deletes the text or the
                // focus listener clears it. It then reloads the weeks and clears the dates and
                // claims.
                if (weekNumberAuto.getText().length() == 0) {
                    getWeekNo();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // First load; the watcher registered above only reacts to later edits.
        getWeekNo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause", "Called");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only if a request was made; stopping it halts its dispatchers once the
        // activity is gone.
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
        }
    }

    private RequestQueue getRequestQueue() {
        // One queue is reused by all three request methods instead of building a new one per call.
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(this);
        }
        return sharedRequestQueue;
    }

    public void getWeekNo() {
        // On success this dialog stays up through the background parse and is closed in
        // WeekNumberAsynkTask.onPostExecute; on failure the error listener closes it.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        // Each call uses the activity's shared queue. Clearing the cache here, together with
        // setShouldCache(false), means every response comes fresh from the server.
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.getCache().clear();
        // Clearing the dates field does not trigger the week watcher, which is attached only to
        // weekNumberAuto.
        weekDatesAuto.setText("");
        // Cleared in place because the adapter from an earlier run still wraps this same list
        // object, and WeekNumberAsynkTask appends to it.
        weekNumber.clear();
        weekNumber.clear();
        // Claims are cleared here, and the recycler is told so old rows leave the screen.
        claimDetails.clear();
        if (orederItemListAdapter != null) {
            orederItemListAdapter.notifyDataSetChanged();
        }
        requestUrl = hostFile.weekNo();
        System.out.println("Url " + requestUrl);
        // Volley delivers this listener on the main thread, which is why the AsyncTask can be
        // started from inside it.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl, response -> {
            weekNoResponseFromVolly = response;
            System.out.println("distributoreResponce " + response);
            // The raw body is kept in weekNoResponseFromVolly, which WeekNumberAsynkTask reads.
            // The field must be set before execute.
            new WeekNumberAsynkTask().execute();
        }, error -> {
            // The dialog is dismissed before the type checks, so it closes for every error. A
            // VolleyError of a type not tested below shows no message.
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(ClainStatusActvity.this, "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(ClainStatusActvity.this, "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(ClainStatusActvity.this, "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(ClainStatusActvity.this, "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(ClainStatusActvity.this, "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(ClainStatusActvity.this, "parse");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the form-encoded POST body, so empIdDb is
                // read at send time, not when the request is created.
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("empId", empIdDb);
                System.out.println("param = " + hashMap);
                return hashMap;
            }
        };
        stringRequest.setShouldCache(false);
        // The first attempt waits 30000 ms and one retry is allowed. With a multiplier of 1.0,
        // Volley adds the current timeout again, so the retry waits 60000 ms, about 90 s in total
        // before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the server for the date range of the given week. A "Y" reply sets the dates field and
     * starts the claim request; any other status shows a toast.
     */
    public void getWeekDates(String weeknumber) {
        // Closed by the "N" branch of the first parse, at the start of the second parse for every
        // body, or by the error listener.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.getCache().clear();
        weekDatesUrl = hostFile.getWeekDates();
        System.out.println("Url " + weekDatesUrl);
        // This is an anonymous Listener, not a lambda, so this would refer to the listener here;
        // the code uses ClainStatusActvity.this for the activity.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, weekDatesUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                weekDatesResponseFromVolly = response;
                System.out.println("Dealer_Respoonce" + response);
                weekDates.clear();
                try {
                    // The first pass handles only "N". Its parse errors are swallowed, and the
                    // second pass parses again and prints them.
                    JSONObject jObj = new JSONObject(weekDatesResponseFromVolly);

                    String status = jObj.getString("STATUS");
                    if (status.equalsIgnoreCase("N")) {
                        progressDialog.dismiss();

                        // On "N", weekDates has just been cleared, so the dates field gets an
                        // adapter with an empty dropdown.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ClainStatusActvity.this, android.R.layout.simple_spinner_dropdown_item, weekDates) {

                            @Override
                            public View getDropDownView(int position, View convertView,
                                                        ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                // setTextAlignment exists only from API 17, hence the version
                                // check.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                }
                                tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                                // The first row is drawn gray and the rest in black_54_percont;
                                // the week adapter uses the same styling.
                                if (position == 0) {
                                    // Set the hint text color gray
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                                }
                                return view;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView textView = (TextView) view;
                                textView.setTextSize(14);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                }

                                textView.setTextColor(getResources().getColor(R.color.black_54_percont));

                                return view;
                            }
                        };
                        weekDatesAuto.setAdapter(dataAdapter);
                    }
                } catch (Exception ex) {

                }

                // This second parse handles the "Y" case. The week-dates object is read only
                // after the status test, so any other status shows the "Dealer not found" toast.
                try {
                    // The dialog is dismissed before parsing, so it closes even for an unreadable
                    // body. It also closes before getClaimedDataList replaces the progressDialog
                    // reference with its own dialog.
                    progressDialog.dismiss();
                    JSONObject jObj = new JSONObject(weekDatesResponseFromVolly);
                    String status = jObj.getString("STATUS");
                    weekDates.clear();
                    if (status.equalsIgnoreCase("Y")) {
                        // The nested value is read with getString and parsed again. A missing
                        // fromDate or toDate throws into the catch before anything is added.
                        JSONObject wekDateJson = new JSONObject(jObj.getString("getWeekDates"));
                        // With fromDate "A" and toDate "B", this gives "A to B". That string
                        // becomes the single entry in weekDates, the field text and the toast.
                        String dates = wekDateJson.getString("fromDate") + " to " + wekDateJson.getString("toDate");
                        weekDates.add(dates);
                        WeekDate weekDate = new WeekDate();
                        weekDate.setFromDate(wekDateJson.getString("fromDate"));
                        weekDate.setToDate(wekDateJson.getString("toDate"));
                        // The claim reply is handled on the main thread only after this handler
                        // returns. By then weekDatesAuto already holds the range that the claim
                        // adapter reads.
                        getClaimedDataList(wekDateJson.getString("fromDate"), wekDateJson.getString("toDate"));
                        weekDatesList.add(weekDate);
                        weekDatesAuto.setText(dates);
                        Toast toast = Toast.makeText(ClainStatusActvity.this, dates, Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        // Reached for "N" as well as any other status except "Y", so "N" also
                        // shows this toast after its empty adapter is bound.
                        Toast toast = Toast.makeText(ClainStatusActvity.this, "Dealer not found", Toast.LENGTH_SHORT);
                        toast.show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, error -> {
            progressDialog.dismiss();

            // Same type order as in getWeekNo, so NoConnectionError is tested before NetworkError;
            // here the messages appear as toasts.
            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast toast = Toast.makeText(ClainStatusActvity.this, "Server Error", Toast.LENGTH_SHORT);
                toast.show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast toast = Toast.makeText(ClainStatusActvity.this, "Connection Error", Toast.LENGTH_SHORT);
                toast.show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast toast = Toast.makeText(ClainStatusActvity.this, "Authentication Fail", Toast.LENGTH_SHORT);
                toast.show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast toast = Toast.makeText(ClainStatusActvity.this, "Timeout Error", Toast.LENGTH_SHORT);
                toast.show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast toast = Toast.makeText(ClainStatusActvity.this, "Network Error", Toast.LENGTH_SHORT);
                toast.show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast toast = Toast.makeText(ClainStatusActvity.this, "Parse Error", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                // weeknumber is the string clicked in the week dropdown.
                params.put("weekNo", weeknumber);
                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Same 30000 ms timeout and one retry as the week-number request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the claim for the given range and employee, then puts a new adapter on the recycler
     * with that claim and the current text of both fields.
     */
    public void getClaimedDataList(String fDate, String tDate) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.getCache().clear();
        // Cleared and notified before sending, so the previous week's row leaves the screen while
        // the request is pending.
        claimDetails.clear();
        if (orederItemListAdapter != null) {
            orederItemListAdapter.notifyDataSetChanged();
        }
        requestUrl = hostFile.getEmpClaimWeekDetails();
        System.out.println("Url " + requestUrl);
        // Inside a lambda, this is the activity, so the toast and adapter calls below get the
        // activity as context.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl, response -> {
            try {
                claimDetails.clear();
                JSONObject jObj = new JSONObject(response);
                Log.e("getEmpClaimWeekDetails", response);
                String status = jObj.getString("STATUS");
                // "Y" gives exactly one ClaimDetails read from twelve keys. If any key is missing,
                // a JSONException skips the adapter rebuild and the recycler keeps the emptied old
                // adapter.
                if (status.equalsIgnoreCase("Y")) {
                    ClaimDetails claimDetails1 = new ClaimDetails();
                    JSONObject weekBy = new JSONObject(jObj.getString("getEmpClaimWeekDetails"));
                    claimDetails1.setbRANCH(weekBy.getString("BRANCH"));
                    claimDetails1.setkM(weekBy.getString("KM"));
                    claimDetails1.setdCNAME(weekBy.getString("DCNAME"));
                    claimDetails1.setiNVOICENO(weekBy.getString("INVOICENO"));
                    claimDetails1.setdCCODE(weekBy.getString("DCCODE"));
                    claimDetails1.setaMOUNT(weekBy.getString("AMOUNT"));
                    claimDetails1.setrATE(weekBy.getString("RATE"));
                    claimDetails1.setrEFNO(weekBy.getString("REFNO"));
                    claimDetails1.setcOMMAPPROVEDAMOUNT(weekBy.getString("COMMAPPROVEDAMOUNT"));
                    claimDetails1.setsTATE(weekBy.getString("STATE"));
                    claimDetails1.seteMPNAME(weekBy.getString("EMPNAME"));
                    claimDetails1.setrEGION(weekBy.getString("REGION"));
                    claimDetails.add(claimDetails1);
                } else {
                    Toast.makeText(this, "Data not found", Toast.LENGTH_SHORT).show();
                }
                // Each reply binds a new adapter. The field texts are captured now, and on "N" the
                // list passed in is empty.
                orederItemListAdapter = new OrderShipmentListAdapter(claimDetails, this, weekNumberAuto.getText().toString(), weekDatesAuto.getText().toString());
                orderShipRecycler.setHasFixedSize(true);
                orderShipRecycler.setLayoutManager(new LinearLayoutManager(this));
                orderShipRecycler.setAdapter(orederItemListAdapter);

                // For "N", the recycler is bound again to a new adapter over the same empty list.
                if (jObj.getString("STATUS").equalsIgnoreCase("N")) {
                    orederItemListAdapter = new OrderShipmentListAdapter(claimDetails, this, weekNumberAuto.getText().toString(), weekDatesAuto.getText().toString());
                    orderShipRecycler.setHasFixedSize(true);
                    orderShipRecycler.setLayoutManager(new LinearLayoutManager(this));
                    orderShipRecycler.setAdapter(orederItemListAdapter);
                    orederItemListAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("orderShipmentDatajson" + response);
            // Runs after the try/catch, so the dialog closes whether or not the body parsed.
            progressDialog.dismiss();
        }, error -> {

            // Closed before the type checks, so the dialog also goes away for errors not matched
            // below.
            progressDialog.dismiss();

            if (error instanceof ServerError) {
                error.printStackTrace();
                Toast.makeText(this, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                Toast.makeText(this, "Connection Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                Toast.makeText(this, "Authentication Fail", Toast.LENGTH_SHORT).show();
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                Toast.makeText(this, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                Toast.makeText(this, "Parse Error", Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // The dates are passed through exactly as the week-dates reply sent them.
                params.put("fromDate", fDate);
                params.put("toDate", tDate);
                // The key is uppercase EMPID here, while getWeekNo sends empId.
                params.put("EMPID", empIdDb);
                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the week-dates body in weekDatesResponseFromVolly in the background. On "Y" it then
     * binds the dates to the dealer field.
     */
    public class WeekDateAsynTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null until doInBackground reads STATUS.
         */
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs on a worker thread, reads the shared reply field and changes weekDates and
                // weekDatesList.
                JSONObject jObj = new JSONObject(weekDatesResponseFromVolly);

                status = jObj.getString("STATUS");
                // Unlike getWeekDates, the nested object is parsed before the status test, so a
                // reply without getWeekDates goes to the catch before weekDates is cleared.
                JSONObject wekDateJson = new JSONObject(jObj.getString("getWeekDates"));
                weekDates.clear();

                if (status.equalsIgnoreCase("Y")) {
                    String dates = wekDateJson.getString("fromDate") + " to " + wekDateJson.getString("toDate");
                    weekDates.add(dates);
                    WeekDate weekDate = new WeekDate();
                    weekDate.setFromDate(wekDateJson.getString("fromDate"));
                    weekDate.setToDate(wekDateJson.getString("toDate"));
                    // Starts the claim request with the same range it puts into weekDates.
                    getClaimedDataList(wekDateJson.getString("fromDate"), wekDateJson.getString("toDate"));
                    weekDatesList.add(weekDate);
                    Toast toast = Toast.makeText(ClainStatusActvity.this, dates, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(ClainStatusActvity.this, "not found", Toast.LENGTH_SHORT);
                    toast.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // On the main thread again; closes the dialog before the status test so it goes away
            // whatever the outcome.
            progressDialog.dismiss();
            if (status.equalsIgnoreCase("Y")) {

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ClainStatusActvity.this, android.R.layout.simple_spinner_dropdown_item, weekDates) {

                    @Override
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                        if (position == 0) {
                            // Set the hint text color gray
                            tv.setTextColor(Color.GRAY);
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                        }
                        return view;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView textView = (TextView) view;
                        textView.setTextSize(14);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }

                        textView.setTextColor(getResources().getColor(R.color.black_54_percont));

                        return view;
                    }
                };
                weekDatesAuto.setAdapter(dataAdapter);
                // A click opens the full list; with a threshold of 1, typed text filters it from
                // the first character.
                weekDatesAuto.setOnClickListener(v -> weekDatesAuto.showDropDown());
                weekDatesAuto.setThreshold(1);

                weekDatesAuto.setOnItemClickListener((parent, view, position, id) -> {
                    Object item = parent.getItemAtPosition(position);
                    if (item instanceof String) {
                        String str = (String) item;

                        weekDatesAuto.setText(str);
                    }
                });
                // Clear the text if it does not match any entry
                weekDatesAuto.setOnFocusChangeListener((v, hasFocus) -> {
                    // The match is exact and case-sensitive through compareTo, so "A to B " with a
                    // trailing space matches nothing and is cleared.
                    if (!hasFocus) {
                        String str = weekDatesAuto.getText().toString();
                        ListAdapter listAdapter = weekDatesAuto.getAdapter();
                        for (int i = 0; i < listAdapter.getCount(); i++) {
                            String temp = listAdapter.getItem(i).toString();
                            if (str.compareTo(temp) == 0) {
                                return;
                            }
                        }
                        Toast.makeText(ClainStatusActvity.this, "Dealer not found.", Toast.LENGTH_SHORT).show();
                        weekDatesAuto.setText("");
                    }
                });

            }
        }
    }

    /**
     * Parses the week-number body in weekNoResponseFromVolly and binds the weeks to the first
     * field.
     */
    public class WeekNumberAsynkTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set by doInBackground and read by onPostExecute after it.
         */
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {


            try {
                // Appends to weekNumber off the main thread. The adapter over that list is only
                // built in onPostExecute, so nothing is bound while it changes.
                JSONObject jObj = new JSONObject(weekNoResponseFromVolly);
                status = jObj.getString("STATUS");
                if (status.equalsIgnoreCase("Y")) {
                    // Every element needs a weekNo key. A bad element ends the loop in the catch,
                    // keeps the weeks already added, and leaves status "Y", so that partial list
                    // is bound.
                    JSONArray jArr = jObj.getJSONArray("listWeekno");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jsonrecord = jArr.getJSONObject(i);
                        weekNumber.add(jsonrecord.getString("weekNo"));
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
            progressDialog.dismiss();

            // The constant is on the left so a null status after a failed parse skips binding
            // instead of throwing.
            if ("Y".equalsIgnoreCase(status)) {

                // The adapter wraps weekNumber itself, so later clears and appends by getWeekNo
                // and this task change what it shows.
                ArrayAdapter<String> dataNoAdapter = new ArrayAdapter<String>(ClainStatusActvity.this, android.R.layout.simple_spinner_dropdown_item, weekNumber) {

                    @Override
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }
                        tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                        if (position == 0) {
                            // Set the hint text color gray
                            tv.setTextColor(Color.GRAY);
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                        }
                        return view;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView textView = (TextView) view;
                        textView.setTextSize(14);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        }

                        textView.setTextColor(getResources().getColor(R.color.black_54_percont));

                        return view;
                    }
                };
                weekNumberAuto.setAdapter(dataNoAdapter);
                // A click opens the full list; with a threshold of 1, typed text filters it from
                // the first character.
                weekNumberAuto.setOnClickListener(v -> weekNumberAuto.showDropDown());
                weekNumberAuto.setThreshold(1);

                weekNumberAuto.setOnItemClickListener((parent, view, position, id) -> {
                    Object item = parent.getItemAtPosition(position);
                    if (item instanceof String) {
                        String str = (String) item;
                        // Every entry is checked. With duplicate strings, selectedWeekNumber ends up as
                        // the last match, and it keeps its old value when nothing matches.
                        for (int i = 0; i < weekNumber.size(); i++) {
                            if (weekNumber.get(i).equals(str)) {
                                selectedWeekNumber = weekNumber.get(i);
                            } else {
                                Log.e("distributerId_not", selectedWeekNumber + "");
                            }
                        }

                        // Sets the chosen text and puts the cursor at its end before requesting
                        // that week's dates.
                        weekNumberAuto.setText(str);
                        weekNumberAuto.setSelection(weekNumberAuto.getText().length());
                        getWeekDates(str);
                    }
                });


                // Clear the text if it does not match any entry
                weekNumberAuto.setOnFocusChangeListener((v, hasFocus) -> {
                    // When focus leaves with text that matches no week, the field is cleared.
                    // Because clearing non-empty text makes it empty, the week watcher then calls
                    // getWeekNo, reloading the weeks and clearing the dates and claims.
                    if (!hasFocus) {
                        String str = weekNumberAuto.getText().toString();
                        ListAdapter listAdapter = weekNumberAuto.getAdapter();
                        for (int i = 0; i < listAdapter.getCount(); i++) {
                            String temp = listAdapter.getItem(i).toString();
                            if (str.compareTo(temp) == 0) {
                                return;
                            }
                        }
                        Toast.makeText(ClainStatusActvity.this, "Distributor not found.", Toast.LENGTH_SHORT).show();
                        weekNumberAuto.setText("");
                    }
                });

            }


        }
    }
}
