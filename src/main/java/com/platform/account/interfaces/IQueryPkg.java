package com.platform.account.interfaces;

import android.content.Context;
import android.os.Bundle;

/**
 * Finds the removable apps that the account may restore.
 */
public interface IQueryPkg {
    /** The package, version, label and icon of the first of the packages that can be restored, or null. */
    Bundle queryAppInfo(Context context, String[] recoveryPkg, String fromPkg);

    /** The configured packages of the request that are missing, or a single status code. */
    String[] queryRecoverPkg(Context context, String recoveryPkg);
}
