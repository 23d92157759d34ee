package com.jalrovik.account.controller;

/**
 * Has no members. AccountController casts its delegate to this type before its privacy calls.
 */
public interface AccountCallback {
}
