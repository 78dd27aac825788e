package com.bravero.rehu.activity;

import android.net.Uri;

import rx.functions.Action0;

/**
 * Holds the activity and the Uri fixed at creation; each call passes the Uri to DummyActivity.launchUri.
 */
final class LaunchUriAction implements Action0 {
    private final DummyActivity f$0;
    private final Uri f$1;

    private LaunchUriAction(DummyActivity dummyActivity, Uri uri) {
        this.f$0 = dummyActivity;
        this.f$1 = uri;
    }

    public static Action0 lambdaFactory$(DummyActivity dummyActivity, Uri uri) {
        return new LaunchUriAction(dummyActivity, uri);
    }

    @Override
    public void call() {
        this.f$0.launchUri(this.f$1);
    }
}
