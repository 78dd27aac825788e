/*
 * Click listener that ignores the clicked view and calls the activity's startCountDown, the same
 * method SplashRunnableCallback calls from an Rx action.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class SplashViewClickListener implements View.OnClickListener {
	private final SplashActivity activity;
	private SplashViewClickListener(SplashActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(SplashActivity activity) { return new SplashViewClickListener(activity); }
	@Override public void onClick(View v) { activity.startCountDown(); }
}
