package com.platform.account.support.net.constant;

import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * URLs of the old protocols and of the verification pages, on the account server that
 * {@link AccountUrlManager} is set to.
 */
public final class UCURLProvider {
    /** The old protocols' gateway: the op ID names the operation. */
    public static final String MOBILE_PATH = "mobile/";
    /** The verification pages' folder under the static web pages' base URL. */
    public static final String VERIFY_STATIC_PATH = "verify/";

    private UCURLProvider() {
    }

    public static String getMobileHttpsUrl(int opId) {
        return AccountUrlManager.getServerUrl() + MOBILE_PATH + opId;
    }

    /** The verification pages' base URL, ending in "/". */
    public static String getUCVerifyStaticURL() {
        return AccountUrlManager.getH5StaticUrl() + VERIFY_STATIC_PATH;
    }
}
