/*
 * Handles the forbidScreenShot call by adding or clearing FLAG_SECURE on the host activity's
 * window, which controls whether the screen can be captured. Two debug checks run first: the
 * module config's debug setting and the app's debuggable flag. If either is set, the window is
 * left alone and the call still succeeds.
 */
package com.platform.account.webview.executor;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.jalrovik.module.IBusinessModule;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.api.AppContext;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@Keep
@JsApiExecutorInfo(
        method = "forbidScreenShot",
        product = "vip"
)
public class ScreenSecureExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ScreenSecureExecutor";

    /**
     * Returns true only when the host names a module and that module's config reports debug. A
     * non-module host or a null config counts as not debug, so the secure flag is applied.
     */
    private static boolean isDebug(JsApiHost jsApiHost) {
        if (!(jsApiHost instanceof IBusinessModule)) {
            AccountLogUtil.w("ScreenSecureExecutor", "fragment is not instance of IModule, do not intercept");
            return false;
        } else {
            String module = ((IBusinessModule) jsApiHost).getBusinessModule();
            if (AppContext.getAppConfig(module) == null) {
                AccountLogUtil.w("ScreenSecureExecutor", "appConfig is null, do not intercept");
                return false;
            } else {
                return AppContext.getAppConfig(module).isDebug();
            }
        }
    }

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        boolean isAppDebug = isDebug(jsApiHost);
        if (isAppDebug) {
            AccountLogUtil.w("ScreenSecureExecutor", "skip secure flag because app is debug");
            this.invokeSuccess(jsApiCallback);
        } else {
            Context context = jsApiHost.getActivity();
            boolean signDebug;
            // If reading the application info throws, the app is treated as not debuggable and the
            // flag is still applied.
            try {
                // ApplicationInfo.FLAG_DEBUGGABLE
                signDebug = (context.getApplicationInfo().flags & 2) != 0;
            } catch (Exception e) {
                signDebug = false;
            }

            if (signDebug) {
                AccountLogUtil.w("ScreenSecureExecutor", "skip secure flag because app is debug");
                this.invokeSuccess(jsApiCallback);
            } else {
                // A missing isForbid reads as false, so a request without it clears FLAG_SECURE.
                // For example, {"isForbid":true} adds the flag and {} removes it.
                boolean isForbid = jsApiRequest.params.optBoolean("isForbid", false);
                Window window = jsApiHost.getActivity().getWindow();
                if (isForbid) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }

                this.invokeSuccess(jsApiCallback);
            }
        }
    }

}
