package com.normelia.fido2sdk.parameter;

import java.util.List;

/**
 * A credential named by its id, with the transports it can be reached by (or null).
 */
public class PublicKeyCredentialDescriptor {
    public final byte[] id;
    public final PublicKeyCredentialType type;
    public final List<AuthenticatorTransport> transports;

    public PublicKeyCredentialDescriptor(byte[] id, PublicKeyCredentialType type, List<AuthenticatorTransport> transports) {
        this.id = id;
        this.type = type;
        this.transports = transports;
    }
}
