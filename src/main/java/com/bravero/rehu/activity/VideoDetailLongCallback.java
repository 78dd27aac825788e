/*
 * Rx callback that ignores the emitted value, whatever its type, and calls the activity's
 * scrollToComments, so the value serves only as a trigger.
 */
package com.bravero.rehu.activity;

import rx.functions.Action1;

final class VideoDetailLongCallback implements Action1 {
	private final VideoDetailActivity activity;
	private VideoDetailLongCallback(VideoDetailActivity activity) { this.activity = activity; }
	public static Action1 create(VideoDetailActivity activity) { return new VideoDetailLongCallback(activity); }
	@Override public void call(Object value) { activity.scrollToComments(); }
}
