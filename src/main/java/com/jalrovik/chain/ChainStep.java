/*
 * One chain step, run against a target and shared data, that reports through a callback.
 */
package com.jalrovik.chain;

public interface ChainStep<T, V> {
    void execute(T t, V v, ChainCallback chainCallback);

    void executeAsync(T t, V v, StepCompletion stepCompletion);

    String getStepName();
}
