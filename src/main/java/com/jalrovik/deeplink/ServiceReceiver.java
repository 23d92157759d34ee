/*
 * Filters broadcasts down to the sign-in action, parses the JSON result from the user entity
 * extra, and passes a single success flag to the service it was built with.
 */
package com.jalrovik.deeplink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.deeplink.ui.service.AccountDeepLinkService;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * Hears the account's sign-in result for the deep link service: a successful sign-in opens the
 * waiting link, any other result drops it.
 */
public final class ServiceReceiver extends BroadcastReceiver {
    public final AccountDeepLinkService service;

    public ServiceReceiver(AccountDeepLinkService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action return here, so the service hears nothing about them.
        if (!PackageConstant.ACTION_HEYTAP_ACCOUNT_LOGIN.equals(intent.getAction())) {
            return;
        }
        String json = intent.getStringExtra(PackageConstant.EXTRA_BROADCAST_ACTION_USERENTITY_KEY);
        // A missing extra skips parsing, and a parse that yields null is handled the same way.
        AcBroadcastResult result = json == null ? null : JsonUtil.stringToClass(json, AcBroadcastResult.class);
        // Only a parsed result with success set gives true; a missing extra or an unparsable one
        // gives false.
        service.onLoginResult(result != null && result.success);
    }
}
