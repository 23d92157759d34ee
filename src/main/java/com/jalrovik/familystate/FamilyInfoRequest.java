package com.jalrovik.familystate;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.servicehost.ServiceHolder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Queries the family share invites of the signed-in user on the account server (shown when the
 * user has no family yet); the answer comes in {@link #getLiveData()}.
 */
public final class FamilyInfoRequest extends ComputableLiveData<AcNetResponse> {
    private final AcSourceInfo sourceInfo;

    public FamilyInfoRequest(FamilyShareViewModel viewModel, AcSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse compute() {
        return AcNetClient.Holder.INSTANCE.execute(new ServiceHolder().service.getInviteList(), sourceInfo);
    }
}
