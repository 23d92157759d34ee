package com.platform.account.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.verification.UserVerificationDialogActivity;

import java.util.HashMap;

import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A "validate device" push fetches the signed-in account's trusted-device code from the server
 * and shows it in the verification dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AcLoginDeviceCodePushHandlerTest {

    @After
    public void tearDown() {
        AcTokenManager.getInstance().deleteOnLogout(null);
        SignedInStart.closeDatabase();
    }

    @Test
    public void validateDevicePushShowsTheServersCode() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-ivy", "ivy@example.com");
        String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
        // The handler as the init subscribes it once consent is given, and the push as it arrives.
        AcLoginDeviceCodePushHandler handler = new AcLoginDeviceCodePushHandler(app);
        String body = "{\"pushType\":\"VALIDATE_DEVICE\",\"loginStatus\":\"LOGIN\",\"relatedSsoid\":\"" + ssoid + "\"}";
        AcAccountPushBody push = AcPushManager.parseMsg("{\"notifyID\":9,\"content\":" + JSONObject.quote(body) + "}", new HashMap<>());

        assertTrue(handler.handleMessage(push));
        shadowOf(Looper.getMainLooper()).idle();

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(UserVerificationDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertTrue(dialog.getStringExtra("EXTRA_VALIDATECODE").matches("\\d{6}"));
        assertEquals("LOGIN", dialog.getStringExtra("EXTRA_VALEDATE_TYPE"));
    }
}
