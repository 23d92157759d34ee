package com.jalrovik.account.controller;

/**
 * Has no members. AccountController casts its delegate to this type before its privacy calls;
 * PrivacyManager is the one that it wraps.
 */
public interface AccountCallback {
}
