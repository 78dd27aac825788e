package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import rx.functions.Func1;

final class AccountManagementModelMapper implements Func1 {
	private static final AccountManagementModelMapper INSTANCE = new AccountManagementModelMapper();
	private AccountManagementModelMapper() { } //no instances, use getInstance()
	public static Func1 getInstance() { return INSTANCE; }
	/**
	 * The target is static, so no activity is held; returns whatever mapUpdateResult yields for
	 * the model.
	 */
	@Override public Object call(Object model) { return AccountManagementActivity.mapUpdateResult((ModelBase) model); }
}
