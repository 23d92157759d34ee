package com.jalrovik.session;

import androidx.lifecycle.ViewModel;

import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.walletcard.WalletCardHelper;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.AcLogoutMainActivity;

/**
 * What the steps of one logout share: the page, the caller, the user and the choices made so far.
 */
public final class LogoutContext extends ViewModel {
    public AcLogoutMainActivity activity;
    public AcSourceInfo sourceInfo;
    public LogoutCallback stepCallback;
    public WalletCardHelper walletCardHelper;
    public AcUserInfo userInfo;
    public FindPhoneSwitchStatusBean findPhoneStatus;
    public String token;
    public String userId;
    public String fromId;
    public String logoutFrom;
    public String sceneId;
    public String verifyUrl;
    public String verifyToken;
    public String ticket;
    public String subErrorCode;
    public boolean clearData;
    public boolean removeCloudData;
    // Whether the cloud data dialog is up.
    public boolean dialogShowing;
    public boolean forceValidate;
    public boolean freePwd;
    public boolean openVerEngine;

    /** Whether the signed-in account's token is no longer valid; false when no core provider is routed. */
    public static boolean isTokenInvalid() {
        ICoreProvider coreProvider = ArouterRouter.getInstance().navigation(ICoreProvider.class);
        return coreProvider != null && coreProvider.getInValidInfo().isTokenInvalid();
    }

    /** Whether the user info is fetched whatever the step before says: when the account is no longer valid. */
    public static boolean needUserInfo() {
        return isTokenInvalid();
    }
}
