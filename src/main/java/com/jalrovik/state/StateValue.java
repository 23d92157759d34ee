package com.jalrovik.state;

/** One state that a StateObservable hands to its listeners. */
public final class StateValue {
}
