package com.normelia.fido2sdk.parameter;

import java.util.Map;

/**
 * What registration and authentication options share: the server's challenge and the
 * extensions.
 */
public abstract class PublicKeyCredentialOptions extends RequestOptions {
    private byte[] challenge;
    private Map<String, Object> extensions;

    public void setChallenge(byte[] challenge) {
        this.challenge = challenge;
    }

    public void setExtensions(Map<String, Object> extensions) {
        this.extensions = extensions;
    }
}
