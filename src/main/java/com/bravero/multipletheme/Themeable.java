package com.bravero.multipletheme;

import android.content.res.Resources;
import android.view.View;

/**
 * A view that re-reads its themed attributes when ThemeManager applies a theme to it.
 */
public interface Themeable {

    View getView();

    void setTheme(Resources.Theme theme);
}
