/*
 * Makes a tab's title bold when the tab is selected and returns it to normal weight when it is
 * deselected. The TabLayout it changes is reached through the DealerCodeAsync task's TrackerPCS
 * screen.
 */
package dravarel.com.attendance.TTKClusterManager.VisitTracker;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

class TrackerPcsTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * Used only to reach trackerPCS.trackerPcsTablayout each time a callback runs.
     */
    final TrackerPCS.DealerCodeAsync dealerCodeAsync;

    TrackerPcsTabListener(TrackerPCS.DealerCodeAsync dealerCodeAsync) {

        this.dealerCodeAsync = dealerCodeAsync;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // The TabLayout's first child is the strip that holds the tab views in order, so the tab's
        // position picks its view. That view must be a LinearLayout whose second child is the
        // title TextView, or the casts fail.
        LinearLayout tablayoutInnerLLayout = (LinearLayout) ((ViewGroup) dealerCodeAsync.trackerPCS.trackerPcsTablayout.getChildAt(0)).getChildAt(tab.getPosition());

        TextView getTabTitle = (TextView) tablayoutInnerLLayout.getChildAt(1);

        getTabTitle.setTypeface(getTabTitle.getTypeface(), Typeface.BOLD);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        LinearLayout tablayoutInnerLLayout = (LinearLayout) ((ViewGroup) dealerCodeAsync.trackerPCS.trackerPcsTablayout.getChildAt(0)).getChildAt(tab.getPosition());

        TextView getTabTitle = (TextView) tablayoutInnerLLayout.getChildAt(1);

        // Typeface.create builds a normal-style version of the current typeface, and applying it
        // undoes the bold set on selection.
        getTabTitle.setTypeface(Typeface.create(getTabTitle.getTypeface(), Typeface.NORMAL));
    }

    /**
     * Selecting the tab that is already active leaves its title style as it is.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
