package com.platform.account.sign.chain.component;

import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * What one run of the login/register chain is started with.
 */
public interface ILoginRegisterStartParam extends IChainStartParam {

    boolean isLogin();

    LoginRegisterSourceInfo getSourceInfo();

    String getLoginRegisterTypeId();

    String validateType();

    String getAccountId();

    String getCountryCallingCode();

    /** The country the account is registered in, where the start knows it. */
    String getCountryCode();

    ILoginRegisterValidContent getValidContent();

    void setValidContent(ILoginRegisterValidContent validContent);

    LoginRegisterSpecialScene getLoginRegisterSpecialScene();

    String getCheckExtendInfo();

    String getSceneId();

    /** Counts the starts of this param; each start of the chain is one more. */
    void autoIncrementTriggerId();

    int getSingleProcessId();
}
