/*
 * Registers Blue Dart vehicles through the menu screen and checks the requests and what the
 * reopened screen shows. The first opening finds no vehicles, refuses an empty save and sends only
 * the first number. The second opening lists that number, locks its field and sends the second
 * number. A third opening shows both numbers with both fields locked. Each save finishes the
 * screen, so the screen is opened again from the same home activity.
 */
package dravarel.com.attendance.BlueDartVehicalRegistration;

import static dravarel.com.attendance.AppHost.click;
import static dravarel.com.attendance.AppHost.type;
import static dravarel.com.attendance.BlueDart.CourierSteps.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;

/** Blue Dart vehicle registration: up to two vehicles, one at a time, listed when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class VehicalRegistrationTest {
    @Test
    public void vehiclesAreRegisteredOneByOneAndListed() throws Exception {
        AppHost host = new AppHost();
        Activity home = host.login("C156", "pc156");
        Activity screen = menu(host, home, R.id.drawer_Vehicle_registration);
        // The empty-registration toast shows the message exactly as the app spells it, and the
        // test waits for it.
        host.until(() -> "No Vehicle Fond".equals(ShadowToast.getTextOfLatestToast()));
        // no "no internet" dialog on opening while the phone is online
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && AppHost.texts(d.getWindow().getDecorView()).contains("connect to the internet")));
        click(screen, R.id.saveRegistration);
        // A save with neither number filled is refused; the expected text keeps its trailing
        // space.
        assertEquals("At Least One Vehicle Number Required ", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.vehicle_number1, "tn09ab1234");
        click(screen, R.id.saveRegistration);
        host.until(screen::isFinishing);
        assertEquals("Message: Success", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = host.backend.rows("caa_saveBlueDartVehicleRegistration.action").get(0);
        assertEquals("tn09ab1234", sent.get("VEHICLE1"));
        // The unfilled second vehicle is sent as an empty string.
        assertEquals("", sent.get("VEHICLE2"));

        Activity again = menu(host, home, R.id.drawer_Vehicle_registration);
        TextView registered = again.findViewById(R.id.registered_vehicle);
        host.until(() -> registered.getText().length() > 0);
        // The number typed in lower case comes back in capitals. The second slot stays blank after
        // its label.
        assertEquals("Your registered vehicles are: \n \nVehicle No 1 : TN09AB1234\n\nVehicle No 2 : ", registered.getText().toString());
        // A filled slot is disabled and only the empty slot accepts input.
        assertFalse(again.findViewById(R.id.vehicle_number1).isEnabled());
        assertTrue(again.findViewById(R.id.vehicle_number2).isEnabled());

        type(again, R.id.vehicle_number2, "tn09cd5678");
        click(again, R.id.saveRegistration);
        host.until(again::isFinishing);
        Activity third = menu(host, home, R.id.drawer_Vehicle_registration);
        TextView both = third.findViewById(R.id.registered_vehicle);
        // The test waits until the text ends with the second number, which shows that the list
        // from the second save has arrived.
        host.until(() -> both.getText().toString().endsWith("TN09CD5678"));
        assertTrue(both.getText().toString().contains("Vehicle No 1 : TN09AB1234"));
        assertFalse(third.findViewById(R.id.vehicle_number2).isEnabled());
    }
}
