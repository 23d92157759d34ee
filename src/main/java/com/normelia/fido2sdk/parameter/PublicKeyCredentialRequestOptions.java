package com.normelia.fido2sdk.parameter;

import java.util.List;

/**
 * Options of an authentication with an existing credential.
 */
public class PublicKeyCredentialRequestOptions extends PublicKeyCredentialOptions {
    public String rpId;
    public List<PublicKeyCredentialDescriptor> allowCredentials;
}
