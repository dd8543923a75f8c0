/*
 * Shows invoice pages in a swipeable pager with a tab strip above it, and puts the selected tab's
 * title in bold. The pager's adapter is built with this fragment's child fragment manager, so its
 * pages are nested fragments owned by this one. The tab listener is registered next, and last of
 * all the tab strip is linked to the pager so that its tabs come from the adapter's pages.
 */
package dravarel.com.attendance.MISBosePackage;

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

public class MISInvoicesTab extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    MisInvoicesPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mis_invoice_main_viewpager_view, container, false);

        viewPager = rootView.findViewById(R.id.fis_invoice_viewpager);
        tabLayout = rootView.findViewById(R.id.fis_invoice_tab_layout);


        adapter = new MisInvoicesPagerAdapter(getChildFragmentManager(),getActivity());
        viewPager.setAdapter(adapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reaches into the tab strip's own view tree: child 0 of the TabLayout holds one
                // LinearLayout per tab, and index 1 of that layout is cast to TextView. If the tab
                // views are laid out differently, these casts throw ClassCastException.
                LinearLayout ll = (LinearLayout)((ViewGroup)tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tabTextView = (TextView)ll.getChildAt(1);
                tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout ll = (LinearLayout)((ViewGroup)tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tabTextView = (TextView)ll.getChildAt(1);
                tabTextView.setTypeface(Typeface.create(tabTextView.getTypeface(), Typeface.NORMAL));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Linking happens after the adapter is set, so the tabs can be built from the adapter's
        // pages.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }
}
