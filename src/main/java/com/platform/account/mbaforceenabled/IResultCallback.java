package com.platform.account.mbaforceenabled;

/** The outcome of {@link MbaAgent#recover}: a step under way (loading), a failure, or success. */
public interface IResultCallback {
    void onLoading(int code, String message);

    void onFail(int code, String message);

    void onSuccess();
}
