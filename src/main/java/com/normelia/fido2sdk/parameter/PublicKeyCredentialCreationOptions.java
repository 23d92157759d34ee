/*
 * Collects the registration-only options on top of the challenge, extensions and timeout that it
 * inherits. Each setter stores its argument as passed, with no copy or check. Callers can
 * therefore set the options in any order, and a later call overwrites an earlier one.
 */
package com.normelia.fido2sdk.parameter;

import java.util.List;

/**
 * Options of a registration (a new credential).
 */
public class PublicKeyCredentialCreationOptions extends PublicKeyCredentialOptions {
    private Rp rp;
    private User user;
    private List<PubKeyCredParams> pubKeyCredParams;
    private AuthenticatorSelection authenticatorSelection;
    /**
     * Credentials the authenticator must not already hold, per WebAuthn.
     */
    private List<PublicKeyCredentialDescriptor> excludeList;
    private AttestationConveyancePreference attestation;

    public void setRp(Rp rp) {
        this.rp = rp;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setPubKeyCredParams(List<PubKeyCredParams> pubKeyCredParams) {
        this.pubKeyCredParams = pubKeyCredParams;
    }

    public void setAuthenticatorSelection(AuthenticatorSelection authenticatorSelection) {
        this.authenticatorSelection = authenticatorSelection;
    }

    public void setExcludeList(List<PublicKeyCredentialDescriptor> excludeList) {
        this.excludeList = excludeList;
    }

    public void setAttestation(AttestationConveyancePreference attestation) {
        this.attestation = attestation;
    }
}
