/*
 * Defines the signed request and the result of a call that fetches captcha HTML for a process
 * token. Request fixes its timestamp and signature in its constructor. Result returns the HTML
 * together with the token for the next step.
 */
package com.platform.account.verify.verifysystembasic.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.basic.annotation.NoSign;
import com.platform.account.base.utils.security.AcSignHelper;
import com.platform.account.base.utils.security.MD5Util;
import com.platform.account.verify.verifysystembasic.utils.SignatureUtil;

public class GetCaptchaHtml {

    @Keep
    public static class Request {
        @NoSign
        private String sign;
        private final long timestamp;
        private final String processToken;
        private final String appKey = "YOUR_APP_KEY";

        public Request(String processToken) {
            this.processToken = processToken;
            this.timestamp = System.currentTimeMillis();
            // Signing runs last, after timestamp and processToken are assigned, so the signature
            // covers their final values. The string produced by SignatureUtil is then hashed with
            // MD5 into a hex string.
            this.sign = MD5Util.md5Hex(SignatureUtil.INSTANCE.sign(AcSignHelper.signWithAnnotation(this)));
        }

        public String getAppKey() {
            return appKey;
        }

        public String getProcessToken() {
            return processToken;
        }

        public String getSign() {
            return sign;
        }

        public long getTimestamp() {
            return timestamp;
        }

        /**
         * Overwrites the signature computed in the constructor. A value set here is not recomputed
         * from the fields.
         */
        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    @Keep
    public static class Result {

        private String captchaHtml;
        private String nextProcessToken;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public void setCaptchaHtml(String captchaHtml) {
            this.captchaHtml = captchaHtml;
        }

        /**
         * Stores the token for the next step, which getNextProcessToken reads back.
         */
        public void setNextProcessToken(String processToken) {
            this.nextProcessToken = processToken;
        }
    }
}
