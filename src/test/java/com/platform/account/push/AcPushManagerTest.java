package com.platform.account.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Push handling: a message from the push channel is checked against this device and handed to
 * the handler that subscribed to its type.
 */
@RunWith(RobolectricTestRunner.class)
public class AcPushManagerTest {
    private final AtomicReference<AcAccountPushBody> mReceived = new AtomicReference<>();
    private final IAcPushHandler mHandler = new IAcPushHandler() {
        @Override
        public boolean handleMessage(AcAccountPushBody pushMsg) {
            mReceived.set(pushMsg);
            return true;
        }

        @Override
        public String getPushType() {
            return "ACCOUNT_TEST_NOTIFY";
        }
    };

    private static String message(int minAppVersion) {
        JsonObject body = new JsonObject();
        body.addProperty("pushType", "ACCOUNT_TEST_NOTIFY");
        body.addProperty("minAppVersion", minAppVersion);
        body.addProperty("content", "{\"title\":\"Hello\"}");
        JsonObject entity = new JsonObject();
        entity.addProperty("notifyID", 7);
        entity.addProperty("content", body.toString());
        return entity.toString();
    }

    private static void drainQueue() throws Exception {
        AccountAppExecutors.get().singleThread().submit(() -> { }).get();
    }

    @Test
    public void messageGoesToTheHandlerOfItsTypeOnlyWhenItSuitsTheApp() throws Exception {
        AcPushManager manager = AcPushManager.getInstance();
        assertFalse(manager.post(message(0)));

        manager.subscribe(mHandler);
        drainQueue();
        assertTrue(manager.post(message(Integer.MAX_VALUE)));
        drainQueue();
        assertNull(mReceived.get());

        assertTrue(manager.post(message(0)));
        drainQueue();
        assertEquals("{\"title\":\"Hello\"}", mReceived.get().getContent());
        assertEquals(7, mReceived.get().getOriginPushEntity().getNotifyID());
        manager.unsubscribe(mHandler);
        drainQueue();
    }
}
