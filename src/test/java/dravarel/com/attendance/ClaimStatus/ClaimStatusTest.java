/*
 * Opens the weekly claim screen from the Blue Dart claim menu entry. It loads the list of weeks,
 * picks the second week, and checks the date range shown, the claim row and the request sent.
 * Steps.menu and Steps.row come from the regularise-attendance test helpers.
 */
package dravarel.com.attendance.ClaimStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import dravarel.com.attendance.RegulariseAttendancePackage.Steps;

/** The weekly claim: pick a week, see its dates and the claim. */
@RunWith(RobolectricTestRunner.class)
public class ClaimStatusTest {

    @Test
    public void pickAWeekToSeeItsDatesAndClaim() throws Exception {
        AppHost host = new AppHost();
        Activity home = host.login("6102", "pass6102");
        Activity screen = Steps.menu(host, home, R.id.claimMenuBlueDart);
        assertTrue(screen instanceof ClainStatusActvity);
        AutoCompleteTextView weeks = screen.findViewById(R.id.distributor_autocomplete);
        // The weeks arrive asynchronously; two weeks, 47 and 48, are expected.
        host.until(() -> weeks.getAdapter() != null && weeks.getAdapter().getCount() == 2);
        assertEquals("47 48", weeks.getAdapter().getItem(0) + " " + weeks.getAdapter().getItem(1));

        // the week's row in the drop-down is tapped
        ListView dropDown = new ListView(screen);
        dropDown.setAdapter(weeks.getAdapter());
        // The listener is called directly with position 1, week 48, and is given a ListView
        // holding the same adapter as the parent.
        weeks.getOnItemClickListener().onItemClick(dropDown, null, 1, 1);
        RecyclerView claim = screen.findViewById(R.id.orderShipRecycler);
        host.until(() -> claim.getAdapter() != null && claim.getAdapter().getItemCount() == 1);
        assertEquals("23-11-2026 to 29-11-2026", ((AutoCompleteTextView) screen.findViewById(R.id.dealer_autocomplete)).getText().toString());
        // Amt equals KM times Rate: 180 × 8 = 1440.
        assertEquals("Delhi South\nEmp : Arjun Mehta\nKM : 180\nDC Name : Okhla DC\nDC Code : DC17\nRefNo : CLM-2048\nRate : 8\nAmt : 1440\n"
                + "Inv : INV-4502\nState : Delhi\nCom Amt : 1440\n", AppHost.texts(Steps.row(claim, 0).itemView));
        Map<String, String> sent = host.backend.rows("caa_getEmpClaimWeekDetails.action").get(0);
        // The claim request carries the chosen week's first and last dates in the same form the
        // range field shows, plus the logged-in employee.
        assertEquals("23-11-2026 29-11-2026 6102", sent.get("fromDate") + " " + sent.get("toDate") + " " + sent.get("EMPID"));
    }
}
