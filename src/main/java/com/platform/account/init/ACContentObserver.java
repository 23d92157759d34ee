package com.platform.account.init;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.token.manager.AcTokenManager;

/**
 * Watches the account status. Remembers that an account was signed in, so that the pages of other
 * tasks can be closed once it is signed out.
 */
public class ACContentObserver extends ContentObserver {
    private static final String TAG = "ACContentObserver";
    private static volatile boolean sAccountStatus;

    public ACContentObserver(Handler handler) {
        super(handler);
    }

    /** True once an account was seen signed in, until reset. */
    public static boolean getAccountStatus() {
        return sAccountStatus;
    }

    public static void setAccountStatus(boolean accountStatus) {
        sAccountStatus = accountStatus;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        boolean login = AcTokenManager.getInstance().isLogin();
        AccountLogUtil.i(TAG, "account status changed, login = " + login);
        if (login) {
            setAccountStatus(true);
        }
    }
}
