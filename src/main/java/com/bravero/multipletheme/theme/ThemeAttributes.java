/*
 * Reads '?'-style theme attribute references from XML attribute sets and applies theme values to
 * Themeable views. The get*Ref methods return the referenced attribute id, or -1, and the apply*
 * methods take such an id, resolve it in a Resources.Theme and set the result on the Themeable's
 * view. resolveColor reads a color straight from a context's current theme.
 */
package com.bravero.multipletheme.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.multipletheme.Themeable;

public class ThemeAttributes {

    //To resolve attributes with '?attr' like android:textColor="?attr/textAppearanceHeader" instead of using android:textAppearance="@style/textAppearanceHeader"

    public static int resolveAttrRef(AttributeSet attrs, int attr) {
        // Stays -1 when the attribute is absent or none of its matching values starts with '?'.
        int c = -1;

        int atributesCount = attrs.getAttributeCount();
        // Scans every attribute; the first match whose value starts with '?' wins, while a match
        // holding another kind of value is skipped and the scan goes on.
        for (int i = 0; i < atributesCount; i++) {
            if (attrs.getAttributeNameResource(i) == attr) {
                String value = attrs.getAttributeValue(i);
                if (value != null && value.startsWith("?")) {
                    // The text after '?' is parsed as a decimal id, so "?123" gives 123;
                    // non-numeric text throws NumberFormatException.
                    c = Integer.valueOf(value.substring(1, value.length()));
                    break;
                }
            }
        }
        return c;
    }

    /**
     * Each get*Ref helper delegates to resolveAttrRef with one framework attribute, here
     * android:background.
     */
    public static int getBackgroundRef(AttributeSet attrs) {
        return resolveAttrRef(attrs, android.R.attr.background);
    }

    public static int getTitleTextColorRef(AttributeSet attrs) {
        return resolveAttrRef(attrs, android.R.attr.titleTextColor);
    }

    public static int getNavigationIconRef(AttributeSet attrs) {
        return resolveAttrRef(attrs, android.R.attr.navigationIcon);
    }

    public static int getSrcRef(AttributeSet attrs) {
        return resolveAttrRef(attrs, android.R.attr.src);
    }

    public static int getTextAppearanceRef(AttributeSet attrs) {
        return resolveAttrRef(attrs, android.R.attr.textAppearance);
    }

    public static int getTextColorRef(AttributeSet attrs) {
        return resolveAttrRef(attrs, android.R.attr.textColor);
    }

    public static int getTextSizeRef(AttributeSet attrs) {
        return resolveAttrRef(attrs, android.R.attr.textSize);
    }

    public static void applyBackground(Themeable themeable, Resources.Theme theme, int attrRef) {
        // Resolves just this one attribute in the given theme, so index 0 of the TypedArray is
        // that attribute.
        TypedArray a = theme.obtainStyledAttributes(new int[]{attrRef});

        Drawable background = a.getDrawable(0);
        if (themeable != null) {
            themeable.getView().setBackgroundDrawable(background);
        }
        // Recycled whether or not a view was updated, including when themeable is null.
        a.recycle();
    }

    public static void applyTitleTextColor(Themeable themeable, Resources.Theme theme, int attrRef) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{attrRef});

        // An unset attribute gives the default 0, the fully transparent color.
        int color = a.getColor(0, 0);
        if (themeable != null) {
            // A view that is not a Toolbar throws ClassCastException, which is printed and
            // swallowed, so the TypedArray below is still recycled.
            try {
                ((Toolbar) themeable.getView()).setTitleTextColor(color);
            } catch (ClassCastException ex) {
                ex.printStackTrace();
            }
        }
        a.recycle();
    }

    public static void applyNavigationIcon(Themeable themeable, Resources.Theme theme, int attrRef) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{attrRef});

        // Reads a resource id rather than a drawable; 0 when the attribute holds no resource.
        int drawableId = a.getResourceId(0, 0);
        if (themeable != null) {
            try {
                ((Toolbar) themeable.getView()).setNavigationIcon(drawableId);
            } catch (ClassCastException ex) {
                ex.printStackTrace();
            }
        }
        a.recycle();
    }

    public static void applyImageSrc(Themeable themeable, Resources.Theme theme, int attrRef) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{attrRef});

        Drawable image = a.getDrawable(0);
        if (themeable != null && themeable instanceof ImageView) {
            ((ImageView) themeable.getView()).setImageDrawable(image);
        }
        a.recycle();
    }

    public static void applyTextAppearance(Themeable themeable, Resources.Theme theme, int attrRef) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{attrRef});

        // 0 when unset; the id goes to the setTextAppearance overload that takes the view's
        // context.
        int resId = a.getResourceId(0, 0);
        if (themeable != null && themeable instanceof TextView) {
            ((TextView) themeable.getView()).setTextAppearance(themeable.getView().getContext(), resId);
        }
        a.recycle();
    }

    public static void applyTextColor(Themeable themeable, Resources.Theme theme, int attrRef) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{attrRef});

        int color = a.getColor(0, 0);
        if (themeable != null && themeable instanceof TextView) {
            ((TextView) themeable.getView()).setTextColor(color);
        }
        a.recycle();
    }

    public static void applyTextSize(Themeable themeable, Resources.Theme theme, int attrRef) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{attrRef});

        // getDimension returns pixels as a float and the cast truncates, e.g. 14.7 becomes 14; the
        // size is then set in px units, so no further scaling happens.
        int size = (int) a.getDimension(0, 0);
        if (themeable != null && themeable instanceof TextView) {
            ((TextView) themeable.getView()).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        a.recycle();
    }

    /**
     * Unlike the apply* methods, reads from the given context's own theme and returns 0 when the
     * attribute has no color.
     */
    public static int resolveColor(Context context, int attrId) {
        Resources.Theme theme = context.getTheme();

        TypedArray a = theme.obtainStyledAttributes(new int[]{attrId});
        int color = a.getColor(0, 0);
        a.recycle();

        return color;
    }
}
