/*
 * Holds the signed-in account that the IPC services hand to calling apps. The avatar, user name,
 * account name and ssoid are fixed at construction. The other profile fields are filled in
 * afterwards through setters. @Keep stops shrinking from removing or renaming the class and its
 * members, so the field names stay as written.
 */
package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * The signed-in account as the IPC services hand it to calling apps.
 */
@Keep
public class AcAccountInfo {
    /**
     * Set once in the constructor and read through getters.
     */
    private final String avatarUrl;
    private final String userName;
    private final String accountName;
    private final String ssoid;
    /**
     * Optional details, null or false until their setter is called; this class has no getters for
     * them.
     */
    private String sex;
    private String classifyByAge;
    private String status;
    private String maskedMobile;
    private String maskedEmail;
    private String country;
    private boolean nameHasModified;
    private String registerTime;

    public AcAccountInfo(String avatarUrl, String userName, String accountName, String ssoid) {
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.accountName = accountName;
        this.ssoid = ssoid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMaskedMobile(String maskedMobile) {
        this.maskedMobile = maskedMobile;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNameHasModified(boolean nameHasModified) {
        this.nameHasModified = nameHasModified;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }
}
