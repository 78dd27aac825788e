/*
 * Implements IUiListener with empty callbacks, so subclasses such as the listener in TencentHolder
 * override only what they need.
 */
package com.bravero.account.oauth2.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {}

    @Override
    public void onError(UiError e) {}

    @Override
    public void onCancel() {}
}
