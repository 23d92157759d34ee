/*
 * Runs each submitted command at once on the calling thread, with no queue and no thread switch.
 */
package com.jalrovik.executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public static volatile DirectExecutor instance;

    @Override
    public void execute(Runnable command) {
        command.run();
    }

}
