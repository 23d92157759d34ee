package com.jalrovik.auth;

/**
 * The outcome of an authentication step (passkey, biometric, credential): a result, or an error
 * code with its message.
 */
public interface AuthCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String errorMsg);
}
