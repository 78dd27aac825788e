/*
 * Button that remembers which theme attributes its XML background and text appearance pointed to,
 * so its look can be worked out again when setTheme is called with another theme. The constructors
 * that take an AttributeSet read the two references once, at inflation. setTheme later resolves
 * both against the given theme through ThemeAttributes.
 */
package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.theme.ThemeAttributes;

public class ThemedButton extends Button implements Themeable {
    /**
     * Both references start at -1, and the Context-only constructor leaves them there because it
     * has no XML attributes to read.
     */
    private int backgroundAttr = -1;
    private int textColorAttr = -1;

    public ThemedButton(Context context) {
        super(context);
    }

    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
        textColorAttr = ThemeAttributes.getTextAppearanceRef(attrs);
    }

    public ThemedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
        textColorAttr = ThemeAttributes.getTextAppearanceRef(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Resolves the background first, then the text appearance, against the passed theme, using the
     * references captured at construction.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        ThemeAttributes.applyBackground(this, theme, backgroundAttr);
        ThemeAttributes.applyTextAppearance(this, theme, textColorAttr);
    }
}
