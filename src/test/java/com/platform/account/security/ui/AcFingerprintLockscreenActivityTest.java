/*
 * Opens the fingerprint and lock-screen page through its deep link while signed in, with the
 * device's lock screen marked secure. The test waits for the password switch to load as on, then
 * turns it off and back on. Each change is confirmed in the dialog, and the test waits until both
 * the switch and the stored setting for the account match.
 */
package com.platform.account.security.ui;

import static localserver.Screens.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.oplus.account.R;
import com.jalrovik.task.LockScreenSettings;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.token.manager.AcTokenManager;

import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Fingerprint and lock screen job: once the switches are loaded, a confirmed click turns the password switch over and keeps it. */
@RunWith(RobolectricTestRunner.class)
public class AcFingerprintLockscreenActivityTest {

    @After
    public void tearDown() {
        // Closes the test database after the test.
        SignedInStart.closeDatabase();
    }

    @Test
    public void confirmedClickTurnsThePasswordSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-fay", "fay@example.com");
        // The account's ssoid is needed to read the stored switch setting for that account.
        String ssoid = AcTokenManager.getInstance().getPrimaryToken().getSsoid();
        // A secure keyguard gives the device a lock-screen password.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);

        // Already signed in, so the needLogin link opens its page directly and the next started
        // activity is that page.
        AccountJump.getInstance().jump(app, Uri.parse("account://account/acFingerprintLockscreen?needLogin=true"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        AcFingerprintLockscreenActivity activity = Robolectric.buildActivity(AcFingerprintLockscreenActivity.class, intent).setup().get();
        // The switches live in the fragment placed in the base container.
        AcFingerprintLockscreenActivity.FingerprintLockscreenFragment page = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.ac_base_fragment_container);
        // The lock screen password may verify the account until the user turns it off.
        settle(() -> page.passwordSwitch != null && page.passwordSwitch.isChecked());

        // false is checked first because the switch starts on; true then checks that turning it
        // back on is kept too.
        for (boolean expected : new boolean[]{false, true}) {
            page.passwordSwitch.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The UI state and the setting stored under "expect_lock_screen_pw_switch" must both
            // match before the next turn.
            settle(() -> expected == page.passwordSwitch.isChecked()
                    && expected == LockScreenSettings.isSwitchOn(app, ssoid, "expect_lock_screen_pw_switch"));
        }
    }
}
