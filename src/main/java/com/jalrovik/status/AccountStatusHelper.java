package com.jalrovik.status;

import com.platform.account.init.ACContentObserver;

/**
 * The remembered account status of this process.
 */
public final class AccountStatusHelper {
    private AccountStatusHelper() {
    }

    /** Forgets the remembered status; the status observer is no longer registered. */
    public static void release() {
        ACContentObserver.setAccountStatus(false);
    }
}
