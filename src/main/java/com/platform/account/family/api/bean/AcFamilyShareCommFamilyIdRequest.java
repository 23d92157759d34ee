package com.platform.account.family.api.bean;

import androidx.annotation.Keep;

/**
 * A family share request that names one family (quit, accept or ignore its invite).
 */
@Keep
public class AcFamilyShareCommFamilyIdRequest {

    public final String familyId;

    public AcFamilyShareCommFamilyIdRequest(String familyId) {
        this.familyId = familyId;
    }
}
