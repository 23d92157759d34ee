/*
 * Carries the title shown on the login and register page. Gson fills the two logo URLs from the
 * brightStyleLogoUrl and darkStyleLogoUrl keys. The two string resource ids are transient, so JSON
 * never sets them and local code must supply them.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;

import com.google.gson.annotations.SerializedName;

/**
 * 登录注册页标题信息
 */
@Keep
public class LoginRegisterTitleInfo {

    /**
     * 品牌logo url (浅色模式)
     */
    @SerializedName("brightStyleLogoUrl")
    private String brandUrl;

    /**
     * 品牌logo url (深色模式)
     */
    @SerializedName("darkStyleLogoUrl")
    private String blankBrandUrl;

    /**
     * 品牌res
     */
    @StringRes
    private transient int brandTextRes;

    /**
     * 描述信息
     */
    @StringRes
    private transient int descTextRes;

    /**
     * Returns the value read from the darkStyleLogoUrl key, which may be null when the JSON omits
     * it.
     */
    public String getBlankBrandUrl() {
        return blankBrandUrl;
    }

    /**
     * Returns 0 until setBrandTextRes is called, because a transient int field is skipped by Gson
     * and keeps Java's default.
     */
    @StringRes
    public int getBrandTextRes() {
        return brandTextRes;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    @StringRes
    public int getDescTextRes() {
        return descTextRes;
    }

    public void setBlankBrandUrl(String blankBrandUrl) {
        this.blankBrandUrl = blankBrandUrl;
    }

    public void setBrandTextRes(@StringRes int brandTextRes) {
        this.brandTextRes = brandTextRes;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public void setDescTextRes(@StringRes int descTextRes) {
        this.descTextRes = descTextRes;
    }
}
