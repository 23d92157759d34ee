// Stand-in for the maker's device-integrity SDK (SRP sysintegrity), which no registry serves:
// the failure of an attestation.
package com.oplus.omes.srp.sysintegrity;

public class SrpException extends Exception {
    public SrpException(String message) {
        super(message);
    }
}
