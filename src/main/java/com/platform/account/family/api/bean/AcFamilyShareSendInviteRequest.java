package com.platform.account.family.api.bean;

import androidx.annotation.Keep;

/**
 * Invites the account given by mobile (with its calling code) or by email into the family.
 */
@Keep
public class AcFamilyShareSendInviteRequest {

    public final String countryCallingCode;
    public final String mobile;
    public final String email;

    public AcFamilyShareSendInviteRequest(String countryCallingCode, String mobile, String email) {
        this.countryCallingCode = countryCallingCode;
        this.mobile = mobile;
        this.email = email;
    }
}
