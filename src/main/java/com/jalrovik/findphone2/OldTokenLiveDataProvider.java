/*
 * Builds a LiveData whose value is the old secondary token, computed through ComputableLiveData
 * from the core provider service. When no provider is registered, the value is an empty string.
 */
package com.jalrovik.findphone2;

import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppCommon;
import com.jalrovik.common.CommonHelper;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.api.ICoreProvider;

public final class OldTokenLiveDataProvider {
    public static LiveData<String> getOldTokenLiveData() {
        return new ComputableLiveData() {
            @Override
            public final Object compute() {
                ICoreProvider provider = (ICoreProvider) CommonHelper.getService(ICoreProvider.class);
                return provider != null ? provider.getOldSecondaryToken(AppCommon.Holder.INSTANCE.context) : "";
            }
        }.getLiveData();
    }
}
