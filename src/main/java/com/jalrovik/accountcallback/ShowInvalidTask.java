/*
 * Runs after a token refresh with its result code and picks one of three outcomes on the
 * ShowInvalidExecutor. Code 200 logs success and calls invokeSuccess. Otherwise, if the core
 * provider reports the token invalid, handleInvalidInfo receives the host, callback and invalid
 * info; every other failure goes to invokeFailed with the code and a fixed message.
 */
package com.jalrovik.accountcallback;

import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.executor.ShowInvalidExecutor;
import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcInvalidInfo;

// 显式回调
// 桥接对象的动作集合
public final class ShowInvalidTask implements Runnable {
    public final ShowInvalidExecutor executor;  //执行任务的主体对象。
    public final int code;                      //任务执行时参数1，base类型
    public final JsApiCallback callback;        //任务执行时参数2
    public final ICoreProvider provider;        //任务执行时参数3
    public final JsApiHost tokenCallback;       //任务执行时参数4

    public ShowInvalidTask(ShowInvalidExecutor executor, int code,
                           JsApiCallback jsApiCallback, ICoreProvider iCoreProvider,
                           JsApiHost jsApiHost) {
        this.executor = executor;
        this.code = code;
        this.callback = jsApiCallback;
        this.provider = iCoreProvider;
        this.tokenCallback = jsApiHost;
    }

    //要处理的任务
    public final void run() {
        ShowInvalidExecutor executor = this.executor;

        int resultCode = this.code;
        JsApiCallback jsApiCallback = this.callback;
        String errorMessage = "tokenRefresh error";

        // Only exactly 200 counts as success; 201 or 204, for example, take the failure path.
        if (resultCode == 200) {
            String tag = "ShowInvalidExecutor";
            Logger2.info(tag, "tokenRefresh success");
            executor.invokeSuccess(jsApiCallback);
            return;
        }

        String tag = "ShowInvalidExecutor";
        Logger2.error(tag, errorMessage);
        ICoreProvider coreProvider = this.provider;
        // getInValidInfo is read twice, once for the check and once for the value passed on; a
        // null return would throw NullPointerException here.
        if (coreProvider.getInValidInfo().isTokenInvalid()) {
            AcInvalidInfo inValidInfo = coreProvider.getInValidInfo();
            executor.handleInvalidInfo(this.tokenCallback, jsApiCallback, inValidInfo);
            return;
        }

        // Reached when the code is not 200 and the token is not invalid, e.g. code 500 gives
        // invokeFailed(callback, 500, "tokenRefresh error").
        executor.invokeFailed(jsApiCallback, resultCode, errorMessage);
    }
}
