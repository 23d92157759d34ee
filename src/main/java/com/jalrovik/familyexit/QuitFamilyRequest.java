/*
 * compute builds the quit request from the family id alone and sends it through the shared
 * AcNetClient with the source info. The server's response becomes the computed value.
 */
package com.jalrovik.familyexit;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.servicehost.ServiceHolder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.family.api.bean.AcFamilyShareCommFamilyIdRequest;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;

/** Leaves the family share of the given family on the account server; the answer comes in {@link #getLiveData()}. */
public final class QuitFamilyRequest extends ComputableLiveData<AcNetResponse> {
    private final String familyId;
    private final AcSourceInfo sourceInfo;

    public QuitFamilyRequest(FamilyShareViewModel viewModel, String familyId, AcSourceInfo sourceInfo) {
        this.familyId = familyId;
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse compute() {
        // A new ServiceHolder is made for each computation, and the client's response is returned
        // unchanged.
        return AcNetClient.Holder.INSTANCE.execute(new ServiceHolder().service.quitFamily(new AcFamilyShareCommFamilyIdRequest(familyId)), sourceInfo);
    }
}
