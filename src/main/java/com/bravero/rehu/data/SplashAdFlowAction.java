/*
 * Action1 that keeps a SplashAd and three callbacks from create and, for each SplashAdModel it
 * receives, calls SplashAd.showLoadedAd with the owner, the callbacks in the same order, and the
 * model.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import rx.functions.Action0;
import rx.functions.Action1;

final class SplashAdFlowAction
implements Action1 {

	private final SplashAd owner;
	private final Action0 onComplete;
	/**
	 * onError and onTerminate are one-argument actions; only onComplete takes no argument.
	 */
	private final Action1 onError;
	private final Action1 onTerminate;

	private SplashAdFlowAction(SplashAd owner,
						       Action0 onComplete,
						       Action1 onError,
						       Action1 onTerminate) {
		this.owner = owner;
		this.onComplete = onComplete;
		this.onError = onError;
		this.onTerminate = onTerminate;
	}

	public static Action1 create(SplashAd owner, Action0 onComplete, Action1 onError, Action1 onTerminate) {

		return new SplashAdFlowAction(owner, onComplete, onError, onTerminate);

	}

	@Override
	public void call(Object splashAdModel) {

		SplashAd.showLoadedAd(owner, onComplete, onError, onTerminate, (SplashAdModel) splashAdModel);

	}
}
