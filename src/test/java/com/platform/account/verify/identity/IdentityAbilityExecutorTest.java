/*
 * Signs an account in, makes the shadowed BiometricManager report that authentication is possible,
 * and opens the safe centre page. It then calls the ability method through the page's bridge
 * twice, with default settings and after the account's lock screen switch is applied. After each
 * test the database opened by the sign-in is closed.
 */
package com.platform.account.verify.identity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.biometrics.BiometricManager;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.jalrovik.task.LockScreenSettings;
import com.platform.account.acwebview.WebPages;
import com.platform.account.token.manager.AcTokenManager;

import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/**
 * account.checkAppVerifyIdentityAbility: the safe centre page learns which checks this device
 * allows; the lock screen password counts only while the account's switch for it is on.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityAbilityExecutorTest {

    @After
    public void tearDown() {
        // Closes the database that signedIn opened, so it is not left open into the next test.
        SignedInStart.closeDatabase();
    }

    @Test
    public void lockScreenPasswordCountsWhileItsSwitchIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-ida", "ida@example.com");
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        WebExtFragment page = WebPages.page(WebPages.openSafeCentre());

        JSONObject allowed = WebPages.call(page, "account.checkAppVerifyIdentityAbility", "{}", "cb-1");
        // The whole answer is the failure message, so a failed assertion shows what the page
        // received.
        assertTrue(allowed.toString(), allowed.getJSONObject("data").getBoolean("enablePin"));

        // The switch state is applied for the signed-in account's ssoid, read from its primary
        // token. The same page is asked again without being reopened, so the executor must read
        // the switch on each call.
        LockScreenSettings.applySwitchState(true, false, app, AcTokenManager.getInstance().getPrimaryToken().getSsoid());
        JSONObject refused = WebPages.call(page, "account.checkAppVerifyIdentityAbility", "{}", "cb-2");
        assertFalse(refused.getJSONObject("data").getBoolean("enablePin"));
    }
}
