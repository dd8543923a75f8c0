/*
 * Drives the team lead's attendance validation screen through AppHost. Member M162 first punches
 * in and out with three-byte arrays as photos. Lead M161 then opens the validation menu, and the
 * test checks that both photos come back byte for byte, validates one day, and saves another
 * member's whole month. Requests the screen sent are read back from host.backend by action name
 * and checked field by field. The German default locale is set only around expanding a group and
 * is restored in a finally block, so later tests keep the original locale.
 */
package dravarel.com.attendance.TTKClusterManager;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.MISPackage.MisSteps.menu;
import static dravarel.com.attendance.MISPackage.MisSteps.punch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.R;
import dravarel.com.attendance.TTKClusterManager.FisAttendanceValidiatePackage.FisAttdValidateChildDataObject;
import dravarel.com.attendance.TTKClusterManager.FisAttendanceValidiatePackage.FisAttendanceRegularisation;
import stub.Backend;

/** A team lead validates the team's attendance of the month: one day, or all of a member's month. */
@RunWith(RobolectricTestRunner.class)
public class FisAttendanceRegularisationTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    @Test
    public void listWithPhotosThenValidateOneDayAndAWholeMonth() throws Exception {
        byte[] morning = {1, 2, 3}, evening = {4, 5, 6};
        punch("M162", "checkin", morning);
        punch("M162", "checkout", evening);
        Activity screen = menu(host, host.login("M161", "passm161"), R.id.cluster_manager_visit_attendance_validation_ripple_layout);
        assertTrue(screen instanceof FisAttendanceRegularisation);
        ExpandableListView list = screen.findViewById(R.id.fis_attendance_validate_expandableview);
        host.until(() -> texts(list).contains("Pooja Nair"));
        // The group order is not fixed: whichever name appears first in the list text sits at
        // index 0, so pooja is 1 when "Sunil Verma" comes first and 0 otherwise, and the other
        // member is then at 1 - pooja.
        int pooja = texts(list).indexOf("Sunil Verma") < texts(list).indexOf("Pooja Nair") ? 1 : 0;
        list.expandGroup(pooja);
        host.idle();
        FisAttdValidateChildDataObject day = (FisAttdValidateChildDataObject) list.getExpandableListAdapter().getChild(pooja, 0);
        // The child row holds image paths relative to HostFile.serverUrl, and fetching them must
        // give exactly the bytes sent by the punches above.
        assertArrayEquals(morning, fetch(HostFile.serverUrl + day.getmImage()));
        assertArrayEquals(evening, fetch(HostFile.serverUrl + day.geteImage()));
        assertTrue(texts(list).contains("Present"));

        list.findViewById(R.id.fis_attd_validate_validate_textview).performClick();
        host.until(() -> "Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Backend.Req sent = host.backend.received("caa_saveTLEmpValidate.action").get(0);
        // The three fields are joined with spaces so one assert checks them all; validating one
        // day sends EMPID, ISVALIDATED=Y and that day's SRNO.
        assertEquals("M162 Y " + day.getSrno(), sent.p("EMPID") + " " + sent.p("ISVALIDATED") + " " + sent.p("SRNO"));
        // After a successful single-day validation, that member's group has no days left.
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(pooja));

        // on a phone set to German the hours of a present day still show
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            list.expandGroup(1 - pooja);
            host.idle();
        } finally {
            Locale.setDefault(locale);
        }
        // The list text is passed as the assert message, so a failure shows what was displayed.
        assertTrue(texts(list), texts(list).contains(": 2.5 hrs"));

        // Clearing toasts keeps the wait below from matching the earlier "Save Successfully"
        // toast.
        ShadowToast.reset();
        // The save view is looked up under the list child at position 1 - pooja, which is taken to
        // be the other member's group row.
        list.getChildAt(1 - pooja).findViewById(R.id.fis_attd_validate_save_textview).performClick();
        host.until(() -> "Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
        host.idle();
        assertFalse(texts(list).contains("Sunil Verma"));

        // nothing is left to validate this month
        menu(host, screen, R.id.cluster_manager_visit_attendance_validation_ripple_layout);
        // Reopening the same menu item from the validation screen must report that nothing is
        // pending.
        host.until(() -> "No any attendance is pending...".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the whole response one byte at a time until read returns -1. try-with-resources closes
     * the stream even if a read throws.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }
}
