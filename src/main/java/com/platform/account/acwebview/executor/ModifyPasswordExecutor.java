package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsbridge.JsApi;
import com.jalrovik.jsbridge.JsApiCallback;
import com.jalrovik.jsbridge.JsApiFragment;
import com.jalrovik.router.PageRouter;
import com.heytap.webview.extension.jsapi.JsApiParams;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApi(product = "account", method = "modifyPassword")
@Keep
public class ModifyPasswordExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ModifyPasswordExecutor";

    @Override
    protected void handleJsApi(JsApiFragment webContext, JsApiParams jsApiParams, JsApiCallback webCallback) {
        // webCallback is never invoked, so the page gets no result on either path. Navigation
        // exceptions are only logged.
        try {
            // 通过路由跳转到修改密码页面
            PageRouter.getInstance().build("/user_info/modify/password")
                    .navigation(webContext.getActivity());
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
        }
    }
}
