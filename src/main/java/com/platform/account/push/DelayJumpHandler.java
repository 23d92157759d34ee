/*
 * Launches a push's target Intent, choosing how by where the Intent resolves and whether the app
 * has live screens. Intents for other apps, or for this app while any Activity is tracked, start
 * directly. Otherwise the Intent is serialized to an intent: URI and passed to the splash route.
 */
package com.platform.account.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;

/**
 * @Description: 处理主界面不存在时的跳转
 */

public class DelayJumpHandler implements IHandleJump {
    private static final String TAG = "DelayJumpHandler";

    private static final String EXTRA_TARGET_INTENT = "targetIntent";

    private void start(Context context, Intent jumpIntent) {
        if (!(context instanceof Activity)) {
            // 非 Activity 的 Context 没有 task，需要新建 task
            jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any exception from the launch is logged and swallowed, so the caller never learns that a
        // jump failed.
        try {
            context.startActivity(jumpIntent);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
        }
    }

    @Override
    public void handleJumpIntent(Context context, Intent jumpIntent) {
        // resolveActivity returns null when no installed Activity matches, and then nothing is
        // started.
        ComponentName pkgName = jumpIntent.resolveActivity(context.getPackageManager());
        if (pkgName == null) {
            AccountLogUtil.i(TAG, "jumpIntent:不存在");
            return;
        }
        if (!TextUtils.equals(context.getPackageName(), pkgName.getPackageName())) {
            //非本应用跳转直接跳转
            start(context, jumpIntent);
        } else {
            // The push marker is set only when absent, so a value the sender already supplied is
            // kept.
            if (!jumpIntent.hasExtra("com.usercenter.action.activity.FROM_PUSH")) {
                jumpIntent.putExtra("com.usercenter.action.activity.FROM_PUSH", true);
            }
            if (ActivityManager.mCreatActivityMap.size() > 0) {
                //本应用已有页面存在时直接跳转
                start(context, jumpIntent);
            } else {
                // Like the push marker, needBackMain is added only when missing; boolean extras
                // are written into the URI built below, so both reach the splash route with the
                // target.
                if (!jumpIntent.hasExtra("needBackMain")) {
                    jumpIntent.putExtra("needBackMain", true);
                }
                //本应用无页面时先打开启动页，由启动页转发目标 Intent
                ArouterRouter.getInstance().build("/Vip/splash")
                        .withString(EXTRA_TARGET_INTENT, jumpIntent.toUri(Intent.URI_INTENT_SCHEME))
                        .navigation();
            }
        }
    }
}
