package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's error value, handed to IUiListener.onError.
 */
public class UiError {
}
