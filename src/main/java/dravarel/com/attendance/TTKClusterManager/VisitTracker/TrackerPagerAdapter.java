/*
 * Supplies the two pages of a tabbed pager. Position 0 builds an attendance fragment and every
 * other position builds a sales summary fragment. getPageTitle returns the matching tab labels.
 */
package dravarel.com.attendance.TTKClusterManager.VisitTracker;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dravarel.com.attendance.TTKClusterManager.Attendance.TrackerPCSFisAttendanceFragmnet;
import dravarel.com.attendance.TTKClusterManager.SalesSummary.TrackerPCSSalesSummaryFragmnet;

public class TrackerPagerAdapter extends FragmentPagerAdapter
{
    Context mContext;

    public TrackerPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    // This determines the fragment for each tab
    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold
        // that page's fragment, so a new instance is built here each time instead of being cached.
        if (position == 0)
        {
            return new TrackerPCSFisAttendanceFragmnet();
        } else
            {
            return new TrackerPCSSalesSummaryFragmnet();
        }
    }

    // This determines the number of tabs
    @Override
    public int getCount() {
        // Must stay in step with getItem and getPageTitle, which handle positions 0 and 1.
        return 2;
    }

    // This determines the title for each tab
    @Override
    public CharSequence getPageTitle(int position)
    {
        switch (position)
        {
            case 0:
                return "ISD ATTENDANCE";
            case 1:
                return "SALES SUMMARY";
            default:
                // Positions outside 0 and 1 get no title.
                return null;
        }
    }




}
