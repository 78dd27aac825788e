/*
 * ImageButton that keeps theme attribute references for its image source and background, taken
 * from its XML attributes. It resolves both again against the theme passed to setTheme.
 */
package com.bravero.multipletheme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.bravero.multipletheme.Themeable;
import com.bravero.multipletheme.theme.ThemeAttributes;

public class ThemedImageButton extends ImageButton implements Themeable {
    /**
     * Both fields start at -1, which setTheme reads as nothing to apply. Only the AttributeSet
     * constructors overwrite them.
     */
    private int imageSrcAttr = -1;
    private int backgroundAttr = -1;

    public ThemedImageButton(Context context) {
        super(context);
    }

    public ThemedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageSrcAttr = ThemeAttributes.getSrcRef(attrs);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
    }

    public ThemedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageSrcAttr = ThemeAttributes.getSrcRef(attrs);
        backgroundAttr = ThemeAttributes.getBackgroundRef(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // The image source is applied before the background. Each step is skipped on its own when
        // its reference is -1.
        if(imageSrcAttr != -1) {
            ThemeAttributes.applyImageSrc(this, theme, imageSrcAttr);
        }
        if (backgroundAttr != -1) {
            ThemeAttributes.applyBackground(this, theme, backgroundAttr);
        }
    }
}
