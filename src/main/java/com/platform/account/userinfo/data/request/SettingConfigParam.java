package com.platform.account.userinfo.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/** The app settings configuration query; it carries only the signed common fields. */
@Keep
public class SettingConfigParam extends BaseBizkRequestBean<SettingConfigParam> {

    public SettingConfigParam() {
        super.sign(this);
    }
}
