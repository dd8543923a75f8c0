/*
 * Tests the lead's travel approval for lead 6100 and member 6102. Steps.send first replays the
 * member's requests, then the screens are driven through AppHost. The list moves from members to
 * their days to one day's charges. Swiping right approves and swiping left rejects; each swipe's
 * request is read back from host.backend.rows. The other two tests check that a reload in the
 * middle of an approval keeps the approval and its toast, and that a charge already decided by
 * another request stays listed after a failed swipe.
 */
package dravarel.com.attendance.TravelApprovalScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import dravarel.com.attendance.RegulariseAttendancePackage.Steps;
import dravarel.com.attendance.TravelApprovalChargeDetailsScreen.TravelApprovalDetailChargeActivity;

/** The lead sees the travel a member submitted: members, their days, a day's charges, approved or rejected by swiping. */
@RunWith(RobolectricTestRunner.class)
public class TravelApprovalTest {

    @Test
    public void leadApprovesAMembersSubmittedTravel() throws Exception {
        AppHost host = new AppHost();
        // what member 6102's phone sends today: two on-duty visits, travel details for each leg, then Submit
        // (visits are numbered <date>-<n> by the attendance stand-in; a leg of 2 Dec is in the seed)
        String today = new SimpleDateFormat("ddMMyyyy").format(new Date());
        // Two visits are sent so today's visits are numbered -1 and -2, which the two legs
        // reference.
        for (String place : new String[]{"Noida+Depot", "Head+Office"}) {
            Steps.send("caa_addOutofOffice.action", "EMPID=6102&CLIENTID=5&LOCATION=" + place + "&LATITUDE=28.57&LONGITUDE=77.32"
                    + "&VISITTYPE=Market+visit&AGENDA=Stock&CONTACTNO=9811000002&REMARKS=Ok&ISSUBMITTED=N");
        }
        Steps.send("caa_addOoDetail.action", "EMPID=6102&CLIENTID=5&SRNO=" + today + "-1&DATE=" + today
                + "&SOURCE=Head+Office&DESTINATION=Noida+Depot&TRANSPORTTYPE=Car&DISTANCE=20&AMOUNT=160&FNIMG=");
        Steps.send("caa_addOoDetail.action", "EMPID=6102&CLIENTID=5&SRNO=" + today + "-2&DATE=" + today
                + "&SOURCE=Noida+Depot&DESTINATION=Head+Office&TRANSPORTTYPE=Cab&DISTANCE=21&AMOUNT=250&FNIMG=");
        // Marking the day submitted is what makes today's legs show up for the lead.
        Steps.send("caa_setOoDetailSubmitted.action", "EMPID=6102&DATE=" + today);

        Activity home = host.login("6100", "pass6100");
        Activity travel = Steps.menu(host, home, R.id.drawer_travel_textview);
        RecyclerView list = travel.findViewById(R.id.travel_approval_recyclerview);
        host.until(() -> list.getAdapter().getItemCount() == 1);
        // The member total is ₹ 506: today's legs 160 + 250 = 410, plus ₹ 96 from the seeded 2 Dec
        // day.
        assertEquals("Arjun Mehta\nEmployee ID: 6102\n ₹ 506\n", AppHost.texts(Steps.row(list, 0).itemView));

        Steps.row(list, 0).itemView.findViewById(R.id.travel_approval_row_main_layout).performClick();
        // Tapping the member switches the list to that member's days: the seeded day and today.
        host.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("02/12/2026\nArjun Mehta\n ₹ 96\n", AppHost.texts(Steps.row(list, 0).itemView));
        Steps.swipe(list, 0, ItemTouchHelper.RIGHT);
        host.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Your request succesfully submitted", ShadowToast.getTextOfLatestToast());
        // Approving a whole day sends its DATE in ddMMyyyy form, and that day's row leaves the
        // list.
        assertEquals("02122026", host.backend.rows("caa_saveOOodScreen2byEmpDate.action").get(0).get("DATE"));

        Steps.row(list, 0).itemView.findViewById(R.id.travel_approval_row_main_layout).performClick();
        // Tapping the remaining day, today, opens the charges screen, which host.next() returns.
        Activity charges = host.next();
        assertTrue(charges instanceof TravelApprovalDetailChargeActivity);
        RecyclerView legs = charges.findViewById(R.id.travel_approval_charge_recyclerview);
        host.until(() -> legs.getAdapter() != null);
        // The header shows today's total of 410 only, without the approved seeded day.
        assertTrue(AppHost.texts(charges.getWindow().getDecorView()).contains("Arjun Mehta\n6102\n ₹ 410"));
        // Legs are listed in SRNO order, so the first is Head Office to Noida Depot by car.
        assertEquals("Head Office\nNoida Depot\nCar\n20 KM\n ₹ 160\n", AppHost.texts(Steps.row(legs, 0).itemView));

        Steps.swipe(legs, 0, ItemTouchHelper.LEFT);
        host.until(() -> legs.getAdapter().getItemCount() == 1);
        assertEquals("Your request succesfully submitted", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = host.backend.rows("caa_saveOodScreen3byEmpSr.action").get(0);
        // A left swipe rejects the leg, sending ISAPPROVED=N for SRNO today-1.
        assertEquals("6102 " + today + "-1 N", sent.get("EMPID") + " " + sent.get("SRNO") + " " + sent.get("ISAPPROVED"));
    }

    @Test
    public void anApprovalAnsweredAfterTheListReloadedKeepsTheScreen() throws Exception {
        AppHost host = new AppHost();
        Activity home = host.login("6100", "pass6100");
        Activity travel = Steps.menu(host, home, R.id.drawer_travel_textview);
        RecyclerView list = travel.findViewById(R.id.travel_approval_recyclerview);
        host.until(() -> list.getAdapter().getItemCount() == 1);
        // The swipe right on the member row approves all of that member's travel.
        Steps.swipe(list, 0, ItemTouchHelper.RIGHT);
        // the lead leaves and comes back before the answer: the list is loaded again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(travel);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(travel);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(travel);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(travel);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(travel);
        // the reloaded list may answer after the approval and show its own toast last
        host.until(() -> ShadowToast.showedToast("Your request succesfully submitted"));
        host.quiet();
        // The member-level approval must still have been sent with ISAPPROVED=Y.
        assertEquals("Y", host.backend.rows("caa_saveOodScreen1byEmp.action").get(0).get("ISAPPROVED"));
    }

    @Test
    public void aChargeDecidedElsewhereStaysListed() throws Exception {
        AppHost host = new AppHost();
        Activity home = host.login("6100", "pass6100");
        Activity travel = Steps.menu(host, home, R.id.drawer_travel_textview);
        RecyclerView list = travel.findViewById(R.id.travel_approval_recyclerview);
        host.until(() -> list.getAdapter().getItemCount() == 1);
        Steps.row(list, 0).itemView.findViewById(R.id.travel_approval_row_main_layout).performClick();
        // Both conditions are needed: the member list also has one row, so the date text shows
        // that the days have loaded.
        host.until(() -> list.getAdapter().getItemCount() == 1 && Steps.texts(list).contains("02/12/2026"));
        Steps.row(list, 0).itemView.findViewById(R.id.travel_approval_row_main_layout).performClick();
        Activity charges = host.next();
        RecyclerView legs = charges.findViewById(R.id.travel_approval_charge_recyclerview);
        host.until(() -> legs.getAdapter() != null);

        // The member's travel is approved through another request before the swipe, so the server
        // turns down the charge-level answer.
        Steps.send("caa_saveOodScreen1byEmp.action", "EMPID=6102&ISAPPROVED=Y&CLIENTID=5");
        Steps.swipe(legs, 0, ItemTouchHelper.RIGHT);
        host.until(() -> "Something is wrong, Please try again after sometime".equals(ShadowToast.getTextOfLatestToast()));
        // The failed answer leaves the charge in the list.
        assertEquals(1, legs.getAdapter().getItemCount());
    }
}
