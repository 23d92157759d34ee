package com.jalrovik.cloudprovider;

import androidx.lifecycle.MutableLiveData;

import com.heytap.cloudkit.libcommon.provider.LogoutDeleteDataResult;
import com.jalrovik.cloudcallback.CloudStateCallback;

/** What the cloud side asks the account app at logout: the cloud state, and the data deletion. */
public interface CloudLogoutProvider {
    void deliverState(CloudStateCallback callback);

    void postState(MutableLiveData liveValue);

    LogoutDeleteDataResult deleteDataOnLogout(boolean deleteData);
}
