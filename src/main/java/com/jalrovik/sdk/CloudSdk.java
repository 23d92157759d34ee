package com.jalrovik.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.heytap.cloudsdk.bean.CloudBootGuideResult;
import com.heytap.cloudsdk.bootguide.CloudBootGuideActivity;
import com.heytap.cloudsdk.utlis.CloudActivityResultUtil;
import com.jalrovik.cloudagent.WebPageJumpAgent;

/**
 * The cloud SDK: the host app sets it up once with {@link #init}, then starts the cloud boot
 * guide, whose result comes back to the caller.
 */
public final class CloudSdk {
    /** Request code of the boot guide page. */
    public static final int REQUEST_BOOT_GUIDE = 0x10c1;

    private static volatile CloudSdk instance;

    private final Context context;
    private final CloudSdkConfig config;

    /** Gets the boot guide's result, or null when the page returned none. */
    public interface BootGuideCallback {
        void onResult(CloudBootGuideResult result);
    }

    private CloudSdk(Context context, CloudSdkConfig config) {
        this.context = context;
        this.config = config;
    }

    public static synchronized void init(Context context, CloudSdkConfig config) {
        instance = new CloudSdk(context.getApplicationContext() != null ? context.getApplicationContext() : context, config);
    }

    public static CloudSdk getInstance() {
        CloudSdk sdk = instance;
        if (sdk == null) {
            throw new IllegalStateException("CloudSdk.init has not been called");
        }
        return sdk;
    }

    public Context getContext() {
        return context;
    }

    public CloudSdkConfig getConfig() {
        return config;
    }

    public WebPageJumpAgent getWebPageHandler() {
        return config.getWebPageJumpAgent();
    }

    /** Opens the cloud boot guide over activity and hands its result to callback. */
    public void startBootGuide(Activity activity, BootGuideCallback callback) {
        Intent intent = new Intent(activity, CloudBootGuideActivity.class);
        CloudActivityResultUtil.startForResult(activity, intent, REQUEST_BOOT_GUIDE, (requestCode, resultCode, data) -> {
            Object result = data == null ? null : data.getSerializableExtra("extra_result_data");
            callback.onResult(result instanceof CloudBootGuideResult ? (CloudBootGuideResult) result : null);
        });
    }
}
