/*
 * Offers static helpers over the biometric binding DAO, which they fetch through AcDbDaoManager on
 * every call, so all of them share the one process-wide database. Single-row lookups take the
 * (ssoid, bindType) pair that forms the table's key.
 */
package com.platform.account.db.biometric;

import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.biometric.dao.AcBiometricBindDao;
import com.platform.account.db.biometric.tables.AcBiometricBindData;

import java.util.List;

/**
 * Reads and writes the biometric bindings.
 */
public final class AcBiometricDbManager {
    private AcBiometricDbManager() {
    }

    private static AcBiometricBindDao dao() {
        return AcDbDaoManager.getBiometricBindDao();
    }

    public static List<AcBiometricBindData> getBiometricBindList(String bindType) {
        return dao().getBiometricBindListByTime(bindType);
    }

    public static AcBiometricBindData getBiometricInfoById(String ssoid, String bindType) {
        return dao().getBiometricInfoById(ssoid, bindType);
    }

    public static AcBiometricBindData getLastBindRecord(String bindType) {
        return dao().getLastBiometricBindData(bindType);
    }

    public static void insertBiometricBindInfo(AcBiometricBindData data) {
        dao().insert(data);
    }

    public static void removeBiometricBindData(String ssoid, String bindType) {
        // Looks the row up first, so removing a binding that does not exist does nothing. The
        // fetched row, not the arguments, is what gets removed.
        AcBiometricBindData data = dao().getBiometricInfoById(ssoid, bindType);
        if (data != null) {
            dao().removeBiometricBindData(data);
        }
    }

    /** Removes the bindings of the type; gives the removed ones. */
    public static List<AcBiometricBindData> removeBiometricBindList(String bindType) {
        // The list that is read is the same one handed to removal and returned, so the caller
        // learns exactly what was deleted.
        List<AcBiometricBindData> removed = dao().getBiometricBindListByTime(bindType);
        dao().removeBiometricBindList(removed);
        return removed;
    }
}
