/*
 * A NestedScrollView that declines to intercept a gesture once its summed horizontal movement
 * exceeds its summed vertical movement, so mostly sideways drags stay with its children. A gesture
 * that has not turned sideways is intercepted whenever the parent class would intercept it, or
 * whenever exactly two pointers are down.
 */
package common.utils.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class StableNestedScrollView extends NestedScrollView {
    private int edgeSlop;
    private float totalDx, totalDy;
    private float downX, downY;

    public StableNestedScrollView(Context context) {
        super(context);
        initEdgeSlop(context);
    }

    private void initEdgeSlop(Context context) {
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    public StableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEdgeSlop(context);
    }

    public StableNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEdgeSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentDx = event.getX();
                float currentDy = event.getY();
                // Absolute deltas are summed from the last position rather than the down point.
                // For example, a first move of 10 sideways and 4 down gives totals of 10 and 4, so
                // interception is refused.
                totalDx += Math.abs(currentDx - downX);
                totalDy += Math.abs(currentDy - downY);
                downX = currentDx;
                downY = currentDy;
                // mostly horizontal movement is left to the children
                if (totalDx > totalDy)
                    return false;
                break;
        }
        // Two pointers force interception even when the parent class would not intercept.
        return super.onInterceptTouchEvent(event) || event.getPointerCount() == 2;
    }

}
