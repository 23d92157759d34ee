/*
 * Holds the Room database stored as biometric.db, which has the one binding table. It is built
 * lazily once per process through double-checked locking on a volatile field, from the application
 * context with main-thread queries allowed. Callers get it from getDataBase and reach the DAO
 * through biometricBindDao.
 */
package com.platform.account.db.biometric;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.platform.account.db.biometric.dao.AcBiometricBindDao;
import com.platform.account.db.biometric.tables.AcBiometricBindData;

/**
 * The biometric database: the accounts bound to this device's biometrics.
 */
@Database(entities = {AcBiometricBindData.class}, version = 1, exportSchema = false)
public abstract class AcBiometricDataBase extends RoomDatabase {
    private static volatile AcBiometricDataBase sInstance;

    public abstract AcBiometricBindDao biometricBindDao();

    public static AcBiometricDataBase getDataBase(Context context) {
        if (sInstance == null) {
            synchronized (AcBiometricDataBase.class) {
                if (sInstance == null) {
                    // Only the first caller's context matters, and its application context is kept
                    // so that no activity is held.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), AcBiometricDataBase.class,
                            "biometric.db").allowMainThreadQueries().build();
                }
            }
        }
        return sInstance;
    }
}
