package com.jalrovik.sau;

import android.app.Dialog;

/** The app's self-update agent: it remembers the update dialog it has up. */
public final class SauSelfUpdateAgent {
    public final State state = new State();

    /** What the agent shows now. */
    public static final class State {
        /** The update dialog that is up; null when none is. */
        public Dialog activeDialog;
    }
}
