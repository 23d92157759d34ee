package com.platform.account.userinfo.widget;

import android.content.Context;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.api.bean.AcBindResponse;

/**
 * One row of the third-party bind page: the account type, and below it the bound nickname, or
 * that the type is not bound.
 */
public class AcThirdAuthBindButtonPreference extends COUIPreference {

    public AcBindResponse bindResponse;

    public AcThirdAuthBindButtonPreference(Context context) {
        super(context);
    }

    public void setBindResponse(AcBindResponse response) {
        setKey(response.type);
        setTitle(response.type);
        updateBindInfo(response);
    }

    /** Shows the given bind state again, e.g. after an unbind cleared it. */
    public void updateBindInfo(AcBindResponse response) {
        bindResponse = response;
        setSummary(response.isBind ? response.nickname
                : getContext().getString(R.string.ac_string_userinfo_third_auth_not_bound));
    }
}
