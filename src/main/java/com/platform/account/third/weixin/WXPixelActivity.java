/*
 * A 1x1 activity that sends the WeChat authorization request, waits for the answer relayed through
 * WxThirdOauth, and returns the outcome to WXFragment as a result intent. onCreate shrinks the
 * window, installs the pixel callback on WxThirdOauth and registers the SDK client. onResume, and
 * onNewIntent after re-arming, send the request once, guarded by isActiveOauth. When
 * WXEntryActivity calls back, the activity either returns the code straight away or first
 * exchanges it over HTTP for an openid and access token. Every result is set with RESULT_OK, and
 * the RESULT_CODE extra separates success (-1), cancel (-2) and errors.
 */
package com.platform.account.third.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.utils.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class WXPixelActivity extends Activity {
    private static final String REQ_SCOPE = "snsapi_userinfo";

    private static final String TAG = "WXPixelActivity";
    private static final String WX_OAUTH_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=";

    public IWXAPI mWxApi = null;
    private WxThirdOauth oauthApi = null;

    private void getAccessToken(AuthorizedBean data) {
        // The URL carries the app id, secret and authorization code as query parameters, with
        // grant_type set to authorization_code.
        String getAccessTokenUrl = WX_OAUTH_URL
                + oauthApi.getAppKey()
                + "&secret="
                + oauthApi.getAppSecret()
                + "&code="
                + data.getCode()
                + "&grant_type=authorization_code";

        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder().url(getAccessTokenUrl).build();

        // enqueue runs the call on OkHttp's background threads, so setResult and finish in both
        // callbacks run off the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("wechat auth failed: network error");

                //设置返回信息
                Intent intent = new Intent();
                // A network failure is reported as code -2050001 with the exception message and no
                // bean, which WXFragment turns into an error.
                intent.putExtra(WxThirdOauth.RESULT_CODE, -2050001);
                intent.putExtra(WxThirdOauth.RESULT_MSG, e.getMessage());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    LogUtils.i("onResponse");
                    // The body must be JSON holding openid and access_token. A missing key or
                    // non-JSON body throws into the catch, which reports the HTTP status instead.
                    // Example: an HTTP 200 JSON reply without access_token yields RESULT_CODE 200
                    // and no bean, so WXFragment reports error -2050001.
                    JSONObject wxResult = new JSONObject(response.body().string());
                    Intent intent = new Intent();
                    AuthorizedBean authorizedBean = new AuthorizedBean();
                    // The new bean gets only the id and access token; the code from the earlier
                    // step is not copied into it.
                    authorizedBean.setId(wxResult.getString("openid"));
                    authorizedBean.setAccessToken(wxResult.getString("access_token"));
                    intent.putExtra(WxThirdOauth.RESULT_CODE, -1);
                    intent.putExtra(WxThirdOauth.AUTHORIZED_BEAN, authorizedBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    LogUtils.e("wechat auth failed: json transform error");

                    Intent intent = new Intent();
                    intent.putExtra(WxThirdOauth.RESULT_CODE, response.code());
                    intent.putExtra(WxThirdOauth.RESULT_MSG, response.message());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initApi() {
        oauthApi = (WxThirdOauth) ThirdOauthManager.getInstance(this).getOauthApi(ThirdOauthType.WEI_XIN);
        // The callback is stored on WxThirdOauth, which is how WXEntryActivity reaches this
        // activity; onDestroy clears it again.
        oauthApi.setWXPixelCallback(response -> {
            if (ThirdOauthResponse.isCanceled(response.getCode())) {
                Intent intent = new Intent();
                intent.putExtra(WxThirdOauth.RESULT_CODE, WxThirdOauth.RESULT_CANCEL);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // The token exchange runs only when reqOauth was called with false and the
                // response is a success. Otherwise the bean, holding just the code, or the error
                // is returned directly.
                if (!oauthApi.isCode() && ThirdOauthResponse.isSuccess(response.getCode())) {
                    getAccessToken(response.getData());
                } else {
                    Log.i(TAG, "isCode");
                    Intent intent = new Intent();
                    if (ThirdOauthResponse.isSuccess(response.getCode())) {
                        intent.putExtra(WxThirdOauth.RESULT_CODE, -1);
                        intent.putExtra(WxThirdOauth.AUTHORIZED_BEAN, response.getData());
                    } else {
                        intent.putExtra(WxThirdOauth.RESULT_CODE, response.getCode());
                        intent.putExtra(WxThirdOauth.RESULT_MSG, response.getMessage());
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void sendReq() {
        // isActiveOauth is set by reqOauth or onNewIntent and cleared here, so resuming after
        // coming back from WeChat does not send a second request.
        if (oauthApi == null || !oauthApi.isActiveOauth) {
            return;
        }
        oauthApi.isActiveOauth = false;

        if (mWxApi != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = REQ_SCOPE;
            // A fresh state is stored on WxThirdOauth before sending, and WXEntryActivity accepts
            // only a response carrying this same value.
            req.state = newAuthState();
            oauthApi.setAuthState(req.state);
            mWxApi.sendReq(req);
        }
    }

    /**
     * Each of 16 random bytes becomes two lowercase hex digits, giving 32 characters. Masking with
     * 0xff keeps negative bytes in 00–ff, so byte -1 becomes "ff" and not a sign-extended value.
     */
    private static String newAuthState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Shrinks the window to 1x1 at the top-left; FLAG_NOT_TOUCH_MODAL lets touches outside it pass
     * to windows behind.
     */
    private void setWindowAttributes() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpixel);

        setWindowAttributes();
        initApi();

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWxApi = WXAPIFactory.createWXAPI(WXPixelActivity.this, oauthApi.getAppKey(), false);
        // Creation and registration happen in onCreate, before the sendReq in onResume uses
        // mWxApi.
        mWxApi.registerApp(oauthApi.getAppKey());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWxApi != null) {
            // Clearing the pixel callback below stops WXEntryActivity from delivering to this
            // destroyed activity.
            mWxApi.unregisterApp();
        }
        if (oauthApi != null) {
            oauthApi.setWXPixelCallback(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        initApi();
        // A new intent reinstalls the callback and re-arms the flag, then sends at once; the
        // onResume that follows finds the flag already cleared.
        oauthApi.isActiveOauth = true;
        sendReq();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first request is sent here, after onCreate has set up oauthApi and mWxApi.
        sendReq();
    }
}
