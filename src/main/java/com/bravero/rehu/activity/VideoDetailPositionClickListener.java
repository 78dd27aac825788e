/*
 * Click listener that remembers a tag index and, on click, opens the tag at that index in the
 * activity's current detail.
 */
package com.bravero.rehu.activity;

import android.view.View;

final class VideoDetailPositionClickListener implements View.OnClickListener {
	private final VideoDetailActivity activity;
	private final int position;
	private VideoDetailPositionClickListener(VideoDetailActivity activity, int position) { this.activity = activity; this.position = position; }
	public static View.OnClickListener create(VideoDetailActivity activity, int position) { return new VideoDetailPositionClickListener(activity, position); }
	/**
	 * The tag list is read at click time, so position 2 with tags [a, b, c] opens c; an index past
	 * the end throws IndexOutOfBoundsException.
	 */
	@Override public void onClick(View v) { activity.openTag((String) activity.detail.getTags().get(position)); }
}
