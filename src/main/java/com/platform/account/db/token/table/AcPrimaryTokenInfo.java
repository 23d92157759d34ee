/*
 * Room entity for account_primary_token_tb: one row per account, keyed by ssoid, holding profile
 * fields, token strings, an expiration time as a long and several status strings. Room creates
 * instances through the no-argument constructor and then fills the public fields. The longer
 * constructor is marked @Ignore so Room skips it, and it builds a row from sixteen arguments, two
 * of which it drops. Through AcAccountTokenDao, updateUsername and updateAvatar rewrite userName
 * and avatar in every row of this table.
 */
package com.platform.account.db.token.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The signed-in account and its primary token (the token of this app).
 */
@Keep
@Entity(tableName = "account_primary_token_tb")
public class AcPrimaryTokenInfo {
    @PrimaryKey
    @NonNull
    public String ssoid = "";
    /**
     * This and the other String columns are nullable and stored as given, NULL included.
     */
    public String accountName;
    public String userName;
    public String avatar;
    public String country;
    public String primaryToken;
    public String refreshTicket;
    public String deviceId;
    /**
     * Primitive, so never null; it starts at 0, is bound with bindLong and read with getLong.
     */
    public long autoTokenExpirationTime;
    public String isNameModified;
    public String isNeed2Bind;
    public String alive;
    public String loginStatus;
    public String expiredCauseCode;

    /**
     * Room uses this constructor when reading rows, then assigns the fields one by one, as the
     * queries in AcAccountTokenDao_Impl do.
     */
    public AcPrimaryTokenInfo() {
    }

    /** A row restored from the old account database (its row id and extra JSON are not stored). */
    @Ignore
    public AcPrimaryTokenInfo(String ssoid, String primaryToken, String refreshTicket, String accountName, String country,
                              String isNeed2Bind, String isNameModified, long autoTokenExpirationTime, String avatar,
                              String deviceId, String userName, String alive, String loginStatus, String id, String json,
                              String expiredCauseCode) {
        // Parameter order differs from field order: the second argument is primaryToken and the
        // fourth is accountName, so callers must follow the signature. For example, the eighth
        // argument, the long, becomes autoTokenExpirationTime, and the last becomes
        // expiredCauseCode.
        this.ssoid = ssoid;
        this.primaryToken = primaryToken;
        this.refreshTicket = refreshTicket;
        this.accountName = accountName;
        this.country = country;
        this.isNeed2Bind = isNeed2Bind;
        this.isNameModified = isNameModified;
        this.autoTokenExpirationTime = autoTokenExpirationTime;
        this.avatar = avatar;
        this.deviceId = deviceId;
        this.userName = userName;
        this.alive = alive;
        this.loginStatus = loginStatus;
        this.expiredCauseCode = expiredCauseCode;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPrimaryToken() {
        return primaryToken;
    }

    public void setPrimaryToken(String primaryToken) {
        this.primaryToken = primaryToken;
    }

    public String getRefreshTicket() {
        return refreshTicket;
    }

    public void setRefreshTicket(String refreshTicket) {
        this.refreshTicket = refreshTicket;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getAutoTokenExpirationTime() {
        return autoTokenExpirationTime;
    }

    public void setAutoTokenExpirationTime(long autoTokenExpirationTime) {
        this.autoTokenExpirationTime = autoTokenExpirationTime;
    }

    public String getIsNameModified() {
        return isNameModified;
    }

    public void setIsNameModified(String isNameModified) {
        this.isNameModified = isNameModified;
    }

    public String getIsNeed2Bind() {
        return isNeed2Bind;
    }

    public void setIsNeed2Bind(String isNeed2Bind) {
        this.isNeed2Bind = isNeed2Bind;
    }

    public String getAlive() {
        return alive;
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getExpiredCauseCode() {
        return expiredCauseCode;
    }

    public void setExpiredCauseCode(String expiredCauseCode) {
        this.expiredCauseCode = expiredCauseCode;
    }
}
