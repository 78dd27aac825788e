/*
 * Click listener bound to one GuidePagerAdapter. Each click passes that adapter and the clicked
 * view to the static GuidePagerAdapter.handleNextClick, which does the work.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class GuideNextClickListener implements View.OnClickListener {
    private final GuidePagerAdapter owner;

    private GuideNextClickListener(GuidePagerAdapter owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(GuidePagerAdapter owner) {
        return new GuideNextClickListener(owner);
    }

    @Override
    public void onClick(final View v) {
        GuidePagerAdapter.handleNextClick(owner, v);
    }
}
