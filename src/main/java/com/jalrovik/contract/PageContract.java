package com.jalrovik.contract;

/** What a page hands to the task that it posts (RunnableTask kind 15). */
public interface PageContract {
    interface Callback {
        void onCallback();
    }
}
