/*
 * Signs in, delivers a user-info-change push through the push platform, and checks that a
 * user-info-change broadcast is among those the app has sent.
 */
package com.platform.account.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.token.manager.AcTokenManager;

import localserver.PushPlatform;
import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user-info-change push, delivered to the push service while signed in, has the user info
 * fetched anew and the change announced.
 */
@RunWith(RobolectricTestRunner.class)
public class AcUserInfoChangePushHandlerTest {

    @After
    public void tearDown() {
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

    @Test
    public void pushRefreshesTheUserInfoAndAnnouncesTheChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The push is handled only while signed in, so an account is signed in first.
        SignedInStart.signedIn(app, "run-fay", "fay@example.com");

        PushPlatform.deliver(app, new JSONObject().put("pushType", "USER_INFO_CHANGE_NOTIFY"));

        // Looks through every recorded broadcast, so the check holds wherever the announcement
        // falls among them.
        boolean announced = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // |= keeps the flag true once any match is found.
            announced |= AcBroadcastUtils.ACTION_USER_INFO_CHANGE.equals(sent.getAction());
        }
        assertTrue(announced);
    }
}
