/*
 * Wraps nearLog.deleteLogFiles(path) as a Runnable so the deletion can be queued. The index is
 * stored, but run never reads it.
 */
package com.jalrovik.helper;

import com.jalrovik.log.AccountNearLog;

/** Deletes a log directory on the log executor. */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final AccountNearLog nearLog;
    public final String path;

    public IndexedRunnable(int index, AccountNearLog nearLog, String path) {
        this.index = index;
        this.nearLog = nearLog;
        this.path = path;
    }

    @Override
    public void run() {
        nearLog.deleteLogFiles(path);
    }
}
