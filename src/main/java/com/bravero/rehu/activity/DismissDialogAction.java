package com.bravero.rehu.activity;

import android.app.ProgressDialog;

import e.c.b_2;

/**
 * Each call dismisses the one dialog captured at creation, and the call takes no arguments.
 */
final class DismissDialogAction implements b_2 {
    private final ProgressDialog f$0;

    private DismissDialogAction(ProgressDialog progressDialog) {
        this.f$0 = progressDialog;
    }

    public static b_2 lambdaFactory$(ProgressDialog progressDialog) {
        return new DismissDialogAction(progressDialog);
    }

    @Override
    public void call() {
        this.f$0.dismiss();
    }
}
