package com.platform.account.sign.chain.sendvalidcode.bean;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * The start param of a send-valid-code chain: a login/register start param that also says how the
 * code is sent (SMS, voice, WhatsApp or email).
 */
public class SendValidCodeStartParam extends LoginRegisterStartParam {
    private final SendValidCodeType sendValidCodeType;

    public SendValidCodeStartParam(boolean isLogin, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId,
                                   String validateType, SendValidCodeType sendValidCodeType) {
        super(isLogin, sourceInfo, loginRegisterTypeId, validateType);
        this.sendValidCodeType = sendValidCodeType;
    }

    public SendValidCodeType getSendValidCodeType() {
        return sendValidCodeType;
    }
}
