/*
 * Holds one user_profileinfo row: each public field maps to the column of the same name, with
 * ssoid as the primary key, and the DAO reads and writes the fields directly while the getters and
 * setters give other code the same values with no checks or conversion. Strings are kept as given,
 * including values that look like dates or counts; booleans become 1 or 0 in the table.
 */
package com.platform.account.db.userinfo.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;


/**
 * The signed-in user's profile, one row per account.
 */
@Keep
@Entity(tableName = "user_profileinfo")
public class AcUserInfo {
    /**
     * The key: insertOrUpdate replaces any row with the same ssoid, and query and delete look rows
     * up by it. A new object starts with the empty string rather than null, so an unset key is
     * still a non-null value.
     */
    @PrimaryKey
    @NonNull
    public String ssoid = "";
    /**
     * Every string field below is nullable and binds NULL when null.
     */
    public String userName;
    public String accountName;
    public String avatarUrl;
    public String originalAvatarUrl;
    public String country;
    public String status;
    /**
     * Kept as text; nothing here parses or checks the format.
     */
    public String birthday;
    /**
     * Stored exactly as received; this class applies no masking of its own.
     */
    public String maskedMobile;
    public String maskedEmail;
    public String sex;
    public String classifyByAge;
    /**
     * Stored as text, not a number, like registerTime below.
     */
    public String childNum;
    public String realName;
    public String maskRealName;
    public String maskIdNumber;
    /**
     * Stored as 1 for true and 0 for false; a row read back turns any non-zero value into true.
     */
    public boolean emergencyContactHasRebind;
    public String rebindMobileAuditStatus;
    public String firstName;
    public String lastName;
    /**
     * Same 1/0 storage as emergencyContactHasRebind.
     */
    public boolean nameHasModified;
    /**
     * Text as given; no time parsing is done on it.
     */
    public String registerTime;
    public String emailConflictResolvingUrl;
    public String mobileConflictResolvingUrl;
    public String omojiVideoUrl;
    /**
     * A primitive long, so it is never null and an unset value writes 0.
     */
    public long omojiVideoSize;
    /**
     * An int bound as a number; unset writes 0.
     */
    public int avatarSet;
    /**
     * Stored as plain text; no JSON parsing happens in this class or the DAO.
     */
    public String extraInfoJson;

    public String getSsoid() {
        return ssoid;
    }

    /**
     * Takes any value with no check, including null; the DAO's insert binds a null key as SQL
     * NULL.
     */
    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOriginalAvatarUrl() {
        return originalAvatarUrl;
    }

    public void setOriginalAvatarUrl(String originalAvatarUrl) {
        this.originalAvatarUrl = originalAvatarUrl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMaskedMobile() {
        return maskedMobile;
    }

    public void setMaskedMobile(String maskedMobile) {
        this.maskedMobile = maskedMobile;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }

    public String getChildNum() {
        return childNum;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMaskRealName() {
        return maskRealName;
    }

    public void setMaskRealName(String maskRealName) {
        this.maskRealName = maskRealName;
    }

    public String getMaskIdNumber() {
        return maskIdNumber;
    }

    public void setMaskIdNumber(String maskIdNumber) {
        this.maskIdNumber = maskIdNumber;
    }

    public boolean isEmergencyContactHasRebind() {
        return emergencyContactHasRebind;
    }

    public void setEmergencyContactHasRebind(boolean emergencyContactHasRebind) {
        this.emergencyContactHasRebind = emergencyContactHasRebind;
    }

    public String getRebindMobileAuditStatus() {
        return rebindMobileAuditStatus;
    }

    public void setRebindMobileAuditStatus(String rebindMobileAuditStatus) {
        this.rebindMobileAuditStatus = rebindMobileAuditStatus;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isNameHasModified() {
        return nameHasModified;
    }

    public void setNameHasModified(boolean nameHasModified) {
        this.nameHasModified = nameHasModified;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getEmailConflictResolvingUrl() {
        return emailConflictResolvingUrl;
    }

    public void setEmailConflictResolvingUrl(String emailConflictResolvingUrl) {
        this.emailConflictResolvingUrl = emailConflictResolvingUrl;
    }

    public String getMobileConflictResolvingUrl() {
        return mobileConflictResolvingUrl;
    }

    public void setMobileConflictResolvingUrl(String mobileConflictResolvingUrl) {
        this.mobileConflictResolvingUrl = mobileConflictResolvingUrl;
    }

    public String getOmojiVideoUrl() {
        return omojiVideoUrl;
    }

    public void setOmojiVideoUrl(String omojiVideoUrl) {
        this.omojiVideoUrl = omojiVideoUrl;
    }

    /**
     * Returns the stored long as is; 0 when the row held 0 or was never set.
     */
    public long getOmojiVideoSize() {
        return omojiVideoSize;
    }

    public void setOmojiVideoSize(long omojiVideoSize) {
        this.omojiVideoSize = omojiVideoSize;
    }

    public int getAvatarSet() {
        return avatarSet;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setAvatarSet(int avatarSet) {
        this.avatarSet = avatarSet;
    }

    public String getExtraInfoJson() {
        return extraInfoJson;
    }

    /**
     * Replaces the whole JSON text; nothing merges it with the old value.
     */
    public void setExtraInfoJson(String extraInfoJson) {
        this.extraInfoJson = extraInfoJson;
    }
}
