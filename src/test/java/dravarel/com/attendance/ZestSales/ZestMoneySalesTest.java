/*
 * Drives the loan referral screen through Robolectric: it opens the screen from the home drawer,
 * reads the three-row totals list, and saves a referral after a too-short phone number is refused.
 * It then checks the toast, the row the backend recorded and the higher totals when the screen is
 * reopened. A new AppHost before each test holds the login and backend state that the steps share.
 */
package dravarel.com.attendance.ZestSales;

import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.AppHost.type;
import static dravarel.com.attendance.ParkZydus.SalesSteps.frame;
import static dravarel.com.attendance.ParkZydus.SalesSteps.menu;
import static dravarel.com.attendance.ParkZydus.SalesSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.Home.Screens;
import dravarel.com.attendance.R;

/** Loan referrals and the per-category totals. */
@RunWith(RobolectricTestRunner.class)
public class ZestMoneySalesTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    /**
     * Returns the list's texts once host.until sees an adapter holding exactly three rows; callers
     * match only the start of that text.
     */
    String totals(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.zest_money_Recyclerview);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        frame();
        return texts(list);
    }

    @Test
    public void referralIsSavedAndCountedInTheTotals() throws Exception {
        Activity home = host.login("S199", "pass199");
        ZestMoneySales screen = menu(host, home, R.id.drawer_sales_textview);
        assertTrue(Screens.shown(home.findViewById(R.id.drawer_sales_textview)));
        // Before the save, the Today row reads 15000 and then a count of 1.
        assertTrue(totals(screen).startsWith("Today\n15000\n1\n"));

        type(screen, R.id.referral_name_edittext, "Ritu Paul");
        type(screen, R.id.referral_contact_edittext, "98300");
        type(screen, R.id.referral_loan_edittext, "12000");
        screen.findViewById(R.id.save_button).performClick();
        // A five-digit number is refused at save time, with the error set on the contact field.
        assertEquals("Phone number is missing", ((EditText) screen.findViewById(R.id.referral_contact_edittext)).getError().toString());
        type(screen, R.id.referral_contact_edittext, "9830098300");
        screen.findViewById(R.id.save_button).performClick();
        // A valid save closes the screen, so the test waits for finishing before it reads the
        // toast.
        host.until(screen::isFinishing);
        assertEquals("Saved Successfully", toast());
        // Checks that the first recorded save request carries the name, the full ten-digit number
        // and the loan as typed.
        assertEquals("Ritu Paul|9830098300|12000", String.join("|", host.backend.rows("caa_saveZestSales.action").get(0).get("CUSTOMERNAME"),
                host.backend.rows("caa_saveZestSales.action").get(0).get("CUSTOMERNO"), host.backend.rows("caa_saveZestSales.action").get(0).get("APPROVEDLOAN")));

        // Reopening shows the new loan counted: 15000 + 12000 = 27000, and the count goes from 1
        // to 2.
        assertTrue(totals(menu(host, home, R.id.drawer_sales_textview)).startsWith("Today\n27000\n2\n"));
    }
}
