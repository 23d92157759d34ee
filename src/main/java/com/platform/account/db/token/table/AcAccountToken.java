/*
 * Room entity for account_token_tb: each instance is one row, keyed by ssoid, with three NOT NULL
 * token strings and three nullable state strings, read and written through public fields or plain
 * getters and setters.
 */
package com.platform.account.db.token.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;


/**
 * The sign-in tokens of an account: id, access and refresh token, and its state.
 */
@Keep
@Entity(tableName = "account_token_tb")
public class AcAccountToken {
    /**
     * Primary key: the REPLACE insert overwrites the row with the same ssoid. The empty-string
     * default lets a new instance meet the NOT NULL rule.
     */
    @PrimaryKey
    @NonNull
    public String ssoid = "";
    @NonNull
    public String idToken = "";
    @NonNull
    public String accessToken = "";
    @NonNull
    public String refreshToken = "";
    /**
     * Nullable: the DAO binds null here as SQL NULL and reads it back as null, as for the two
     * fields below.
     */
    public String alive;
    public String loginStatus;
    public String expiredCauseCode;

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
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
