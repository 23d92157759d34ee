/*
 * Relays a passkey answer from the credential manager into the authResult of a GgPasskeyViewModel,
 * but only when index is 8; any other index makes both callbacks do nothing. Success posts the
 * authentication JSON with an empty message and the SUCCESS error. Failure posts an empty JSON,
 * the failure message and the PASSKEY_FAILED error.
 */
package com.jalrovik.callbacks;

import com.jalrovik.credential.CredentialCallback;
import com.jalrovik.passkeymodel.GgPasskeyViewModel;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.login.ggpasskey.bean.AcGGPasskeyAuthResult;

/**
 * One callback for several flows; index picks the branch.
 * 8: (GgPasskeyViewModel, start parameters) the credential manager's passkey answer, posted to the
 * view model's authResult.
 */
public final class IndexedCallback implements CredentialCallback {
    public final int index;
    /**
     * For index 8 this must be a GgPasskeyViewModel, or the cast in either callback throws.
     */
    public final Object first;
    public final Object second;

    public IndexedCallback(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    public void onSuccess(String authenticationJson) {
        if (index == 8) {
            ((GgPasskeyViewModel) first).authResult.post(
                    new AcGGPasskeyAuthResult(authenticationJson, "", LoginRegisterErrorConstants.SUCCESS));
        }
    }

    /**
     * The numeric code is not passed on; the view model only sees the message, under the fixed
     * PASSKEY_FAILED error.
     */
    public void onFailure(int code, String message) {
        if (index == 8) {
            ((GgPasskeyViewModel) first).authResult.post(
                    new AcGGPasskeyAuthResult("", message, LoginRegisterErrorConstants.PASSKEY_FAILED));
        }
    }
}
