package com.jalrovik.id.provider;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Reads the device ids. They come from the system's id service, which this build's host does not
 * have, so each id is empty and the OUID status "FALSE", as when ids cannot be fetched.
 */
public final class IdProvider {
    public static final IdProvider INSTANCE = new IdProvider();

    private IdProvider() {
    }

    public HashMap getIds(Context context, List<String> names) {
        HashMap<String, String> ids = new HashMap<>();
        for (String name : names) {
            ids.put(name, "OUID_STATUS".equals(name) ? "FALSE" : "");
        }
        return ids;
    }
}
