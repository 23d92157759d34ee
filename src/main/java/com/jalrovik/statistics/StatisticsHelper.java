/*
 * Builds and sends analytics events: reportCommon enriches a property map with app version, push
 * id, optional open-id headers, cached region fields and the overseas flag, then hands it to
 * BaseHelper.reportAccountLog. trackPageView and StatisticsEvent.upload both end in reportCommon.
 * The page-id pair and the region cache are static state shared across all calls. AppCommon's
 * context must be set before the first report.
 */
package com.jalrovik.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.app.AppCommon;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.identity.StdIdSwitch;
import com.jalrovik.identity.StdIdUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.provider.SignInProvider;
import com.jalrovik.retry.RetryHelper;
import com.jalrovik.session.AccountSession;
import com.jalrovik.base.BaseHelper;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsHelper {

    public static String currentPageId = "";
    public static String previousPageId = "";
    /**
     * Filled on the first reportCommon call and reused by every later call, so region changes
     * after that are not reflected.
     */
    public static HashMap commonParams;

    public static void reportCommon(String logTag, String eventId, Map<String, String> props) {
        Context context = AppCommon.Holder.INSTANCE.context;
        // The caller's map is filled in place; a null map, as from an event whose putParam was
        // never called, gets a fresh one.
        if (props == null) {
            props = new HashMap();
        }
        // The package-name entry is only written when missing or empty, so a caller value
        // survives; the entries added below overwrite same-named caller keys.
        if (TextUtils.isEmpty(props.get(""))) {
            props.put("", context.getPackageName());
        }
        props.put("app_version", String.valueOf(AccountSession.getVersionCode(context, context.getPackageName())));
        SignInProvider pushService = RetryHelper.getPushService();
        props.put("regid", pushService != null ? pushService.getPushId() : "");
        if (StdIdSwitch.isEnabled()) {
            props.putAll(StdIdUtil.getOpenIdHeaders(context));
        }
        if (commonParams == null) {
            HashMap hashMap = new HashMap();
            commonParams = hashMap;
            hashMap.put("regionMask", DeviceInfoUtil.getRegionCode());
            commonParams.put("curRegion", DeviceInfoUtil.getOsRegion());
            commonParams.put("region", DeviceInfoUtil.getOsRegion());
        }
        props.putAll(commonParams);
        props.put("isexp", DeviceInfoUtil.isOverseas() ? "true" : "false");
        Logger2.info("WBStatisticsHelper", "onCommon");
        // Only the last puts and the upload are guarded; failures there are logged and swallowed,
        // while errors in the steps above reach the caller.
        try {
            props.put("log_tag", logTag);
            props.put("event_id", eventId);
            BaseHelper.reportAccountLog(props);
        } catch (Throwable th) {
            Logger2.error("WBStatisticsHelper", "acTrace.upload is error");
        }
    }

    public static void trackPageView(String pageId, String fullClassName, String pageTitle) {
        // An empty or "0" pageId reports nothing and clears previousPageId but leaves
        // currentPageId, so after views A, "0", then C, C's source_page_id is still A.
        if (TextUtils.isEmpty(pageId) || TextUtils.equals(pageId, "0")) {
            previousPageId = "";
            return;
        }
        previousPageId = currentPageId;
        currentPageId = pageId;
        HashMap props = new HashMap();
        props.put("page_id", pageId);
        props.put("source_page_id", previousPageId);
        props.put("page_class_name", fullClassName);
        props.put("page_title", pageTitle);
        reportCommon("", "", props);
    }

    public static final class StatisticsEvent {
        public String logTag;
        public String eventId;
        public HashMap<String, String> logMap;

        /**
         * The map is created on first use, so an event with no params uploads a null map.
         */
        public final void putParam(String k10, String v10) {
            if (logMap == null) {
                logMap = new HashMap<>();
            }
            logMap.put(k10, v10);
        }

        public final void upload() {
            if (AccountUrlManager.isDebugMode()) {
                String str = "";
                String str2 = (str + "statistics logTag = " + logTag) + "\n statistics eventId = " + eventId;
                str2 = (str2 + "\n statistics statistics logmap = " + logMap);
                Logger2.debug(str2 + str);
            }
            StatisticsHelper.reportCommon(logTag, eventId, logMap);
        }
    }
}
