package com.jalrovik.syncresult;

import com.jalrovik.log.Logger2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waits on the calling thread for one AsyncResult (handed in by SwitchingCallbackAdapter's
 * onAsyncResult, which sets result and counts the latch down).
 */
public final class AsyncResultWaiter {
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile AsyncResult result;

    public static void log(String message) {
        Logger2.info("AsyncResultWaiter", message);
    }

    /** The result, or null when none came within the time given. */
    public AsyncResult await(long timeoutMillis) throws InterruptedException {
        latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        return result;
    }
}
