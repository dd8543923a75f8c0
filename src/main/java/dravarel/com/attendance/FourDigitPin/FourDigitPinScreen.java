/*
 * Gates entry to the app behind a four-digit PIN kept in the local fourdigitPin table, and signs
 * the user back in with the credentials already held in the UserLogin row. With no PIN row, the
 * okay button saves the typed digits and reopens this screen. With a PIN row, a match posts the
 * stored user id and password to the login URL, and LoginAsyncTask parses the reply, rewrites the
 * login row and starts the self-declaration check. That check may start the contest-date request,
 * and its ContestDateAsync opens NoticeBoard or HomeScreen. Network results travel between
 * callbacks and tasks through activity fields.
 */
package dravarel.com.attendance.FourDigitPin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.FourDigitPinData;
import dravarel.com.attendance.DatabasePackage.FourDigitPinDataMapper;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Home.HomeScreen;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.Login.LoginScreen;
import dravarel.com.attendance.NoticeBoard;
import dravarel.com.attendance.R;
import dravarel.com.attendance.SelfDeclaration.SelfDeclarationActvity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps widgets, dialog widgets and the values that pass between network callbacks and background
 * tasks as fields, so each step reads what the previous step stored on this instance.
 */
public class FourDigitPinScreen extends AppCompatActivity {

    ImageView logoImageView;
    /**
     * One box per PIN digit. Each watcher below moves focus forward after one character and back
     * to the previous box when its own box is emptied.
     */
    EditText firstNumberEdittext,secondNumberEdittext,threeNumberEdittext,fourNumberEdittext;
    /**
     * Filled by the text watchers as digits arrive; the okay button's click handler reads the four
     * boxes directly instead of these strings.
     */
    String firstnumberString,secondnumberString,thirdnumberString,fourthnumberString,passwordMainString;
    Button okayButton;
    TextView forgotPinTextview,reLoginTextview;
    InterNetDialogBox interNetDialogBox=new InterNetDialogBox();
    /**
     * Character count that a single keystroke inserts; onTextChanged compares its count argument
     * with this to tell a typed digit (1) from removed text (0).
     */
    int size=1;

    //forgot pin dailog box
    EditText forgotPinUseridEdittext,forgotPinPasswordEdittext;
    LinearLayout forgotPinCancelLayout,forgotPinResetLayout;
    /**
     * Forgot-PIN dialog that asks again for the stored user id and password;
     * resetPinSecurityDialog builds a new one on every forgot-PIN click.
     */
    Dialog resetSecurityCheckDialog;

    //for volly and internet connection
    String url;
    /**
     * Set from the APPID key in LoginAsyncTask, then written both to the login row and to the
     * DealerInfo preferences.
     */
    private String app_id;
    /**
     * The Db values come from row 1 of the login table in onCreate; clientIdDb also picks the logo
     * and, with empIdDb, is sent by the self-declaration and contest-date requests. link,
     * dailogImage and msg are filled by ContestDateAsync.
     */
    String empIdDb,passwordDb,usertypeDb,clientIdDb,empNameDb,contestDateUrl,contestDateResponseFromVolly,link,dailogImage,msg;
    /**
     * Credentials handed to loginVolly; LoginAsyncTask writes these same values back into the
     * rewritten login row.
     */
    String password_string,username_string;
    /**
     * Raw login response body, set on the main thread just before LoginAsyncTask starts, and read
     * by its doInBackground.
     */
    String responseFromVolly;
    /**
     * Spinner shown by loginVolly and dismissed either by its error callback or by
     * LoginAsyncTask.onPostExecute.
     */
    ProgressDialog progressDialog;
    Database db = new Database();
    //for dialog box
    Dialog newPasswordDialogBox;
    EditText newPasswordEdittext;
    Button setNewPasswordButton;

    UserTable table = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Shared by PIN creation, PIN checking and PIN reset; in this class the row id written is "1"
     * and getInfo is called with "1".
     */
    FourDigitPinData fourDigitPinData = new FourDigitPinData();
    FourDigitPinDataMapper fourDigitPinDataMapper = new FourDigitPinDataMapper();
    HostFile hostFile=new HostFile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_digit_pin_screen);

        //get id from xml
        logoImageView=(ImageView)findViewById(R.id.four_pin_logo_imageview);
        firstNumberEdittext=(EditText)findViewById(R.id.four_digit_pin_first_edittext);
        secondNumberEdittext=(EditText)findViewById(R.id.four_digit_pin_second_edittext);
        threeNumberEdittext=(EditText)findViewById(R.id.four_digit_pin_three_edittext);
        fourNumberEdittext=(EditText)findViewById(R.id.four_digit_pin_four_edittext);
        okayButton=(Button)findViewById(R.id.four_digit_pin_okay_button);
        forgotPinTextview=(TextView)findViewById(R.id.four_digit_pin_forgot_pin_textview);
        reLoginTextview=(TextView)findViewById(R.id.four_digit_pin_relogin_textview);



        //internet check dailog box
        interNetDialogBox.internetDialogBox(FourDigitPinScreen.this,"");

        forgotPinTextview.setOnClickListener(v -> {

            resetPinSecurityDialog();
            //internet check dailog box
            interNetDialogBox.internetDialogBox(FourDigitPinScreen.this,"");
            });
        //disable okay button
        okayButton.setEnabled(false);
        okayButton.setBackground(getResources().getDrawable(R.drawable.rectangle_grey));

        forgotPinTextview.setVisibility(View.VISIBLE);
        // First-run mode: with no saved PIN, the button reads Generate Pin and is enabled while
        // the boxes are still blank, and forgot-PIN is hidden because there is nothing to reset.
        if (!(db.data_exists("fourdigitPin"))) {
            okayButton.setText("Generate Pin");
            okayButton.setEnabled(true);
            okayButton.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_round));

            forgotPinTextview.setVisibility(View.GONE);
        }
        // Loads row 1 of the login table; the values read here are later used for re-login, for
        // the logo choice and for both follow-up requests.
        if (db.data_exists("UserLogin")) {

            //get userDetail from Table
            loginData = loginDataMapper.getInfo("1");

           empIdDb =loginData.user_id;
            passwordDb =loginData.user_password;
            usertypeDb =loginData.user_type;
            empNameDb=loginData.name;
            clientIdDb =loginData.client_id;

            System.out.println("XXXX emp id = "+empIdDb);
            System.out.println("XXXX usertype = "+usertypeDb);

        }
        // Re-login wipes every local table this screen reads, the PIN included, before LoginScreen
        // opens.
        reLoginTextview.setOnClickListener(v -> {
            db.deleteAllRow("UserLogin");
            db.deleteAllRow("checkin_checkout");
            db.deleteAllRow("checkoutTable");
            db.deleteAllRow("weeklyLeaveTable");
            db.deleteAllRow("fourdigitPin");
            db.deleteAllRow("officeLocation");
            startActivity(new Intent(FourDigitPinScreen.this, LoginScreen.class));
        });
        // Picks the logo from the client id string. Ids 0 and 5, and any id not listed, get the
        // default logo resized to 300 by 240 pixels with FIT_XY; the listed ids only swap the
        // drawable and keep the layout size.
        if(clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5") ){

            logoImageView.setImageResource(R.drawable.multiplier_splash_logo);
            logoImageView.getLayoutParams().height=240;
            logoImageView.getLayoutParams().width=300;
            logoImageView.setPadding(0,0,0,0);
            logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        }

        else if(clientIdDb.equalsIgnoreCase("146")){
            logoImageView.setImageResource(R.drawable.bose_logo);
        }

        else if(clientIdDb.equalsIgnoreCase("157")){
            logoImageView.setImageResource(R.drawable.kodak_logo);
        }

        else if(clientIdDb.equalsIgnoreCase("144")){
            logoImageView.setImageResource(R.drawable.p_n_g_logo);
        }

        else if(clientIdDb.equalsIgnoreCase("152")){
            logoImageView.setImageResource(R.drawable.prestige_logo);
        }
        else if(clientIdDb.equalsIgnoreCase("154")){
            logoImageView.setImageResource(R.drawable.park_avenue_logo);
        }

        else if(clientIdDb.equalsIgnoreCase("156")){
            logoImageView.setImageResource(R.drawable.blue_dart_logo);
        }

        else if(clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204") ){
            logoImageView.setImageResource(R.drawable.amazon_oneplus);
        }

        else if(clientIdDb.equalsIgnoreCase("94")){

            logoImageView.setImageResource(R.drawable.sympony_logo);
        }

        else if(clientIdDb.equalsIgnoreCase("189")){

            logoImageView.setImageResource(R.drawable.vresq_logo);
        }

        else if(clientIdDb.equalsIgnoreCase("194")){

            logoImageView.setImageResource(R.drawable.daikin_logo);
        }

        else if(clientIdDb.equalsIgnoreCase("199")){

            logoImageView.setImageResource(R.drawable.zestmoney_logo);
        }

        else if(clientIdDb.equalsIgnoreCase("200")){

            logoImageView.setImageResource(R.drawable.alcis_logo_b);
        }
        else {
            logoImageView.setImageResource(R.drawable.multiplier_splash_logo);
            logoImageView.getLayoutParams().height=240;
            logoImageView.getLayoutParams().width=300;
            logoImageView.setPadding(0,0,0,0);
            logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        //password transformation
        firstNumberEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
        secondNumberEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
        threeNumberEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
        fourNumberEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
        firstNumberEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single inserted character (count 1) starts passwordMainString over with this
                // box's digit.
                if (count == size) {
                    firstnumberString = firstNumberEdittext.getText().toString().trim();
                    passwordMainString = firstnumberString;

                }
                else if (count == 0) {
                    firstnumberString = "";
                    passwordMainString = "";
                    okayButton.setEnabled(false);
                    okayButton.setBackground(getResources().getDrawable(R.drawable.rectangle_grey));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // After one digit, focus jumps to the second box; this first box has no backward
                // move, since no box comes before it.
                if (firstNumberEdittext.getText().toString().length() == 1) {
                    secondNumberEdittext.requestFocus();

                }

            }

        });

        secondNumberEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == size) {
                    secondnumberString = secondNumberEdittext.getText().toString();
                    // Appends to what the first box left; for example, typing 4 and then 7 gives
                    // "47".
                    passwordMainString =passwordMainString+secondnumberString;


                }

                else if (count == 0) {
                    secondnumberString = "";
                    passwordMainString = passwordMainString ;
                    okayButton.setEnabled(false);
                    okayButton.setBackground(getResources().getDrawable(R.drawable.rectangle_grey));


                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 moves on to the third box; length 0 after a delete sends focus back to
                // the first box, so repeated backspaces walk left through the boxes.
                if (secondNumberEdittext.getText().toString().length() == 1) {

                    threeNumberEdittext.requestFocus();

                }

                else if (secondNumberEdittext.getText().toString().length() == 0) {


                    firstNumberEdittext.requestFocus();

                }
            }

        });
        threeNumberEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == size) {
                    thirdnumberString = threeNumberEdittext.getText().toString().trim();
                    passwordMainString=passwordMainString+thirdnumberString;


                }

                else if (count == 0) {
                    okayButton.setEnabled(false);
                    okayButton.setBackground(getResources().getDrawable(R.drawable.rectangle_grey));

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (threeNumberEdittext.getText().toString().length() == 1) {

                    fourNumberEdittext.requestFocus();

                }

                else if (threeNumberEdittext.getText().toString().length() == 0) {


                    secondNumberEdittext.requestFocus();

                }
            }

        });

        fourNumberEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In check mode this is the only place the button is enabled, so a click needs a
                // digit to have been typed into the fourth box.
                if (count == size) {
                    fourthnumberString = fourNumberEdittext.getText().toString().trim();

                    passwordMainString = passwordMainString+fourthnumberString;
                    //enable okay button
                    okayButton.setEnabled(true);
                    okayButton.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_round));

                }

                else if (count == 0) {
                    //disable okay button
                    okayButton.setEnabled(false);
                    okayButton.setBackground(getResources().getDrawable(R.drawable.rectangle_grey));

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In the last box a digit causes no focus move; emptying it steps back to the
                // third box.
                if (fourNumberEdittext.getText().toString().length() == 1) {


                }
                else if (fourNumberEdittext.getText().toString().length() == 0) {
                    threeNumberEdittext.requestFocus();

                }
            }

        });


        okayButton.setOnClickListener(v -> {

            String firstPin= firstNumberEdittext.getText().toString().trim();
            String secondPin= secondNumberEdittext.getText().toString().trim();
            String thirdPin= threeNumberEdittext.getText().toString().trim();
            String fourthPin= fourNumberEdittext.getText().toString().trim();


            // Each box is checked in order, and the first empty one produces the toast. This
            // matters in first-run mode, where the button is enabled while the boxes are blank.
            if(firstPin.isEmpty()){

                //fill message in toast message
                Toast.makeText(FourDigitPinScreen.this,
                        "Please fill pin", Toast.LENGTH_SHORT).show();
            }

            else  if(secondPin.isEmpty()){
                //fill message in toast message
                Toast.makeText(FourDigitPinScreen.this,
                        "Please fill pin", Toast.LENGTH_SHORT).show();
            }

            else  if(thirdPin.isEmpty()){
                //fill message in toast message
                Toast.makeText(FourDigitPinScreen.this,
                        "Please fill pin", Toast.LENGTH_SHORT).show();
            }

            else  if(fourthPin.isEmpty()){
                //fill message in toast message
                Toast.makeText(FourDigitPinScreen.this,
                        "Please fill pin", Toast.LENGTH_SHORT).show();
            }


            else {

                // Built from the boxes' current text, so boxes holding 1, 2, 3 and 4 give "1234";
                // passwordMainString is not read.
                String enterFourDigitPin = firstPin+secondPin+thirdPin+fourthPin;

                //compare with the saved pin if one exists, otherwise save the entered pin
                if (db.data_exists("fourdigitPin")) {
                    //get Four_Digit_Pin from Table
                    fourDigitPinData = fourDigitPinDataMapper.getInfo("1");

                    //get 4 digit pin from table
                    String fetchTablePin = fourDigitPinData.pin;
                    // Exact string match against the saved PIN. On success, the credentials loaded
                    // from the login row in onCreate are posted to the server again.
                    if (fetchTablePin.equals(enterFourDigitPin)) {

                        //callVolly login function
                        username_string = empIdDb;
                        password_string = passwordDb;
                        loginVolly(username_string, password_string);
                    } else {

                        //fill message in toast message
                        Toast.makeText(FourDigitPinScreen.this,
                                "Incorrect Pin", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    //save four digit pin in Table
                    fourDigitPinData.id = "1";
                    //4 digit pin
                    fourDigitPinData.pin = enterFourDigitPin;

                    fourDigitPinDataMapper.add_info(fourDigitPinData);

                    //open this Activity again to enter the saved pin
                    Intent intent = new Intent(FourDigitPinScreen.this, FourDigitPinScreen.class);
                    // The new instance runs onCreate again, finds the PIN row, and opens in check
                    // mode with the forgot-PIN link visible.
                    startActivity(intent);
                }
            }

        });
    }
   /**
    * Builds and shows the forgot-PIN dialog, centred and full device width. Reset compares the
    * typed user id and password with row 1 of the login table. A match opens newPasswordDialog and
    * closes this dialog; a mismatch shows the authentication dialog and leaves this one open. When
    * the login table has no data, Reset shows nothing.
    */
   public void resetPinSecurityDialog(){

       resetSecurityCheckDialog = new Dialog(FourDigitPinScreen.this);
       resetSecurityCheckDialog.setContentView(R.layout.forgot_four_pin_dialog);

       //get the dialog window attributes
       Window window = resetSecurityCheckDialog.getWindow();
       WindowManager.LayoutParams WLP = window.getAttributes();
       //place the dialog on the center
       WLP.gravity = Gravity.CENTER;

       //no blur behind the dailog box
       WLP.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
       window.setAttributes(WLP);

       //match parent for getting full width of device
       resetSecurityCheckDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

       //get dailog box id from xml
       forgotPinUseridEdittext = (EditText) resetSecurityCheckDialog.findViewById(R.id.forgot_pin_user_id_edittext);
       forgotPinPasswordEdittext = (EditText) resetSecurityCheckDialog.findViewById(R.id.forgot_pin_password_edittext);
       forgotPinCancelLayout = (LinearLayout) resetSecurityCheckDialog.findViewById(R.id.forgot_pin_cancel_layout);
       forgotPinResetLayout = (LinearLayout) resetSecurityCheckDialog.findViewById(R.id.forgot_pin_reset_layout);
       forgotPinCancelLayout.setOnClickListener(v -> {

           //dailog box cancel or dismiss
           resetSecurityCheckDialog.dismiss();
       });
       forgotPinResetLayout.setOnClickListener(v -> {
           String userIdDailogString=forgotPinUseridEdittext.getText().toString().trim();
           String passwordIdDailogString=forgotPinPasswordEdittext.getText().toString().trim();
           // Blank fields are rejected first, so the login table is read only once both fields
           // hold text.
           if(userIdDailogString.isEmpty()){
               Toast.makeText(FourDigitPinScreen.this,"Please enter userid",Toast.LENGTH_SHORT).show();

           }
           else if(passwordIdDailogString.isEmpty()){
               Toast.makeText(FourDigitPinScreen.this,"Please enter password",Toast.LENGTH_SHORT).show();
           }
           else {

               if (db.data_exists("UserLogin")) {

                   loginData = loginDataMapper.getInfo("1");

                   //get userId from Table
                   String user_id = loginData.user_id;

                   //get password from Table
                   String user_password = loginData.user_password;
                   // Both trimmed inputs must equal the stored values exactly, with case counting.
                   if(user_id.equals(userIdDailogString) && user_password.equals(passwordIdDailogString)){

                       Toast.makeText(FourDigitPinScreen.this,"Corrrect Userid and password",Toast.LENGTH_SHORT).show();
                       //function for enter new password
                       newPasswordDialog();
                       resetSecurityCheckDialog.dismiss();

                   }

                   else {

                       interNetDialogBox.internetDialogBox(FourDigitPinScreen.this,"authentication");

                   }
               }
           }


       });

       resetSecurityCheckDialog.show();

   }
  /**
   * Asks for a replacement PIN. Any non-empty trimmed text is accepted and becomes the only row of
   * the fourdigitPin table under id 1, which the okay button's check then reads.
   */
  public void newPasswordDialog(){

      newPasswordDialogBox= new Dialog(FourDigitPinScreen.this);
      newPasswordDialogBox.setContentView(R.layout.forgot_pin_new_password_dialog);

      //get the dialog window attributes
      Window window1= newPasswordDialogBox.getWindow();
      WindowManager.LayoutParams WLP1=window1.getAttributes();
      //place the dailog box on center
      WLP1.gravity= Gravity.CENTER;

      //no blur behind the dailog box
      WLP1.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
      window1.setAttributes(WLP1);

      //match parent for get the full width of device
      newPasswordDialogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

      //get the id from xml
      newPasswordEdittext=(EditText)newPasswordDialogBox.findViewById(R.id.forgot_pin_new_password_edittext);
      setNewPasswordButton=(Button)newPasswordDialogBox.findViewById(R.id.forgot_pin_set_button);
      setNewPasswordButton.setOnClickListener(v -> {

          String newPasswordString=newPasswordEdittext.getText().toString().trim();
          if(newPasswordString.isEmpty()){

              //fill the message in toase message box
              Toast.makeText(FourDigitPinScreen.this,"Please enter new pin",Toast.LENGTH_SHORT).show();

          }

          else {

              //save new password in Table
              db.deleteAllRow("fourdigitPin");
              fourDigitPinData.id = "1";

              fourDigitPinData.pin = newPasswordString;

              fourDigitPinDataMapper.add_info(fourDigitPinData);

              //fill the message in toast message box
              Toast.makeText(FourDigitPinScreen.this,"Pin Successfully Reset",Toast.LENGTH_SHORT).show();

              //dismiss the dailog box
              newPasswordDialogBox.dismiss();

          }

      });

      newPasswordDialogBox.show();

  }
    /**
     * Posts the given credentials as the form fields LOGINID and PASSWORD to the login URL. A
     * response body is saved to responseFromVolly and passed to LoginAsyncTask, which also closes
     * the spinner. A Volley error closes the spinner and maps the error class to a dialog key.
     */
    public void loginVolly(String username_stringDb, String password_stringDb) {
        progressDialog = ProgressDialog.show(FourDigitPinScreen.this, "", "Please Wait...");

        //create the request queue
        RequestQueue requestQueue = VolleySingleton.getInstance(getBaseContext()).getRequestQueue();

        //clear the request queue cache
        requestQueue.getCache().clear();
        //step 1 = get url
        url =hostFile.loginUrl();

        System.out.println("Url " + url);

        //Create Request body and fill in params like header, url
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    responseFromVolly = response;
                    System.out.println("XXX response Login= " + responseFromVolly);
                    // Parsing runs off the main thread; the task reads responseFromVolly, so that
                    // field must be set before execute is called.
                    new LoginAsyncTask().execute();
                },error -> {
            //if any error it will be parse in VollyError in error
            progressDialog.dismiss();
            // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be tested
            // before the NetworkError branch or that branch would catch it. An error of any class
            // not listed here only closes the spinner.
            if (error instanceof ServerError) {
                //server error
                error.printStackTrace();
                //internet check dailog box
                interNetDialogBox.internetDialogBox(FourDigitPinScreen.this,"server_error");


            } else if (error instanceof NoConnectionError) {

                //No connecction
                error.printStackTrace();

                //internet check dailog box
                interNetDialogBox.internetDialogBox(FourDigitPinScreen.this,"");

            } else if (error instanceof AuthFailureError) {

                //Auth Faillure
                error.printStackTrace();
                //internet check dailog box
                interNetDialogBox.internetDialogBox(FourDigitPinScreen.this,"authentication");



            } else if (error instanceof TimeoutError) {

                //Time out
                error.printStackTrace();
                //internet check dailog box
                interNetDialogBox.internetDialogBox(FourDigitPinScreen.this,"time_out");


            } else if (error instanceof NetworkError) {
                //Network error
                error.printStackTrace();
                //internet check dailog box
                interNetDialogBox.internetDialogBox(FourDigitPinScreen.this,"network_error");


            } else if (error instanceof ParseError) {
                //Parse error
                error.printStackTrace();
                //internet check dailog box
                interNetDialogBox.internetDialogBox(FourDigitPinScreen.this,"parse");

            }


        }){
            //login parameters sent with the request
            @Override
            public Map<String, String> getParams() {
                // Sent as form-encoded body fields of the POST.
                Map<String, String> params = new HashMap<>();
                params.put("LOGINID", username_stringDb);
                params.put("PASSWORD", password_stringDb);
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        // 30 000 ms timeout, one retry, backoff 1. Volley adds timeout times backoff after a
        // failed try, so the retry may wait up to 60 000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000,1,1f));
        requestQueue.add(stringRequest);

    }

    //background thread for getting the value from the volly
    public class LoginAsyncTask extends AsyncTask<Void, Void, Void> {
        String message,status,usertype,isTL,client,name,agency,clientID,dealerId,dealerName,dealerAddress;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                JSONObject jsonObject = new JSONObject(responseFromVolly);

                //MSG is a message which can be show
                message = jsonObject.getString("MSG");

                //server send us the status

                status = jsonObject.getString("STATUS");
                // Only a "Y" status reads the detail keys. getString throws on any missing key,
                // and the throw lands in the catch below.
                if (status.equals("Y")) {

                    //get USERTYPE from volly
                    usertype = jsonObject.getString("USERTYPE");

                    //get istl from volly
                    isTL = jsonObject.getString("ISTL");

                    //get cient name from volly
                    client = jsonObject.getString("CLIENT");

                    //get employee name from volly
                    name = jsonObject.getString("EMPNAME");

                    //get client_id from volly
                    clientID = jsonObject.getString("CLIENTID");

                    //get dealer id from volly
                    dealerId=jsonObject.getString("DEALERID");

                    //get Dealer name from volly
                    dealerName=jsonObject.getString("DEALERNAME");

                    //get dealer address
                    dealerAddress=jsonObject.getString("DEALERADDRESS");

                    //get server response app_id
                    app_id=jsonObject.getString("APPID");

                    //get server response agency
                    agency=jsonObject.getString("agency");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reset to null so that a reply whose STATUS was "Y" but which lacked a later key
                // is not treated as a success.
                status = null;

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void input) {
            super.onPostExecute(input);
            // Runs on the main thread, so it can dismiss the spinner and touch views and the
            // database mappers.
            if (status == null) {
                //progress dial box dismiss
                progressDialog.dismiss();
                interNetDialogBox.internetDialogBox(FourDigitPinScreen.this,"parse");
            }
            else if ("Y".equals(status)) {
                //progress dial box dismiss
                progressDialog.dismiss();

                //delete the old user login row before saving the new one
                db.deleteAllRow("UserLogin");

                //save the userid, password, name ,type and client_name in data base after the execution
                loginData.id = "1";

                //save userid
                loginData.user_id = username_string;

                //save user full name
                loginData.name = name;

                //save password
                loginData.user_password = password_string;

                //get  server post usertype
                loginData.user_type = usertype;

                //get  server post istl
                loginData.isTl =isTL;

                //get server post client
                loginData.client =client;

                //get server post client_id
                loginData.client_id =clientID;

                //get server post dealer id
                loginData.dealer_id =dealerId;

                //Get Post server app id
                loginData.app_id =app_id;

                //Get post agency name
                loginData.agency=agency;

                //save all data in Table
                loginDataMapper.add_info(loginData);

                //Recall for Self Declaration
                selfDeclarationSatus();

                //save dealer info in shared preferences
                SharedPreferences dealerInfoPrefs= getSharedPreferences("DealerInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor dealerInfoEditor = dealerInfoPrefs.edit();
                dealerInfoEditor.putString("dealerName",dealerName);
                dealerInfoEditor.putString("dealerAddress",dealerAddress);
                dealerInfoEditor.putString("app_id",app_id);
                dealerInfoEditor.apply();
            }
            else {
                //progress dial box dismiss
                progressDialog.dismiss();

                // Reached for any well-formed reply whose STATUS is not "Y".
                Toast.makeText(FourDigitPinScreen.this, "Incorrect userid or password", Toast.LENGTH_SHORT).show();

            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the activities below this one in the task, so back leaves the
        // task instead of returning to an earlier screen.
        finishAffinity();
    }
    
    /**
     * Asks the server whether the employee's self declaration is done, posting EMPID and CLIENTID.
     * flag Y with allow Y starts contestDateVolly and closes this screen. flag N opens the
     * declaration screen and closes this one. Any other pair, or a body that fails to parse,
     * leaves this screen open with the spinner gone.
     */
    public void selfDeclarationSatus() {
        try {
            HostFile hostFile=new HostFile();
            // A local spinner, separate from the login spinner field, so only this request's
            // callbacks close it.
            final ProgressDialog progressDialog = ProgressDialog.show(FourDigitPinScreen.this, "", "Please Wait...");
            String listCovid19Self=hostFile.listCovid19Self();
            System.out.println("resposaveParamUrl nse = "+listCovid19Self);

            VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,listCovid19Self ,
                    response -> {

                        // Body bytes are decoded with the platform default charset.
                        String resultResponse = new String(response.data);
                        System.out.println("response = " + resultResponse);
                        progressDialog.dismiss();



                        try {

                            JSONObject jsonObject =new JSONObject(resultResponse);
                            String flag =jsonObject.getString("flag");
                            String allow =jsonObject.getString("allow");

                            if (flag.equals("Y") && allow.equals("Y")){
                                // finish runs right after the request is queued, so the next
                                // screen is opened later by ContestDateAsync.
                                contestDateVolly();
                                finish();

                            }

                            if(flag.equals("N")) {
                                startActivity(new Intent(FourDigitPinScreen.this,SelfDeclarationActvity.class));

                                finish();
                            }
                            

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        
                    },
                    error -> {
                        progressDialog.dismiss();
                        // Same branch order as in loginVolly, with NoConnectionError tested before
                        // its parent NetworkError; these errors show toasts instead of the dialog
                        // helper.
                        if (error instanceof ServerError) {

                            //server error
                            error.printStackTrace();
                            Toast.makeText(FourDigitPinScreen.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

                        }
                        else if (error instanceof NoConnectionError) {

                            //no internet
                            error.printStackTrace();
                            Toast.makeText(FourDigitPinScreen.this,"No Connection",Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {

                            //Auth Falliur
                            error.printStackTrace();
                            Toast.makeText(FourDigitPinScreen.this,"Auth failure",Toast.LENGTH_SHORT).show();

                        } else if (error instanceof TimeoutError) {

                            //Time out error
                            error.printStackTrace();
                            Toast.makeText(FourDigitPinScreen.this,"Time out",Toast.LENGTH_SHORT).show();

                        }

                        else if (error instanceof NetworkError) {

                            //netork error
                            error.printStackTrace();
                            Toast.makeText(FourDigitPinScreen.this,"Network error",Toast.LENGTH_SHORT).show();
                        }
                        
                        else if (error instanceof ParseError) {
                            //ParseError
                            error.printStackTrace();
                            Toast.makeText(FourDigitPinScreen.this,"Parse error",Toast.LENGTH_SHORT).show();
                        }
                        
                    }){
            //getParams and send the request in getParams method
                @Override
                protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID",empIdDb);
                params.put("CLIENTID",clientIdDb);
                System.out.println("Params = " + params);
                return params;
            }

            };

            // 60 000 ms first attempt and one retry; with backoff 1 the retry may wait up to 120
            // 000 ms.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1f));
            multipartRequest.setShouldCache(false);
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);



        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        
    }

    /**
     * Fetches the contest-date record for clientIdDb with a GET. A body goes to
     * contestDateResponseFromVolly and then to ContestDateAsync, which picks the next screen. An
     * error only shows a toast, so no next screen opens in that case.
     */
    public void contestDateVolly() {
        //create the request queue
        RequestQueue requestQueue = VolleySingleton.getInstance(getBaseContext()).getRequestQueue();
        //clear the request queue cache
        requestQueue.getCache().clear();
        //step 1 = get url
        contestDateUrl = hostFile.contestDate(clientIdDb);

        System.out.println("Url  = " + contestDateUrl);
        //Create Request body and fill in params like header, url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, contestDateUrl,
                response -> {
                    contestDateResponseFromVolly = response;
                    System.out.println("XXX response mis in home = "+ contestDateResponseFromVolly);
                    // ContestDateAsync reads the field set on the line above, so that assignment
                    // must come first.
                    new ContestDateAsync().execute();

                }, error -> {

            if (error instanceof ServerError) {

                //server error
                error.printStackTrace();
                Toast.makeText(FourDigitPinScreen.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            }
            else if (error instanceof NoConnectionError) {

                //no internet
                error.printStackTrace();
                Toast.makeText(FourDigitPinScreen.this,"No Connection",Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {

                //Auth Falliur
                error.printStackTrace();
                Toast.makeText(FourDigitPinScreen.this,"Auth failure",Toast.LENGTH_SHORT).show();

            } else if (error instanceof TimeoutError) {

                //Time out error
                error.printStackTrace();
                Toast.makeText(FourDigitPinScreen.this,"Time out",Toast.LENGTH_SHORT).show();

            }

            else if (error instanceof NetworkError) {

                //netork error
                error.printStackTrace();
                Toast.makeText(FourDigitPinScreen.this,"Network error",Toast.LENGTH_SHORT).show();
            }

            else if (error instanceof ParseError) {
                //ParseError
                error.printStackTrace();
                Toast.makeText(FourDigitPinScreen.this,"Parse error",Toast.LENGTH_SHORT).show();
            }

        });

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
        requestQueue.add(stringRequest);

    }

    //background thread for getting the value from the volly
    public class ContestDateAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Task-local values; only status affects which screen opens next.
         */
        String status,fromDate,todate,dateon,targetClientId;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                JSONObject jsonObject = new JSONObject(contestDateResponseFromVolly);

                //server send us the status
                status = jsonObject.getString("STATUS");
                // Case-insensitive here, unlike the login status check, so "y" also counts.
                if (status.equalsIgnoreCase("Y")) {

                    //get From Date from volly
                    fromDate = jsonObject.getString("FROMDATE").trim();

                    //get todate from Volly
                    todate = jsonObject.getString("TODATE").trim();

                    //get date on from volly
                    dateon = jsonObject.getString("DATEON").trim();

                    //Get Client Id
                    targetClientId =jsonObject.getString("CLIENTID").trim();

                    //get link from server
                    link= jsonObject.getString("LINK").trim();

                    //Get Dailog Image
                    dailogImage=(jsonObject.getString("IMAGE").trim());

                    //GET MSG
                    msg=(jsonObject.getString("MSG").trim());

                }
            } catch (Exception e) {
                // status keeps whatever was read before the failure. If STATUS was "Y" and a later
                // key is missing, it stays "Y"; if the body or STATUS itself fails, it stays null.
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void input) {
            super.onPostExecute(input);
            // Putting the constant first lets a null status pick HomeScreen without an exception.
            // For example, STATUS "y" opens NoticeBoard, while "N" or an unparsable body opens
            // HomeScreen.
            if ("Y".equalsIgnoreCase(status)) {
                Intent intent=new Intent(FourDigitPinScreen.this, NoticeBoard.class);
                startActivity(intent);

            }
            else {
                Intent intent=new Intent(FourDigitPinScreen.this, HomeScreen.class);
                startActivity(intent);

            }

        }

    }
}
