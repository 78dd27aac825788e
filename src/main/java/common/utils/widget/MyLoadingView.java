/*
 * An ImageView that shows the anim_loading drawable and runs it only while attached and visible.
 * Attach and show start it; detach and hide stop it. startLoading and stopLoading cast the current
 * image to AnimationDrawable. Replacing it with another drawable type makes them throw
 * ClassCastException, and with no image they throw NullPointerException.
 */
package common.utils.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bravero.common.R;

public class MyLoadingView extends ImageView {
    public MyLoadingView(Context context) {
        super(context);
        setImageResource(R.drawable.anim_loading);
    }

    public MyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.anim_loading);
    }

    public MyLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.anim_loading);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE, whether INVISIBLE or GONE, stops the animation, so it
        // never runs while hidden.
        if (visibility != VISIBLE) {
            stopLoading();
        } else {
            startLoading();
        }
    }

    public void startLoading() {
        AnimationDrawable drawable = (AnimationDrawable) getDrawable();
        // The AnimationDrawable starts frame cycling; stopLoading stops it again.
        drawable.start();
    }

    public void stopLoading() {
        AnimationDrawable drawable = (AnimationDrawable) getDrawable();
        drawable.stop();
    }
}
