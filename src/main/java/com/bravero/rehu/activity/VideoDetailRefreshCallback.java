/*
 * Argument-free Rx Action0 bound to one VideoDetailActivity at creation; it carries no state of
 * its own, so each call acts on the activity's current state.
 */
package com.bravero.rehu.activity;

import rx.functions.Action0;

final class VideoDetailRefreshCallback implements Action0 {
	private final VideoDetailActivity activity;
	private VideoDetailRefreshCallback(VideoDetailActivity activity) { this.activity = activity; }
	public static Action0 create(VideoDetailActivity activity) { return new VideoDetailRefreshCallback(activity); }
	/**
	 * Forwards to activity.showPlayEnd().
	 */
	@Override public void call() { activity.showPlayEnd(); }
}
