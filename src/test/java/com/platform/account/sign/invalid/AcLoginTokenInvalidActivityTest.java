/*
 * Each test signs an account in through SignedInStart, then uses the account's ssoid to mark its
 * token revoked on the local server with a cause string. It then opens AcLoginTokenInvalidActivity
 * with the token-invalid action. The page then shows reloginDialog, and depending on the cause its
 * buttons lead to logout, the self-freeze page, the sign-in page, or a sign-in that renews the
 * token. With the server unreachable, invalidDialog shows instead. The tests poll the main looper
 * while the page's work runs.
 */
package com.platform.account.sign.invalid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oplus.account.R;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.SignInSteps;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ac.env.AccountUrlManager;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;


/** The invalid-token page, opened by the action the account pages send when the server revoked the token. */
@RunWith(RobolectricTestRunner.class)
public class AcLoginTokenInvalidActivityTest {

    @After
    public void tearDown() {
        // Closed after each test so the next test does not reuse the token database opened by this
        // test's sign-in.
        SignedInStart.closeDatabase();
    }

    @Test
    public void revokedTokenShowsTheServersCauseAndLeadsToLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-bob", "bob@example.com");
        // The revocation is keyed by the primary token's ssoid, so it can only be written after
        // signedIn has stored a token. The value is the cause the dialog reflects.
        server.state.put("revoked:" + AcTokenDbManager.queryPrimaryToken().getSsoid(), "OTHER_RELOGIN");

        Intent open = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID").setPackage(app.getPackageName());
        // Resolving the action checks that the manifest maps it to this activity within the app's
        // own package.
        String page = app.getPackageManager().resolveActivity(open, 0).activityInfo.name;
        assertEquals(AcLoginTokenInvalidActivity.class.getName(), page);
        AcLoginTokenInvalidActivity activity = Robolectric.buildActivity(AcLoginTokenInvalidActivity.class, open).setup().get();
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper each
        // time so results posted back to it run, until reloginDialog is set.
        for (int i = 0; i < 100 && activity.reloginDialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = activity.reloginDialog;
        assertTrue(dialog.isShowing());
        // For this cause the summary names the signed-in account.
        assertEquals("Sign in again for the security of bob@example.com",
                ((TextView) dialog.findViewById(android.R.id.summary)).getText().toString());

        // For the OTHER_RELOGIN cause the positive button leads to logout; the started activity is
        // read through the shadow.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AcLogoutMainActivity.class.getName(), next.getComponent().getClassName());
        // The "invalid" extra tells the logout page where the logout began.
        assertEquals("invalid", next.getStringExtra("logout_from"));
    }

    /** A self-frozen account: "go to thaw" on that page opens the server's self-freeze page, and the page closes. */
    @Test
    public void selfFrozenAccountGoesToTheThawPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-dan", "dan@example.com");
        // VIA_SELF_FREEZE makes the neutral button the thaw action.
        server.state.put("revoked:" + AcTokenDbManager.queryPrimaryToken().getSsoid(), "VIA_SELF_FREEZE");
        Intent open = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID").setPackage(app.getPackageName());
        AcLoginTokenInvalidActivity activity = Robolectric.buildActivity(AcLoginTokenInvalidActivity.class, open).setup().get();
        SignInSteps.waitFor(() -> activity.reloginDialog != null && activity.reloginDialog.isShowing());

        activity.reloginDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        SignInSteps.waitFor(() -> activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null);
        // The expected URL is the server's base URL plus a path, so the page builds it from the
        // configured server URL.
        assertEquals(server.baseUrl() + "h5/selfFreezeLinkUrl", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    /** A forced sign-out (security kick-out): the only button acknowledges it, the sign-in opens and the page closes. */
    @Test
    public void forcedSignOutIsAcknowledgedAndOpensTheSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-erin", "erin@example.com");
        server.state.put("revoked:" + AcTokenDbManager.queryPrimaryToken().getSsoid(), "VIA_SECURITY_KICKOUT");
        Intent open = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID").setPackage(app.getPackageName());
        AcLoginTokenInvalidActivity activity = Robolectric.buildActivity(AcLoginTokenInvalidActivity.class, open).setup().get();
        SignInSteps.waitFor(() -> activity.reloginDialog != null && activity.reloginDialog.isShowing());

        // For a security kick-out the positive button is the only one; it opens the sign-in page
        // and closes this page.
        activity.reloginDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInSteps.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountLoginMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** "Sign in again" on that page opens the sign-in at the revoked account (SSOID way in), whose password signs it in anew. */
    @Test
    public void signInAgainWithThePasswordGivesTheAccountANewToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-carol", "carol@example.com");
        // Both values are read before the revocation, so the later wait can spot a new token by
        // its different value.
        String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
        String revoked = AcTokenDbManager.queryPrimaryToken().getPrimaryToken();
        server.state.put("revoked:" + ssoid, "OTHER_RELOGIN");
        server.state.put("password:carol@example.com", "Secret-4");
        // The program's next token refresh meets the revocation and marks the token invalid.
        AcTokenManager.getInstance().refresh("test", AppInfoUtil.getDefaultSourceInfo());
        Intent open = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID").setPackage(app.getPackageName());
        AcLoginTokenInvalidActivity activity = Robolectric.buildActivity(AcLoginTokenInvalidActivity.class, open).setup().get();
        SignInSteps.waitFor(() -> activity.reloginDialog != null && activity.reloginDialog.isShowing());

        // For this cause the neutral button means sign in again, unlike the self-freeze case where
        // it opens the thaw page.
        activity.reloginDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        SignInSteps.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is built into a real sign-in page, made visible so its window is
        // attached and its views take clicks.
        Activity login = Robolectric.buildActivity(AccountLoginMainActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().visible().get();
        // The page shows the revoked account's name instead of an account input, so only the
        // password is typed.
        SignInSteps.waitFor(() -> login.findViewById(R.id.tv_user_name) != null
                && "carol@example.com".contentEquals(((TextView) login.findViewById(R.id.tv_user_name)).getText()));
        ((NoMarginCOUICardSingleInputView) login.findViewById(R.id.input_password)).setInputText("Secret-4");
        login.findViewById(R.id.btn_login).performClick();
        // Waits both for the page to finish and for a primary token that differs from the revoked
        // one.
        SignInSteps.waitFor(() -> login.isFinishing() && !revoked.equals(AcTokenDbManager.queryPrimaryToken().getPrimaryToken()));
        // The same ssoid with alive back to "1" shows that the existing account was renewed rather
        // than a new one added.
        assertEquals("1", AcTokenDbManager.queryPrimaryToken().getAlive());
        assertEquals(ssoid, AcTokenDbManager.queryPrimaryToken().getSsoid());
        // The server knows the new token, and a refresh now succeeds, unlike the refresh above
        // that met the revocation.
        assertTrue(server.signedIn(AcTokenDbManager.queryPrimaryToken().getPrimaryToken()));
        assertTrue(AcTokenManager.getInstance().refresh("test", AppInfoUtil.getDefaultSourceInfo()).isSuccess());
    }

    /** With the server out of reach, the page shows its load-failed dialog with a retry. */
    @Test
    public void unreachableServerShowsTheRetryDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-fay", "fay@example.com");
        int closedPort;
        // Binding port 0 gets a free ephemeral loopback port. Closing the socket right away leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Switched only after signedIn, so the sign-in itself used the working server and only the
        // page's own request fails.
        AccountUrlManager.setServerUrl(app, "http://127.0.0.1:" + closedPort + "/");
        Intent open = new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID").setPackage(app.getPackageName());
        AcLoginTokenInvalidActivity activity = Robolectric.buildActivity(AcLoginTokenInvalidActivity.class, open).setup().get();
        SignInSteps.waitFor(() -> activity.invalidDialog != null);
        // One more idle runs work still queued on the main looper before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.invalidDialog.isShowing());
    }
}
