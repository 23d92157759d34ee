package com.platform.account.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.token.manager.AcTokenManager;

import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push handling: a user-info-change push is left queued while nobody is signed in, and is
 * consumed once signed in: the user info is fetched anew and the change is announced.
 */
@RunWith(RobolectricTestRunner.class)
public class AcUserInfoChangePushHandlerTest {

    @After
    public void tearDown() {
        AcTokenManager.getInstance().deleteOnLogout(null);
        SignedInStart.closeDatabase();
    }

    @Test
    public void pushIsKeptWhileSignedOutAndConsumedWhenSignedIn() {
        Application app = RuntimeEnvironment.getApplication();
        AcUserInfoChangePushHandler handler = new AcUserInfoChangePushHandler(app);
        AcAccountPushBody body = new AcAccountPushBody();
        body.pushType = handler.getPushType();

        assertFalse(handler.handleMessage(body));

        SignedInStart.signedIn(app, "run-fay", "fay@example.com");

        assertTrue(handler.handleMessage(body));
        boolean announced = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            announced |= AcBroadcastUtils.ACTION_USER_INFO_CHANGE.equals(sent.getAction());
        }
        assertTrue(announced);
    }
}
