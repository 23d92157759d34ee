package com.jalrovik.result;

import com.jalrovik.syncresult.AsyncResult;

/** Hears the result of a call that finishes on another thread. */
public interface AsyncResultListener {
    void onAsyncResult(AsyncResult result);
}
