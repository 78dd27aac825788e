/*
 * Runnable that keeps a single CountDownButton reference from create() and, on each run(), calls
 * tickIfVisible on it without any other work.
 */
package com.bravero.rehu.view;

/**
 * Each run calls tickIfVisible, the same target as CountDownButtonTaskOne.
 */
final class CountDownButtonTaskTwo implements Runnable {
    private final CountDownButton button;

    private CountDownButtonTaskTwo(final CountDownButton button) {
        this.button = button;
    }

    public static Runnable create(final CountDownButton button) {
        return new CountDownButtonTaskTwo(button);
    }

    @Override
    public void run() {
        button.tickIfVisible();
    }
}
