// Stand-in for the maker's device-integrity SDK (SRP sysintegrity), which no registry serves: the
// parameter of an attestation, the caller's 16-byte nonce.
package com.oplus.omes.srp.sysintegrity;

public class AttestParam {
    private final byte[] nonce;

    public AttestParam(byte[] nonce) {
        this.nonce = nonce;
    }

    public byte[] getNonce() {
        return nonce;
    }
}
