/*
 * Argument-free Rx Action0 bound to one VideoDetailActivity at creation; each call reaches that
 * same activity, and the action keeps no state of its own.
 */
package com.bravero.rehu.activity;

import rx.functions.Action0;

final class VideoDetailCompleteCallback implements Action0 {
	private final VideoDetailActivity activity;
	private VideoDetailCompleteCallback(VideoDetailActivity activity) { this.activity = activity; }
	public static Action0 create(VideoDetailActivity activity) { return new VideoDetailCompleteCallback(activity); }
	/**
	 * Forwards to activity.onDetailLoaded().
	 */
	@Override public void call() { activity.onDetailLoaded(); }
}
