package com.platform.account.security.ui;

/**
 * How this device is signed in, as the login record detail page reads it.
 */
public enum DetailLoginType {
    NONE,
    LOGGED_IN
}
