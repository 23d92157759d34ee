package com.jalrovik.callbacks;

import com.jalrovik.callback.ChangeCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The callbacks told of a change (TaskRunnable task 16 tells each of them on the main thread). */
public final class CallbackRegistry {
    public final List<ChangeCallback> callbacks = new CopyOnWriteArrayList<>();
}
