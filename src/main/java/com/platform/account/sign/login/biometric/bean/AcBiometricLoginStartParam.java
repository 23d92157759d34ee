/*
 * Start parameter for biometric sign-in. It passes the silent flag, source info and attach target
 * to LoginRegisterStartParam and adds the local bind record the sign-in works from.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

@Keep
public class AcBiometricLoginStartParam extends LoginRegisterStartParam {
    private final AcBiometricBindData bindData;

    public AcBiometricLoginStartParam(boolean isSilentStart, LoginRegisterSourceInfo loginRegSourceInfo, String attachTo, AcBiometricBindData data) {
        super(isSilentStart, loginRegSourceInfo, attachTo);
        this.bindData = data;
    }

    public AcBiometricBindData getBindData() {
        return bindData;
    }
}
