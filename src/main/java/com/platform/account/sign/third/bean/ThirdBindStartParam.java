package com.platform.account.sign.third.bean;

import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * What a third-party sign-in chain is started with; its bind check sends the extend info and
 * scene of the run.
 */
public class ThirdBindStartParam extends LoginRegisterStartParam {

    public ThirdBindStartParam(boolean isLogin, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        super(isLogin, sourceInfo, loginRegisterTypeId);
    }

    public LoginRegisterCheckBean getThirdBindCheckRequest() {
        LoginRegisterCheckBean request = new LoginRegisterCheckBean();
        request.setExtendInfo(getCheckExtendInfo());
        request.setSceneId(getSceneId());
        return request;
    }
}
