/*
 * Covers a view with two image halves that slide apart when unfolded: the upper half moves up and
 * the lower half moves down, each by its own height. onSizeChanged gives each child half of the
 * height, and state moves FOLDED, UNFOLDING, UNFOLDED through unfold() and the end of its
 * animator. The listener is told once, at the end of an unfold that was not released. release()
 * cancels any animation and puts both halves and their start images back, so unfold() can run
 * again.
 */
package com.bravero.barcodesdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The cover over the camera view: an upper and a lower half that slide apart when unfolded. Each
 * half shows its start image while folded and its closing image while it moves.
 */
public class CollapsibleView extends FrameLayout {

    /**
     * Length of one full slide, from closed to fully open.
     */
    private static final long UNFOLD_DURATION_MS = 400;

    public enum State {
        FOLDED, UNFOLDING, UNFOLDED
    }

    /**
     * Told once the cover has fully opened.
     */
    public interface OnUnfoldProgressListener {
        void onUnfoldFinished();
    }

    private final ImageView aboveView;
    private final ImageView belowView;
    private int aboveStartRes;
    private int aboveClosingRes;
    private int belowStartRes;
    private int belowClosingRes;
    /**
     * Chooses the image that setAboveImages and setBelowImages show: the start image only while
     * FOLDED.
     */
    private State state = State.FOLDED;
    private OnUnfoldProgressListener unfoldListener;
    /**
     * Kept so release() can cancel an unfold still in progress.
     */
    private ValueAnimator animator;

    public CollapsibleView(Context context) {
        this(context, null);
    }

    public CollapsibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        aboveView = new ImageView(context);
        aboveView.setScaleType(ImageView.ScaleType.FIT_XY);
        belowView = new ImageView(context);
        belowView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Both halves start at height 0 and get their real heights in onSizeChanged.
        addView(aboveView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        addView(belowView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The lower half takes the odd pixel: for h = 1001 the upper half is 500 and the lower
        // half is 501, so together they fill the view.
        aboveView.getLayoutParams().height = h / 2;
        belowView.getLayoutParams().height = h - h / 2;
        // Posted, so the new heights take effect in a layout pass after the current one.
        post(RequestLayout.create(this));
    }

    public void setAboveImages(int startRes, int closingRes) {
        aboveStartRes = startRes;
        aboveClosingRes = closingRes;
        aboveView.setImageResource(state == State.FOLDED ? startRes : closingRes);
    }

    public void setBelowImages(int startRes, int closingRes) {
        belowStartRes = startRes;
        belowClosingRes = closingRes;
        belowView.setImageResource(state == State.FOLDED ? startRes : closingRes);
    }

    public State getState() {
        return state;
    }

    /**
     * A null listener stops a running unfold from reporting its end.
     */
    public void setOnUnfoldProgressListener(OnUnfoldProgressListener listener) {
        unfoldListener = listener;
    }

    /**
     * Starts sliding the halves apart; does nothing when already unfolding or unfolded.
     */
    public void unfold() {
        // A second call while unfolding or unfolded would restart the animation and report the
        // finish twice.
        if (state != State.FOLDED) {
            return;
        }
        state = State.UNFOLDING;
        aboveView.setImageResource(aboveClosingRes);
        belowView.setImageResource(belowClosingRes);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(UNFOLD_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With a half of height 500 at progress 0.5, the upper half sits at -250 and the
                // lower half at +250.
                float progress = (Float) animation.getAnimatedValue();
                aboveView.setTranslationY(-aboveView.getHeight() * progress);
                belowView.setTranslationY(belowView.getHeight() * progress);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onUnfoldEnd();
            }
        });
        animator.start();
    }

    private void onUnfoldEnd() {
        // Acts only on an unfold that is still running.
        if (state != State.UNFOLDING) {
            return;
        }
        state = State.UNFOLDED;
        // Sets the final offsets from the full heights, so the end position does not depend on the
        // last animated value.
        aboveView.setTranslationY(-aboveView.getHeight());
        belowView.setTranslationY(belowView.getHeight());
        if (unfoldListener != null) {
            unfoldListener.onUnfoldFinished();
        }
    }

    /**
     * Stops a running unfold without reporting it, and closes the cover again.
     */
    public void release() {
        // Cleared before cancel(), because cancel() still delivers onAnimationEnd and onUnfoldEnd
        // would otherwise report the finish. The offsets it sets are undone below.
        unfoldListener = null;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Back to FOLDED, so the guard in unfold() lets the next unfold start.
        state = State.FOLDED;
        aboveView.setTranslationY(0);
        belowView.setTranslationY(0);
        aboveView.setImageResource(aboveStartRes);
        belowView.setImageResource(belowStartRes);
    }

    /**
     * Lays the halves out again after their heights changed.
     */
    static final class RequestLayout implements Runnable {
        /**
         * Runs on the view's message queue after onSizeChanged has changed the halves' heights.
         */
        private final CollapsibleView view;

        private RequestLayout(CollapsibleView view) {
            this.view = view;
        }

        static Runnable create(CollapsibleView view) {
            return new RequestLayout(view);
        }

        @Override
        public void run() {
            view.requestLayout();
        }
    }
}
