/*
 * Shows a message bar that slides down from the top of a content container and pushes the
 * container's first child down while it is visible. makeText finds a CoordinatorLayout or
 * FrameLayout above the given view, inflates the bar for it, and sets the text and duration;
 * show() and dismiss() only pass managerCallback to ToastManager. That callback posts MESSAGE_SHOW
 * or MESSAGE_DISMISS to a static main-thread handler, which calls showView or hideView on the
 * toast carried in the message. showView attaches the bar, animates it in, then reports to
 * ToastManager.onShown. hideView ends in onDismissed, which reports to the manager and the
 * Callback and removes the view.
 */
package com.bravero.widget.toptoast;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.widget.R;

/**
 * 顶部Toast
 */

public final class TopToast {

    /**
     * Throws IllegalArgumentException when the context's theme has no colorPrimary value; the
     * constructor runs it before inflating, so a wrong theme fails at makeText.
     */
    static class ThemeChecker {
        private static final int[] themeAttrs = new int[]{
                R.attr.colorPrimary
        };

        static void check(Context context) {

            final TypedArray array = context.obtainStyledAttributes(themeAttrs);
            boolean failed = !array.hasValue(0);
            if (array != null) {
                array.recycle();
            }

            if (failed) {
                throw new IllegalArgumentException("You need to use a Theme.AppCompat theme "
                        + "(or descendant) with the design library.");
            }
        }
    }

    /**
     * Container from findSuitableParent; showView adds the bar here, and its child at index 0 is
     * the view shifted during both slide animations.
     */
    private final ViewGroup parent;
    private final Context context;
    /**
     * Inflated once per TopToast and reused: added to parent in showView and removed again in
     * onDismissed.
     */
    private final FrameLayout view;

    /**
     * This toast's identity inside ToastManager: show, dismiss and isShown all pass this same
     * object. Its methods touch no views; they post to the main-thread handler, so showView and
     * hideView run on the UI thread.
     */
    private final ToastManager.ToastManagerCallback managerCallback = new ToastManager.ToastManagerCallback() {
        @Override
        public void onShown() {
            handler.sendMessage(handler.obtainMessage(MESSAGE_SHOW, TopToast.this));
        }

        @Override
        public void onDismissed(int event) {
            // The dismiss event travels in arg1, and handleMessage passes it back to hideView.
            handler.sendMessage(handler.obtainMessage(MESSAGE_DISMISS, event, 0, TopToast.this));
        }
    };

    /**
     * Only passed on to ToastManager.show; nothing else in this class reads it.
     */
    private int duration;

    private Callback callback;

    /**
     * parent is dereferenced at once, so a null returned by findSuitableParent ends here in a
     * NullPointerException.
     */
    private TopToast(ViewGroup parent) {
        this.parent = parent;
        this.context = parent.getContext();

        ThemeChecker.check(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, parent supplies the layout params for the inflated root, but
        // the view is not added yet; showView adds it.
        view = (FrameLayout) inflater.inflate(R.layout.top_toast_layout, this.parent, false);
    }

    /**
     * Builds a toast without showing it; show() must be called afterwards.
     */
    public static TopToast makeText(View view, CharSequence text, int duration) {
        final TopToast toast = new TopToast(findSuitableParent(view));
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    /**
     * Walks from view itself upward through getParent and returns the first CoordinatorLayout or
     * FrameLayout, whatever its id. For example, a Button in a LinearLayout in
     * android.R.id.content yields the content FrameLayout. Returns null when there is no such
     * ancestor or view is null.
     */
    private static ViewGroup findSuitableParent(View view) {
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // We've hit the decor content view, use it
                    return (ViewGroup) view;
                } else {
                    // Any other FrameLayout is used as well
                    return (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy
                final ViewParent parent = view.getParent();
                // A parent that is not a View ends the walk.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // No CoordinatorLayout or FrameLayout was found
        return null;
    }

    /**
     * Writes into the TextView that TopToastLayout finds in onFinishInflate; it only edits the
     * existing view, so it also works while the toast is showing.
     */
    public TopToast setText(CharSequence message) {
        final TopToastLayout contentLayout = (TopToastLayout) view.findViewById(R.id.top_toast);
        contentLayout.getMessageView().setText(message);
        return this;
    }

    public TopToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * Only registers with ToastManager; the view is attached later in showView, reached through
     * managerCallback.onShown and the handler.
     */
    public void show() {
        ToastManager.getInstance().show(duration, managerCallback);
    }

    public void dismiss() {
        // Manual dismissals report DISMISS_EVENT_MANUAL to Callback.onDismissed.
        dismiss(DISMISS_EVENT_MANUAL);
    }

    private void dismiss(int event) {
        ToastManager.getInstance().dismiss(managerCallback, event);
    }

    /**
     * Answered by ToastManager for managerCallback, not from the view's visibility or attachment.
     */
    public boolean isShown() {
        return ToastManager.getInstance().isShowing(managerCallback);
    }

    final void showView() {
        // Skips addView when the bar already has a parent, since adding a view that has a parent
        // throws IllegalStateException.
        if (view.getParent() == null) {
            parent.addView(view);
        }

        TopToastLayout contentLayout = (TopToastLayout) view.findViewById(R.id.top_toast);
        contentLayout.setOnAttachStateChangeListener(new TopToastLayout.OnViewAttachStateChangeListener() {
            @Override
            public void onViewAttached(View v) {

            }

            @Override
            public void onViewDetached(View v) {
                // If the bar is detached while the manager still counts it as shown, onDismissed
                // is posted with DISMISS_EVENT_MANUAL so the manager and Callback still learn of
                // it.
                if (isShown()) {
                    // If view is shown, dismiss it...
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            TopToast.this.onDismissed(DISMISS_EVENT_MANUAL);
                        }
                    });
                }
            }
        });

        // Before its first layout the bar's height is 0, which would make the slide-in start
        // offset 0, so the animation waits for the first changed onLayout.
        if (ViewCompat.isLaidOut(view)) {
            animateIn();
        } else {
            // Otherwise, add one of our layout change listeners and show it in the next
            // layout pass
            TopToastLayout contentLayout1 = (TopToastLayout) view.findViewById(R.id.top_toast);
            contentLayout1.setOnLayoutChangeListener(new TopToastLayout.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom) {

                    animateIn();
                    TopToastLayout contentLayout = (TopToastLayout) TopToast.this.view.findViewById(R.id.top_toast);
                    // Clears itself, so later layout passes do not replay the entrance.
                    contentLayout.setOnLayoutChangeListener(null);

                }
            });
        }
    }

    /**
     * Slides the bar from fully above its place (translationY = -height) down to 0 over 250 ms
     * while the text fades in from 70 ms to 250 ms. Callback.onShown and ToastManager.onShown are
     * called only when the slide ends.
     */
    private void animateIn() {
        // From API 14 the property animator also shifts the parent's first child every frame; the
        // older branch plays the design_snackbar_in view animation and leaves that child where it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            // If Android 4.0+, we use animate() + setUpdateListener
            ViewCompat.setTranslationY(view, -view.getHeight());
            ViewCompat.animate(view)
                    .translationY(0)
                    .setInterpolator(interpolator)
                    .setDuration(ANIMATION_DURATION)
                    .setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
                        // The parent's first child is offset by height plus translation. With
                        // height 120 it moves from 0 at the start to 120 at the end.
                        @Override
                        public void onAnimationUpdate(View view) {
                            // Move the parent's first child along with the toast
                            TopToast.this.parent.getChildAt(0).setTranslationY(TopToast.this.view.getHeight() + TopToast.this.view.getTranslationY());
                        }
                    })
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {
                            // Now animate the content
                            TopToastLayout contentLayout = (TopToastLayout) TopToast.this.view.findViewById(R.id.top_toast);
                            contentLayout.animateIn(ANIMATION_FADE_DELAY, ANIMATION_FADE_DURATION);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            if (callback != null) {
                                callback.onShown(TopToast.this);
                            }
                            // Notify the manager that the toast is shown
                            ToastManager.getInstance().onShown(managerCallback);
                        }
                    })
                    .start();
        } else {
            // Otherwise, we use a view animation
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.design_snackbar_in);
            anim.setInterpolator(interpolator);
            anim.setDuration(ANIMATION_DURATION);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {

                    if (callback != null) {
                        callback.onShown(TopToast.this);
                    }
                    // Notify the manager that the toast is shown
                    ToastManager.getInstance().onShown(managerCallback);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(anim);
        }
    }

    /**
     * Reverse of animateIn: translationY goes from 0 to -height over 250 ms while the text fades
     * out during the first 180 ms. With a height of 120, the first child's offset returns from 120
     * to 0, and onDismissed runs when the slide ends.
     */
    private void animateOut(final int event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            ViewCompat.animate(view)
                    .translationY(-view.getHeight())
                    .setInterpolator(interpolator)
                    .setDuration(ANIMATION_DURATION)
                    .setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(View view) {
                            // Move the parent's first child along with the toast
                            TopToast.this.parent.getChildAt(0).setTranslationY(TopToast.this.view.getHeight() + TopToast.this.view.getTranslationY());
                        }
                    })
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {

                            // Now animate the content
                            TopToastLayout contentLayout = (TopToastLayout) TopToast.this.view.findViewById(R.id.top_toast);
                            contentLayout.animateOut(0, ANIMATION_FADE_DURATION);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            TopToast.this.onDismissed(event);
                        }
                    })
                    .start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.design_snackbar_out);
            anim.setInterpolator(interpolator);
            anim.setDuration(ANIMATION_DURATION);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TopToast.this.onDismissed(event);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(anim);
        }
    }

    final void hideView(int event) {
        // A bar that is not visible, or is being dragged by a SwipeDismissBehavior, goes straight
        // to onDismissed without the exit animation.
        if (view.getVisibility() != View.VISIBLE || isBeingSwiped()) {
            // The view isn't visible so we can't reliably do the animation
            onDismissed(event);
        } else {
            // Else we need to animate it out

            animateOut(event);
        }
    }

    /**
     * Every dismissal path ends here: ToastManager is told, then the Callback gets the event, then
     * the view is removed from its current parent so a later showView adds it again.
     */
    private void onDismissed(int event) {
        // Notify the manager that we've been dismissed

        ToastManager.getInstance().onDismissed(managerCallback);
        if (callback != null) {
            callback.onDismissed(this, event);
        }
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * True only when the view's layout params carry a SwipeDismissBehavior whose drag state is not
     * idle; any other parent gives false.
     */
    private boolean isBeingSwiped() {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            final CoordinatorLayout.LayoutParams cllp = (CoordinatorLayout.LayoutParams) lp;
            final CoordinatorLayout.Behavior behavior = cllp.getBehavior();
            if (behavior instanceof SwipeDismissBehavior) {
                return ((SwipeDismissBehavior) behavior).getDragState()
                        != SwipeDismissBehavior.STATE_IDLE;
            }
        }
        return false;
    }

    /**
     * The bar's content: holds the message TextView, caps its own width, fades the text, and
     * forwards layout and attach events to the one listener of each kind that TopToast sets.
     */
    public static class TopToastLayout extends LinearLayout {
        interface OnLayoutChangeListener {
            void onLayoutChange(View view, int left, int top, int right, int bottom);
        }

        interface OnViewAttachStateChangeListener {
            void onViewAttached(View v);

            void onViewDetached(View v);
        }

        private TextView messageView;
        private int maxWidth;
        private OnLayoutChangeListener layoutListener;
        private OnViewAttachStateChangeListener attachListener;

        public TopToastLayout(Context context) {
            this(context, null);
        }

        public TopToastLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SnackbarLayout);

            // Read from SnackbarLayout's android:maxWidth; -1 when the attribute is absent, which
            // turns off the cap in onMeasure.
            maxWidth = array.getDimensionPixelSize(R.styleable.SnackbarLayout_android_maxWidth, -1);
            array.recycle();

            // Clickable, so touches on the bar are consumed instead of reaching the views beneath
            // it.
            setClickable(true);

            LayoutInflater.from(context).inflate(R.layout.top_toast_layout_include, this);
            // A polite live region lets accessibility services announce the message when it
            // changes.
            ViewCompat.setAccessibilityLiveRegion(this, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            messageView = (TextView) findViewById(R.id.toast_text);
        }

        TextView getMessageView() {
            return messageView;
        }


        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Measures once without the cap, then again at an exact width if that pass was too
            // wide: with maxWidth 600, a first measurement of 800 leads to a second one at exactly
            // 600.
            if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }


        }

        void animateIn(int delay, int duration) {
            // Alpha is set to 0 first, so the fade starts from fully transparent even if an
            // earlier fade was cut short.
            ViewCompat.setAlpha(messageView, 0f);
            ViewCompat.animate(messageView)
                    .alpha(1f)
                    .setDuration(duration)
                    .setStartDelay(delay)
                    .start();
        }

        void animateOut(int delay, int duration) {
            ViewCompat.setAlpha(messageView, 1f);
            ViewCompat.animate(messageView)
                    .alpha(0f)
                    .setDuration(duration)
                    .setStartDelay(delay)
                    .start();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Only changed layouts reach the listener, which is how showView waits for the first
            // real layout.
            if (changed && layoutListener != null) {
                layoutListener.onLayoutChange(this, l, t, r, b);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (attachListener != null) {
                attachListener.onViewAttached(this);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (attachListener != null) {
                attachListener.onViewDetached(this);
            }
        }

        /**
         * Set a listener to be called when {@link #onLayout(boolean, int, int, int, int)} reports a change.
         */
        void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
            layoutListener = listener;
        }

        void setOnAttachStateChangeListener(OnViewAttachStateChangeListener listener) {
            attachListener = listener;
        }
    }

    /**
     * Shared by both slide directions and by the view-animation fallback.
     */
    static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * The text fade lasts 180 ms inside the 250 ms slide; on entry it starts 70 ms late, so both
     * finish together.
     */
    private static final int ANIMATION_FADE_DURATION = 180;
    private static final int ANIMATION_DURATION = 250;
    private static final int ANIMATION_FADE_DELAY = 70;

    private static final int MESSAGE_SHOW = 0;
    private static final int MESSAGE_DISMISS = 1;

    /**
     * Static and bound to the main looper, so one handler serves every toast and each message
     * names its toast in obj.
     */
    private static final Handler handler;

    static {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MESSAGE_SHOW:
                        ((TopToast) message.obj).showView();
                        return true;
                    case MESSAGE_DISMISS:
                        ((TopToast) message.obj).hideView(message.arg1);
                        return true;
                }
                // Unknown message codes return false and are left unhandled.
                return false;
            }
        });
    }

    /**
     * Dismiss event: the toast was dismissed through a manual call.
     *
     * @see #dismiss()
     */
    private static final int DISMISS_EVENT_MANUAL = 3;

    /**
     * Callback for {@link TopToast} show and dismiss events.
     */
    public abstract static class Callback {
        /**
         * Called when the given {@link TopToast} has been dismissed.
         *
         * @param view  the TopToast which has been dismissed.
         * @param event the event which caused the dismissal.
         */
        public void onDismissed(TopToast view, int event) {
        }

        /**
         * Called when the given {@link TopToast} is visible.
         *
         * @param view the TopToast which is now visible.
         */
        public void onShown(TopToast view) {
        }
    }

}
