package com.bravero.rehu.activity;

import android.view.View;

import java.util.List;

final class VideoDetailTitledClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	/**
	 * The clicked tag (title) and all the video's tags; the click opens the list of the clicked
	 * tag.
	 */
	private final String title; private final List items;
	private VideoDetailTitledClickListener(VideoDetailActivity activity, String title, List items) { this.activity = activity; this.title = title; this.items = items; }
	public static View.OnClickListener create(VideoDetailActivity activity, String title, List items) { return new VideoDetailTitledClickListener(activity, title, items); }
	@Override public void onClick(View v) { activity.openTag(title); }
}
