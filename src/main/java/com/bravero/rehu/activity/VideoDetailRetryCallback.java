/*
 * Rx callback that casts each emitted value to Integer and passes it to the activity's
 * onPlayError; a non-Integer value throws ClassCastException instead.
 */
package com.bravero.rehu.activity;

import rx.functions.Action1;

final class VideoDetailRetryCallback implements Action1 {
	private final VideoDetailActivity activity;
	private VideoDetailRetryCallback(VideoDetailActivity activity) { this.activity = activity; }
	public static Action1 create(VideoDetailActivity activity) { return new VideoDetailRetryCallback(activity); }
	@Override public void call(Object value) { activity.onPlayError((Integer) value); }
}
