/*
 * Rx callback that casts each emitted value to Integer and hands it to the activity's
 * onCommentCount; a value of another type throws ClassCastException.
 */
package com.bravero.rehu.activity;

import rx.functions.Action1;

final class VideoDetailIntegerCallback implements Action1 {
	private final VideoDetailActivity activity;
	private VideoDetailIntegerCallback(VideoDetailActivity activity) { this.activity = activity; }
	public static Action1 create(VideoDetailActivity activity) { return new VideoDetailIntegerCallback(activity); }
	@Override public void call(Object value) { activity.onCommentCount((Integer) value); }
}
