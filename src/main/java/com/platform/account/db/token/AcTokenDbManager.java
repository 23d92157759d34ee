package com.platform.account.db.token;

import com.platform.account.base.BizAgent;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.token.dao.AcAccountTokenDao;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.List;

/**
 * Reads and writes the token tables of the core database: the account token, the primary token
 * of the signed-in account and the secondary tokens of the calling apps.
 */
public final class AcTokenDbManager {
    private AcTokenDbManager() {
    }

    private static AcAccountTokenDao dao() {
        return AcCoreDataBase.getDataBase(BizAgent.getInstance().getAppContext()).accountTokenDao();
    }

    public static AcPrimaryTokenInfo queryPrimaryToken() {
        return dao().queryPrimaryToken();
    }

    public static List<AcPrimaryTokenInfo> queryAllPrimaryToken() {
        return dao().queryAllPrimaryToken();
    }

    /** The number of stored primary tokens. */
    public static int hasPrimaryToken() {
        return dao().queryAllPrimaryToken().size();
    }

    public static long insertOrUpdatePrimaryToken(AcPrimaryTokenInfo info) {
        return dao().insertOrUpdatePrimaryToken(info);
    }

    public static int updateUsername(String userName) {
        return dao().updateUsername(userName);
    }

    public static int updateAvatar(String avatar) {
        return dao().updateAvatar(avatar);
    }

    public static AcAccountToken queryAccountToken() {
        return dao().queryAccountToken();
    }

    public static void insertAccountToken(AcAccountToken token) {
        dao().insertAccountToken(token);
    }

    public static AcSecondaryTokenInfo querySecondaryToken(String pkgName) {
        return pkgName == null ? null : dao().querySecondaryToken(pkgName);
    }

    public static void insertSecondaryToken(AcSecondaryTokenInfo info) {
        dao().insertSecondaryToken(info);
    }

    /** Removes every token: the account is signed out. */
    public static void deleteAll() {
        AcAccountTokenDao dao = dao();
        dao.deletePrimaryTokens();
        dao.deleteSecondaryTokens();
        dao.deleteAccountTokens();
    }
}
