package com.bravero.widget.toptoast;

import android.view.View;

/**
 * Shows short top toasts over the screen part that holds a given view.
 */
public final class TopToastFactory {

    /**
     * Shown for the short duration (-1).
     */
    private static final int DURATION_SHORT = -1;

    private TopToastFactory() {
    }

    /**
     * Queues the message and returns its toast, so the caller can dismiss it.
     */
    public static TopToast show(View view, CharSequence message) {
        TopToast toast = TopToast.makeText(view, message, DURATION_SHORT);
        toast.show();
        return toast;
    }
}
