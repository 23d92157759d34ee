/*
 * The login flag, source, type id and validate type are final and fixed at construction, while the
 * account, proof, scene and third-party fields are filled through setters and read back through
 * the ILoginRegisterStartParam getters. The shorter constructor passes an empty validate type.
 * singleProcessId starts at 0 and rises by one per autoIncrementTriggerId call, so it counts how
 * many times the same param started a chain.
 */
package com.platform.account.sign.chain.component.bean;

import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.third.api.ThirdOauthType;

/**
 * The start param of a login/register chain: login or register, the way in and how it is
 * proven, the account and the proof, and the source that asked for it.
 */
public class LoginRegisterStartParam implements ILoginRegisterStartParam {
    private final boolean isLogin;
    private final LoginRegisterSourceInfo sourceInfo;
    private final String loginRegisterTypeId;
    private final String validateType;
    private String accountId;
    private String countryCallingCode;
    private String countryCode;
    private ILoginRegisterValidContent validContent;
    private LoginRegisterSpecialScene loginRegisterSpecialScene;
    private ThirdOauthType thirdOauthType;
    private String thirdAppId;
    /**
     * Defaults to true, so a param that never calls setNeedCountDown reads true.
     */
    private boolean needCountDown = true;
    private String checkExtendInfo;
    private String sceneId;
    private int singleProcessId;

    public LoginRegisterStartParam(boolean isLogin, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        // Uses the empty string rather than null, so validateType() returns "" for params built
        // this way.
        this(isLogin, sourceInfo, loginRegisterTypeId, "");
    }

    public LoginRegisterStartParam(boolean isLogin, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId,
                                   String validateType) {
        this.isLogin = isLogin;
        this.sourceInfo = sourceInfo;
        this.loginRegisterTypeId = loginRegisterTypeId;
        this.validateType = validateType;
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    @Override
    public LoginRegisterSourceInfo getSourceInfo() {
        return sourceInfo;
    }

    @Override
    public String getLoginRegisterTypeId() {
        return loginRegisterTypeId;
    }

    @Override
    public String validateType() {
        return validateType;
    }

    @Override
    public String getAccountId() {
        // Null until setAccountId is called, because neither constructor sets it.
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    @Override
    public String getCountryCode() {
        // Null unless setCountryCode was called, for starts that do not know the region.
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public ILoginRegisterValidContent getValidContent() {
        return validContent;
    }

    public void setValidContent(ILoginRegisterValidContent validContent) {
        this.validContent = validContent;
    }

    @Override
    public LoginRegisterSpecialScene getLoginRegisterSpecialScene() {
        return loginRegisterSpecialScene;
    }

    public void setLoginRegisterSpecialScene(LoginRegisterSpecialScene loginRegisterSpecialScene) {
        this.loginRegisterSpecialScene = loginRegisterSpecialScene;
    }

    /**
     * The OAuth type and app id are not part of ILoginRegisterStartParam, so only code holding
     * this class or a subclass can read them.
     */
    public ThirdOauthType getThirdOauthType() {
        return thirdOauthType;
    }

    public void setThirdOauthType(ThirdOauthType thirdOauthType) {
        this.thirdOauthType = thirdOauthType;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public boolean isNeedCountDown() {
        return needCountDown;
    }

    public void setNeedCountDown(boolean needCountDown) {
        this.needCountDown = needCountDown;
    }

    @Override
    public String getCheckExtendInfo() {
        return checkExtendInfo;
    }

    public void setCheckExtendInfo(String checkExtendInfo) {
        this.checkExtendInfo = checkExtendInfo;
    }

    @Override
    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void autoIncrementTriggerId() {
        // Each call adds one; after two starts getSingleProcessId reads 2.
        singleProcessId++;
    }

    @Override
    public int getSingleProcessId() {
        return singleProcessId;
    }
}
