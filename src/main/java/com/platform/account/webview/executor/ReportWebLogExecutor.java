/*
 * Handles the reportWebLog call by reading a log text and start and end times from the request. It
 * finds the log callback configured for the host's business module and passes the entry to it
 * along with the activity's page id. Only an empty log fails the call; a host without a module, a
 * missing config or a missing callback drops the entry but still answers success.
 */
package com.platform.account.webview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.log.AccountLogUtil;
import com.jalrovik.util.WebLogUtils;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.webview.api.AppContext;
import com.jalrovik.module.IBusinessModule;
import com.platform.account.webview.api.IWebLogCallback;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@Keep
@JsApiExecutorInfo(
        method = "reportWebLog",
        product = "vip"
)
public class ReportWebLogExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ReportWebLogExecutor";

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        String log = jsApiRequest.getString("log", "");
        // Missing times default to 0. A zero time only logs a warning, and the entry is still
        // reported with that 0.
        long startTimeMillis = jsApiRequest.params.optLong("startMillis", 0L);
        long endTimeMillis = jsApiRequest.params.optLong("endMillis", 0L);
        if (startTimeMillis == 0L || endTimeMillis == 0L) {
            AccountLogUtil.w("ReportWebLogExecutor", "startTimeMillis or endTimeMillis is 0");
        }

        if (TextUtils.isEmpty(log)) {
            AccountLogUtil.w("ReportWebLogExecutor", "log is null or empty");
            this.invokeFailed(jsApiCallback, "param is null or empty");
        } else {
            // Hosts that do not name a module cannot be matched to a config, so the entry is
            // skipped yet reported as success.
            if (!(jsApiHost instanceof IBusinessModule)) {
                AccountLogUtil.w("ReportWebLogExecutor", "fragment is not instance of IModule");
                this.invokeSuccess(jsApiCallback);
                return;
            }

            String module = ((IBusinessModule)jsApiHost).getBusinessModule();
            // The config is looked up by module name, so each module can have its own log callback
            // or none at all.
            InitConfig appConfig = AppContext.getAppConfig(module);
            IWebLogCallback webLogCallback = null;
            if (appConfig != null) {
                webLogCallback = appConfig.getWebLogCallback();
            }

            if (webLogCallback != null) {
                String pageId = WebLogUtils.getPageId(jsApiHost.getActivity());
                webLogCallback.addWebLog(pageId, log, startTimeMillis, endTimeMillis, true);
            } else {
                AccountLogUtil.w("ReportWebLogExecutor", "webLogCallback is null");
            }

            this.invokeSuccess(jsApiCallback);
        }
    }
}
