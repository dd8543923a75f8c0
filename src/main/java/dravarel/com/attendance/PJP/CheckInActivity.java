/*
 * Runs one outlet visit against the server: on open it asks for the employee's check-in status at
 * the dealer named in the starting intent. Fused location updates keep the latest device position
 * in latParam and lngParam. Check-in and check-out presses are refused until that first fix
 * arrives, then post through pjpVolly. PjpAsync parses each reply off the main thread, and its
 * onPostExecute redraws the screen through showStatus, chains a saved outlet location into
 * check-in, or opens TLPjpPlanActivity after check-out.
 */
package dravarel.com.attendance.PJP;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Check in and out at the outlet picked on the PJP plan, at the current location. An outlet
 * without stored coordinates gets the check-in location saved as its own; while checked in, the
 * store visit page is shown.
 */
public class CheckInActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request codes passed to pjpVolly and PjpAsync: STATUS alone posts no coordinates and expects
     * checkin/checkout flags, while a successful SAVE_OUTLET_LOCATION immediately issues CHECK_IN.
     */
    static final int STATUS = 1, SAVE_OUTLET_LOCATION = 2, CHECK_IN = 3, CHECK_OUT = 4;
    TextView statusTextview;
    Button checkInButton, checkOutButton;
    WebView storeVisitWebview;
    ProgressDialog progressDialog;
    GoogleApiClient mGoogleApiClient;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * latitude and longitude are the outlet's stored coordinates from the intent. latParam and
     * lngParam are the device's latest fix; they stay null until onLocationChanged first runs, and
     * the button handlers test for that.
     */
    String empIdDb, clientIdDb, dealerId, dealerName, latitude, longitude, latParam, lngParam;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        statusTextview = findViewById(R.id.check_in_status_textview);
        checkInButton = findViewById(R.id.check_in_button);
        checkOutButton = findViewById(R.id.check_out_button);
        storeVisitWebview = findViewById(R.id.check_in_store_visit_webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        title.setText("Outlet Visit");
        DrawerLayout drawer = findViewById(R.id.check_in_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists from API 23; earlier releases use the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // The login row with key "1" supplies the ids sent in every request; without it empIdDb
        // and clientIdDb stay null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
        }

        Intent intent = getIntent();
        dealerId = intent.getStringExtra("dealerId");
        dealerName = intent.getStringExtra("dealerName");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        ((TextView) findViewById(R.id.check_in_dealer_name_textview)).setText(dealerName);
        ((TextView) findViewById(R.id.check_in_address_textview)).setText(intent.getStringExtra("address"));
        ((TextView) findViewById(R.id.check_in_city_textview)).setText(intent.getStringExtra("city") + "   "
                + intent.getStringExtra("pincode") + "   " + intent.getStringExtra("outletcategory"));

        // The store visit page needs JavaScript and DOM storage; a plain WebViewClient keeps its
        // link navigation inside this view instead of opening a browser.
        storeVisitWebview.getSettings().setJavaScriptEnabled(true);
        storeVisitWebview.getSettings().setDomStorageEnabled(true);
        storeVisitWebview.setWebViewClient(new WebViewClient());

        checkInButton.setOnClickListener(v -> {
            // A null latParam means no fix has arrived yet, so nothing is sent and the press must
            // be repeated once location is known.
            if (latParam == null) {
                Toast.makeText(this, "Fetching your location, please wait", Toast.LENGTH_SHORT).show();
            } else {
                // An outlet without coordinates first takes this check-in's place as its location.
                if (latitude == null || latitude.trim().isEmpty() || latitude.trim().equals("0")) {
                    // A latitude that is null, blank or exactly "0" counts as no stored location:
                    // the position is saved first, and PjpAsync starts CHECK_IN once that save
                    // succeeds.
                    pjpVolly(hostFile.saveoutletlatlong(), SAVE_OUTLET_LOCATION);
                } else {
                    pjpVolly(hostFile.pjpCheckIn(), CHECK_IN);
                }
            }
        });
        checkOutButton.setOnClickListener(v -> {
            if (latParam == null) {
                Toast.makeText(this, "Fetching your location, please wait", Toast.LENGTH_SHORT).show();
            } else {
                // Check-out also needs a fix because it posts the current coordinates; it does not
                // compare them with the outlet's.
                pjpVolly(hostFile.pjpCheckOut(), CHECK_OUT);
            }
        });

        // The location client is built only while fine location is granted; otherwise the
        // permission prompt with request code 1 decides, through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            buildGoogleApiClient();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        // The status request goes out at once, without waiting for location, because STATUS posts
        // no coordinates; its reply decides which buttons show.
        pjpVolly(hostFile.checkInStatus(), STATUS);
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode isn't checked because this screen asks for one permission only; after a
        // denial latParam stays null, so both buttons keep showing the wait toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            buildGoogleApiClient();
        } else {
            Toast.makeText(this, "Location permission is needed to check in", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates come every second at high accuracy; each one overwrites latParam and lngParam,
        // so a press uses the newest fix.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // requestLocationUpdates needs the permission at call time, so it is checked again even
        // though the client is only built after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are stored as Java's double-to-string text and posted in that form; for
        // example, 19.0760 becomes "19.076".
        latParam = String.valueOf(location.getLatitude());
        lngParam = String.valueOf(location.getLongitude());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeLocationUpdates is guarded because it can throw when the client never finished
        // connecting; the disconnect and queue stop below still run.
        try {
            if (mGoogleApiClient != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so requests still waiting are not sent
            // after the screen is gone.
            requestQueue.stop();
        }
    }

    /**
     * Every call posts EMPID, CLIENTID and DEALERID; all but the status call add the current
     * LATITUDE and LONGITUDE.
     */
    public void pjpVolly(String url, int requestType) {
        // One ProgressDialog field serves every call; in the save-then-check-in chain,
        // onPostExecute dismisses the first dialog before this line shows the second.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Clearing the cache here and disabling caching on the request make each POST reach the
        // server instead of replaying an old reply.
        requestQueue.getCache().clear();
        // On success the raw body goes to PjpAsync; on failure the dialog is dismissed and a
        // message is chosen by error class.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> new PjpAsync(requestType, response).execute(), error -> {
            progressDialog.dismiss();
            error.printStackTrace();
            // NoConnectionError is a subclass of NetworkError, so it must stay ahead of the
            // NetworkError branch; a plain VolleyError matches none of these and only closes the
            // dialog.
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
        }) {
            // Volley calls getParams when it builds the body, so the coordinates sent are the ones
            // held at send time, not at the button press.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("DEALERID", dealerId);
                if (requestType != STATUS) {
                    params.put("LATITUDE", latParam);
                    params.put("LONGITUDE", lngParam);
                }
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // The timeout is 30 s with one retry and multiplier 1, so the retry's timeout grows to 30
        // 000 + 30 000 × 1 = 60 000 ms. An error can therefore take about 90 s to show.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Status answers {"status":"Y","checkin":"Y|N","checkout":"Y|N"}; the other calls {"msg":"Success"}.
     */
    public class PjpAsync extends AsyncTask<Void, Void, Void> {
        int requestType;
        /**
         * status, checkin and checkout stay null when the reply can't be parsed or lacks a key.
         */
        String response, status, checkin, checkout;

        PjpAsync(int requestType, String response) {
            this.requestType = requestType;
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (requestType == STATUS) {
                    status = jsonObject.getString("status");
                    checkin = jsonObject.getString("checkin");
                    checkout = jsonObject.getString("checkout");
                } else {
                    status = jsonObject.getString("msg");
                }
            } catch (Exception e) {
                // Any parse failure is swallowed here. onPostExecute then sees null fields, which
                // read as not checked in for STATUS and as a failed call otherwise.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            if (requestType == STATUS) {
                // Each flag counts only when status is "Y". For example,
                // {"status":"Y","checkin":"Y","checkout":"N"} gives showStatus(true, false), which
                // shows the check-out button and the visit page.
                showStatus("Y".equalsIgnoreCase(status) && "Y".equalsIgnoreCase(checkin), "Y".equalsIgnoreCase(status) && "Y".equalsIgnoreCase(checkout));
            } else if (!"Success".equalsIgnoreCase(status)) {
                Toast.makeText(CheckInActivity.this, "Something went wrong!!! Please try again after sometime", Toast.LENGTH_SHORT).show();
            } else if (requestType == SAVE_OUTLET_LOCATION) {
                // The outlet now counts as located on this screen, so if the following CHECK_IN
                // fails, the next press goes straight to check-in without saving again.
                latitude = latParam;
                longitude = lngParam;
                pjpVolly(hostFile.pjpCheckIn(), CHECK_IN);
            } else if (requestType == CHECK_IN) {
                Toast.makeText(CheckInActivity.this, "Checked in successfully", Toast.LENGTH_SHORT).show();
                showStatus(true, false);
            } else {
                Toast.makeText(CheckInActivity.this, "Checked out successfully", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(CheckInActivity.this, TLPjpPlanActivity.class));
                finish();
            }
        }
    }

    void showStatus(boolean checkedIn, boolean checkedOut) {
        // Check-out is tested first, so a visit flagged both checked in and checked out shows as
        // completed with no buttons.
        if (checkedOut) {
            statusTextview.setText("Visit completed");
            checkInButton.setVisibility(View.GONE);
            checkOutButton.setVisibility(View.GONE);
            storeVisitWebview.setVisibility(View.GONE);
        } else if (checkedIn) {
            statusTextview.setText("Checked in");
            checkInButton.setVisibility(View.GONE);
            checkOutButton.setVisibility(View.VISIBLE);
            storeVisitWebview.setVisibility(View.VISIBLE);
            // The page is reloaded on every switch to the checked-in state; its address is built
            // from the dealer and employee ids.
            storeVisitWebview.loadUrl(hostFile.storeVisit(dealerId, empIdDb));
        } else {
            statusTextview.setText("Not checked in");
            checkInButton.setVisibility(View.VISIBLE);
            checkOutButton.setVisibility(View.GONE);
            storeVisitWebview.setVisibility(View.GONE);
        }
    }
}
