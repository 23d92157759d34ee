// Stand-in for the maker's device-integrity SDK (SRP sysintegrity), which no registry serves:
// the result of an attestation, as JSON text.
package com.oplus.omes.srp.sysintegrity.core;

public class AttestInfo {
    private final String jsonResult;

    public AttestInfo(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    public String getJsonResult() {
        return jsonResult;
    }
}
