package com.platform.account.verify.compatible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.platform.account.acwebview.WebPages;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import localserver.AccountServer;
import localserver.SignedInStart;
import localserver.VerifyEndpoints;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The verify SDK's request (its "key_verify_param" and "key_messenger", as a calling app sends
 * them) runs the new verification: the server's route for the business opens its verification
 * page in the web container, and closing that page answers the caller with a cancel. A business
 * without a route verifies on the verify system's screen (the old strategy).
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCompatibleActivityTest {

    private final List<String> answers = new ArrayList<>();

    @Test
    public void routeOpensTheVerificationPageAndClosingItCancels() throws Exception {
        AccountServer server = SignedInStart.consented(RuntimeEnvironment.getApplication());
        VerifyCompatibleActivity compatible = start("scene-7");
        Intent page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(compatible).getNextStartedActivity();
        }
        assertNotNull(page);
        assertEquals(AccountWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "verify?sceneId=scene-7", page.getStringExtra("url"));

        Robolectric.buildActivity(AccountWebViewActivity.class, page).setup().get().finish();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals("VERIFY_RESULT_CODE_CANCEL", answer.getString("code"));
        assertEquals("scene-7", answer.getString("businessId"));
        assertTrue(compatible.isFinishing());
    }

    /** Another app starts the entry by its name: the manifest exports it. */
    @Test
    public void entryIsExportedToCallingApps() {
        Application app = RuntimeEnvironment.getApplication();
        Intent call = new Intent().setClassName(app.getPackageName(), VerifyCompatibleActivity.class.getName());
        assertTrue(app.getPackageManager().resolveActivity(call, 0).activityInfo.exported);
    }

    /**
     * A business of the verify system has no route: the verify system's screen opens the page of
     * its process, and the page's answer once passed (the server's ticket) reaches the caller.
     */
    @Test
    public void verifySystemBusinessIsVerifiedOnItsScreen() throws Exception {
        Intent page = verifySystemPage("sys-3");
        String passed = new OkHttpClient().newCall(new Request.Builder().url(page.getStringExtra("url")).build())
                .execute().body().string();
        AccountWebViewActivity web = Robolectric.buildActivity(AccountWebViewActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebPages.call(WebPages.page(web), "vip.finish", passed, "cb-1");
        JSONObject answer = awaitAnswer();
        assertEquals("VERIFY_RESULT_CODE_SUCCESS", answer.getString("code"));
        assertEquals(new JSONObject(passed).getJSONObject("data").getString("ticket"), answer.getString("ticket"));
        assertEquals("sys-3", answer.getString("businessId"));
    }

    /** Closing the verify system's page answers the caller as cancelled. */
    @Test
    public void closingTheVerifySystemPageCancels() throws Exception {
        Intent page = verifySystemPage("sys-4");
        Robolectric.buildActivity(AccountWebViewActivity.class, page).setup().get().finish();
        assertEquals("VERIFY_RESULT_CODE_CANCEL", awaitAnswer().getString("code"));
    }

    /** A business that neither has a route nor is in the verify system: the caller is told it failed. */
    @Test
    public void unknownBusinessAnswersTheCallerFailed() throws Exception {
        SignedInStart.consented(RuntimeEnvironment.getApplication());
        VerifySystemBasicMainActivity screen = WebPages.open(start(""));
        JSONObject answer = awaitAnswer();
        assertEquals("VERIFY_RESULT_CODE_FAILED", answer.getString("code"));
        assertEquals("business not in the verify system", answer.getString("msg"));
        assertTrue(screen.isFinishing());
    }

    /** The verify system's screen for a business of the verify system, and the page it opened. */
    private Intent verifySystemPage(String businessId) throws Exception {
        VerifyEndpoints.addVerifySystemBusiness(SignedInStart.consented(RuntimeEnvironment.getApplication()), businessId);
        VerifySystemBasicMainActivity screen = WebPages.open(start(businessId));
        Intent page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(AccountWebViewActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    private JSONObject awaitAnswer() throws Exception {
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new JSONObject(answers.get(0));
    }

    /** The verify SDK's start of the page for a business, with the caller's messenger. */
    private VerifyCompatibleActivity start(String businessId) {
        Application app = RuntimeEnvironment.getApplication();
        Messenger caller = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT"));
            }
        });
        VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder().appId("caller-app")
                .businessId(businessId).operateType("VERIFY_TYPE").create();
        Intent start = new Intent(app, VerifyCompatibleActivity.class)
                .putExtra("key_verify_param", config).putExtra("key_messenger", caller);
        return Robolectric.buildActivity(VerifyCompatibleActivity.class, start).setup().get();
    }
}
