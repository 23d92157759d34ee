/*
 * Holds one module's web container settings in final fields filled from a Builder; WebViewManager
 * stores the built config per module. The builder keeps the application context instead of the one
 * given, starts the region code as an empty string and collects user agent parts. build copies
 * that list, so later calls on the builder do not change a config already built.
 */
package com.platform.account.webview.api.config;

import android.content.Context;

import com.platform.account.webview.api.IJsApiInterceptor;
import com.platform.account.webview.api.IWebLogCallback;

import java.util.ArrayList;
import java.util.List;

/** The settings of one business module's web container, made once at start by its Builder. */
public class InitConfig {
    private final Context context;
    private final boolean isOpenSdk;
    private final String regionCode;
    private final boolean isDebug;
    private final IJsApiInterceptor jsApiInterceptor;
    private final IWebLogCallback webLogCallback;
    private final List<String> extUserAgents;

    private InitConfig(Builder builder) {
        context = builder.context;
        isOpenSdk = builder.isOpenSdk;
        regionCode = builder.regionCode;
        isDebug = builder.isDebug;
        jsApiInterceptor = builder.jsApiInterceptor;
        webLogCallback = builder.webLogCallback;
        extUserAgents = new ArrayList<>(builder.extUserAgents);
    }

    public Context getContext() {
        return context;
    }

    public boolean isOpenSdk() {
        return isOpenSdk;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public IJsApiInterceptor getJsApiInterceptor() {
        return jsApiInterceptor;
    }

    public IWebLogCallback getWebLogCallback() {
        return webLogCallback;
    }

    /** The parts appended to the WebView's user agent, each after a space. */
    public List<String> getExtUserAgents() {
        // The internal list itself is returned, so a caller that changes it changes this config.
        return extUserAgents;
    }

    public static class Builder {
        private final Context context;
        /**
         * Both flags default to false unless set.
         */
        private boolean isOpenSdk;
        /**
         * Empty rather than null, unless setRegionCode is passed null.
         */
        private String regionCode = "";
        private boolean isDebug;
        /**
         * The interceptor and the log callback stay null unless set.
         */
        private IJsApiInterceptor jsApiInterceptor;
        private IWebLogCallback webLogCallback;
        private final List<String> extUserAgents = new ArrayList<>();

        public Builder(Context context) {
            // Keeping the application context stops a long-lived config from holding on to an
            // activity. A null context throws here.
            this.context = context.getApplicationContext();
        }

        public Builder setIsOpenSdk(boolean isOpenSdk) {
            this.isOpenSdk = isOpenSdk;
            return this;
        }

        public Builder setRegionCode(String regionCode) {
            this.regionCode = regionCode;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setJsApiInterceptor(IJsApiInterceptor jsApiInterceptor) {
            this.jsApiInterceptor = jsApiInterceptor;
            return this;
        }

        public Builder setWebLogCallback(IWebLogCallback webLogCallback) {
            this.webLogCallback = webLogCallback;
            return this;
        }

        public Builder addExtUserAgent(String userAgent) {
            // Null and empty parts are ignored. Duplicates are kept and appended in call order.
            if (userAgent != null && !userAgent.isEmpty()) {
                extUserAgents.add(userAgent);
            }
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
