package com.jalrovik.country;

import com.platform.account.country.bean.CountriesInfoResult;

/** Hands the country list that was loaded on to its target. */
public final class CountriesCallback {
    public interface Target {
        void onCountriesLoaded(CountriesInfoResult result);
    }

    public final Target target;

    public CountriesCallback(Target target) {
        this.target = target;
    }
}
