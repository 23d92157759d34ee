/*
 * Checks that the upgrade helper commits a package through the host's package installer and that
 * the installer's answer reaches the caller. The helper writes the file into a new installer
 * session. The test then makes that session succeed and runs the main looper so the answer is
 * dispatched. The observer's list collects the return codes, and the dispatcher's pending
 * callbacks must be empty once the answer has arrived.
 */
package com.heytap.upgrade.install;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import com.jalrovik.support.InstallResultObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Upgrade install job: the downloaded package is written into a session of the host's package
 * installer and committed; the installer's answer comes back through InstallEventReceiver to the
 * observer (1: installed).
 */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallHelperTest {

    @Test
    public void packageIsCommittedToTheHostInstallerAndItsAnswerReachesTheObserver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageName() + ".upgrade.permission.INSTALL_COMMIT");
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        List<Integer> codes = new ArrayList<>();
        // Collects each return code so the test can check there is exactly one.
        InstallResultObserver observer = new InstallResultObserver() {
            @Override
            public void packageInstalled(String packageName, int returnCode) {
                codes.add(returnCode);
            }
        };

        File apk = File.createTempFile("upgrade", ".apk");
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        PackageInstallHelper.installViaPackageSession(app, apk, observer, 0);
        List<PackageInstaller.SessionInfo> sessions = installer.getAllSessions();
        // The helper leaves exactly one session in the installer.
        assertEquals(1, sessions.size());
        // The shadow installer reports success for that session, and the answer is delivered on
        // the main looper, hence the idle.
        shadowOf(installer).setSessionSucceeds(sessions.get(0).getSessionId());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(1), codes);
        // The observer's entry is removed from the dispatcher once its answer has arrived.
        assertEquals(0, InstallEventReceiver.getDispatcher().pendingCallbacks.size());
    }
}
