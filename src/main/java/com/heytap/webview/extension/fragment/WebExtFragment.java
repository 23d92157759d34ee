/*
 * Shows a page in a WebView and bridges its script to native executors. onCreateView lets a style
 * subclass supply the root and WebView, then enables JavaScript and DOM storage, appends the
 * module's extra user agents, installs the clients and the bridge object and loads the URL
 * argument. invoke posts each page call to the main thread, where dispatch parses the params,
 * looks up the executor class, asks the module's interceptor and runs a fresh executor;
 * PageCallback evaluates the answer back into the page. Activity results and permission answers
 * are routed to callbacks stored per request code.
 */
package com.heytap.webview.extension.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.jalrovik.jsapi.FileChooserCallback;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.module.IBusinessModule;
import com.jalrovik.ui.ContentReceiver;
import com.platform.account.webview.api.AppContext;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * The web container fragment: shows the page of its "url" argument and answers the page's JS API
 * calls. A page calls {@code window.JsApiBridge.invoke(api, paramsJson, callbackId)}; the executor
 * that JsApiRegister holds for api runs on the main thread, and its answer goes back to
 * {@code window.onJsApiResult(callbackId, result)}.
 */
public class WebExtFragment extends Fragment implements JsApiHost, IBusinessModule {
    /**
     * The name under which the page reaches this object, as window.JsApiBridge; onDestroyView
     * removes it under the same name.
     */
    public static final String BRIDGE_NAME = "JsApiBridge";
    private static final int NO_PERMISSION = 403;
    private static final int NO_EXECUTOR = 404;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks waiting for an activity result or permission answer, keyed by request code; each
     * is removed when its answer arrives, and a reused code replaces an earlier waiting callback.
     */
    private final SparseArray<FileChooserCallback> resultCallbacks = new SparseArray<>();
    private final SparseArray<PermissionResult> permissionCallbacks = new SparseArray<>();
    private WebView webView;

    /** Inflates the style's content into receiver; the default is a bare WebView. */
    public void onCreateView(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @NonNull ContentReceiver receiver) {
        WebView view = new WebView(requireContext());
        receiver.setRoot(view).setWebView(view);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ContentReceiver receiver = new ContentReceiver();
        onCreateView(container, savedInstanceState, receiver);
        webView = receiver.webView;
        // A style that sets no WebView gets its root returned unconfigured and no page loads.
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            InitConfig config = AppContext.getAppConfig(getBusinessModule());
            if (config != null && !config.getExtUserAgents().isEmpty()) {
                // Extra agents are joined with spaces after the default string, e.g. default "X"
                // with ["A","B"] gives "X A B".
                settings.setUserAgentString(settings.getUserAgentString() + " " + TextUtils.join(" ", config.getExtUserAgents()));
            }
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient(this));
            webView.addJavascriptInterface(this, BRIDGE_NAME);
            String url = getArguments() == null ? null : getArguments().getString(WebViewManager.KEY_URL);
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
        return receiver.root;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.removeJavascriptInterface(BRIDGE_NAME);
            // Drops posted dispatches and evaluations before the WebView is destroyed; anything
            // posted later, such as an executor answering after the view is gone, finds webView
            // null and does nothing.
            mainHandler.removeCallbacksAndMessages(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /** The page's title; styles with a toolbar show it. */
    public void onReceivedTitle(@Nullable String title) {
    }

    /** The page's JS API entry: runs the executor registered for api and answers to callbackId. */
    @JavascriptInterface
    public void invoke(String api, String params, String callbackId) {
        // JavascriptInterface methods run on a WebView background thread, so the call moves to the
        // main thread before any executor or view work.
        mainHandler.post(() -> dispatch(api, params, new PageCallback(callbackId)));
    }

    /** Runs the executor registered for api with params (a JSON object text) and answers callback. */
    public void dispatch(String api, String params, JsApiCallback callback) {
        JsApiRequest request;
        try {
            // Empty or null params become an empty JSON object; text that is not a JSON object
            // fails with code 5000 before any executor lookup.
            request = new JsApiRequest(TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params));
        } catch (Exception e) {
            callback.onFailure("params is not json", 5000);
            return;
        }
        Class<? extends BaseJsApiExecutor> executorClass = JsApiRegister.INSTANCE.getJsApiExecutor(api);
        if (executorClass == null) {
            callback.onFailure("no executor for " + api, NO_EXECUTOR);
            return;
        }
        InitConfig config = AppContext.getAppConfig(getBusinessModule());
        // An interceptor returning true refuses the call, which is answered with 403; false lets
        // it through to the executor.
        if (config != null && config.getJsApiInterceptor() != null
                && config.getJsApiInterceptor().intercept(api, this, request, callback)) {
            callback.onFailure("no permission for " + api, NO_PERMISSION);
            return;
        }
        try {
            // A new executor is made for each call through its no-argument constructor; a class
            // lacking one or failing to construct is reported with code 5000 and the exception
            // text.
            executorClass.getDeclaredConstructor().newInstance().handleJsApi(this, request, callback);
        } catch (ReflectiveOperationException e) {
            callback.onFailure(String.valueOf(e), 5000);
        }
    }

    @Override
    public String getBusinessModule() {
        String module = getArguments() == null ? null : getArguments().getString(WebViewManager.KEY_MODULE);
        // Pages opened without a module argument belong to "account", which selects the InitConfig
        // used for user agents and the interceptor.
        return module == null ? "account" : module;
    }

    @Override
    public <T> T getWebView(Class<T> type) {
        // Returns null, not an exception, when the WebView is missing or not of the asked type.
        return type.isInstance(webView) ? type.cast(webView) : null;
    }

    @Override
    public void addLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().addObserver(observer);
    }

    @Override
    public void removeLifecycleObserver(LifecycleObserver observer) {
        getLifecycle().removeObserver(observer);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, FileChooserCallback callback) {
        resultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request codes with no stored callback fall through to the default handling.
        FileChooserCallback callback = resultCallbacks.get(requestCode);
        resultCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(data, resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void requestPermissions(int requestCode, String[] permissions, PermissionResult result) {
        permissionCallbacks.put(requestCode, result);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionResult result = permissionCallbacks.get(requestCode);
        permissionCallbacks.remove(requestCode);
        if (result != null) {
            result.onResult(permissions, grantResults);
        }
    }

    /** Calls the page's function of that name with data, e.g. a dialog's click result. */
    public void callJsFunction(String function, JSONObject data) {
        if (webView != null && !TextUtils.isEmpty(function)) {
            // The name is quoted as a JSON string and guarded by an existence check, so a page
            // without the function ignores the call; data is inlined as its JSON text, e.g.
            // "onClick" with {"a":1} evaluates window["onClick"] && window["onClick"]({"a":1}).
            mainHandler.post(() -> webView.evaluateJavascript("window[" + JSONObject.quote(function) + "] && window["
                    + JSONObject.quote(function) + "](" + data + ")", null));
        }
    }

    /** Sends an executor's answer back into the page. */
    private final class PageCallback implements JsApiCallback {
        private final String callbackId;

        PageCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void onResult(JSONObject result) {
            // The answer is posted to the main thread, where WebView calls must run; the id is
            // quoted as a JSON string so any id text reaches the page unchanged.
            mainHandler.post(() -> {
                if (webView != null) {
                    webView.evaluateJavascript("window.onJsApiResult && window.onJsApiResult("
                            + JSONObject.quote(callbackId) + "," + result + ")", null);
                }
            });
        }
    }

    /** Makes a fragment of a style class with the page's uri among its arguments. */
    public static class Builder {
        private Bundle bundle = new Bundle();
        private Uri uri;

        public Builder setBundle(Bundle bundle) {
            // A null bundle becomes an empty one, so build() can always copy it.
            this.bundle = bundle == null ? new Bundle() : bundle;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public WebExtFragment build(Context context, Class<? extends WebExtFragment> style) {
            // Fragment.instantiate calls the style's public no-argument constructor; the arguments
            // are a copy of the bundle plus the URL under KEY_URL, which onCreateView later loads.
            WebExtFragment fragment = (WebExtFragment) Fragment.instantiate(context, style.getName());
            Bundle args = new Bundle(bundle);
            if (uri != null) {
                args.putString(WebViewManager.KEY_URL, uri.toString());
            }
            fragment.setArguments(args);
            return fragment;
        }
    }
}
