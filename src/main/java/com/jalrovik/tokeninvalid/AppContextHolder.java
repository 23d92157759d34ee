/*
 * Captures the application context from the common app holder when constructed.
 */
package com.jalrovik.tokeninvalid;

import android.content.Context;

public final class AppContextHolder {
    public final Context context = com.jalrovik.app.AppCommon.Holder.INSTANCE.context;
}
