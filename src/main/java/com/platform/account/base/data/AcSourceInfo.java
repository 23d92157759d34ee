package com.platform.account.base.data;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.platform.account.base.interfaces.IAcSource;
import com.platform.account.base.utils.data.JsonUtil;

import java.util.UUID;

/**
 * Where a flow comes from: the calling app (a {@link BizAppInfo}) and the trace id of this flow.
 * It travels between screens as JSON in the "extra_source_info" intent extra.
 */
@Keep
public class AcSourceInfo {
    public static final String EXTRA_SOURCE_INFO = "extra_source_info";
    private static final String UNKNOWN = "unknown";

    private BizAppInfo bizAppInfo;
    private String appTraceId;

    public AcSourceInfo(@NonNull BizAppInfo bizAppInfo) {
        this.bizAppInfo = bizAppInfo;
        this.appTraceId = UUID.randomUUID().toString();
    }

    public AcSourceInfo(String packageName, String appVersion, String bizAppId, String bizAppKey, String bizTraceId) {
        this(new BizAppInfo(packageName, appVersion, bizAppId, bizAppKey, bizTraceId));
    }

    /** The source of a screen: its own when it is an {@link IAcSource}, else the unknown source. */
    @NonNull
    public static AcSourceInfo getByActivity(Activity activity) {
        if (activity instanceof IAcSource) {
            return ((IAcSource) activity).getSourceInfo();
        }
        return activity == null ? getUnknownSource() : parseByIntent(activity.getIntent());
    }

    /** The source carried by the intent, or the unknown source when it has none. */
    @NonNull
    public static AcSourceInfo parseByIntent(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA_SOURCE_INFO);
        if (!TextUtils.isEmpty(json)) {
            AcSourceInfo info = JsonUtil.stringToClass(json, AcSourceInfo.class);
            if (info != null && info.bizAppInfo != null) {
                return info;
            }
        }
        return getUnknownSource();
    }

    @NonNull
    public static AcSourceInfo getUnknownSource() {
        return new AcSourceInfo(UNKNOWN, "0", "", "", "");
    }

    public BizAppInfo getBizAppInfo() {
        return bizAppInfo;
    }

    public String getPackageName() {
        return bizAppInfo.getPackageName();
    }

    public String getAppVersion() {
        return bizAppInfo.getAppVersion();
    }

    public String getBizAppId() {
        return bizAppInfo.getBizAppId();
    }

    public String getBizAppKey() {
        return bizAppInfo.getBizAppKey();
    }

    public String getBizTraceId() {
        return bizAppInfo.getBizTraceId();
    }

    public String getSdkVersionName() {
        return bizAppInfo.getSdkVersionName();
    }

    public String getSdkType() {
        return bizAppInfo.getSdkType();
    }

    public String getAppTraceId() {
        return appTraceId;
    }

    public void setAppTraceId(String appTraceId) {
        this.appTraceId = appTraceId;
    }
}
