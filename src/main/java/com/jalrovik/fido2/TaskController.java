package com.jalrovik.fido2;

import java.util.ArrayList;

/**
 * Keeps the FIDO2 operations under way; every executor the SDK starts shares this list.
 */
public final class TaskController {
    public final ArrayList<BaseExecutor<?>> tasks = new ArrayList<>();
    public final Object owner;

    public TaskController(Object owner) {
        this.owner = owner;
    }
}
