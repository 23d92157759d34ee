/*
 * Authenticator subclass that passes its two strings, user verification method, security level and
 * platform unchanged to the base constructor.
 */
package com.jalrovik.fido2;

import com.normelia.fido2sdk.Authenticator;

public final class FidoAuthenticator extends Authenticator {
    public FidoAuthenticator(String str, String str2, Authenticator.UVM uvm, Authenticator.SecurityLevel securityLevel, Authenticator.Platform platform) {
        super(str, str2, uvm, securityLevel, platform);
    }
}
