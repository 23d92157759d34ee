/*
 * Handles the "modifyPassword" JS API for the "account" product by routing to the password
 * modification page from the host activity. The request parameters are ignored, and handleJsApi
 * makes no call on webCallback.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.router.PageRouter;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApiExecutorInfo(product = "account", method = "modifyPassword")
@Keep
public class ModifyPasswordExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ModifyPasswordExecutor";

    @Override
    public void handleJsApi(JsApiHost webContext, JsApiRequest jsApiParams, JsApiCallback webCallback) {
        try {
            // 通过路由跳转到修改密码页面
            PageRouter.getInstance().build("/user_info/modify/password")
                    .navigation(webContext.getActivity());
        } catch (Exception e) {
            // Routing errors are only logged, so the page gets no error result.
            AccountLogUtil.e(TAG, e);
        }
    }
}
