/*
 * Shows the PJP plan list for the logged-in employee and lets the user pick a dealer to check in
 * at. onCreate reads the employee and client ids from the local login table, then sends two Volley
 * POSTs with them: one fills a searchable RecyclerView of PJPModel rows, the other fetches the
 * dealer list. DealerListAsyncTask parses that dealer JSON into dealerList and dealerNameList and
 * binds it to the AutoCompleteTextView. Picking a dealer copies its fields into activity fields
 * and sets fdealer, and the Go button only proceeds while fdealer is true, passing those fields to
 * CheckInActivity.
 */
package dravarel.com.attendance.PJP;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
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
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the PjpRecyclerAdapter listener when it builds the adapter, and receives
 * location fixes through LocationListener, keeping them in latParam and lngParam.
 */
public class TLPjpPlanActivity extends AppCompatActivity implements PjpRecyclerAdapter.PJPPLanAdapterListener, LocationListener {
  Toolbar toolbar;
  TextView toolbar_title, toolbar_rightTextview;
  RecyclerView recyclePJPPlan;
  PJPModel pjpModel;
  private SearchView searchView;

  /**
   * Rebuilt from scratch on each successful plan response, so a second call replaces the list
   * rather than appending to it.
   */
  private ArrayList<PJPModel> pjpModelsList;
  PjpRecyclerAdapter pjpRecyclerAdapter;
  private AutoCompleteTextView dealerAuto;
  /**
   * Raw body of the last dealer-list response. It is set in onResponse before DealerListAsyncTask
   * starts, and the task parses this field, so the task must only run after the field is assigned.
   */
  private String dealerListResponseFromVolly;
  /**
   * Details of the currently chosen dealer, filled by an item-click listener and sent as extras by
   * the Go button.
   */
  private String dealerId, dealerName, address, city, pincode, outletcategory, latitude, longitude ;
  /**
   * Last known coordinates as strings. They stay null until onLocationChanged runs, and reach the
   * adapter only when a plan list is built.
   */
  private String latParam, lngParam;
  /**
   * True once a dealer is picked from the dropdown and reset to false whenever the text box
   * becomes empty, which makes the Go button show an alert instead.
   */
  private boolean fdealer;
  private Button btnGo;

  InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
  HostFile hostFile = new HostFile();
  Database db = new Database();
  LoginData loginData = new LoginData();
  LoginDataMapper loginDataMapper = new LoginDataMapper();
  String selectedDealerNam, dealeridParam, empIdDb, clientIdDb;
  ArrayList alDealerName, alDealerId, alAddress, alCity, alPincode, alOutletCategory;
  /**
   * dealerList and dealerNameList are refilled together on the main thread, so both hold one entry
   * per JSON item in the same order; the name list also backs the dropdown adapter.
   */
  ArrayList<OffBeatModel> dealerList = new ArrayList<OffBeatModel>();
  ArrayList<String> dealerIDList = new ArrayList<String>();
  ArrayList<String> dealerNameList = new ArrayList<String>();
  private String distributerId="xer";





  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tlpjp_plan);
    recyclePJPPlan = findViewById(R.id.recyclePJPPlan);
    toolbar = findViewById(R.id.toolbar);

    searchView = findViewById(R.id.searchView);

    toolbar_title = toolbar.findViewById(R.id.toolbar_title);
    toolbar_rightTextview = toolbar.findViewById(R.id.toolbar_right_text);

    // Places the navigation drawer fragment into its container; the toggle below ties the toolbar
    // icon to the same DrawerLayout.
    getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
    toolbar_title.setText("PJP Plans");
    btnGo = findViewById(R.id.btnGo);
    dealerAuto=findViewById(R.id.txt_Dealer);




    DrawerLayout drawer = findViewById(R.id.pjpplan_drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);
    toggle.syncState();

    // Context.getColor exists only from API 23, so older devices use the Resources form; both
    // paint the drawer arrow white.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
    } else {
      toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
    }

    // When no login row exists, empIdDb and clientIdDb stay null and the two requests below are
    // still sent with them.
    if (db.data_exists("UserLogin")) {
      loginData = loginDataMapper.getInfo("1");
      empIdDb = loginData.user_id;
      clientIdDb = loginData.client_id;
      dealeridParam = loginData.dealer_id;

      Log.e("emp_id#%", "" + empIdDb);


    }

    // Both requests are asynchronous and run in parallel; neither waits for the other, and each
    // fills its own views in its response callback.
    getPJPDataList(empIdDb);
    getDealerList();

    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    searchView.setMaxWidth(Integer.MAX_VALUE);

    // Every keystroke and every submit reapplies the adapter's filter to the plan list; returning
    // false leaves the SearchView's default handling in place.
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        pjpRecyclerAdapter.getFilter().filter(s);
        return false;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        pjpRecyclerAdapter.getFilter().filter(s);
        return false;
      }
    });

    // Asks for fine location, under request code 101, only if it is not already granted; the
    // screen continues whether or not the user grants it.
    try {
      if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
          != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
            101);
      }

    } catch (Exception e) {
      e.printStackTrace();

    }


    // Without a picked dealer only an alert shows. Otherwise the chosen dealer's fields go to
    // CheckInActivity, and the flags clear the current task so this screen is not left on the back
    // stack.
    btnGo.setOnClickListener(view -> {
      if (!fdealer) {

        showAlert("Please select Outlet");
      } else {
        Intent checkInActivity = new Intent(TLPjpPlanActivity.this, CheckInActivity.class);
        checkInActivity.putExtra("dealerId", dealerId);
        checkInActivity.putExtra("dealerName", selectedDealerNam);
        checkInActivity.putExtra("address", address);
        checkInActivity.putExtra("city", city);
        checkInActivity.putExtra("pincode", pincode);
        checkInActivity.putExtra("outletcategory", outletcategory);
        checkInActivity.putExtra("latitude", latitude);
        checkInActivity.putExtra("longitude", longitude);
        checkInActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(checkInActivity);
      }
    });

    // Once the dealer list loads, onPostExecute replaces this listener with its own, because an
    // AdapterView keeps only one item-click listener.
    dealerAuto.setOnItemClickListener((parent, view, position, id) -> {

      int selPoistion = alDealerName.indexOf(dealerAuto.getText().toString());

      fdealer = true;
      dealerId = alDealerId.get(selPoistion).toString();
      dealerName = alDealerName.get(selPoistion).toString();
      address = alAddress.get(selPoistion).toString();
      city = alCity.get(selPoistion).toString();
      pincode = alPincode.get(selPoistion).toString();
      outletcategory = alOutletCategory.get(selPoistion).toString();


      Toast.makeText(this, "Dealer ID " + dealerId + "    ", Toast.LENGTH_SHORT).show();


    });


    //For Text Watcher
    dealerAuto.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Emptying the box reloads the dealer list. This matters after a pick, because the pick
        // clears dealerNameList and the dropdown has nothing to show until the list is fetched
        // again.
        if (dealerAuto.getText().length() == 0) {
          getDealerList();

        }

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Clearing the text, by hand or through the focus check in the task, cancels the
        // selection, so Go shows the alert again.
        if (dealerAuto.getText().length() == 0) {
          fdealer = false;
        }

      }
    });


  }

  /**
   * Shows a message with a single OK button that only closes the dialog; any exception raised
   * while building or showing it is ignored.
   */
  public void showAlert(String message) {
    try {
      AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

      alertDialog.setMessage(message);
      alertDialog.setNeutralButton("OK", (dialog, which) -> {

      });

      alertDialog.show();
    } catch (Exception e) {

    }
  }


  /**
   * Posts EMPID and CLIENTID to the plan endpoint. On status "Y" it turns each listDD item into a
   * PJPModel and binds a fresh PjpRecyclerAdapter. The status check here is case-sensitive, unlike
   * the one for the dealer list.
   */
  public void getPJPDataList(String empIdDb) {
    // Creates a new queue per call, clears its cache and turns caching off for the request, so
    // each call goes to the server.
    RequestQueue requestQueue = Volley.newRequestQueue(this);
    requestQueue.getCache().clear();
    String Url = hostFile.ppjplistPJPDetail();
    System.out.println("UrlPJP " + Url);
    StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, response -> {
      requestQueue.stop();
      pjpModelsList = new ArrayList<>();
      try {
        JSONObject parentResponseJsonObject = new JSONObject(response);
        String status = parentResponseJsonObject.getString("status");
        if (status.equals("Y")) {
          JSONArray responseJsonArray = parentResponseJsonObject.getJSONArray("listDD");
          // A missing key makes getString throw, and the catch below then ends parsing before the
          // adapter is built, so no new list is shown.
          for (int i = 0; i < responseJsonArray.length(); i++) {
            JSONObject childjsonObject = responseJsonArray.getJSONObject(i);

            pjpModel = new PJPModel();
            pjpModel.setAddress(childjsonObject.getString("address"));
            pjpModel.setCity(childjsonObject.getString("city"));
            pjpModel.setDealerName(childjsonObject.getString("dealerName"));
            pjpModel.setDealerId(childjsonObject.getString("dealerId"));
            pjpModel.setPincode(childjsonObject.getString("pincode"));
            pjpModel.setOutletCategory(childjsonObject.getString("outletcategory"));
            pjpModel.setlongitude(childjsonObject.getString("longitude"));
            pjpModel.setlatitude(childjsonObject.getString("latitude"));
            pjpModelsList.add(pjpModel);
          }
          // latParam and lngParam are passed with the values they hold now; a later location fix
          // does not reach this adapter because the strings are handed over by value.
          pjpRecyclerAdapter = new PjpRecyclerAdapter(pjpModelsList, this, this, clientIdDb, latParam, lngParam, empIdDb);
          // The search box and list are made visible only when at least one plan came back; an
          // empty "Y" response still binds an empty adapter.
          if (responseJsonArray.length() > 0) {

            searchView.setVisibility(View.VISIBLE);
            recyclePJPPlan.setVisibility(View.VISIBLE);
          }

          recyclePJPPlan.setHasFixedSize(true);
          recyclePJPPlan.setLayoutManager(new LinearLayoutManager(this));
          recyclePJPPlan.setAdapter(pjpRecyclerAdapter);
        } else {
          Toast.makeText(this, "PJP not found", Toast.LENGTH_SHORT).show();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      System.out.println("PJPDATA" + response);
    }, error -> {
      requestQueue.stop();

      // Each Volley error type maps to a key for the shared internet dialog, and NoConnectionError
      // passes an empty key. NoConnectionError extends NetworkError, so it has to be tested first;
      // any error type outside this chain shows nothing.
      if (error instanceof ServerError) {
        error.printStackTrace();
        interNetDialogBox.internetDialogBox(TLPjpPlanActivity.this, "server_error");
      } else if (error instanceof NoConnectionError) {
        error.printStackTrace();
        interNetDialogBox.internetDialogBox(TLPjpPlanActivity.this, "");
      } else if (error instanceof AuthFailureError) {
        error.printStackTrace();
        interNetDialogBox.internetDialogBox(TLPjpPlanActivity.this, "authentication");
      } else if (error instanceof TimeoutError) {
        error.printStackTrace();
        interNetDialogBox.internetDialogBox(TLPjpPlanActivity.this, "time_out");
      } else if (error instanceof NetworkError) {
        error.printStackTrace();
        interNetDialogBox.internetDialogBox(TLPjpPlanActivity.this, "network_error");
      } else if (error instanceof ParseError) {
        error.printStackTrace();
        interNetDialogBox.internetDialogBox(TLPjpPlanActivity.this, "parse");
      }

    }) {
      @Override
      public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("EMPID", empIdDb);
        params.put("CLIENTID", clientIdDb);


        return params;
      }
    };
    stringRequest.setShouldCache(false);
    // Uses a 30 s initial timeout and one retry. With a multiplier of 1.0, Volley grows the
    // timeout by its own size, so the retry waits up to 60 s.
    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
    requestQueue.add(stringRequest);
  }

  @Override
  public void onDataselected(PJPModel pjpModel) {

  }

  /**
   * Posts the same ids to the distributor endpoint. On status "N" it binds an adapter over
   * dealerNameList, which this method has just cleared, so the dropdown is empty. Any other status
   * hands the raw body to DealerListAsyncTask for parsing.
   */
  public void getDealerList() {

    RequestQueue requestQueue = Volley.newRequestQueue(this);
    requestQueue.getCache().clear();
    // The list is cleared when the request starts, and the task refills it when the response
    // arrives.
    dealerNameList.clear();
    String Url = hostFile.getDistributor();
    System.out.println("Url " + Url);
    StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, new com.android.volley.Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        requestQueue.stop();
        dealerListResponseFromVolly = response;
        System.out.println("Dealer_Respoonce" + response);
        // dealerList is cleared here and again inside the task just before it is refilled.
        dealerList.clear();
        dealerIDList.clear();
        try {
          JSONObject parentResponseJsonObject = new JSONObject(dealerListResponseFromVolly);
          String status = parentResponseJsonObject.getString("status");
          if (status.equalsIgnoreCase("N")) {

            // Uses the same row styling as in onPostExecute: dropdown rows are centred with the
            // first one drawn grey, and the field row uses 14 sp text.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(TLPjpPlanActivity.this, android.R.layout.simple_spinner_dropdown_item, dealerNameList) {
              @Override
              public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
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
                TextView tv = (TextView) view;
                tv.setTextSize(14);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                  view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                return view;
              }
            };
            dealerAuto.setAdapter(adapter);
          } else {
            // Parsing runs off the main thread; the task reads dealerListResponseFromVolly, which
            // was assigned a few lines above.
            new DealerListAsyncTask().execute();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }


      }
    }, error -> {
      requestQueue.stop();
      // Unlike the plan request, failures here only show a toast. As above, NoConnectionError is
      // tested before its parent NetworkError.
      if (error instanceof ServerError) {
        error.printStackTrace();
        Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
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
    }) {
      @Override
      protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("EMPID", empIdDb);
        params.put("CLIENTID", clientIdDb);


        System.out.println("param = " + params);
        return params;
      }
    };
    stringRequest.setShouldCache(false);
    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
    requestQueue.add(stringRequest);
  }

  @Override
  public void onLocationChanged(Location location) {
    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    latParam = String.valueOf(location.getLatitude());
    lngParam = String.valueOf(location.getLongitude());
    System.out.println("PJPDATA" + lngParam);
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  /**
   * Parses the raw dealer response in doInBackground. Back on the main thread, it binds the names
   * to the autocomplete box and installs the pick and validation listeners. The status field
   * carries the result from one phase to the other.
   */
  public class DealerListAsyncTask extends AsyncTask<Void, Void, Void> {
    String status;
    String dealerName;
    // Parsed off the main thread into these, then copied into the shared lists in onPostExecute.
    ArrayList<OffBeatModel> parsedDealerList = new ArrayList<OffBeatModel>();
    ArrayList<String> parsedDealerNameList = new ArrayList<String>();

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
      try {
        JSONObject parentResponseJsonObject = new JSONObject(dealerListResponseFromVolly);
        status = parentResponseJsonObject.getString("status");
        // Each listDD item adds one OffBeatModel and its name at the same index. A missing key
        // throws, and the catch stops the loop while keeping the items parsed so far.
        if (status.equalsIgnoreCase("Y")) {
          JSONArray responseJSONArray = parentResponseJsonObject.getJSONArray("listDD");
          for (int i = 0; i < responseJSONArray.length(); i++) {
            JSONObject childJsonObject = responseJSONArray.getJSONObject(i);
            OffBeatModel offBeatModel = new OffBeatModel();
            dealerName = childJsonObject.getString("dealerName");
            offBeatModel.setDealerId(childJsonObject.getString("dealerId"));
            offBeatModel.setDealerName(childJsonObject.getString("dealerName"));
            offBeatModel.setCity(childJsonObject.getString("city"));
            offBeatModel.setAddress(childJsonObject.getString("address"));
            offBeatModel.setPincode(childJsonObject.getString("pincode"));
            offBeatModel.setlatitude(childJsonObject.getString("latitude"));
            offBeatModel.setlongitude(childJsonObject.getString("longitude"));

            offBeatModel.setOutletCategory(childJsonObject.getString("outletcategory"));
            parsedDealerList.add(offBeatModel);
            parsedDealerNameList.add(dealerName);
          }
        } else {
          Toast.makeText(TLPjpPlanActivity.this, "Dealer not found", Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // The adapter wraps dealerNameList itself rather than a copy of it, so clearing that list
      // later empties the dropdown.
      if (status.equalsIgnoreCase("Y")) {
        dealerList.clear();
        dealerList.addAll(parsedDealerList);
        dealerNameList.clear();
        dealerNameList.addAll(parsedDealerNameList);
        ArrayAdapter adapter = new ArrayAdapter<String>(TLPjpPlanActivity.this, android.R.layout.simple_spinner_dropdown_item, dealerNameList) {

          @Override
          public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            TextView tv = (TextView) view;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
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
            TextView tv = (TextView) view;
            tv.setTextSize(14);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
              view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            tv.setTextColor(getResources().getColor(R.color.black_54_percont));
            return view;
          }
        };
        dealerAuto.setAdapter(adapter);


        // Tapping the box opens the full list, and threshold 1 makes typing a single character
        // filter it.
        dealerAuto.setOnClickListener(view -> dealerAuto.showDropDown());

        dealerAuto.setThreshold(1);
        // Finds the dealer in dealerList by exact name. The loop has no break, so with duplicate
        // names the last match supplies the fields.
        dealerAuto.setOnItemClickListener((adapterView, view1, i, l) -> {
          Object item = adapterView.getItemAtPosition(i);
          if (item instanceof String) {
            boolean isTrue = item instanceof String;
            if (isTrue) {
              String selectedDealerName = (String) item;
              Log.e("selectedDealerName", "" + selectedDealerName);
              for (int k = 0; k < dealerList.size(); k++) {
                if (dealerList.get(k).getDealerName().equals(selectedDealerName)) {
                  distributerId = dealerList.get(k).getDealerId();
                  dealerId = dealerList.get(k).getDealerId();
                  selectedDealerNam = dealerList.get(k).getDealerName();
                  address = dealerList.get(k).getAddress();
                  city = dealerList.get(k).getCity();
                  pincode = dealerList.get(k).getPincode();
                  latitude = dealerList.get(k).getlatitude();
                  longitude = dealerList.get(k).getlongitude();
                  outletcategory = dealerList.get(k).toString();
                } else {
                  Log.e("distributerId_not", "" + distributerId);
                }
              }
              fdealer = true;
              // Writing the name back keeps the text non-empty, so the watcher does not fetch the
              // list again, and the cursor is moved to the end. Clearing dealerNameList then
              // empties the dropdown until the box is emptied and the list reloaded.
              dealerAuto.setText(selectedDealerName);
              dealerAuto.setSelection(dealerAuto.getText().length());
              dealerNameList.clear();
            }

          }
        });
        // When the box loses focus, its text must exactly equal an adapter item, using a
        // case-sensitive compareTo. For example, typing "abc" when the listed name is "ABC" fails
        // the check: the toast shows and the box is cleared, and through the watcher that resets
        // fdealer and reloads the list.
        dealerAuto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
              String str = dealerAuto.getText().toString();
              ListAdapter adapter = dealerAuto.getAdapter();
              int i;
              for (i = 0; i < adapter.getCount(); i++) {
                if (str.compareTo(adapter.getItem(i).toString()) == 0)
                  break;
              }
              if (i < adapter.getCount()) {
                // valid entry
              } else {

                Toast.makeText(TLPjpPlanActivity.this, "Dealer not found.", Toast.LENGTH_SHORT).show();
                dealerAuto.setText("");
              }
            }
          }
        });
      }
    }
  }
}
