/*
 * Turns a returned activity result code into a JSON object such as {"resultCode": -1} and hands it
 * to the stored JsApiCallback; the Intent is ignored.
 */
package com.jalrovik.accountcallback;

import android.content.Intent;

import com.jalrovik.log.Logger2;
import com.jalrovik.jsapi.FileChooserCallback;
import com.jalrovik.jsapi.JsApiCallback;

import org.json.JSONObject;

// 隐式回调
// 登录页返回结果
public final class LoginPageCallback implements FileChooserCallback {

    public final JsApiCallback callback;

    public LoginPageCallback(JsApiCallback callback) {
        this.callback  = callback;
    }

    @Override
    public final void onActivityResult(Intent intent, int resultCode) {
        JsApiCallback jsApiCallback = this.callback;
        String tag = "ShowLoginPageExecutor";
        Logger2.debug(tag, "resultCode =" + resultCode);

        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            jsApiCallback.onSuccess(result);
        } catch (Exception e) {
            // Catches exceptions from put and from onSuccess alike; either case ends in onFailure
            // with code 5999.
            jsApiCallback.onFailure("failed", 5999);
        }
    }

}
