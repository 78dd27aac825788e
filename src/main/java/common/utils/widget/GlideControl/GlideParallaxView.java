/*
 * ImageView that shifts itself vertically while a target view moves, to create a parallax effect.
 * On attach the target defaults to the parent, then is replaced by the view named in the
 * parallaxTarget attribute if the Activity finds it. This means a target given earlier through
 * setParallaxTarget is overwritten on attach. Scroll and layout listeners are added on attach and
 * removed on detach, and both call updateTranslation, which reads the target's y position.
 */
package common.utils.widget.GlideControl;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bravero.common.R;

/**
 * Glide Parallax View
 */
public class GlideParallaxView extends ImageView {

    private Context context;
    private GlideLoader loader;

    private int parallaxTargetId;
    private View parallaxTarget;

    private ViewTreeObserver.OnScrollChangedListener scrollListener = null;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    public GlideParallaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loader = new GlideLoader(this);

        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                updateTranslation();
            }
        };

        // The attribute is optional; 0 is used when it is absent.
        TypedArray parallaxAttrs = context.obtainStyledAttributes(attrs, R.styleable.GlideParallaxView);
        parallaxTargetId = parallaxAttrs.getResourceId(R.styleable.GlideParallaxView_parallaxTarget, 0);
        parallaxAttrs.recycle();

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateTranslation();
            }
        };
    }

    public void setParallaxTarget(View parallaxTarget) {
        this.parallaxTarget = parallaxTarget;
    }

    private void syncPosition() {
        updateTranslation();
    }

    private void updateTranslation() {
        if (null == parallaxTarget) {
            return;
        }
        float offsetY = parallaxTarget.getY();
        // Only upward movement is followed, at half speed: a target at y = -120 gives translationY
        // 60, and any positive y resets it to 0.
        if (0 >= offsetY) {
            setTranslationY((int) (-offsetY / 2));
        } else if (offsetY > 0) {
            setTranslationY(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Default parallaxTarget view is parallax view's parent
        this.parallaxTarget = (View) getParent();
        // Requires the context to be an Activity; any other context makes this cast throw.
        View target = ((Activity) context).findViewById(parallaxTargetId);
        if (target != null) {
            parallaxTarget = target;
        }
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnScrollChangedListener(scrollListener);
        observer.addOnGlobalLayoutListener(layoutListener);
        // Applies the offset once straight away, so the view is placed correctly before the first
        // scroll or layout callback.
        syncPosition();
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewTreeObserver observer = getViewTreeObserver();
        observer.removeOnScrollChangedListener(scrollListener);
        // removeOnGlobalLayoutListener exists only from API 16; older versions have only the
        // deprecated name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        } else {
            observer.removeGlobalOnLayoutListener(layoutListener);
        }
        super.onDetachedFromWindow();
    }
}
