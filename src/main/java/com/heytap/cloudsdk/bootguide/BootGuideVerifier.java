/*
 * Asks the AccountVerifyAgent set in the SDK config to verify the account for the boot guide. It
 * reports one yes-or-no answer back through Callback.
 */
package com.heytap.cloudsdk.bootguide;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.cloudsdk.bean.CloudVerifyBusinessParam;
import com.jalrovik.cloudagent.AccountVerifyAgent;
import com.jalrovik.sdk.CloudSdk;
import com.jalrovik.utils.LogUtils;

/**
 * The boot guide's second verification, run by the host app's {@link AccountVerifyAgent}: it
 * passes when the agent hands back a ticket.
 */
final class BootGuideVerifier {
    private static final String TAG = "BootGuideVerifier";

    interface Callback {
        void onResult(boolean isSuccess);
    }

    private BootGuideVerifier() {
    }

    static void startVerify(Activity activity, Callback callback) {
        AccountVerifyAgent agent = CloudSdk.getInstance().getConfig().getAccountVerifyAgent();
        // With no agent configured, the callback gets false at once on the caller's thread, and no
        // verification starts.
        if (agent == null) {
            LogUtils.error(TAG, "startVerify: no account verify agent");
            callback.onResult(false);
            return;
        }
        // The verify param carries two empty strings, the label cloud_boot_guide and this app's
        // package name.
        CloudVerifyBusinessParam param = new CloudVerifyBusinessParam("", "", "cloud_boot_guide", activity.getPackageName());
        // A null result and a result with an empty or null ticket both report false.
        agent.startVerify(activity, param, result ->
                callback.onResult(result != null && !TextUtils.isEmpty(result.getTicket())));
    }
}
