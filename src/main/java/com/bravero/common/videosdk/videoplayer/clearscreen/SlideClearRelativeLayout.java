package com.bravero.common.videosdk.videoplayer.clearscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A RelativeLayout whose "clear" views can be slid off to the right with a horizontal drag and
 * brought back with a drag to the left, leaving the rest of the screen clear. The layout takes a
 * drag only while it has clear views, so without any it passes every touch on.
 */
public class SlideClearRelativeLayout extends RelativeLayout {
    /**
     * Holds the views that a slide clears, and whether they are cleared now.
     */
    public static class ClearScreenHelper {
        private final List<View> clearViews = new ArrayList<>();
        private boolean cleared = false;
        private int lastWidth;

        public void addClearView(View view) {
            if (!clearViews.contains(view)) {
                clearViews.add(view);
                view.setTranslationX(cleared ? lastWidth : 0);
            }
        }

        public void removeClearView(View view) {
            if (clearViews.remove(view)) {
                view.setTranslationX(0);
            }
        }

        boolean hasClearViews() {
            return !clearViews.isEmpty();
        }

        /**
         * Shifts the views by offset (positive is to the right) from where they rest now.
         */
        void drag(float offset, int width) {
            float base = cleared ? width : 0;
            float x = Math.max(0, Math.min(width, base + offset));
            for (View view : clearViews) {
                view.setTranslationX(x);
            }
        }

        /**
         * Ends a drag: a quarter of the width or more switches the state, less springs back.
         */
        void settle(float offset, int width) {
            lastWidth = width;
            if (!cleared && offset > width / 4f) {
                cleared = true;
            } else if (cleared && -offset > width / 4f) {
                cleared = false;
            }
            for (View view : clearViews) {
                view.setTranslationX(cleared ? width : 0);
            }
        }
    }

    protected ClearScreenHelper clearScreenHelper = new ClearScreenHelper();

    private final int touchSlop;
    private float downX;
    private float downY;

    public SlideClearRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideClearRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!clearScreenHelper.hasClearViews()) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A mostly horizontal drag past the touch slop becomes a slide.
                return Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(event.getY() - downY);
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clearScreenHelper.hasClearViews()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Still seen by the layout's own click handling; returning true keeps the drag.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                clearScreenHelper.drag(event.getX() - downX, getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float offset = event.getX() - downX;
                clearScreenHelper.settle(offset, getWidth());
                if (Math.abs(offset) > touchSlop) {
                    // A slide is not a click: end the layout's own touch handling without one.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                } else {
                    super.onTouchEvent(event);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
