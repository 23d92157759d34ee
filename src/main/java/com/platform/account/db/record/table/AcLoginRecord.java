/*
 * Maps one row of account_login_record_tb: a sign-in on this device, keyed by ssoid and binding
 * type, with an account id and optional profile and encrypted fields. Room fills the public fields
 * through the no-arg constructor. Only the two key fields are kept non-null, and every other
 * object field may be null.
 */
package com.platform.account.db.record.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;


/**
 * An account that signed in on this device, kept for quick sign-in (and its biometric binding).
 */
@Keep
@Entity(tableName = "account_login_record_tb", primaryKeys = {"ssoid", "bindType"})
public class AcLoginRecord {
    // Empty by default, so a record built by Room or by the no-arg constructor never has a null
    // key part.
    @NonNull
    public String ssoid = "";
    @NonNull
    public String bindType = "";
    public byte[] initializationVector;
    public String encryptData;
    // Stays 0 unless set. The DAO's lists sort on it newest first, so an unset record comes after
    // any record with a positive time.
    public long bindTime;
    public String country;
    public String accountId;
    public String avatarUrl;
    public String userNameMask;
    public String validType;

    public AcLoginRecord() {
    }

    // Ignored by Room. It sets the key only, leaving every other object field null and bindTime at
    // 0.
    @androidx.room.Ignore
    public AcLoginRecord(@NonNull String ssoid, @NonNull String bindType) {
        this.ssoid = ssoid;
        this.bindType = bindType;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public byte[] getInitializationVector() {
        return initializationVector;
    }

    public void setInitializationVector(byte[] initializationVector) {
        this.initializationVector = initializationVector;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserNameMask() {
        return userNameMask;
    }

    public void setUserNameMask(String userNameMask) {
        this.userNameMask = userNameMask;
    }

    public String getValidType() {
        return validType;
    }

    public void setValidType(String validType) {
        this.validType = validType;
    }

    // Returns accountId exactly as stored.
    public String getAccountIdMask() {
        return accountId;
    }

}
