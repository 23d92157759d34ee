package com.platform.account.acwebview.api;

import com.platform.account.acwebview.GeneratedRegister;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.HashMap;

/** The JS API names and the executor classes that JsApiRegister registered for them. */
public final class JsApiMapping {
    public static final HashMap<String, Class<? extends BaseJsApiExecutor>> apiMap = new HashMap<>();

    // The web modules' own executors are in the mapping from its first use on (the start reads apiMap).
    static {
        GeneratedRegister.init();
    }

    private JsApiMapping() {
    }
}
