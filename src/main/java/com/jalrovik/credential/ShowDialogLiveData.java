/*
 * Wraps the passkey guide query in a computable LiveData. compute builds the guide request from
 * forgetCredential and runs it through the shared AcNetClient with the caller's source info, and
 * the server's response becomes the value.
 */
package com.jalrovik.credential;

import com.jalrovik.net.AcNetClient;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.credentialmanager.api.bean.AcGooglePasskeyResponse;
import com.platform.account.credentialmanager.api.bean.AcPasskeyGuideRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

/** Asks the server whether to show the passkey guide, off the main thread, once observed. */
public final class ShowDialogLiveData extends ComputableLiveData<AcNetResponse<AcGooglePasskeyResponse, Object>> {
    public final CredentialViewModel viewModel;
    /**
     * Passed unchanged into each guide request that compute builds.
     */
    public final boolean forgetCredential;
    public final AcSourceInfo sourceInfo;

    public ShowDialogLiveData(CredentialViewModel viewModel, boolean forgetCredential, AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        this.forgetCredential = forgetCredential;
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse<AcGooglePasskeyResponse, Object> compute() {
        // The view model's api only builds the call; AcNetClient executes it under sourceInfo.
        return AcNetClient.Holder.INSTANCE.execute(viewModel.api.getGooglePasskeyGuide(new AcPasskeyGuideRequest(forgetCredential)), sourceInfo);
    }
}
