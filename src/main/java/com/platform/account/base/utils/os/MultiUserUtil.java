package com.platform.account.base.utils.os;

import android.content.Context;
import android.os.Process;

/**
 * Which user of the device runs the app.
 */
public final class MultiUserUtil {
    /** Android gives every user 100000 uids; the primary (system) user is user 0. */
    private static final int PER_USER_RANGE = 100000;

    private MultiUserUtil() {
    }

    /** True when the app runs for the device's primary user, not a secondary user or work profile. */
    public static boolean isPrimaryUser(Context context) {
        return Process.myUid() / PER_USER_RANGE == 0;
    }
}
