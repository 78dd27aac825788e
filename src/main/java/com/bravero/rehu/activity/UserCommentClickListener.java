package com.bravero.rehu.activity;

import android.view.View;

final class UserCommentClickListener implements View.OnClickListener {
	private final UserCommentActivity activity;
	private UserCommentClickListener(UserCommentActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(UserCommentActivity activity) { return new UserCommentClickListener(activity); }
	/**
	 * Passes the click on to onBackPressed; this class adds no state or checks.
	 */
	@Override public void onClick(View v) { activity.onBackPressed(); }
}
