package com.jalrovik.dispatch;

/** A view step put off until the view is ready; TaskRunnable task 0 performs it. */
public interface PendingViewAction {
    void perform();
}
