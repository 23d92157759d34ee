/*
 * Receives the WeChat SDK's reply to an authorization request, checks it, and passes the outcome
 * to the WxThirdOauth instance fetched from ThirdOauthManager, which forwards it to whatever pixel
 * callback is registered there. In onCreate, handleIntent dispatches the launching intent to onReq
 * or onResp. onResp turns the error code into a success, cancel or error response and then
 * finishes the activity.
 */
package com.platform.account.third.weixin;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int RETURN_MSG_TYPE_LOGIN = 1; // 微信登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; // 微信分享

    private WxThirdOauth oauthApi;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oauthApi = (WxThirdOauth) ThirdOauthManager.getInstance(this).getOauthApi(ThirdOauthType.WEI_XIN);
        // The SDK client is built with the app key read by WxThirdOauth; handleIntent routes the
        // intent to this handler's onReq or onResp.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, oauthApi.getAppKey(), false);
        if (wxapi != null) {
            wxapi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.d("wx auth onReq:------>");
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("wx auth onResp error code: " + resp.errCode);
        int type = resp.getType();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only login responses (type 1) yield a success; an ERR_OK of any other type, such
                // as share (2), sends nothing and just finishes.
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String expectedState = oauthApi.getAuthState();
                    // The state must equal the random value WXPixelActivity stored before sending.
                    // A missing or different state drops the response with no callback, so the
                    // pixel activity receives nothing from it.
                    if (expectedState == null || !expectedState.equals(authResp.state)) {
                        LogUtils.e("wx auth resp state mismatch");
                        break;
                    }
                    // Clearing the state makes it single-use, so a second response carrying the
                    // same state fails the check above.
                    oauthApi.setAuthState(null);
                    String code = authResp.code;

                    LogUtils.d("wx auth resp code: " + code);
                    AuthorizedBean authorizedBean = new AuthorizedBean();
                    authorizedBean.setCode(code);
                    oauthApi.onWXPixelCallback(ThirdOauthResponse.success(authorizedBean));
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                oauthApi.onWXPixelCallback(ThirdOauthResponse.cancel());
                break;
            default:
                oauthApi.onWXPixelCallback(ThirdOauthResponse.error(-2050001, ""));
                break;
        }
        // Reached on every branch, including the state-mismatch break.
        finish();
    }
}
