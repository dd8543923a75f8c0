/*
 * Drives the daily attendance screen through its selfie punches with the shared IsdSteps helper,
 * then checks what the stub backend received. Each test calls at() before open() so the last known
 * fix is already set when the screen starts. A punch follows a fixed order: circle click, the
 * photo answered by takePhoto, the attendance layout, then save. After that, again() reopens the
 * screen from Home so the status views show today's state. The request lists keep the order in
 * which requests arrived, so index 0 is the check-in and index 1 the check-out.
 */
package dravarel.com.attendance.ISDScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import stub.Backend;

/** Daily attendance: the selfie punches of the day, in and out, and what today's status then shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class ISDAttendanceTest {
    AppHost host;
    IsdSteps s;

    /**
     * Each test gets a new IsdSteps, and with it a new AppHost that already has its permissions
     * granted; host is only a shorthand for s.host.
     */
    @Before
    public void start() throws Exception {
        s = new IsdSteps();
        host = s.host;
    }

    @Test
    public void checkInAndOutWithSelfiesInsideTheOfficeCircle() throws Exception {
        // For login ISD152 this point counts as inside the office circle, so the layout and save
        // button can be used.
        s.at(22.5727, 88.3640).open("ISD152", "pw152");
        s.click(R.id.isd_morning_circle_imageview);
        s.takePhoto();
        s.click(R.id.isd_attendance_layout);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        // received() lists the requests in the order they arrived. p() reads a text parameter and
        // files holds the uploaded parts, here the selfie under IMG.
        Backend.Req in = host.backend.received("caa_addAttendance.action").get(0);
        assertEquals("checkin", in.p("ATTENDANCETYPE"));
        // The assertion requires the latitude to be sent exactly as it was written in at(), with
        // no extra digits.
        assertEquals("22.5727", in.p("LATITUDE"));
        assertTrue(in.files.get("IMG").length > 0);

        // again() waits until the save has handed control back to Home, then reopens the screen so
        // the views are filled from today's status.
        s.again();
        TextView morning = s.isd.findViewById(R.id.isd_morning_textview);
        // The morning label must be a 12-hour time with two-digit fields and AM or PM, such as
        // 09:05 AM.
        assertTrue(morning.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        assertTrue(!s.isd.findViewById(R.id.isd_morning_circle_imageview).isEnabled());

        // evening: mood, the 8 hours reminder, no sales today, then the evening selfie
        s.click(R.id.isd_evening_circle_imageview);
        // The mood dialog greets the logged-in user by name. Saving before a mood is chosen is
        // refused with a toast.
        Dialog mood = s.dialogWith(R.id.mood_meter_save_button);
        assertTrue(AppHost.texts(mood.getWindow().getDecorView()).contains("Hi Lata Sen!\n How was your mood today?"));
        s.clickIn(mood, R.id.mood_meter_save_button);
        s.toast("Please select your mood");
        s.clickIn(mood, R.id.mood_meter_good_main_layout);
        s.clickIn(mood, R.id.mood_meter_save_button);
        // A positive answer to the hours reminder leads to the sales question. A negative answer
        // there opens the zero sale dialog.
        s.answer("You have not completed 8 working hours, would you like to proceed?", DialogInterface.BUTTON_POSITIVE);
        s.answer("Did you sell any product today ?", DialogInterface.BUTTON_NEGATIVE);
        Dialog zero = s.dialogWith(R.id.zero_sale_dialog_done_textview);
        ((TextView) zero.findViewById(R.id.zero_sale_dialog_remark_edittext)).setText("12");
        ((Spinner) zero.findViewById(R.id.zero_sale_reason_spinner)).setSelection(2);
        // The remark field holds 12, and spinner position 2 is sent as the reason Stock Out, as
        // checked below.
        s.clickIn(zero, R.id.zero_sale_dialog_done_textview);
        s.takePhoto();
        s.click(R.id.isd_attendance_layout);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        // rows() reads each request as a map from field name to value.
        Map<String, String> zeroSale = host.backend.rows("caa_saveZero.action").get(0);
        assertEquals("Stock Out", zeroSale.get("REASON"));
        Backend.Req out = host.backend.received("caa_addAttendance.action").get(1);
        assertEquals("checkout", out.p("ATTENDANCETYPE"));
        // The good-mood layout is sent as MOOD 2.
        assertEquals("2", out.p("MOOD"));
        assertTrue(out.files.containsKey("IMG"));

        s.again();
        TextView evening = s.isd.findViewById(R.id.isd_evening_textview);
        assertEquals(View.VISIBLE, evening.getVisibility());
        assertTrue(evening.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
    }

    /**
     * For login ISD152 this point lies outside the circle, so the screen opens with the attendance
     * layout disabled and the save button gone.
     */
    @Test
    public void outsideTheCircleTheSaveStaysClosed() throws Exception {
        s.at(22.6000, 88.4000).open("ISD152", "pw152");
        assertFalse(s.isd.findViewById(R.id.isd_attendance_layout).isEnabled());
        assertEquals(View.GONE, s.isd.findViewById(R.id.isd_save_button).getVisibility());
    }

    /**
     * With login ISD153 the same point leaves the layout enabled and the save button visible.
     */
    @Test
    public void outsideTheCircleATeamLeadMaySave() throws Exception {
        s.at(22.6000, 88.4000).open("ISD153", "pw153");
        assertTrue(s.isd.findViewById(R.id.isd_attendance_layout).isEnabled());
        assertEquals(View.VISIBLE, s.isd.findViewById(R.id.isd_save_button).getVisibility());
    }

    /**
     * Without at() there is no last known fix, so the leave punch gets the missing-location toast
     * and no attendance request is sent.
     */
    @Test
    public void withoutALocationThePunchIsRefused() throws Exception {
        s.open("ISD152", "pw152");
        s.click(R.id.isd_leave_layout);
        s.answer("Are you sure you are on Leave ?", DialogInterface.BUTTON_POSITIVE);
        s.toast("Location is mising please close and punch it again");
        assertTrue(host.backend.received("caa_addAttendance.action").isEmpty());
    }

    @Test
    public void clients0And5And222PunchWithoutAPhotoAndThankAColleague() throws Exception {
        // For login ISD222 the morning click asks for no photo. The punch is sent with FNIMG as a
        // single space and no file parts.
        s.at(28.7041, 77.1025).open("ISD222", "pw222");
        s.click(R.id.isd_morning_circle_imageview);
        s.toast("Please Click on done button to punch your attendance");
        s.click(R.id.isd_attendance_layout);
        // Before saving, a fresh fix is delivered close to the starting point.
        s.moveTo(28.7042, 77.1026);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        Backend.Req in = host.backend.received("caa_addAttendance.action").get(0);
        assertEquals("checkin", in.p("ATTENDANCETYPE"));
        assertEquals(" ", in.p("FNIMG"));
        assertTrue(in.files.isEmpty());

        s.again();
        s.click(R.id.isd_evening_circle_imageview);
        // The evening click asks caa_listEmp for colleagues. The mood dialog is read only after
        // that first reply and its progress dialog are done.
        s.answered("caa_listEmp.action", 1);
        Dialog mood = s.dialogWith(R.id.mood_meter_save_button);
        // For this login the mood dialog also shows the thank-a-colleague section, which asks for
        // a colleague and then for remarks.
        assertEquals(View.VISIBLE, mood.findViewById(R.id.most_thanked_lay).getVisibility());
        s.clickIn(mood, R.id.mood_meter_happy_main_layout);
        s.clickIn(mood, R.id.mood_meter_content_ans1);
        s.clickIn(mood, R.id.mood_meter_save_button);
        s.toast("Please select emp name");
        AutoCompleteTextView colleague = mood.findViewById(R.id.counter_visit_search_edittext);
        // A ListView made only for this step holds the auto-complete adapter. It lets the test
        // read the first suggestion and pass it as the parent to the item listener, as a dropdown
        // tap would.
        ListView names = new ListView(s.isd);
        names.setAdapter(colleague.getAdapter());
        assertEquals("Kabir Shah", names.getItemAtPosition(0));
        colleague.setText("Kabir Shah");
        colleague.getOnItemClickListener().onItemClick(names, null, 0, 0);
        s.clickIn(mood, R.id.mood_meter_save_button);
        s.toast("Please fill remarks");
        ((TextView) mood.findViewById(R.id.thanku_remarks_id)).setText("Covered my store");
        s.clickIn(mood, R.id.mood_meter_save_button);
        s.toast("Please Click on done button to punch your attendance");
        s.click(R.id.isd_attendance_layout);
        s.moveTo(28.7042, 77.1026);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        Map<String, String> out = host.backend.rows("caa_addAttendance.action").get(1);
        assertEquals("checkout", out.get("ATTENDANCETYPE"));
        // Choosing a colleague adds ISTYEMPID Y, the colleague's id and the remarks to the
        // checkout row. The happy layout is sent as MOOD 1.
        assertEquals("Y", out.get("ISTYEMPID"));
        assertEquals("ISD223", out.get("TYEMPID"));
        assertEquals("Covered my store", out.get("REMARKS"));
        assertEquals("1", out.get("MOOD"));
    }

}
