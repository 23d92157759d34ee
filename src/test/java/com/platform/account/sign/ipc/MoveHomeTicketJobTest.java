package com.platform.account.sign.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.jalrovik.router.Router;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.ipc.IAcIpcExecutor;
import com.platform.account.ipc.IAcIpcExecutorFactory;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.Supplier;

/**
 * Quick setup of a new phone: the move-home app hands over the ticket that the server gave the old
 * device (IPC -1004, through /sign_in/provider's IPC factory as the IPC service runs it), then asks
 * for the ticket sign-in (IPC -1005): the quick-setup source restores the ticket and the server
 * exchanges it for the account's tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveHomeTicketJobTest {

    @Test
    public void handedOverTicketSignsTheOldDevicesAccountIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        String ticket = UUID.randomUUID().toString();
        server.state.put("signticket:" + ticket, "moved@example.com");
        IAcIpcExecutorFactory ipc = ((IAcSignInProvider) Router.build("/sign_in/provider").navigation()).getIpcFactory();
        BasicInfoBean mover = new BasicInfoBean("com.example.movehome", "1", "", "");

        int[] saved = call(() -> ipc.create(app, -1004), app, mover, "{\"ticket\":\"" + ticket + "\",\"needCta\":true}");
        int[] login = call(() -> ipc.create(app, -1005), app, mover, "{}");

        assertEquals(0, saved[0]);
        assertEquals(0, login[0]);
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
        assertEquals("moved@example.com", AcTokenDbManager.queryPrimaryToken().getAccountName());
    }

    /** Runs the executor on its own thread, as the IPC service's binder thread does; the result code. */
    private static int[] call(Supplier<IAcIpcExecutor> executor,
                              Application app, BasicInfoBean caller, String request) throws InterruptedException {
        int[] result = {-1};
        Thread binder = new Thread(() -> executor.get().execute(app, caller, "trace", request, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result[0] = resultCode;
            }
        }));
        binder.start();
        binder.join(15_000);
        return result;
    }
}
