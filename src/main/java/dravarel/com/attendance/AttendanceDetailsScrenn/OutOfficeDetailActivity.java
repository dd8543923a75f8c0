/*
 * Edits one travel leg. Login ids and the leg's details come from the store and the intent, and
 * the form is prefilled with any values already saved. A camera thumbnail, if taken, is kept in
 * proofBitmap. Save checks the spinner and both fields, then sends a multipart POST carrying the
 * leg's keys, the entered values and the optional photo. On a "Success" MSG the activity finishes,
 * and FragmentOutOffice reloads the day in its onResume.
 */
package dravarel.com.attendance.AttendanceDetailsScrenn;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.Host.AppHelper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One travel leg of an on-duty day (from OutOfficeDetailNewAdapter): shows the visit and lets the
 * member add the travel mode, distance, amount and a photo as proof.
 */
public class OutOfficeDetailActivity extends AppCompatActivity {

    Spinner transportSpinner;
    EditText kilometerEdittext, amountEdittext;
    ImageView proofImageview;
    TextView proofTextview;
    ProgressDialog progressDialog;
    Bitmap proofBitmap;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * srNo, source, destination and dateparamString come from intent extras and are sent back
     * unchanged with the save.
     */
    String empIdDb, clientIdDb, srNo, source, destination, dateparamString;
    /**
     * Index 0 is a prompt rather than a mode, and save rejects it by position.
     */
    String[] transportModes = {"Select Transport Mode", "Car", "Bike", "Cab", "Other"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_office_detail);
        transportSpinner = findViewById(R.id.out_office_detail_transport_spinner);
        kilometerEdittext = findViewById(R.id.out_office_detail_kilometer_edittext);
        amountEdittext = findViewById(R.id.out_office_detail_amount_edittext);
        proofImageview = findViewById(R.id.out_office_detail_proof_imageview);
        proofTextview = findViewById(R.id.out_office_detail_proof_textview);

        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
        }

        Intent intent = getIntent();
        srNo = intent.getStringExtra("srNo");
        source = intent.getStringExtra("source");
        destination = intent.getStringExtra("destination");
        dateparamString = intent.getStringExtra("dateparamString");
        ((TextView) findViewById(R.id.out_office_detail_day_date_textview)).setText(intent.getStringExtra("date") + " "
                + intent.getStringExtra("month") + " ," + intent.getStringExtra("day"));
        ((TextView) findViewById(R.id.out_office_detail_source_textview)).setText("From: " + source);
        ((TextView) findViewById(R.id.out_office_detail_destination_textview)).setText("To: " + destination);
        ((TextView) findViewById(R.id.out_office_detail_agenda_textview)).setText("Agenda: " + intent.getStringExtra("agenda"));
        ((TextView) findViewById(R.id.out_office_detail_contact_textview)).setText("Contact: " + intent.getStringExtra("contact"));
        ((TextView) findViewById(R.id.out_office_detail_remark_textview)).setText("Remark: " + intent.getStringExtra("remark"));
        proofTextview.setText("Proof: " + intent.getStringExtra("proof"));
        // Prefilled from the leg's saved values; a null extra leaves the field empty.
        kilometerEdittext.setText(intent.getStringExtra("kilometer"));
        amountEdittext.setText(intent.getStringExtra("amount"));

        transportSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, transportModes));
        // Starts at 1 so the prompt is never matched. For example, an extra of "bike" selects
        // index 2. With no match or no extra, the prompt stays selected. The extra key is spelled
        // "tranporttype" here.
        for (int i = 1; i < transportModes.length; i++) {
            if (transportModes[i].equalsIgnoreCase(intent.getStringExtra("tranporttype"))) {
                transportSpinner.setSelection(i);
            }
        }

        findViewById(R.id.out_office_detail_top_bar_back).setOnClickListener(v -> finish());

        proofImageview.setOnClickListener(v -> {
            // Without the camera permission the tap only requests it (request code 2); capture
            // starts on a tap made while the permission is held.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
            } else {
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
            }
        });

        ((Button) findViewById(R.id.out_office_detail_save_button)).setOnClickListener(v -> {
            String transportType = transportSpinner.getSelectedItem().toString();
            String kilometer = kilometerEdittext.getText().toString().trim();
            String amount = amountEdittext.getText().toString().trim();
            // Checks run in order and only the first failure is reported; distance and amount are
            // only required to be non-empty, not numeric.
            if (transportSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Please select transport mode", Toast.LENGTH_SHORT).show();
            } else if (kilometer.isEmpty()) {
                Toast.makeText(this, "Please enter distance", Toast.LENGTH_SHORT).show();
            } else if (amount.isEmpty()) {
                Toast.makeText(this, "Please enter amount", Toast.LENGTH_SHORT).show();
            } else {
                travelDetailAddVolly(transportType, kilometer, amount);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera hands back a thumbnail in the "data" extra.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // A new capture replaces any earlier bitmap, and only the latest one is uploaded.
            proofBitmap = (Bitmap) data.getExtras().get("data");
            proofImageview.setImageBitmap(proofBitmap);
            proofTextview.setText("Proof: captured");
        }
    }

    public void travelDetailAddVolly(String transportType, String kilometer, String amount) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, hostFile.travelDetailAdd(), response -> {
            progressDialog.dismiss();
            String msg = null;
            try {
                // The body bytes are decoded with the platform default charset before MSG is read.
                msg = new JSONObject(new String(response.data)).getString("MSG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Anything other than "Success", including a body that could not be parsed, shows the
            // generic toast and keeps the form open so it can be saved again.
            if ("Success".equalsIgnoreCase(msg)) {
                Toast.makeText(this, "Travel detail saved successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "Sorry for inconvience,We will be back to u shortly...", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            progressDialog.dismiss();
            error.printStackTrace();
            // Same mapping as FragmentOutOffice.volleyError; NoConnectionError is tested before
            // its superclass NetworkError.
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
            @Override
            protected Map<String, String> getParams() {
                // Called when the request body is built. transportType, kilometer and amount are
                // the values captured when Save was tapped; the other values are read from fields.
                Map<String, String> params = new HashMap<>();
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("SRNO", srNo);
                params.put("DATE", dateparamString);
                params.put("SOURCE", source);
                params.put("DESTINATION", destination);
                params.put("TRANSPORTTYPE", transportType);
                params.put("DISTANCE", kilometer);
                params.put("AMOUNT", amount);
                // Names the file part when a photo exists and is empty otherwise; in that case
                // getByteData adds no part.
                params.put("FNIMG", proofBitmap != null ? "proof.jpg" : "");
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if (proofBitmap != null) {
                    // The bitmap is turned into bytes by AppHelper.getfile and sent as an
                    // image/jpeg part named PROOF.
                    params.put("PROOF", new DataPart("proof.jpg", AppHelper.getfile(OutOfficeDetailActivity.this, proofBitmap), "image/jpeg"));
                }
                return params;
            }
        };
        // 60 second timeout, one retry, and a backoff multiplier of 1, so the retry also waits 60
        // seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
        request.setShouldCache(false);
        // Sent through the app-wide VolleySingleton queue, unlike FragmentOutOffice, which keeps
        // its own queue.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }
}
