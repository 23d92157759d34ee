/*
 * Plays a trusted-device code exchange end to end against the local account server. push builds
 * the payload and hands it to PushPlatform.deliver; openPage pushes a REQUEST, waits for the
 * started intent, builds the code activity from it and waits until its dialog shows. The test
 * first pushes for another ssoid and checks that no page starts and that the server holds no code.
 * It then answers one page positively and one negatively, waiting for the server state to record
 * ALLOW and REFUSE, and finally pushes CLOSE and waits for both pages to finish. tearDown deletes
 * the tokens and closes the database, so the next test starts signed out.
 */
package com.jalrovik.push.trustdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeActivity;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;

import localserver.AccountServer;
import localserver.PushPlatform;
import localserver.Screens;
import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * A trusted-device code push, delivered to the push service (one for another account is turned
 * down there) and handled as the init subscribes it, opens the code page on the server's code;
 * the user's answer reaches the server, and a CLOSE push closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TrustDeviceCodePushHandlerTest {
    /**
     * The Robolectric application; pushes are delivered to it, and started intents are read from
     * its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Tokens are removed first, while the database is still open.
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

    @Test
    public void codePushShowsTheServersCodeSendsTheAnswerAndCloses() throws Exception {
        AccountServer server = SignedInStart.signedIn(app, "run-trust", "trust@example.com");
        // The signed-in account's ssoid is what a push must name in relatedSsoid for the request
        // to be handled.
        String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
        // The user let the app show over other apps, so the page opens without a notification.
        ShadowSettings.setCanDrawOverlays(true);

        push("another-ssoid", "REQUEST", "req-0");
        assertNull(shadowOf(app).getNextStartedActivity());
        // The server state is keyed trustcode:<requestId>; having no entry for req-0 shows that
        // the foreign request never reached the server.
        assertFalse(server.state.containsKey("trustcode:req-0"));

        AcTrustDeviceCodeFragment allowPage = openPage(ssoid, "req-1");
        assertEquals("Another device asks to sign in to your account",
                ((TextView) allowPage.currentDialog.findViewById(android.R.id.message)).getText().toString());
        allowPage.currentDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle polls until the server state holds ALLOW under trustanswer:req-1.
        Screens.settle(() -> "ALLOW".equals(server.state.get("trustanswer:req-1")));
        // After the allow, the dialog's code view must show the code the server stored for the
        // same request id.
        assertEquals(server.state.get("trustcode:req-1"), ((TextView) allowPage.currentDialog
                .findViewById(R.id.ac_custom_trust_device_code_dialog_code)).getText().toString());

        AcTrustDeviceCodeFragment refusePage = openPage(ssoid, "req-2");
        refusePage.currentDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle(() -> "REFUSE".equals(server.state.get("trustanswer:req-2")));

        push(ssoid, "CLOSE", "");
        // One CLOSE push with an empty request id must finish both open pages, not only the
        // latest.
        Screens.settle(() -> allowPage.requireActivity().isFinishing() && refusePage.requireActivity().isFinishing());
    }

    /** Pushes a code request of the account and opens the page that the push starts. */
    private AcTrustDeviceCodeFragment openPage(String ssoid, String requestId) throws Exception {
        push(ssoid, "REQUEST", requestId);
        // peek leaves the intent queued, so getNextStartedActivity can take it on the next line.
        Screens.settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the package manager, so it may name the page by action or
        // by component; either way it must resolve to AcTrustDeviceCodeActivity.
        assertEquals(AcTrustDeviceCodeActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        AcTrustDeviceCodeFragment page = (AcTrustDeviceCodeFragment) Robolectric.buildActivity(
                AcTrustDeviceCodeActivity.class, started).setup().get().getSupportFragmentManager().getFragments().get(0);
        Screens.settle(() -> page.currentDialog != null && page.currentDialog.isShowing());
        return page;
    }

    private void push(String ssoid, String processType, String requestId) throws Exception {
        // content is a JSON string nested inside the outer payload, not a nested object;
        // requestTraceId is trace- plus the request id, e.g. trace-req-1.
        String content = new JSONObject().put("pushProcessType", processType).put("requestId", requestId)
                .put("requestTraceId", "trace-" + requestId).put("batchNumber", "1").toString();
        // pushType, loginStatus and relatedSsoid give the push's kind, the login state it applies
        // to, and the account it is for.
        PushPlatform.deliver(app, new JSONObject().put("pushType", "TRUSTED_DEVICE_CODE").put("loginStatus", "LOGIN")
                .put("relatedSsoid", ssoid).put("content", content));
    }
}
