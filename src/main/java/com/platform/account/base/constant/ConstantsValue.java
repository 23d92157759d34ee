package com.platform.account.base.constant;

/** Names of values that the app hands to its web pages. */
public final class ConstantsValue {
    private ConstantsValue() {
    }

    /** Keys of the web container's user agent entries ("Key/value"). */
    public static final class WebKey {
        public static final String REGION_CODE = "RegionCode/";

        private WebKey() {
        }
    }
}
