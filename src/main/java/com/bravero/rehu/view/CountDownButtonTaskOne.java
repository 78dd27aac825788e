package com.bravero.rehu.view;

/**
 * Each run calls tickIfVisible on the button given to create().
 */
final class CountDownButtonTaskOne implements Runnable {
    private final CountDownButton button;

    private CountDownButtonTaskOne(final CountDownButton button) {
        this.button = button;
    }

    public static Runnable create(final CountDownButton button) {
        return new CountDownButtonTaskOne(button);
    }

    @Override
    public void run() {
        button.tickIfVisible();
    }
}
