/*
 * Lets the single child be dragged past the top or bottom scroll limit at a quarter of the
 * finger's speed, then snaps it back on release. onTouchEvent passes each event to handleTouch
 * before normal scrolling. originalRect holds the child's resting bounds and also acts as the
 * pulled-out flag: it is empty while the child rests. resetPosition lays the child back out to
 * those bounds and empties them.
 */
package common.utils.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BounceNestedScrollView extends StableNestedScrollView {
    private View child;
    private float lastTouchY;
    private Rect originalRect = new Rect();

    public BounceNestedScrollView(Context context) {
        super(context);
    }

    public BounceNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets the 800 px minimum height; the other two leave it unset.
        setMinimumHeight(800);
    }

    public BounceNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        // The child is read again on every event, so a replaced child is picked up.
        child = this.getChildAt(0);
        if (child == null) {
            result = super.onTouchEvent(ev);
        } else {
            handleTouch(ev);
            result = super.onTouchEvent(ev);
        }
        return result;
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPulledOut()) {
                    resetPosition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // The cast applies before the division, so the result is truncated toward zero. A
                // finger moving down 40 px gives -40 / 4 = -10, and the child's top below moves
                // down by 10. Moves under 4 px give 0.
                int diff = (int) (lastTouchY - y) / 4;
                lastTouchY = y;
                if (isAtEdge()) {
                    // remember the child's resting bounds before moving it
                    if (originalRect.isEmpty()) {
                        originalRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                        // On the first move at an edge, only the bounds are recorded, so the child
                        // starts moving on the next event.
                        return;
                    }
                    int top = child.getTop() - diff;
                    int bottom = child.getBottom() - diff;
                    // The child is moved by relayout rather than by scrolling, so scrollY and
                    // therefore isAtEdge are unchanged while it is pulled.
                    child.layout(child.getLeft(), top, child.getRight(), bottom);
                }
                break;
        }
    }

    public void resetPosition() {
        int top = child.getTop();
        int toY = originalRect.top;
        ObjectAnimator anim = ObjectAnimator.ofFloat(child, "translationY", top, toY).setDuration(150);
        anim.start();
        // The relayout runs only while resting bounds are recorded, then empties them so
        // isPulledOut becomes false.
        if (!originalRect.isEmpty()) {
            child.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
            originalRect.setEmpty();
        }
    }

    public boolean isPulledOut() {
        return !originalRect.isEmpty();
    }

    public boolean isAtEdge() {
        // offset is the largest possible scrollY. For example, a child 2000 px tall in an 800 px
        // view gives 1200. If the child is shorter than the view, offset is negative and only
        // scrollY 0 counts as an edge.
        int offset = child.getMeasuredHeight() - getHeight();
        int scrollY = this.getScrollY();
        return scrollY == 0 || scrollY == offset;
    }
}
