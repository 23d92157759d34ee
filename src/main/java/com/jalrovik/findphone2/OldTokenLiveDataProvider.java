package com.jalrovik.findphone2;

import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppContextHolder;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.task.ComputeTask;
import com.platform.account.api.ICoreProvider;

public final class OldTokenLiveDataProvider {
    public static LiveData<String> getOldTokenLiveData() {
        return new ComputeTask() {
            @Override
            public final Object compute() {
                ICoreProvider provider = (ICoreProvider) CommonHelper.getService(ICoreProvider.class);
                return provider != null ? provider.getOldSecondaryToken(AppContextHolder.Holder.INSTANCE.context) : "";
            }
        }.getLiveData();
    }
}
