/*
 * Answers whether a feature is enabled for the current account by reading a boolean from account
 * preferences, using the signed-in ssoid captured once at construction. A feature with no stored
 * value counts as supported.
 */
package com.jalrovik.account.feature;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.app.AppCommon;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.repository.OnlineDeviceRepo;
import com.jalrovik.log.Logger2;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.compat.CallbackAdapter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.LocalServiceEntity;

/**
 * Feature support manager
 *
 */
public final class FeatureSupportManager {
    public final Context context;
    public final OnlineDeviceRepo store;
    public final String ssoId;
    public final ICoreProvider coreProvider;
    public LocalServiceEntity localService;

    public FeatureSupportManager() {
        localService = null;
        this.context = AppCommon.Holder.INSTANCE.context;
        this.store = new OnlineDeviceRepo(1);
        this.coreProvider = (ICoreProvider) CommonHelper.getService(ICoreProvider.class);
        // The ssoid is read only once, so an account change after this manager is built is not
        // reflected in its lookups.
        this.ssoId = this.coreProvider.getDbUserInfo().ssoid;
    }

    public boolean isFeatureSupported(String featureKey) {
        String key = featureKey;
        if (!TextUtils.isEmpty(ssoId)) {
            // the stored key carries the current account's ssoid as suffix
            key = CallbackAdapter.concatStrings(featureKey, ssoId);
        }
        // The default is TRUE, so a missing key returns true. With an empty or null ssoid, the
        // bare featureKey is looked up instead.
        boolean isSupport = AccountPrefs.getValue(context, key, Boolean.TRUE);
        Logger2.logInfo("AccountFeatureManageRepository", "isFeatureSupport key=" + key + ",isSupport=" + isSupport);
        return isSupport;
    }
}
