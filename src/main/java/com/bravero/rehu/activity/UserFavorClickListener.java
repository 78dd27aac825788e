package com.bravero.rehu.activity;

import android.view.View;

final class UserFavorClickListener implements View.OnClickListener {
	private final UserFavorActivity activity;
	private UserFavorClickListener(UserFavorActivity activity) { this.activity = activity; }
	public static View.OnClickListener create(UserFavorActivity activity) { return new UserFavorClickListener(activity); }
	/**
	 * Passes the clicked view to UserFavorActivity's lambda$retry$2; this class keeps no state of
	 * its own.
	 */
	@Override public void onClick(View v) { activity.lambda$retry$2(v); }
}
