/*
 * Holds one shared TaskExecutor in a static volatile field, so a value written on one thread is
 * visible to readers on other threads.
 */
package com.jalrovik.executor;

import androidx.arch.core.executor.TaskExecutor;

public final class ExecutorHolder {

    public static volatile TaskExecutor executor;
}
