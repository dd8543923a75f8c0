/*
 * Hosts the three-page team-lead attendance pager. It inflates a layout holding a ViewPager and a
 * TabLayout, gives the pager a MisTLFisAttdPagerAdapter built on the child fragment manager, and
 * then binds the tabs to the pager so their titles come from the adapter's page titles.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLAtteadancePackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dravarel.com.attendance.R;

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


        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        adapter = new MisTLFisAttdPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);


        return view;
    }
}
