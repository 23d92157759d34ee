package com.platform.account.acwebview.api;

import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.HashMap;

/** The JS API names and the executor classes that JsApiRegister registered for them. */
public final class JsApiMapping {
    public static final HashMap<String, Class<? extends BaseJsApiExecutor>> apiMap = new HashMap<>();

    private JsApiMapping() {
    }
}
