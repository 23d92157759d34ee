/*
 * Reads three executors from AccountAppExecutors once, when Holder first loads INSTANCE; callers
 * use Holder.INSTANCE.networkIO, diskIO or background.
 */
package com.jalrovik.thread;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.Executor;

/** The app's executors (AccountAppExecutors) under the init's names. */
public final class AcExecutors {
    public static final class Holder {
        public static final AcExecutors INSTANCE = new AcExecutors();
    }

    public final Executor networkIO = AccountAppExecutors.get().networkThread();
    public final Executor diskIO = AccountAppExecutors.get().diskIO();
    public final Executor background = AccountAppExecutors.get().backgroundThread();

    private AcExecutors() {
    }
}
