/*
 * Tests the HR information screens reached from the side menu through HrScreens.menu, along with
 * the personal profile form. The login decides the screen: H500 opens PCemployee, while H239's
 * entry opens ProfileWebViewActivity, which starts ProfileDetailsActivity and finishes. After
 * loaded has waited for the data, the tests expand sections with click and read their visible text
 * with texts. They check that opening one section hides the one opened before it, and they check
 * the auth field of the recorded requests.
 */
package dravarel.com.attendance.ProfileSection;

import static dravarel.com.attendance.AppHost.click;
import static dravarel.com.attendance.AppHost.texts;
import static dravarel.com.attendance.ProfileSection.HrScreens.menu;
import static dravarel.com.attendance.ProfileSection.HrScreens.pickDate;
import static dravarel.com.attendance.ProfileSection.HrScreens.tapRightEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.R;
import dravarel.com.attendance.profiledetails.ProfileDetailsActivity;
import dravarel.com.attendance.profiledetails.ProfileWebViewActivity;

/** HR information from the people portal and the HR portal, and the personal profile form. */
@RunWith(RobolectricTestRunner.class)
public class PCemployeeTest {
    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    /** Waits for the three chained answers (the leave list comes last); returns the screen's visible texts. */
    private String loaded(Activity hr) throws Exception {
        // The leave list's adapter is set last, so once it exists the profile and salary answers
        // have already been applied.
        RecyclerView leaves = hr.findViewById(R.id.profile_leave_details_recyclerview);
        host.until(() -> leaves.getAdapter() != null);
        // The assertions look for values followed by "\n", so a value has to end a text item. For
        // example, "H500\n" matches a view showing exactly H500, not one that only contains it
        // mid-text.
        return texts(hr.getWindow().getDecorView());
    }

    @Test
    public void hrInformationShowsProfileSalaryAndLeaveFromThePeoplePortal() throws Exception {
        Activity hr = menu(host, host.login("H500", "pass500"), R.id.drawer_profile_textview);
        assertTrue(hr instanceof PCemployee);
        String shown = loaded(hr);
        assertTrue(shown, shown.contains("Sunil Verma\n") && shown.contains("H500\n") && shown.contains("Field Officer\n"));
        // Row 0 of emp_leave_balance_new is the first leave balance request, and its auth field is
        // checked.
        assertEquals("YOUR_AUTH_KEY", host.backend.rows("emp_leave_balance_new").get(0).get("auth"));

        click(hr, R.id.address_plus_id);
        assertTrue(texts(hr.findViewById(R.id.address_layout_id)).contains("ABCPV1234D"));
        // Opening the bank section closes the address section opened just before.
        click(hr, R.id.bank_id);
        assertEquals(View.GONE, hr.findViewById(R.id.address_layout_id).getVisibility());
        assertTrue(texts(hr.findViewById(R.id.bank_layout_id)).contains("000111222500"));
        // Opening salary in turn hides bank, so only one section stays expanded.
        click(hr, R.id.salary_plus_id);
        assertEquals(View.GONE, hr.findViewById(R.id.bank_layout_id).getVisibility());
        String salary = texts(hr.findViewById(R.id.salary_layout_id));
        assertTrue(salary, salary.contains("27800\n") && salary.contains("29600\n") && salary.contains("31400\n"));
        click(hr, R.id.leave_plus_id);
        RecyclerView leaves = hr.findViewById(R.id.profile_leave_details_recyclerview);
        assertEquals(View.VISIBLE, leaves.getVisibility());
        assertEquals(2, leaves.getAdapter().getItemCount());
        // The adapter count is known before layout; idling lets the rows be drawn so texts can
        // read them.
        host.idle();
        String rows = texts(leaves);
        assertTrue(rows, rows.contains("PL\n") && rows.contains("5.5\n") && rows.contains("3.5\n"));
        // The minus icon hides the leave list again.
        click(hr, R.id.leave_minus_id);
        assertEquals(View.GONE, leaves.getVisibility());
        // the list can be opened again, and address and bank keep their plus icons
        for (int plus : new int[]{R.id.leave_plus_id, R.id.address_plus_id, R.id.bank_plus_id}) {
            assertEquals(View.VISIBLE, hr.findViewById(plus).getVisibility());
        }
    }

    @Test
    public void profileTheHrPortalDoesNotKnowShowsNotFound() throws Exception {
        Activity home = host.login("H500", "pass500");
        // Removing hrProfiles after login but before opening the screen leaves the profile request
        // with nothing to return, which gives the not-found toast.
        host.backend.seed.remove("hrProfiles");
        Activity hr = menu(host, home, R.id.drawer_profile_textview);
        host.until(() -> "Profile Data Not Found".equals(ShadowToast.getTextOfLatestToast()));
        // The leave list still loads, and the name field stays empty.
        loaded(hr);
        assertEquals("", ((android.widget.TextView) hr.findViewById(R.id.profile_name_textview)).getText().toString());
    }

    @Test
    public void multiplierProfileOpensTheHrPortalDetails() throws Exception {
        Activity entry = menu(host, host.login("H239", "pass239"), R.id.profile_ripple_layout);
        assertTrue(entry instanceof ProfileWebViewActivity);
        // host.next returns the activity that ProfileWebViewActivity started.
        Activity details = host.next();
        assertTrue(details instanceof ProfileDetailsActivity);
        assertTrue(entry.isFinishing());
        String shown = loaded(details);
        assertTrue(shown, shown.contains("Rahul Sen\n") && shown.contains("Merchandiser\n"));
        // Checks the auth value of the first emp_salary_new request.
        assertEquals("AUTH_KEY_PLACEHOLDER", host.backend.rows("emp_salary_new").get(0).get("auth"));
        click(details, R.id.salary_id);
        assertTrue(texts(details.findViewById(R.id.salary_layout_id)).contains("19360\n"));
        click(details, R.id.leave_plus_id);
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.profile_leave_details_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void personalProfileFormOffersSizesBloodGroupsAndPicksTheBirthDate() throws Exception {
        host.login("H500", "pass500");
        // The personal profile form is opened directly by intent rather than through the menu.
        Activity form = host.open(new Intent(host.app, Profile.class));
        Spinner shirt = form.findViewById(R.id.profile_shirt_size_spinner);
        Spinner blood = form.findViewById(R.id.profile_blood_group_spinner);
        // There are six shirt sizes, and XXXL is the last at index 5.
        assertEquals(6, shirt.getCount());
        assertEquals("XXXL", shirt.getItemAtPosition(5));
        assertEquals("O-", blood.getItemAtPosition(7));
        // The date picker opens on a tap at the field's right end, where its icon sits.
        tapRightEnd(form.findViewById(R.id.profile_dob_edittext));
        host.idle();
        // Months count from 0, so 2 is March.
        pickDate(1990, 2, 5);
        // The day is shown unpadded and the month padded and counted from 1: day 5 and month index
        // 2 give "5/03/1990".
        assertEquals("5/03/1990", ((android.widget.TextView) form.findViewById(R.id.profile_dob_edittext)).getText().toString());
    }
}
