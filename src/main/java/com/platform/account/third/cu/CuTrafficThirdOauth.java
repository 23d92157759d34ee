/*
 * Wraps a mobile-network login SDK (SDKManager and UiOauthManager) as the MOBILE_CU implementation
 * of BaseThirdOauthApi. The constructor reads an app id and secret from manifest meta-data and
 * initialises the SDK before it takes the UiOauthManager instance. reqOauth calls preGetToken,
 * which starts login and parses the SDK's success payload with Gson into TrafficCuBean.ResultData.
 * handlerResult then either reports an error or serialises a TrafficParseCuBean to JSON as the
 * access token. Results reach the caller through the base class's onCallback.
 */
package com.platform.account.third.cu;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;
import com.platform.account.third.api.utils.LogUtils;
import com.platform.account.third.api.utils.SimUtils;
import com.platform.account.third.api.utils.Utils;
import com.platform.account.third.cu.data.TrafficCuBean;
import com.platform.account.third.cu.data.TrafficParseCuBean;
import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

/**
 * The type Cu traffic third oauth.
 */
public class CuTrafficThirdOauth extends BaseThirdOauthApi {

    /**
     * Timeout value passed to UiOauthManager.login; 5 * 1000 gives 5000.
     */
    private static final int TIME_OUT = 5 * 1000;
    /**
     * Meta-data keys read through Utils.getMetaDataByKey in the constructor; their values become
     * the SDK app id and secret.
     */
    private static final String CU_APP_ID = "cu_app_id";
    private static final String CU_APP_SECRET = "cu_app_secret";
    /**
     * Encoded value; handlerResult passes it through Utils.getNormalStrByXor8 and gives the result
     * to TrafficParseCuBean as its third constructor argument.
     */
    private static final String PROTOCOL = "`||x{2''gxmfkdg}l&\u007fg{|gzm&kf'i}|`r'zm{g}zkm'`|ed'la{kdiaemz&`|ed7nzge{lc5|z}m";
    /**
     * Obtained once in the constructor, after SDKManager.init, and reused for every login request.
     */
    private UiOauthManager mUiOauthManager;

    /**
     * 初始化
     *
     * @param context the context
     */
    public CuTrafficThirdOauth(Context context) {
        super(context);

        String appId = Utils.getMetaDataByKey(context, CU_APP_ID);
        String appSecret = Utils.getMetaDataByKey(context, CU_APP_SECRET);

        // For an Activity, the application context is passed to init instead; other contexts are
        // passed unchanged.
        if (context instanceof Activity) {
            SDKManager.init(context.getApplicationContext(), appId, appSecret);
        } else {
            SDKManager.init(context, appId, appSecret);
        }
        // The cache setting is switched off once, before any login is issued.
        SDKManager.setUseCache(false);
        mUiOauthManager = UiOauthManager.getInstance(context);
    }

    /**
     * Req oauth.
     *
     * @param activity     the activity
     * @param thirdOauthCb the third oauth cb
     */
    @Override
    public void reqOauth(FragmentActivity activity, Callback<AuthorizedBean> thirdOauthCb) {
        // Delegates straight to preGetToken, which reports back on thirdOauthCb.
        preGetToken(thirdOauthCb);
    }


    private void preGetToken(Callback<AuthorizedBean> callback) {
        LogUtils.d("cu login start preGetToken");
        // Both callback branches end in onCallback, and SDK failures and parse failures share the
        // message prefix "cu login failed:".
        mUiOauthManager.login(TIME_OUT, new CallBack<Object>() {
            @Override
            public void onSuccess(int resultCode, String msg, int type, Object data, String msgId) {
                try {
                    Gson gson = new Gson();
                    // The response starts with the SDK's code, message and msgId plus the literal
                    // "CU"; the parsed result data is attached afterwards.
                    TrafficCuBean response = new TrafficCuBean(resultCode, msg, msgId, "CU");
                    // 返回的数据为字符串形式，手动转换为 ResultData
                    TrafficCuBean.ResultData resultData = gson.fromJson(data.toString(),
                            TrafficCuBean.ResultData.class);
                    response.setResultData(resultData);
                    handlerResult(callback, gson, response);
                } catch (Exception e) {
                    LogUtils.e("cu login failed: response fail, msg =" + msg);
                    onCallback(callback,
                            ThirdOauthResponse.error(resultCode, "cu login failed:" + msg));
                }
            }

            @Override
            public void onFailed(int resultCode, int type, String msg, String msgId) {
                LogUtils.e("cu login failed: response fail, msg =" + msg);
                onCallback(callback,
                        ThirdOauthResponse.error(resultCode, "cu login failed:" + msg));
            }
        });
    }

    private void handlerResult(Callback<AuthorizedBean> callback, Gson gson, TrafficCuBean response) {
        TrafficCuBean.ResultData resultData = response.getResultData();
        // A null result or a non-zero code is an error, so resultCode 0 with data that parses to
        // null still fails here; "CU" is appended to the message with no separator.
        if (resultData == null || response.getResultCode() != 0) {
            onCallback(callback,
                    ThirdOauthResponse.error(
                            response.getResultCode(), response.getResultMsg() + "CU"));
        } else {
            // The msgId stored here comes from resultData, not from the msgId argument of the SDK
            // callback.
            TrafficParseCuBean trafficParseCuBean = new TrafficParseCuBean(resultData.getAccessCode(),
                    response.getOperatorType(),
                    Utils.getNormalStrByXor8(PROTOCOL));
            trafficParseCuBean.setOperator(SimUtils.operator(response.getOperatorType()));
            trafficParseCuBean.setNumber(resultData.getFakeMobile());
            trafficParseCuBean.setExpired(resultData.getExp());
            trafficParseCuBean.setMsgId(resultData.getMsgId());
            AuthorizedBean authorizedBean = new AuthorizedBean();
            // The caller receives the whole TrafficParseCuBean as a JSON string in the
            // access-token field, not a bare token.
            authorizedBean.setAccessToken(gson.toJson(trafficParseCuBean));
            onCallback(callback, ThirdOauthResponse.success(authorizedBean));
        }
    }

    @Override
    protected ThirdOauthType getThirdType() {
        return ThirdOauthType.MOBILE_CU;
    }
}
