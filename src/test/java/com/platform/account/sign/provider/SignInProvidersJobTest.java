package com.platform.account.sign.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.jalrovik.router.Router;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;

import localserver.AccountServer;
import localserver.PushPlatform;
import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The sign-in part's providers, called the way the program calls them (router paths, push). */
@RunWith(RobolectricTestRunner.class)
public class SignInProvidersJobTest {

    /** The /account/user_profile provider refreshes a calling app's token of the signed-in account. */
    @Test
    public void userProfileProviderRefreshesTheCallersToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-profile", "profile@example.com");
        String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
        IUserCenterProvider provider = (IUserCenterProvider) Router.build("/account/user_profile").navigation();
        // The caller is identified by package "com.example.notes" with version "1"; the same
        // package goes in as refreshAllToken's second argument.
        AcSourceInfo caller = new AcSourceInfo("com.example.notes", "1", "", "", "");
        LiveData<Resource<String>> token = provider.refreshAllToken(app, "com.example.notes", caller);
        // The empty observer gives the LiveData an active observer; the result is read through
        // getValue instead.
        token.observeForever(value -> { });
        waitFor(() -> Resource.isSuccessed(token.getValue().status));
        assertEquals(server.state.get("secondary:" + ssoid + ":com.example.notes"), token.getValue().data);
    }

    /** An "account cancelled" push, delivered to the push service and subscribed by the init through /sign_in/provider, signs the account out. */
    @Test
    public void accountCancelPushSignsTheAccountOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-cancel", "cancel@example.com");
        ICoreProvider core = Router.getService(ICoreProvider.class);
        assertTrue(core.isLogin());
        // The push names the signed-in account through relatedSsoid. Its content is the nested
        // object serialised to a JSON string, not a nested JSON object.
        PushPlatform.deliver(app, new JSONObject().put("pushType", "ACCOUNT_CANCEL")
                .put("relatedSsoid", AcTokenDbManager.queryPrimaryToken().getSsoid())
                .put("content", new JSONObject().put("title", "Account cancelled").toString()));
        // Sign-out happens after delivery returns, so the test polls until the core provider
        // reports it.
        waitFor(() -> !core.isLogin());
        assertFalse(core.isLogin());
    }

    /**
     * Makes up to 100 rounds, each running all due main-looper tasks and then sleeping 50 ms, for
     * about 5 seconds at most. It returns at once when the condition already holds. After 100
     * rounds it returns without failing, which is why each caller asserts the outcome afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background work time to post its results, which the next round's
            // idle then runs.
            Thread.sleep(50);
        }
    }
}
