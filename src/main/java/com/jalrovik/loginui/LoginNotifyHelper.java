/*
 * Prepares what a login reports to its callers. checkOneplusAuth can downgrade a successful error
 * code. loadLoginSuccessResult reads the stored primary and secondary tokens for a package and
 * copies their fields into an AcBroadcastLoginResult. The two methods rely on shared state: the
 * oversea provider supplied by the router and the token store in AcTokenManager.
 */
package com.jalrovik.loginui;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.logging.LogUtils;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.AccountSession;
import com.jalrovik.router.Router;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.token.manager.AcTokenManager;

public final class LoginNotifyHelper {

    public static LoginRegisterChainError checkOneplusAuth(Context context, LoginRegisterChainError errorCode, String account) {
        // Only a success code is checked; failure codes are returned unchanged.
        if (errorCode.isSuccess()) {
            try {
                Router.getInstance();
                IDiffOverseaOpProvider provider = (IDiffOverseaOpProvider) Router.build("/diff_account_oversea/oversea_op").navigation();
                // All three conditions must hold to replace success with ONEPLUS_AUTH_FAILED; a
                // null provider leaves the success as it is.
                if (provider != null && AccountSession.isOnePlus(context) && !provider.isOverseaEnabled()) {
                    return LoginRegisterErrorConstants.ONEPLUS_AUTH_FAILED;
                }
            } catch (Exception e) {
                // Lookup errors are logged and the original success code is returned, so an
                // exception here does not turn a login into a failure.
                LogUtils.logErrorWithPrefix(e, "check1PlusAuth error: ", "AcLoginNotifyHelper");
            }
        }
        return errorCode;
    }

    public static AcBroadcastLoginResult loadLoginSuccessResult(Context context, String packageName) {
        // A null or empty package name falls back to this app's own package.
        if (TextUtils.isEmpty(packageName)) {
            Logger2.logWarn("AcLoginNotifyHelper", "loadLoginSuccessResult by account pkg");
            packageName = context.getPackageName();
        }
        AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryToken =
                AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(packageName);
        // Null means no token is stored for that package, and callers then receive null instead of
        // a result.
        if (queryPrimaryAndSecondaryToken == null) {
            Logger2.logError("AcLoginNotifyHelper", "loadLoginSuccessResult error!");
            return null;
        }

        AcPrimaryTokenInfo acPrimaryTokenInfo = queryPrimaryAndSecondaryToken.getAcPrimaryTokenInfo();
        String secondaryToken = queryPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
        String userName = acPrimaryTokenInfo.getUserName();
        String refreshTicket = acPrimaryTokenInfo.getRefreshTicket();
        String primaryToken = acPrimaryTokenInfo.getPrimaryToken();
        String refreshTicket2 = acPrimaryTokenInfo.getRefreshTicket();
        String accountName = acPrimaryTokenInfo.getAccountName();
        String ssoid = acPrimaryTokenInfo.getSsoid();
        String deviceId = acPrimaryTokenInfo.getDeviceId();
        boolean z = true;
        // Stored flags become booleans by equality with "1"; every other value is false.
        if (!"1".equals(acPrimaryTokenInfo.getIsNameModified())) {
            z = false;
        }
        return new AcBroadcastLoginResult(secondaryToken, userName, refreshTicket, primaryToken, refreshTicket2, accountName, ssoid, deviceId, z, "1".equals(acPrimaryTokenInfo.getIsNeed2Bind()), acPrimaryTokenInfo.getAvatar(), acPrimaryTokenInfo.getCountry());
    }
}
