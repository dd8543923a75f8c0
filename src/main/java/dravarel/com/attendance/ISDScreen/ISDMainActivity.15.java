package dravarel.com.attendance.ISDScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import dravarel.com.attendance.Home.HomeScreen;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ISDMainActivity extends AppCompatActivity
        implements OnMapReadyCallback,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,LocationListener,
        ResultCallback{
    AutoCompleteTextView searchAutoComplete;
    String TYEMPIDparam;
    ProgressDialog progressDialog;

    /**
     * Parses the stored on-duty response off the UI thread. The progress dialog must already be
     * showing, because onPostExecute dismisses it unconditionally.
     */
    public class OnDutyAsync extends AsyncTask<Void, Void, Void> {
        String msg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                JSONObject object = new JSONObject(onDutyresponseFromVolly);
                // If the response is null, not valid JSON or lacks "MSG", the exception is
                // swallowed and msg stays null. The null case then falls through to the failure
                // toast.
                msg = object.getString("MSG");

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The constant goes first, so a null msg returns false instead of throwing. The
            // comparison ignores case, so "SUCCESS" also passes.
            if ("Success".equalsIgnoreCase(msg)) {

                // outOfOfficeDynamicDialog is dismissed without a null check, so it must have been
                // created before this task runs. dialogOutOfficeInfo is optional.
                outOfOfficeDynamicDialog.dismiss();
                if(dialogOutOfficeInfo != null){
                    dialogOutOfficeInfo.dismiss();
                }

                Toast.makeText(ISDMainActivity.this, "Your Onduty is successfully saved", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ISDMainActivity.this, HomeScreen.class);
                startActivity(intent);
            }else {
                Toast.makeText(ISDMainActivity.this, "Please fill all required information.", Toast.LENGTH_SHORT).show();

            }
        }
    }

    String addAttendanceresponseFromVolly;
    /**
     * Same flow as OnDutyAsync, but reads addAttendanceresponseFromVolly. That field must be set
     * before execute().
     */
    public class AddAttendanceAsync extends AsyncTask<Void, Void, Void> {
        String msg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                JSONObject object = new JSONObject(addAttendanceresponseFromVolly);
                msg = object.getString("MSG");

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if ("Success".equalsIgnoreCase(msg)) {

                Toast.makeText(ISDMainActivity.this, "Attendance saved successfully", Toast.LENGTH_SHORT).show();
                // The captured bitmap is dropped only after a successful save. On failure it is
                // kept for another attempt.
                upload = null;
                Intent intent = new Intent(ISDMainActivity.this, HomeScreen.class);
                startActivity(intent);

            }else {
                Toast.makeText(ISDMainActivity.this, "Status = Fail", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Builds the employee list from dealerCodeResponseFromVolly, whose "status" must be "Y". Each
     * entry needs TYEMPID and TYEMPNAME.
     */
    public class mostThankedEmpListAsync extends AsyncTask<Void, Void, Void> {
        String TYEMPID,TYEMPNAME,status;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject jsonObjectFromVolly = new JSONObject(dealerCodeResponseFromVolly);
                status = jsonObjectFromVolly.getString("status");
                if (status.equalsIgnoreCase("Y")) {
                    JSONArray dealerArray = jsonObjectFromVolly.getJSONArray("listEmp");
                    // Items are appended to dealernameArrayList and never cleared here, so running
                    // the task twice duplicates entries. If a malformed entry throws partway
                    // through, the entries before it are kept.
                    for (int i = 0; i < dealerArray.length(); i++) {
                        JSONObject object = dealerArray.getJSONObject(i);
                        TYEMPID = object.getString("TYEMPID");
                        TYEMPNAME = object.getString("TYEMPNAME");

                        dealernameArrayList.add(new MostThankedEmpDM(TYEMPNAME,TYEMPID));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // If status is null because parsing failed, this shows the "no dealer" toast rather
            // than throwing.
            if("Y".equalsIgnoreCase(status)){


                // The two lists are rebuilt as parallel lists, so index i holds the name and the
                // id of the same employee. The selection handler relies on that alignment.
                categoryArralist.clear();
                empIdArralist.clear();

                for(int i=0;i<dealernameArrayList.size();i++){
                    categoryArralist.add(dealernameArrayList.get(i).getCategory().trim());
                    empIdArralist.add(dealernameArrayList.get(i).getModel().trim());
                }

                ArrayAdapter<String> templistadapter = new ArrayAdapter<>(ISDMainActivity.this, android.R.layout.simple_spinner_dropdown_item, categoryArralist);

                searchAutoComplete.setAdapter(templistadapter);
                searchAutoComplete.setOnClickListener(v -> searchAutoComplete.showDropDown());
                // With a threshold of 1, suggestions appear after one typed character.
                searchAutoComplete.setThreshold(1);
                searchAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                    Object item = parent.getItemAtPosition(position);
                    String item1 = null;
                    if (item instanceof String) {
                        item1 = (String) item;
                    }

                    System.out.println("Selected = " + item1);

                    // The first name matching case-insensitively wins. With duplicate names, the
                    // later ids are unreachable. The names were trimmed when the list was filled,
                    // so the trim here does not change them.
                    for(int i=0;i<categoryArralist.size();i++){
                        if(categoryArralist.get(i).trim().equalsIgnoreCase(item1)){
                            // TYEMPIDparam is set only by a list selection. Typing a name by hand
                            // leaves it unchanged.
                            TYEMPIDparam = empIdArralist.get(i).trim();
                            System.out.println("xxx cc"+empIdArralist.get(i).trim());
                            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hide the soft keyboard
                            inputManager.hideSoftInputFromWindow(searchAutoComplete.getWindowToken(), 0);
                            break;
                        }
                    }

                });

                searchAutoComplete.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!hasFocus)
                    {
                        int i = 0;
                        String selected = searchAutoComplete.getText().toString();
                        ListAdapter adapter = searchAutoComplete.getAdapter();
                        // This check is case-sensitive and exact, unlike the selection handler. A
                        // name that differs only in case is therefore cleared. When the text is
                        // cleared, TYEMPIDparam keeps its previous value.
                        for (i = 0; i < adapter.getCount(); i++)
                        {
                            if(selected.compareTo(adapter.getItem(i).toString()) == 0)
                                break;
                        }
                        // Clear the field when the typed text matches no list entry
                        if(i == adapter.getCount()){
                            Toast.makeText(ISDMainActivity.this,"Store name not found.",
                                    Toast.LENGTH_SHORT).show();
                            searchAutoComplete.setText("");
                        }
                    }
                });
            }else{
                Toast.makeText(ISDMainActivity.this, "oops!! No any dealer is found.Try again after sometime", Toast.LENGTH_SHORT).show();

            }
        }
    }

    ArrayList<MostThankedEmpDM> dealernameArrayList;
    ArrayList<String> categoryArralist,empIdArralist;
    String dealerCodeResponseFromVolly,onDutyresponseFromVolly;
    Bitmap upload;

    Dialog dialogOutOfficeInfo;
    Dialog outOfOfficeDynamicDialog;
}
