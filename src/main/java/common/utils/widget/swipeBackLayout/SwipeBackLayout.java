package common.utils.widget.swipeBackLayout;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lets the user close an activity by dragging its content from the left edge to the right. While
 * dragging, the activity below is slid along through ActivityLifecycleTracker; a release past a
 * third of the width (or a fling to the right) finishes the activity, otherwise the content
 * settles back.
 */
public class SwipeBackLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private final Activity activity;
    private View content;

    private SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, 1f, DragCallback.create(this));
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Moves the window's content into a new SwipeBackLayout; call after the content view is set.
     */
    public static void attach(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content == null || content instanceof SwipeBackLayout) {
            return;
        }
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        decor.removeView(content);
        layout.content = content;
        layout.addView(content);
        decor.addView(layout, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A multi-touch event can name a pointer the helper never saw.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    static void onEdgeDragStarted(SwipeBackLayout layout, int pointerId) {
        layout.dragHelper.captureChildView(layout.content, pointerId);
    }

    static void onPositionChanged(SwipeBackLayout layout, int left) {
        int width = layout.getWidth();
        if (width == 0) {
            return;
        }
        ActivityLifecycleTracker.setSlideOffset((float) left / width);
        if (left >= width && !layout.activity.isFinishing()) {
            layout.activity.finish();
            layout.activity.overridePendingTransition(0, 0);
        }
    }

    static void onReleased(SwipeBackLayout layout, View child, float xvel) {
        int width = layout.getWidth();
        boolean close = xvel > 0 || child.getLeft() > width / 3;
        layout.dragHelper.settleCapturedViewAt(close ? width : 0, 0);
        layout.invalidate();
    }

    static void onDragIdle(SwipeBackLayout layout) {
        if (layout.content != null && layout.content.getLeft() == 0) {
            ActivityLifecycleTracker.resetTranslation();
        }
    }

    /**
     * Drags only the content, only from the left edge, and only horizontally within the width.
     */
    static final class DragCallback extends ViewDragHelper.Callback {
        private final SwipeBackLayout layout;

        private DragCallback(SwipeBackLayout layout) {
            this.layout = layout;
        }

        static DragCallback create(SwipeBackLayout layout) {
            return new DragCallback(layout);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            SwipeBackLayout.onEdgeDragStarted(layout, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return layout.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, layout.getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            SwipeBackLayout.onPositionChanged(layout, left);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            SwipeBackLayout.onReleased(layout, releasedChild, xvel);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                SwipeBackLayout.onDragIdle(layout);
            }
        }
    }
}
