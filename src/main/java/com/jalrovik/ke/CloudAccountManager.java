package com.jalrovik.ke;

import com.platform.account.token.manager.AcTokenManager;

/** The account the cloud kit works for: the one logged in to this app. */
public final class CloudAccountManager {

    private CloudAccountManager() {
    }

    public AccountInfo getAccountInfo() {
        AccountInfo info = new AccountInfo();
        info.isLogin = AcTokenManager.getInstance().isLogin();
        return info;
    }

    public static final class AccountInfo {
        public boolean isLogin;
    }

    public static final class Holder {
        public static final CloudAccountManager instance = new CloudAccountManager();

        private Holder() {
        }
    }
}
