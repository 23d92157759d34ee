/*
 * Finds a carrier pre-login token bean for the default data SIM, either from local storage or by
 * asking the carrier OAuth SDK. getTrafficBean reads the IMSI and SIM operator code and maps the
 * code to CT, CM or CU and then to an OAuth type. It returns a stored bean kept under
 * "traffic_bean_key" plus the IMSI while it is unexpired, and otherwise calls requestTrafficBean.
 * requestTrafficBean starts the OAuth request with a TrafficPreTokenCallback and blocks on a
 * one-count latch for up to four seconds. It then reads the bean from an AtomicReference that the
 * callback fills. Trace events on every path go through reportTrafficLog.
 */
package com.jalrovik.traffic;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalrovik.app.AppCommon;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.identity.SimCardManager;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.oauth.ThirdOauthManager;
import com.platform.account.third.api.interfaces.IThirdOauthApi;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.sim.SimOperatorCodes;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.third.api.ThirdOauthType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Has no instance state; Holder supplies the shared instance, and each callback keeps a reference
 * to the helper that created it.
 */
public final class TrafficLocalCacheHelper {
    /**
     * Returns the policy URL configured for a carrier type. For an unknown type, a missing key, or
     * config that does not parse as JSON, defaultUrl is returned unchanged.
     */
    public static String getOperatorUrl(String operatorType, String defaultUrl) {
        try {
            String trafficOperatorUrl = ConfigCenter.Holder.INSTANCE.getValue(String.class, "", "operatorProtocols");
            JSONObject jSONObject = new JSONObject(trafficOperatorUrl);
            // The type codes are the ones getTrafficBean derives and the operatorType carried in a
            // bean; "UN", null or any other value falls through to defaultUrl.
            if ("CT".equals(operatorType)) {
                return jSONObject.optString("china_telecom", defaultUrl);
            }
            if ("CM".equals(operatorType)) {
                return jSONObject.optString("china_mobile", defaultUrl);
            }
            if ("CU".equals(operatorType)) {
                return jSONObject.optString("china_unicom", defaultUrl);
            }
        } catch (Exception e) {
            AppHelper.logDebug("TrafficLocalCacheHelper", "getTrafficOperatorUrl fail " + e.getMessage());
        }
        return defaultUrl;
    }

    /**
     * Sends the event to the login-chain trace when a start param exists, otherwise to
     * TraceManager with the source info; if both are null the event is dropped.
     */
    public static void reportTrafficLog(AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, Map map) {
        if (iLoginRegisterStartParam != null) {
            LoginRegisterTrace.reportChainEvent(iLoginRegisterStartParam, map);
        } else if (acSourceInfo != null) {
            TraceManager.Holder.INSTANCE.report(acSourceInfo, null, map);
        }
    }

    public final AcTrafficBean requestTrafficBean(AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam, String subscriberId, Context context, IThirdOauthApi thirdOauthApi, String operator) {
        AtomicReference atomicReference = new AtomicReference<>(null);
        // A count of one lets the callback's single countDown release the wait below.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The start time is taken before the request so the callback's loading_time covers the
        // whole SDK round trip.
        TrafficPreTokenCallback trafficPreTokenCallback = new TrafficPreTokenCallback(this, System.currentTimeMillis(), acSourceInfo, iLoginRegisterStartParam, operator, countDownLatch, subscriberId, context, atomicReference);
        HashMap mapWithArgs = AuthCallbackHelper.mapWithEntries("log_tag", "account_login_register", 3, "event_id", "traffic_pre_token_request");
        mapWithArgs.put("type", "sdk");
        // Reported before reqOauth so the request event comes ahead of the result event the
        // callback sends.
        reportTrafficLog(acSourceInfo, iLoginRegisterStartParam, Collections.unmodifiableMap(mapWithArgs));
        // The callback may run on another thread; it sets the reference before counting down, so
        // the read after the wait sees the bean.
        thirdOauthApi.reqOauth(null, trafficPreTokenCallback);
        // Block until the callback delivers a result, at most four seconds
        try {
            // A timeout is only logged; the method goes on and returns whatever the reference
            // holds, which is null unless the callback has already set it.
            if (!countDownLatch.await(4L, TimeUnit.SECONDS)) {
                AppHelper.logDebug("TrafficLocalCacheHelper", "await time out");
            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that await cleared, so callers higher up can still
                // see the interruption.
                Thread.currentThread().interrupt();
            }
            AppHelper.logTagInfo("TrafficLocalCacheHelper", "getTrafficData " + e.getMessage());
            HashMap mapWithArgs2 = new HashMap<>(3);
            mapWithArgs2.put("log_tag", "account_login_register");
            mapWithArgs2.put("event_id", "login_traffic_thread_block");
            mapWithArgs2.put("type", "error");
            Map unmodifiableMap = Collections.unmodifiableMap(mapWithArgs2);
            if (iLoginRegisterStartParam != null) {
                LoginRegisterTrace.reportChainException(iLoginRegisterStartParam, e, unmodifiableMap);
            } else if (acSourceInfo != null) {
                TraceManager.Holder.INSTANCE.report(acSourceInfo, e, unmodifiableMap);
            }
        }
        // Null after a timeout, an interruption, an SDK failure or a token that would not parse.
        return (AcTrafficBean) atomicReference.get();
    }

    /**
     * Returns null when the device is overseas, the IMSI is empty, the operator is not recognised
     * or no OAuth API exists for it; otherwise it returns a cached or freshly requested bean.
     */
    public final AcTrafficBean getTrafficBean(Context context, AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam) {
        if (DeviceInfoUtil.isOverseas()) {
            return null;
        }
        int defaultDataSubscriptionId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and later expose the default data subscription directly.
            defaultDataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
        } else {
            // Older systems only expose the default data subscription through a hidden method
            defaultDataSubscriptionId = -1;
            SubscriptionManager subscriptionManager = (SubscriptionManager) AppCommon.Holder.INSTANCE.context.getApplicationContext()
                    .getSystemService("telephony_subscription_service");
            try {
                // Looks the method up on the runtime class of the system service; any failure
                // leaves the ID at -1.
                Class clazz = Class.forName(subscriptionManager.getClass().getName());
                try {
                    defaultDataSubscriptionId = (Integer) clazz.getMethod("getDefaultDataSubId", (Class[]) null)
                            .invoke(subscriptionManager, (Object[]) null);
                } catch (Exception e) {
                    Logger2.logException(e);
                    defaultDataSubscriptionId = -1;
                }
            } catch (ClassNotFoundException e) {
                Logger2.logException(e);
            }
        }
        // The IMSI of the default data subscription keys the cache and becomes the bean's
        // subscriberId.
        String imsi = SimCardManager.getImsi(defaultDataSubscriptionId);
        if (TextUtils.isEmpty(imsi)) {
            AppHelper.logDebug("TrafficLocalCacheHelper", "startTrafficPreToken but imsi is empty");
            return null;
        }
        // Each IMSI has its own key, so a SIM swap finds no bean from the previous card.
        String cacheJson = AccountPrefs.getValue(context, "traffic_bean_key" + imsi, "");
        AcTrafficBean acTrafficBean;
        try {
            // A missing or unparseable entry is treated the same as having no cache.
            acTrafficBean = (AcTrafficBean) JsonUtils.stringToObject(AcTrafficBean.class, cacheJson);
        } catch (Exception e) {
            AppHelper.logDebug("TrafficLocalCacheHelper", "getCacheBean fail msg = " + e.getMessage());
            acTrafficBean = null;
        }
        String simOperator;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                simOperator = telephonyManager.getSimOperator();
                if (TextUtils.isEmpty(simOperator)) {
                    // The placeholder stands for "no operator available" and is mapped to "UN"
                    // below.
                    simOperator = "00000";
                }
            } else {
                simOperator = "00000";
            }
        } catch (Exception e) {
            AuthCallbackHelper.logError(e, new StringBuilder("getSimOperator error msg: "), "SimUtils");
            simOperator = "00000";
        }
        String operatorType;
        // The sets are checked in order telecom, mobile, unicom, so a code found in several takes
        // the first match; for example, a code in MOBILE_CODES only gives "CM" and then MOBILE_CM.
        if (!TextUtils.equals("00000", simOperator)) {
            if (SimOperatorCodes.TELECOM_CODES.contains(simOperator)) {
                operatorType = "CT";
            } else if (SimOperatorCodes.MOBILE_CODES.contains(simOperator)) {
                operatorType = "CM";
            } else if (SimOperatorCodes.UNICOM_CODES.contains(simOperator)) {
                operatorType = "CU";
            } else {
                operatorType = "UN";
            }
        } else {
            operatorType = "UN";
        }
        ThirdOauthType type;
        // "UN" has no OAuth type and so ends in the null-type error below.
        switch (operatorType) {
            case "CM":
                type = ThirdOauthType.MOBILE_CM;
                break;
            case "CT":
                type = ThirdOauthType.MOBILE_CT;
                break;
            case "CU":
                type = ThirdOauthType.MOBILE_CU;
                break;
            default:
                type = null;
                break;
        }
        if (type == null) {
            HashMap map = AuthCallbackHelper.mapWithEntries("log_tag", "account_login_register", 3, "event_id", "login_traffic_type_null");
            map.put("type", "error");
            reportTrafficLog(acSourceInfo, iLoginRegisterStartParam, Collections.unmodifiableMap(map));
            AppHelper.logDebug("TrafficLocalCacheHelper", "startTrafficPreToken but trafficType is null");
            return null;
        }
        Logger2.info("start third oauth type = " + type);
        // The type and API are checked before the cache, so a still-valid cached bean is not
        // returned when no API is available.
        IThirdOauthApi thirdOauthApi = ThirdOauthManager.getInstance(context).getThirdOauthApi(type);
        if (thirdOauthApi == null) {
            HashMap map = AuthCallbackHelper.mapWithEntries("log_tag", "account_login_register", 3, "event_id", "login_traffic_api_null");
            map.put("type", "error");
            reportTrafficLog(acSourceInfo, iLoginRegisterStartParam, Collections.unmodifiableMap(map));
            AppHelper.logDebug("TrafficLocalCacheHelper", "startTrafficPreToken but thirdOauthApi is null");
            return null;
        }
        // The stored subscriberId must equal the current IMSI; a bean whose ID differs is ignored
        // and a new one is requested.
        if (acTrafficBean != null && imsi.equals(acTrafficBean.subscriberId)) {
            long currentTimeMillis = System.currentTimeMillis();
            AppHelper.logTagInfo("TrafficLocalCacheHelper",
                    "startTrafficPreToken expired :" + acTrafficBean.expired + " currentTimeMillis \uff1a" + currentTimeMillis);
            // expired is compared with the current epoch time in milliseconds; a bean expiring
            // even 1 ms later than now is returned as is.
            if (acTrafficBean.expired > currentTimeMillis) {
                AppHelper.logTagInfo("TrafficLocalCacheHelper", "startTrafficPreToken bean.expired > System.currentTimeMillis()");
                HashMap map = new HashMap<>(3);
                map.put("log_tag", "account_login_register");
                map.put("event_id", "traffic_pre_return_cache");
                map.put("type", "background");
                reportTrafficLog(acSourceInfo, iLoginRegisterStartParam, Collections.unmodifiableMap(map));
                return acTrafficBean;
            }
            AppHelper.logTagInfo("TrafficLocalCacheHelper",
                    "startTrafficPreToken but bean.expired  <= System\" +\n                        \".currentTimeMillis()");
            // The stale entry is removed before the new request, so a failed request leaves no
            // expired bean behind.
            AccountPrefs.removeValue(context, "traffic_bean_key".concat(imsi));
            // The OAuth type's text becomes the operator label in the callback's result report.
            return requestTrafficBean(acSourceInfo, iLoginRegisterStartParam, imsi, context, thirdOauthApi, type.getText());
        }
        AppHelper.logTagInfo("TrafficLocalCacheHelper", "startTrafficPreToken local no sp cache, getTrafficData");
        return requestTrafficBean(acSourceInfo, iLoginRegisterStartParam, imsi, context, thirdOauthApi, type.getText());
    }

    /**
     * Java initialises the holder class on first access, so the instance is created only when
     * INSTANCE is first read.
     */
    public static final class Holder {
        public static final TrafficLocalCacheHelper INSTANCE = new TrafficLocalCacheHelper();
    }
}
