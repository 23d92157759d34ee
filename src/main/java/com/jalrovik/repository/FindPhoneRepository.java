package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.findphone3.FindPhoneManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;

/**
 * Closes find-phone after a verification: the request runs on the network executor and its answer
 * is posted to the returned live data.
 */
public class FindPhoneRepository extends ViewModel {

    /** scene, userToken, appId, businessId and secondaryToken are carried for the trace only. */
    public LiveData<AcCloseFindPhoneBean> closeFindPhone(AcSourceInfo sourceInfo, String scene, String userToken,
            String appId, String businessId, String ticket, String secondaryToken, String packageName) {
        MutableLiveData<AcCloseFindPhoneBean> result = new MutableLiveData<>();
        ExecutorProvider.Holder.INSTANCE.executor.execute(() ->
                result.postValue(FindPhoneManager.getInstance().closeFindPhone(ticket, packageName, sourceInfo)));
        return result;
    }
}
