package com.jalrovik.notifyregistry;

import com.jalrovik.notifylistener.LoginResultListener;
import com.platform.account.support.broadcast.SendBroadCastHelper;

import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners told of each sign-in result; the first sends it to the asking app by broadcast. */
public final class UserInfoCache {
    public static final CopyOnWriteArrayList<LoginResultListener> LISTENERS = new CopyOnWriteArrayList<>();

    static {
        LISTENERS.add(SendBroadCastHelper::sendLoginResultBroadcast);
    }

    private UserInfoCache() {
    }
}
