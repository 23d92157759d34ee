/*
 * Receives a fragment result and forwards it to the static
 * ManagePermissionExecutor.dispatchPermissionRequest, along with the executor, host, permission
 * array, live data and action string captured at construction. The object only carries these
 * values from registration until the result callback; all handling happens in that static method.
 */
package com.jalrovik.accountcallback;

import android.os.Bundle;

import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.livedata.ResultLiveData;
import androidx.fragment.app.FragmentResultListener;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;

// 隐式回调
// 权限管理请求结果处理
public final class PermissionCallback implements FragmentResultListener {

    public final ManagePermissionExecutor executor;
    public final JsApiHost callback;
    /**
     * The array reference is stored as given, so changes the caller makes before the result
     * arrives are seen here.
     */
    public final String[] permissions;
    public final ResultLiveData listener;
    public final String action;

    public PermissionCallback(ManagePermissionExecutor executor,
                              JsApiHost callback,
                              String[] permissions,
                              ResultLiveData listener,
                              String action) {
        this.executor = executor;
        this.callback = callback;
        this.permissions = permissions;
        this.listener = listener;
        this.action = action;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        // The result key and Bundle from the fragment result are passed last, after the captured
        // values.
        ManagePermissionExecutor.dispatchPermissionRequest(this.executor,
                this.callback,
                this.permissions,
                this.listener,
                this.action,
                str,
                bundle);
    }
}
