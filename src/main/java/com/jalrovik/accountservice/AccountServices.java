package com.jalrovik.accountservice;

import com.jalrovik.common.CommonHelper;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.walletservice.WalletService;
import com.platform.account.api.ICoreProvider;

/**
 * Resolves the wallet network service and the core provider once, at construction.
 */
public final class AccountServices {

    public final WalletService walletService;

    public final ICoreProvider coreProvider;

    public AccountServices() {
        String tag = AcNetClient.TAG;
        this.walletService = AcNetClient.Holder.INSTANCE.create(WalletService.class);
        this.coreProvider = (ICoreProvider) CommonHelper.getService(ICoreProvider.class);
    }
}
