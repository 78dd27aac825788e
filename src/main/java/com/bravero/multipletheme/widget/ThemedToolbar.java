/*
 * Support-library Toolbar that keeps theme attribute references for its background, title text
 * colour and navigation icon, all read from XML at inflation, and re-applies them from the theme
 * handed to setTheme. navigationIconAttr carries the title text colour reference and
 * titleColorAttr carries the navigation icon reference. setTheme pairs each of them with the
 * matching apply call.
 */
package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.theme.ThemeAttributes;

public class ThemedToolbar extends Toolbar implements Themeable {
    /**
     * All three start at -1 and keep that value with the Context-only constructor, in which case
     * setTheme applies nothing.
     */
    private int backgroundAttr = -1;
    private int navigationIconAttr = -1;
    private int titleColorAttr = -1;

    public ThemedToolbar(Context context) {
        super(context);
    }

    public ThemedToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
        navigationIconAttr = ThemeAttributes.getTitleTextColorRef(attrs);
        titleColorAttr = ThemeAttributes.getNavigationIconRef(attrs);
    }

    public ThemedToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
        navigationIconAttr = ThemeAttributes.getTitleTextColorRef(attrs);
        titleColorAttr = ThemeAttributes.getNavigationIconRef(attrs);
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

        // The order is background, then title text colour, then navigation icon, and any reference
        // that is -1 is skipped on its own.
        if (navigationIconAttr != -1) {
            ThemeAttributes.applyTitleTextColor(this, theme, navigationIconAttr);
        }

        if (titleColorAttr != -1) {
            ThemeAttributes.applyNavigationIcon(this, theme, titleColorAttr);
        }
    }
}
