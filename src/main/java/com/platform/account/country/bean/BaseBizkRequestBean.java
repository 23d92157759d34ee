/*
 * Base for request bodies that carry a key, a creation timestamp and an MD5 signature; subclasses
 * set their own fields and then call sign with themselves, so the signature covers those fields.
 */
package com.platform.account.country.bean;

import android.text.TextUtils;

import com.platform.account.base.basic.annotation.NoSign;
import com.platform.account.base.utils.security.AcSignHelper;
import com.platform.account.base.utils.security.MD5Util;

/**
 * 描述: Http Request Parameters Object
 */
public abstract class BaseBizkRequestBean<Request extends BaseBizkRequestBean<Request>> {

    @NoSign
    private static final String ADD = "&";

    @NoSign
    private static final String BIZK_KEY = "YOUR_BIZK_KEY";

    @NoSign
    private static final String BIZK_SECRET = "YOUR_BIZK_SECRET";

    protected BaseBizkRequestBean() {
        this.bizk = BIZK_KEY;
        this.timestamp = System.currentTimeMillis();
    }

    private final String bizk;
    private final long timestamp;
    @NoSign
    private String sign;

    /**
     * Appends the secret as a trailing key pair, adding the separator only when needed: "a=1"
     * becomes "a=1&key=" plus the secret, while an empty base gives just "key=" plus the secret.
     */
    private String signAddKey(String baseStrings) {
        if (!TextUtils.isEmpty(baseStrings) && !baseStrings.endsWith(ADD)) {
            baseStrings = baseStrings + ADD;
        }
        return baseStrings + "key=" + BIZK_SECRET;
    }

    public void sign(Request request) {
        String baseString = AcSignHelper.signWithAnnotation(request);
        sign = MD5Util.md5Hex(signAddKey(baseString));
    }

}
