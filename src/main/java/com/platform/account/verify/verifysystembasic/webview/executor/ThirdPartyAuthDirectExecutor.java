/*
 * Handles the page's thirdPartyAuth call: it maps the request's "type" to a ThirdOauthType and a
 * config key, reads an app id with that key, and starts the matching OAuth API obtained from
 * ThirdOauthManager. The result comes later through a callback. A success code with data returns
 * the serialized data, the code and the app id. A cancel code returns the code and the app id as a
 * successful call. Any other code fails. Unknown types, a missing API instance and exceptions
 * thrown before the request starts all end in invokeFailed.
 */
package com.platform.account.verify.verifysystembasic.webview.executor;

import androidx.annotation.Keep;

import com.jalrovik.identity.ConfigUtils;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.platform.account.third.api.interfaces.IThirdOauthApi;
import com.jalrovik.oauth.ThirdOauthManager;
import com.jalrovik.thirdparty.ThirdPartyTypes;
import com.jalrovik.util.JsonUtils;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApiExecutorInfo(method = "thirdPartyAuth", product = "account")
@Keep
public class ThirdPartyAuthDirectExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ThirdPartyAuthExecutor";

    public ThirdPartyAuthDirectExecutor() {
    }

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        try {
            // A missing "type" gives "", which matches no branch and fails with "module is null".
            String type = jsApiRequest.params.optString("type");
            ThirdOauthType thirdOauthType;
            String appId;
            // Each recognized type chooses both the OAuth type and the config key. The app id read
            // here is only echoed back to the page and is never passed to reqOauth.
            if(ThirdPartyTypes.QQ.equals(type)) {
                thirdOauthType = ThirdOauthType.KOU_KOU;
                appId = ConfigUtils.getSecretValue(jsApiHost.getActivity(), "qq_app_id");
            }else if(ThirdPartyTypes.WECHAT.equals(type)) {
                thirdOauthType = ThirdOauthType.WEI_XIN;
                appId = ConfigUtils.getSecretValue(jsApiHost.getActivity(), "wx_app_id");
            }else if(ThirdPartyTypes.FACEBOOK.equals(type)) {
                thirdOauthType = ThirdOauthType.FB;
                appId = ConfigUtils.getSecretValue(jsApiHost.getActivity(), "com.facebook.sdk.ApplicationId");
            }else if(ThirdPartyTypes.GOOGLE.equals(type)) {
                thirdOauthType = ThirdOauthType.GG;
                appId = ConfigUtils.getSecretValue(jsApiHost.getActivity(), "google_app_key");
            }else if(ThirdPartyTypes.LINE.equals(type)) {
                thirdOauthType = ThirdOauthType.LN;
                appId = ConfigUtils.getSecretValue(jsApiHost.getActivity(), "lineChannelId");
            }else {
                invokeFailed(jsApiCallback, "module is null");
                return;
            }
            Logger2.info(TAG, "start third oauth type = " + thirdOauthType);
            ThirdOauthManager instance = ThirdOauthManager.getInstance(jsApiHost.getActivity());
            IThirdOauthApi thirdOauthApi = instance.getThirdOauthApi(thirdOauthType);
            if(thirdOauthApi != null){
                String finalAppId = appId;
                // The response callback runs after handleJsApi has returned, outside the
                // surrounding try, so it catches its own JSON errors.
                thirdOauthApi.reqOauth(jsApiHost.getActivity(), response -> {
                    if (ThirdOauthResponse.isSuccess(response.getCode())) {
                        if(response.getData() == null) {
                            invokeFailed(jsApiCallback);
                            Logger2.warn(TAG, "data is null");
                        }else {
                            AuthorizedBean authorizedBean = response.getData();
                            if(authorizedBean == null) {
                                invokeFailed(jsApiCallback);
                                Logger2.warn(TAG, "authorizedBean is null");
                            }else {
                                try {
                                    JSONObject objectCallback = new JSONObject();
                                    // The auth data goes to the page as a JSON string under
                                    // "response", not as a nested object, next to the numeric
                                    // code.
                                    objectCallback.put("response", JsonUtils.toJson(response.getData()));
                                    objectCallback.put("code", response.getCode());
                                    objectCallback.put("appId", finalAppId);
                                    invokeSuccess(jsApiCallback, objectCallback);
                                } catch (JSONException e) {
                                    invokeFailed(jsApiCallback);
                                    Logger2.error(TAG, e);
                                }
                            }
                        }
                    } else if(ThirdOauthResponse.isCanceled(response.getCode())) {
                        try {
                            JSONObject objectCallback = new JSONObject();
                            objectCallback.put("code", response.getCode());
                            objectCallback.put("appId", finalAppId);
                            invokeSuccess(jsApiCallback, objectCallback);
                        } catch (JSONException e) {
                            invokeFailed(jsApiCallback);
                            Logger2.error(TAG, e);
                        }
                    }else {
                        // Any code that is neither success nor cancel is reported with one fixed
                        // error message, whatever the actual code was.
                        invokeFailed(jsApiCallback, "error=6002");
                    }
                });
            }else {
                invokeFailed(jsApiCallback, "thirdPartyApi is null");
            }
        } catch (Exception e){
            invokeFailed(jsApiCallback);
            Logger2.error(TAG, e);
        }
    }
}
