/*
 * Resolves the caller's source info for a JS API host from the hosting activity's intent, falling
 * back to the app default when there is no activity or the JSON extra does not parse.
 */
package com.platform.account.acwebview.util;

import android.app.Activity;

import com.jalrovik.jsapi.JsApiHost;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.JsonUtil;

public class AcExecutorHelper {
    private static final String TAG = "AcExecutorHelper";

    public static AcSourceInfo getSourceInfo(JsApiHost iProxyExecutorHelper) {
        // The default is fetched up front so both early returns can hand back the same object; a
        // parsed result replaces it.
        AcSourceInfo defaultInfo = AppInfoUtil.getDefaultSourceInfo();
        Activity activity = iProxyExecutorHelper.getActivity();
        if (activity == null) {
            AccountLogUtil.e(TAG, "getSourceInfo error: activity is null");
            return defaultInfo;
        }
        String sourceInfoStr = activity.getIntent().getStringExtra("extra_source_info");
        AcSourceInfo info = JsonUtil.stringToClass(sourceInfoStr, AcSourceInfo.class);
        // Parsing goes by whatever JsonUtil returns, so any null from it, whether for a missing
        // extra or malformed JSON, takes the default.
        if (info == null) {
            AccountLogUtil.e(TAG, "getSourceInfo error: sourceInfo parse error");
            return defaultInfo;
        }
        return info;
    }
}
