/*
 * Maps one row of account_biometric_bind_tb: an account's encrypted data and its initialization
 * vector, kept per account and binding type together with the time of binding. Room builds rows
 * through the no-arg constructor and public fields, and new bindings use the four-argument
 * constructor.
 */
package com.platform.account.db.biometric.tables;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;


/**
 * A biometric binding of an account: the encrypted secret and its IV.
 */
@Keep
@Entity(tableName = "account_biometric_bind_tb", primaryKeys = {"ssoid", "bindType"})
public class AcBiometricBindData {
    // Defaults to empty rather than null because the column is NOT NULL and part of the key.
    @NonNull
    public String ssoid = "";
    @NonNull
    public String bindType = "";
    // Has no default, so a row built with the no-arg constructor must be given a vector before
    // insert, since the column is NOT NULL.
    @NonNull
    public byte[] initializationVector;
    @NonNull
    public String encryptData = "";
    public long bindTime;

    public AcBiometricBindData() {
    }

    // Ignored by Room. It stamps bindTime with the current time in milliseconds since the epoch.
    @androidx.room.Ignore
    public AcBiometricBindData(@NonNull String ssoid, @NonNull String bindType, @NonNull byte[] initializationVector, @NonNull String encryptData) {
        this.ssoid = ssoid;
        this.bindType = bindType;
        this.initializationVector = initializationVector;
        this.encryptData = encryptData;
        this.bindTime = System.currentTimeMillis();
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public byte[] getInitializationVector() {
        return initializationVector;
    }

    public void setInitializationVector(byte[] initializationVector) {
        this.initializationVector = initializationVector;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }
}
