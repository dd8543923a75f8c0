/*
 * Sends Aap Ki Awaz feedback as login H161 through the HR menu helper. An empty submit is refused
 * with a toast. A filled submit shows thanks, finishes the form and sends the text as REMARKS
 * along with the EMPID.
 */
package dravarel.com.attendance.FeedbackAapKiAwazPackage;

import static dravarel.com.attendance.AppHost.click;
import static dravarel.com.attendance.AppHost.type;
import static dravarel.com.attendance.ProfileSection.HrScreens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Feedback (Aap Ki Awaz) from a team lead of client 160. */
@RunWith(RobolectricTestRunner.class)
public class AppKiAwazTest {
    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        AppHost host = new AppHost();
        Activity form = menu(host, host.login("H161", "pass161"), R.id.drawer_feedback_textview);
        // Submitting with the field empty only shows a toast and sends nothing.
        click(form, R.id.app_ki_awaz_submit_button);
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
        type(form, R.id.app_ki_awaz_feedback_edittext, "Stock reaches the store late");
        click(form, R.id.app_ki_awaz_submit_button);
        host.until(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send closes the form.
        assertTrue(form.isFinishing());
        assertEquals("Stock reaches the store late", host.backend.rows("caa_saveAKA.action").get(0).get("REMARKS"));
        assertEquals("H161", host.backend.rows("caa_saveAKA.action").get(0).get("EMPID"));
    }
}
