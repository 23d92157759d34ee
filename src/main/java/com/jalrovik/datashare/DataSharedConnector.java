/*
 * Connects to a file-sharing service exported by a separate data migration app and lets callers
 * block until it is connected. isMigrationAppEnabled asks the package manager once whether that
 * app is installed and enabled, then caches the answer. bindServiceAndWait starts a bind only when
 * no service is held and none is in progress, then waits on lock for the callback. The connection
 * callback sets or clears dataShared, resets binding and wakes the waiters. Together, lock,
 * binding and dataShared form the handshake between caller threads and the callback.
 */
package com.jalrovik.datashare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.jalrovik.cloud.util.CloudUtil;
import com.heytap.datashared.IDataShared;

import java.io.File;

public final class DataSharedConnector {

    /**
     * Boxed so that null means not yet checked. Once set it is never reset, so later installing or
     * enabling the app isn't seen by this instance.
     */
    public Boolean migrationEnabled;

    /**
     * Guards the bind start and both callbacks, and is the monitor that callers wait on for the
     * connection.
     */
    public final Object lock = new Object();

    /**
     * True from the start of bindService until a callback arrives or the bind call fails, which
     * keeps concurrent callers from binding twice.
     */
    public volatile boolean binding;

    /**
     * Volatile so that the unlocked checks in bindServiceAndWait and unbind see the callback
     * thread's write.
     */
    public volatile IDataShared dataShared;

    public final ServiceConnection connection = new ServiceConnectionCallback();

    private final class ServiceConnectionCallback implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CloudUtil.logDebug("onServiceConnected");
            synchronized (lock) {
                try {
                    dataShared = IDataShared.Stub.asInterface(service);
                } finally {
                    // In finally so waiters are woken and binding is cleared even if asInterface
                    // throws.
                    binding = false;
                    lock.notifyAll();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CloudUtil.logDebug("onServiceDisconnected");
            synchronized (lock) {
                try {
                    // After a disconnect the next operation sees null and binds again.
                    dataShared = null;
                } finally {
                    binding = false;
                    lock.notifyAll();
                }
            }
        }
    }

    public static void checkRelativePath() {
        // Rejects an absolute path for the fixed database name; File.separator is "/" on Android.
        if ("usercenter.db".startsWith(File.separator)) {
            throw new IllegalArgumentException("path shouldn't startwith '/'");
        }
    }

    public final boolean isMigrationAppEnabled(Context context) {
        if (migrationEnabled == null) {
            // Rechecked under the class lock so that concurrent first calls query the package
            // manager only once.
            synchronized (DataSharedConnector.class) {
                if (migrationEnabled == null) {
                    boolean result;
                    try {
                        PackageInfo packageInfo = context.getPackageManager()
                                .getPackageInfo("com.heytap.datamigration",
                                        PackageManager.GET_META_DATA);
                        // A missing package info or application info counts as disabled.
                        result = (packageInfo != null && packageInfo.applicationInfo != null
                                && packageInfo.applicationInfo.enabled);
                        migrationEnabled = result;
                        if (result) {
                            String versionName = packageInfo.versionName;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // An uninstalled app is cached as disabled.
                        migrationEnabled = false;
                    }
                }
            }
        }
        return migrationEnabled;
    }

    public final void bindServiceAndWait(Context context) {
        // The unlocked check skips the lock in the connected case, and it is repeated inside
        // because another thread may have started binding meanwhile.
        if (dataShared == null && !binding) {
            synchronized (lock) {
                if (dataShared == null && !binding) {
                    binding = true;
                    Intent intent = new Intent("com.heytap.datamigration.ACTION_SHARED");
                    // An explicit component, so only that app's service is bound.
                    intent.setComponent(new ComponentName("com.heytap.datamigration",
                            "com.heytap.datamigration.DataSharedService"));
                    CloudUtil.logDebug("bind service start");
                    try {
                        boolean result = context.getApplicationContext()
                                .bindService(intent, connection, Context.BIND_AUTO_CREATE);
                        CloudUtil.logDebug("bind service result:%s", result);
                        // A false return means no callback will come, so binding is cleared and
                        // the wait below is skipped.
                        if (!result) {
                            binding = false;
                        }
                    } catch (Throwable t) {
                        binding = false;
                        CloudUtil.logDebug("bind service error: %s", t.getMessage());
                    }
                }
            }
        }
        // Wait for the connection callback, at most 3 seconds
        if (dataShared == null && binding) {
            synchronized (lock) {
                try {
                    // A single timed wait that either callback can wake. If it times out with no
                    // callback, binding stays true, so later calls don't rebind and only wait
                    // again. An interrupt is swallowed, and callers then check dataShared
                    // themselves.
                    lock.wait(3000L);
                } catch (InterruptedException e) {
                    // ignore
                }
                CloudUtil.logDebug("bind service exit wait");
            }
        }
    }
}
