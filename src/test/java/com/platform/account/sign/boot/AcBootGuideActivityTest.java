/*
 * Runs the boot guide as a caller starts it, with a package name and optionally an action. In the
 * first test, "Sign in" starts the sign-in page for a result by action. The test then signs in and
 * returns RESULT_OK, and expects the guide to finish with a notifyResult JSON holding the account
 * name. A second guide built from the same intent is skipped and expects the skip result. In the
 * second test, with the region set to JP, the guide sends a failure to the caller's action and
 * package and finishes without showing.
 */
package com.platform.account.sign.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.platform.account.sign.R;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;

import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The boot guide as the setup wizard starts it (extra_package_name, no extra_action): "Sign in"
 * opens the sign-in page by its action; once the sign-in ends well, the guide hands the signed-in
 * account back in its result. Skip hands back a skip.
 */
@RunWith(RobolectricTestRunner.class)
public class AcBootGuideActivityTest {

    @Test
    public void signInFromTheBootGuideHandsTheAccountBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only consent is given at first, so the guide starts with no signed-in account.
        SignedInStart.consented(app);
        // No extra_action, so after sign-in the guide answers through its own result.
        Intent start = new Intent(app, AcBootGuideActivity.class).putExtra("extra_package_name", app.getPackageName());
        Activity guide = Robolectric.buildActivity(AcBootGuideActivity.class, start).setup().get();
        guide.findViewById(R.id.btn_login).performClick();
        // The intent names an action rather than a class, so resolving it through the package
        // manager confirms which activity would open.
        ShadowActivity.IntentForResult signIn = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(AccountLoginMainActivity.class.getName(),
                app.getPackageManager().resolveActivity(signIn.intent, 0).activityInfo.name);

        // Signed in before the result is delivered, so the guide finds the account when it handles
        // RESULT_OK.
        SignedInStart.signedIn(app, "run-boot", "boot@example.com");
        // Returns RESULT_OK with no data intent to the guide.
        shadowOf(guide).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        // The guide finishes asynchronously; polls up to 100 rounds of 50 ms until it is
        // finishing.
        for (int i = 0; i < 100 && !guide.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // notifyResult is a JSON string; after a successful sign-in its result is 50001001 and
        // accountData names the account.
        JSONObject result = new JSONObject(shadowOf(guide).getResultIntent().getStringExtra("notifyResult"));
        assertEquals(50001001, result.getInt("result"));
        assertEquals("boot@example.com", result.getJSONObject("accountData").getString("accountName"));

        // A fresh guide from the same start intent, so the skip is tested separately from the
        // sign-in.
        Activity skipped = Robolectric.buildActivity(AcBootGuideActivity.class, start).setup().get();
        // tv_right is the skip control, and the guide finishes at once on a click.
        skipped.findViewById(R.id.tv_right).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(50001002, new JSONObject(shadowOf(skipped).getResultIntent().getStringExtra("notifyResult")).getInt("result"));
    }

    /** In Japan the guide does not show: a caller's extra action and package get the failure, and the guide closes. */
    @Test
    public void inJapanTheCallersTargetGetsTheFailure() {
        // The JP region value is what routes the guide straight to the failure path.
        ShadowSystemProperties.override("persist.sys.account.region", "JP");
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, AcBootGuideActivity.class)
                .putExtra("extra_package_name", "com.example.caller").putExtra("extra_action", "com.example.caller.NEXT");
        Activity guide = Robolectric.buildActivity(AcBootGuideActivity.class, start).setup().get();
        // The guide starts the caller's action, limited to the caller's package, before it closes.
        Intent target = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.example.caller.NEXT", target.getAction());
        assertEquals("com.example.caller", target.getPackage());
        // The default of 0 means a missing resultCode extra also fails this check.
        assertEquals(10001, target.getIntExtra("resultCode", 0));
        assertTrue(guide.isFinishing());
    }
}
