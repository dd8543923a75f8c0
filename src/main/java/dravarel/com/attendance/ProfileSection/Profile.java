/*
 * Profile screen that fills the T-shirt size, shirt size and blood group spinners from fixed
 * arrays and lets the user pick a date of birth. A touch that ends on the right-hand icon of the
 * date field opens a date picker capped at today. The chosen date comes back through onDateSet,
 * which writes it into the field as day/month/year with a two-digit month. The internet dialog
 * helper is called once while the screen is created, before the spinners are filled.
 */
package dravarel.com.attendance.ProfileSection;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.Calendar;

public class Profile extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    Spinner bloodGroupSpinner, tShirtSpinnear, shirtSpinnear;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * One array backs both size spinners, so the T-shirt and shirt pickers always offer the same
     * sizes in this order.
     */
    String[] sizeArray = new String[]{"S","M","L","XL","XXL","XXXL"};
    String[] bloogGroupArray = new String[] {"A+","A-","B+","B-","AB+","AB-","O+","O-"};
    EditText dobEdittext;

    /**
     * Created on the first icon tap and reused afterwards; initialize resets its listener and
     * starting date each time before it is shown again.
     */
    private DatePickerDialog dpd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        tShirtSpinnear = (Spinner)findViewById(R.id.profile_t_shirt_size_spinner);
        shirtSpinnear = (Spinner) findViewById(R.id.profile_shirt_size_spinner);
        bloodGroupSpinner = (Spinner) findViewById(R.id.profile_blood_group_spinner);
        dobEdittext = (EditText)findViewById(R.id.profile_dob_edittext);

        interNetDialogBox.internetDialogBox(this, "");
        // The same adapter instance serves both size spinners; each spinner still keeps its own
        // selection.
        final ArrayAdapter adapterArray =  new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sizeArray);
        tShirtSpinnear.setAdapter(adapterArray);
        shirtSpinnear.setAdapter(adapterArray);
        final ArrayAdapter ArrayAdpt =  new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, bloogGroupArray);
        bloodGroupSpinner.setAdapter(ArrayAdpt);

        dobEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dobEdittext.setOnTouchListener(new EditText.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is checked, and down and move events return false so
                // the EditText still handles them. Index 2 of getCompoundDrawables is the
                // right-hand drawable, so the layout must set one or the bounds call throws.
                // Example: with a right edge of 1000 and an icon 60 wide, a release at raw x 940
                // or more opens the picker.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // a tap on the right-hand drawable opens the date picker
                    if(event.getRawX() >= (dobEdittext.getRight() - dobEdittext.getCompoundDrawables()[2].getBounds().width())) {
                        // Taken fresh on each tap, so both the starting date and the max date are
                        // the day the picker is opened.
                        Calendar now = Calendar.getInstance();
                        if (dpd == null) {
                            dpd = DatePickerDialog.newInstance(
                                    Profile.this,
                                    now.get(Calendar.YEAR),
                                    now.get(Calendar.MONTH),
                                    now.get(Calendar.DAY_OF_MONTH)
                            );
                        } else {
                            dpd.initialize(
                                    Profile.this,
                                    now.get(Calendar.YEAR),
                                    now.get(Calendar.MONTH),
                                    now.get(Calendar.DAY_OF_MONTH)
                            );
                        }
                        // These settings are applied on every show because dpd may be a reused
                        // instance.
                        dpd.setThemeDark(false);
                        dpd.vibrate(true);
                        dpd.dismissOnPause(false);
                        dpd.showYearPickerFirst(false);
                        dpd.setVersion(DatePickerDialog.Version.VERSION_1);
                        dpd.setAccentColor(getResources().getColor(R.color.blue_top_bar));
                        // Days after today are disabled, so a future birth date cannot be chosen.
                        dpd.setMaxDate(now);
                        dpd.setScrollOrientation(DatePickerDialog.ScrollOrientation.HORIZONTAL);
                        dpd.show(getFragmentManager(), "Datepickerdialog");
                        // Returning true consumes the event so the EditText does not also process
                        // this tap itself.
                        return true;
                    }
                }
                return false;
            }
        });
        dobEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        final String sMonth;
        // monthOfYear is zero-based, so one is added, and months below ten get a leading zero.
        // Example: March arrives as 2, becomes 3 and is written "03", so 5 March 1990 shows as
        // 5/03/1990; the day itself is not padded.
        if(monthOfYear+1 > 9){
            sMonth = String.valueOf(monthOfYear+1);
        }else{
            sMonth = "0"+(monthOfYear+1);
        }
        dobEdittext.setText(dayOfMonth+"/"+sMonth+"/"+year);
    }


}
