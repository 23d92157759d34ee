// Stand-in for the maker's device-integrity SDK (SRP sysintegrity), which no registry serves:
// the callback of an attestation.
package com.oplus.omes.srp.sysintegrity;

public interface ISrpCallback<T> {
    void onFailure(SrpException e);

    void onFinish(T result);
}
