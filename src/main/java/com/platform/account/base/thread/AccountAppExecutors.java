/*
 * Holds one shared, lazily created instance with fixed thread pools, named threads, a main-thread
 * executor and a worker looper started on first demand; callers pick the executor that matches the
 * kind of work.
 */
package com.platform.account.base.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's executors: disk, network, background and single threads, and the main thread.
 */
public final class AccountAppExecutors {
    /**
     * Volatile so that the double-checked locking in get() hands other threads a fully constructed
     * instance.
     */
    private static volatile AccountAppExecutors sInstance;

    private final ExecutorService mDiskIO = Executors.newSingleThreadExecutor(r -> new Thread(r, "ac-disk"));
    /**
     * At most three network tasks run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService mNetwork = Executors.newFixedThreadPool(3, r -> new Thread(r, "ac-net"));
    /**
     * Grows a new thread whenever no idle one is free, so it has no upper thread count.
     */
    private final ExecutorService mBackground = Executors.newCachedThreadPool(r -> new Thread(r, "ac-bg"));
    private final ExecutorService mSingle = Executors.newSingleThreadExecutor(r -> new Thread(r, "ac-single"));
    private final MainThreadExecutor mMainThread = new MainThreadExecutor();
    /**
     * Guarded by the synchronized getWorkLooper, so concurrent first calls start only one thread.
     */
    private HandlerThread mWorkThread;

    public static AccountAppExecutors get() {
        if (sInstance == null) {
            synchronized (AccountAppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AccountAppExecutors();
                }
            }
        }
        return sInstance;
    }

    public ExecutorService diskIO() {
        return mDiskIO;
    }

    public ExecutorService networkThread() {
        return mNetwork;
    }

    public ExecutorService backgroundThread() {
        return mBackground;
    }

    public ExecutorService singleThread() {
        return mSingle;
    }

    public MainThreadExecutor mainThread() {
        return mMainThread;
    }

    /** The looper of a worker thread, started on first use. */
    public synchronized Looper getWorkLooper() {
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread("ac-work");
            mWorkThread.start();
        }
        // getLooper blocks until the started thread has prepared its looper, so the result is not
        // null once start() has run.
        return mWorkThread.getLooper();
    }

    public static class MainThreadExecutor implements Executor {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Runs the command later on the main thread, in posting order, whichever thread calls
            // this.
            mHandler.post(command);
        }

        public void executeDelay(@NonNull Runnable command, long delayMillis) {
            mHandler.postDelayed(command, delayMillis);
        }
    }
}
