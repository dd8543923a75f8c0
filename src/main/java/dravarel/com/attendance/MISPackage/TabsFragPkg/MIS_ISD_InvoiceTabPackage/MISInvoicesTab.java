/*
 * Hosts two swipeable invoice pages, today's and monthly, under a tab strip, and shows the
 * selected tab's title in bold. onCreateView inflates the layout and attaches a pager adapter that
 * builds the page fragments through the child fragment manager. It then registers the tab listener
 * and links the tabs to the pager.
 */
package dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dravarel.com.attendance.R;

public class MISInvoicesTab extends Fragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    MisInvoicesPagerAdapter adapter;

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.mis_invoice_main_viewpager_view, container, false);
        viewPager = view.findViewById(R.id.fis_invoice_viewpager);
        tabLayout = view.findViewById(R.id.fis_invoice_tab_layout);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        adapter = new MisInvoicesPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(adapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Walks from the tab strip (the TabLayout's first child) to the tab view at the
                // selected position, and takes that view's second child as the title text; this
                // relies on the TabLayout's inner view order.
                TextView textView1 = (TextView)((LinearLayout)((ViewGroup)tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                textView1.setTypeface(textView1.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Same view walk as on selection; creating a NORMAL style of the current typeface
                // clears the bold set when the tab was selected.
                TextView textView1 = (TextView)((LinearLayout)((ViewGroup)tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                textView1.setTypeface(Typeface.create(textView1.getTypeface(), Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Called after the listener is added; it builds the tabs from the adapter's page titles
        // and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
