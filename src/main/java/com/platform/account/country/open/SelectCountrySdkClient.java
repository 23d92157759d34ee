/*
 * Keeps one process-wide picker configuration: init replaces it, and getSelectCountrySdkConfig
 * returns null until init has run.
 */
package com.platform.account.country.open;

/**
 * Holds the country picker's settings once they are set.
 */
public class SelectCountrySdkClient {

    private static final SelectCountrySdkClient INSTANCE = new SelectCountrySdkClient();

    private SelectCountrySdkConfig mConfig;

    public static SelectCountrySdkClient get() {
        return INSTANCE;
    }

    public void init(SelectCountrySdkConfig config) {
        mConfig = config;
    }

    public SelectCountrySdkConfig getSelectCountrySdkConfig() {
        return mConfig;
    }
}
