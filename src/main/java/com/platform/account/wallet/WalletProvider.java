/*
 * Registers a wallet provider with ARouter at /wallet/provider, so other modules can look it up
 * and ask whether the wallet is supported. init does nothing but write a debug log.
 */
package com.platform.account.wallet;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.sdk.android.JalroVikAuthApi;
import com.platform.account.api.IWalletProvider;
import com.platform.account.base.log.AccountLogUtil;

@Route(path = "/wallet/provider", name = "钱包对外接口")
public class WalletProvider implements IWalletProvider {

    @Override
    public void init(Context context) {
        AccountLogUtil.d("WalletProvider", "WalletProvider init");
    }

    @Override
    public boolean isWalletSupport(@NonNull Context context) {
        // Whether the wallet is supported is decided entirely by JalroVikAuthApi.
        boolean support = JalroVikAuthApi.isSupport( context);
        return support;
    }
}
