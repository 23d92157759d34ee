package com.jalrovik.livestate;

/** Holds a state whose updates its delegate applies (SwitchRunnable kind 15 hands one on). */
public final class LiveStateHolder {
    public interface Delegate {
        void apply(Update update);
    }

    /** One change of the state: its new value. */
    public static final class Update {
        public final Object value;

        public Update(Object value) {
            this.value = value;
        }
    }

    public final Delegate delegate;

    public LiveStateHolder(Delegate delegate) {
        this.delegate = delegate;
    }
}
