package com.bravero.rehu.activity;

import android.view.View;

final class SplashSecondViewClickListener implements View.OnClickListener {
	private final SplashActivity activity;
	private SplashSecondViewClickListener(SplashActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(SplashActivity activity) { return new SplashSecondViewClickListener(activity); }
	/**
	 * Same as SplashViewClickListener except that clicks go to openAd instead.
	 */
	@Override public void onClick(View v) { activity.openAd(v); }
}
