package com.platform.account.sign.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.acwebview.WebPages;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.sign.SignInSteps;
import com.platform.account.sign.refresh.ui.refreshtoken.RefreshTokenDispatchActivity;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.manager.AcUserInfoManager;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Clear-NP account help: the business config that the program fetches at its start names the
 * calling apps and account ids whose password-free account is asked to set a password when such
 * an app refreshes its token (AccountJump.reqOldRefreshActivity, as an old SDK asks).
 */
@RunWith(RobolectricTestRunner.class)
public class ClearNPJobTest {

    static final String CALLER = "com.example.np";

    @After
    public void tearDown() {
        AccountServer.start().state.keySet().removeIf(key -> key.startsWith("bizconfig:"));
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

    @Test
    public void passwordFreeAccountIsAskedToSetAPasswordAndClosingThePageFailsTheRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = startWithTheCallerInTheConfig(app, "[0,100]");
        Activity page = refreshFromTheCaller(app);
        SignInSteps.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(server.baseUrl() + "complete-password/"));

        Robolectric.buildActivity(AccountWebViewActivity.class, web).setup().get().finish();
        SignInSteps.waitFor(page::isFinishing);
        List<JSONObject> answers = answers(app);
        assertEquals(1, answers.size());
        assertEquals(30001002, answers.get(0).getInt("code"));

        // Asked again, the user sets the password on the page: its submit sets it, and its answer
        // lets the refresh go on. The caller hears nothing before it, then one success with its token.
        Activity again = refreshFromTheCaller(app);
        SignInSteps.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        FragmentActivity passwordPage = WebPages.open(again);
        assertEquals(1, answers(app).size());
        String submit = WebPages.load(passwordPage.getIntent().getStringExtra("url")).getString("submit");
        WebPages.call(WebPages.page(passwordPage), "vip.finish", WebPages.post(submit, "{\"password\":\"Np-pass-1\"}").toString(), "cb-1");
        SignInSteps.waitFor(() -> again.isFinishing() && AcTokenDbManager.querySecondaryToken(CALLER) != null);
        answers = answers(app);
        assertEquals(2, answers.size());
        assertTrue(answers.get(1).getBoolean("success"));
        String token = AcTokenDbManager.querySecondaryToken(CALLER).getSecondaryToken();
        assertEquals(token, answers.get(1).getString("secondaryToken"));

        // The account is no longer password-free: the caller's next refresh gets its token with no page.
        assertEquals("Np-pass-1", server.state.get("password:np@example.com"));
        SignInSteps.waitFor(() -> !"FREE_PWD".equals(AcUserInfoManager.getInstance().queryUserInfo().getStatus()));
        Activity last = refreshFromTheCaller(app);
        SignInSteps.waitFor(() -> last.isFinishing() && !token.equals(AcTokenDbManager.querySecondaryToken(CALLER).getSecondaryToken()));
        assertNull(shadowOf(last).getNextStartedActivity());
        assertNotEquals(token, AcTokenDbManager.querySecondaryToken(CALLER).getSecondaryToken());
    }

    /** The token refresh answers sent to the caller so far, in order. */
    private static List<JSONObject> answers(Application app) throws Exception {
        List<JSONObject> answers = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.usercenter.action.receiver.token_refresh_result".equals(sent.getAction()) && CALLER.equals(sent.getPackage())) {
                answers.add(new JSONObject(sent.getStringExtra("extra_result")));
            }
        }
        return answers;
    }

    /**
     * A signed-in password-free account; the server's business config names the caller with the
     * versions given and every account id; the program starts (its launcher page) and fetches it.
     */
    static AccountServer startWithTheCallerInTheConfig(Application app, String versions) throws Exception {
        AccountServer server = SignedInStart.signedIn(app, "run-np", "np@example.com");
        server.state.put("bizconfig:key_np_business_pkg", "[{\"packageName\":\"" + CALLER + "\",\"versionRegex\":\"" + versions + "\"}]");
        server.state.put("bizconfig:key_np_ssoid_between", "99");
        server.state.put("userinfo:" + AcTokenDbManager.queryPrimaryToken().getPrimaryToken(), new JSONObject()
                .put("ssoid", AcTokenDbManager.queryPrimaryToken().getSsoid()).put("userName", "np@example.com").put("sex", "").put("avatarUrl", "").put("status", "FREE_PWD"));
        AcUserInfoManager.getInstance().requestUserInfo("test", AppInfoUtil.getDefaultSourceInfo());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create();
        SignInSteps.waitFor(() -> UcConfigManager.getInstance().getKeyValue("key_np_business_pkg", "", String.class).contains(versions));
        assertTrue(UcConfigManager.getInstance().getKeyValue("key_np_business_pkg", "", String.class).contains(versions));
        return server;
    }

    /** The caller's old SDK asks for a token refresh; the page of that intent. */
    static Activity refreshFromTheCaller(Application app) {
        AccountJump.reqOldRefreshActivity(app, new AcSourceInfo(CALLER, "1", "", "", ""));
        return Robolectric.buildActivity(RefreshTokenDispatchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
