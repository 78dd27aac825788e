/*
 * Rx callback that passes the activity and each emitted value, cast to ModelBase, to the static
 * WatchHistoryActivity.handleModel; a value that is not a ModelBase throws ClassCastException
 * first.
 */
package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import rx.functions.Action1;

final class WatchHistoryModelCallback implements Action1 {
	private final WatchHistoryActivity activity;
	private WatchHistoryModelCallback(WatchHistoryActivity activity) { this.activity = activity; }
	public static Action1 create(WatchHistoryActivity activity) { return new WatchHistoryModelCallback(activity); }
	@Override public void call(Object model) { WatchHistoryActivity.handleModel(activity, (ModelBase) model); }
}
