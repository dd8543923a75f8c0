/*
 * Supplies a tab pager from two parallel lists; the pager base class asks by position for the page
 * count, each page's fragment and its tab title.
 */
package dravarel.com.attendance.MISBosePackage;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages are the fragments added with addFragment, in order, titled as added. */
public class MisInvoicesPagerAdapter extends FragmentPagerAdapter {
    Context mContext;
    /**
     * Only addFragment writes to this list and titleList, always together, so both lists have the
     * same size and share indexes.
     */
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private final ArrayList<String> titleList = new ArrayList<>();

    public MisInvoicesPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to getCount() − 1 throws IndexOutOfBoundsException from the list.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
