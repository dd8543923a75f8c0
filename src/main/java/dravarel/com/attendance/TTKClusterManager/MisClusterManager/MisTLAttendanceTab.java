/*
 * Hosts the attendance pager for the team-lead MIS screen, with tab titles that turn bold when
 * selected. It gives the ViewPager a MisTLFisAttdPagerAdapter on the child fragment manager and
 * adds a tab listener that restyles the title text of the selected and unselected tabs. Then it
 * links the TabLayout to the pager so the tabs follow its pages.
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
import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage.MisTLFisAttdPagerAdapter;

public class MisTLAttendanceTab extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    MisTLFisAttdPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mis_tl_attd_viewpager_layout, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.mis_tl_attendance_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.mis_tl_attendance_tab_layout);


        adapter = new MisTLFisAttdPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Bold the title text of the selected tab, reset it when deselected
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The title is reached by view position: the TabLayout's first child holds one
                // view per tab in order, and child 1 of that tab view is taken as the title. A tab
                // view with a different child order would break these casts.
                LinearLayout ll = (LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tv = (TextView) ll.getChildAt(1);
                tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                LinearLayout ll = (LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tv = (TextView) ll.getChildAt(1);
                // Typeface.create with NORMAL derives a non-bold face; passing the bold face with
                // NORMAL to setTypeface would keep the text bold.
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
