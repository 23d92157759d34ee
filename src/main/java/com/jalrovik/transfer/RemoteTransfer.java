package com.jalrovik.transfer;

import android.os.Binder;

/**
 * The binder that EponaProvider.call hands to callers holding the security permission.
 */
public final class RemoteTransfer extends Binder {
    public static volatile RemoteTransfer instance;
}
