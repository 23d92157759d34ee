package com.platform.usercenter.old.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.basic.annotation.NoSign;
import com.platform.account.base.utils.security.AcSignHelper;
import com.platform.account.base.utils.security.MD5Util;

/**
 * Logout after a passed password verification: the request carries the verification's ticket, the
 * answer a sign that the client checks against one derived from the request.
 */
@Keep
public class LogoutAfterVerifyPwdBean {

    @Keep
    public static class Request {
        public long timestamp = System.currentTimeMillis();
        public String ticketNo;
        public int checkType;
        public String appPackage;
        @NoSign
        public String sign;

        public Request(String ticketNo, int checkType) {
            this.ticketNo = ticketNo;
            this.checkType = checkType;
            this.sign = MD5Util.md5Hex(AcSignHelper.signWithAnnotation(this));
        }
    }

    @Keep
    public static class Response {
        public String sign;

        /** False for an empty sign, else whether it equals the expected one, case aside. */
        public boolean checkResultValidate(String sign) {
            return !TextUtils.isEmpty(this.sign) && this.sign.equalsIgnoreCase(sign);
        }
    }

    @Keep
    public static class ErrorData {
    }
}
