/*
 * Runs the lookup on the background thread of AccountAppExecutors and posts the result to a new
 * MutableLiveData, which is returned at once with no value yet.
 */
package com.jalrovik.userinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;

/**
 * The signed-in user's info for a page: the stored copy, else the server's answer; null when
 * neither has it.
 */
public final class SourceInfoRequest {
    private final AcSourceInfo sourceInfo;

    public SourceInfoRequest(AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public LiveData<AcUserInfo> getLiveData() {
        MutableLiveData<AcUserInfo> liveData = new MutableLiveData<>();
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcUserInfo userInfo = AcUserInfoManager.getInstance().queryUserInfo();
            if (userInfo == null) {
                // The server is asked only when no stored copy exists, with the caller tag
                // "usercenter"; a failed response leaves userInfo null.
                AcNetResponse<AcUserInfo, Object> response = AcUserInfoManager.getInstance().requestUserInfo("usercenter", sourceInfo);
                if (response.isSuccess()) {
                    userInfo = response.getData();
                }
            }
            // postValue hands the single result, possibly null, to observers on the main thread.
            liveData.postValue(userInfo);
        });
        return liveData;
    }
}
