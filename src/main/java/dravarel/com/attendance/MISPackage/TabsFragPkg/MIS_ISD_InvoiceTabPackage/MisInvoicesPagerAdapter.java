/*
 * Supplies the two invoice pages to the ViewPager: position 0 is the today fragment and any other
 * position is the monthly one, with getPageTitle giving the matching tab labels. getCount fixes
 * the page count at two, so only positions 0 and 1 are requested.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MIS_ISD_InvoiceTodayPackage.MisInvoiceToday;
import dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MIS_ISD_MonthlyPackage.MisInvoiceMonthly;

public class MisInvoicesPagerAdapter extends FragmentPagerAdapter {
    Context mContext;
    public MisInvoicesPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each new instance is made once per page while the fragment manager keeps it.
        if(position == 0){
            return new MisInvoiceToday();
        }else {
            return new MisInvoiceMonthly();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(position == 1){
            return "Monthly";
        }else{
            return "Today";
        }
    }



}
