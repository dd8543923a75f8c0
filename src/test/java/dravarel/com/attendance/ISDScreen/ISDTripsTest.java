/*
 * Tests the out-of-office dialog for on-duty visits and courier trips, and the OTM device question
 * asked before the morning punch. A market visit needs an agenda, a phone number, a sender name
 * and a sender contact, asked for in that order. It is saved with the DeviceGeocoder street line
 * as its location. For login ISD156, an own-conveyance trip first saves an opening meter reading
 * with a photo, a chosen vehicle and a signature. Signing off later limits the closing reading to
 * the allowed distance, then asks for packets and shows a day summary before the checkout selfie.
 * During the cargo trip the attendance layout stays disabled until Back to office is saved.
 */
package dravarel.com.attendance.ISDScreen;

import static dravarel.com.attendance.BlueDart.CourierSteps.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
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

/** Daily attendance: on-duty visits, couriers' trips with meter readings, cargo and packets, the device check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class ISDTripsTest {
    AppHost host;
    IsdSteps s;

    @Before
    public void start() throws Exception {
        s = new IsdSteps();
        host = s.host;
    }

    /**
     * Sets the field's text directly, without key events.
     */
    void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /**
     * Clicks a dialog view, then waits until the latest toast is exactly the given message.
     */
    void doneWith(Dialog d, int id, String message) throws Exception {
        s.clickIn(d, id);
        s.toast(message);
    }

    /** Morning selfie punch, then the screen again. */
    void checkIn() throws Exception {
        s.click(R.id.isd_morning_circle_imageview);
        s.takePhoto();
        s.click(R.id.isd_attendance_layout);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        s.again();
    }

    /**
     * Opens the out-of-office dialog and finds it by its dynamic done button, because the inner
     * dialogs are separate.
     */
    Dialog tripDialog() {
        s.click(R.id.isd_out_of_office_layout);
        return s.dialogWith(R.id.dialog_out_of_office_done_button_dynamic);
    }

    /**
     * Draws one short stroke on the signature pad. The stroke goes down at (20,20), moves to
     * (60,40) 50 ms later and lifts at (90,70) at 100 ms. All three events share the same down
     * time, so they form one gesture.
     */
    void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 70, 0));
    }

    /** Opens the meter dialog's photo, vehicle and signature. */
    Dialog meterWithPhotoVehicleAndSignature(int count) throws Exception {
        // count is the running total of vehicle-list requests to wait for, so a second opening of
        // the meter dialog in the same test passes 2.
        s.answered("caa_listBlueDartVehicleMIS.action", count);
        Dialog meter = s.dialogWith(R.id.bd_save_meter_reading_button);
        // Waits for more than one spinner entry so that position 1, the first entry after position
        // 0, exists before it is selected.
        host.until(() -> ((Spinner) meter.findViewById(R.id.select_vehicle_spinner)).getCount() > 1);
        s.clickIn(meter, R.id.bd_meter_reading_imageview);
        s.takePhoto();
        ((Spinner) meter.findViewById(R.id.select_vehicle_spinner)).setSelection(1);
        // Idles so the vehicle selection is handled before the pad is signed.
        host.idle();
        sign(meter.findViewById(R.id.signature_pad));
        return meter;
    }

    @Test
    public void onDutyVisitNeedsEachDetail() throws Exception {
        s.at(22.5726, 88.3639).open("ISD152", "pw152");
        Dialog trip = tripDialog();
        // The market radio opens a separate info dialog that holds the required fields.
        s.clickIn(trip, R.id.dialog_out_of_office_market_radio_dynamic);
        Dialog info = s.dialogWith(R.id.dialog_out_of_office_info_dialog_done_button);
        doneWith(info, R.id.dialog_out_of_office_info_dialog_done_button, "Plese enter agenda");
        type(info, R.id.out_of_office_agenda_edittext, "Dealer meet");
        doneWith(info, R.id.dialog_out_of_office_info_dialog_done_button, "Please enter phone number");
        type(info, R.id.dialog_out_of_office_info_dialog_contact, "9811111111");
        doneWith(info, R.id.dialog_out_of_office_info_dialog_done_button, "Please enter sender's nama");
        type(info, R.id.out_of_office_sender_name_edittext, "Manoj");
        doneWith(info, R.id.dialog_out_of_office_info_dialog_done_button, "Please enter sender;s contact");
        type(info, R.id.dialog_out_of_office_info_dialog_sender_contact, "9822222222");
        doneWith(info, R.id.dialog_out_of_office_info_dialog_done_button, "Your Onduty is successfully saved");
        Map<String, String> visit = host.backend.rows("caa_addOutofOffice.action").get(0);
        assertEquals("Market", visit.get("VISITTYPE"));
        // This is DeviceGeocoder's line for the fix at 22.5726, 88.3639, with each coordinate
        // rounded to three decimals: 22.573 and 88.364.
        assertEquals("Block 22.573-88.364, Station Road", visit.get("LOCATION"));
        assertEquals("Dealer meet", visit.get("AGENDA"));
        // The unfilled remark is sent as the four-letter text null.
        assertEquals("null", visit.get("REMARKS"));
        assertEquals("22.5726", visit.get("LATITUDE"));
    }

    @Test
    public void ownConveyanceTripThenSignOffWithPacketsAndTheDaySummary() throws Exception {
        s.at(13.0827, 80.2707).open("ISD156", "pw156");
        checkIn();
        Dialog trip = tripDialog();
        // For this login the market option is hidden.
        assertEquals(View.GONE, trip.findViewById(R.id.dialog_out_of_office_market_radio_dynamic).getVisibility());
        s.clickIn(trip, R.id.dialog_out_of_office_own_conveyance_radio_dynamic);
        s.answered("caa_listBlueDartVehicleMIS.action", 1);
        Dialog meter = s.dialogWith(R.id.bd_save_meter_reading_button);
        Spinner vehicles = meter.findViewById(R.id.select_vehicle_spinner);
        host.until(() -> vehicles.getCount() > 1);
        // Saving before any meter photo is refused first.
        doneWith(meter, R.id.bd_save_meter_reading_button, "Please Click Meter Image");
        // The helper waits for the same first vehicle reply (count 1), which has already arrived,
        // so it returns at once.
        meter = meterWithPhotoVehicleAndSignature(1);
        // Last KM shows 1200 for the chosen vehicle. 1100 is below it and refused, and 1250 is
        // accepted.
        assertEquals("Last KM: 1200", ((TextView) meter.findViewById(R.id.lastKM)).getText().toString());
        doneWith(meter, R.id.bd_save_meter_reading_button, "Please Enter Meter Reading");
        type(meter, R.id.bd_meter_reading_edittext, "1100");
        doneWith(meter, R.id.bd_save_meter_reading_button, "Current meter reading must be equal or greater than last meter reading.");
        type(meter, R.id.bd_meter_reading_edittext, "1250");
        doneWith(meter, R.id.bd_save_meter_reading_button, "Meter reading save successfully");
        Backend.Req open = host.backend.received("caa_saveBlueDartMeter.action").get(0);
        // The opening save is sent with TYPE M, the vehicle name, and both the meter photo and the
        // signature as files.
        assertEquals("M", open.p("TYPE"));
        assertEquals("Bike TN01", open.p("VEHICLE"));
        assertTrue(open.files.containsKey("IMGMETER") && open.files.containsKey("IMGSIGN"));
        doneWith(trip, R.id.dialog_out_of_office_done_button_dynamic, "Your Onduty is successfully saved");
        assertEquals("Own Conveyance", host.backend.rows("caa_addOutofOffice.action").get(0).get("VISITTYPE"));

        // later: the trip is running; sign off with the closing reading (the meter MIS of the day came at opening)
        s.again();
        trip = tripDialog();
        // While the trip runs, the cargo option is disabled.
        assertFalse(trip.findViewById(R.id.dialog_out_of_office_cargo_radio_dynamic).isEnabled());
        s.clickIn(trip, R.id.dialog_out_of_office_signoff_radio_dynamic);
        // This is the second vehicle request in the test, so count is 2.
        meter = meterWithPhotoVehicleAndSignature(2);
        type(meter, R.id.bd_meter_reading_edittext, "1600");
        // The check button shows the opening reading, 1250, and the limit of 300 km.
        s.clickIn(meter, R.id.bd_check_visit_button);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Meter---1250"));
        s.toast("Meter reading allowed 300Km or less.");
        // With an opening reading of 1250 and a limit of 300, valid closing readings run from 1250
        // to 1550. So 1600 is refused and 1300 is accepted.
        doneWith(meter, R.id.bd_save_meter_reading_button, "Valid meter reading is from 1250 to 1550");
        type(meter, R.id.bd_meter_reading_edittext, "1300");
        s.clickIn(meter, R.id.bd_save_meter_reading_button);
        // The closing save is the second meter request, and the packet dialog appears after its
        // reply.
        s.answered("caa_saveBlueDartMeter.action", 2);
        Dialog packets = s.dialogWith(R.id.bluedart_save_button);
        doneWith(packets, R.id.bluedart_save_button, "Please enter total no of packets collected from field");
        type(packets, R.id.bluedart_total_no_packet_collected, "10");
        type(packets, R.id.bluedart_total_no_packet, "8");
        // Returned packets are collected minus delivered, 10 − 8 = 2, and the field is filled in
        // as the two counts are typed.
        assertEquals("2", ((TextView) packets.findViewById(R.id.bluedart_packet_return)).getText().toString());
        s.clickIn(packets, R.id.bluedart_save_button);
        s.answered("caa_listBlueDartMIS.action", 1);
        Dialog summary = s.dialogWith(R.id.bluedart_mis_open_confirm_button);
        // The summary lists total, delivered, undelivered, opening, closing and travelled, where
        // 1300 − 1250 = 50.
        assertEquals("10\n8\n2\n1250\n1300\n50\n", texts(summary, R.id.bluedart_mis_total_packet, R.id.bluedart_mis_deliver_packet,
                R.id.bluedart_mis_undeliver_packet, R.id.bluedart_mis_open_meter_reading, R.id.bluedart_mis_close_meter_reading,
                R.id.bluedart_mis_travelled));
        // Confirming the summary opens the camera, and the checkout is sent without a save click.
        s.clickIn(summary, R.id.bluedart_mis_open_confirm_button);
        s.takePhoto();
        s.toast("Attendance saved successfully");
        Backend.Req out = host.backend.received("caa_addAttendance.action").get(1);
        assertEquals("checkout", out.p("ATTENDANCETYPE"));
        assertTrue(out.files.containsKey("IMG"));
    }

    @Test
    public void aNewlyRegisteredVehicleTakesItsFirstReading() throws Exception {
        s.at(13.0827, 80.2707);
        // Logs in with C156 and registers TN22QX9090 from the menu. The screen is then opened with
        // reopen(home), because open() would log in again.
        Activity home = host.login("C156", "pc156");
        Activity registration = menu(host, home, R.id.drawer_Vehicle_registration);
        AppHost.type(registration, R.id.vehicle_number1, "TN22QX9090");
        AppHost.click(registration, R.id.saveRegistration);
        // Waits for the registration screen to finish before Home is used again.
        host.until(registration::isFinishing);
        s.reopen(home);
        checkIn();
        Dialog trip = tripDialog();
        s.clickIn(trip, R.id.dialog_out_of_office_own_conveyance_radio_dynamic);
        // the registration screen asked for the vehicles once already
        Dialog meter = meterWithPhotoVehicleAndSignature(2);
        // A newly registered vehicle shows Last KM 0, and 5120 is saved as its first reading.
        assertEquals("Last KM: 0", ((TextView) meter.findViewById(R.id.lastKM)).getText().toString());
        type(meter, R.id.bd_meter_reading_edittext, "5120");
        doneWith(meter, R.id.bd_save_meter_reading_button, "Meter reading save successfully");
        Backend.Req first = host.backend.received("caa_saveBlueDartMeter.action").get(0);
        assertEquals("TN22QX9090 5120", first.p("VEHICLE") + " " + first.p("READING"));
    }

    /**
     * Appends each view's text followed by a newline, so the result ends with a newline after the
     * last view.
     */
    static String texts(Dialog d, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(((TextView) d.findViewById(id)).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void cargoNeedsVehiclePhotoAndNumberThenBackToOffice() throws Exception {
        s.at(13.0827, 80.2707).open("ISD156", "pw156");
        checkIn();
        Dialog trip = tripDialog();
        s.clickIn(trip, R.id.dialog_out_of_office_cargo_radio_dynamic);
        // Done is refused without the vehicle photo, then without the vehicle number.
        doneWith(trip, R.id.dialog_out_of_office_done_button_dynamic, "Please click image of vehical no");
        s.clickIn(trip, R.id.cargo_dialog_capture_imageView);
        s.takePhoto();
        doneWith(trip, R.id.dialog_out_of_office_done_button_dynamic, "Please enter vehical no");
        type(trip, R.id.cargo_dialog_vehicalnumber, "TN09CX4455");
        doneWith(trip, R.id.dialog_out_of_office_done_button_dynamic, "Your Onduty is successfully saved");
        Backend.Req cargo = host.backend.received("caa_saveBlueDartCargo.action").get(0);
        assertEquals("TN09CX4455", cargo.p("CARGONO"));
        assertTrue(cargo.files.containsKey("IMG"));
        assertEquals("Cargo", host.backend.rows("caa_addOutofOffice.action").get(0).get("VISITTYPE"));

        s.again();
        // While the cargo trip runs, the attendance layout is disabled.
        assertFalse(s.isd.findViewById(R.id.isd_attendance_layout).isEnabled());
        trip = tripDialog();
        s.clickIn(trip, R.id.dialog_out_of_office_back_to_offica_radio_dynamic);
        doneWith(trip, R.id.dialog_out_of_office_done_button_dynamic, "Your Onduty is successfully saved");
        // Waits for the second on-duty row, then quiet() lets pending work settle before the row
        // is read and the screen reopened.
        host.until(() -> host.backend.rows("caa_addOutofOffice.action").size() > 1);
        host.quiet();
        assertEquals("Back_to_office", host.backend.rows("caa_addOutofOffice.action").get(1).get("VISITTYPE"));
        s.again();
        // Once Back_to_office is saved, the reopened screen allows attendance again.
        assertTrue(s.isd.findViewById(R.id.isd_attendance_layout).isEnabled());
    }

    @Test
    public void aTripIsRefusedUntilALocationArrives() throws Exception {
        s.at(13.0827, 80.2707).open("ISD156", "pw156");
        s.click(R.id.isd_morning_circle_imageview);
        s.takePhoto();
        s.click(R.id.isd_attendance_layout);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        // Clears the last known fix after the check-in, so the reopened screen has no location for
        // the trip.
        shadowOf(s.lm()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        s.again();
        Dialog trip = tripDialog();
        s.clickIn(trip, R.id.dialog_out_of_office_cargo_radio_dynamic);
        doneWith(trip, R.id.dialog_out_of_office_done_button_dynamic, "Location is not capture.Please try again later");
        assertTrue(host.backend.received("caa_saveBlueDartCargo.action").isEmpty());
    }

    @Test
    public void deviceCheckBeforeTheMorningPunch() throws Exception {
        // For login ISD208 the morning click waits for caa_otmStatus, then asks about the device.
        // A yes is saved as ISOTM Y, and the camera opens next.
        s.at(13.0900, 80.2800).open("ISD208", "pw208");
        s.click(R.id.isd_morning_circle_imageview);
        s.answered("caa_otmStatus.action", 1);
        s.answer("Do you have OTM device with you ?", DialogInterface.BUTTON_POSITIVE);
        s.takePhoto();
        assertEquals("Y", host.backend.rows("caa_saveOtm.action").get(0).get("ISOTM"));
        s.click(R.id.isd_attendance_layout);
        s.click(R.id.isd_save_button);
        s.toast("Attendance saved successfully");
        assertEquals("checkin", host.backend.rows("caa_addAttendance.action").get(0).get("ATTENDANCETYPE"));
    }
}
