/*
 * Click listener that stores an adapter, a view holder and three strings when it is created. On
 * each click it passes them, together with the clicked view, to the adapter's handleItemClick, so
 * the adapter does the real work.
 */
package dravarel.com.attendance.Home;

import android.view.View;

public final class HomeScreenScheduleItemClickListener implements View.OnClickListener {

    /**
     * Public final fields keep the values given at construction for the life of the listener.
     */
    public final HomeScreenScheduleRecyclerAdapter adapter;
    public final HomeScreenScheduleRecyclerAdapter.HomeScreenScheduleRecyclerViewHolder holder;
    public final String arg2;
    public final String arg3;
    public final String arg4;

    public HomeScreenScheduleItemClickListener(HomeScreenScheduleRecyclerAdapter adapter,
                                               HomeScreenScheduleRecyclerAdapter.HomeScreenScheduleRecyclerViewHolder holder,
                                               String arg2, String arg3, String arg4) {
        this.adapter = adapter;
        this.holder = holder;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in the stored order, with the clicked view added last.
        adapter.handleItemClick(holder, arg2, arg3, arg4,view);
    }
}
