package com.platform.account.sign.chain.component.bean;

import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

/**
 * What the steps of one sign-in/register chain run have gathered: the process token of the check
 * step, and the state of the check, validation, identity validation and completion steps, so that
 * a step resumed after the page was recreated goes on where it was.
 */
public class LoginRegisterProcessResult {
    private String processToken;
    private final CheckProcessData checkProcessData = new CheckProcessData();
    private final ValidProcessData validProcessData = new ValidProcessData();
    private final ValidIdentityProcessData validIdentityProcessData = new ValidIdentityProcessData();
    private final CompleteProcessData completeProcessData = new CompleteProcessData();

    /** The process token set here, else the one of the check step's kept result. */
    public String getProcessToken() {
        LoginRegisterCheckResult check = checkProcessData.loginRegisterCheckResultBean;
        return processToken == null && check != null ? check.getProcessToken() : processToken;
    }

    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public CheckProcessData getCheckProcessData() {
        return checkProcessData;
    }

    public ValidProcessData getValidProcessData() {
        return validProcessData;
    }

    public ValidIdentityProcessData getValidIdentityProcessData() {
        return validIdentityProcessData;
    }

    public CompleteProcessData getCompleteProcessData() {
        return completeProcessData;
    }

    /** The check step: whether a captcha is shown, the code the user passed it with, and its result. */
    public static class CheckProcessData {
        private boolean captchaShow;
        private String captchaCode;
        private LoginRegisterCheckResult loginRegisterCheckResultBean;

        public void setLoginRegisterCheckResultBean(LoginRegisterCheckResult loginRegisterCheckResultBean) {
            this.loginRegisterCheckResultBean = loginRegisterCheckResultBean;
        }

        public boolean isCaptchaShow() {
            return captchaShow;
        }

        public void setCaptchaShow(boolean captchaShow) {
            this.captchaShow = captchaShow;
        }

        public String getCaptchaCode() {
            return captchaCode;
        }

        public void setCaptchaCode(String captchaCode) {
            this.captchaCode = captchaCode;
        }
    }

    /** The validation step: its result, and whether the account registers again. */
    public static class ValidProcessData {
        private LoginRegisterValidResult loginRegisterValidResult;
        private boolean reRegister;

        public LoginRegisterValidResult getLoginRegisterValidResult() {
            return loginRegisterValidResult;
        }

        public void setLoginRegisterValidResult(LoginRegisterValidResult loginRegisterValidResult) {
            this.loginRegisterValidResult = loginRegisterValidResult;
        }

        public boolean isReRegister() {
            return reRegister;
        }

        public void setReRegister(boolean reRegister) {
            this.reRegister = reRegister;
        }
    }

    /** The identity validation page: whether it is open, and the ticket it gave. */
    public static class ValidIdentityProcessData {
        private boolean validH5Show;
        private String ticket;

        public boolean isValidH5Show() {
            return validH5Show;
        }

        public void setValidH5Show(boolean validH5Show) {
            this.validH5Show = validH5Show;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }

    /** The completion page: whether it is open, and the ticket it gave. */
    public static class CompleteProcessData {
        private boolean completionH5Show;
        private String ticket;

        public boolean isCompletionH5Show() {
            return completionH5Show;
        }

        public void setCompletionH5Show(boolean completionH5Show) {
            this.completionH5Show = completionH5Show;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}
