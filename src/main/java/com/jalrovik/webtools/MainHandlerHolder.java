package com.jalrovik.webtools;

import android.os.Handler;
import android.os.Looper;

/** The one handler of the main thread that the web pages post their delayed work to. */
public final class MainHandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandlerHolder() {
    }
}
