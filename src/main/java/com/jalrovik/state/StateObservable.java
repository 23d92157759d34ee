package com.jalrovik.state;

/** A source of state changes; its listeners are told of each new state. */
public final class StateObservable {
    private StateObservable() {
    }

    public interface StateListener {
        void onStateChanged(StateValue stateValue);
    }
}
