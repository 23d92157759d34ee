/*
 * Wraps the login-record DAO in static calls and looks up the core database with the application
 * context on each call. Reads go by key, by binding type or by account id, and deletes return the
 * number of rows removed.
 */
package com.platform.account.db.record;

import com.platform.account.base.BizAgent;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.record.dao.AcLoginRecordDao;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.List;

/**
 * Reads and writes the login-record table of the core database.
 */
public final class AcLoginRecordDbManager {
    private AcLoginRecordDbManager() {
    }

    private static AcLoginRecordDao dao() {
        return AcCoreDataBase.getDataBase(BizAgent.getInstance().getAppContext()).loginRecordDao();
    }

    public static void insert(AcLoginRecord record) {
        dao().insert(record);
    }

    public static void insertList(List<AcLoginRecord> records) {
        dao().insertList(records);
    }

    public static AcLoginRecord getLoginRecordById(String ssoid, String bindType) {
        return dao().getLoginRecordById(ssoid, bindType);
    }

    /**
     * Gives the rows of one binding type, newest bindTime first.
     */
    public static List<AcLoginRecord> getLoginRecordListByInputData(String bindType) {
        return dao().getLoginRecordListByInputData(bindType);
    }

    /** The records stored for the same input (account id) as the given record. */
    public static List<AcLoginRecord> getLoginRecordListByInputData(AcLoginRecord record) {
        // The record must not be null, and only its accountId is used. A null accountId matches no
        // row.
        return dao().getLoginRecordListByAccountId(record.getAccountId());
    }

    public static int deleteLoginRecordByIdAndInput(String ssoid, String accountId) {
        return dao().deleteLoginRecordByIdAndInput(ssoid, accountId);
    }

    /**
     * Removes the account's rows of every binding type.
     */
    public static int deleteBySsoid(String ssoid) {
        return dao().deleteBySsoid(ssoid);
    }

    public static int deleteAll() {
        return dao().deleteAll();
    }
}
