/*
 * Gives the nickname dialog two LiveData sources, each built from a ComputableLiveData: the
 * nickname stored in the local user info, and the server's answer to a nickname change. Both go
 * through the AcUserInfoManager singleton, and a new LiveData is made on each call.
 */
package com.platform.account.userinfo.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameResponse;

/**
 * The nickname dialog's data: the nickname saved on this device, and the change sent to the server
 * (saved on this device too once the server took it).
 */
public class ModifyNickNameViewModel extends ViewModel {

    public LiveData<String> queryLocalUserNickName() {
        return new ComputableLiveData<String>() {
            @Override
            protected String compute() {
                AcUserInfo userInfo = AcUserInfoManager.getInstance().queryUserInfo();
                // A missing user record or a null name yields an empty string, so observers get
                // text rather than null.
                return userInfo == null || userInfo.getUserName() == null ? "" : userInfo.getUserName();
            }
        }.getLiveData();
    }

    public LiveData<AcNetResponse<AcUserNickNameResponse, Object>> updateUserNickNameFromServer(String nickName, AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcUserNickNameResponse, Object>>() {
            @Override
            protected AcNetResponse<AcUserNickNameResponse, Object> compute() {
                // The response is passed on as it stands, and the observer reads success or error
                // from it.
                return AcUserInfoManager.getInstance().updateUserNickName(nickName, sourceInfo);
            }
        }.getLiveData();
    }
}
