/*
 * Gives callers blocking access to a file-sharing service run by a separate data migration app, to
 * delete this app's shared files or to query one fixed database file. Each query first rejects the
 * main thread and confirms that the migration app is installed and enabled. It then binds through
 * the one shared connector, waits for the connection, and makes a single remote call. Failures of
 * that call are logged and swallowed, and a default is returned. unbind releases the binding and
 * clears the held service, so the next operation binds again.
 */
package com.jalrovik.datashare;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.jalrovik.cloud.util.CloudUtil;

/**
 * Share app data by service.
 *
 */
public final class DataShareManager {

    /**
     * A shared instance whose methods all go through one connector, so the binding and the cached
     * enablement check are shared by every caller that uses it.
     */
    public static final DataShareManager INSTANCE = new DataShareManager();

    public final DataSharedConnector connector = new DataSharedConnector();

    /**
     * Throws when the calling thread's looper is the main looper, because bindServiceAndWait can
     * block for up to three seconds; a thread with no looper has a null myLooper and passes.
     */
    public static void checkNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Can't run on main thread !");
        }
    }

    /** Delete all shared files. */
    public final void deleteAll(Context context) {
        checkNotMainThread();
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        // When the migration app is missing or disabled, nothing happens and no error is raised.
        if (connector.isMigrationAppEnabled(context)) {
            connector.bindServiceAndWait(context);
            // Null here means the bind failed or the three-second wait ended without a connection,
            // and the delete is then skipped silently.
            if (connector.dataShared != null) {
                try {
                    connector.dataShared.deleteAllFiles(context.getPackageName());
                } catch (Throwable t) {
                    // Remote and runtime failures are only logged, so the caller can't tell a
                    // failed delete from a successful one.
                    CloudUtil.logDebug("deleteAllFiles error: %s", t.getMessage());
                }
            }
        }
    }

    /** Stop and unbind DataShared. */
    public final void unbind(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        // Checked first without the lock so nothing is locked when no service is held, then
        // checked again inside because the callback thread may clear it in between.
        if (connector.dataShared != null) {
            synchronized (connector.lock) {
                if (connector.dataShared != null) {
                    try {
                        CloudUtil.logDebug("Unbind Service");
                        // Uses the application context, the same context bindService was called
                        // on.
                        context.getApplicationContext().unbindService(connector.connection);
                    } catch (Throwable t) {
                        CloudUtil.logDebug("Unbind Service error: %s", t.getMessage());
                    }
                    // Cleared even when unbinding throws, so the next operation starts a fresh
                    // bind.
                    connector.dataShared = null;
                }
            }
        }
    }

    /**
     * Get Usercenter DB Path.
     *
     * @param context context
     * @return Uri
     */
    public final Uri getDbPath(Context context) {
        checkNotMainThread();
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        DataSharedConnector.checkRelativePath();
        // Stays null when the app is disabled, the service isn't reached or the remote call fails.
        Uri result = null;
        if (connector.isMigrationAppEnabled(context)) {
            connector.bindServiceAndWait(context);
            if (connector.dataShared != null) {
                try {
                    result = connector.dataShared.getFilePath(context.getPackageName(),
                            "usercenter.db");
                } catch (Throwable t) {
                    CloudUtil.logDebug("getFilePath error: %s", t.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Check userCenter DB file exists.
     *
     * @param context context
     * @return exists
     */
    public final boolean dbExists(Context context) {
        // False is returned both for a missing file and on every failure path.
        boolean result = false;
        checkNotMainThread();
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        DataSharedConnector.checkRelativePath();
        if (connector.isMigrationAppEnabled(context)) {
            connector.bindServiceAndWait(context);
            if (connector.dataShared != null) {
                try {
                    result = connector.dataShared.isFileExists(context.getPackageName(),
                            "usercenter.db");
                } catch (Throwable t) {
                    CloudUtil.logDebug("isFileExists error: %s", t.getMessage());
                }
            }
        }
        return result;
    }

}
