/*
 * Holds the authenticator criteria of a registration in four final fields that the constructor
 * sets once, with no checks, so any of them may be null.
 */
package com.normelia.fido2sdk.parameter;

/**
 * Which authenticators a registration accepts.
 */
public class AuthenticatorSelection {
    public final Attachment attachment;
    public final ResidentKeyRequirement residentKey;
    /**
     * Boxed, so null can stand for "not given".
     */
    public final Boolean requireResidentKey;
    public final UserVerificationRequirement userVerification;

    public AuthenticatorSelection(Attachment attachment, ResidentKeyRequirement residentKey,
            Boolean requireResidentKey, UserVerificationRequirement userVerification) {
        this.attachment = attachment;
        this.residentKey = residentKey;
        this.requireResidentKey = requireResidentKey;
        this.userVerification = userVerification;
    }
}
