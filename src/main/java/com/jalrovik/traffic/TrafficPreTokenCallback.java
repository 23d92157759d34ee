/*
 * Receives the carrier OAuth reply for one requestTrafficBean call and hands the resulting bean
 * back to the waiting thread. onCallback forwards to onResult, which first reports a result event
 * with the code, message, elapsed time and operator label. On success it parses the access token
 * as AcTrafficBean JSON, adds the subscriber ID, a display name and the policy URL, stores the
 * bean, and sets the shared reference. Both the success and failure branches count the latch down
 * once, which releases requestTrafficBean; on failure the reference stays unset.
 */
package com.jalrovik.traffic;

import android.content.Context;

import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.oauth.OauthResponseCallback;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.JsonUtils;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One instance serves one request; its fields are fixed at construction and shared only with the
 * thread waiting in requestTrafficBean.
 */
public final class TrafficPreTokenCallback implements OauthResponseCallback, Callback<AuthorizedBean> {
    public final TrafficLocalCacheHelper helper;
    public final long startTimeMillis;
    public final AcSourceInfo sourceInfo;
    public final ILoginRegisterStartParam loginParam;
    public final String operator;
    public final CountDownLatch latch;
    public final String subscriberId;
    public final Context context;
    /**
     * The same reference requestTrafficBean reads after its wait; only the success branch writes
     * it.
     */
    public final AtomicReference result;

    /**
     * Watch the argument order: operator is the label used only in reports, and subscriberId is
     * stored into the bean. requestTrafficBean passes the IMSI as subscriberId and the OAuth type
     * text as operator.
     */
    public TrafficPreTokenCallback(TrafficLocalCacheHelper trafficLocalCacheHelper, long startTimeMillis, AcSourceInfo acSourceInfo,
            ILoginRegisterStartParam iLoginRegisterStartParam, String operator, CountDownLatch countDownLatch, String subscriberId,
            Context context, AtomicReference atomicReference) {
        this.helper = trafficLocalCacheHelper;
        this.startTimeMillis = startTimeMillis;
        this.sourceInfo = acSourceInfo;
        this.loginParam = iLoginRegisterStartParam;
        this.operator = operator;
        this.latch = countDownLatch;
        this.subscriberId = subscriberId;
        this.context = context;
        this.result = atomicReference;
    }

    /** The carrier SDK's reply, as the OAuth API hands it. */
    @Override
    public final void onCallback(ThirdOauthResponse<AuthorizedBean> response) {
        onResult(response);
    }

    @Override
    public final void onResult(ThirdOauthResponse thirdOauthResponse) {
        String subscriberId = this.subscriberId;
        // Success needs both a success code and non-null data, so a success code with empty data
        // still counts as failure.
        boolean success = ThirdOauthResponse.isSuccess(thirdOauthResponse.getCode())
                && thirdOauthResponse.getData() != null;
        // Milliseconds since the request started; a reply 350 ms after the start is reported as
        // loading_time "350".
        long currentTimeMillis = System.currentTimeMillis() - this.startTimeMillis;
        AppHelper.logTagInfo("TrafficLocalCacheHelper", "costTime = " + currentTimeMillis);
        String str2 = success ? "success" : "fail";
        String str3 = "" + thirdOauthResponse.getCode();
        String message = thirdOauthResponse.getMessage();
        String valueOf = String.valueOf(currentTimeMillis);
        HashMap mapWithEntries = AuthCallbackHelper.mapWithEntries("log_tag", "account_login_register", 8, "event_id", "traffic_pre_token_result");
        mapWithEntries.put("type", "sdk");
        mapWithEntries.put("result_id", str2);
        mapWithEntries.put("error_code", str3);
        mapWithEntries.put("error_msg", message);
        mapWithEntries.put("loading_time", valueOf);
        mapWithEntries.put("operator", this.operator);
        Map unmodifiableResultMap = Collections.unmodifiableMap(mapWithEntries);
        AcSourceInfo acSourceInfo = this.sourceInfo;
        ILoginRegisterStartParam iLoginRegisterStartParam = this.loginParam;
        TrafficLocalCacheHelper.reportTrafficLog(acSourceInfo, iLoginRegisterStartParam, unmodifiableResultMap);
        CountDownLatch countDownLatch = this.latch;
        // The waiting thread is released without a value and returns null.
        if (!success) {
            AppHelper.logDebug("TrafficLocalCacheHelper", "startTrafficPreToken Error code = " + thirdOauthResponse.getCode() + " msg = " + thirdOauthResponse.getMessage());
            countDownLatch.countDown();
        } else {
            AcTrafficBean acTrafficBean;
            try {
                // The access token string is itself the JSON form of the bean.
                acTrafficBean = (AcTrafficBean) JsonUtils.stringToObject(AcTrafficBean.class, ((AuthorizedBean) thirdOauthResponse.getData()).getAccessToken());
                acTrafficBean.subscriberId = subscriberId;
                String operatorType = acTrafficBean.operatorType;
                // CT or CM gets the first name string; any other value, including "CU" or null,
                // gets the second.
                acTrafficBean.operatorName = !"CT".equals(operatorType) && !"CM".equals(operatorType)
                        ? this.context.getString(R.string.ac_string_account_traffic_cu)
                        : this.context.getString(R.string.ac_string_account_traffic_ty);
                // The URL that came inside the token is kept when the config has no entry for this
                // type.
                acTrafficBean.operatorPolicyUrl = TrafficLocalCacheHelper.getOperatorUrl(acTrafficBean.operatorType, acTrafficBean.operatorPolicyUrl);
                // Cache the token per subscriber so later logins can reuse it until it expires
                AccountPrefs.putValue(this.context, "traffic_bean_key" + subscriberId, JsonUtils.toJson(acTrafficBean));
            } catch (Exception e) {
                AppHelper.logDebug("TrafficLocalCacheHelper", "transformTrafficBean fail " + e.getMessage());
                HashMap mapWithArgs = new HashMap<>(3);
                mapWithArgs.put("log_tag", "account_login_register");
                mapWithArgs.put("event_id", "login_traffic_json_to_class");
                mapWithArgs.put("type", "error");
                Map unmodifiableMap = Collections.unmodifiableMap(mapWithArgs);
                if (iLoginRegisterStartParam != null) {
                    LoginRegisterTrace.reportChainException(iLoginRegisterStartParam, e, unmodifiableMap);
                } else if (acSourceInfo != null) {
                    TraceManager.Holder.INSTANCE.report(acSourceInfo, e, unmodifiableMap);
                }
                // On a parse or store failure the waiter still gets released below, with a null
                // result.
                acTrafficBean = null;
            }
            // Set before countDown so the waiter sees it; a reply that arrives after the
            // four-second wait still stores the bean, but the caller has already returned.
            this.result.set(acTrafficBean);
            countDownLatch.countDown();
        }
    }
}
