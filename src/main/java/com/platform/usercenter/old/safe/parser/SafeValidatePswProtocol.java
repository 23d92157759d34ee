package com.platform.usercenter.old.safe.parser;

import androidx.annotation.Keep;

import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.BaseProtocol;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

/**
 * Checks the account password (encrypted by the caller) in a verification process; the server may
 * ask for a captcha first.
 */
public class SafeValidatePswProtocol extends BaseProtocol<CommonResponse<SafeValidatePswProtocol.ValidatePswResult>> {

    public static class ValidatePswParam extends BaseProtocolParam {
        public String processToken;
        public String password;
        public String captchaToken;
        public String userToken;

        public ValidatePswParam(String processToken, String password, String captchaToken, String userToken) {
            this.processToken = processToken;
            this.password = password;
            this.captchaToken = captchaToken;
            this.userToken = userToken;
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000003;
        }
    }

    @Keep
    public static class ValidatePswResult {
        public String processToken;
        public String errMes;
        /** The captcha page the server asks for, else null. */
        public CaptchaPageResponse captchaHtmlEntity;
        /** Whether the captcha must be passed before this answer counts, rather than on the next try. */
        public boolean showCaptchaNow;

        public boolean needShowCaptcha() {
            return captchaHtmlEntity != null;
        }

        public boolean needShowCaptchaNow() {
            return needShowCaptcha() && showCaptchaNow;
        }
    }
}
