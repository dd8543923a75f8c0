/*
 * Tests the referral form that employee E160 opens from the side menu. start logs in and calls
 * open, which fills the four text fields, so each test begins with only the five spinners unset;
 * pickAll sets them. The first test checks the fields of the saved request and that the screen
 * closes. The second test walks the validation messages in order and then submits the same
 * candidate twice, where the second submit is refused.
 */
package dravarel.com.attendance.ReferralPackage;

import static dravarel.com.attendance.AppHost.click;
import static dravarel.com.attendance.AppHost.type;
import static dravarel.com.attendance.ProfileSection.HrScreens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Refer a candidate: the form's checks and the saved referral. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    AppHost host;
    /**
     * form is reassigned by each open, because a successful submit finishes the screen.
     */
    Activity home, form;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        home = host.login("E160", "pass160");
        open();
    }

    /**
     * Always opens a fresh form from the home screen with the same name and phone, so a second
     * call submits a repeated candidate.
     */
    private void open() throws Exception {
        form = menu(host, home, R.id.drawer_referral_textview);
        type(form, R.id.referral_name_edittext, "Kavya Nair");
        type(form, R.id.referral_phone_edittext, "9811122233");
        type(form, R.id.referral_state_edittext, "Karnataka");
        type(form, R.id.referral_location_edittext, "Mysore");
    }

    /**
     * Selects the spinner item whose value equals label. If no item matches, the current selection
     * is left as it is, without an error.
     */
    private void pick(int spinner, String label) {
        Spinner s = form.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).equals(label)) {
                s.setSelection(i);
            }
        }
    }

    private void pickAll() {
        pick(R.id.spinner_industry_type, "Retail");
        pick(R.id.spinner_educational, "Graduate");
        // Year 2 and month 6 are sent together as EXPERIENCE "2 years 6 months".
        pick(R.id.spinner_year, "2");
        pick(R.id.spinner_months, "6");
        pick(R.id.spinner_Field, "Operations");
    }

    @Test
    public void referralIsSavedAndTheScreenCloses() throws Exception {
        pickAll();
        click(form, R.id.referral_submit_button);
        host.until(() -> "Successfully Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        Map<String, String> sent = host.backend.rows("caa_saveReferralProgram.action").get(0);
        assertEquals("E160", sent.get("EMPID"));
        assertEquals("9811122233", sent.get("PHONE"));
        assertEquals("Retail", sent.get("INDUSTRYTYPE"));
        assertEquals("2 years 6 months", sent.get("EXPERIENCE"));
        assertEquals("Operations", sent.get("FIELDEXPERIENCE"));
    }

    @Test
    public void fieldChecksAndARepeatedCandidate() throws Exception {
        // Nine digits are refused, and the error shows on the phone field itself.
        type(form, R.id.referral_phone_edittext, "981112223");
        click(form, R.id.referral_submit_button);
        assertEquals("Please fill correct contact number", ((EditText) form.findViewById(R.id.referral_phone_edittext)).getError().toString());
        type(form, R.id.referral_phone_edittext, "9811122233");
        click(form, R.id.referral_submit_button);
        // Once the number is valid, the first spinner check, industry type, is reported by toast.
        assertEquals("Please fill industry type", ShadowToast.getTextOfLatestToast());
        pickAll();
        // Setting the field spinner back to "Select" counts as unfilled.
        pick(R.id.spinner_Field, "Select");
        click(form, R.id.referral_submit_button);
        assertEquals("Please fill field", ShadowToast.getTextOfLatestToast());
        // None of the refused submits sent a request.
        assertTrue(host.backend.received("caa_saveReferralProgram.action").isEmpty());

        pickAll();
        click(form, R.id.referral_submit_button);
        // This first full submit succeeds and closes the form.
        host.until(() -> form.isFinishing());
        open();
        pickAll();
        click(form, R.id.referral_submit_button);
        // The same name and phone are refused, and the form stays open.
        host.until(() -> "Something went wrong.Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!form.isFinishing());
    }
}
