/*
 * ARouter service contract that reports whether the wallet feature is supported for a given
 * context.
 */
package com.platform.account.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWalletProvider extends IProvider {

    /**
     * 判断钱包支持
     */
    boolean isWalletSupport(Context context);

}
