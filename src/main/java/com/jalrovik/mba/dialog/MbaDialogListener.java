package com.jalrovik.mba.dialog;

/** Listener of the app-enable guide's buttons; its callers need none of its events. */
public interface MbaDialogListener {
}
