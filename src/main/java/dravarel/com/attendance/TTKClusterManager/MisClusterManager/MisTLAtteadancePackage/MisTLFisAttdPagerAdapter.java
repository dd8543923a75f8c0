/*
 * Supplies the attendance pager with three fixed pages, today, weekly and monthly, in that order,
 * plus a matching tab title for each position. As a FragmentPagerAdapter it has getItem build a
 * page fragment only when the pager has none for that position yet, and getCount keeps positions
 * within 0 to 2.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.MonthlyPackage.MisTLFisAttdMonthly;
import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.TodayPackage.MisFisTLTodayAttd;
import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.WeeklyPackage.MisTLFisAttdWeekly;

public class MisTLFisAttdPagerAdapter extends FragmentPagerAdapter {

    Context mContext;

    public MisTLFisAttdPagerAdapter(Context mContext, FragmentManager mgr) {
        super(mgr);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {

        // Any position past 1 falls to the monthly page, and with a count of three that is only
        // position 2.
        if (position == 0) {
            return new MisFisTLTodayAttd();
        } else if (position == 1) {
            return new MisTLFisAttdWeekly();
        } else {
            return new MisTLFisAttdMonthly();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Today";
            case 1:
                return "Weekly";
            case 2:
                return "Monthly";
            // No title is given outside 0 to 2, and the pager does not ask for such positions
            // while getCount returns 3.
            default:
                return null;
        }

    }
}
