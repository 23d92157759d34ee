package com.jalrovik.thirdparty;

/**
 * The third-party account types a verify page names, by the codes of ThirdOauthType.
 */
public final class ThirdPartyTypes {
    public static final String QQ = "QQ";
    public static final String WECHAT = "WX";
    public static final String FACEBOOK = "FB";
    public static final String GOOGLE = "GG";
    public static final String LINE = "LN";

    private ThirdPartyTypes() {
    }
}
