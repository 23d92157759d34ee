package com.jalrovik.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.net.AcNetClient;
import com.platform.account.passkey.api.AcPasskeyApiService;

/**
 * The view model of a fragment that signs in with a passkey: holds the passkey service that
 * AccountFeatureTask asks for the authentication info.
 */
public class AuthFragmentHost extends ViewModel {
    public final AcPasskeyApiService api = AcNetClient.Holder.INSTANCE.create(AcPasskeyApiService.class);
}
