package com.platform.account.db;

import com.platform.account.base.BizAgent;
import com.platform.account.db.biometric.AcBiometricDataBase;
import com.platform.account.db.biometric.dao.AcBiometricBindDao;

/**
 * The DAOs of the account databases, opened with the app's context.
 */
public final class AcDbDaoManager {
    private AcDbDaoManager() {
    }

    public static AcBiometricBindDao getBiometricBindDao() {
        return AcBiometricDataBase.getDataBase(BizAgent.getInstance().getAppContext()).biometricBindDao();
    }
}
