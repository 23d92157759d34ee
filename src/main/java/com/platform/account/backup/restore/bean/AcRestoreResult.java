package com.platform.account.backup.restore.bean;

/**
 * The result of restoring from one data source: a code (0 on success), a message and, on success,
 * the data that was read.
 */
public class AcRestoreResult {
    public static final int SUCCESS = 0;

    private final int result;
    private final String message;
    private final AcRestoreData restoreData;

    private AcRestoreResult(int result, String message, AcRestoreData restoreData) {
        this.result = result;
        this.message = message;
        this.restoreData = restoreData;
    }

    public static AcRestoreResult createSuccess(AcRestoreData restoreData) {
        return new AcRestoreResult(SUCCESS, "success", restoreData);
    }

    public static AcRestoreResult createError(int code, String message) {
        return new AcRestoreResult(code, message, null);
    }

    public boolean isSuccess() {
        return result == SUCCESS;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public AcRestoreData getRestoreData() {
        return restoreData;
    }
}
