package com.jalrovik.executor;

import java.util.concurrent.Executor;

/** The app's executors: {@link #executor} runs background work. */
public final class AppExecutors {
    public final Executor executor = ExecutorProvider.Holder.INSTANCE.executor;

    /** Where the executors are kept. */
    public static final class Holder {
        public final AppExecutors pool = new AppExecutors();
    }
}
