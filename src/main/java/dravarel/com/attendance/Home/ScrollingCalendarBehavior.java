/*
 * App bar behavior that keeps AppBarLayout's default scrolling handling but declines to intercept
 * touch events on the bar itself.
 */
package dravarel.com.attendance.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollingCalendarBehavior extends AppBarLayout.Behavior {
    /**
     * This two-argument constructor is the form CoordinatorLayout uses when a behavior is named in
     * a layout attribute.
     */
    public ScrollingCalendarBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Returning false leaves touches on the app bar with its child views instead of claiming
        // them for dragging.
        return false;
    }
}
