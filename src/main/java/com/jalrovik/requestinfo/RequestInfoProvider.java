/*
 * Builds the common request headers from the app context held by BizAgent; getHeaders returns a
 * new insertion-ordered map on each call.
 */
package com.jalrovik.requestinfo;

import android.content.Context;
import android.os.Build;

import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.app.AppInfoUtil;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The common request headers: calling package, its version, the device model and locale. */
public class RequestInfoProvider {
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        Context context = BizAgent.getInstance().getAppContext();
        // Without an app context the package and version headers are left out, while model and
        // locale are added in every case.
        if (context != null) {
            headers.put("X-Source-Pkg", context.getPackageName());
            headers.put("X-App-Version", String.valueOf(AppInfoUtil.getVersionCode(context)));
        }
        headers.put("X-Model", String.valueOf(Build.MODEL));
        headers.put("X-Locale", Locale.getDefault().toLanguageTag());
        return headers;
    }
}
