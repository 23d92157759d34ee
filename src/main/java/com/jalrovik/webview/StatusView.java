/*
 * Overlays loading and error views on a parent ViewGroup for a web page and tracks which one is
 * shown in state. inflate must run first, because the other methods use the views it finds.
 * showLoading arms a 30-second timeout on the main handler, and hide, showError and clear disarm
 * it. Tapping the error view reloads the page through ReloadClickListener.
 */
package com.jalrovik.webview;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.webtools.MainHandlerHolder;
import com.oplus.account.R;

public final class StatusView implements StatusController {
    public ViewGroup parent;
    public View loadingView;
    public View errorView;
    // 1 加载中, 2 隐藏, 3 错误, 4 加载超时
    public int state;
    /**
     * This must be set before hide, showError, showLoading or clear is called, because each one
     * null-checks it and throws if it is missing.
     */
    public DispatchRunnable timeoutRunnable;
    /**
     * ReloadClickListener reads this field on each tap, so it must be set before the error view
     * can be clicked.
     */
    public JsApiHost webHost;

    @Override // com.jalrovik.webview.StatusController
    public final void inflate(ViewGroup parent) {
        // Passing parent as the root attaches the layout to it. The returned view is then the
        // parent, and the children are looked up through it.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_status_layout, parent);
        // 初始化变量
        this.parent = parent;
        this.loadingView = viewInflate.findViewById(R.id.default_status_loading);
        this.errorView = viewInflate.findViewById(R.id.default_status_error);
        this.errorView.setOnClickListener(new ReloadClickListener(this));
        ((TextView) viewInflate.findViewById(R.id.default_error_title)).setText(R.string.default_error_title);
    }

    @Override // com.jalrovik.webview.StatusController
    public final void hide() {
        int i2 = this.state;
        // An explicit error stays on screen because hide ignores it. Only showLoading or clear
        // moves away from state 3.
        if (i2 == 3) {
            return;
        }
        this.state = 2;
        Handler handler = MainHandlerHolder.handler;
        DispatchRunnable runnable = this.timeoutRunnable;
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        handler.removeCallbacks(runnable);
        this.errorView.setVisibility(8);
        this.loadingView.setVisibility(8);
    }

    @Override // com.jalrovik.webview.StatusController
    public final void showError() {
        this.state = 3;
        Handler handler = MainHandlerHolder.handler;
        DispatchRunnable runnable = this.timeoutRunnable;
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        handler.removeCallbacks(runnable);
        this.errorView.setVisibility(0);
        this.loadingView.setVisibility(8);
    }

    @Override // com.jalrovik.webview.StatusController
    public final void showLoading() {
        this.state = 1;
        Handler handler = MainHandlerHolder.handler;
        DispatchRunnable runnable = this.timeoutRunnable;
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        // Removing the callback first makes repeated showLoading calls restart the timer instead
        // of queueing several timeouts.
        handler.removeCallbacks(runnable);
        // 30000 ms is 30 seconds. If hide or showError does not run before then, the runnable
        // switches the view to the timeout state.
        handler.postDelayed(runnable, 30000L);
        this.errorView.setVisibility(8);
        this.loadingView.setVisibility(0);
    }

    @Override // com.jalrovik.webview.StatusController
    public final void clear() {
        Handler handler = MainHandlerHolder.handler;
        DispatchRunnable runnable = this.timeoutRunnable;
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        handler.removeCallbacks(runnable);
        // This removes every child of parent, including any views that did not come from inflate.
        this.parent.removeAllViews();
    }
}
