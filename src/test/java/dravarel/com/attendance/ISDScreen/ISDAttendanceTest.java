package dravarel.com.attendance.ISDScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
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

    @Before
    public void start() throws Exception {
        host = new AppHost();
        s = new IsdSteps(host);
    }

    @Test
    public void checkInAndOutWithSelfiesInsideTheOfficeCircle() throws Exception {
        s.at(22.5727, 88.3640).open("ISD152", "pw152");
        s.click(R.id.isd_morning_circle_imageview);
        s.takePhoto();
        s.click(R.id.isd_attendance_layout);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        Backend.Req in = host.backend.received("caa_addAttendance.action").get(0);
        assertEquals("checkin", in.p("ATTENDANCETYPE"));
        assertEquals("22.5727", in.p("LATITUDE"));
        assertTrue(in.files.get("IMG").length > 0);

        s.again();
        TextView morning = s.isd.findViewById(R.id.isd_morning_textview);
        assertTrue(morning.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        assertTrue(!s.isd.findViewById(R.id.isd_morning_circle_imageview).isEnabled());

        // evening: mood, the 8 hours reminder, no sales today, then the evening selfie
        s.click(R.id.isd_evening_circle_imageview);
        Dialog mood = s.dialogWith(R.id.mood_meter_save_button);
        assertTrue(AppHost.texts(mood.getWindow().getDecorView()).contains("Hi Lata Sen!\n How was your mood today?"));
        s.clickIn(mood, R.id.mood_meter_save_button);
        s.toast("Please select your mood");
        s.clickIn(mood, R.id.mood_meter_good_main_layout);
        s.clickIn(mood, R.id.mood_meter_save_button);
        AlertDialog hours = (AlertDialog) s.dialogWith(android.R.id.message);
        assertEquals("You have not completed 8 working hours, would you like to proceed?", shadowMessage(hours));
        hours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        AlertDialog sold = (AlertDialog) s.dialogWith(android.R.id.message);
        assertEquals("Did you sell any product today ?", shadowMessage(sold));
        sold.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle();
        Dialog zero = s.dialogWith(R.id.zero_sale_dialog_done_textview);
        ((TextView) zero.findViewById(R.id.zero_sale_dialog_remark_edittext)).setText("12");
        ((Spinner) zero.findViewById(R.id.zero_sale_reason_spinner)).setSelection(2);
        s.clickIn(zero, R.id.zero_sale_dialog_done_textview);
        s.takePhoto();
        s.click(R.id.isd_attendance_layout);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        Map<String, String> zeroSale = host.backend.rows("caa_saveZero.action").get(0);
        assertEquals("Stock Out", zeroSale.get("REASON"));
        Backend.Req out = host.backend.received("caa_addAttendance.action").get(1);
        assertEquals("checkout", out.p("ATTENDANCETYPE"));
        assertEquals("2", out.p("MOOD"));
        assertTrue(out.files.containsKey("IMG"));

        s.again();
        TextView evening = s.isd.findViewById(R.id.isd_evening_textview);
        assertEquals(View.VISIBLE, evening.getVisibility());
        assertTrue(evening.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
    }

    static String shadowMessage(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }
}
