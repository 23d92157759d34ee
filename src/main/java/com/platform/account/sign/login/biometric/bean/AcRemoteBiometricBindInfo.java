/*
 * One entry of the remote binding-status answer: the account's ssoid, whether the server reports a
 * bind, an encrypted string and display fields for user name, account name and avatar. After the
 * answer arrives, setLocalBindData can attach this device's own bind record for the account, and
 * it is the only field with a setter.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.db.biometric.tables.AcBiometricBindData;

/**
 * 远端查询结果，{@link AcBindingStatusResponse} 的内部元素
 */
@Keep
public class AcRemoteBiometricBindInfo {

    /**
     * true 表示有绑定，false 表示无
     */
    private boolean bindStatus;
    @Nullable
    private String encryptStr;
    @NonNull
    private String ssoid;
    @Nullable
    private String userName;
    @Nullable
    private String accountName;
    @Nullable
    private String avatarUrl;
    /**
     * This device's bind record of the same account, matched after the answer; not sent.
     */
    @Nullable
    private transient AcBiometricBindData localBindData;

    public AcRemoteBiometricBindInfo() {
    }

    public AcRemoteBiometricBindInfo(@Nullable String userName, @Nullable String accountName, @Nullable String avatarUrl,
            @Nullable String encryptStr, @NonNull String ssoid, boolean bindStatus, @Nullable AcBiometricBindData localBindData) {
        this.userName = userName;
        this.accountName = accountName;
        this.avatarUrl = avatarUrl;
        this.encryptStr = encryptStr;
        this.ssoid = ssoid;
        this.bindStatus = bindStatus;
        this.localBindData = localBindData;
    }

    @Nullable
    public String getAccountName() {
        return accountName;
    }

    @Nullable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Nullable
    public String getEncryptStr() {
        return encryptStr;
    }

    @NonNull
    public String getSsoid() {
        return ssoid;
    }

    @Nullable
    public String getUserName() {
        return userName;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }

    @Nullable
    public AcBiometricBindData getLocalBindData() {
        return localBindData;
    }

    /**
     * Passing null clears the attached record, and the transient keyword keeps the field out of
     * Java serialization.
     */
    public void setLocalBindData(@Nullable AcBiometricBindData localBindData) {
        this.localBindData = localBindData;
    }
}
