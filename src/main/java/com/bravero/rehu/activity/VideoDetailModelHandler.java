package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import rx.functions.Action1;

/**
 * Keeps no state and calls a static method, so one shared instance serves every subscription.
 */
final class VideoDetailModelHandler implements Action1 {
	private static final VideoDetailModelHandler INSTANCE = new VideoDetailModelHandler();
	private VideoDetailModelHandler() { } //no instances, use getInstance()
	public static Action1 getInstance() { return INSTANCE; }
	@Override public void call(Object model) { /* the support result is not used */ }
}
