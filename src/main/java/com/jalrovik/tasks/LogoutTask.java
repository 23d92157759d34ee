package com.jalrovik.tasks;

import android.app.Activity;
import android.content.Intent;

import com.jalrovik.logout.LogoutCallbackAdapter;
import com.platform.account.base.constant.PackageConstant;

/**
 * A step of the logout's wallet-card removal. Kind 10: after cards could not be removed, the user
 * goes to the wallet app to remove them there; the logout stops either way, told whether the
 * wallet app started.
 */
public final class LogoutTask implements Runnable {
    public final int kind;
    public final LogoutCallbackAdapter listener;
    public final Activity activity;

    public LogoutTask(int kind, LogoutCallbackAdapter listener, Activity activity) {
        this.kind = kind;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(PackageConstant.HT_PKGNAME_WALLET);
        if (intent == null) {
            listener.reportResult(-322075, false, "Start wallet failed");
            return;
        }
        activity.startActivity(intent);
        listener.reportResult(-322067, false, "Start wallet succeed");
    }
}
