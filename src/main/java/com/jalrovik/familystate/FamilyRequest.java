/*
 * Revokes one member's invite through the shared AcNetClient when this ComputableLiveData
 * computes, and publishes the AcNetResponse it gets back. The ssoid and source info are kept in
 * fields so that compute can build the request later, not in the constructor.
 */
package com.jalrovik.familystate;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.servicehost.ServiceHolder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.family.api.bean.AcFamilyShareCommMemberRequest;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Revokes the family share invite sent to one member on the account server; the answer comes in
 * {@link #getLiveData()}.
 */
public final class FamilyRequest extends ComputableLiveData<AcNetResponse> {
    private final String memberSsoid;
    private final AcSourceInfo sourceInfo;

    public FamilyRequest(FamilyShareViewModel viewModel, String memberSsoid, AcSourceInfo sourceInfo, int mode) {
        this.memberSsoid = memberSsoid;
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse compute() {
        // A new ServiceHolder is made on each compute. The request body carries only the member's
        // ssoid, while sourceInfo goes to execute together with the call.
        return AcNetClient.Holder.INSTANCE.execute(new ServiceHolder().service.cancelInvite(new AcFamilyShareCommMemberRequest(memberSsoid)), sourceInfo);
    }
}
