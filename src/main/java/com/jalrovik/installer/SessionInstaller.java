/*
 * Creates a package installer session with the given params, streams the apk file into it, syncs
 * the data and commits the session. The install outcome arrives later through the pending intent's
 * sender.
 */
package com.jalrovik.installer;

import android.app.PendingIntent;
import android.content.pm.PackageInstaller;

import com.platform.account.base.BizAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs an apk through a session of the host's package installer; the installer reports the
 * result to the pending intent.
 */
public final class SessionInstaller {
    private SessionInstaller() {
    }

    public static void install(PackageInstaller.SessionParams params, File file, PendingIntent pendingIntent) throws Exception {
        PackageInstaller installer = BizAgent.getInstance().getAppContext().getPackageManager().getPackageInstaller();
        int sessionId = installer.createSession(params);
        // The session is closed after commit. It is also closed when the copy throws; in that case
        // nothing is committed and the exception reaches the caller.
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = session.openWrite("PackageInstaller", 0, file.length())) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Flushes the written bytes to disk before the stream closes and before commit is
                // called.
                session.fsync(out);
            }
            session.commit(pendingIntent.getIntentSender());
        }
    }
}
