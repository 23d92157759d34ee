package com.jalrovik.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A group of observers; SwitchRunnable kind 21 adds one on the thread that owns the group. */
public final class ObserverGroup {
    public interface Observer {
        void onChanged(Object value);
    }

    public final List<Observer> observers = new CopyOnWriteArrayList<>();
}
