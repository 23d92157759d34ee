package com.jalrovik.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;

/**
 * Opens a page for an activity; kind 16 opens a web page by its address. A page that nothing
 * can show is skipped.
 */
public final class ActivityAction {
    public final int kind;
    public final Activity activity;

    public ActivityAction(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.error("ActivityAction", "url is empty");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
