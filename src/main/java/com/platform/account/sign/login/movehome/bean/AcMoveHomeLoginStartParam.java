package com.platform.account.sign.login.movehome.bean;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/** The start of a sign-in with a token cloned from the old device (move home). */
public class AcMoveHomeLoginStartParam extends LoginRegisterStartParam {
    public AcMoveHomeLoginStartParam(boolean isLogin, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        super(isLogin, sourceInfo, loginRegisterTypeId);
    }
}
