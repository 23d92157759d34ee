package com.jalrovik.cleaner;

import android.content.Context;

/** A part of the app that keeps data of the signed-in account and drops it when the account leaves. */
public interface AccountDataCleaner {
    void clear(Context context, boolean statisticsTime);
}
