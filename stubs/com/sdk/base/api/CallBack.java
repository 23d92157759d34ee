package com.sdk.base.api;

/**
 * Stand-in for the China Unicom one-key sign-in SDK's answer callback (the carrier SDK is not
 * served by any registry).
 */
public interface CallBack<T> {

    void onSuccess(int resultCode, String msg, int type, T data, String msgId);

    void onFailed(int resultCode, int type, String msg, String msgId);
}
