package com.platform.account.backup.restore.bean;

/**
 * The result of backing up one data source: a code (0 on success) and a message.
 */
public class AcBackupResult {
    public static final int SUCCESS = 0;

    private final int result;
    private final String message;

    private AcBackupResult(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public static AcBackupResult createSuccess() {
        return new AcBackupResult(SUCCESS, "success");
    }

    public static AcBackupResult createError(int code, String message) {
        return new AcBackupResult(code, message);
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
