package com.jalrovik.passkey2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.callback.PasskeyCallback;

import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The passkey provider (route /passkey/passkey, as CaptureObserver reaches it once the scan
 * permission check gave a ticket) asks the server for the registration options and hands them to
 * the FIDO2 SDK; on a device without a FIDO2 authenticator the SDK answers "not supported".
 */
@RunWith(RobolectricTestRunner.class)
public class PasskeyHelperTest {

    @After
    public void tearDown() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void safeRegistrationReachesTheFido2Sdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-fido", "fido@example.com");
        List<String> answers = new ArrayList<>();
        IPasskeyProvider provider = (IPasskeyProvider) ArouterRouter.getInstance().build("/passkey/passkey").navigation();
        provider.passkeyRegistrationSafe(AppInfoUtil.getDefaultSourceInfo(), "app-1", "scene-1", "ticket-1",
                new PasskeyCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        answers.add("registered " + result);
                    }

                    @Override
                    public void onFailure(String error) {
                        answers.add(error);
                    }
                });
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("onFidoFailed errorCode=1004,message=not supported"));
    }
}
