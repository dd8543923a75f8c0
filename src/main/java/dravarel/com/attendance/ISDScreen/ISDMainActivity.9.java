package dravarel.com.attendance.ISDScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import dravarel.com.attendance.Host.AppHelper;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class ISDMainActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback {

    Button blueDartMisconformButton;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    String bluedartMisviewResponseFromVolly, bluedartMisviewUrl,
            saveMeterReadingResponseFromVolly, saveMeterReadingUrl,
            savepacketResponseFromVolly, savepacketUrl;
    EditText bluedarttotalNoOfPacketCollected, bluedarttotalNoOfPacket;
    String meterReadingDialogType;
    ProgressDialog progressDialog;
    Button bluedartPacketSavebutton;
    Dialog bluedartMisDialog,bluedartNoOfPacketDialog;
    TextView blueDartMisTotalpacket, blueDartMisdeliverpacket, blueDartMisundeliverpacket,
            blueDartMisopenMeterreading, blueDartMiscloseMeterreading, blueDartMistravelled,
            bluedartPacketReturn;
    HostFile hostFile;
    int REQUEST_CAMERA;
    File folder;
    File destination;
    String filePath;
    String filenameParam;
    boolean eveningPicBoolean;
    String attendanceTypeParam;
    Bitmap upload;
    String id;
    String empIdDb,clientIdDb;
    Uri imageUri;
    private String vehicleNumber ;

    /**
     * Parses the reply to the packet-count save and, only when the server's MSG is "Success",
     * closes the packet dialog and reloads the MIS summary.
     */
    public class BluedartPacketAsync extends AsyncTask<Void, Void, Void> {

        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // Reads the field set in the Volley listener just before execute(), so this task
                // must only be started after that assignment.
                JSONObject jsonObject = new JSONObject(savepacketResponseFromVolly);
                msg = jsonObject.getString("MSG");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // msg stays null when the JSON cannot be parsed or has no MSG key, which falls through
            // to the retry toast; the packet dialog stays open so the user can resubmit.
            if ("Success".equalsIgnoreCase(msg)){
                bluedartNoOfPacketDialog.dismiss();
                bluedartMisViewVolly();
            } else {
                Toast.makeText(ISDMainActivity.this, "We are upgrading our services,Please try again later...", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Uploads a meter reading as a multipart POST with two JPEG parts and shows a progress dialog
     * until the response or error arrives. type is kept in meterReadingDialogType for the response
     * handling.
     */
    public void saveMeterReadingVolly(String openMeterReading, String type, Bitmap bitmap) {
        try {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...");
            meterReadingDialogType = type;
            System.out.println("type in volly" + meterReadingDialogType);
            saveMeterReadingUrl = hostFile.saveMeterReadingUrl();
            System.out.println("file name = " + filenameParam);
            System.out.println("xxx url = " + saveMeterReadingUrl);

            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, saveMeterReadingUrl, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    String resultResponse = new String(response.data);
                    System.out.println("response = "+resultResponse);
                    saveMeterReadingResponseFromVolly = resultResponse;
                    // The progress dialog is left open here; only the error path dismisses it
                    // directly.
                    new SaveMeterReadingAsync().execute();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The progress dialog is dismissed before any error dialog is shown; an error
                    // type not listed below only closes the progress dialog and shows nothing
                    // else.
                    progressDialog.dismiss();
                    if (error instanceof ServerError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "server_error");

                    } else if (error instanceof NoConnectionError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "");

                    } else if (error instanceof AuthFailureError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "authentication");

                    } else if (error instanceof TimeoutError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "time_out");

                    } else if (error instanceof NetworkError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "network_error");

                    } else if (error instanceof ParseError) {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this, "parse");

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    params.put("EMPID", empIdDb);
                    params.put("CLIENTID", clientIdDb);
                    // The image file names are sent as fixed text fields, independent of the names
                    // given to the byte parts below.
                    params.put("FNIMGMETER", "IMG_001.jpg");
                    params.put("FNIMGSIGN", "IMG_002.jpg");
                    params.put("READING", openMeterReading);
                    params.put("VEHICLE", vehicleNumber);
                    params.put("TYPE", type);
                    System.out.println("Params = " + params);

                    return params;
                }

                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<>();
                    try {
                        // Both image parts are added only when upload is set, so the server
                        // receives either both parts or neither; bitmap alone is never sent.
                        if (upload != null) {
                            // Both parts carry filePath as their file name; the form keys IMGMETER
                            // and IMGSIGN are what tell them apart.
                            params.put("IMGMETER", new DataPart(filePath, AppHelper.getfile(ISDMainActivity.this, upload), "image/jpeg"));
                            params.put("IMGSIGN", new DataPart(filePath, AppHelper.getfile(ISDMainActivity.this, bitmap), "image/jpeg"));
                            System.out.println("Params image= " + params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // The 60 second timeout is twice the 30 seconds used for the text-only requests,
            // leaving room for the image upload.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is turned off so a repeated submit always reaches the server.
            volleyMultipartRequest.setShouldCache(false);
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    /**
     * Shows the packet-count dialog, keeps the return field in step with the two entered counts,
     * and submits all three values when they are filled.
     */
    public void blueDartNoOfPacketsDialogBox() {

        bluedartNoOfPacketDialog = new Dialog(ISDMainActivity.this);
        LayoutInflater layoutInflater =
                (LayoutInflater) this.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View layout =
                layoutInflater.inflate(R.layout.dialogbox_no_of_packet_old,
                        null);
        bluedartNoOfPacketDialog.setContentView(layout);

        Window window = bluedartNoOfPacketDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        bluedartNoOfPacketDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bluedartNoOfPacketDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the views are looked up, so findViewById runs against its
        // inflated content.
        bluedartNoOfPacketDialog.show();

        bluedarttotalNoOfPacketCollected = bluedartNoOfPacketDialog.findViewById(R.id.bluedart_total_no_packet_collected);
        bluedarttotalNoOfPacket = bluedartNoOfPacketDialog.findViewById(R.id.bluedart_total_no_packet);
        bluedartPacketReturn = bluedartNoOfPacketDialog.findViewById(R.id.bluedart_packet_return);
        bluedartPacketSavebutton = bluedartNoOfPacketDialog.findViewById(R.id.bluedart_save_button);

        // Returned packets = collected - delivered, left blank while negative
        bluedarttotalNoOfPacketCollected.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field counts as 0, so the return value can be shown before both counts
                // are entered.
                int totalPacket = bluedarttotalNoOfPacket.getText().toString() != "" && bluedarttotalNoOfPacket.getText().length() > 0 ? Integer.parseInt(bluedarttotalNoOfPacket.getText().toString()) : 0;
                int totalPacketCollected = bluedarttotalNoOfPacketCollected.getText().toString() != "" && bluedarttotalNoOfPacketCollected.getText().length() > 0 ? Integer.parseInt(bluedarttotalNoOfPacketCollected.getText().toString()) : 0;
                // For example, 10 collected and 7 delivered shows 3; 10 collected and 12 delivered
                // gives -2 and the field is left blank.
                int totalReturn = totalPacketCollected - totalPacket;
                String totalReturnString = Integer.toString(totalReturn);
                String displayReturnValue = "";
                if (totalReturn >= 0)
                    displayReturnValue = totalReturnString;
                bluedartPacketReturn.setText(displayReturnValue);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same calculation as the listener above, so editing either count refreshes the return
        // value.
        bluedarttotalNoOfPacket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int totalPacket = bluedarttotalNoOfPacket.getText().toString() != "" && bluedarttotalNoOfPacket.getText().length() > 0 ? Integer.parseInt(bluedarttotalNoOfPacket.getText().toString()) : 0;
                int totalPacketCollected = bluedarttotalNoOfPacketCollected.getText().toString() != "" && bluedarttotalNoOfPacketCollected.getText().length() > 0 ? Integer.parseInt(bluedarttotalNoOfPacketCollected.getText().toString()) : 0;
                int totalReturn = totalPacketCollected - totalPacket;
                String totalReturnString = Integer.toString(totalReturn);
                String displayReturnValue = "";
                if (totalReturn >= 0)
                    displayReturnValue = totalReturnString;
                bluedartPacketReturn.setText(displayReturnValue);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fields are checked in screen order and only the first missing one is reported.
        bluedartPacketSavebutton.setOnClickListener((v) -> {

            String totalPacketCollected = bluedarttotalNoOfPacketCollected.getText().toString().trim();
            String totalPacket = bluedarttotalNoOfPacket.getText().toString().trim();
            String returnPacket = bluedartPacketReturn.getText().toString().trim();

            if (totalPacketCollected.isEmpty()) {
                Toast.makeText(ISDMainActivity.this, "Please enter total no of packets collected from field", Toast.LENGTH_SHORT).show();
            } else if (totalPacket.isEmpty()) {
                Toast.makeText(ISDMainActivity.this, "Please enter total no of packets delivered", Toast.LENGTH_SHORT).show();
            } else if (returnPacket.isEmpty()) {
                Toast.makeText(ISDMainActivity.this, "Please enter return packet without delivery", Toast.LENGTH_SHORT).show();
            } else {
                bluedartPacketVolly(totalPacketCollected,totalPacket,returnPacket);
            }
        });



    }

    /**
     * Posts the collected, delivered and returned counts; a reply is handed to
     * BluedartPacketAsync, which decides whether the dialog closes.
     */
    public void bluedartPacketVolly(String totalpacketCollected, String totalpacket, String returnPacket) {

        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        // A new queue is built on each call, with its cache cleared, in addition to
        // setShouldCache(false) on the request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        savepacketUrl = hostFile.saveNoOfPacketUrl();
        System.out.println("Url " + savepacketUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, savepacketUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //This code is executed if the server responds, whether or not the response contains data.
                //The String 'response' contains the server's response.
                savepacketResponseFromVolly = response;
                System.out.println("XXX response = " + response);
                new BluedartPacketAsync().execute();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "server_error");

                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "");

                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "authentication");

                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "time_out");

                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "network_error");

                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "parse");

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating a HashMap object to store your parameters.

                Map<String, String> params = new HashMap<>();

                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("COLLECTEDPACKET", totalpacketCollected);
                params.put("RETURNPACKET", returnPacket);
                params.put("TOTALPACKET", totalpacket);

                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding Request to the queue
        requestQueue.add(stringRequest);

    }

    /**
     * Shows the day's MIS totals; its confirm button starts the checkout photo capture.
     */
    public void blueDartMisDialogBox(String totalPacket,String deliverPacket,String undeliverPacket,
                                     String openMeterReading,String closeMeterReading,String totalTraveled) {

        bluedartMisDialog = new Dialog(ISDMainActivity.this);
        LayoutInflater layoutInflater =
                (LayoutInflater) this.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View layout =
                layoutInflater.inflate(R.layout.dialog_today_visit,
                        null);
        bluedartMisDialog.setContentView(layout);

        Window window = bluedartMisDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        bluedartMisDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bluedartMisDialog.setCanceledOnTouchOutside(false);
        blueDartMisTotalpacket = bluedartMisDialog.findViewById(R.id.bluedart_mis_total_packet);
        blueDartMisdeliverpacket = bluedartMisDialog.findViewById(R.id.bluedart_mis_deliver_packet);
        blueDartMisundeliverpacket = bluedartMisDialog.findViewById(R.id.bluedart_mis_undeliver_packet);
        blueDartMisopenMeterreading = bluedartMisDialog.findViewById(R.id.bluedart_mis_open_meter_reading);
        blueDartMiscloseMeterreading = bluedartMisDialog.findViewById(R.id.bluedart_mis_close_meter_reading);
        blueDartMistravelled = bluedartMisDialog.findViewById(R.id.bluedart_mis_travelled);
        blueDartMisconformButton = bluedartMisDialog.findViewById(R.id.bluedart_mis_open_confirm_button);
        // The dialog is shown before the texts are set and shown again after; the second call only
        // brings the already visible dialog forward.
        bluedartMisDialog.show();


        blueDartMisTotalpacket.setText(totalPacket);
        blueDartMisdeliverpacket.setText(deliverPacket);
        blueDartMisundeliverpacket.setText(undeliverPacket);
        blueDartMisopenMeterreading.setText(openMeterReading);
        blueDartMiscloseMeterreading.setText(closeMeterReading);
        blueDartMistravelled.setText(totalTraveled);

        bluedartMisDialog.show();


        blueDartMisconformButton.setOnClickListener(view -> {
            // These flags are set before the camera starts, so they are already in place when the
            // capture result comes back.
            eveningPicBoolean = true;
            attendanceTypeParam = "checkout";
            bluedartMisDialog.dismiss();
            // The folder name starts with a dot, so the photo sits in a hidden folder under DCIM;
            // the same file name is written on every checkout.
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
            if (!folder.exists()) {
                folder.mkdir();
            }
            destination = new File(folder, "IMG_001.jpg");

            if (Build.VERSION.SDK_INT >= 24) {

                try {
                    imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName() +
                            ".provider", destination);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(mediaScanIntent);
                    System.out.println("XXXX image uri in greater tan SDK 24= " + imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    // Below API 24 a plain file URI is accepted by the camera app.
                    imageUri = Uri.fromFile(destination);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(imageUri);
                    ISDMainActivity.this.sendBroadcast(mediaScanIntent);
                    System.out.println("XXXX image uri less than SDK 24= " + imageUri);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Below API 28 the camera intent is fired at once; from 28 on, capture goes through
            // the camera permission check first and does nothing when it returns false.
            if (Build.VERSION.SDK_INT < 28) {
                System.out.println("XXXX image destination = " + destination);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // These extras ask for portrait orientation and the front camera; camera apps are
                // free to ignore them.
                intent.putExtra("android.intent.extra.screenOrientation", 1);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The read grant lets the camera app use the content URI given as EXTRA_OUTPUT.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                // The photo is written to destination, and the result is delivered back to this
                // activity with the REQUEST_CAMERA code.
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                if (checkPermissionsCamera()) {
                    captureImage();
                }
            }
        });
    }

    /**
     * Fetches the MIS summary for the current employee and client; a reply is parsed by
     * BluedartMisViewAsync.
     */
    public void bluedartMisViewVolly() {

        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // As with the packet save, a fresh queue is used per call and its cache is cleared so
        // stale totals are not shown.
        requestQueue.getCache().clear();
        bluedartMisviewUrl = hostFile.bluedartMisViewUrl();
        System.out.println("Url " + bluedartMisviewUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, bluedartMisviewUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //This code is executed if the server responds, whether or not the response contains data.
                //The String 'response' contains the server's response.
                bluedartMisviewResponseFromVolly = response;
                System.out.println("XXX response = " + response);
                new BluedartMisViewAsync().execute();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "server_error");

                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "");

                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "authentication");

                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "time_out");

                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "network_error");

                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    interNetDialogBox.internetDialogBox(ISDMainActivity.this, "parse");

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating a HashMap object to store your parameters.

                Map<String, String> params = new HashMap<>();

                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);

                System.out.println("param = " + params);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding Request to the queue
        requestQueue.add(stringRequest);

    }
}
