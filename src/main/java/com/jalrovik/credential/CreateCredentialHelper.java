/*
 * Static wrappers around the Android credentials API for registration. newPublicKeyBuilder starts
 * a CreateCredentialRequest builder for the public-key credential type, which setAlwaysSendAppInfo
 * and setOrigin then configure before the caller builds it.
 */
package com.jalrovik.credential;

import android.credentials.CreateCredentialRequest;
import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;

public final class CreateCredentialHelper {

    public static CreateCredentialRequest.Builder newPublicKeyBuilder(Bundle bundle, Bundle bundle2) {
        return new CreateCredentialRequest.Builder("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", bundle, bundle2);
    }

    public static CreateCredentialRequest.Builder setAlwaysSendAppInfo(CreateCredentialRequest.Builder builder) {
        return builder.setAlwaysSendAppInfoToProvider(true);
    }

    /**
     * The parameters are reordered: str becomes the option id, str2 its type, and bundle its
     * candidate query data.
     */
    public static BeginGetCredentialOption newBeginGetOption(Bundle bundle, String str, String str2) {
        return new BeginGetCredentialOption(str, str2, bundle);
    }

    public static void setOrigin(CreateCredentialRequest.Builder builder, String str) {
        builder.setOrigin(str);
    }
}
