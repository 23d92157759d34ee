package com.jalrovik.credential;

import androidx.lifecycle.ViewModel;

import com.jalrovik.net.AcNetClient;
import com.platform.account.credentialmanager.api.AcCredentialApiService;
import com.platform.account.passkey.api.AcPasskeyApiService;

/** The credential manager screens' access to the account server's passkey calls. */
public class CredentialViewModel extends ViewModel {
    public final AcCredentialApiService api = AcNetClient.Holder.INSTANCE.create(AcCredentialApiService.class);
    public final AcPasskeyApiService passkeyApi = AcNetClient.Holder.INSTANCE.create(AcPasskeyApiService.class);
}
