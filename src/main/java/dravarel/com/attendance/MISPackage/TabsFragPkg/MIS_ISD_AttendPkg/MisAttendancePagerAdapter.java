/*
 * Gives the attendance ViewPager a single page, a monthly attendance fragment titled "Monthly".
 * FragmentPagerAdapter calls getItem only when the fragment manager does not already hold a
 * fragment for that position, so returning a new instance there is the expected pattern.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MIS_ISD_AttenMonthlyPkg.MisIsdAttendanceMonthly;

public class MisAttendancePagerAdapter extends FragmentPagerAdapter {

    Context mContext;

    public MisAttendancePagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        mContext = context;

    }

    @Override
    public Fragment getItem(int position) {
        return new MisIsdAttendanceMonthly();
    }

    @Override
    public int getCount() {
        // Only position 0 exists, which is why getItem and getPageTitle ignore their position
        // argument.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Monthly";
    }
}
