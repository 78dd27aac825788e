/*
 * Rx callback that casts each emitted value to VideoDetail and passes it to the activity's
 * handleDetail; a value of any other type throws ClassCastException before handleDetail runs.
 */
package com.bravero.rehu.activity;

import com.bravero.rehu.model.VideoDetail;

import rx.functions.Action1;

final class VideoDetailLoadedCallback implements Action1 {
	private final VideoDetailActivity activity;
	private VideoDetailLoadedCallback(VideoDetailActivity activity) { this.activity = activity; }
	public static Action1 create(VideoDetailActivity activity) { return new VideoDetailLoadedCallback(activity); }
	@Override public void call(Object detail) { activity.handleDetail((VideoDetail) detail); }
}
