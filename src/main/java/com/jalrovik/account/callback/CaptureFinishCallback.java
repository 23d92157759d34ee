/*
 * Closes the activity passed in at construction when the scan permission flow reports that it has
 * finished, logging before the finish. That activity is the callback's only state.
 */
package com.jalrovik.account.callback;

import com.jalrovik.log.Logger2;
import com.jalrovik.loginverify.ScanPermissionFragment;
import com.platform.account.userinfo.ui.AccountCaptureActivity;

/**
 * 页面扫码事件终止回调
 *
 */
public final class CaptureFinishCallback implements ScanPermissionFragment.ScanFinishedCallback {

    public final AccountCaptureActivity activity;

    public CaptureFinishCallback(AccountCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        Logger2.info("AccountCaptureActivity", "needReScan finishPage");
        activity.finish();
    }
}
