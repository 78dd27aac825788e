/*
 * Runnable that holds one CountDownButton, passed to create(); each run() calls that button's
 * tickIfVisible and does nothing else.
 */
package com.bravero.rehu.view;

/**
 * Each run calls tickIfVisible, the same target as CountDownButtonTaskOne.
 */
final class CountDownButtonTaskThree implements Runnable {
    private final CountDownButton button;

    private CountDownButtonTaskThree(final CountDownButton button) {
        this.button = button;
    }

    public static Runnable create(final CountDownButton button) {
        return new CountDownButtonTaskThree(button);
    }

    @Override
    public void run() {
        button.tickIfVisible();
    }
}
