/*
 * Stateless singleton two-argument RxJava action that casts its arguments to an Activity and a
 * SplashAdModel and hands both to SplashAd.noOpClick.
 */
package com.bravero.rehu.data;

import android.app.Activity;

import common.utils.model.SplashAdModel;

import rx.functions.Action2;

final class ActivitySplashAdAction
implements Action2  {

	private static final ActivitySplashAdAction INSTANCE = new ActivitySplashAdAction();

	private ActivitySplashAdAction() { }

	public static Action2 getInstance() { return INSTANCE; }

	@Override
	public void call(Object activityObj, Object splashAdModelObj) {

		SplashAd.noOpClick((Activity) activityObj, (SplashAdModel) splashAdModelObj);

	}
}
