/*
 * Hosts a tab strip over a pager of the three sales pages. The view is inflated, the pager gets an
 * adapter backed by this fragment's child fragment manager, and a listener is registered that
 * bolds the selected tab's title and returns the unselected one to normal weight. The tab layout
 * is then linked to the pager so the tabs take the adapter's titles.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dravarel.com.attendance.R;

public class MisTLFisSalesTab extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    MisTLFisSalesPagerAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mis_tl_fis_sales_tab,container,false);
        viewPager = view.findViewById(R.id.mis_tl_fis_sales_viewpager);
        tabLayout = view.findViewById(R.id.mis_tl_fis_sales_tablayout);
        // The child fragment manager ties the page fragments' lifecycle to this fragment, since
        // they are nested inside it.
        adapter = new MisTLFisSalesPagerAdapter(getActivity(),getChildFragmentManager());
        viewPager.setAdapter(adapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab layout's first child is the strip that holds one view per tab, in tab
                // order, so the tab position indexes it directly.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                int tabIndex = tab.getPosition();

                // the title text is the second child of the tab view
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tabIndex);
                TextView tabViewChild = (TextView) vgTab.getChildAt(1);
                // Keeps the current typeface family and applies the bold style to it.
                tabViewChild.setTypeface(tabViewChild.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                int tabIndex = tab.getPosition();

                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tabIndex);
                TextView tabViewChild = (TextView) vgTab.getChildAt(1);
                // Typeface.create derives a normal-weight face from the current one, undoing the
                // bold set on selection.
                tabViewChild.setTypeface(Typeface.create(tabViewChild.getTypeface(), Typeface.NORMAL));

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Fills the tab strip from the adapter's page titles (Today, Weekly, Monthly) and keeps
        // tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);


        return view;
    }
}
