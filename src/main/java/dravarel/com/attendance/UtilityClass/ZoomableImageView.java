/*
 * Sends every touch to a ScaleGestureDetector and consumes it. Each pinch step scales a private
 * Matrix around the focus point while the total scale is held between 1 and 5; reaching exactly 1
 * hands layout back to FIT_CENTER.
 */
package dravarel.com.attendance.UtilityClass;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView whose picture can be zoomed with two fingers (1x to 5x) around the pinch point. */
public class ZoomableImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps the new total and turns it back into a step. At scale 4, a pinch of 1.5
                // gives min(5, 6) = 5, so factor is 5 / 4 = 1.25 and scale becomes 5.
                float factor = Math.max(1f, Math.min(5f, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                if (scale == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                    return true;
                }
                if (getScaleType() != ScaleType.MATRIX) {
                    // The first zoom step starts from the matrix FIT_CENTER produced, so zooming
                    // continues from the fitted picture rather than from the unscaled bitmap.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }
}
