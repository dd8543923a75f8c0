/*
 * Walks the login flow with AppHost, which launches the app, moves to the next started activity
 * and shows what its backend received. The tests cover the field and password checks, what is
 * stored after a login, PIN creation, a wrong PIN and resetting a forgotten PIN. They also check
 * that re-login clears the stored tables, and which screen follows unlocking for users E200, E300
 * and E310.
 */
package dravarel.com.attendance.Login;

import static dravarel.com.attendance.AppHost.click;
import static dravarel.com.attendance.AppHost.enterPin;
import static dravarel.com.attendance.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.FourDigitPinDataMapper;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.FourDigitPin.FourDigitPinScreen;
import dravarel.com.attendance.Home.HomeScreen;
import dravarel.com.attendance.NoticeBoard;
import dravarel.com.attendance.R;
import dravarel.com.attendance.SelfDeclaration.SelfDeclarationActvity;

/** The start: log in, the PIN, re-login, and where the app goes after unlocking. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @Test
    public void loginChecksFieldsAndPasswordThenStoresTheUser() throws Exception {
        Activity login = host.launch();
        assertTrue(login instanceof LoginScreen);
        // With both fields empty, the toast names the user id, the first field checked.
        click(login, R.id.login_button);
        assertEquals("Please enter userid", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_userid_edittext, "E100");
        type(login, R.id.login_password_edittext, "wrong");
        click(login, R.id.login_button);
        // The wrong password is answered by the backend, so the test waits for the toast instead
        // of reading it at once. No UserLogin row may remain after the refusal.
        host.until(() -> "Incorrect userid or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new Database().data_exists("UserLogin"));

        type(login, R.id.login_password_edittext, "pass100");
        click(login, R.id.login_button);
        assertTrue(host.next() instanceof FourDigitPinScreen);
        // Row key "1" holds the stored login; client id 146 and the dealer name in the DealerInfo
        // preferences are expected from this E100 login.
        assertEquals("146", new LoginDataMapper().getInfo("1").client_id);
        assertEquals("E100", new LoginDataMapper().getInfo("1").user_id);
        assertEquals("City Audio", login.getSharedPreferences("DealerInfo", Context.MODE_PRIVATE).getString("dealerName", null));

        // with a stored login the launcher opens the PIN screen
        host.launch();
        assertTrue(host.next() instanceof FourDigitPinScreen);
    }

    @Test
    public void pinIsCreatedThenUnlocksAndLogsInAgain() throws Exception {
        Activity home = host.login("E100", "pass100");
        assertTrue(home instanceof HomeScreen);
        // host.login is expected to reach the login endpoint twice and to leave the PIN stored as
        // 1234.
        assertEquals(2, host.backend.received("lcaa_login.action").size());
        assertEquals("1234", new FourDigitPinDataMapper().getInfo("1").pin);

        host.launch();
        Activity pin = host.next();
        // 9999 differs from the stored 1234, so the PIN screen refuses it.
        enterPin(pin, "9999");
        assertEquals("Incorrect Pin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPinIsResetWithTheStoredUserIdAndPassword() throws Exception {
        host.login("E100", "pass100");
        host.launch();
        Activity pin = host.next();
        click(pin, R.id.four_digit_pin_forgot_pin_textview);
        // dialogWith confirms the latest dialog is the credential check by finding its user id
        // field.
        Dialog check = dialogWith(R.id.forgot_pin_user_id_edittext);
        ((android.widget.EditText) check.findViewById(R.id.forgot_pin_user_id_edittext)).setText("E100");
        ((android.widget.EditText) check.findViewById(R.id.forgot_pin_password_edittext)).setText("pass100");
        check.findViewById(R.id.forgot_pin_reset_layout).performClick();
        Dialog newPin = dialogWith(R.id.forgot_pin_new_password_edittext);
        ((android.widget.EditText) newPin.findViewById(R.id.forgot_pin_new_password_edittext)).setText("4321");
        newPin.findViewById(R.id.forgot_pin_set_button).performClick();
        assertEquals("Pin Successfully Reset", ShadowToast.getTextOfLatestToast());
        // The reset replaces the PIN stored in row "1" with the new value.
        assertEquals("4321", new FourDigitPinDataMapper().getInfo("1").pin);
    }

    @Test
    public void reLoginWipesTheTablesAndReturnsToLogin() throws Exception {
        host.login("E100", "pass100");
        host.launch();
        Activity pin = host.next();
        click(pin, R.id.four_digit_pin_relogin_textview);
        // Re-login returns to LoginScreen and empties both the UserLogin and fourdigitPin tables.
        assertTrue(host.next() instanceof LoginScreen);
        assertFalse(new Database().data_exists("UserLogin"));
        assertFalse(new Database().data_exists("fourdigitPin"));
    }

    @Test
    public void undeclaredUserIsAskedForTheSelfDeclaration() throws Exception {
        assertTrue(host.login("E200", "pass200") instanceof SelfDeclarationActvity);
    }

    @Test
    public void contestNoticeIsShownThenHome() throws Exception {
        Activity notice = host.login("E300", "pass300");
        assertTrue(notice instanceof NoticeBoard);
        // The notice text arrives after the screen opens, so the test waits for it before tapping
        // later.
        host.until(() -> AppHost.texts(notice.getWindow().getDecorView()).contains("Sell five cookers"));
        click(notice, R.id.later_id);
        assertTrue(host.next() instanceof HomeScreen);
    }

    @Test
    public void currentNoticeWithNothingToShowGoesHome() throws Exception {
        assertTrue(host.login("E310", "pass310") instanceof NoticeBoard);
        // For E310 the notice board has nothing to show and moves on to HomeScreen by itself.
        assertTrue(host.next() instanceof HomeScreen);
    }

    /**
     * Fetches the most recent dialog and fails unless it contains the given view, so a step cannot
     * act on an older dialog by mistake.
     */
    private static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(id) != null);
        return dialog;
    }
}
