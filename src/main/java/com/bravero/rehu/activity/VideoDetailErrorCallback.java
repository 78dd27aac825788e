/*
 * Rx error callback that casts the received value to Throwable and hands it to the activity's
 * onDetailError; a value of another type throws ClassCastException.
 */
package com.bravero.rehu.activity;

import rx.functions.Action1;

final class VideoDetailErrorCallback implements Action1 {
	private final VideoDetailActivity activity;
	private VideoDetailErrorCallback(VideoDetailActivity activity) { this.activity = activity; }
	public static Action1 create(VideoDetailActivity activity) { return new VideoDetailErrorCallback(activity); }
	@Override public void call(Object error) { activity.onDetailError((Throwable) error); }
}
