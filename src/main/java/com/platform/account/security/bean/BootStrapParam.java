package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/** Body of the safe-inside settings bootstrap call (IAcOperateApiService.requestSettingBootstrap): the signed base fields. */
@Keep
public class BootStrapParam extends BaseBizkRequestBean<BootStrapParam> {

    public BootStrapParam() {
        super.sign(this);
    }
}
