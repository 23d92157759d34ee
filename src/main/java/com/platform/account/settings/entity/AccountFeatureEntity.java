/*
 * Mutable holder for one account feature switch: a key, a display title and whether it is on. The
 * feature-management screen turns each entity into a switch row.
 */
package com.platform.account.settings.entity;

import androidx.annotation.Keep;

@Keep
public class AccountFeatureEntity {
    private String mKey;
    private String mTitle;
    private boolean isChecked;

    public AccountFeatureEntity() {
    }

    public AccountFeatureEntity(String mKey, String mTitle, boolean isChecked) {
        this.mKey = mKey;
        this.mTitle = mTitle;
        this.isChecked = isChecked;
    }

    public String getKey() {
        return mKey;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
