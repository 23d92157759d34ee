// Stand-in for the LINE SDK (not served by a registry): the intent that opens the LINE app's
// sign-in for the app's channel; the LINE app answers with a LineLoginResult under
// "authentication_result" in the result intent.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent("jp.naver.line.android.intent.action.LOGIN").setPackage("jp.naver.line.android")
                .putExtra("channelId", channelId).putExtra("callerPackage", context.getPackageName());
    }
}
