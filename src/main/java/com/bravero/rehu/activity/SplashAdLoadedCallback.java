/*
 * Rx callback that casts each emitted value to SplashAdModel and passes it to the activity's
 * showAd; it holds the activity given to create.
 */
package com.bravero.rehu.activity;

import common.utils.model.SplashAdModel;
import rx.functions.Action1;

final class SplashAdLoadedCallback implements Action1 {
	private final SplashActivity activity;
	private SplashAdLoadedCallback(SplashActivity activity) { this.activity = activity; }
	public static Action1 create(SplashActivity activity) { return new SplashAdLoadedCallback(activity); }
	@Override public void call(Object model) { activity.showAd((SplashAdModel) model); }
}
