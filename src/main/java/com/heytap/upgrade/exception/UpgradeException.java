/*
 * Carries a numeric error code alongside the usual message or cause; every constructor stores the
 * code, and the one-argument form builds its message from it, e.g. code 3 gives "upgrade error 3".
 */
package com.heytap.upgrade.exception;

/**
 * A failed upgrade check or download, with its error code.
 */
public class UpgradeException extends Exception {
    private final int errorCode;

    public UpgradeException(int errorCode) {
        super("upgrade error " + errorCode);
        this.errorCode = errorCode;
    }

    public UpgradeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public UpgradeException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
