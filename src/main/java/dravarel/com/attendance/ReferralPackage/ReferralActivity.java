/*
 * Collects a job referral through a form, posts it to a server and reports whether the server
 * accepted it. onCreate wires the views, the navigation drawer and five spinners that each start
 * on a placeholder. It also reads the employee and client ids from the local login record and
 * attaches a submit handler that checks the fields in a fixed order. A valid form goes to
 * referralVolly, which sends a form-encoded Volley POST behind a progress dialog. The success
 * callback stores the raw body in a field and starts ReferralAysnc, which parses STATUS in the
 * background, then dismisses the dialog, shows a toast and finishes the screen on success; error
 * callbacks dismiss the dialog and show a dialog chosen by error type.
 */
package dravarel.com.attendance.ReferralPackage;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReferralActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title, toolbar_rightTextview;
    /**
     * Shared dialog helper used at startup and by each handled error type; every call passes a key
     * string: an empty one at startup and for a lost connection, and a named key for each other
     * error.
     */
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    EditText nameEdittext, mobileEdittext, stateEdittext, locationEdittext;
    Button submitButton;
    Spinner spinner_industry_type, spinner_educational, yearexp, spinner_months, fieldOFExpSpinner;
    /**
     * Local-storage helpers used only in onCreate; loginData is replaced by the mapper's result
     * when a UserLogin record exists.
     */
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Filled from the login record in onCreate and left null when there is none; empIdDb and
     * clinetIdDb are sent as EMPID and CLIENTID, while empname and dealeridParam are read but not
     * sent.
     */
    String empIdDb, empname, clinetIdDb, dealeridParam;
    HostFile hostFile = new HostFile();
    /**
     * Fetched from HostFile on every submit rather than once in onCreate.
     */
    String referralUrl;
    /**
     * Created lazily on the first submit, reused by later submits and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * A new dialog is assigned on each submit; it is dismissed either by the error listener or by
     * ReferralAysnc.onPostExecute, depending on how the request ends.
     */
    ProgressDialog progressDialog;
    /**
     * Raw body of the latest successful response, handed from the Volley callback to ReferralAysnc
     * through this field because the task takes no arguments.
     */
    String referralResponseFromVolly;

    /**
     * Backing lists for the five spinners; each starts with the placeholder "Select" at position
     * 0, which the adapters disable and the submit handler rejects.
     */
    ArrayList<String> spinner_industry_typeList = new ArrayList<>();
    ArrayList<String> educationSpinnerList = new ArrayList<>();
    ArrayList<String> expyearSpinnerList = new ArrayList<>();
    ArrayList<String> spinner_monthsList = new ArrayList<>();
    ArrayList<String> fieldOFExpSpinnerList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        nameEdittext = findViewById(R.id.referral_name_edittext);
        mobileEdittext = findViewById(R.id.referral_phone_edittext);
        stateEdittext = findViewById(R.id.referral_state_edittext);
        locationEdittext = findViewById(R.id.referral_location_edittext);
        submitButton = findViewById(R.id.referral_submit_button);
        spinner_industry_type = findViewById(R.id.spinner_industry_type);
        spinner_educational = findViewById(R.id.spinner_educational);
        yearexp = findViewById(R.id.spinner_year);
        spinner_months = findViewById(R.id.spinner_months);
        fieldOFExpSpinner = findViewById(R.id.spinner_Field);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview = toolbar.findViewById(R.id.toolbar_right_text);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Puts the drawer fragment into the drawerFragment container; replace keeps a single
        // Drawer there even when onCreate runs again.
        fragmentManager.beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        toolbar_title.setText("Referral Program");

        DrawerLayout drawerLayout = findViewById(R.id.referral_drawer_id);
        // Links the drawer to the toolbar's navigation icon; the two string resources are the
        // accessibility descriptions for opening and closing.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState comes after the listener is registered so the icon starts out matching the
        // drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        //check internet connection
        interNetDialogBox.internetDialogBox(ReferralActivity.this, "");

        // Context.getColor(int) exists only from API 23; older devices use the Resources overload,
        // and both resolve the same white resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }

        // The ids load only when a UserLogin record exists; otherwise they stay null and are still
        // put into the request parameters on submit.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            empname = loginData.name;
            clinetIdDb = loginData.client_id;
            dealeridParam = loginData.dealer_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }

        // Position 0 holds the placeholder and the five real choices occupy positions 1 to 5, six
        // entries in all.
        spinner_industry_typeList.add("Select");
        spinner_industry_typeList.add("IT");
        spinner_industry_typeList.add("HRM");
        spinner_industry_typeList.add("Media");
        spinner_industry_typeList.add("Retail");
        spinner_industry_typeList.add("Other");

        // Anonymous adapter subclass that styles both the open list and the closed spinner and
        // disables the placeholder row; the same pattern repeats for the other four spinners, with
        // only the list and the spinner whose selection is compared changed.
        ArrayAdapter spinner_industry_type_adapter = new ArrayAdapter<String>(ReferralActivity.this, android.R.layout.simple_spinner_dropdown_item, spinner_industry_typeList) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // The base adapter inflates or recycles the row from the platform dropdown layout,
                // whose root is a text view, so the cast below holds.
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                // Text alignment needs API 17, so older devices keep the layout's default
                // alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //centralizes Items from the Dropdown-List
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                if (position == 0) {
                    // Set the hint text color gray
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                }
                // Runs last, so its colors are the ones the row shows: the row matching the
                // spinner's current selection is green with white text, and every other row is
                // white with black text. Before any choice the selection is 0, so the placeholder
                // row is the highlighted one.
                if (position == spinner_industry_type.getSelectedItemPosition()) {
                    mView.setBackgroundColor(getResources().getColor(R.color.green_save)); //sets background color of selected item
                    mTextView.setTextColor(Color.WHITE); //sets color of selected item
                } else {
                    mView.setBackgroundColor(Color.WHITE); //sets background color of all items EXCEPT selected item
                    mTextView.setTextColor(Color.BLACK); //sets color of all items EXCEPT selected item
                }
                return mView;
            }

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                // Styles the closed spinner that shows the current choice: 14 sp text, centred on
                // API 17 and up, in the muted black resource color.
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setTextSize(14);
                if (Build.VERSION.SDK_INT >= 17) {
                    mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //centralizes selected Item
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                // Returning false for position 0 keeps the placeholder from being picked in the
                // open list, but the spinner still starts on it, which is why submit checks for
                // "Select".
                if (position == 0) {
                    //the hint (first item) can't be selected
                    return false;
                } else {
                    return true;
                }
            }
        };
        spinner_industry_type.setAdapter(spinner_industry_type_adapter);

        // Six entries, placeholder first; the chosen label is sent verbatim as EDUQUALIFICATION.
        educationSpinnerList.add("Select");
        educationSpinnerList.add("10th");
        educationSpinnerList.add("12th");
        educationSpinnerList.add("Graduate");
        educationSpinnerList.add("Post Graduate");
        educationSpinnerList.add("Phd");

        // Same styling and placeholder rules as the industry adapter; the highlight compares
        // against spinner_educational's selection.
        ArrayAdapter educationSpinner_adapter = new ArrayAdapter<String>(ReferralActivity.this, android.R.layout.simple_spinner_dropdown_item, educationSpinnerList) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //centralizes Items from the Dropdown-List
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                if (position == 0) {
                    // Set the hint text color gray
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                }
                if (position == spinner_educational.getSelectedItemPosition()) {
                    mView.setBackgroundColor(getResources().getColor(R.color.green_save)); //sets background color of selected item
                    mTextView.setTextColor(Color.WHITE); //sets color of selected item
                } else {
                    mView.setBackgroundColor(Color.WHITE); //sets background color of all items EXCEPT selected item
                    mTextView.setTextColor(Color.BLACK); //sets color of all items EXCEPT selected item
                }
                return mView;
            }

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setTextSize(14);
                if (Build.VERSION.SDK_INT >= 17) {
                    mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //centralizes selected Item
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    //the hint (first item) can't be selected
                    return false;
                } else {
                    return true;
                }
            }
        };
        spinner_educational.setAdapter(educationSpinner_adapter);

        // The placeholder followed by year counts 0 through 50 makes 52 entries: position 1 is "0"
        // and position 51 is "50". The chosen text becomes the years part of EXPERIENCE.
        expyearSpinnerList.add("Select");
        expyearSpinnerList.add("0");
        expyearSpinnerList.add("1");
        expyearSpinnerList.add("2");
        expyearSpinnerList.add("3");
        expyearSpinnerList.add("4");
        expyearSpinnerList.add("5");
        expyearSpinnerList.add("6");
        expyearSpinnerList.add("7");
        expyearSpinnerList.add("8");
        expyearSpinnerList.add("9");
        expyearSpinnerList.add("10");
        expyearSpinnerList.add("11");
        expyearSpinnerList.add("12");
        expyearSpinnerList.add("13");
        expyearSpinnerList.add("14");
        expyearSpinnerList.add("15");
        expyearSpinnerList.add("16");
        expyearSpinnerList.add("17");
        expyearSpinnerList.add("18");
        expyearSpinnerList.add("19");
        expyearSpinnerList.add("20");
        expyearSpinnerList.add("21");
        expyearSpinnerList.add("22");
        expyearSpinnerList.add("23");
        expyearSpinnerList.add("24");
        expyearSpinnerList.add("25");
        expyearSpinnerList.add("26");
        expyearSpinnerList.add("27");
        expyearSpinnerList.add("28");
        expyearSpinnerList.add("29");
        expyearSpinnerList.add("30");
        expyearSpinnerList.add("31");
        expyearSpinnerList.add("32");
        expyearSpinnerList.add("33");
        expyearSpinnerList.add("34");
        expyearSpinnerList.add("35");
        expyearSpinnerList.add("36");
        expyearSpinnerList.add("37");
        expyearSpinnerList.add("38");
        expyearSpinnerList.add("39");
        expyearSpinnerList.add("40");
        expyearSpinnerList.add("41");
        expyearSpinnerList.add("42");
        expyearSpinnerList.add("43");
        expyearSpinnerList.add("44");
        expyearSpinnerList.add("45");
        expyearSpinnerList.add("46");
        expyearSpinnerList.add("47");
        expyearSpinnerList.add("48");
        expyearSpinnerList.add("49");
        expyearSpinnerList.add("50");

        // The highlight compares against yearexp's selection; otherwise this adapter matches the
        // ones above.
        ArrayAdapter expyearSpinner_adapter = new ArrayAdapter<String>(ReferralActivity.this, android.R.layout.simple_spinner_dropdown_item, expyearSpinnerList) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //centralizes Items from the Dropdown-List
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                if (position == 0) {
                    // Set the hint text color gray
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                }
                if (position == yearexp.getSelectedItemPosition()) {
                    mView.setBackgroundColor(getResources().getColor(R.color.green_save)); //sets background color of selected item
                    mTextView.setTextColor(Color.WHITE); //sets color of selected item
                } else {
                    mView.setBackgroundColor(Color.WHITE); //sets background color of all items EXCEPT selected item
                    mTextView.setTextColor(Color.BLACK); //sets color of all items EXCEPT selected item
                }
                return mView;
            }

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setTextSize(14);
                if (Build.VERSION.SDK_INT >= 17) {
                    mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //centralizes selected Item
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    //the hint (first item) can't be selected
                    return false;
                } else {
                    return true;
                }
            }
        };
        yearexp.setAdapter(expyearSpinner_adapter);

        // The placeholder followed by 0 through 12 makes 14 entries; "0" is a real choice and
        // passes validation, and only "Select" is rejected.
        spinner_monthsList.add("Select");
        spinner_monthsList.add("0");
        spinner_monthsList.add("1");
        spinner_monthsList.add("2");
        spinner_monthsList.add("3");
        spinner_monthsList.add("4");
        spinner_monthsList.add("5");
        spinner_monthsList.add("6");
        spinner_monthsList.add("7");
        spinner_monthsList.add("8");
        spinner_monthsList.add("9");
        spinner_monthsList.add("10");
        spinner_monthsList.add("11");
        spinner_monthsList.add("12");

        ArrayAdapter spinner_months_adapter = new ArrayAdapter<String>(ReferralActivity.this, android.R.layout.simple_spinner_dropdown_item, spinner_monthsList) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //centralizes Items from the Dropdown-List
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                if (position == 0) {
                    // Set the hint text color gray
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                }
                if (position == spinner_months.getSelectedItemPosition()) {
                    mView.setBackgroundColor(getResources().getColor(R.color.green_save)); //sets background color of selected item
                    mTextView.setTextColor(Color.WHITE); //sets color of selected item
                } else {
                    mView.setBackgroundColor(Color.WHITE); //sets background color of all items EXCEPT selected item
                    mTextView.setTextColor(Color.BLACK); //sets color of all items EXCEPT selected item
                }
                return mView;
            }

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setTextSize(14);
                if (Build.VERSION.SDK_INT >= 17) {
                    mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //centralizes selected Item
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    //the hint (first item) can't be selected
                    return false;
                } else {
                    return true;
                }
            }
        };
        spinner_months.setAdapter(spinner_months_adapter);

        // The placeholder plus 21 roles makes 22 entries; the chosen label is sent as
        // FIELDEXPERIENCE.
        fieldOFExpSpinnerList.add("Select");
        fieldOFExpSpinnerList.add("ASM/RSM");
        fieldOFExpSpinnerList.add("City Manager");
        fieldOFExpSpinnerList.add("Delivery Boy");
        fieldOFExpSpinnerList.add("Sales Executive");
        fieldOFExpSpinnerList.add("Program Manager");
        fieldOFExpSpinnerList.add("Project Coordinators");
        fieldOFExpSpinnerList.add("Retail Auditor");
        fieldOFExpSpinnerList.add("Team Leader");
        fieldOFExpSpinnerList.add("TSO/RSO/JSO");
        fieldOFExpSpinnerList.add("Visual Merchandiser");
        fieldOFExpSpinnerList.add("Administration");
        fieldOFExpSpinnerList.add("Business Development");
        fieldOFExpSpinnerList.add("Client Servicing");
        fieldOFExpSpinnerList.add("Creative and Design");
        fieldOFExpSpinnerList.add("Finance and Accounts");
        fieldOFExpSpinnerList.add("HR");
        fieldOFExpSpinnerList.add("Interns");
        fieldOFExpSpinnerList.add("IT");
        fieldOFExpSpinnerList.add("Marketing");
        fieldOFExpSpinnerList.add("MIS");
        fieldOFExpSpinnerList.add("Operations");

        // The highlight compares against fieldOFExpSpinner's selection.
        ArrayAdapter fieldOFExpSpinner_adapter = new ArrayAdapter<String>(ReferralActivity.this, android.R.layout.simple_spinner_dropdown_item, fieldOFExpSpinnerList) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //centralizes Items from the Dropdown-List
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                if (position == 0) {
                    // Set the hint text color gray
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                }
                if (position == fieldOFExpSpinner.getSelectedItemPosition()) {
                    mView.setBackgroundColor(getResources().getColor(R.color.green_save)); //sets background color of selected item
                    mTextView.setTextColor(Color.WHITE); //sets color of selected item
                } else {
                    mView.setBackgroundColor(Color.WHITE); //sets background color of all items EXCEPT selected item
                    mTextView.setTextColor(Color.BLACK); //sets color of all items EXCEPT selected item
                }
                return mView;
            }

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setTextSize(14);
                if (Build.VERSION.SDK_INT >= 17) {
                    mView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); //centralizes selected Item
                }
                mTextView.setTextColor(getResources().getColor(R.color.black_54_percont));
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    //the hint (first item) can't be selected
                    return false;
                } else {
                    return true;
                }
            }
        };
        fieldOFExpSpinner.setAdapter(fieldOFExpSpinner_adapter);


        //validate the form and submit the referral to the server
        submitButton.setOnClickListener(view -> {
            // Every input is trimmed first, so whitespace-only text counts as empty and
            // surrounding spaces never reach the server.
            String name = nameEdittext.getText().toString().trim();
            String contact = mobileEdittext.getText().toString().trim();
            String state = stateEdittext.getText().toString().trim();
            String location = locationEdittext.getText().toString().trim();
            // getSelectedItem returns the list string at the spinner's position, for example
            // "Select" until the user picks something.
            String industryType = spinner_industry_type.getSelectedItem().toString().trim();
            String education = spinner_educational.getSelectedItem().toString().trim();
            String yearsOfExp = yearexp.getSelectedItem().toString().trim();
            String monthsOfExp = spinner_months.getSelectedItem().toString().trim();
            String fieldOfExp = fieldOFExpSpinner.getSelectedItem().toString().trim();
            // Checks run in this order and stop at the first failure, so one tap reports at most
            // one problem; text fields get an inline error and spinners get a short toast.
            if (name.isEmpty()) {
                nameEdittext.setError("Please fill name");
            } else if (contact.isEmpty()) {
                mobileEdittext.setError("Please fill contact number");
            } else if (contact.length() != 10) {
                mobileEdittext.setError("Please fill correct contact number");
            } else if (state.isEmpty()) {
                stateEdittext.setError("Please fill state");
            } else if (location.isEmpty()) {
               locationEdittext.setError("Please fill location");
            } else if (industryType.isEmpty() || industryType.equals("Select")) {
                Toast.makeText(this, "Please fill industry type", Toast.LENGTH_SHORT).show();
            } else if (education.isEmpty() || education.equals("Select")) {
                Toast.makeText(this, "Please fill education qualification", Toast.LENGTH_SHORT).show();
            } else if (yearsOfExp.isEmpty() || yearsOfExp.equals("Select")) {
                Toast.makeText(this, "Please fill year", Toast.LENGTH_SHORT).show();
            } else if (monthsOfExp.isEmpty() || monthsOfExp.equals("Select")) {
                Toast.makeText(this, "Please fill month", Toast.LENGTH_SHORT).show();
            } else if (fieldOfExp.isEmpty() || fieldOfExp.equals("Select")) {
                Toast.makeText(this, "Please fill field", Toast.LENGTH_SHORT).show();
            } else {
                // Reached only when every check passes; the spinner labels are passed exactly as
                // displayed.
                referralVolly(name, contact, state,location, industryType, education, yearsOfExp, monthsOfExp, fieldOfExp);
            }
        });
    }


    /**
     * Sends one referral POST and returns at once; the outcome arrives later on the main thread
     * through the listeners below.
     */
    public void referralVolly(String name, String contact,String state ,String location,String industrytype, String education, String yearsOFExp,String monthOFexp, String fieldOfExp) {
        //shown until the response is handled
        progressDialog = ProgressDialog.show(ReferralActivity.this, "", "Please Wait...");

        // One RequestQueue is created on the first submit and shared by later submits.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ReferralActivity.this);
        }
        // Clearing the cache, together with setShouldCache(false) below, means no earlier stored
        // response can stand in for a fresh server reply.
        requestQueue.getCache().clear();

        //getting url
        referralUrl = hostFile.referral();
        System.out.println("Url " + referralUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, referralUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String successResponse) {
                // Volley delivers this on the main thread; the body is kept in a field for the
                // background task, which runs after this method returns.
                referralResponseFromVolly = successResponse;
                System.out.println("XXX response = " + successResponse);
                // A new task is created per response because an AsyncTask instance can execute
                // only once; the progress dialog stays up until the task finishes.
                new ReferralAysnc().execute();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first, whatever the error type, so it never stays over the error
                // dialog.
                progressDialog.dismiss();
                // Order matters because Volley's NoConnectionError is a subclass of NetworkError
                // and must be tested first; an error of none of these types shows nothing beyond
                // the dismissed progress dialog.
                if (error instanceof ServerError) {
                    error.printStackTrace();
                    //custumer alert
                    interNetDialogBox.internetDialogBox(ReferralActivity.this, "server_error");

                } else if (error instanceof NoConnectionError) {
                    error.printStackTrace();
                    //custumer alert
                    interNetDialogBox.internetDialogBox(ReferralActivity.this, "");
                } else if (error instanceof AuthFailureError) {
                    error.printStackTrace();
                    //custumer alert
                    interNetDialogBox.internetDialogBox(ReferralActivity.this, "authentication");
                } else if (error instanceof TimeoutError) {
                    error.printStackTrace();
                    //custumer alert
                    interNetDialogBox.internetDialogBox(ReferralActivity.this, "time_out");
                } else if (error instanceof NetworkError) {
                    error.printStackTrace();
                    //custumer alert
                    interNetDialogBox.internetDialogBox(ReferralActivity.this, "network_error");
                } else if (error instanceof ParseError) {
                    error.printStackTrace();
                    //custumer alert
                    interNetDialogBox.internetDialogBox(ReferralActivity.this, "parse");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap();
                param.put("EMPID", empIdDb);
                param.put("CLIENTID", clinetIdDb);
                param.put("NAME", name);
                param.put("PHONE", contact);
                param.put("STATE", state);
                param.put("LOCATION", location);
                param.put("EDUQUALIFICATION", education);
                param.put("INDUSTRYTYPE", industrytype);
                // Joins the two spinner labels: for example "3" and "6" become "3 years 6 months",
                // and "0" and "0" give "0 years 0 months".
                param.put("EXPERIENCE", yearsOFExp + " years " + monthOFexp + " months");
                param.put("FIELDEXPERIENCE", fieldOfExp);
                System.out.println("param = "+param);
                return param;
            }
        };

        stringRequest.setShouldCache(false);
        // 30000 ms timeout, one retry and backoff multiplier 1: Volley grows the timeout by its
        // own length times the multiplier, so the retry waits up to 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a first submit, hence the null check; stopping it halts its
        // dispatcher threads so any requests still queued are not processed after the screen
        // closes.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Parses the stored response off the main thread and applies the outcome on it; as an inner
     * class it reads referralResponseFromVolly and progressDialog from the activity.
     */
    public class ReferralAysnc extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null when the body is not a JSON object or has no STATUS, and onPostExecute treats
         * null as failure.
         */
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Any parse failure is caught and logged, so the task still reaches onPostExecute.
                JSONObject rootobject = new JSONObject(referralResponseFromVolly);
                status = rootobject.getString("STATUS");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed here rather than in onResponse, so the dialog also covers the background
            // parse.
            progressDialog.dismiss();
            // Calling equalsIgnoreCase on the literal tolerates a null status: "Y" or "y" counts
            // as success, and anything else, including "N" or null, counts as failure.
            if ("Y".equalsIgnoreCase(status)) {
                Toast.makeText(ReferralActivity.this, "Successfully Saved", Toast.LENGTH_SHORT).show();
                // The activity finishes only on success; on failure the form keeps its values so
                // the user can submit again.
                ReferralActivity.this.finish();
            } else {
                Toast.makeText(ReferralActivity.this, "Something went wrong.Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
