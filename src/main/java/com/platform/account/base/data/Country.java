package com.platform.account.base.data;

import androidx.annotation.Keep;

/**
 * A country: its name, its code (language) and its calling code (mobile prefix).
 */
@Keep
public class Country {
    public String name;
    public String language;
    public String mobilePrefix;

    public Country(String name, String language, String mobilePrefix) {
        this.name = name;
        this.language = language;
        this.mobilePrefix = mobilePrefix;
    }

    @Override
    public String toString() {
        return name + " " + mobilePrefix;
    }
}
