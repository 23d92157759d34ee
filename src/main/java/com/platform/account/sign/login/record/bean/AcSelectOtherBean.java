package com.platform.account.sign.login.record.bean;

/**
 * A choice made in the login record panel: clear the selection, sign in with another account,
 * or manage the stored accounts; loginType is the login type the panel was shown for.
 */
public class AcSelectOtherBean {
    private static final String SELECT_CLEAR = "clear";
    private static final String SELECT_OTHER_LOGIN = "other_login";
    private static final String SELECT_MANAGER_ACCOUNT = "manager_account";

    private final String selectType;
    private final String loginType;

    public AcSelectOtherBean(String selectType, String loginType) {
        this.selectType = selectType;
        this.loginType = loginType;
    }

    public static AcSelectOtherBean getClearBean(String loginType) {
        return new AcSelectOtherBean(SELECT_CLEAR, loginType);
    }

    public boolean selectClear() {
        return SELECT_CLEAR.equals(selectType);
    }

    public boolean selectOtherLogin() {
        return SELECT_OTHER_LOGIN.equals(selectType);
    }

    public boolean selectManagerAccount() {
        return SELECT_MANAGER_ACCOUNT.equals(selectType);
    }

    public String getLoginType() {
        return loginType;
    }
}
