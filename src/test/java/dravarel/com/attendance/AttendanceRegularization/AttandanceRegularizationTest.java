/*
 * Drives the regularization flow end to end in Robolectric for a courier login. It opens the
 * screen through the menu and waits for the list to be filled from the stub backend. It then
 * checks the requested date range, the row count and row texts, and the dialog's refusal without a
 * type. Last it checks the saved request's fields. Expected dates come from ago(), which reads the
 * current clock, so the assertions hold on any day the test runs.
 */
package dravarel.com.attendance.AttendanceRegularization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import dravarel.com.attendance.RegulariseAttendancePackage.Steps;

/** Courier staff see their own days of the last 30 and ask to regularise an absent one. */
@RunWith(RobolectricTestRunner.class)
public class AttandanceRegularizationTest {

    /**
     * Takes today, subtracts the given days and formats the result with the default-locale
     * SimpleDateFormat. Calendar.add carries across month and year ends, so ago(30, "ddMMyyyy")
     * yields the eight-digit date thirty days back even in early months.
     */
    static String ago(int days, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    @Test
    public void courierSeesTheLast30DaysAndAsksToRegulariseAnAbsentOne() throws Exception {
        AppHost host = new AppHost();
        Activity home = host.login("6201", "pass6201");
        Activity screen = Steps.menu(host, home, R.id.regularizationBlueDart);
        assertTrue(screen instanceof AttandanceRegularization);
        RecyclerView list = screen.findViewById(R.id.recyclerViewAttandanceRegularization);
        // The adapter is attached only after the backend answers, so reading the list before this
        // wait would find no adapter.
        host.until(() -> list.getAdapter() != null);

        // The range runs from thirty days ago to today inclusive, which is why 31 rows are
        // expected next.
        assertEquals(ago(30, "ddMMyyyy") + "-" + ago(0, "ddMMyyyy"), host.backend.rows("caa_misBlueDartAttendance.action").get(0).get("FROMDATE")
                + "-" + host.backend.rows("caa_misBlueDartAttendance.action").get(0).get("TODATE"));
        assertEquals(31, list.getAdapter().getItemCount());
        // Rows run oldest first, so index i is 30 - i days ago: index 28 is two days back and
        // index 0 is thirty days back.
        assertEquals("Date:" + ago(2, "dd-MM-yyyy") + "\nInTime:09:15\nAttd Type: Present / NA\n", AppHost.texts(Steps.row(list, 28).itemView));
        assertEquals("Date:" + ago(30, "dd-MM-yyyy") + "\nInTime:\nAttd Type: Absent / NA\nRegularize\n", AppHost.texts(Steps.row(list, 0).itemView));

        Steps.row(list, 0).itemView.findViewById(R.id.remarks).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing OK before any radio choice must be refused with a toast and leave the dialog
        // usable for the next steps.
        dialog.findViewById(R.id.coming_soon_okay_button).performClick();
        assertEquals("Please select an attendance type", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.radio_button_one).performClick();
        ((TextView) dialog.findViewById(R.id.attendanceremarks)).setText("Was at the hub");
        dialog.findViewById(R.id.coming_soon_okay_button).performClick();
        // The save is asynchronous, so the test waits for the success toast before checking that
        // the screen finishes.
        host.until(() -> "Regularization request sent".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        Map<String, String> sent = host.backend.rows("caa_saveBlueDartAttendance.action").get(0);
        // The fields are joined into one string so a mismatch shows all of them at once; SRNO is
        // expected to equal the regularised day in yyyyMMdd form.
        assertEquals(ago(30, "yyyyMMdd") + " Present Absent 6201 156 Was at the hub " + ago(30, "dd-MM-yyyy"), sent.get("SRNO") + " "
                + sent.get("ATTENDANCETYPE") + " " + sent.get("OLDATTENDANCETYPE") + " " + sent.get("EMPID") + " " + sent.get("CLIENTID")
                + " " + sent.get("REMARKS") + " " + sent.get("DATE"));
    }
}
