package com.jalrovik.navigation;

import android.app.Activity;
import android.content.Intent;

import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Opens this app's invalid-token page (sign in again) when the server no longer knows the
 * session's token; the page gets the source info as JSON under "extra_source_info".
 */
public final class BlockedPageNavigator {
    private BlockedPageNavigator() {
    }

    public static void open(Activity activity, AcSourceInfo sourceInfo) {
        Intent intent = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("extra_source_info", JsonUtils.toJson(sourceInfo));
        activity.startActivity(intent);
    }
}
