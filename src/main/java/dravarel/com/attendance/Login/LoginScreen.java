/*
 * Entry screen that skips itself when a UserLogin row exists and goes straight to
 * FourDigitPinScreen. Otherwise the button checks that both fields are non-blank and POSTs LOGINID
 * and PASSWORD through Volley, and LoginAsyncTask parses the JSON reply off the main thread. On
 * STATUS Y, old login rows are deleted and one row with id "1" is written through LoginDataMapper.
 * Dealer name, address and app id go to the DealerInfo preferences, and the PIN screen replaces
 * this one. Other statuses show a toast; unreadable replies show the parse dialog.
 */
package dravarel.com.attendance.Login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.FourDigitPin.FourDigitPinScreen;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

/**
 * The launcher: with a stored login the PIN screen opens; else the user id and password are checked
 * on the server and stored, then the PIN screen opens.
 */
public class LoginScreen extends AppCompatActivity {

    EditText userIdEdittext, passwordEdittext;
    Button loginButton;
    /**
     * username_string and password_string are kept in fields because getParams and onPostExecute
     * read them after the click handler has returned.
     */
    String username_string, password_string, responseFromVolly;
    ProgressDialog progressDialog;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    UserTable table = new UserTable();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    HostFile hostFile = new HostFile();
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check runs before setContentView, so a returning user never sees the form. The
        // return stops the rest of onCreate from looking up views that were never inflated.
        if (db.data_exists("UserLogin")) {
            startActivity(new Intent(LoginScreen.this, FourDigitPinScreen.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login_screen);
        userIdEdittext = (EditText) findViewById(R.id.login_userid_edittext);
        passwordEdittext = (EditText) findViewById(R.id.login_password_edittext);
        loginButton = (Button) findViewById(R.id.login_button);

        loginButton.setOnClickListener(v -> {
            username_string = userIdEdittext.getText().toString().trim();
            password_string = passwordEdittext.getText().toString().trim();
            // Checks run in order, so a blank user id hides the blank-password message. trim makes
            // space-only input count as blank.
            if (username_string.isEmpty()) {
                Toast.makeText(LoginScreen.this, "Please enter userid", Toast.LENGTH_SHORT).show();
            } else if (password_string.isEmpty()) {
                Toast.makeText(LoginScreen.this, "Please enter password", Toast.LENGTH_SHORT).show();
            } else {
                loginVolly();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void loginVolly() {
        progressDialog = ProgressDialog.show(LoginScreen.this, "", "Please Wait...");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(LoginScreen.this);
        }
        // The queue is built on the first login attempt and reused for retries; onDestroy stops
        // it.
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, hostFile.loginUrl(),
                response -> {
                    responseFromVolly = response;
                    new LoginAsyncTask().execute();
                }, error -> {
            // The progress dialog is closed on every error, but only the listed error types show a
            // dialog.
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                interNetDialogBox.internetDialogBox(LoginScreen.this, "server_error");
            } else if (error instanceof NoConnectionError) {
                // NoConnectionError maps to the empty key, which shows a dialog only when the
                // phone is offline.
                interNetDialogBox.internetDialogBox(LoginScreen.this, "");
            } else if (error instanceof AuthFailureError) {
                interNetDialogBox.internetDialogBox(LoginScreen.this, "authentication");
            } else if (error instanceof TimeoutError) {
                interNetDialogBox.internetDialogBox(LoginScreen.this, "time_out");
            } else if (error instanceof NetworkError) {
                interNetDialogBox.internetDialogBox(LoginScreen.this, "network_error");
            } else if (error instanceof ParseError) {
                interNetDialogBox.internetDialogBox(LoginScreen.this, "parse");
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("LOGINID", username_string);
                params.put("PASSWORD", password_string);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // The timeout grows by timeout × multiplier on each retry: 30 000 ms first, then 30 000 +
        // 30 000 × 1 = 60 000 ms for the single retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
        requestQueue.add(stringRequest);
    }

    public class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * status starts as an empty string. doInBackground sets it to the server's STATUS, or to
         * null on any exception, and onPostExecute shows null as a parse error.
         */
        String status = "", usertype, isTL, client, name, agency, clientID, dealerId, dealerName, dealerAddress, app_id;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject jsonObject = new JSONObject(responseFromVolly);
                status = jsonObject.getString("STATUS");
                // Only a Y status needs the other fields. Each getString throws when its key is
                // missing, so one absent field turns a successful login into a parse error.
                if (status.equals("Y")) {
                    usertype = jsonObject.getString("USERTYPE");
                    isTL = jsonObject.getString("ISTL");
                    client = jsonObject.getString("CLIENT");
                    name = jsonObject.getString("EMPNAME");
                    clientID = jsonObject.getString("CLIENTID");
                    dealerId = jsonObject.getString("DEALERID");
                    dealerName = jsonObject.getString("DEALERNAME");
                    dealerAddress = jsonObject.getString("DEALERADDRESS");
                    app_id = jsonObject.getString("APPID");
                    // Unlike the other keys, this one is lowercase.
                    agency = jsonObject.getString("agency");
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void input) {
            super.onPostExecute(input);
            progressDialog.dismiss();
            // null, not empty, marks a failed parse. A reply with any other STATUS value falls
            // through to the incorrect-credentials toast.
            if (status == null) {
                interNetDialogBox.internetDialogBox(LoginScreen.this, "parse");
            } else if (status.equals("Y")) {
                // Deleting first keeps UserLogin at one row, so the fixed id "1" that AppKiAwaz
                // reads points at this login.
                db.deleteAllRow("UserLogin");
                loginData.id = "1";
                loginData.user_id = username_string;
                loginData.name = name;
                loginData.user_password = password_string;
                loginData.user_type = usertype;
                loginData.isTl = isTL;
                loginData.client = client;
                loginData.client_id = clientID;
                loginData.dealer_id = dealerId;
                loginData.app_id = app_id;
                loginData.agency = agency;
                loginDataMapper.add_info(loginData);

                // Dealer name and address are not in the login row; they are kept only in these
                // preferences, with a copy of app_id.
                SharedPreferences dealerInfoPrefs = getSharedPreferences("DealerInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor dealerInfoEditor = dealerInfoPrefs.edit();
                dealerInfoEditor.putString("dealerName", dealerName);
                dealerInfoEditor.putString("dealerAddress", dealerAddress);
                dealerInfoEditor.putString("app_id", app_id);
                // apply writes to disk in the background, but reads in this process see the new
                // values at once.
                dealerInfoEditor.apply();

                startActivity(new Intent(LoginScreen.this, FourDigitPinScreen.class));
                // finish removes the login screen from the back stack, so Back from the PIN screen
                // does not return here.
                finish();
            } else {
                Toast.makeText(LoginScreen.this, "Incorrect userid or password", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
