package com.bravero.rehu.activity;

import rx.functions.Action0;

final class VideoDetailRefreshCallback implements Action0 {
	private final VideoDetailActivity activity;
	private VideoDetailRefreshCallback(VideoDetailActivity activity) { this.activity = activity; }
	public static Action0 create(VideoDetailActivity activity) { return new VideoDetailRefreshCallback(activity); }
	/**
	 * Has no argument and no guard, so each call reaches lambda$createVideoResponse$0 again.
	 */
	@Override public void call() { activity.lambda$createVideoResponse$0(); }
}
