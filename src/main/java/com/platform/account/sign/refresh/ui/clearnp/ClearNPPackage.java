package com.platform.account.sign.refresh.ui.clearnp;

import androidx.annotation.Keep;

/**
 * One app of the config list (key_np_business_pkg) whose sign-in clears a password-free account:
 * its package name and the range of its version codes that it applies to.
 */
@Keep
public class ClearNPPackage {
    public String packageName;
    public String versionRegex;
}
