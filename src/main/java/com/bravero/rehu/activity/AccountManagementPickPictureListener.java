/*
 * Dialog click listener that passes each item press straight to
 * AccountManagementActivity.pickPicture, so the activity keeps all the picture-choice logic and
 * this class only holds the activity reference.
 */
package com.bravero.rehu.activity;

import android.content.DialogInterface;

final class AccountManagementPickPictureListener implements DialogInterface.OnClickListener {
	private final AccountManagementActivity activity;
	private AccountManagementPickPictureListener(AccountManagementActivity activity) { this.activity = activity; }
	/**
	 * The constructor is private, so create is the only way to get an instance.
	 */
	public static DialogInterface.OnClickListener create(AccountManagementActivity activity) { return new AccountManagementPickPictureListener(activity); }
	/**
	 * Passes the dialog and the pressed item index to the activity's pickPicture.
	 */
	@Override public void onClick(DialogInterface dialog, int which) { activity.pickPicture(dialog, which); }
}
