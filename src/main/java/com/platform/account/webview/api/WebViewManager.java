/*
 * Keeps one manager per module name. init stores that module's InitConfig. getWebContainerIntent
 * builds an intent with the url, panel flag, module name and, when a callback is given, a result
 * receiver, and openWebView starts that intent. The container answers by sending to the receiver,
 * which turns the result code into an onSuccess or onError call on the main thread and then drops
 * the callback.
 */
package com.platform.account.webview.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.api.config.WebViewConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens web container pages of one business module. The page's outcome comes back through a
 * ResultReceiver in the intent ("key_result_receiver"): RESULT_OK with "result" is a success, the
 * first answer wins, and a container that finishes without one reports CANCELED.
 */
public class WebViewManager {
    public static final String KEY_URL = "url";
    public static final String KEY_IS_PANEL = "is_panel";
    public static final String KEY_MODULE = "business_module";
    public static final String KEY_RESULT_RECEIVER = "key_result_receiver";
    public static final String KEY_RESULT = "result";

    /**
     * computeIfAbsent on the concurrent map gives every caller that asks for the same module the
     * same manager, even across threads.
     */
    private static final Map<String, WebViewManager> INSTANCES = new ConcurrentHashMap<>();

    private final String module;

    private WebViewManager(String module) {
        this.module = module;
    }

    public static WebViewManager getInstance(String module) {
        return INSTANCES.computeIfAbsent(module, WebViewManager::new);
    }

    public void init(InitConfig config) {
        // The config is stored under this manager's module name, the same name written to each
        // intent's business_module extra.
        AppContext.setAppConfig(module, config);
    }

    /** The intent that opens config's url in activity class cls; args are added to its extras. */
    public Intent getWebContainerIntent(Context context, Class<? extends Activity> cls, WebViewConfig config,
                                        Bundle args, IWebViewCallback callback) {
        // A missing context or config, or an empty url, yields null, which openWebView treats as
        // nothing to open.
        if (context == null || config == null || TextUtils.isEmpty(config.getUrl())) {
            return null;
        }
        Intent intent = new Intent(context, cls);
        // Extras go in this order: config extras, then args, then the fixed keys. So an args entry
        // overrides a config entry with the same key, and neither can replace url, is_panel,
        // business_module or the receiver.
        if (config.getExtras() != null) {
            intent.putExtras(config.getExtras());
        }
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(KEY_URL, config.getUrl());
        intent.putExtra(KEY_IS_PANEL, config.isPanel());
        intent.putExtra(KEY_MODULE, module);
        if (callback != null) {
            // ResultReceiver is Parcelable, so the receiver travels inside the intent, and a send
            // from the container calls back into this process.
            intent.putExtra(KEY_RESULT_RECEIVER, new CallbackReceiver(callback));
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void openWebView(Context context, Class<? extends Activity> cls, WebViewConfig config,
                            Bundle args, IWebViewCallback callback) {
        Intent intent = getWebContainerIntent(context, cls, config, args, callback);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /** Hands the page's first answer to the callback on the main thread. */
    private static final class CallbackReceiver extends ResultReceiver {
        /**
         * Not final: it is cleared after the first answer, so any later send is ignored.
         */
        private IWebViewCallback callback;

        CallbackReceiver(IWebViewCallback callback) {
            // The main-looper handler makes onReceiveResult run on the main thread, whichever
            // thread calls send.
            super(new Handler(Looper.getMainLooper()));
            this.callback = callback;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            IWebViewCallback target = callback;
            if (target == null) {
                return;
            }
            callback = null;
            // Any code other than RESULT_OK, such as RESULT_CANCELED (0), becomes error 1,
            // canceled.
            if (resultCode != Activity.RESULT_OK) {
                target.onError(WebViewError.CANCELED.getErrorCode(), WebViewError.CANCELED.getMessage());
                return;
            }
            String result = resultData == null ? null : resultData.getString(KEY_RESULT);
            // RESULT_OK with a null bundle, a missing key or empty text gives error 2; only
            // non-empty text reaches onSuccess.
            if (TextUtils.isEmpty(result)) {
                target.onError(WebViewError.RESULT_IS_NULL.getErrorCode(), WebViewError.RESULT_IS_NULL.getMessage());
            } else {
                target.onSuccess(result);
            }
        }
    }
}
