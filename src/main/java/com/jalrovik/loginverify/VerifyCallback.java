/*
 * Reacts to values from LiveData in one of two ways picked by kind. Branch 0 waits for a Resource
 * holding a verify-system configuration, finds the REGISTER-PASSKEY-SECOND-VALIDATE entry, and
 * starts the verify activity through a VerifyHandler wired to a PasskeyVerifyCallback; failures
 * finish and remove the ScanPermissionFragment. The other branch takes a user token and sends a
 * validate-result query on behalf of a SafeVerificationActivity2, answering through a
 * ResponseCallback. The first and second fields carry arguments whose types depend on kind.
 */
package com.jalrovik.loginverify;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.app.AppCommon;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.camera.VerifyTokenAction;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.common.TraceMaps;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.safeverify.ForwardingResponseCallback;
import com.jalrovik.safeverify.PswValidateRequester;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.verify.VerifyHandler;
import com.jalrovik.verifysdk.VerifyCallbacks;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Observer whose branch is chosen by kind; branch 0 expects fragment, activity and source
 * info, the other branch expects the activity, a query key and a response callback.
 */
public final class VerifyCallback implements Observer {
    /**
     * 0 picks the passkey branch; every other value picks the validate-result query branch.
     */
    public final int kind;
    public final Object receiver;
    /**
     * For branch 0, first is a FragmentActivity and second an AcSourceInfo; otherwise first is a
     * query key String and second a ResponseCallback.
     */
    public final Object first;
    public final Object second;

    public VerifyCallback(int kind, Object receiver, Object first, Object second) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object obj) {
        Object target = this.receiver;
        switch (this.kind) {
            case 0:
                ScanPermissionFragment scanPermissionFragment = (ScanPermissionFragment) target;
                Resource resource = (Resource) obj;
                // Loading values are ignored, so work starts only once a non-loading status
                // arrives.
                if (!Resource.isLoading(resource.status)) {
                    // A non-success status or a null payload ends the flow: the finished callback
                    // runs if set and the fragment removes itself.
                    if (!Resource.isSuccessed(resource.status) || resource.data == null) {
                        ScanPermissionFragment.ScanFinishedCallback scanFinishedCallback = scanPermissionFragment.callback;
                        if (scanFinishedCallback != null) {
                            scanFinishedCallback.onFinished();
                        }
                        scanPermissionFragment.removeSelf();
                        return;
                    }
                    // The access token is fetched through the routed provider up front; it is
                    // later added as the user token and given to VerifyTokenAction.
                    String accessToken = ((ICoreProvider) Fido2Helper.navigate("/acDataCenter/DataCenterProvider")).getAccessToken();
                    // Both ids start empty and stay empty when no entry matches.
                    String passkeyAppId = "";
                    String passkeyBusinessId = passkeyAppId;
                    List validateList = ((VerifySDKBean.Response) resource.data).getValidateSystemConfigList();
                    // A null config list becomes an empty iterator, so the loop leaves the
                    // defaults; the first entry whose business name matches wins.
                    Iterator it = validateList == null ? Collections.emptyIterator() : validateList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        VerifySDKBean.ValidateInfo validateInfo = (VerifySDKBean.ValidateInfo) it.next();
                        if ("REGISTER-PASSKEY-SECOND-VALIDATE".equals(validateInfo.getBusinessName())) {
                            passkeyAppId = validateInfo.getAppId();
                            passkeyBusinessId = validateInfo.getBusinessId();
                            break;
                        }
                    }
                    FragmentActivity fragmentActivity = (FragmentActivity) this.first;
                    AcSourceInfo acSourceInfo = (AcSourceInfo) this.second;
                    // The ids from this first scan go to PasskeyVerifyCallback along with the
                    // fragment, source info and activity.
                    PasskeyVerifyCallback passkeyVerifyCallback = new PasskeyVerifyCallback(scanPermissionFragment, acSourceInfo, fragmentActivity, passkeyAppId, passkeyBusinessId);
                    // The handler's activity and callback are set before it is used below as the
                    // launch context and as the VerifyCallbacks target.
                    VerifyHandler verifyHandler = new VerifyHandler(0);
                    verifyHandler.activity = fragmentActivity;
                    verifyHandler.mCallback = passkeyVerifyCallback;
                    Logger2.info("VerifySDKHelper", "activity: " + fragmentActivity);
                    TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                    // A pk_launch_verify event of type web is reported under the caller's source
                    // info before verification starts.
                    HashMap eventMap = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "pk_launch_verify");
                    eventMap.put("type", "web");
                    traceManager.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(eventMap));
                    Logger2.info("VerifyCall", "success key: REGISTER-PASSKEY-SECOND-VALIDATE");
                    VerifySDKBean.ValidateInfo validateInfo2 = new VerifySDKBean.ValidateInfo();
                    Object data = resource.data;
                    // data was already checked non-null above, so only a null config list leads
                    // here; that path hands onSuccess an event carrying the resource's code and
                    // message.
                    if (data == null || ((VerifySDKBean.Response) data).getValidateSystemConfigList() == null) {
                        Logger2.error("VerifyCall", "verifyResultData error");
                        UserLoginVerityEvent userLoginVerityEvent = new UserLoginVerityEvent();
                        userLoginVerityEvent.code = resource.code;
                        userLoginVerityEvent.msg = resource.message;
                        passkeyVerifyCallback.onSuccess(userLoginVerityEvent);
                    } else {
                        Logger2.info("VerifyCall", "verify result data is not null");
                        // Second scan over the same list: the first matching entry's app id,
                        // business id and both msp values are copied into validateInfo2, the
                        // verify activity starts once, and the loop ends. With no match only a log
                        // line is written and nothing is launched.
                        Iterator it2 = ((VerifySDKBean.Response) resource.data).getValidateSystemConfigList().iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                VerifySDKBean.ValidateInfo validateInfo3 = (VerifySDKBean.ValidateInfo) it2.next();
                                if ("REGISTER-PASSKEY-SECOND-VALIDATE".equals(validateInfo3.getBusinessName())) {
                                    validateInfo2.setAppId(validateInfo3.getAppId());
                                    validateInfo2.setBusinessId(validateInfo3.getBusinessId());
                                    validateInfo2.setMspBizK(validateInfo3.getMspBizK());
                                    validateInfo2.setMspBizSec(validateInfo3.getMspBizSec());
                                    String appId = validateInfo3.getAppId();
                                    passkeyBusinessId = validateInfo3.getBusinessId();
                                    Logger2.info("VerifyCall", "success() type = 2");
                                    Logger2.info("VerifyCall", "startVerifySDK type = 2");
                                    VerifyBusinessParamConfig.Builder builder = new VerifyBusinessParamConfig.Builder();
                                    // The config uses operate type VERIFY_TYPE and the device id
                                    // from VerifyHandler; the same device id also goes into the
                                    // extra params.
                                    VerifyBusinessParamConfig.Builder configBuilder = builder.appId(validateInfo2.getAppId()).bizk(validateInfo2.getMspBizK()).bizs(validateInfo2.getMspBizSec()).businessId(validateInfo2.getBusinessId()).operateType("VERIFY_TYPE").deviceId(VerifyHandler.getDeviceId());
                                    configBuilder.addUserToken(accessToken);
                                    VerifyBusinessParamConfig create = configBuilder.create();
                                    VerifyBusinessExtraParams verifyBusinessExtraParams = new VerifyBusinessExtraParams();
                                    verifyBusinessExtraParams.deviceId = VerifyHandler.getDeviceId();
                                    // VerifyCallbacks.create pairs the handler with a
                                    // VerifyTokenAction holding the access token, and the adapter
                                    // it returns is passed to startVerifyActivity.
                                    VerifyCallbacks.Adapter verifyAdapter = VerifyCallbacks.create(verifyHandler, new VerifyTokenAction(verifyHandler, accessToken));
                                    BaseHelper.startVerifyActivity(verifyHandler.activity, create, verifyAdapter, Boolean.FALSE, verifyBusinessExtraParams);
                                    break;
                                }
                            } else {
                                Logger2.info("VerifyCall", "there is no businessName");
                                break;
                            }
                        }
                    }
                    Logger2.info("VerifySDKHelper", "launchLoggedVerify key: REGISTER-PASSKEY-SECOND-VALIDATE");
                    return;
                }
                return;
            default:
                // obj is the user token here; the package name is read from the activity's source
                // info before any argument checks.
                String userToken = (String) obj;
                SafeVerificationActivity2 safeVerificationActivity2 = (SafeVerificationActivity2) target;
                PswValidateRequester pswValidateRequester = new PswValidateRequester();
                String packageName = safeVerificationActivity2.getSourceInfo().getPackageName();
                String queryKey = (String) this.first;
                ResponseCallback responseCallback = (ResponseCallback) this.second;
                // An empty query key answers with a fixed error message. An empty user token
                // answers with the not-logged-in string, but only when a callback is present; with
                // a null callback the request is still sent.
                if (!TextUtils.isEmpty(queryKey)) {
                    if (responseCallback != null && TextUtils.isEmpty(userToken)) {
                        responseCallback.onResult(PswValidateRequester.errorResponse(AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
                        return;
                    }
                    // The reply reaches responseCallback through ForwardingResponseCallback; the
                    // new requester's hashCode is passed as the first argument of sendRequest.
                    ForwardingResponseCallback forwardingResponseCallbackB = new ForwardingResponseCallback(responseCallback);
                    new SafeQueryValidateResultProtocol().sendRequest(pswValidateRequester.hashCode(), new SafeQueryValidateResultProtocol.QueryValidateResultParam(queryKey, userToken), forwardingResponseCallbackB, packageName);
                    return;
                } else if (responseCallback != null) {
                    responseCallback.onResult(PswValidateRequester.errorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
                }
                return;
        }
    }
}
