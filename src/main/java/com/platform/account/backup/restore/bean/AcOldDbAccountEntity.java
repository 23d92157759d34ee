/*
 * A mutable holder for one old-database account row, filled field by field through setters and
 * read back through getters with no checks, parsing or defaults. Every field starts null, and
 * equality is by identity because equals is not overridden.
 */
package com.platform.account.backup.restore.bean;

/**
 * One account row of the old account database, as read back for a restore or written to the
 * SD-card account file.
 */
public class AcOldDbAccountEntity {
    /**
     * Token, id and profile fields are kept as the raw strings given; nothing here trims,
     * validates or encodes them.
     */
    private String authToken;
    private String ssoid;
    private String accountName;
    private String showUserName;
    private String boundMobile;
    private String boundEmail;
    private String avatar;
    private String country;
    /**
     * Flags such as this one, isNameModified, alive and loginStatus stay strings, so callers
     * decide how to read them; no boolean conversion happens in this class.
     */
    private String isNeed2Bind;
    private String isNameModified;
    /**
     * Boxed so that an unset time stays null; unboxing getAutoTokenExpirationTime into a long
     * while it is null throws NullPointerException.
     */
    private Long autoTokenExpirationTime;
    private String primaryToken;
    private String refreshTicket;
    private String alive;
    private String loginStatus;
    /**
     * Holds text exactly as given; this class never parses or builds it.
     */
    private String json;

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Setters accept null and overwrite the previous value without checks.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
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

    public String getShowUserName() {
        return showUserName;
    }

    public void setShowUserName(String showUserName) {
        this.showUserName = showUserName;
    }

    public String getBoundMobile() {
        return boundMobile;
    }

    public void setBoundMobile(String boundMobile) {
        this.boundMobile = boundMobile;
    }

    public String getBoundEmail() {
        return boundEmail;
    }

    public void setBoundEmail(String boundEmail) {
        this.boundEmail = boundEmail;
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

    public String getIsNeed2Bind() {
        return isNeed2Bind;
    }

    public void setIsNeed2Bind(String isNeed2Bind) {
        this.isNeed2Bind = isNeed2Bind;
    }

    public String getIsNameModified() {
        return isNameModified;
    }

    public void setIsNameModified(String isNameModified) {
        this.isNameModified = isNameModified;
    }

    public Long getAutoTokenExpirationTime() {
        return autoTokenExpirationTime;
    }

    /**
     * Accepts null, which returns the time to the unset state described on its field.
     */
    public void setAutoTokenExpirationTime(Long autoTokenExpirationTime) {
        this.autoTokenExpirationTime = autoTokenExpirationTime;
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

    /**
     * Returns the stored reference as it is, with no copy or parse.
     */
    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
