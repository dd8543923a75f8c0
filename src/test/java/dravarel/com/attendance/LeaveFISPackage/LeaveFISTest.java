/*
 * Logs in as E160, opens the leave form from the drawer and submits it through the apply helper.
 * It then checks the toast, whether the form closes and the fields the stub backend received. The
 * second test also covers the empty-field check and a range that overlaps one already saved, which
 * must leave the form open.
 */
package dravarel.com.attendance.LeaveFISPackage;

import static dravarel.com.attendance.AppHost.click;
import static dravarel.com.attendance.AppHost.type;
import static dravarel.com.attendance.ProfileSection.HrScreens.menu;
import static dravarel.com.attendance.ProfileSection.HrScreens.pickDate;
import static dravarel.com.attendance.ProfileSection.HrScreens.tapRightEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Apply for leave over a date range. */
@RunWith(RobolectricTestRunner.class)
public class LeaveFISTest {
    AppHost host;
    Activity home;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        home = host.login("E160", "pass160");
    }

    /**
     * Fills both dates through the pickers, types a reason and submits, then returns the form so
     * callers can check whether it finished.
     */
    private Activity apply(int fromDay, int toDay) throws Exception {
        Activity form = menu(host, home, R.id.drawer_leave_textview);
        tapRightEnd(form.findViewById(R.id.leave_fis_fromdate_edittext));
        // The month is zero-based as in Calendar: pickDate(2030, 4, 6) is sent as 06052030, in
        // ddMMyyyy order.
        pickDate(2030, 4, fromDay);
        tapRightEnd(form.findViewById(R.id.leave_fis_todate_edittext));
        pickDate(2030, 4, toDay);
        type(form, R.id.leave_fis_reason_edittext, "Family function");
        click(form, R.id.leave_fis_submit_button);
        return form;
    }

    @Test
    public void leaveOverADateRangeIsSaved() throws Exception {
        Activity form = apply(6, 8);
        host.until(() -> "Successfully Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // get(0) is the first save the stub recorded, the only one in this test.
        Map<String, String> sent = host.backend.rows("caa_saveLeaveDetails.action").get(0);
        assertEquals("06052030", sent.get("FROMDATE"));
        assertEquals("08052030", sent.get("TODATE"));
        assertEquals("Family function", sent.get("REMARKS"));
        assertEquals("160", sent.get("CLIENTID"));
    }

    @Test
    public void emptyFieldsAreRefusedAndAnOverlappingLeaveShowsTheServersReason() throws Exception {
        Activity form = menu(host, home, R.id.drawer_leave_textview);
        assertTrue(((android.widget.TextView) form.findViewById(R.id.leave_fis_empid_textview)).getText().toString().endsWith("E160"));
        click(form, R.id.leave_fis_submit_button);
        assertEquals("Please enter leave from date", ShadowToast.getTextOfLatestToast());
        apply(6, 8);
        host.until(() -> "Successfully Saved".equals(ShadowToast.getTextOfLatestToast()));
        // Day 8 lies in the 6 to 8 range just saved, so the server refuses it and the toast
        // repeats the saved range in ddMMyyyy form.
        form = apply(8, 9);
        host.until(() -> "Leave already applied from 06052030 to 08052030".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!form.isFinishing());
    }
}
