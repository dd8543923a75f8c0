/*
 * Follows an attendance regularisation from request to team lead answer. Member 6101 asks from the
 * home list for an absent day. Lead 6100 then sees the request in RegulariseAttendance and answers
 * with Steps.swipe: right sends TLAPPROVAL Y and left sends N. The second test seeds requests with
 * Steps.send, checks that a radio choice stays with its own row, and checks that a request already
 * answered by a direct send stays listed with an error toast.
 */
package dravarel.com.attendance.RegulariseAttendancePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** A member asks to regularise an absent day; the team lead approves or rejects it by swiping. */
@RunWith(RobolectricTestRunner.class)
public class RegulariseAttendanceTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    /**
     * Logs in as lead 6100 and waits until the regularisation list has its adapter.
     */
    RecyclerView leadsList() throws Exception {
        Activity home = host.login("6100", "pass6100");
        Activity screen = Steps.menu(host, home, R.id.drawer_regularise_textview);
        assertTrue(screen instanceof RegulariseAttendance);
        RecyclerView list = screen.findViewById(R.id.regularised_main_main_recycler);
        host.until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void memberAsksFromHomeAndTheLeadApprovesBySwipingRight() throws Exception {
        Activity home = host.login("6101", "pass6101");
        RecyclerView days = home.findViewById(R.id.home_recyclerview);
        host.until(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder absent = Steps.row(days, 0);
        // Walks the home rows from position 0 until the first one whose text contains Absent.
        for (int i = 1; !AppHost.texts(absent.itemView).contains("Absent"); i++) {
            absent = Steps.row(days, i);
        }
        // The row's tag carries the date as digits, which are sent as DATE and reshaped for
        // display below.
        String date = (String) absent.itemView.findViewById(R.id.home_reyclerview_rippleview).getTag();
        absent.itemView.findViewById(R.id.home_reyclerview_rippleview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The leave choice shows as LEAVE in the lead's row and is sent as ATTENDANCETYPE leave.
        dialog.findViewById(R.id.add_regularised_dialog_leave_radio_button).performClick();
        ((TextView) dialog.findViewById(R.id.add_regularised_dialog_reason_edittext_radio_button)).setText("Fever");
        dialog.findViewById(R.id.add_regularised_dialog_save_button).performClick();
        host.until(() -> "Your attendance is sent succesfully for regularization".equals(ShadowToast.getTextOfLatestToast()));
        // Logs out so leadsList can log in as the lead.
        Steps.logout(host, home);

        RecyclerView list = leadsList();
        String row = AppHost.texts(Steps.row(list, 0).itemView);
        // Inserts slashes after the second and fourth digits, for example 01122026 becomes
        // 01/12/2026.
        String shown = date.substring(0, 2) + "/" + date.substring(2, 4) + "/" + date.substring(4);
        assertTrue(row, row.contains("Sunita Roy\n6101\nLEAVE\n" + shown + "\nFever"));
        assertEquals(1, list.getAdapter().getItemCount());

        Steps.swipe(list, 0, ItemTouchHelper.RIGHT);
        host.until(() -> "Request Sucessfull".equals(ShadowToast.getTextOfLatestToast()));
        // The approved row leaves the list.
        assertEquals(0, list.getAdapter().getItemCount());
        Map<String, String> sent = host.backend.rows("caa_tlAttdAapproval.action").get(0);
        // Joining the five fields into one string lets a single assertion show every value when it
        // fails.
        assertEquals("6100|6101|" + date + "|Y|leave", sent.get("EMPID") + "|" + sent.get("SUBEMPID") + "|"
                + sent.get("DATE") + "|" + sent.get("TLAPPROVAL") + "|" + sent.get("ATTENDANCETYPE"));
    }

    @Test
    public void eachRowSendsItsOwnTypeAndAnAnswerGivenElsewhereFails() throws Exception {
        // Seeds three requests for 6101 on three dates, with types leave, of and checkin.
        Steps.send("caa_sendTLAapproval.action", "EMPID=6101&CLIENTID=144&REASON=Sick&LEAVETYPE=leave&DATE=01122026&FROMTYPE=0");
        Steps.send("caa_sendTLAapproval.action", "EMPID=6101&CLIENTID=144&REASON=Client+visit&LEAVETYPE=of&DATE=02122026&FROMTYPE=0");
        Steps.send("caa_sendTLAapproval.action", "EMPID=6101&CLIENTID=144&REASON=Shop+shut&LEAVETYPE=checkin&DATE=03122026&FROMTYPE=0");
        RecyclerView list = leadsList();
        assertEquals(3, list.getAdapter().getItemCount());

        // a tap on the second row does not change the first (a leave request, full leave), and the
        // second keeps its one tick while the first is approved
        Steps.row(list, 1).itemView.findViewById(R.id.regurised_recycler_late_radio_button).performClick();
        Steps.swipe(list, 0, ItemTouchHelper.RIGHT);
        host.until(() -> host.backend.rows("caa_tlAttdAapproval.action").size() == 1);
        // Waits for both the recorded request and the row's removal before reading rows again.
        host.until(() -> list.getAdapter().getItemCount() == 2);
        // The former row 1 is now at position 0 and must still show late ticked and present
        // unticked.
        View kept = Steps.row(list, 0).itemView;
        assertTrue(((CompoundButton) kept.findViewById(R.id.regurised_recycler_late_radio_button)).isChecked()
                && !((CompoundButton) kept.findViewById(R.id.regurised_recycler_present_radio_button)).isChecked());
        Steps.swipe(list, 0, ItemTouchHelper.LEFT);
        host.until(() -> list.getAdapter().getItemCount() == 1);
        List<Map<String, String>> sent = host.backend.rows("caa_tlAttdAapproval.action");
        assertEquals("01122026 Y leave", sent.get(0).get("DATE") + " " + sent.get(0).get("TLAPPROVAL") + " " + sent.get(0).get("ATTENDANCETYPE"));
        // The rejection carries the late choice tapped on that row, not the of type it was
        // requested with.
        assertEquals("02122026 N late", sent.get(1).get("DATE") + " " + sent.get(1).get("TLAPPROVAL") + " " + sent.get(1).get("ATTENDANCETYPE"));

        // the lead already answered the last one on another phone: the row stays
        Steps.send("caa_tlAttdAapproval.action", "EMPID=6100&SUBEMPID=6101&DATE=03122026&TLAPPROVAL=Y&ATTENDANCETYPE=checkin&SRNO=3&FROMTYPE=0");
        Steps.swipe(list, 0, ItemTouchHelper.RIGHT);
        host.until(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The refused row stays in the list.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
