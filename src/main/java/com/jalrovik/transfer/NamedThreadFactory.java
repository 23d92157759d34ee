/*
 * Wraps the JVM default thread factory and renames each thread it creates with a fixed prefix and
 * a counter that starts at 1, giving names ending in -1, -2 and so on. Group, daemon status and
 * priority come from the default factory unchanged.
 */
package com.jalrovik.transfer;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread newThread = this.defaultFactory.newThread(r);

        StringBuilder sb = new StringBuilder();
        sb.append("sysinteg_pl-thd-");
        // getAndIncrement is atomic, so concurrent callers never get the same number.
        sb.append(this.threadCounter.getAndIncrement());
        newThread.setName(sb.toString());
        return newThread;
    }
}
