package com.jalrovik.accountservice;

import com.jalrovik.common.CommonHelper;
import com.jalrovik.net.AcNetClient;
import com.platform.account.sign.logout.api.AcLogoutApiService;
import com.platform.account.api.ICoreProvider;

/**
 * Resolves the logout network service (its remind and logout requests) and the core provider
 * once, at construction.
 */
public final class AccountServices {

    public final AcLogoutApiService walletService;

    public final ICoreProvider coreProvider;

    public AccountServices() {
        this.walletService = AcNetClient.Holder.INSTANCE.create(AcLogoutApiService.class);
        this.coreProvider = (ICoreProvider) CommonHelper.getService(ICoreProvider.class);
    }
}
