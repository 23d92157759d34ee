package com.jalrovik.support;

import android.os.RemoteException;

/**
 * Hears the end of one package install: the package name and the install's return code
 * (1 for success, negative for a failure).
 */
public abstract class InstallResultObserver {
    public abstract void packageInstalled(String packageName, int returnCode) throws RemoteException;
}
