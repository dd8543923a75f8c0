/*
 * Supplies the three pages of a sales pager and their tab labels. Position 0 gives the today page,
 * 1 the weekly page, and any other position the monthly page. getCount fixes the pager at three
 * pages, so in practice only positions 0 to 2 are requested, and getPageTitle returns the matching
 * label for each.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.MonthlyPackage.MisTLFisMonthlySales;
import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.TodayPackage.MisTLFisTodaySales;
import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.WeeklyPackage.MisTLFisWeeklySales;

public class MisTLFisSalesPagerAdapter extends FragmentPagerAdapter {

    Context mContext;
    public MisTLFisSalesPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mContext = context;
    }


    /**
     * A new fragment instance is built on each call. Any position other than 0 or 1, including one
     * out of range, falls through to the monthly page.
     */
    @Override
    public Fragment getItem(int position) {
        if(position==0){
            return new MisTLFisTodaySales();
        }
        else if(position==1){
            return new MisTLFisWeeklySales();
        }
        else{
            return new MisTLFisMonthlySales();
        }

    }

    @Override
    public int getCount() {
        return 3;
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
        }
        // Positions outside 0 to 2 get no title.
        return null;
    }
}
