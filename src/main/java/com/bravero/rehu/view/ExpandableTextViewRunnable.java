package com.bravero.rehu.view;

/**
 * Each run calls updateAnimationOffset on the view given to create().
 */
final class ExpandableTextViewRunnable implements Runnable {
    private final ExpandableTextView view;

    private ExpandableTextViewRunnable(final ExpandableTextView view) {
        this.view = view;
    }

    public static Runnable create(final ExpandableTextView view) {
        return new ExpandableTextViewRunnable(view);
    }

    @Override
    public void run() {
        view.updateAnimationOffset();
    }
}
