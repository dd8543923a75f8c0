/*
 * Marks the whole day as one of the non-working types and checks the single attendance row sent
 * for it. Most marks need a Yes on a confirmation alert. After that, confirm or saved waits for
 * the success toast, reopens the screen, waits for the status toast shown on opening and requires
 * the attendance layout to be disabled. Training and the holiday dialog have required fields, and
 * each empty one is refused with its own toast until it is filled.
 */
package dravarel.com.attendance.ISDScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Daily attendance: the day marked as leave, weekly off, market close, training or holiday. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class ISDDayMarksTest {
    AppHost host;
    IsdSteps s;

    @Before
    public void start() throws Exception {
        s = new IsdSteps();
        host = s.host;
    }

    /** Answers Yes to "Are you sure <question> ?", waits for the punch, opens the screen again and waits for the toast. */
    Map<String, String> confirm(String question, String statusToast) throws Exception {
        s.answer("Are you sure " + question + " ?", DialogInterface.BUTTON_POSITIVE);
        return saved(statusToast);
    }

    /**
     * This is the shared tail of every mark. The status toast is the one shown when the screen
     * reopens, and index 0 is read because each test makes only one punch.
     */
    Map<String, String> saved(String statusToast) throws Exception {
        s.toast("Attendance saved successfully");
        s.again();
        s.toast(statusToast);
        assertFalse(s.isd.findViewById(R.id.isd_attendance_layout).isEnabled());
        return host.backend.rows("caa_addAttendance.action").get(0);
    }

    @Test
    public void leave() throws Exception {
        s.at(22.5726, 88.3639).open("ISD152", "pw152");
        s.click(R.id.isd_leave_layout);
        assertEquals("leave", confirm("you are on Leave", "You are already on leave").get("ATTENDANCETYPE"));
    }

    @Test
    public void weeklyOffWhenNoneTakenThisWeek() throws Exception {
        s.at(22.5726, 88.3639).open("ISD152", "pw152");
        // The weekly-off mark is used only after the screen's first caa_weekoffStatus reply has
        // arrived and its progress dialog has closed.
        s.answered("caa_weekoffStatus.action", 1);
        s.click(R.id.isd_weekOff_layout);
        assertEquals("weekoff", confirm("you are on Weekly Off", "You are on Weeky Off").get("ATTENDANCETYPE"));
    }

    @Test
    public void marketCloseWithTheChosenReason() throws Exception {
        s.at(22.5726, 88.3639).open("ISD152", "pw152");
        s.click(R.id.isd_marketclose_layout);
        // The store-closed radio is sent as the remark Store Closed.
        s.click(R.id.storeCloseRadio);
        Map<String, String> punch = confirm("market is closed today", "You have punch market close for today");
        assertEquals("marketclose", punch.get("ATTENDANCETYPE"));
        assertEquals("Store Closed", punch.get("REMARKS"));
    }

    @Test
    public void trainingNeedsAgendaAndRemarks() throws Exception {
        s.at(22.5726, 88.3639).open("ISD152", "pw152");
        s.click(R.id.isd_training_layout);
        // The first save has both fields empty, so the agenda is asked for before the remarks.
        s.click(R.id.isd_save_button);
        s.toast("Please enter agenda");
        ((TextView) s.isd.findViewById(R.id.isd_training_agenda_edittext)).setText("New cooker range");
        s.click(R.id.isd_save_button);
        s.toast("Please enter remarks");
        ((TextView) s.isd.findViewById(R.id.isd_training_remark_edittext)).setText("At the branch");
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        Map<String, String> punch = host.backend.rows("caa_addAttendance.action").get(0);
        assertEquals("training", punch.get("ATTENDANCETYPE"));
        assertEquals("New cooker range", punch.get("AGENDA"));
        assertEquals("At the branch", punch.get("REMARKS"));
        // Reopening the screen shows the training status toast.
        s.again();
        s.toast("You are on Training");
    }

    @Test
    public void holidayOfClient239NeedsAReason() throws Exception {
        s.at(19.0760, 72.8777).open("ISD239", "pw239");
        // For login ISD239 the bottom bar circle opens a holiday dialog, and its reason is
        // required.
        s.click(R.id.bottombar_circle_color_layout);
        Dialog holiday = s.dialogWith(R.id.holiday_submit_button);
        s.clickIn(holiday, R.id.holiday_submit_button);
        s.toast("Please fill reason.");
        ((TextView) holiday.findViewById(R.id.holiday_reason_edittext)).setText("Diwali");
        s.clickIn(holiday, R.id.holiday_submit_button);
        Map<String, String> punch = saved("You have marked holiday for today.");
        assertEquals("holiday", punch.get("ATTENDANCETYPE"));
        assertEquals("Diwali", punch.get("REMARKS"));
        // A holiday row has MOOD as an empty string, not missing.
        assertEquals("", punch.get("MOOD"));
    }
}
