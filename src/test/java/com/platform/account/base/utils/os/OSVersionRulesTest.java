/*
 * Runs on a host where the OS version code reads 0. It subscribes a handler for push type
 * ACCOUNT_OS_RULE, then delivers two pushes. The push that asks for version 13 must not reach the
 * handler. The push that asks for version 0 must reach it with its content unchanged.
 */
package com.platform.account.base.utils.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.push.AcPushManager;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;

import localserver.PushPlatform;
import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The rules that read the maker's OS version code, on a host that runs no such OS. */
@RunWith(RobolectricTestRunner.class)
public class OSVersionRulesTest {

    /**
     * Puts the same number in both minOsRomVersion and the content, so the received body shows
     * which push got through. For example, 13 gives the content {"rom":13}.
     */
    private static JSONObject message(int minOsRomVersion) throws Exception {
        return new JSONObject().put("pushType", "ACCOUNT_OS_RULE").put("minOsRomVersion", minOsRomVersion)
                .put("content", "{\"rom\":" + minOsRomVersion + "}");
    }

    @Test
    public void aHostWithoutTheMakersOsHasVersionZeroAndGetsOnlyPushesThatAskForNone() throws Exception {
        assertEquals(0, OSVersionUtil.getOSVersionCode());
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.consented(app);
        AtomicReference<AcAccountPushBody> received = new AtomicReference<>();
        AcPushManager manager = AcPushManager.getInstance();
        IAcPushHandler handler = new IAcPushHandler() {
            @Override
            public boolean handleMessage(AcAccountPushBody pushMsg) {
                // Keeps only the latest body, so a null value after the first delivery means that
                // push never reached the handler.
                received.set(pushMsg);
                return true;
            }

            @Override
            public String getPushType() {
                return "ACCOUNT_OS_RULE";
            }
        };
        manager.subscribe(handler);
        // The single-thread executor runs tasks in order, so waiting on an empty task ensures
        // everything queued before it has finished before the first push is delivered.
        AccountAppExecutors.get().singleThread().submit(() -> { }).get();
        PushPlatform.deliver(app, message(13));
        // The push asks for at least 13, which is above the host's 0, so it is held back.
        assertNull(received.get());

        // A minimum of 0 is not above the host's 0, so this push reaches the handler.
        PushPlatform.deliver(app, message(0));
        assertEquals("{\"rom\":0}", received.get().getContent());
        // Unsubscribing keeps this handler, and the AtomicReference it writes to, out of later
        // deliveries on the shared manager.
        manager.unsubscribe(handler);
    }
}
