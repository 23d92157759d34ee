package com.normelia.fido2sdk.parameter;

/**
 * The devicePubKey extension: the attestation wanted for the device key and its formats.
 */
public class ExtensionsDevicePublicKey {
    public final AttestationConveyancePreference attestation;
    public final String[] attestationFormats;

    public ExtensionsDevicePublicKey(AttestationConveyancePreference attestation, String[] attestationFormats) {
        this.attestation = attestation;
        this.attestationFormats = attestationFormats;
    }
}
