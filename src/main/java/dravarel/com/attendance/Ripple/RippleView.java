/*
 * Both constructors end in the two-argument one. It resolves the theme's selectableItemBackground,
 * sets it as the foreground, then marks the view clickable so it receives presses.
 */
package dravarel.com.attendance.Ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A clickable RelativeLayout that shows the theme's ripple over its children when touched. */
public class RippleView extends RelativeLayout {

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // View.setForeground is available only from API 23, so older devices get a clickable view
        // without the touch effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            setForeground(a.getDrawable(0));
            a.recycle();
        }
        setClickable(true);
    }
}
