package com.jalrovik.task;

import com.jalrovik.credential.CredentialViewModel;
import com.jalrovik.net.AcNetClient;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;

/**
 * Runs the account server call that mode picks, off the main thread, once observed. Mode 2: the
 * passkey sign-in's WebAuthn request (AcNetResponse of AcPasskeyResponse) for the credential manager.
 */
public final class AccountTaskLiveData extends ComputableLiveData<Object> {
    public final Object owner;
    public final AcSourceInfo sourceInfo;
    public final int mode;

    public AccountTaskLiveData(Object owner, AcSourceInfo sourceInfo, int mode) {
        this.owner = owner;
        this.sourceInfo = sourceInfo;
        this.mode = mode;
    }

    @Override
    protected Object compute() {
        if (mode == 2) {
            return AcNetClient.Holder.INSTANCE.execute(
                    ((CredentialViewModel) owner).passkeyApi.requestAuthenticationInfo(new AcPasskeyAuthInfoRequest()), sourceInfo);
        }
        return null;
    }
}
