package com.jalrovik.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.Lock;

/**
 * Delayed work that holds no strong link to its poster: each pending task sits in a lock-guarded
 * chain of nodes, and the handler runs the node's runnable, which unlinks the node and runs the task.
 */
public final class LeakSafeHandler {
    private LeakSafeHandler() {
    }

    /** A node of the pending chain; the head node holds no task. */
    public static final class ChainedRunnable {
        public final Lock lock;
        public final Runnable task;
        public final Runnable runnable;
        public ChainedRunnable next;
        public ChainedRunnable prev;

        public ChainedRunnable(Lock lock, Runnable task) {
            this.lock = lock;
            this.task = task;
            this.runnable = this::runAndUnlink;
        }

        private void runAndUnlink() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            if (task != null) {
                task.run();
            }
        }
    }

    /** The handler that runs the chain's runnables on the given looper. */
    public static final class ExecHandler extends Handler {
        public ExecHandler(Looper looper) {
            super(looper);
        }
    }
}
