/*
 * Opens the account web container for http(s) URLs and turns its results into DefaultResultData
 * for callers. Every entry point decodes the URL, checks its scheme and builds a WebViewConfig. It
 * then hands the config to the "account" WebViewManager instance, which init sets up. Results come
 * back from the container into a WebViewCallbackImpl bound to the calling activity's class. That
 * object looks up the caller's WebViewCallback in the static sCallBackMap. setWebViewCallback adds
 * entries to that map, and each entry is removed when its activity is destroyed.
 */
package com.platform.account.acwebview.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.platform.account.acwebview.GeneratedRegister;
import com.platform.account.acwebview.activity.AccountMagicWindowsWebViewActivity;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.base.constant.ConstantsValue;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.debug.AcDebugAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.ui.NavigationBarUtils;
import com.platform.account.support.help.JsDomainWhiteListManager;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.WebViewError;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.api.config.WebViewConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 内置 webView
 */
public class AccountWebViewManager {

    private final static String TAG = "AccountWebViewManager";

    /**
     * Keyed by activity class, not by instance, so a second registration from the same class
     * replaces the first one.
     */
    private static Map<Class<? extends Activity>, WebViewCallback> sCallBackMap = new HashMap<>();

    /**
     * Passed to the web container as its result listener. It holds only the activity class and
     * resolves the caller's callback when a result is delivered, so whatever callback is
     * registered at that moment receives it.
     */
    private static class WebViewCallbackImpl implements IWebViewCallback {
        private Class<? extends Activity> mActivityClass;

        private WebViewCallbackImpl(Class<? extends Activity> activityClass) {
            this.mActivityClass = activityClass;
        }

        @Override
        public void onSuccess(String resultData) {
            // Success always reports code -1 with message "done" and the raw result string. If no
            // callback is registered for the class, the result is only logged.
            AccountLogUtil.i(TAG, "onSuccess, send msg to target");
            DefaultResultData defaultResultData = new DefaultResultData();
            defaultResultData.setCode(-1);
            defaultResultData.setMessage("done");
            defaultResultData.setResultData(resultData);

            if (sCallBackMap.get(mActivityClass) != null) {
                sCallBackMap.get(mActivityClass).onResult(defaultResultData);
            } else {
                AccountLogUtil.i(TAG, "onSuccess, callback is null");
            }
        }


        @Override
        public void onError(int errorCode, String message) {
            AccountLogUtil.i(TAG, "onError, send msg to target, " + String.format("errorCode = %s, message = %s", errorCode, message));
            DefaultResultData defaultResultData = new DefaultResultData();
            // Maps container errors to caller codes: CANCELED and any unrecognised error become
            // code 2 "cancel", and RESULT_IS_NULL becomes code -1 "done". resultData is the empty
            // string in every branch, so callers get no error detail beyond the code.
            if (errorCode == WebViewError.CANCELED.getErrorCode()) {
                defaultResultData.setCode(2);
                defaultResultData.setMessage("cancel");
                defaultResultData.setResultData("");
            } else if (errorCode == WebViewError.RESULT_IS_NULL.getErrorCode()) {
                defaultResultData.setCode(-1);
                defaultResultData.setMessage("done");
                defaultResultData.setResultData("");
            } else {
                defaultResultData.setCode(2);
                defaultResultData.setMessage("cancel");
                defaultResultData.setResultData("");
            }

            if (sCallBackMap.get(mActivityClass) != null) {
                sCallBackMap.get(mActivityClass).onResult(defaultResultData);
            } else {
                AccountLogUtil.i(TAG, "onError, callback is null");
            }
        }
    }

    /**
     * url 解码
     */
    private static String convertUrl(String url) {
        return Uri.decode(url);
    }

    /**
     * 获取打开 webView 页面的 Intent
     *
     * @param extras 传给 web 里的参数
     */
    public static Intent getWebViewIntent(ComponentActivity activity, String url, Bundle extras) {
        // Returns null on an empty URL, a non-http(s) scheme or a null activity. Both URL checks
        // run before the activity check.
        if (TextUtils.isEmpty(url)) {
            AccountLogUtil.e(TAG, "getWebViewIntent, url is null or empty");
            return null;
        }
        url = convertUrl(url);
        if (isValidUrl(url)) {
            WebViewConfig webViewConfig = new WebViewConfig();
            webViewConfig.setUrl(url);
            if (extras != null && !extras.isEmpty()) {
                webViewConfig.setExtras(extras);
            }

            if (activity == null) {
                AccountLogUtil.e(TAG, "getWebViewIntent, activity is null");
                return null;
            }

            // The callback is bound to the activity's class but is not registered here. Results
            // reach a caller only if setWebViewCallback was called for that class; otherwise they
            // are only logged.
            return WebViewManager.getInstance("account").getWebContainerIntent(activity, AccountWebViewActivity.class,
                    webViewConfig, null,
                    new WebViewCallbackImpl(activity.getClass()));
        } else {
            AccountLogUtil.e(TAG, "getWebViewIntent, scheme is not http or https");
            return null;
        }
    }

    /**
     * 初始化内置 webView
     */
    public static void init(Context context, boolean isDebug) {
        // Must run before any open call, since every other method uses the same "account"
        // WebViewManager instance. The gesture entry reads "isGesture/true" only when gesture
        // navigation is on and the guide bar is not hidden.
        InitConfig.Builder builder = new InitConfig.Builder(context)
                .setIsOpenSdk(false)
                .setRegionCode(DeviceUtil.getRegionMark())
                .setIsDebug(isDebug)
                .addExtUserAgent(ConstantsValue.WebKey.REGION_CODE + DeviceUtil.getRegion())
                .addExtUserAgent("X-App-AcAarVersion/904001")
                .addExtUserAgent("isGesture/" + (NavigationBarUtils.isGestureNavMode(context) && !NavigationBarUtils.isGuideBarHidden(context)))
                .setJsApiInterceptor((String methodName, JsApiHost webContext, JsApiRequest jsApiParams, JsApiCallback webCallback) -> {
                    // Returns true for a JS API call whose method is not available for the page's
                    // domain according to JsDomainWhiteListManager, and false when it is
                    // available.
                    return !JsDomainWhiteListManager.getInstance().isAvailableDomain(webContext.getActivity(), methodName);
                });
        // Adds one extra user-agent entry, and only when a debug implementation is present.
        if (AcDebugAgent.getInstance().getIAcDebugAgent() != null) {
            builder.addExtUserAgent(AcDebugAgent.getInstance().getIAcDebugAgent().disableH5Encrypt());
        }
        WebViewManager.getInstance("account").init(builder.build());

        GeneratedRegister.init();
    }

    /**
     * 验证 URL 格式，是否http(s)://** 格式
     *
     * @return true 格式正确
     */
    private static boolean isValidUrl(String url) {
        // The comparison is exact and case-sensitive, so "HTTPS" fails. A relative URL also fails,
        // because getScheme returns null for it.
        String scheme = Uri.parse(url).getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * 打开 webView 页面
     *
     * @param extras  传给 web 里的参数
     */
    public static void openWebView(Context context, String url, Bundle extras) {
        // Variant that takes any Context and passes no callback to the container, so failures are
        // reported only to the log and results are not delivered.
        if (TextUtils.isEmpty(url)) {
            AccountLogUtil.e(TAG, "openWebView, url is null or empty");
            return;
        }
        url = convertUrl(url);
        if (isValidUrl(url)) {
            WebViewConfig webViewConfig = new WebViewConfig();
            webViewConfig.setUrl(url);
            if (extras != null && !extras.isEmpty()) {
                webViewConfig.setExtras(extras);
            }
            WebViewManager.getInstance("account").openWebView(context, AccountWebViewActivity.class, webViewConfig, null, null);
        } else {
            AccountLogUtil.e(TAG, "openWebView, scheme is not http or https");
        }
    }

    /**
     * WebView设置回调
     *
     * @param activity activity入参对象
     * @param callback 回调
     */
    public static void setWebViewCallback(ComponentActivity activity, WebViewCallback callback) {
        if (activity == null || callback == null) {
            AccountLogUtil.e(TAG, "setWebViewCallback, activity or callback is null");
            return;
        }
        // Replaces any earlier callback for the same activity class.
        sCallBackMap.put(activity.getClass(), callback);
        // Once the activity reaches DESTROYED, the observer removes the map entry and then
        // unregisters itself. Without it, a destroyed activity's callback would stay in the static
        // map.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (activity.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    sCallBackMap.remove(activity.getClass());
                    activity.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * 打开 webView 页面
     *
     * @param extras   传给 web 里的参数
     */
    public static void openWebView(ComponentActivity activity, String url, Bundle extras, WebViewCallback callback) {
        // Defaults to the normal window, AccountWebViewActivity.
        openWebView(activity, url, extras, true, callback);
    }

    /**
     * 打开 webView 页面
     *
     * @param extras       传给 web 里的参数
     * @param isNormalView webView类型：true=普通窗口，false=魔窗
     */
    public static void openWebView(ComponentActivity activity, String url, Bundle extras, boolean isNormalView, WebViewCallback callback) {
        // An empty URL and a bad scheme are both reported through callback.onFailed with
        // AccountWebViewError codes. A null activity only logs and returns, with no callback.
        if (TextUtils.isEmpty(url)) {
            AccountLogUtil.e(TAG, "openWebView, url is null or empty");
            if (callback != null) {
                callback.onFailed(AccountWebViewError.URL_EMPTY_ERROR.getErrorCode());
            }
            return;
        }
        url = convertUrl(url);
        if (isValidUrl(url)) {
            WebViewConfig webViewConfig = new WebViewConfig();
            webViewConfig.setUrl(url);

            if (extras != null && !extras.isEmpty()) {
                webViewConfig.setExtras(extras);
            }

            if (activity == null) {
                AccountLogUtil.e(TAG, "openWebView, activity is null");
                return;
            }
            // Registration happens before the launch so the WebViewCallbackImpl created below
            // finds the callback when a result arrives.
            setWebViewCallback(activity, callback);

            Class<? extends Activity> cls;
            if (isNormalView) {
                cls = AccountWebViewActivity.class;
            } else {
                cls = AccountMagicWindowsWebViewActivity.class;
            }

            WebViewManager.getInstance("account").openWebView(activity, cls, webViewConfig, null, new WebViewCallbackImpl(activity.getClass()));
        } else {
            AccountLogUtil.e(TAG, "openWebView, scheme is not http or https");
            if (callback != null) {
                callback.onFailed(AccountWebViewError.URL_SCHEMA_ERROR.getErrorCode());
            }
        }
    }

    /**
     * onResult receives the result as mapped by WebViewCallbackImpl. In this file, onFailed is
     * called only by the five-argument openWebView, for URL errors found before launch.
     */
    public interface WebViewCallback {
        void onResult(DefaultResultData<String> resultData);

        void onFailed(int errorCode);
    }
}
