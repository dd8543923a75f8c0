/*
 * Feedback screen with the shared navigation drawer. onCreate reads the employee and client ids
 * from the stored login row. The submit button checks that the text is not blank and POSTs it with
 * those ids through Volley, and AkaSaveAsync parses the reply off the main thread. The progress
 * dialog opened before the request is dismissed either in the error callback or after parsing. A
 * MSG of Success, in any case, shows thanks and closes the screen; any other answer or error
 * leaves the form open for another try.
 */
package dravarel.com.attendance.FeedbackAapKiAwazPackage;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
 * "Aap Ki Awaz" feedback form: the text is sent with the stored EMPID and CLIENTID.
 */
public class AppKiAwaz extends AppCompatActivity {

    EditText feedbackEdittext;
    Button submitButton;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    /**
     * Queries through this instance only work once Database.init has set its static helper.
     */
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * akaResponseFromVolly carries the raw reply from the Volley callback to AkaSaveAsync, which
     * reads it in the background.
     */
    String empIdDb, clientIdDb, akaUrl, akaResponseFromVolly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_ki_awaz);
        feedbackEdittext = findViewById(R.id.app_ki_awaz_feedback_edittext);
        submitButton = findViewById(R.id.app_ki_awaz_submit_button);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        // Puts a new Drawer into the drawerFragment container each time the Activity is created.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        title.setText("Aap Ki Awaz");
        DrawerLayout drawer = findViewById(R.id.app_ki_awaz_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) needs API 23 (M), so older versions use the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
        // With the empty key, the dialog appears only when the phone is offline when the screen
        // opens.
        interNetDialogBox.internetDialogBox(this, "");

        // Row id "1" is the single login row that LoginScreen writes. Without it, empIdDb and
        // clientIdDb stay null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
        }

        submitButton.setOnClickListener(v -> {
            // Because of trim, text of only spaces counts as empty.
            String feedback = feedbackEdittext.getText().toString().trim();
            if (feedback.isEmpty()) {
                Toast.makeText(this, "Please enter your feedback", Toast.LENGTH_SHORT).show();
            } else {
                akaSaveVolly(feedback);
            }
        });
    }

    public void akaSaveVolly(String feedback) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        // The queue is created on the first submit and reused on later ones; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.getCache().clear();
        akaUrl = hostFile.caa_saveAKA();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, akaUrl, response -> {
            akaResponseFromVolly = response;
            new AkaSaveAsync().execute();
        }, error -> {
            // The progress dialog is dismissed on every error, but only the error types listed
            // below show a dialog.
            progressDialog.dismiss();
            if (error instanceof ServerError) {
                interNetDialogBox.internetDialogBox(this, "server_error");
            } else if (error instanceof NoConnectionError) {
                // NoConnectionError maps to the empty key, so its dialog shows only if the phone
                // is still offline.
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the body. The ids are read at send time,
                // and feedback is the value captured at the click.
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("REMARKS", feedback);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // Volley raises the timeout by timeout × multiplier on each retry. With the default
        // multiplier of 1, the one retry gets 30 000 + 30 000 = 60 000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public class AkaSaveAsync extends AsyncTask<Void, Void, Void> {
        String msg;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Any parse failure, such as a non-JSON reply or a missing MSG, leaves msg null,
                // and onPostExecute treats that as failure.
                msg = new JSONObject(akaResponseFromVolly).getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Calling equalsIgnoreCase on the literal avoids a NullPointerException when msg is
            // null.
            if ("Success".equalsIgnoreCase(msg)) {
                Toast.makeText(AppKiAwaz.this, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(AppKiAwaz.this, "Something went wrong, please try again after sometime", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
