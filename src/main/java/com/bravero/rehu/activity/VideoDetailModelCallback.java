/*
 * Rx callback that casts each emitted value to ModelBase and passes it to the activity's
 * checkRemoved; any other type throws ClassCastException before that method runs.
 */
package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import rx.functions.Action1;

final class VideoDetailModelCallback implements Action1 {
	private final VideoDetailActivity activity;
	private VideoDetailModelCallback(VideoDetailActivity activity) { this.activity = activity; }
	public static Action1 create(VideoDetailActivity activity) { return new VideoDetailModelCallback(activity); }
	@Override public void call(Object model) { activity.checkRemoved((ModelBase) model); }
}
