package com.jalrovik.dialog;

/** The feedback screen's dialog about a permission that was denied for good. */
public final class PermissionDialog {
    private PermissionDialog() {
    }

    /** Takes the user to the system settings, where the permission can be granted by hand. */
    public interface SettingsCallback {
        void openSettings();
    }
}
