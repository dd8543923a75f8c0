/*
 * Shows a notice fetched from the server for the logged-in user's client, or sends the user on to
 * HomeScreen when there is nothing to show. onCreate reads the stored login, then contestDateVolly
 * issues a GET whose body is stored in contestDateResponseFromVolly and handed to
 * ContestDateAsync. Its background step parses the JSON into a date range and the shared link,
 * dailogImage and msg fields. Its post step, back on the main thread, calls dateLies, which sets
 * contestDateBoolean, and only when that flag is true fills the image, message and buttons. Six
 * kinds of Volley failure show a dialog instead of continuing.
 */
package dravarel.com.attendance;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.Home.HomeScreen;
import dravarel.com.attendance.Host.HostFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class NoticeBoard extends AppCompatActivity {
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    HostFile hostFile = new HostFile();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    TextView dailogMSG;
    ImageView dialogImageview;
    Button participateButton, laterButton;
    /**
     * link, dailogImage and msg are written by ContestDateAsync on its background thread and read
     * on the main thread afterwards; they stay null unless a response with STATUS Y was parsed.
     */
    String empIdDb, clientIdDb, contestDateUrl, contestDateResponseFromVolly,msg,link,dailogImage;
    /**
     * Result of the last dateLies call, read right after it in onPostExecute; it is true only when
     * today lies in the range and the notice has some content.
     */
    boolean contestDateBoolean = false;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board);

        dailogMSG=(TextView)findViewById(R.id.dialog_review_id);
        dialogImageview = (ImageView)findViewById(R.id.trrian_circle_imageview);
        participateButton=(Button)findViewById(R.id.participate_id);
        laterButton = (Button)findViewById(R.id.later_id);

        // Without a stored login, clientIdDb stays null and is passed to hostFile.contestDate as
        // it is.
        if(db.data_exists("UserLogin")){
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
        }
        // The request completes asynchronously, so the views looked up above are ready before
        // onPostExecute writes to them.
        contestDateVolly();
        String today= new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        System.out.println("Today Date AAAAA = "+today);
    }

    @Override
    protected void onDestroy() {
        // requestQueue is created in contestDateVolly, so the null check covers a destroy before
        // that ran; stop() halts the queue's dispatcher threads.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /*******************************calculating present date is between from date and to date*********************/
    public void dateLies(String fromdate, String Today, String Todate) {
        // Compares the three dd/MM/yyyy strings as dates with both ends inclusive: when today
        // equals the from-date or the to-date, compareTo returns 0 and the >=0 and <=0 tests still
        // pass. Every path that is not a match opens HomeScreen and clears contestDateBoolean.
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
            // Non-lenient parsing rejects out-of-range parts such as day 32 instead of rolling
            // them into the next month; the ParseException lands in the catch below.
            myFormat.setLenient(false);
            System.out.println("Date Start=" + fromdate);
            System.out.println("Date today=" + Today);
            System.out.println("Date end=" + Todate);
            Date fromDateParsed = myFormat.parse(fromdate);
            Date todayParsed = myFormat.parse(Today);
            Date toDateParsed = myFormat.parse(Todate);
            if(todayParsed.compareTo(fromDateParsed)>=0) {
                if(todayParsed.compareTo(toDateParsed)<=0){
                    System.out.println("d2 is in between d1 and d2");
                    // Reaching here with link, dailogImage or msg still null throws a
                    // NullPointerException, which the catch below handles by opening HomeScreen,
                    // so contestDateBoolean stays false. The flag is set only when at least one of
                    // the three is non-empty.
                    if (!link.isEmpty() || !dailogImage.isEmpty() || !msg.isEmpty()) {
                        contestDateBoolean=true;
                    }else {
                        Intent intent= new Intent(NoticeBoard.this,HomeScreen.class);
                        startActivity(intent);
                        contestDateBoolean=false;
                    }
                }else {
                    Intent intent= new Intent(NoticeBoard.this,HomeScreen.class);
                    startActivity(intent);
                    contestDateBoolean=false;
                    System.out.println("d2 is NOT in between d1 and d2");
                }
            }else {
                Intent intent= new Intent(NoticeBoard.this,HomeScreen.class);
                startActivity(intent);
                contestDateBoolean=false;
                System.out.println("d2 is NOT in between d1 and d2");
            }

        } catch (Exception e) {
            // Parse failures and the NullPointerException from null notice fields both end here.
            e.printStackTrace();
            Intent intent= new Intent(NoticeBoard.this,HomeScreen.class);
            startActivity(intent);
            contestDateBoolean=false;
        }
    }

    /*******************************************************************Contest  Date***************************************************************/
    public void contestDateVolly() {
        // A new queue is built on each call and kept in the field so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        // Clearing the cache here and turning caching off below make every call go to the network,
        // so a changed notice is seen on the next launch.
        requestQueue.getCache().clear();
        StringRequest stringRequest;

        contestDateUrl = hostFile.contestDate(clientIdDb);
        System.out.println("Url  = " + contestDateUrl);
        // The listener runs on the main thread; parsing is handed to ContestDateAsync, which reads
        // the stored response string.
        stringRequest = new StringRequest(Request.Method.GET, contestDateUrl, response -> {
            contestDateResponseFromVolly = response;
            System.out.println("XXX response mis in home = " + contestDateResponseFromVolly);
            new ContestDateAsync().execute();
        }, error -> {
            // In Volley NoConnectionError is a subclass of NetworkError, so it has to be tested
            // before the NetworkError branch to get its own dialog tag; an error of none of these
            // six types shows nothing.
            if (error instanceof ServerError) {
                error.printStackTrace();

                interNetDialogBox.internetDialogBox(NoticeBoard.this, "server_error");

            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();

                interNetDialogBox.internetDialogBox(NoticeBoard.this, "");

            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();

                interNetDialogBox.internetDialogBox(NoticeBoard.this, "authentication");

            } else if (error instanceof TimeoutError) {
                error.printStackTrace();

                interNetDialogBox.internetDialogBox(NoticeBoard.this, "time_out");

            } else if (error instanceof NetworkError) {
                error.printStackTrace();

                interNetDialogBox.internetDialogBox(NoticeBoard.this, "network_error");

            } else if (error instanceof ParseError) {
                error.printStackTrace();

                interNetDialogBox.internetDialogBox(NoticeBoard.this, "parse");
            }
        });
        stringRequest.setShouldCache(false);
        // Each attempt waits up to 30000 ms; the retry count and backoff multiplier keep Volley's
        // defaults.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Runs after a successful response; doInBackground only parses, and all view changes happen in
     * onPostExecute on the main thread.
     */
    public class ContestDateAsync extends AsyncTask<Void, Void, Void> {
        String status,fromDate,todate,dateon,targetClientId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A malformed body or a missing key throws JSONException, caught below; fields
                // read before the failing key keep their values, and status stays null only when
                // the failure comes before STATUS is read.
                JSONObject jsonObject = new JSONObject(contestDateResponseFromVolly);
                status = jsonObject.getString("STATUS");
                if (status.equalsIgnoreCase("Y")) {
                    fromDate = jsonObject.getString("FROMDATE").trim();
                    todate = jsonObject.getString("TODATE").trim();
                    dateon = jsonObject.getString("DATEON").trim();
                    targetClientId = jsonObject.getString("CLIENTID").trim();
                    link = jsonObject.getString("LINK").trim();
                    dailogImage = jsonObject.getString("IMAGE").trim();
                    msg = jsonObject.getString("MSG").trim();
                    System.out.println("Today Date AAAA ="+fromDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Putting the constant first also handles a null status, which, like any value other
            // than Y, sends the user to HomeScreen.
            if ("Y".equalsIgnoreCase(status)) {
                // Today is formatted in the same dd/MM/yyyy pattern that dateLies parses, so the
                // three strings compare as dates.
                String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                dateLies(fromDate,today,todate);
                if (contestDateBoolean) {

                   /***********************Downloading Image*************************/
                    if (!dailogImage.equalsIgnoreCase("") && !dailogImage.isEmpty()) {
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(false)
                                .cacheOnDisk(false).build();
                        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(NoticeBoard.this)
                                .defaultDisplayImageOptions(options)
                                .build();
                        ImageLoader.getInstance().init(config);
                        ImageLoader.getInstance().displayImage(dailogImage, dialogImageview);

                    }else {
                        dialogImageview.setVisibility(View.GONE);
                    }
                    /************image download end****************/

                    if(!msg.isEmpty()){
                        dailogMSG.setVisibility(View.VISIBLE);
                        // This makes the image view visible again even when it was hidden above
                        // for an empty image.
                        dialogImageview.setVisibility(View.VISIBLE);
                        participateButton.setVisibility(View.VISIBLE);
                        laterButton.setVisibility(View.VISIBLE);
                        dailogMSG.setText(msg);
                    }else {
                        dailogMSG.setVisibility(View.GONE);
                        dialogImageview.setVisibility(View.GONE);
                        participateButton.setVisibility(View.GONE);
                        laterButton.setVisibility(View.GONE);

                    }
                    // With a link the page opens in a Custom Tab and this screen stays beneath it;
                    // without one the button behaves like Later.
                    participateButton.setOnClickListener(view -> {
                        if (!link.isEmpty()) {
                            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                            customTabsIntent.launchUrl(NoticeBoard.this, Uri.parse(link));
                        }else {
                        Intent intent= new Intent(NoticeBoard.this,HomeScreen.class);
                        startActivity(intent);
                        finish();
                    }
                    });
                    laterButton.setOnClickListener(view -> {
                        Intent intent= new Intent(NoticeBoard.this,HomeScreen.class);
                        startActivity(intent);
                        finish();

                    });
                }
            } else {
                // Any status other than Y goes straight to HomeScreen without showing the notice.
                Intent intent= new Intent(NoticeBoard.this,HomeScreen.class);
                startActivity(intent);
            }
        }
    }
}
