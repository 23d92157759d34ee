/*
 * Request body carrying the list of ssoids to query, with the list reference stored as given.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AcBindingStatusRequest {
    /**
     * ssoid 列表
     */
    private List<String> ssoids;

    public AcBindingStatusRequest(List<String> ssoids) {
        this.ssoids = ssoids;
    }

}
