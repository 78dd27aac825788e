/*
 * Rx Action0 that captures an Integer when it is created and later calls showCommentCount with it.
 * The value shown is the one from creation time, not a later one, and a null is stored as given.
 */
package com.bravero.rehu.activity;

import rx.functions.Action0;

final class VideoDetailDeferredAction implements Action0 {
	private final VideoDetailActivity activity;
	private final Integer value;
	private VideoDetailDeferredAction(VideoDetailActivity activity, Integer value) { this.activity = activity; this.value = value; }
	public static Action0 create(VideoDetailActivity activity, Integer value) { return new VideoDetailDeferredAction(activity, value); }
	@Override public void call() { activity.showCommentCount(value); }
}
