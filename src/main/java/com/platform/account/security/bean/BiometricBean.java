/*
 * Holds the data for the biometric and screen-lock switch query. An outer holder carries a Cipher
 * in memory. A Request is signed over a user token and two flags that choose which switches to
 * query. A Response carries the two switch states.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

import javax.crypto.Cipher;

@Keep
public class BiometricBean {
    /** The cipher that a passed biometric check unlocked; a biometric check answers with it. */
    private transient Cipher cipher;

    public BiometricBean() {
    }

    /**
     * This is the only way to set the cipher, since there is no setter. The no-argument
     * constructor leaves it null, so getCipher can return null.
     */
    public BiometricBean(Cipher cipher) {
        this.cipher = cipher;
    }

    public Cipher getCipher() {
        return cipher;
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        // 是否查询指纹开关
        boolean isBiometricClear;
        // 是否查询锁屏密码开关
        boolean isLockScreenClear;
        // 用户临时票据
        String userToken;

        public Request(String userToken, boolean isBiometricClear, boolean isLockScreenClear) {
            this.userToken = userToken;
            this.isBiometricClear = isBiometricClear;
            this.isLockScreenClear = isLockScreenClear;
            // Called last, so sign sees all three fields already assigned. Moving it earlier would
            // run it on default values.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        // 指纹开关已选状态
        private boolean biometricEnable;
        // 锁屏密码的已选状态
        private boolean lockScreenEnable;


        public boolean isBiometricEnable() {
            return biometricEnable;
        }

        public boolean isLockScreenEnable() {
            return lockScreenEnable;
        }

        public void setBiometricEnable(boolean biometricEnable) {
            this.biometricEnable = biometricEnable;
        }

        public void setLockScreenEnable(boolean lockScreenEnable) {
            this.lockScreenEnable = lockScreenEnable;
        }
    }
}
