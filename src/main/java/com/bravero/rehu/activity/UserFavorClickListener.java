package com.bravero.rehu.activity;

import android.view.View;

final class UserFavorClickListener implements View.OnClickListener {
	private final UserFavorActivity activity;
	private UserFavorClickListener(UserFavorActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(UserFavorActivity activity) { return new UserFavorClickListener(activity); }
	/**
	 * Passes the click on to UserFavorActivity's onBackPressed; this class keeps no state of
	 * its own.
	 */
	@Override public void onClick(View v) { activity.onBackPressed(); }
}
