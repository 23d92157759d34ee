// Stand-in for the app-market "oaps" SDK (com.cdo.oaps), which no registry serves: opens an
// oaps link in the app that handles it and answers the callback with the outcome.
package com.cdo.oaps.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cdo.oaps.api.callback.Callback;

import java.util.Map;

public final class GCOaps {

    private GCOaps() {
    }

    public static void startOaps(Context context, String link, Map<String, Object> extras, Callback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean opened = intent.resolveActivity(context.getPackageManager()) != null;
        if (opened) {
            context.startActivity(intent);
        }
        if (callback != null) {
            callback.onResponse(new Callback.Response(opened ? 1 : -9));
        }
    }
}
