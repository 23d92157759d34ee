package com.jalrovik.mba.dialog;

/** Told how asking the user to turn an app back on went: the guide was shown, or an error code. */
public interface MbaResultCallback {
    void onError(int code);

    void onSuccess();
}
