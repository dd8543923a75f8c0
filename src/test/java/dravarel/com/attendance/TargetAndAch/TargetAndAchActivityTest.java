/*
 * Checks the target screens of two clients, each opened from the menu after login. M196's category
 * screen is checked through its value and volume text views, with target and achieved side by
 * side. M161's per-ISD screen is checked through the text of its list.
 */
package dravarel.com.attendance.TargetAndAch;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.MISPackage.MisSteps.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Targets against this month's sales: by category (client 196) and per ISD for a team lead (client 160). */
@RunWith(RobolectricTestRunner.class)
public class TargetAndAchActivityTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @Test
    public void targetAgainstAchievementByCategory() throws Exception {
        Activity screen = menu(host, host.login("M196", "passm196"), R.id.target_and_ach_textview);
        assertTrue(screen instanceof TargetAndAchActivity);
        // Only the achieved value is waited for; the target and volume fields are read right
        // after, on the basis that they arrive with the same answer.
        host.until(() -> "55000.0".equals(text(screen, R.id.target_ach_val_achieved_textview)));
        assertEquals("100000.0", text(screen, R.id.target_ach_val_target_textview));
        assertEquals("10.0 3.0", text(screen, R.id.target_ach_vol_target_textview) + " " + text(screen, R.id.target_ach_vol_achieved_textview));
        // The category breakdown list must include the Speakers row.
        assertTrue(texts(screen.findViewById(R.id.target_and_ach_Recyclerview)).contains("Speakers"));
    }

    @Test
    public void teamLeadSeesEachIsdsTarget() throws Exception {
        Activity screen = menu(host, host.login("M161", "passm161"), R.id.drawer_isd_targ_textview);
        assertTrue(screen instanceof MISTargAchISd);
        host.until(() -> texts(screen.findViewById(R.id.mis_isd_target_and_ach)).contains("M162"));
        String rows = texts(screen.findViewById(R.id.mis_isd_target_and_ach));
        // "M160\n" ends with a newline, so an id that only starts with M160 does not match; the
        // row text is the failure message.
        assertTrue(rows, rows.contains("M160\n") && rows.contains("30 %") && rows.contains("40000") && rows.contains("80000"));
    }

    /**
     * The view is cast to TextView, so passing an id of another view type throws
     * ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
