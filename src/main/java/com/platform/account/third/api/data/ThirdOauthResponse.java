package com.platform.account.third.api.data;

/**
 * The answer of a third-party sign-in or check (WeChat, QQ, Line, Google, carrier one-key,
 * biometric, face): success with its data, cancelled by the user, or an error code and message.
 */
public class ThirdOauthResponse<T> {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCEL = -2050002;

    private final int code;
    private final String message;
    private final T data;

    public ThirdOauthResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> ThirdOauthResponse<T> success(T data) {
        return new ThirdOauthResponse<>(CODE_SUCCESS, "success", data);
    }

    public static <T> ThirdOauthResponse<T> error(int code, String message) {
        return new ThirdOauthResponse<>(code, message, null);
    }

    public static <T> ThirdOauthResponse<T> cancel() {
        return new ThirdOauthResponse<>(CODE_CANCEL, "cancel", null);
    }

    public static boolean isSuccess(int code) {
        return code == CODE_SUCCESS;
    }

    public static boolean isCanceled(int code) {
        return code == CODE_CANCEL;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
