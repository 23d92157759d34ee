package com.platform.usercenter.user.credits.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/** Asks the account server for the page URL of a business (such as "bindMobile") for a user. */
@Keep
public class GetUrlRequest extends BaseBizkRequestBean<GetUrlRequest> {
    public final String userToken;
    public final String businessType;

    public GetUrlRequest(String userToken, String businessType) {
        this.userToken = userToken;
        this.businessType = businessType;
        super.sign(this);
    }
}
