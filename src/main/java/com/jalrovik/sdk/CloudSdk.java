package com.jalrovik.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.heytap.cloudsdk.bean.CloudBootGuideResult;
import com.heytap.cloudsdk.bootguide.CloudBootGuideActivity;
import com.heytap.cloudsdk.bootguide.net.bean.CloudBootGuideConfig;
import com.heytap.cloudsdk.utlis.CloudActivityResultUtil;
import com.jalrovik.bootguide.BootGuideManager;
import com.jalrovik.cloudagent.WebPageJumpAgent;
import com.jalrovik.cloudboot.CloudBootConfig;
import com.jalrovik.cloudboot.CloudConfig;
import com.jalrovik.log.Logger2;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.usercenter.ac.env.AccountUrlManager;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    /** The host's cloud configuration (AcBootGuideViewModel): the agents the SDK calls back into. */
    public static void init(Context context, CloudConfig config) {
        init(context, new CloudSdkConfig.Builder(config.debug).setWebPageJumpAgent(config.webPageJumpAgent)
                .setAccountVerifyAgent(config.accountVerifyAgent).build());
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

    /**
     * Asks the cloud server, off the main thread, for this device's boot guide config: the guide
     * page shows only when it says so, with its default switches and second checks.
     */
    public void queryBootGuideConfig() {
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            CloudBootGuideConfig.Request request = new CloudBootGuideConfig.Request();
            request.brand = Build.BRAND;
            request.deviceBuildModel = Build.MODEL;
            request.osVersion = Build.VERSION.RELEASE;
            Request http = new Request.Builder()
                    .url(HttpUrl.get(AccountUrlManager.getServerUrl()).resolve("cloudkit/v1/bootguide/config"))
                    .post(RequestBody.create(MediaType.get("application/json"), new Gson().toJson(request))).build();
            try (Response response = new OkHttpClient().newCall(http).execute()) {
                JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
                CloudBootGuideConfig guideConfig = new Gson().fromJson(body.get("data"), CloudBootGuideConfig.class);
                BootGuideManager.getInstance().setConfig(guideConfig);
                CloudBootConfig.getInstance().setNeedCloudBoot(guideConfig != null && guideConfig.openGuidePage);
            } catch (Exception e) {
                Logger2.info("CloudSdk", "queryBootGuideConfig failed: " + e.getMessage());
            }
        });
    }
}
