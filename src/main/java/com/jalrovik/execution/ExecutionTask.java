package com.jalrovik.execution;

/** One piece of work that a JS API call hands on (CallMethodExecutor picks it by the call's type). */
public interface ExecutionTask {
    void execute();
}
