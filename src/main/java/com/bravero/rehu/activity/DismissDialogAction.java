/*
 * No-argument action that dismisses the progress dialog captured at creation, usable as a
 * completion or termination hook of an Rx chain.
 */
package com.bravero.rehu.activity;

import android.app.ProgressDialog;

import rx.functions.Action0;

final class DismissDialogAction implements Action0 {
    private final ProgressDialog f$0;

    private DismissDialogAction(ProgressDialog progressDialog) {
        this.f$0 = progressDialog;
    }

    public static Action0 lambdaFactory$(ProgressDialog progressDialog) {
        return new DismissDialogAction(progressDialog);
    }

    @Override
    public void call() {
        this.f$0.dismiss();
    }
}
