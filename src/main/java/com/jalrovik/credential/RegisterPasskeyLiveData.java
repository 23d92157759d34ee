/*
 * Wraps one passkey registration request in a computable LiveData. The constructor builds the
 * request from the caller's JSON and key pair. compute sends it through the shared AcNetClient
 * with the caller's source info, and the server's response becomes the value.
 */
package com.jalrovik.credential;

import com.jalrovik.net.AcNetClient;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.credentialmanager.api.bean.AcRegisterPasskeyRequest;
import com.platform.account.credentialmanager.api.bean.AcRegisterPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

/** Asks the server for a passkey's registration options, off the main thread, once observed. */
public final class RegisterPasskeyLiveData extends ComputableLiveData<AcNetResponse<AcRegisterPasskeyResponse, Object>> {
    public final CredentialViewModel viewModel;
    public final AcRegisterPasskeyRequest request;
    public final AcSourceInfo sourceInfo;

    public RegisterPasskeyLiveData(CredentialViewModel viewModel, String requestJson, String privateKey, String publicKey,
                                   AcSourceInfo sourceInfo) {
        this.viewModel = viewModel;
        // The request is built once here, so every compute sends the same JSON and keys.
        this.request = new AcRegisterPasskeyRequest(requestJson, privateKey, publicKey);
        this.sourceInfo = sourceInfo;
    }

    @Override
    protected AcNetResponse<AcRegisterPasskeyResponse, Object> compute() {
        // The view model's api only builds the call; AcNetClient executes it, and its response
        // becomes the value.
        return AcNetClient.Holder.INSTANCE.execute(viewModel.api.requestRegisterPasskey(request), sourceInfo);
    }
}
