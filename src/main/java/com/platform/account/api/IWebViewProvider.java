package com.platform.account.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.data.AcSourceInfo;

/**
 *描述:WebView跳转服务
 */
public interface IWebViewProvider extends IProvider {
    /**
     * 跳转到webview
     *
     * @param url  需要打开的Web链接
     */
    void openWebView(Context context, AcSourceInfo from, String url);

    /**
     * 是否为内部链接
     *
     * @param url   跳转链接
     */
    boolean isInternalUrl(Context context, String url);

    /**
     * 判断是否是允许的链接
     *
     * @param url 传入的链接
     */
    boolean shouldInterceptUrl(Context context, String url);
}
