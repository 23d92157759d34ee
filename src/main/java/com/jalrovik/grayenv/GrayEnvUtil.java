package com.jalrovik.grayenv;

import com.platform.account.base.log.AccountSysPropertiesUtil;

/** The H5 gray tag of this device ("GRAY" when it takes part), from a system property. */
public final class GrayEnvUtil {
    public static final String PROP_GRAY_TAG = "persist.sys.account.h5_gray_tag";

    private GrayEnvUtil() {
    }

    public static String getGrayTag() {
        return AccountSysPropertiesUtil.get(PROP_GRAY_TAG, "");
    }
}
