/*
 * Hosts the attendance tabs. It inflates a layout holding a ViewPager and a TabLayout, fills the
 * pager through MisAttendancePagerAdapter using the child fragment manager, and links the tabs to
 * the pager. A tab listener makes the selected tab's label bold and sets the label of the tab
 * being left back to normal weight.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg;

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

public class MisInvoiceAttendanceTab extends Fragment {

    MisAttendancePagerAdapter adapter;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mis_invoicemain_attendance_viewpager, container, false);

        viewPager = view.findViewById(R.id.mis_attendance_viewpager);
        tabLayout = view.findViewById(R.id.mis_attendance_tab_layout);

        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        adapter = new MisAttendancePagerAdapter(getActivity(), getChildFragmentManager());

        viewPager.setAdapter(adapter);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Reaches into TabLayout's internal views: its first child holds one LinearLayout
                // per tab, and child index 1 of each is taken to be the title TextView. If that
                // internal structure changes, these casts fail.
                ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(0);
                LinearLayout tabView = (LinearLayout) viewGroup.getChildAt(tab.getPosition());
                TextView textView = (TextView) tabView.getChildAt(1);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(0);
                LinearLayout tabView = (LinearLayout) viewGroup.getChildAt(tab.getPosition());
                TextView textView = (TextView) tabView.getChildAt(1);
                // setTypeface(tf, NORMAL) would apply tf unchanged and keep it bold, so a non-bold
                // face is derived with Typeface.create first.
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // setupWithViewPager builds the tabs from the adapter's page titles, which here gives one
        // tab titled "Monthly".
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }
}
