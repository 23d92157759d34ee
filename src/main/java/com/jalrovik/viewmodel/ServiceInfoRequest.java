package com.jalrovik.viewmodel;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.userinfo.UserInfoViewModel;
import com.jalrovik.userinfoapi.AccountUserInfoApi;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.data.AcModifyNickNameBean;

/**
 * Asks the account server whether, and why not, the nickname may be changed now, before the
 * nickname page opens (the user info list's nickname row; verify.callback.ActionCallback kind 3
 * takes the answer).
 */
public final class ServiceInfoRequest extends ComputableLiveData<AcNetResponse<AcModifyNickNameBean, Object>> {
    private final AcSourceInfo sourceInfo;

    public ServiceInfoRequest(UserInfoViewModel viewModel, AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse<AcModifyNickNameBean, Object> compute() {
        AcNetClient client = AcNetClient.Holder.INSTANCE;
        return client.execute(client.create(AccountUserInfoApi.class).checkUsernameRestrict(), sourceInfo);
    }
}
