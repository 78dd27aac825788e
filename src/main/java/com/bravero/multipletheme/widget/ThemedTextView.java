/*
 * TextView that captures up to three theme attribute references from its XML attributes and
 * re-applies them when setTheme receives a theme. textSizeAttr holds the reference from
 * getTextColorRef and is applied as a text colour. hintColorAttr holds the reference from
 * getTextSizeRef and is applied as a text size.
 */
package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.theme.ThemeAttributes;

public class ThemedTextView extends TextView implements Themeable {
    private int backgroundAttr = -1;
    private int spareAttr = -1;
    private int textSizeAttr = -1;
    private int hintColorAttr = -1;

    public ThemedTextView(Context context) {
        super(context);
    }

    public ThemedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
        // The text colour reference goes into textSizeAttr and the text size reference into
        // hintColorAttr. setTheme reads them back with the matching apply calls, so this pairing
        // has to be changed in both places together.
        textSizeAttr = ThemeAttributes.getTextColorRef(attrs);
        hintColorAttr = ThemeAttributes.getTextSizeRef(attrs);
    }

    public ThemedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
        textSizeAttr = ThemeAttributes.getTextColorRef(attrs);
        hintColorAttr = ThemeAttributes.getTextSizeRef(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        Log.d("COLOR", "id = " + getId());
        // Applies the background, then the text colour, then the text size, each only when its
        // stored reference is not -1.
        if (backgroundAttr != -1) {
            ThemeAttributes.applyBackground(this, theme, backgroundAttr);
        }
        if (textSizeAttr != -1) {
            ThemeAttributes.applyTextColor(this, theme, textSizeAttr);
        }
        if (hintColorAttr != -1) {
            ThemeAttributes.applyTextSize(this, theme, hintColorAttr);
        }
    }
}
