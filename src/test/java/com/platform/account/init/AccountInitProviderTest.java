/*
 * The tests check what the Application's start has already set up when a test begins. This covers
 * the server URL, the cloud config holder, the JS API registry, the network client's request
 * signing and the config read when the first page opens. The second test goes from privacy consent
 * to push handler registration, the account-status observer, and the close broadcast that releases
 * it. tearDown removes the login a test saves and closes the database.
 */
package com.platform.account.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.jalrovik.cloudconfig.CloudConfigManager;
import com.jalrovik.netinit.AcNetworkManager;
import com.jalrovik.privacy.PrivacyManager;
import com.jalrovik.sdkconfig.SdkConfigHolder;
import com.jalrovik.ucnetwork.UCNetworkManager;
import com.platform.account.acwebview.executor.GetClientHeaderV3;
import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.push.AcPushManager;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ac.env.AccountUrlManager;

import localserver.AccountServer;
import localserver.SignedInStart;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The init that the Application runs: each piece it sets going is there and joined to the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInitProviderTest {

    @After
    public void tearDown() {
        // Removes the login each test leaves, including the token the second test saves by hand.
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

    @Test
    public void startJoinsNetworkStatisticsJsApisConfigCenterAndUrls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-gus", "gus@example.com");
        // The URL manager points at the local server that signedIn started, so the later requests
        // reach it.
        assertEquals(server.baseUrl(), AccountUrlManager.getServerUrl());
        // assertSame checks identity: BizAgent holds the very same cloud config instance, not a
        // copy.
        assertSame(CloudConfigManager.Holder.INSTANCE, BizAgent.getInstance().getCloudConfig());
        // The JS API name resolves to the executor class that was registered during start.
        assertSame(GetClientHeaderV3.class, JsApiRegister.INSTANCE.getJsApiExecutor("account.getClientHeader"));

        // The init's network client: its token interceptor signs the request in.
        Request request = new Request.Builder().url(server.baseUrl() + "uc/v1/config/user-business-url")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"urlKey\":\"help\"}")).build();
        // try-with-resources closes the response and its body once read.
        try (Response response = UCNetworkManager.Holder.INSTANCE.requestExecutor.execute(request)) {
            // The server builds the URL for urlKey "help" from its own base, so the expected value
            // is baseUrl + "h5/help".
            assertEquals(server.baseUrl() + "h5/help", new JSONObject(response.body().string())
                    .getJSONObject("data").getJSONObject("urls").getString("help"));
        }
        assertNotNull(AcNetworkManager.Holder.INSTANCE.client.config.netConfig.appSecret);

        // The config center is read from the server once the first page of the app opens.
        server.state.put("config:SdkConfig", "{\"maxRetry\":3}");
        // Creating a plain Activity is enough to count as the first page of the app.
        Robolectric.buildActivity(Activity.class).create();
        // Polls at most 100 times with 50 ms pauses, about five seconds, and stops as soon as the
        // raw config matches.
        for (int i = 0; i < 100 && (SdkConfigHolder.config == null || !"{\"maxRetry\":3}".equals(SdkConfigHolder.config.raw)); i++) {
            Thread.sleep(50);
        }
        // Asserting after the loop gives a clear failure if the config never arrived in time.
        assertEquals("{\"maxRetry\":3}", SdkConfigHolder.config.raw);
    }

    @Test
    public void consentRegistersPushAndTheCloseReceiverThatReleasesTheStatusObserver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Before agree() the consent status is not 1.
        assertFalse(AcCtaManager.getInstance().getCtaStatus(app) == 1);

        PrivacyManager.getInstance().agree(app);
        // Push handlers are added on the push queue's thread: wait for it.
        AccountAppExecutors.get().singleThread().submit(() -> { }).get();

        // 1 is the status read back once consent has been given.
        assertEquals(1, AcCtaManager.getInstance().getCtaStatus(app));
        assertTrue(AcPushManager.getInstance().msgQueue.hasHandler("VALIDATE_DEVICE"));
        assertNotNull(AcPushManager.getInstance().pushHelper);
        // A login is saved so that the status observer finds an account when it is notified.
        AcPrimaryTokenInfo token = new AcPrimaryTokenInfo();
        token.setSsoid("6006");
        token.setPrimaryToken("primary-6006");
        AcTokenManager.getInstance().saveLogin(token);
        // The flag is cleared first, so a true value afterwards can only come from the observer
        // running.
        ACContentObserver.setAccountStatus(false);
        app.getContentResolver().notifyChange(CloseBroadCastReceiver.DB_ACCOUNT_STATUS_URI, null);
        // Runs the main looper so the content change reaches the observer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ACContentObserver.getAccountStatus());

        // sendBroadcastSync delivers on the calling thread before it returns, so the assertions
        // below see the receiver's effects.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(PackageConstant.BROADCAST_APP_CLOSE));

        assertFalse(ACContentObserver.getAccountStatus());
        // The receiver resets the status and unregisters the observer, leaving none on the URI.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(CloseBroadCastReceiver.DB_ACCOUNT_STATUS_URI).isEmpty());
    }
}
