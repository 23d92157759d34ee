/*
 * Signs in an account, then delivers a device-validation push for that account twice through the
 * push platform. The first push asks for an app version no build can reach and must start nothing.
 * The second push has no version limit and must open the verification dialog with a six-digit code
 * and the push's login status. The main looper is idled after each delivery so the handler's work
 * is done before the checks.
 */
package com.platform.account.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.verification.UserVerificationDialogActivity;

import localserver.PushPlatform;
import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A "validate device" push, delivered to the push service, fetches the signed-in account's
 * trusted-device code from the server and shows it in the verification dialog; one that needs a
 * newer app is turned down.
 */
@RunWith(RobolectricTestRunner.class)
public class AcLoginDeviceCodePushHandlerTest {

    @After
    public void tearDown() {
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

    @Test
    public void validateDevicePushShowsTheServersCodeUnlessItNeedsANewerApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The push must name the signed-in account, so a real login is needed.
        SignedInStart.signedIn(app, "run-ivy", "ivy@example.com");
        // relatedSsoid is taken from the stored primary token, so the push targets the account
        // that is actually signed in.
        String body = new JSONObject().put("pushType", "VALIDATE_DEVICE").put("loginStatus", "LOGIN")
                .put("relatedSsoid", AcTokenDbManager.queryPrimaryToken().getSsoid()).toString();

        // Integer.MAX_VALUE is above any app version, so this push must be turned down.
        PushPlatform.deliver(app, new JSONObject(body).put("minAppVersion", Integer.MAX_VALUE));
        shadowOf(Looper.getMainLooper()).idle();
        // The turned-down push leaves the started-activity queue empty, so the next start seen
        // belongs to the second push.
        assertNull(shadowOf(app).getNextStartedActivity());

        PushPlatform.deliver(app, new JSONObject(body));
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(UserVerificationDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The code must be exactly six digits.
        assertTrue(dialog.getStringExtra("EXTRA_VALIDATECODE").matches("\\d{6}"));
        // The push's loginStatus value is passed on in this extra, whose key is spelt as shown.
        assertEquals("LOGIN", dialog.getStringExtra("EXTRA_VALEDATE_TYPE"));
    }
}
