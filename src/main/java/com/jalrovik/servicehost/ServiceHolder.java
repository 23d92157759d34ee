/*
 * Creates a FamilyShareApi network service from the shared AcNetClient instance once, when the
 * holder is constructed.
 */
package com.jalrovik.servicehost;

import com.jalrovik.familyshare.FamilyShareApi;
import com.jalrovik.net.AcNetClient;

public final class ServiceHolder {
    public final FamilyShareApi service;

    public ServiceHolder() {
        AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
        this.service = acNetClient.create(FamilyShareApi.class);
    }
}
