/*
 * Live data that reports whether cloud features are supported, worked out again each time it gains
 * an active observer. A missing cloud service gives FALSE at once; otherwise the asynchronous
 * support check supplies the value.
 */
package com.jalrovik.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.jalrovik.cloud.CloudSupportHelper;
import com.jalrovik.account.feature.FeatureSupportManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.support.SupportListener;

/**
 * Holds the view model and context used by onActive() to decide cloud support.
 */
public final class FeatureSupportLiveData extends LiveData<Boolean> {

    public final Context context;

    public final AccountFeatureManageViewModel viewModel;

    public FeatureSupportLiveData(AccountFeatureManageViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    // Resolves whether the device supports cloud and publishes the result.
    @Override
    protected final void onActive() {
        FeatureSupportManager featureSupportManager = viewModel.repository;
        // The local service is created once and cached on the view model's shared manager, so
        // later activations reuse it.
        if (featureSupportManager.localService == null) {
            featureSupportManager.localService = CloudSupportHelper.getLocalService(context);
        }
        if (!featureSupportManager.localService.isHasCloud()) {
            Logger2.info("AccountFeatureManageViewModel", "not has Cloud !");
            setValue(Boolean.FALSE);
            return;
        }
        // Nothing is set until this listener fires.
        CloudSupportHelper.checkSupport(context, new SupportListener() {
            @Override
            public final void onResult(boolean z) {
                Logger2.info("AccountFeatureManageViewModel", "setSupport isSupport:" + z);
                // setValue must run on the main thread, so the support check is expected to call
                // back there.
                FeatureSupportLiveData.this.setValue(Boolean.valueOf(z));
            }
        });
    }
}
