/*
 * Covers the sales questions around the punches. For login ISD146 the morning click first asks
 * caa_misInvoice about an earlier day. A zero sale for that day must then be declared, with a
 * walk-in count and a reason, before the camera opens. For ISD152, answering yes to the evening
 * sales question checks today's stock entry flag and starts the stock entry screen for a result.
 * The selfie and the checkout follow only after that screen returns SUCCESS, and no zero sale is
 * saved.
 */
package dravarel.com.attendance.ISDScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.ParkZydus.PZStock;
import dravarel.com.attendance.R;

/** Daily attendance: the sales questions around the punches (zero sales of 146/194, client 152's evening step). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class ISDSalesStepsTest {
    AppHost host;
    IsdSteps s;

    @Before
    public void start() throws Exception {
        s = new IsdSteps();
        host = s.host;
    }

    /**
     * Subtracts days × 24 hours from the current time and formats the result with the pattern. The
     * 24L keeps the product in long arithmetic. For example, daysAgo(2, "ddMMyyyy") gives the day
     * two days back as eight digits.
     */
    static String daysAgo(int days, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
    }

    @Test
    public void zeroSalesOfTheLastWorkingDayAreDeclaredBeforeTheMorningSelfie() throws Exception {
        s.at(12.9716, 77.5946).open("ISD146", "pw146");
        s.click(R.id.isd_morning_circle_imageview);
        s.answered("caa_misInvoice.action", 1);
        // The invoice query starts two days back, which the test name calls the last working day.
        // The dialog shows that day with dashes, and the declaration saves it without dashes.
        assertEquals(daysAgo(2, "ddMMyyyy"), host.backend.rows("caa_misInvoice.action").get(0).get("FROMDATE"));
        Dialog zero = s.dialogWith(R.id.zero_sale_dialog_done_textview);
        assertEquals(daysAgo(2, "dd-MM-yyyy"), ((TextView) zero.findViewById(R.id.zero_sale_date_textview)).getText().toString());
        // Done with nothing filled is refused for the walk-in count first, then for the reason.
        s.clickIn(zero, R.id.zero_sale_dialog_done_textview);
        s.toast("Please fill Walkin");
        ((TextView) zero.findViewById(R.id.zero_sale_dialog_remark_edittext)).setText("3");
        s.clickIn(zero, R.id.zero_sale_dialog_done_textview);
        s.toast("Please select reason for zero sale");
        ((Spinner) zero.findViewById(R.id.zero_sale_reason_spinner)).setSelection(1);
        // Spinner position 1 is sent as the reason Less Walkin.
        s.clickIn(zero, R.id.zero_sale_dialog_done_textview);
        s.takePhoto();
        // The zero sale row is read only after the photo step, so by then it has been sent.
        Map<String, String> declared = host.backend.rows("caa_saveZero.action").get(0);
        assertEquals(daysAgo(2, "ddMMyyyy"), declared.get("DATE"));
        assertEquals("Less Walkin", declared.get("REASON"));
        assertEquals("3", declared.get("REMARKS"));
        s.click(R.id.isd_attendance_layout);
        // As in the other logins without a photo check, the save follows a fresh nearby fix.
        s.moveTo(12.9717, 77.5947);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        assertEquals("checkin", host.backend.rows("caa_addAttendance.action").get(0).get("ATTENDANCETYPE"));
    }

    @Test
    public void client152SaleTodayChecksTheStockEntryAndOpensStockEntryFirst() throws Exception {
        s.at(22.5726, 88.3639).open("ISD152", "pw152");
        s.click(R.id.isd_morning_circle_imageview);
        s.takePhoto();
        s.click(R.id.isd_attendance_layout);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        s.again();
        s.click(R.id.isd_evening_circle_imageview);
        Dialog mood = s.dialogWith(R.id.mood_meter_save_button);
        s.clickIn(mood, R.id.mood_meter_sad_main_layout);
        s.clickIn(mood, R.id.mood_meter_save_button);
        s.answer("You have not completed 8 working hours, would you like to proceed?", DialogInterface.BUTTON_POSITIVE);
        s.answer("Did you sell any product today ?", DialogInterface.BUTTON_POSITIVE);
        // The one-element array lets the lambda keep the last started activity it saw. The wait
        // skips other starts and ends on the one aimed at the stock entry screen.
        ShadowActivity.IntentForResult[] stock = new ShadowActivity.IntentForResult[1];
        host.until(() -> (stock[0] = shadowOf(s.isd).getNextStartedActivityForResult()) != null
                && stock[0].intent.getComponent() != null && stock[0].intent.getComponent().getClassName().equals(PZStock.class.getName()));
        Map<String, String> check = host.backend.rows("caa_getDatewiseStockEntryFlag.action").get(0);
        assertEquals(daysAgo(0, "ddMMyyyy"), check.get("DATE"));
        assertEquals("ISDScreen", stock[0].intent.getStringExtra("from"));
        // The result fed back below must carry the same request code, 11.
        assertEquals(11, stock[0].requestCode);

        // the stock entry screen reports its save; then the evening selfie and the punch
        shadowOf(s.isd).receiveResult(stock[0].intent, 11, new Intent().putExtra("MESSAGE", "SUCCESS"));
        s.takePhoto();
        s.click(R.id.isd_attendance_layout);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        Map<String, String> out = host.backend.rows("caa_addAttendance.action").get(1);
        assertEquals("checkout", out.get("ATTENDANCETYPE"));
        // The sad-mood layout is sent as MOOD 4.
        assertEquals("4", out.get("MOOD"));
        // A yes to the sales question means no zero sale request at all.
        assertTrue(host.backend.received("caa_saveZero.action").isEmpty());
    }
}
