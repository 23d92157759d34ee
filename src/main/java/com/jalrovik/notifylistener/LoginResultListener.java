package com.jalrovik.notifylistener;

import android.content.Context;

import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/** Told of the end of a sign-in that an app asked for: the app's package and the result it gets. */
public interface LoginResultListener {
    void onLoginResult(Context context, String packageName, AcBroadcastResult result);
}
