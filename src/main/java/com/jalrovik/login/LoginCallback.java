package com.jalrovik.login;

/** Told the result of a sign-in: its code, message and detail. */
public interface LoginCallback {
    void onLoginResult(int code, String message, String detail);
}
