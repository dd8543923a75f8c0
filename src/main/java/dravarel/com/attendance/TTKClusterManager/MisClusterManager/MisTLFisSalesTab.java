/*
 * Hosts the sales pager for the team-lead MIS screen, built the same way as the attendance tab. A
 * MisTLFisSalesPagerAdapter on the child fragment manager feeds the ViewPager, and a tab listener
 * bolds the selected title and resets the unselected one. The TabLayout is then linked to the
 * pager.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dravarel.com.attendance.R;
import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLFisSalesPackage.MisTLFisSalesPagerAdapter;

public class MisTLFisSalesTab extends Fragment {

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public MisTLFisSalesTab() {
    }


    TabLayout tabLayout;
    ViewPager viewPager;
    MisTLFisSalesPagerAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mis_tl_fis_sales_tab, container, false);

        viewPager = (ViewPager)view.findViewById(R.id.mis_tl_fis_sales_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.mis_tl_fis_sales_tablayout);


        adapter = new MisTLFisSalesPagerAdapter(getActivity(),getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Bold the title text of the selected tab, reset it when deselected
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Finds each tab's view by position inside the TabLayout's first child and takes
                // child 1 of that view as the title TextView.
                LinearLayout ll = (LinearLayout)((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tv = (TextView) ll.getChildAt(1);
                // Bold is derived from the title's current face, so its font family is kept.
                tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                LinearLayout ll = (LinearLayout)((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tv = (TextView) ll.getChildAt(1);
                // Creating a NORMAL face from the current one clears bold, whereas setTypeface
                // with the bold face and NORMAL would leave it bold.
                tv.setTypeface(Typeface.create(tv.getTypeface(), Typeface.NORMAL));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }
}
