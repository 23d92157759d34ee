package com.platform.account.sign.login.findphone.bean;

import androidx.annotation.Keep;

/**
 * Asks which account name the account id that the find-phone app is bound to has.
 */
@Keep
public class AcQueryAcNameByIdRequest {
    public final String ssoid;

    public AcQueryAcNameByIdRequest(String ssoid) {
        this.ssoid = ssoid;
    }
}
