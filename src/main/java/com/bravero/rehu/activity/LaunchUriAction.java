package com.bravero.rehu.activity;

import android.net.Uri;

import e.c.b_2;

/**
 * Holds the activity and the Uri fixed at creation; each call passes both to access$3100.
 */
final class LaunchUriAction implements b_2 {
    private final DummyActivity f$0;
    private final Uri f$1;

    private LaunchUriAction(DummyActivity dummyActivity, Uri uri) {
        this.f$0 = dummyActivity;
        this.f$1 = uri;
    }

    public static b_2 lambdaFactory$(DummyActivity dummyActivity, Uri uri) {
        return new LaunchUriAction(dummyActivity, uri);
    }

    @Override
    public void call() {
        DummyActivity.access$3100(this.f$0, this.f$1);
    }
}
