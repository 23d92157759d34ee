/*
 * Holds the find-phone status as two strings, a title and an open flag kept as text rather than a
 * boolean; @Keep stops shrinking from removing or renaming it.
 */
package com.platform.account.external.business.findphone.data;

import androidx.annotation.Keep;

/**
 * 查找手机--状态
 */
@Keep
public class FindPhoneStatusBean {

    private String isFindPhoneOpen;

    private String findPhoneTitle;

    public String getFindPhoneTitle() {
        return findPhoneTitle;
    }

    public String getIsFindPhoneOpen() {
        return isFindPhoneOpen;
    }

    public void setFindPhoneTitle(String findPhoneTitle) {
        this.findPhoneTitle = findPhoneTitle;
    }

    public void setIsFindPhoneOpen(String isFindPhoneOpen) {
        this.isFindPhoneOpen = isFindPhoneOpen;
    }
}
