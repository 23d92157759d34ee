package com.platform.account.country.open;

/**
 * The settings of the country picker; made by its Builder.
 */
public class SelectCountrySdkConfig {

    private SelectCountrySdkConfig() {
    }

    public static class Builder {

        public SelectCountrySdkConfig create() {
            return new SelectCountrySdkConfig();
        }
    }
}
