package com.platform.account.sign.logout;

import static localserver.Screens.click;
import static localserver.Screens.clickRow;
import static localserver.Screens.find;
import static localserver.Screens.settle;
import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.acwebview.WebPages;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.R;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.webview.api.WebViewManager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Logout through the intent the user centre's logout button opens, for an account signed in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AcLogoutMainActivityTest {

    @After
    public void tearDown() {
        AccountServer.start().state.remove("logout:remind");
        SignedInStart.closeDatabase();
    }

    @Test
    public void signedInUserSignsOutAndTheServerEndsTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-carol", "carol@example.com");
        String token = AcTokenDbManager.queryPrimaryToken().getPrimaryToken();
        assertTrue(server.state.containsKey("token:" + token));

        // The intent the user centre's logout button launches (UserCenterHelper.jumpLogout).
        Intent open = ArouterRouter.getInstance().navigation(IAcSignInProvider.class).getLogoutIntent(app);
        assertEquals(AcLogoutMainActivity.class.getName(), open.getComponent().getClassName());

        Activity logout = Robolectric.buildActivity(AcLogoutMainActivity.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        goOn(logout);
        click(waitForText(logout, logout.getString(R.string.ac_string_logout_keep_data)));
        settle(logout::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(logout).getResultCode());
        assertFalse(ArouterRouter.getInstance().navigation(ICoreProvider.class).isLogin());
        assertFalse(AcTokenManager.getInstance().isLogin());
        assertFalse(server.state.containsKey("token:" + token));
    }

    /**
     * A password-free account's "Keep data and log out" opens the complete-password page first; the
     * page's submit sets the password and its answer, completeSuccess, lets the logout go on and sign out.
     */
    @Test
    public void passwordFreeAccountSetsItsPasswordOnThePageBeforeSigningOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-fay", "fay@example.com");
        String token = AcTokenDbManager.queryPrimaryToken().getPrimaryToken();
        server.state.put("userinfo:" + token, new JSONObject().put("ssoid", AcTokenDbManager.queryPrimaryToken().getSsoid())
                .put("userName", "fay@example.com").put("sex", "").put("avatarUrl", "").put("status", "FREE_PWD"));
        AcUserInfoManager.getInstance().requestUserInfo("test", AppInfoUtil.getDefaultSourceInfo());
        Activity logout = openLogout(app);
        click(waitForText(logout, logout.getString(R.string.ac_string_logout_keep_data)));
        FragmentActivity page = WebPages.open(logout);
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url.startsWith(server.baseUrl() + "complete-password/"));
        String submit = WebPages.load(url).getString("submit");
        WebPages.call(WebPages.page(page), "vip.finish", WebPages.post(submit, "{\"password\":\"Fay-pass-1\"}").toString(), "cb-1");
        settle(logout::isFinishing);

        assertEquals("Fay-pass-1", server.state.get("password:fay@example.com"));
        assertFalse(ArouterRouter.getInstance().navigation(ICoreProvider.class).isLogin());
        assertFalse(server.state.containsKey("token:" + token));
    }

    /**
     * "Clear data and log out" opens the verification page: an answer with a made-up ticket is refused
     * and the account stays signed in; the ticket and id that the page's submit issued sign out.
     */
    @Test
    public void clearDataAndLogOutSignsOutWithThePageTicketOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-erin", "erin@example.com");
        String token = AcTokenDbManager.queryPrimaryToken().getPrimaryToken();
        Activity logout = openLogout(app);
        View clearData = waitForText(logout, logout.getString(R.string.ac_string_logout_clear_data));
        click(clearData);
        WebPages.call(WebPages.page(WebPages.open(logout)), "vip.finish", "{\"ticket\":\"t-1\",\"id\":\"v-1\"}", "cb-1");
        settle(clearData::isClickable);
        assertTrue(clearData.isClickable());
        assertTrue(ArouterRouter.getInstance().navigation(ICoreProvider.class).isLogin());
        assertTrue(server.state.containsKey("token:" + token));

        // The user tries again a second later (a click within half a second of the last is dropped).
        SystemClock.sleep(1000);
        click(clearData);
        answerWithThePageTicket(logout);
        assertFalse(ArouterRouter.getInstance().navigation(ICoreProvider.class).isLogin());
        assertFalse(server.state.containsKey("token:" + token));
    }

    /**
     * A CN account without a mobile (an email account kept as CN on the server) is first offered to bind a mobile:
     * "cancel" closes the logout and the account stays signed in, "bind" opens the server's mobilePassiveUnbind
     * page and closes the logout, and "log out" goes on through the remind page to the confirm page.
     */
    @Test
    public void cnAccountWithoutAMobileGetsTheBindPhonePromptWhoseChoicesDoWhatTheySay() {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-frank", "frank@example.com");
        server.state.put("country:frank@example.com", "CN");
        String token = AcTokenDbManager.queryPrimaryToken().getPrimaryToken();

        FragmentActivity logout = openRemind(app);
        promptChoice(logout, R.string.ac_string_ui_cancel);
        settle(logout::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(logout).getResultCode());
        assertTrue(ArouterRouter.getInstance().navigation(ICoreProvider.class).isLogin());
        assertTrue(server.state.containsKey("token:" + token));

        FragmentActivity bind = openRemind(app);
        promptChoice(bind, R.string.ac_string_diff_fuc_bind_mobile_tips_lable);
        // The screen stays until the server's answer has opened the page, then closes.
        assertFalse(bind.isFinishing());
        settle(bind::isFinishing);
        Intent page = shadowOf(bind).getNextStartedActivity();
        assertEquals(server.baseUrl() + "h5/mobilePassiveUnbind", page.getStringExtra(WebViewManager.KEY_URL));

        FragmentActivity goOn = openRemind(app);
        promptChoice(goOn, R.string.ac_string_userinfo_user_settings_user_logout_lable);
        goOn(goOn);
        click(waitForText(goOn, goOn.getString(R.string.ac_string_logout_keep_data)));
        settle(goOn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(goOn).getResultCode());
        assertFalse(ArouterRouter.getInstance().navigation(ICoreProvider.class).isLogin());
        assertFalse(server.state.containsKey("token:" + token));
    }

    /** Taps the row of the bind-phone prompt that shows the choice, once the logout screen has shown the prompt. */
    private static void promptChoice(FragmentActivity logout, int choice) {
        settle(() -> logout.getSupportFragmentManager().findFragmentByTag("AcLogoutBindPhoneDialogFragment") != null
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), logout.getString(choice));
    }

    /** A session that the server no longer knows, with no user stored on the device, has no user to log out: the screen closes, cancelled. */
    @Test
    public void withNoUserTheLogoutScreenClosesCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-gail", "gail@example.com");
        server.state.remove("token:" + AcTokenDbManager.queryPrimaryToken().getPrimaryToken());
        FragmentActivity logout = openRemind(app);
        settle(logout::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(logout).getResultCode());
    }

    /** An account under guardian protection is not signed out: the page offers to apply to leave it, and the server records the application. */
    @Test
    public void protectedAccountStaysSignedInAndCanApplyToLeaveProtection() {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-dave", "dave@example.com");
        String token = AcTokenDbManager.queryPrimaryToken().getPrimaryToken();
        server.state.put("guardian:" + token, true);
        Activity logout = openLogout(app);
        logout.findViewById(R.id.btn_positive).performClick();
        String apply = logout.getString(R.string.ac_string_protect_apply_logout);
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && apply.contentEquals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText()));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String applied = logout.getString(R.string.ac_string_protect_apply_toast);
        settle(() -> server.state.containsKey("guardian:applied:" + token) && applied.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(applied, ShadowToast.getTextOfLatestToast());
        assertTrue(ArouterRouter.getInstance().navigation(ICoreProvider.class).isLogin());
        assertTrue(server.state.containsKey("token:" + token));
    }

    /**
     * An account with a mobile sees the stand-in's two remind items first; "Continue signing out" goes
     * on to the confirm page, whose "Clear data and log out" signs out through the verification page.
     */
    @Test
    public void remindPageListsTheServersItemsAndGoesOnToSignOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-gina", "13800138000");
        String token = AcTokenDbManager.queryPrimaryToken().getPrimaryToken();
        server.state.put("userinfo:" + token, new JSONObject().put("ssoid", AcTokenDbManager.queryPrimaryToken().getSsoid())
                .put("userName", "13800138000").put("sex", "").put("avatarUrl", "").put("country", "CN").put("maskedMobile", "138****8000"));
        AcUserInfoManager.getInstance().requestUserInfo("test", AppInfoUtil.getDefaultSourceInfo());
        FragmentActivity logout = openRemind(app);
        waitForText(logout, "Cloud data");
        waitForText(logout, "Apps signed in");
        goOn(logout);
        click(waitForText(logout, logout.getString(R.string.ac_string_logout_clear_data)));
        answerWithThePageTicket(logout);

        assertEquals(Activity.RESULT_OK, shadowOf(logout).getResultCode());
        assertFalse(ArouterRouter.getInstance().navigation(ICoreProvider.class).isLogin());
        assertFalse(server.state.containsKey("token:" + token));
    }

    /**
     * Cancel on the remind page closes the logout, cancelled, and the account stays signed in; so it
     * does after a failed fetch, which shows the server's message and offers no way on.
     */
    @Test
    public void remindPageCancelKeepsTheAccountSignedInAlsoAfterAFailedFetch() {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-hal", "hal@example.com");
        String token = AcTokenDbManager.queryPrimaryToken().getPrimaryToken();
        FragmentActivity logout = openRemind(app);
        waitForText(logout, "Cloud data");
        click(waitForText(logout, logout.getString(android.R.string.cancel)));
        assertTrue(logout.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(logout).getResultCode());

        server.state.put("logout:remind", new AccountServer.Refusal(5001, "remind config unavailable"));
        FragmentActivity failed = openRemind(app);
        // A failure shows half a second after the request at the soonest: the user waits.
        settle(() -> {
            SystemClock.sleep(100);
            return "remind config unavailable".equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(find(failed.getWindow().getDecorView(), ProgressBar.class).isShown());
        assertNull(find(failed.getWindow().getDecorView(), failed.getString(R.string.ac_string_exit_continue)));
        click(waitForText(failed, failed.getString(android.R.string.cancel)));
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        assertTrue(ArouterRouter.getInstance().navigation(ICoreProvider.class).isLogin());
        assertTrue(server.state.containsKey("token:" + token));
    }

    /** The logout screen, opened by the intent the user centre's logout button launches. */
    private static FragmentActivity openRemind(Application app) {
        Intent open = ArouterRouter.getInstance().navigation(IAcSignInProvider.class).getLogoutIntent(app);
        FragmentActivity logout = Robolectric.buildActivity(AcLogoutMainActivity.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return logout;
    }

    /** The logout screen, gone on from its remind page to the confirm page. */
    private static FragmentActivity openLogout(Application app) {
        FragmentActivity logout = openRemind(app);
        goOn(logout);
        return logout;
    }

    /** The remind page's "Continue signing out", once the remind list has loaded. */
    private static void goOn(Activity logout) {
        click(waitForText(logout, logout.getString(R.string.ac_string_exit_continue)));
    }

    /** The verification page that "Clear data and log out" opened answers with the ticket that its submit issued. */
    private static void answerWithThePageTicket(Activity logout) throws Exception {
        FragmentActivity page = WebPages.open(logout);
        String submit = WebPages.load(page.getIntent().getStringExtra(WebViewManager.KEY_URL)).getString("submit");
        WebPages.call(WebPages.page(page), "vip.finish", WebPages.load(submit).toString(), "cb-1");
        settle(logout::isFinishing);
    }
}
