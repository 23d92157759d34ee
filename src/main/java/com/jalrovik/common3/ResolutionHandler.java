/*
 * Handler that checks availability of the services API when it receives message 1. For statuses 1,
 * 2, 3 and 9 it posts an error notification carrying a resolution PendingIntent. It runs on the
 * creating thread's Looper, or on the main Looper if that thread has none. It holds the
 * application context rather than the context it was given.
 */
package com.jalrovik.common3;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jalrovik.handler.LooperHandler;

@SuppressLint({"HandlerLeak"})
public final class ResolutionHandler extends LooperHandler {
    public final ApiAvailability apiAvailability;
    public final Context context;

    public ResolutionHandler(ApiAvailability apiAvailability, Context context) {
        // This lets the handler be built on a thread without a Looper, in which case its messages
        // are handled on the main thread.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = apiAvailability;
        this.context = context.getApplicationContext();
    }

    // Shows an error notification when the availability status is user-recoverable.
    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            int versionCode = ApiAvailabilityLight.versionCode;
            ApiAvailability availability = this.apiAvailability;
            Context appContext = this.context;
            int statusCode = availability.checkAvailability(appContext, versionCode);
            // Example: status 2 builds a resolution intent and posts a notification. Status 0, or
            // any status outside 1, 2, 3 and 9, returns without notifying.
            switch (statusCode) {
                case 1:
                case 2:
                case 3:
                case 9:
                    Intent resolutionIntent = availability.getErrorResolutionIntent(appContext, statusCode, "");
                    // The notification is still shown when no resolution intent exists, with a
                    // null PendingIntent in its place.
                    availability.showErrorNotification(appContext, statusCode, resolutionIntent == null ? null : PendingIntent.getActivity(appContext, 0, resolutionIntent, 201326592));
                    return;
                default:
                    return;
            }
        } else {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
        }
    }
}
