package com.platform.account.token.manager;

import android.text.TextUtils;

import com.platform.account.backup.restore.AcBackupRestoreManager;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.base.constant.CodeConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.AcTokenApiService;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-in state and tokens: the primary token of the signed-in account (kept in the core
 * database, so it survives restarts) and the secondary tokens it issues to calling apps.
 */
public final class AcTokenManager {
    private static final String TAG = "AcTokenManager";
    public static final int ERROR_NOT_LOGIN = -319005;
    public static final String ALIVE = "1";
    public static final String NOT_ALIVE = "0";

    private static final AcTokenManager INSTANCE = new AcTokenManager();

    /** Token work waiting for the current refresh; runPending (callback4.RunnableTask's default) runs it. */
    private final List<Runnable> pendingTasks = new ArrayList<>();

    private AcTokenManager() {
    }

    /** Runs, in order, the token work queued on the manager, and clears the queue. */
    public static void runPending(AcTokenManager manager) {
        List<Runnable> tasks;
        synchronized (manager.pendingTasks) {
            tasks = new ArrayList<>(manager.pendingTasks);
            manager.pendingTasks.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public static AcTokenManager getInstance() {
        return INSTANCE;
    }

    /** Signed in: a primary token is stored (it may be marked invalid; see the invalid info). */
    public boolean isLogin() {
        AcPrimaryTokenInfo info = AcTokenDbManager.queryPrimaryToken();
        return info != null && !TextUtils.isEmpty(info.getPrimaryToken());
    }

    public boolean hasPrimaryToken() {
        return AcTokenDbManager.hasPrimaryToken() > 0;
    }

    public AcPrimaryTokenInfo getPrimaryToken() {
        return AcTokenDbManager.queryPrimaryToken();
    }

    /** Stores the signed-in account and its primary token. */
    public void saveLogin(AcPrimaryTokenInfo info) {
        info.setAlive(ALIVE);
        AcTokenDbManager.insertOrUpdatePrimaryToken(info);
        // The account's token state, which the user info sync checks before it asks the server.
        AcAccountToken account = new AcAccountToken();
        account.setSsoid(info.getSsoid() == null ? "" : info.getSsoid());
        account.setAccessToken(info.getPrimaryToken() == null ? "" : info.getPrimaryToken());
        account.setAlive(ALIVE);
        AcTokenDbManager.insertAccountToken(account);
    }

    /** The primary token with the secondary token of the package, or null when signed out. */
    public AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryToken(String pkgName) {
        AcPrimaryTokenInfo primary = AcTokenDbManager.queryPrimaryToken();
        if (primary == null) {
            return null;
        }
        AcSecondaryTokenInfo secondary = AcTokenDbManager.querySecondaryToken(pkgName);
        if (secondary == null) {
            secondary = new AcSecondaryTokenInfo();
            secondary.setPkgName(pkgName == null ? "" : pkgName);
            secondary.setSsoid(primary.getSsoid());
        }
        return new AcPrimaryAndSecondaryToken(primary, secondary);
    }

    /**
     * Asks the server for a new secondary token for the source's package and stores it; reason
     * says why (e.g. "package_install"), as the callers pass it.
     */
    public AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> refresh(String reason, AcSourceInfo sourceInfo) {
        String pkgName = sourceInfo == null ? null : sourceInfo.getPackageName();
        AcPrimaryTokenInfo primary = AcTokenDbManager.queryPrimaryToken();
        if (primary == null) {
            return AcNetResponse.createError(ERROR_NOT_LOGIN, "primaryTokenInfo is null", "");
        }
        AcTokenApiService service = AcAppNetManager.getInstance().getAcNetRequestService(AcTokenApiService.class);
        AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> response =
                AcAppNetManager.getInstance().retrofitCallSync(service.refresh(
                        new AcTokenRefreshResponse.Request(primary.getSsoid(), primary.getRefreshTicket(), pkgName)), sourceInfo);
        if (response.isSuccess() && response.getData() != null) {
            AcSecondaryTokenInfo secondary = new AcSecondaryTokenInfo();
            secondary.setPkgName(pkgName == null ? "" : pkgName);
            secondary.setSsoid(primary.getSsoid());
            secondary.setSecondaryToken(response.getData().secondaryToken);
            secondary.setUpdateTime(System.currentTimeMillis());
            AcTokenDbManager.insertSecondaryToken(secondary);
        } else if (response.getError() != null && response.getError().getErrorData() != null) {
            primary.setAlive(NOT_ALIVE);
            primary.setExpiredCauseCode(response.getError().getErrorData().expiredCauseCode);
            AcTokenDbManager.insertOrUpdatePrimaryToken(primary);
        }
        AccountLogUtil.i(TAG, "refresh " + reason + " " + pkgName + " code=" + response.getCode());
        return response;
    }

    /** Asks the server for the biz tokens of the signed-in account for the source's app and business. */
    public AcNetResponse<AcBizAuthResponse, Object> bizAuth(AcSourceInfo sourceInfo) {
        if (AcTokenDbManager.queryPrimaryToken() == null) {
            return AcNetResponse.createError(ERROR_NOT_LOGIN, "primaryTokenInfo is null", "");
        }
        BizAppInfo app = sourceInfo.getBizAppInfo();
        AcTokenApiService service = AcAppNetManager.getInstance().getAcNetRequestService(AcTokenApiService.class);
        return AcAppNetManager.getInstance().retrofitCallSync(service.bizAuth(
                new AcBizAuthResponse.Request(app.getPackageName(), app.getBizAppId(), app.getBizAppKey())), sourceInfo);
    }

    /** Asks the server for a silent OAuth code of the signed-in account; -319003 when nobody is signed in. */
    public AcNetResponse<AcBizOAuthCodeResponse, Object> bizOAuthCode(String scope, AcSourceInfo sourceInfo, String state) {
        if (!isLogin()) {
            return AcNetResponse.createError(CodeConstant.Token.PRIMARY_TOKEN_NULL, "account not login", "");
        }
        AcTokenApiService service = AcAppNetManager.getInstance().getAcNetRequestService(AcTokenApiService.class);
        return AcAppNetManager.getInstance().retrofitCallSync(service.bizOAuthCode(
                new AcBizOAuthCodeResponse.Request(scope, state)), sourceInfo);
    }

    /** Exchanges a finished sign-in run's ticket for the account's tokens and stores them as the signed-in account. */
    public AcNetResponse<AcTicket2TokenResponse, Object> ticket2Token(Map<String, String> headers, AcSourceInfo sourceInfo,
            String processToken, String ticket) {
        AcTokenApiService service = AcAppNetManager.getInstance().getAcNetRequestService(AcTokenApiService.class);
        AcNetResponse<AcTicket2TokenResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(
                service.ticket2Token(headers, new AcTicket2TokenResponse.Request(processToken, ticket)), sourceInfo);
        AcTicket2TokenResponse data = response.getData();
        if (response.isSuccess() && data != null) {
            AcPrimaryTokenInfo info = new AcPrimaryTokenInfo();
            info.setSsoid(data.ssoid);
            info.setAccountName(data.accountName);
            info.setUserName(data.userName);
            info.setAvatar(data.avatar);
            info.setCountry(data.country);
            info.setPrimaryToken(data.primaryToken);
            info.setRefreshTicket(data.refreshTicket);
            info.autoTokenExpirationTime = data.autoTokenExpirationTime;
            saveLogin(info);
            // The package that asked for the sign-in gets its secondary token with it.
            refresh("login", sourceInfo);
        }
        AccountLogUtil.i(TAG, "ticket2Token code=" + response.getCode());
        return response;
    }

    /** Signs in again from the account's backup (the first source that holds one), storing its tokens. */
    public AcNetResponse<Object, Object> restore(AcSourceInfo sourceInfo) {
        AcRestoreResult result = AcBackupRestoreManager.getInstance().restore(sourceInfo);
        if (!result.isSuccess()) {
            return AcNetResponse.createError(result.getResult(), result.getMessage(), result.getMessage());
        }
        AcRestoreData data = result.getRestoreData();
        // A ticket handed over from the old device (quick setup) is exchanged for the account's tokens.
        if (data != null && !TextUtils.isEmpty(data.getTicket())) {
            AcNetResponse<AcTicket2TokenResponse, Object> login = ticket2Token(new HashMap<>(), sourceInfo, "", data.getTicket());
            return login.isSuccess() ? AcNetResponse.createSuccess(null)
                    : AcNetResponse.createError(login.getCode(), login.getNetMessage(), login.getNetMessage());
        }
        List<AcPrimaryTokenInfo> accounts = data == null ? null : data.getAccountInfoList();
        if (accounts == null || accounts.isEmpty()) {
            return AcNetResponse.createError(CodeConstant.Restore.RESTORE_RESULT_DATA_NULL, "restore data is null", "");
        }
        saveLogin(accounts.get(0));
        if (data.getSecondaryList() != null) {
            for (AcSecondaryTokenInfo secondary : data.getSecondaryList()) {
                AcTokenDbManager.insertSecondaryToken(secondary);
            }
        }
        AccountLogUtil.i(TAG, "restore success");
        return AcNetResponse.createSuccess(null);
    }

    /** Marks the stored primary token valid again (after the user signed in anew). */
    public AcNetResponse<Object, Object> setTokenValid(AcSourceInfo sourceInfo) {
        AcPrimaryTokenInfo primary = AcTokenDbManager.queryPrimaryToken();
        if (primary == null) {
            return AcNetResponse.createError(ERROR_NOT_LOGIN, "primaryTokenInfo is null", "");
        }
        primary.setAlive(ALIVE);
        primary.setExpiredCauseCode(null);
        AcTokenDbManager.insertOrUpdatePrimaryToken(primary);
        return AcNetResponse.createSuccess(null);
    }

    /** Signs out: removes the account's backups, so that no restore signs it in again, and every token. */
    public void deleteOnLogout(AcSourceInfo sourceInfo) {
        deleteOnLogout(sourceInfo, "logout");
    }

    public AcNetResponse<Object, Object> deleteOnLogout(AcSourceInfo sourceInfo, String reason) {
        AccountLogUtil.i(TAG, "deleteOnLogout " + reason);
        AcBackupRestoreManager.getInstance().clean(sourceInfo);
        AcTokenDbManager.deleteAll();
        return AcNetResponse.createSuccess(null);
    }
}
