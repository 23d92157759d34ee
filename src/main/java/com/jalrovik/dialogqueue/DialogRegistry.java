package com.jalrovik.dialogqueue;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/** The dialogs on screen now: each registers while it shows, so a new one can tell it is not alone. */
public final class DialogRegistry {
    public static final List<Dialog> items = new ArrayList<>();

    private DialogRegistry() {
    }
}
