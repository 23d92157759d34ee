package com.platform.account.db.userinfo;

import com.platform.account.base.BizAgent;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.userinfo.dao.AcUserInfoDao;
import com.platform.account.db.userinfo.table.AcUserInfo;

/**
 * Reads and writes the user-info table of the core database.
 */
public final class AcUserInfoDbManager {
    private AcUserInfoDbManager() {
    }

    private static AcUserInfoDao dao() {
        return AcCoreDataBase.getDataBase(BizAgent.getInstance().getAppContext()).userInfoDao();
    }

    public static AcUserInfo queryUserInfo(String ssoid) {
        return ssoid == null ? null : dao().query(ssoid);
    }

    /** Returns the row id, or -1 when nothing was written. */
    public static long insertOrUpdate(AcUserInfo userInfo) {
        return userInfo == null ? -1 : dao().insertOrUpdate(userInfo);
    }

    public static int delete(String ssoid) {
        return ssoid == null ? 0 : dao().delete(ssoid);
    }
}
