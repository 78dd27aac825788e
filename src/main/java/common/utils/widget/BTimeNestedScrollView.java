/*
 * Reports to an OnScrollStateListener when scrolling comes to rest, always passing state -1. The
 * constructor reads the parent NestedScrollView's private OverScroller by reflection. On touch
 * release, onTouchEvent reports at once if that scroller has no motion left. computeScroll runs on
 * each animation frame and sets the scrolling flag while the scroller is unfinished. It reports
 * when the fling reaches its final Y and again when the scroller finishes. With no listener, or if
 * reflection left scroller null, nothing is reported.
 */
package common.utils.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.widget.OverScroller;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class BTimeNestedScrollView extends BounceNestedScrollView {
    private OnScrollStateListener scrollStateListener;
    private OverScroller scroller;
    private boolean scrolling;

    public BTimeNestedScrollView(Context context) {
        this(context, null);
    }

    public BTimeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BTimeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so NestedScrollView has already created the scroller being read.
        initScroller();
    }

    // NestedScrollView keeps its scroller private, so it is read by reflection
    private void initScroller() {
        try {
            Field sField = NestedScrollView.class.getDeclaredField("mScroller");
            sField.setAccessible(true);
            // If the field lookup or cast fails, the exception is only printed and scroller stays
            // null, which turns off every report below.
            scroller = (OverScroller) sField.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first so that a fling started by this release is already in the scroller; a
        // release that starts a fling is then reported later by computeScroll instead of here.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollStateListener != null && scroller != null && !scroller.computeScrollOffset()) {
                    scrollStateListener.onScrollStateChanged(this, -1);
                }
                break;
        }
        return result;
    }

    @Override
    public void computeScroll() {
        // Super advances the scroller, so isFinished and getCurrY below see this frame's position.
        super.computeScroll();
        if (scrollStateListener != null && scroller != null) {
            if (!scroller.isFinished()) {
                if (!scrolling) {
                    scrolling = true;
                }
                // Reports on the frame where the fling reaches its final Y. The else branch may
                // report again once the scroller is finished, so a listener can get -1
                // more than once per fling.
                if (scroller.getCurrY() == scroller.getFinalY()) {
                    scrollStateListener.onScrollStateChanged(this, -1);
                }
            } else if (scrolling) {
                // Fires on the first frame after the scroller finishes; clearing the flag keeps
                // later idle frames silent until another fling runs.
                scrollStateListener.onScrollStateChanged(this, -1);
                scrolling = false;
            }
        }
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        scrollStateListener = listener;
    }

    /**
     * Implementations receive -1 as the state for every report this class makes.
     */
    public interface OnScrollStateListener {
        public void onScrollStateChanged(NestedScrollView v, int state);
    }
}
