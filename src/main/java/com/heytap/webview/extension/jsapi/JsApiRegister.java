package com.heytap.webview.extension.jsapi;

import com.platform.account.acwebview.api.JsApiMapping;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/** Registers which executor class answers a JS API name ("product.method"). */
public final class JsApiRegister {
    public static final JsApiRegister INSTANCE = new JsApiRegister();

    private JsApiRegister() {
    }

    /** A later registration of the same name replaces the earlier one. */
    public void registerJsApiExecutor(String api, Class<? extends BaseJsApiExecutor> executor) {
        JsApiMapping.apiMap.put(api, executor);
    }

    public Class<? extends BaseJsApiExecutor> getJsApiExecutor(String api) {
        return JsApiMapping.apiMap.get(api);
    }
}
