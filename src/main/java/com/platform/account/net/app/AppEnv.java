/*
 * Environment that NetRequestManager.init logs; RELEASE is the Builder's default.
 */
package com.platform.account.net.app;

public enum AppEnv {
    RELEASE,
    TEST
}
