/*
 * Holds the outcome of a cipher operation. The factory methods build either a SUCCEED result
 * carrying a Cipher, or a CHANGE or ERROR result carrying a message. Each factory assigns only one
 * of mCipher and errorMsg and leaves the other null.
 */
package com.platform.account.third.biometric.data;

import androidx.annotation.Keep;

import javax.crypto.Cipher;

@Keep
public class CryptoResult {
    public Cipher mCipher;
    public String errorMsg;
    public Status mStatus;

    public enum Status {
        SUCCEED,
        CHANGE,
        ERROR
    }

    private CryptoResult(Status status, Cipher cipher) {
        this.mCipher = cipher;
        this.mStatus = status;
    }

    private CryptoResult(Status status, String errorMsg){
        this.errorMsg = errorMsg;
        this.mStatus = status;
    }

    public static CryptoResult change(String errMsg){
        return new CryptoResult(Status.CHANGE, errMsg);
    }

    public static CryptoResult error(String errMsg){
        return new CryptoResult(Status.ERROR, errMsg);
    }

    public static CryptoResult succeed(Cipher cipher){
        return new CryptoResult(Status.SUCCEED, cipher);
    }

}
