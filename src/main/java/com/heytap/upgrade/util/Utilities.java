package com.heytap.upgrade.util;

import java.util.Locale;

/** Helpers of the upgrade dialogs. */
public final class Utilities {
    private Utilities() {
    }

    /** A download size as the user reads it: bytes in B, KB, MB or GB, with one decimal above bytes. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
