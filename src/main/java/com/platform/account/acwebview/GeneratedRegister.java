/*
 * init registers each listed executor with JsApiRegister under "product.method", taken from its
 * JsApiExecutorInfo annotation. Executors named by class are linked at compile time. The three
 * given by name are loaded by reflection and skipped if they are absent or fail to link.
 */
package com.platform.account.acwebview;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.platform.account.acwebview.executor.ModifyPasswordExecutor;
import com.platform.account.webview.executor.FinishJsApiExecutor;
import com.platform.account.webview.executor.GoBackJsApiExecutor;
import com.platform.account.webview.executor.MakeToastExecutor;
import com.platform.account.webview.executor.ReportWebLogExecutor;
import com.platform.account.webview.executor.ScreenSecureExecutor;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/** Registers the web modules' executors under the name their JsApiExecutorInfo gives. */
public final class GeneratedRegister {

    private GeneratedRegister() {
    }

    public static void init() {
        register(GoBackJsApiExecutor.class);
        register(FinishJsApiExecutor.class);
        register(MakeToastExecutor.class);
        register(ReportWebLogExecutor.class);
        register(ScreenSecureExecutor.class);
        // By name: what these two call (webext CommonHelper, AccountJump) may not be in the build.
        register("com.platform.account.webview.executor.CommonOpenCandidateExecutor");
        register(ModifyPasswordExecutor.class);
        register("com.platform.account.acwebview.executor.RecoveryExecutor");
        register("com.platform.account.webview.executor.AppInstalledExecutor");
    }

    @SuppressWarnings("unchecked")
    private static void register(String executor) {
        // Class.forName loads and initializes the class. A ClassNotFoundException or LinkageError
        // drops just that executor, and the rest of init goes on.
        try {
            register((Class<? extends BaseJsApiExecutor>) Class.forName(executor));
        } catch (ClassNotFoundException | LinkageError ignored) {
            // Not in this build.
        }
    }

    private static void register(Class<? extends BaseJsApiExecutor> executor) {
        // The annotation is required: a class without JsApiExecutorInfo gives null here, and the
        // next line then throws.
        JsApiExecutorInfo info = executor.getAnnotation(JsApiExecutorInfo.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor(info.product() + "." + info.method(), executor);
    }
}
