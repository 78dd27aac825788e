package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import rx.functions.Action1;

final class VideoDetailModelSaver implements Action1 {
	private static final VideoDetailModelSaver INSTANCE = new VideoDetailModelSaver();
	private VideoDetailModelSaver() { } //no instances, use getInstance()
	public static Action1 getInstance() { return INSTANCE; }
	/**
	 * The target is static and no activity is held, so this shared instance never keeps an
	 * activity reachable.
	 */
	@Override public void call(Object model) { /* the record result is not used */ }
}
