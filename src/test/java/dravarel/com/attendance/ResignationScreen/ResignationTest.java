/*
 * Drives the resignation form opened from E160's side menu, which the setup fills with valid name,
 * email, login id, phone and password. The tests walk the checks that run in order on Register:
 * reason, then notice period, then email. On success the backend records the form, the local login
 * and PIN tables are emptied, the login screen opens and the form finishes. When the backend
 * refuses, the toast appears and the login row stays. A last test rebuilds the form from saved
 * state after a logout.
 */
package dravarel.com.attendance.ResignationScreen;

import static dravarel.com.attendance.AppHost.click;
import static dravarel.com.attendance.AppHost.type;
import static dravarel.com.attendance.ProfileSection.HrScreens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.Login.LoginScreen;
import dravarel.com.attendance.R;
import dravarel.com.attendance.RegulariseAttendancePackage.Steps;

/** Resign: the form's checks, the stand-in's answer, and the wiped tables. */
@RunWith(RobolectricTestRunner.class)
public class ResignationTest {
    AppHost host;
    Activity form;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        // Each test starts on the resignation screen of a fresh host, with E160 logged in.
        form = menu(host, host.login("E160", "pass160"), R.id.drawer_resignation_textview);
        type(form, R.id.register_name_edittext, "Arjun Mehta");
        type(form, R.id.register_email_edittext, "arjun@phone.example");
        type(form, R.id.register_loginid_edittext, "E160");
        type(form, R.id.register_phone_edittext, "9800000160");
        type(form, R.id.register_password_edittext, "pass160");
    }

    @Test
    public void resignSendsTheFormThenWipesTheTablesAndOpensLogin() throws Exception {
        click(form, R.id.register_register_button);
        assertEquals("Please select reason for leaving.", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.register_reason_spinner)).setSelection(2);
        click(form, R.id.register_register_button);
        assertEquals("Please select notice period served or not ", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.register_notice_period)).setSelection(2);
        host.idle();
        EditText lastDay = form.findViewById(R.id.register_last_working_date);
        // The same offset of 15 is shown as dd/MM/yyyy on screen and sent as ddMMyyyy in LWDATE.
        assertEquals(Resignation.getCalculatedDate("dd/MM/yyyy", 15), lastDay.getText().toString());
        assertFalse(lastDay.isEnabled());

        click(form, R.id.register_register_button);
        assertTrue(host.next() instanceof LoginScreen);
        assertEquals("Successfully Resigned", ShadowToast.getTextOfLatestToast());
        // data_exists is false for both tables, so the stored login and the four-digit PIN are
        // both gone.
        assertFalse(new Database().data_exists("UserLogin"));
        assertFalse(new Database().data_exists("fourdigitPin"));
        // The first recorded request for this action, read as a map of form fields.
        Map<String, String> sent = host.backend.rows("caa_saveResignDetail.action").get(0);
        assertEquals("E160", sent.get("LOGINID"));
        assertEquals("Personal", sent.get("REASON"));
        assertEquals("Y", sent.get("NPERIOD"));
        assertEquals(Resignation.getCalculatedDate("ddMMyyyy", 15), sent.get("LWDATE"));
    }

    @Test
    public void badEmailIsRefusedAndARefusedResignationKeepsTheUser() throws Exception {
        ((Spinner) form.findViewById(R.id.register_reason_spinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.register_notice_period)).setSelection(1);
        host.idle();
        type(form, R.id.register_email_edittext, "arjun.example");
        click(form, R.id.register_register_button);
        assertEquals("Please enter valid email id", ((EditText) form.findViewById(R.id.register_email_edittext)).getError().toString());
        // The email check stops the submit before any request is made.
        assertTrue(host.backend.received("caa_saveResignDetail.action").isEmpty());

        type(form, R.id.register_email_edittext, "arjun@phone.example");
        // A login id other than the logged-in E160 makes the backend refuse, so the failure toast
        // is awaited and the local login must survive.
        type(form, R.id.register_loginid_edittext, "E100");
        click(form, R.id.register_register_button);
        // The expected text is matched character for character against the toast.
        host.until(() -> "You cannot be able to resign due to some texhnical error.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new Database().data_exists("UserLogin"));
    }

    @Test
    public void resignedFormIsClosedSoBackFromLoginCannotSendItAgain() throws Exception {
        ((Spinner) form.findViewById(R.id.register_reason_spinner)).setSelection(2);
        ((Spinner) form.findViewById(R.id.register_notice_period)).setSelection(2);
        host.idle();
        click(form, R.id.register_register_button);
        assertTrue(host.next() instanceof LoginScreen);
        // The form must already be finishing when the login screen opens, so going back from login
        // cannot reach it.
        assertTrue(form.isFinishing());
    }

    @Test
    public void formTurnedAfterALogoutFromItsMenuIsBuiltAgain() throws Exception {
        Steps.logout(host, form);
        Bundle saved = new Bundle();
        // State is saved after the logout, so the rebuilt form starts with no logged-in user.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(form, saved);
        // A new Resignation with the same intent, created from the saved bundle as a rotation
        // would; it must still draw its toolbar title.
        Activity turned = Robolectric.buildActivity(Resignation.class, form.getIntent()).setup(saved).get();
        host.idle();
        assertEquals("Resignation", ((TextView) turned.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
