/*
 * Start parameter for a chain, built only through three static factories that set chainType to the
 * type of LoginGuidanceTypeId.BOOT, LOGIN_SUCCESS or QUICK_REGISTER. Each factory passes the same
 * token, package, account, source and type-id values to one private constructor. Only the register
 * factory also fills registerGuidanceParam, so the other two factories leave it null. The two
 * flags start false and change only through their setters after the object is built.
 */
package com.platform.account.sign.guidance.data;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginGuidanceTypeId;

@Keep
public class AcGuidanceParam implements IChainStartParam {

    public String ssoid;
    public String accessToken;
    public String secondaryToken;
    public String primaryToken;
    public String reqPackageName;
    public String accountName;
    public String chainType;
    public AcRegisterGuidanceParam registerGuidanceParam;
    public LoginRegisterSourceInfo sourceInfo;
    /**
     * Neither the constructor nor any factory sets these flags, so both stay false until
     * setLoginProcess or setPassBiometricPresenter is called.
     */
    private boolean isLoginProcess;

    private boolean passBiometricPresenter;
    /**
     * Has a getter but no setter, so it keeps the value that was passed to the factory.
     */
    private String loginRegisterTypeId;


    /**
     * Private, so instances come only from the factories below, and each factory supplies its own
     * chainType.
     */
    private AcGuidanceParam(String ssoid, String accessToken, String secondaryToken, String primaryToken, String reqPackageName, String accountName, String chainType, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        this.ssoid = ssoid;
        this.accessToken = accessToken;
        this.secondaryToken = secondaryToken;
        this.primaryToken = primaryToken;
        this.reqPackageName = reqPackageName;
        this.accountName = accountName;
        this.chainType = chainType;
        this.sourceInfo = sourceInfo;
        this.loginRegisterTypeId = loginRegisterTypeId;
    }

    public static AcGuidanceParam getBootParam(String ssoid, String accessToken, String secondaryToken, String primaryToken, String reqPackageName, String accountName, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        // Uses the BOOT guidance type as chainType; registerGuidanceParam is left null.
        return new AcGuidanceParam(ssoid, accessToken, secondaryToken, primaryToken, reqPackageName, accountName, LoginGuidanceTypeId.BOOT.getType(), sourceInfo, loginRegisterTypeId);
    }

    public static AcGuidanceParam getNormalParam(String ssoid, String accessToken, String secondaryToken, String primaryToken, String reqPackageName, String accountName, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        // Uses the LOGIN_SUCCESS guidance type as chainType; registerGuidanceParam is left null.
        return new AcGuidanceParam(ssoid, accessToken, secondaryToken, primaryToken, reqPackageName, accountName, LoginGuidanceTypeId.LOGIN_SUCCESS.getType(), sourceInfo, loginRegisterTypeId);
    }

    public static AcGuidanceParam getRegisterParam(String ssoid, String accessToken, String secondaryToken, String primaryToken, String reqPackageName, String accountName, AcRegisterGuidanceParam registerGuidanceParam, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        AcGuidanceParam param = new AcGuidanceParam(ssoid, accessToken, secondaryToken, primaryToken, reqPackageName, accountName, LoginGuidanceTypeId.QUICK_REGISTER.getType(), sourceInfo, loginRegisterTypeId);
        // Set after construction because the shared constructor has no parameter for it.
        param.registerGuidanceParam = registerGuidanceParam;
        return param;
    }

    public String getLoginRegisterTypeId() {
        return loginRegisterTypeId;
    }

    public boolean isLoginProcess() {
        return isLoginProcess;
    }

    public boolean isPassBiometricPresenter() {
        return passBiometricPresenter;
    }

    public void setLoginProcess(boolean loginProcess) {
        isLoginProcess = loginProcess;
    }

    public void setPassBiometricPresenter(boolean passBiometricPresenter) {
        this.passBiometricPresenter = passBiometricPresenter;
    }
}
