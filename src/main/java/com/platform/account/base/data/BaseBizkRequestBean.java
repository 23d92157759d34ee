package com.platform.account.base.data;

import androidx.annotation.Keep;

import com.platform.account.base.basic.annotation.NoSign;
import com.platform.account.base.utils.security.AcSignHelper;
import com.platform.account.base.utils.security.MD5Util;

/**
 * Base of business requests: a timestamp and a signature over the request's fields.
 */
@Keep
public class BaseBizkRequestBean<T> {
    protected long timestamp = System.currentTimeMillis();
    @NoSign
    protected String sign;

    /** Signs the request; call it after every signed field is set. */
    public void sign(T request) {
        this.sign = MD5Util.md5Hex(AcSignHelper.signWithAnnotation(request));
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
