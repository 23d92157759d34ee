package com.platform.account.base.utils.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.push.AcPushManager;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The rules that read the maker's OS version code, on a host that runs no such OS. */
@RunWith(RobolectricTestRunner.class)
public class OSVersionRulesTest {

    private static String message(int minOsRomVersion) {
        JsonObject body = new JsonObject();
        body.addProperty("pushType", "ACCOUNT_OS_RULE");
        body.addProperty("minOsRomVersion", minOsRomVersion);
        body.addProperty("content", "{\"rom\":" + minOsRomVersion + "}");
        JsonObject entity = new JsonObject();
        entity.addProperty("content", body.toString());
        return entity.toString();
    }

    @Test
    public void aHostWithoutTheMakersOsHasVersionZeroAndGetsOnlyPushesThatAskForNone() throws Exception {
        assertEquals(0, OSVersionUtil.getOSVersionCode());
        AtomicReference<AcAccountPushBody> received = new AtomicReference<>();
        AcPushManager manager = AcPushManager.getInstance();
        IAcPushHandler handler = new IAcPushHandler() {
            @Override
            public boolean handleMessage(AcAccountPushBody pushMsg) {
                received.set(pushMsg);
                return true;
            }

            @Override
            public String getPushType() {
                return "ACCOUNT_OS_RULE";
            }
        };
        manager.subscribe(handler);
        AccountAppExecutors.get().singleThread().submit(() -> { }).get();
        assertTrue(manager.post(message(13)));
        AccountAppExecutors.get().singleThread().submit(() -> { }).get();
        assertNull(received.get());

        assertTrue(manager.post(message(0)));
        AccountAppExecutors.get().singleThread().submit(() -> { }).get();
        assertEquals("{\"rom\":0}", received.get().getContent());
        manager.unsubscribe(handler);
    }
}
