package com.jalrovik.state;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps whether its owner is closed and tells its listeners of each update (they read closed);
 * DispatchRunnable kind 21 closes it and updates.
 */
public final class StateController {
    public boolean closed;
    private final List<StateObservable.StateListener> listeners = new ArrayList<>();

    public void addListener(StateObservable.StateListener listener) {
        listeners.add(listener);
    }

    public void update() {
        StateValue value = new StateValue();
        for (StateObservable.StateListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(value);
        }
    }
}
