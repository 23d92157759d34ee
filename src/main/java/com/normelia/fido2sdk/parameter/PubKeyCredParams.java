package com.normelia.fido2sdk.parameter;

/**
 * One key type and algorithm that the relying party accepts.
 */
public class PubKeyCredParams {
    public final Algorithm algorithm;
    public final PublicKeyCredentialType type;

    public PubKeyCredParams(Algorithm algorithm, PublicKeyCredentialType type) {
        this.algorithm = algorithm;
        this.type = type;
    }
}
