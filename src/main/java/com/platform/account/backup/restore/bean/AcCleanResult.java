package com.platform.account.backup.restore.bean;

/**
 * The result of cleaning one data source: a code (0 on success) and a message.
 */
public class AcCleanResult {
    public static final int SUCCESS = 0;

    private final int result;
    private final String message;

    private AcCleanResult(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public static AcCleanResult createSuccess() {
        return new AcCleanResult(SUCCESS, "success");
    }

    public static AcCleanResult createError(int code, String message) {
        return new AcCleanResult(code, message);
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
