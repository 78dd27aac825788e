/*
 * Stateless singleton Action2 that casts its two arguments to an Activity and a SplashAdModel and
 * forwards both to SplashAd.openBrowser; a wrong argument type throws ClassCastException.
 */
package com.bravero.rehu.data;

import android.app.Activity;

import common.utils.model.SplashAdModel;

import rx.functions.Action2;

final class ActivitySplashAdOpener
implements Action2 {

	private static final ActivitySplashAdOpener INSTANCE = new ActivitySplashAdOpener();

	private ActivitySplashAdOpener() { }

	public static Action2 getInstance() { return INSTANCE; }

	@Override
	public void call(Object activityObj, Object splashAdModelObj) {

		SplashAd.openBrowser((Activity) activityObj, (SplashAdModel) splashAdModelObj);

	}
}
