/*
 * Click listener for one picture cell that fixes the cell's index at creation and reports it to
 * the adapter's onItemClick.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class PictureClickListener implements View.OnClickListener {
    private final FeedbackActivity.PictureAdapter f$0;
    private final int f$1;

    private PictureClickListener(FeedbackActivity.PictureAdapter pictureAdapter, int i) {
        this.f$0 = pictureAdapter;
        // The index is copied at creation, so later list changes do not update it.
        this.f$1 = i;
    }

    public static View.OnClickListener lambdaFactory$(FeedbackActivity.PictureAdapter pictureAdapter, int i) {
        return new PictureClickListener(pictureAdapter, i);
    }

    @Override
    public void onClick(View view) {
        this.f$0.onItemClick(this.f$1);
    }
}
