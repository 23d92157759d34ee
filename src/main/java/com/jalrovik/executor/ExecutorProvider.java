/*
 * Reads the four thread pools from AccountAppExecutors once, when Holder is first touched, and
 * adds a main-thread executor of its own. All callers reach them through Holder.INSTANCE, so they
 * share the same pools.
 */
package com.jalrovik.executor;

import android.os.Handler;
import android.os.Looper;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The glue code's executors, read through {@code ExecutorProvider.Holder.INSTANCE}: they hand on
 * to the app's {@link AccountAppExecutors}.
 */
public final class ExecutorProvider {
    public final ExecutorService executor;
    public final ExecutorService backgroundExecutor;
    public final ExecutorService ioExecutor;
    public final ExecutorService singleExecutor;
    public final MainExecutor mainExecutor = new MainExecutor();

    private ExecutorProvider(AccountAppExecutors executors) {
        // The network thread backs the general executor; the background, disk-IO and single-thread
        // pools map one to one.
        executor = executors.networkThread();
        backgroundExecutor = executors.backgroundThread();
        ioExecutor = executors.diskIO();
        singleExecutor = executors.singleThread();
    }

    /** Runs tasks on the main thread. */
    public static final class MainExecutor implements Executor {
        /**
         * Bound to the main looper, so posted tasks run on the main thread whichever thread posts
         * them.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }

        /**
         * Unlike execute, this returns the handler's answer, which is false when the task could
         * not be queued, for example while the looper is quitting.
         */
        public boolean post(Runnable command) {
            return handler.post(command);
        }
    }

    public static final class Holder {
        /**
         * Class initialization of Holder runs this exactly once, on first access.
         */
        public static final ExecutorProvider INSTANCE = new ExecutorProvider(AccountAppExecutors.get());
    }
}
