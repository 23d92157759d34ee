/*
 * Builds an AccountUserInfoApi client from the shared AcNetClient holder instance on construction
 * and exposes it as a final field.
 */
package com.jalrovik.binder;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.userinfoapi.AccountUserInfoApi;

public final class ServiceBinder {

    public final AccountUserInfoApi service;

    public ServiceBinder() {
        String baseUrl = com.platform.usercenter.ac.env.AccountUrlManager.getServerUrl();
        service = AcNetClient.Holder.INSTANCE.create(AccountUserInfoApi.class);
    }
}
