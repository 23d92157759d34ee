/*
 * Binds UserInfoService in process and asks it for the security score twice over a Messenger. With
 * no account it expects code 1 and an empty score. After signing in it expects code 0, a non-empty
 * score, and a status that is SAFE for a score of 100 and WARN for any other. The server URL
 * points at the local account server first, so the signed-in request is answered there.
 */
package com.platform.usercenter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.platform.usercenter.ac.env.AccountUrlManager;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** UserInfoService job: another app binds it and asks for the account's security score. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoServiceTest {

    @After
    public void tearDown() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void boundClientGetsTheScoreAndNoAccountGetsCodeOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the first ask so the service's requests go to the local server.
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
        Intent bind = new Intent().setClassName(app, UserInfoService.class.getName());
        Messenger service = new Messenger(Robolectric.buildService(UserInfoService.class, bind).create().get().onBind(bind));

        Bundle signedOut = ask(service);
        assertEquals(1, signedOut.getInt("code"));
        assertEquals("", signedOut.getString("score"));

        SignedInStart.signedIn(app, "run-uma", "uma@example.com");
        Bundle signedIn = ask(service);
        // If the code is not 0, the service's message becomes the failure text.
        assertEquals(signedIn.getString("message"), 0, signedIn.getInt("code"));
        assertFalse(signedIn.getString("score").isEmpty());
        assertEquals(signedIn.getString("score").equals("100") ? "SAFE" : "WARN", signedIn.getString("status"));
    }

    /** Sends the score request (what 1) and waits for the reply on the main looper. */
    private static Bundle ask(Messenger service) throws Exception {
        List<Bundle> replies = new ArrayList<>();
        // A message with what 1 and a replyTo messenger; the service answers to replyTo, whose
        // handler stores the reply's data.
        Message request = Message.obtain(null, 1);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.getData());
            }
        });
        service.send(request);
        // Waits up to 200 rounds of 25 ms, about five seconds, for the reply; if none comes,
        // get(0) fails the test with an index error.
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replies.get(0);
    }
}
