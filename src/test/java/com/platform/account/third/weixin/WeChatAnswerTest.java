/*
 * Drives a WeChat sign-in from the sign-in page through the pixel activity and two answers
 * delivered to WXEntryActivity. Only the answer carrying the request's state finishes the pixel
 * and reaches the page's callback. WxThirdOauth holds the pending state between the request and
 * the answer, and clears it once a matching answer arrives. Robolectric doesn't deliver the
 * pixel's result, so the test hands it back to the page itself.
 */
package com.platform.account.third.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A WeChat sign-in asked from the sign-in page: the pixel activity sends the request with a fresh
 * state; the WeChat SDK's answer to WXEntryActivity (at the name WeChat calls back; onResp, as the
 * SDK calls it) comes back to the asking page as the authorisation code; an answer with another
 * state is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatAnswerTest {

    @Test
    public void answerWithTheRequestsStateGivesTheCodeToTheSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The returned server is not needed here; the call prepares the app and local server
        // before the sign-in page is built.
        SignedInStart.consented(app);
        FragmentActivity page = Robolectric.buildActivity(AccountLoginMainActivity.class).setup().get();
        // The manager hands out the WeChat implementation for WEI_XIN; the cast gives access to
        // getAuthState.
        WxThirdOauth weChat = (WxThirdOauth) ThirdOauthManager.getInstance(app).getOauthApi(ThirdOauthType.WEI_XIN);
        AtomicReference<ThirdOauthResponse<AuthorizedBean>> answer = new AtomicReference<>();
        weChat.reqOauth(page, answer::set);
        // The pixel activity's start is queued on the main looper, so it must be drained before
        // the started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pixelStart = shadowOf(page).getNextStartedActivityForResult();
        // Building the pixel from the recorded intent lets it run as the page's request started
        // it.
        Activity pixel = Robolectric.buildActivity(WXPixelActivity.class, pixelStart.intent).setup().get();
        // The state is created by the request; a null here would mean no request is pending for an
        // answer to match.
        String state = weChat.getAuthState();
        assertNotNull(state);

        // WeChat answers at <package>.wxapi.WXEntryActivity, which the manifest points at the class.
        Intent answerIntent = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
        // A non-null targetActivity shows the WXEntryActivity name WeChat calls is an alias
        // resolving to this class.
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(answerIntent, 0).activityInfo.targetActivity);
        SendAuth.Resp stale = new SendAuth.Resp();
        stale.state = "another-request";
        stale.code = "stale-code";
        Robolectric.buildActivity(WXEntryActivity.class, answerIntent).setup().get().onResp(stale);
        // The answer with another state is ignored, so the pixel keeps waiting.
        assertFalse(pixel.isFinishing());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = state;
        resp.code = "wx-code-1";
        Robolectric.buildActivity(WXEntryActivity.class, answerIntent).setup().get().onResp(resp);
        assertTrue(pixel.isFinishing());
        // A matching answer clears the pending state as well as finishing the pixel.
        assertNull(weChat.getAuthState());
        // Passes the pixel's result code and intent to the page, whose result handling then calls
        // the answer callback.
        shadowOf(page).receiveResult(pixelStart.intent, shadowOf(pixel).getResultCode(), shadowOf(pixel).getResultIntent());
        assertEquals(ThirdOauthResponse.CODE_SUCCESS, answer.get().getCode());
        assertEquals("wx-code-1", answer.get().getData().getCode());
    }
}
