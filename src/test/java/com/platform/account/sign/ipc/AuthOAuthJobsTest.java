package com.platform.account.sign.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.os.ResultReceiver;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.jalrovik.router.Router;
import com.jalrovik.webview2.PlainWebViewFragment;
import com.oplus.account.R;
import com.platform.account.acwebview.WebPages;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.acwebview.fragment.AccountWebViewPanelFragment;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.sign.SignInSteps;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import localserver.AccountServer;
import localserver.Screens;
import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another app asks this account app, through /sign_in/provider's IPC factory as the IPC service
 * runs it on a binder thread, for authorization (-1001), OAuth (-1003) or the quick-setup ticket
 * sign-in (-1004, -1005); when a page is needed the caller gets the page's intent and starts it,
 * and the final answer reaches the same receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthOAuthJobsTest {

    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();

    /** The token database outlives the test's files, and so do the pages' sign-in receivers: the next test starts signed out, with no page. */
    @After
    public void closeTokenDatabaseAndPages() {
        for (ActivityController<? extends Activity> page : pages) {
            page.destroy();
        }
        SignedInStart.closeDatabase();
    }

    private static final BasicInfoBean CALLER = new BasicInfoBean("com.example.caller", "1", "", "");

    @Test
    public void signedInAuthGivesTheCallerItsBizTokens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-auth", "auth@example.com");
        List<Bundle> answers = call(app, -1001, "{\"appId\":\"app-1\",\"appKey\":\"key-1\",\"isShowPage\":true}");

        Screens.settle(() -> answers.size() == 1);
        JSONObject tokens = new JSONObject(answers.get(0).getString("KEY_RESULT"));
        assertEquals(0, answers.get(0).getInt("resultCode"));
        assertFalse(tokens.getString("accessToken").isEmpty());
        assertFalse(tokens.getString("deviceId").isEmpty());
    }

    @Test
    public void signedOutAuthOpensSignInAndAnswersOnceTheUserSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        server.state.put("password:13800138000", "Secret-1");
        List<Bundle> answers = call(app, -1001, "{\"appId\":\"app-1\",\"appKey\":\"key-1\",\"isShowPage\":true}");

        Activity login = startJump(app, answers.get(0));
        signIn(login, "13800138000");
        Screens.settle(() -> answers.size() == 2 && login.isFinishing());
        assertEquals(answers.get(1).getString("msg"), 0, answers.get(1).getInt("resultCode"));
        assertFalse(new JSONObject(answers.get(1).getString("KEY_RESULT")).getString("accessToken").isEmpty());
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
    }

    /** The caller starts the page intent it is sent: the server's OAuth page opens; the user closes it and the caller hears cancel. */
    @Test
    public void oauthOpensTheServersPageAndItsAnswerReachesTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-oauth", "oauth@example.com");
        List<Bundle> answers = call(app, -1003, "{\"appId\":\"app-2\",\"appKey\":\"key-2\",\"state\":\"s-1\",\"scope\":\"profile\"}");

        AccountWebViewActivity web = WebPages.open(startJump(app, answers.get(0)));
        AccountWebViewPanelFragment panel = (AccountWebViewPanelFragment) web.getSupportFragmentManager()
                .findFragmentByTag("AccountWebViewActivity");
        Fragment page = panel.getChildFragmentManager().findFragmentById(panel.getContentResId());
        assertEquals(server.baseUrl() + "oauth/v1/authorize?state=s-1&scope=profile",
                shadowOf(((PlainWebViewFragment) page).getWebView(WebView.class)).getLastLoadedUrl());

        web.finish();
        Screens.settle(() -> answers.size() == 2);
        assertEquals(-1001, answers.get(1).getInt("code"));
    }

    /**
     * Quick setup of a new phone: the move-home app hands over the ticket that the server gave the old
     * device (-1004), then asks for the ticket sign-in (-1005): the quick-setup source restores the
     * ticket and the server exchanges it for the account's tokens.
     */
    @Test
    public void handedOverTicketSignsTheOldDevicesAccountIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        String ticket = UUID.randomUUID().toString();
        server.state.put("signticket:" + ticket, "moved@example.com");

        List<Bundle> saved = call(app, -1004, "{\"ticket\":\"" + ticket + "\",\"needCta\":true}");
        List<Bundle> login = call(app, -1005, "{}");

        assertEquals(0, saved.get(0).getInt("resultCode"));
        assertEquals(0, login.get(0).getInt("resultCode"));
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
        assertEquals("moved@example.com", AcTokenDbManager.queryPrimaryToken().getAccountName());
    }

    /** A hand-over that carries no request is refused, so the move-home app is not left waiting. */
    @Test
    public void ticketHandOverWithoutARequestIsAnsweredWithAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.consented(app);
        List<Bundle> saved = call(app, -1004, null);

        assertEquals(1, saved.size());
        assertEquals(ResponseEnum.AUTH_REQ_PARAMS_NULL.getCode(), saved.get(0).getInt("code"));
    }

    /**
     * The account's token was revoked (the program's refresh marked it invalid): OAuth first opens
     * the sign-in page; once the user signs in there, the resumed sign-in page opens the OAuth page.
     */
    @Test
    public void oauthWithARevokedTokenSignsInFirstThenOpensThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Bundle> answers = oauthOfRevokedAccount(app, "13900139000");

        Activity login = startJump(app, answers.get(0));
        signIn(login, "13900139000");
        Intent[] oauth = new Intent[1];
        Screens.settle(() -> (oauth[0] = shadowOf(login).peekNextStartedActivity()) != null);
        AccountWebViewActivity web = WebPages.open(Robolectric.buildActivity(resolve(app, oauth[0]), oauth[0]).setup().get());
        web.finish();
        Screens.settle(() -> answers.size() == 2 && login.isFinishing());
        assertEquals(-1001, answers.get(1).getInt("code"));
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
    }

    /**
     * The account's token was revoked: the server refuses the biz auth as invalid (4043), so the
     * caller is sent the token-invalid page, and the user signs in again from there. That sign-in
     * closes the token-invalid page as a page another sign-in ended, and the page answers the
     * caller -1038; the caller's next ask gets the tokens of the account's new token at once.
     */
    @Test
    public void authWithARevokedTokenSendsTheInvalidPageWhoseSignInRenewsTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-revoked-auth", "revoked@example.com");
        server.state.put("revoked:" + AcTokenDbManager.queryPrimaryToken().getSsoid(), "OTHER_RELOGIN");
        server.state.put("password:revoked@example.com", "Secret-5");
        String request = "{\"appId\":\"app-5\",\"appKey\":\"key-5\",\"isShowPage\":true}";
        List<Bundle> answers = call(app, -1001, request);

        AcLoginTokenInvalidActivity invalid = (AcLoginTokenInvalidActivity) startJump(app, answers.get(0));
        Screens.settle(() -> invalid.reloginDialog != null && invalid.reloginDialog.isShowing());
        invalid.reloginDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Screens.settle(() -> shadowOf(invalid).peekNextStartedActivity() != null);
        ActivityController<AccountLoginMainActivity> login = Robolectric.buildActivity(AccountLoginMainActivity.class,
                shadowOf(invalid).getNextStartedActivity());
        pages.add(login);
        login.setup().visible();
        Screens.settle(() -> login.get().findViewById(R.id.tv_user_name) != null
                && "revoked@example.com".contentEquals(((TextView) login.get().findViewById(R.id.tv_user_name)).getText()));
        ((NoMarginCOUICardSingleInputView) login.get().findViewById(R.id.input_password)).setInputText("Secret-5");
        login.get().findViewById(R.id.btn_login).performClick();
        SignInSteps.waitFor(() -> answers.size() == 2 && invalid.isFinishing());
        assertTrue(invalid.isFinishing());
        assertEquals(-1038, answers.get(1).getInt("code"));

        List<Bundle> again = call(app, -1001, request);
        Screens.settle(() -> again.size() == 1);
        assertEquals(again.get(0).getString("msg"), 0, again.get(0).getInt("resultCode"));
        assertFalse(new JSONObject(again.get(0).getString("KEY_RESULT")).getString("accessToken").isEmpty());
    }

    /** Signed out, with no token at all: OAuth opens the sign-in page; once the user signs in, the OAuth page opens. */
    @Test
    public void signedOutOAuthSignsInFirstThenOpensThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        server.state.put("password:13600136000", "Secret-1");
        List<Bundle> answers = call(app, -1003, "{\"appId\":\"app-4\",\"appKey\":\"key-4\",\"state\":\"s-4\",\"scope\":\"profile\"}");

        Activity login = startJump(app, answers.get(0));
        signIn(login, "13600136000");
        Intent[] oauth = new Intent[1];
        Screens.settle(() -> (oauth[0] = shadowOf(login).peekNextStartedActivity()) != null);
        AccountWebViewActivity web = WebPages.open(Robolectric.buildActivity(resolve(app, oauth[0]), oauth[0]).setup().get());
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
        web.finish();
        Screens.settle(() -> answers.size() == 2 && login.isFinishing());
        assertEquals(-1001, answers.get(1).getInt("code"));
    }

    /** As above, but the user leaves the sign-in page before the sign-in ends: no page opens from the background, the caller hears why. */
    @Test
    public void oauthRefusesToOpenThePageWhenTheSignInPageWasLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Bundle> answers = oauthOfRevokedAccount(app, "13700137000");

        Activity login = startJump(app, answers.get(0));
        signIn(login, "13700137000");
        pages.get(0).pause();
        Screens.settle(() -> answers.size() == 2 && login.isFinishing());
        assertEquals(-1009, answers.get(1).getInt("code"));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** The account signed in, its token revoked and marked invalid by the program's refresh; then another app asks for OAuth. */
    private static List<Bundle> oauthOfRevokedAccount(Application app, String account) throws Exception {
        AccountServer server = SignedInStart.signedIn(app, "run-" + account, account);
        server.state.put("revoked:" + AcTokenDbManager.queryPrimaryToken().getSsoid(), "OTHER_RELOGIN");
        server.state.put("password:" + account, "Secret-1");
        AcTokenManager.getInstance().refresh("test", AppInfoUtil.getDefaultSourceInfo());
        return call(app, -1003, "{\"appId\":\"app-3\",\"appKey\":\"key-3\",\"state\":\"s-3\",\"scope\":\"profile\"}");
    }

    private static Class<? extends Activity> resolve(Application app, Intent intent) throws Exception {
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Class.forName(name).asSubclass(Activity.class);
    }

    /** The caller starts the intent it was sent; the page is built from it, resumed as the user sees it. */
    private Activity startJump(Application app, Bundle jump) throws Exception {
        assertEquals(jump.getString("msg"), 2, jump.getInt("resultCode"));
        Intent intent = jump.getParcelable("jump_intent");
        ActivityController<? extends Activity> page = Robolectric.buildActivity(resolve(app, intent), intent);
        pages.add(page);
        return page.setup().visible().get();
    }

    private static void signIn(Activity login, String account) {
        Screens.settle(() -> login.findViewById(R.id.btn_login) != null);
        ((AccountCardSingleInputView) login.findViewById(R.id.input_account)).setInputText(account);
        ((NoMarginCOUICardSingleInputView) login.findViewById(R.id.input_password)).setInputText("Secret-1");
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Runs the request on its own thread, as the IPC service's binder thread does; the answers so far, each with its resultCode. */
    private static List<Bundle> call(Application app, int type, String request) throws InterruptedException {
        List<Bundle> answers = new CopyOnWriteArrayList<>();
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                resultData.putInt("resultCode", resultCode);
                answers.add(resultData);
            }
        };
        Thread binder = new Thread(() -> ((IAcSignInProvider) Router.build("/sign_in/provider").navigation())
                .getIpcFactory().create(app, type).execute(app, CALLER, "trace", request, receiver));
        binder.start();
        binder.join(15_000);
        return answers;
    }
}
