package com.platform.account.sign.refresh.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.camera.DispatchTask;
import com.jalrovik.executor.ExecutorProvider;

/**
 * Refreshes the token of an app as soon as it is installed (camera DispatchTask kind 4, off the
 * main thread). initCount counts the receivers made.
 */
public class PackageAddedRefreshTokenReceiver extends BroadcastReceiver {
    public static int initCount;

    public PackageAddedRefreshTokenReceiver() {
        initCount++;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        ExecutorProvider.Holder.INSTANCE.executor.execute(new DispatchTask(4, packageName, context.getApplicationContext()));
    }
}
