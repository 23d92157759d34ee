/*
 * Receiver that, for any intent received with a non-null context, unregisters the stored content
 * observer from the application's content resolver and calls AccountStatusHelper.release. The
 * contentObserver field has to be assigned to the registered observer before the broadcast
 * arrives.
 */
package com.platform.account.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrovik.log.Logger2;
import com.jalrovik.status.AccountStatusHelper;
import com.platform.account.base.constant.PackageConstant;

public class CloseBroadCastReceiver extends BroadcastReceiver {
    public ACContentObserver contentObserver;

    public static final Uri DB_ACCOUNT_STATUS_URI = Uri.parse("content://" + PackageConstant.PROVIDER_AUTHORITY + "/DBAccountStatusEntity");

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.info("CloseBroadCastReceiver", "onReceive");
        if (context != null) {
            context.getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            AccountStatusHelper.release();
        }
    }
}
