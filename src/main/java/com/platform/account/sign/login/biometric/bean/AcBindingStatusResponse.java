/*
 * Response body whose only content is a list of AcRemoteBiometricBindInfo entries, returned as
 * stored and null if never set.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AcBindingStatusResponse {
    private List<AcRemoteBiometricBindInfo> bindInfos;

    public List<AcRemoteBiometricBindInfo> getBindInfos() {
        return bindInfos;
    }
}
