/*
 * RelativeLayout that re-applies a themed background on demand. The AttributeSet constructors note
 * which theme attribute the background refers to, and setTheme resolves it against the theme it is
 * given.
 */
package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.theme.ThemeAttributes;

public class ThemedRelativeLayout extends RelativeLayout implements Themeable {
    /**
     * A value of -1 means no background reference, and setTheme then leaves the current background
     * untouched.
     */
    private int backgroundAttr = -1;

    public ThemedRelativeLayout(Context context) {
        super(context);
    }

    public ThemedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
    }

    public ThemedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (backgroundAttr != -1) {
            ThemeAttributes.applyBackground(this, theme, backgroundAttr);
        }
    }
}
