package com.platform.account.family.api.bean;

import androidx.annotation.Keep;

/**
 * A family share request that names one member (remove them, or take back their invite).
 */
@Keep
public class AcFamilyShareCommMemberRequest {

    public final String memberId;

    public AcFamilyShareCommMemberRequest(String memberId) {
        this.memberId = memberId;
    }
}
