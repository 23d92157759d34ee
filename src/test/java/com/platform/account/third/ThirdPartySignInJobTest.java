package com.platform.account.third;

import static com.platform.account.sign.SignInSteps.find;
import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.sentCode;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.jalrovik.router.Router;
import com.jalrovik.thirdauth.ThirdBindConfirmEmailFragment;
import com.jalrovik.thirdauth.ThirdBindFragment;
import com.jalrovik.util.CommonUtils;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.common.fragment.AccountSecondLoginFragment;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.third.bean.envcreator.GoogleLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.WechatLoginRegisterLocalConfig;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.weixin.WXEntryActivity;
import com.platform.account.third.weixin.WXPixelActivity;
import com.platform.account.third.weixin.WxThirdOauth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import localserver.AccountServer;
import localserver.Screens;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

/**
 * Third-party sign-in from the sign-in page's other ways in: a click on the third party's entry
 * opens its sign-in, played here by its answer (Google's sign-in result, the LINE app's result),
 * whose ID token names the third-party user; a user the server has bound to an account signs that
 * account in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInJobTest {

    @After
    public void tearDown() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void googleUserBoundToAnAccountSignsItIn() throws Exception {
        AccountServer server = SignedInStart.consented(RuntimeEnvironment.getApplication());
        server.state.put("third:google:g-1001", "gina@example.com");
        Activity login = openSignIn();
        answerGoogle(login, "g-1001", "gina@gmail.com");
        assertSignedIn(login, "gina@example.com");
    }

    /**
     * Signs in with Google from the sign-in page, Google answering with the user. The app's client
     * id at Google is a setting of the build (manifest meta-data "google_app_key"), set here. The
     * Google entry is offered only where the Play services package is installed, whose name the
     * code hides (PackageConstant.PKG_GG); so the entry's click is made as
     * AccountSecondLoginFragment.clickSecondLoginMethod makes it, with the Google entry's config.
     */
    private static void answerGoogle(Activity login, String user, String email) throws InterruptedException {
        shadowOf(login.getPackageManager()).getInternalMutablePackageInfo(login.getPackageName())
                .applicationInfo.metaData.putString("google_app_key", "local-server-client-id");
        LoginRegisterTypeConfig google = new LoginRegisterTypeConfig();
        google.setId(LoginRegisterTypeId.GOOGLE.getType());
        google.setLocalConfig(new GoogleLoginRegisterLocalConfig());
        shadowOf(login).clearNextStartedActivities();
        CommonUtils.addThirdAuthFragment(shown(((FragmentActivity) login).getSupportFragmentManager(), AccountSecondLoginFragment.class), google);
        ShadowActivity.IntentForResult signInPage = signInStarted(login);
        GoogleSignInAccount account = GoogleSignInAccount.zaa(user, idToken(user), email, "User",
                null, null, null, System.currentTimeMillis() / 1000 + 3600, user, new HashSet<>());
        shadowOf(login).receiveResult(signInPage.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
    }

    /**
     * A LINE user bound to an account signs it in, also after a LINE sign-in that the user cancelled
     * on the same page (the cancel does not reach the next try).
     */
    @Test
    public void lineUserBoundToAnAccountSignsItInAfterACancelledTry() throws Exception {
        AccountServer server = lineStart();
        server.state.put("third:line:U-2002", "lina@example.com");

        Activity login = openSignIn();
        ShadowActivity.IntentForResult cancelled = chooseWay(login, R.string.ac_string_ui_line);
        shadowOf(login).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, new Intent().putExtra("authentication_result",
                new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null, LineApiError.c)));
        // The user tries again a second later (the list drops a click within half a second of the last).
        SystemClock.sleep(1000);
        ShadowActivity.IntentForResult lineApp = chooseWay(login, R.string.ac_string_ui_line);
        assertEquals("line-channel-1", lineApp.intent.getStringExtra("channelId"));
        answerLine(login, lineApp, "U-2002", "Lina", "lina@line.me");
        assertSignedIn(login, "lina@example.com");
    }

    /**
     * A LINE user whom the server has bound to no account, and who gave LINE an email, is asked to
     * confirm that email: the confirm signs the email's account in, and the server binds the LINE id to it.
     */
    @Test
    public void lineUserWithAnEmailBoundToNoAccountConfirmsItAndIsBound() throws Exception {
        AccountServer server = lineStart();
        Activity login = openSignIn();
        answerLine(login, chooseWay(login, R.string.ac_string_ui_line), "U-2098", "Emi", "emi@line.me");
        assertResumed(login, ThirdBindConfirmEmailFragment.class);
        Screens.click(((ThirdBindConfirmEmailFragment) shown(((FragmentActivity) login).getSupportFragmentManager(),
                ThirdBindConfirmEmailFragment.class)).confirmButton);
        assertSignedIn(login, "emi@line.me");
        assertEquals("emi@line.me", server.state.get("third:line:U-2098"));
    }

    /**
     * A LINE user whom the server has bound to no account (and who gave LINE no email) is offered the
     * bind page: a wrong code is refused, the code sent to the typed email signs it in and binds the LINE id to it.
     */
    @Test
    public void lineUserBoundToNoAccountBindsTheEmailWhoseCodeCame() throws Exception {
        AccountServer server = lineStart();
        Activity login = openSignIn();
        answerLine(login, chooseWay(login, R.string.ac_string_ui_line), "U-2099", "Nobu", null);
        assertResumed(login, ThirdBindFragment.class);
        ThirdBindFragment bind = (ThirdBindFragment) shown(((FragmentActivity) login).getSupportFragmentManager(), ThirdBindFragment.class);
        bind.accountInput.setInputText("nobu@example.com");
        Screens.click(find(bind.codeInput, login.getString(R.string.ac_string_ui_activity_get_bind_code_title)));
        waitFor(() -> sentCode(server) != null);
        bind.codeInput.setInputText("000000".equals(sentCode(server)) ? "111111" : "000000");
        Screens.click(bind.loginButton);
        waitFor(() -> "valid code wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("valid code wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(Router.getService(ICoreProvider.class).isLogin());
        assertNull(server.state.get("third:line:U-2099"));
        // The user types the code that came a second later (a click within half a second of the last is dropped).
        SystemClock.sleep(1000);
        bind.codeInput.setInputText(sentCode(server));
        Screens.click(bind.loginButton);
        assertSignedIn(login, "nobu@example.com");
        assertEquals("nobu@example.com", server.state.get("third:line:U-2099"));
    }

    /** The LINE channel is a setting of the build (manifest meta-data "lineChannelId"); this build's is set here, then the consented start. */
    private static AccountServer lineStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("lineChannelId", "line-channel-1");
        return SignedInStart.consented(app);
    }

    /** The LINE app answers the sign-in page with its signed-in user. */
    private static void answerLine(Activity login, ShadowActivity.IntentForResult lineApp, String user, String name, String email) {
        LineLoginResult result = new LineLoginResult(LineApiResponseCode.SUCCESS, new LineProfile(user, name),
                new LineIdToken(idToken(user), user, null, email),
                new LineCredential(new LineAccessToken("line-access-" + user)), LineApiError.c);
        shadowOf(login).receiveResult(lineApp.intent, Activity.RESULT_OK, new Intent().putExtra("authentication_result", result));
    }

    /** Waits until the sign-in page shows the fragment resumed. */
    private static void assertResumed(Activity login, Class<?> page) throws InterruptedException {
        FragmentManager manager = ((FragmentActivity) login).getSupportFragmentManager();
        BooleanSupplier resumed = () -> shown(manager, page) != null && shown(manager, page).isResumed();
        waitFor(resumed);
        assertTrue(resumed.getAsBoolean());
    }

    /**
     * WeChat answers the app with a code, which the account server exchanges at WeChat's server for
     * the user's openid (the stand-in's "wxcode:" state plays WeChat's server). The WeChat entry is
     * offered only where WeChat's package is installed, whose name the code hides (PackageConstant.PKG_WX);
     * so its click is made as in answerGoogle; the app id is the build's manifest meta-data "wx_app_id".
     */
    @Test
    public void weChatUserBoundToAnAccountSignsItIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("wx_app_id", "wx-app-1");
        AccountServer server = SignedInStart.consented(app);
        server.state.put("wxcode:wx-code-7", "o-3003");
        server.state.put("third:wechat:o-3003", "wendy@example.com");
        Activity login = openSignIn();
        LoginRegisterTypeConfig weChat = new LoginRegisterTypeConfig();
        weChat.setId(LoginRegisterTypeId.WECHAT.getType());
        weChat.setLocalConfig(new WechatLoginRegisterLocalConfig());
        shadowOf(login).clearNextStartedActivities();
        CommonUtils.addThirdAuthFragment(shown(((FragmentActivity) login).getSupportFragmentManager(), AccountSecondLoginFragment.class), weChat);
        ShadowActivity.IntentForResult pixelStart = signInStarted(login);
        Activity pixel = Robolectric.buildActivity(WXPixelActivity.class, pixelStart.intent).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = ((WxThirdOauth) ThirdOauthManager.getInstance(app).getOauthApi(ThirdOauthType.WEI_XIN)).getAuthState();
        resp.code = "wx-code-7";
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().setClassName(app.getPackageName(),
                app.getPackageName() + ".wxapi.WXEntryActivity")).setup().get().onResp(resp);
        shadowOf(login).receiveResult(pixelStart.intent, shadowOf(pixel).getResultCode(), shadowOf(pixel).getResultIntent());
        assertSignedIn(login, "wendy@example.com");
    }

    /** Clicks the way in that shows the text among the page's other ways; returns the sign-in it opens. */
    private static ShadowActivity.IntentForResult chooseWay(Activity login, int text) throws InterruptedException {
        RecyclerView ways = login.findViewById(R.id.rv_component_list);
        View[] way = new View[1];
        waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() > 2);
        // The third party's entry comes last, outside the small test screen until the list scrolls to it.
        ways.scrollToPosition(ways.getAdapter().getItemCount() - 1);
        waitFor(() -> (way[0] = find(ways, login.getString(text))) != null);
        shadowOf(login).clearNextStartedActivities();
        Screens.click(way[0]);
        return signInStarted(login);
    }

    /** The third party's sign-in that the page has started for its answer. */
    private static ShadowActivity.IntentForResult signInStarted(Activity login) throws InterruptedException {
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        return shadowOf(login).getNextStartedActivityForResult();
    }

    /** The fragment of the type among the manager's fragments and theirs. */
    private static Fragment shown(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = type.isInstance(fragment) ? fragment : shown(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void assertSignedIn(Activity login, String account) throws InterruptedException {
        ICoreProvider core = Router.getService(ICoreProvider.class);
        waitFor(() -> login.isFinishing() && core.isLogin());
        assertTrue(core.isLogin());
        assertEquals(account, AcTokenDbManager.queryPrimaryToken().getAccountName());
    }

    /** An ID token (a JSON web token) whose subject is the third-party user. */
    private static String idToken(String subject) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(("{\"sub\":\"" + subject + "\"}").getBytes(StandardCharsets.UTF_8)) + ".sig";
    }
}
