/*
 * EditText that records the theme attribute references behind its background and text appearance
 * when inflated from XML, and re-applies them from whatever theme setTheme receives. Construction
 * and setTheme share the two int fields, and each property is applied only when its field holds
 * something other than -1.
 */
package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.theme.ThemeAttributes;

public class ThemedEditText extends EditText implements Themeable {
    /**
     * -1 means no reference was stored, as after the Context-only constructor, and makes setTheme
     * skip that property.
     */
    private int backgroundAttr = -1;
    private int textColorAttr = -1;

    public ThemedEditText(Context context) {
        super(context);
    }

    public ThemedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
        textColorAttr = ThemeAttributes.getTextAppearanceRef(attrs);
    }

    public ThemedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
        textColorAttr = ThemeAttributes.getTextAppearanceRef(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // The background and the text appearance are checked separately, so one can be re-themed
        // while the other keeps its current value.
        if (backgroundAttr != -1) {
            ThemeAttributes.applyBackground(this, theme, backgroundAttr);
        }
        if (textColorAttr != -1) {
            ThemeAttributes.applyTextAppearance(this, theme, textColorAttr);
        }
    }
}
