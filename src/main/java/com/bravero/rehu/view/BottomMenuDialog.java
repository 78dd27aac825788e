package com.bravero.rehu.view;

import android.content.Context;

/**
 * The bottom menu of the comment screens under the name they use: an ActionSheetDialog whose
 * Builder also takes options as addItem(text, colour, action).
 */
public final class BottomMenuDialog {
    private BottomMenuDialog() {
    }

    public static class Builder extends ActionSheetDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        /**
         * Same as addOption: both ids are resources, and items show in the order added.
         */
        public Builder addItem(int stringRes, int colorRes, ActionSheetDialog.OptionClickListener action) {
            addOption(stringRes, colorRes, action);
            return this;
        }
    }
}
