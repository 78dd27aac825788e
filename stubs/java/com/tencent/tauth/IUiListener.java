package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's result listener: the three ends of a QQ login or share.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
