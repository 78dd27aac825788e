package com.bravero.rehu.activity;

import com.bravero.account.AccountManager;

/**
 * AccountManager listener of the sign-in screen: forwards a login success, with its result code,
 * to PhoneLoginActivity.handleLoginSuccess; the other events need nothing from the screen.
 */
final class PhoneLoginAccountListener implements AccountManager.AccountListener {
    private final PhoneLoginActivity activity;

    private PhoneLoginAccountListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    public static AccountManager.AccountListener create(PhoneLoginActivity activity) {
        return new PhoneLoginAccountListener(activity);
    }

    @Override
    public void onLoginSuccess(int resultCode) {
        PhoneLoginActivity.handleLoginSuccess(activity, resultCode);
    }

    @Override
    public void onLoginFailed(int resultCode) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onShareSuccess(int resultCode) {
    }

    @Override
    public void onShareFailed(int resultCode) {
    }

    @Override
    public void uninstalled(int resultCode) {
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onShareCancel() {
    }
}
