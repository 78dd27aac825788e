package com.bravero.rehu.activity;

import android.content.DialogInterface;

final class AccountManagementClickListener2 implements DialogInterface.OnClickListener {
	private final AccountManagementActivity activity;
	private AccountManagementClickListener2(AccountManagementActivity activity) { this.activity = activity; }
	public static DialogInterface.OnClickListener create(AccountManagementActivity activity) { return new AccountManagementClickListener2(activity); }
	/**
	 * The target is static, so the activity is passed explicitly along with the dialog and the
	 * pressed button index.
	 */
	@Override public void onClick(DialogInterface dialog, int which) { AccountManagementActivity._lambda$doPickPicture$7(activity, dialog, which); }
}
