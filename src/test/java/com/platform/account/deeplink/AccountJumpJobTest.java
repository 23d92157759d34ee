/*
 * Deep links are sent through the link entry activity and AccountJump, and the test checks which
 * intents Robolectric records as started. Robolectric keeps started activities and services in
 * separate queues, and each getNext call takes one entry off the front. A plain link becomes a
 * page start and the entry finishes. A needLogin link, when no account is signed in, starts the
 * waiting service and the sign-in page. The sign-in's success broadcast then makes that service
 * start the same link again.
 */
package com.platform.account.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.oplus.account.R;
import com.platform.account.acwebview.activity.AccountLinkInfoActivity;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.deeplink.ui.AccountDeepLinkActivity;
import com.platform.account.deeplink.ui.service.AccountDeepLinkService;
import com.platform.account.sign.SignInSteps;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.support.broadcast.SendBroadCastHelper;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.ui.AcUserInfoDetailActivity;

import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep links (account://host/&lt;page&gt;, as the consent text and other apps send them) reach
 * AccountJump through the app's link entry: the named screen opens; a link that needs an account
 * first opens the sign-in and waits in AccountDeepLinkService until the sign-in's result
 * broadcast (sent by the sign-in page as it ends) tells of success, then opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJumpJobTest {

    /**
     * Removes any login a test leaves and closes the test database, so the next test begins from
     * the state SignedInStart.consented sets up rather than signed in.
     */
    @After
    public void tearDown() {
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

    @Test
    public void linksOpenTheirScreenAndSignedOutLinksWaitForTheSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server's state map is seeded with a password entry for the account the test types in
        // later, so the sign-in against the local server succeeds.
        SignedInStart.consented(app).state.put("password:13800138000", "Secret-1");
        // A link as the consent text (AcCtaUiManager) sends it: the app's link entry opens its page.
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("account://accounts.example/acWebext?url=https://example.com/privacy"));
        // Checks that the manifest routes a VIEW intent for this link to the entry activity, so
        // the test covers the real routing and not only a hand-built activity.
        assertEquals(AccountDeepLinkActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // setup() runs the entry through create, start and resume, and the link is handled during
        // these steps, so the forwarded start is already recorded.
        Activity entry = Robolectric.buildActivity(AccountDeepLinkActivity.class, view).setup().get();
        Intent page = shadowOf(entry).getNextStartedActivity();
        assertEquals(AccountLinkInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/privacy", page.getStringExtra("extra_key_param"));
        // The entry only forwards the link and then finishes, as the assertion shows.
        assertTrue(entry.isFinishing());

        // needLogin=true, with no account signed in, makes AccountJump hold the link back instead
        // of opening its page.
        String link = "account://deeplink.example/acUserinfo?needLogin=true";
        AccountJump.getInstance().jump(app, Uri.parse(link));
        Intent waiting = shadowOf(app).getNextStartedService();
        assertNotNull(waiting);
        // The service carries the whole link string, so it can start exactly the same link later.
        assertEquals(link, waiting.getStringExtra("extra_url"));
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountLoginMainActivity.class.getName(), signIn.getComponent().getClassName());

        // Robolectric does not run a started service by itself, so the test builds it from the
        // recorded intent. It must have received its start command before the sign-in happens, or
        // there is nothing listening for the result.
        Robolectric.buildService(AccountDeepLinkService.class, waiting).create().startCommand(0, 1);
        // visible() attaches the window, as it would be for a page on screen.
        Activity login = Robolectric.buildActivity(AccountLoginMainActivity.class, signIn).setup().visible().get();
        // The fields and button are looked up only after the login layout holding the button is
        // present.
        SignInSteps.waitFor(() -> login.findViewById(R.id.btn_login) != null);
        ((AccountCardSingleInputView) login.findViewById(R.id.input_account)).setInputText("13800138000");
        ((NoMarginCOUICardSingleInputView) login.findViewById(R.id.input_password)).setInputText("Secret-1");
        // The sign-in finishes asynchronously against the local server, so the next step polls
        // instead of asserting at once.
        login.findViewById(R.id.btn_login).performClick();
        // The one-element array keeps the started intent across polls. The lambda cannot assign a
        // local variable, and each getNextStartedActivity call removes the entry it returns.
        Intent[] started = new Intent[1];
        // The sign-in's success broadcast must have been sent before the queue is read. Once an
        // activity has been taken, it is kept and not read again.
        SignInSteps.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> PackageConstant.ACTION_HEYTAP_ACCOUNT_LOGIN.equals(i.getAction()))
                && (started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        Intent relink = started[0];
        // The service starts the original link again as intent data, not the user-info page
        // directly.
        assertEquals(link, relink.getDataString());
        // The link is started from a service, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK must be set.
        assertTrue((relink.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The started link is fed back to the entry, now signed in, where acUserinfo resolves to
        // the user-info detail page.
        Activity again = Robolectric.buildActivity(AccountDeepLinkActivity.class, relink).setup().get();
        assertEquals(AcUserInfoDetailActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A browser link without its url opens nothing, and the link entry still closes. */
    @Test
    public void browserLinkWithoutUrlOpensNothing() {
        // Only consent is set up, because this link needs no account.
        SignedInStart.consented(RuntimeEnvironment.getApplication());
        Activity entry = Robolectric.buildActivity(AccountDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("account://deeplink.example/acBrowser"))).setup().get();
        // The link has no url query parameter, so the entry starts nothing.
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertTrue(entry.isFinishing());
    }

    /** A sign-in that ends without success (as HomeDispatchObserver tells it) drops the waiting link. */
    @Test
    public void failedSignInDropsTheWaitingLink() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.consented(app);
        // The link needs an account, so it is held back just as in the first test.
        AccountJump.getInstance().jump(app, Uri.parse("account://deeplink.example/acLogout?needLogin=true"));
        AccountDeepLinkService service = Robolectric.buildService(AccountDeepLinkService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // Removes the sign-in start from the queue, so the final null check sees only activities
        // started after the failure.
        shadowOf(app).getNextStartedActivity();
        // A failed-sign-in broadcast for this app's package, carrying an error code and a message,
        // stands in for the sign-in ending without success.
        SendBroadCastHelper.sendLoginFailBroadcast(app, app.getPackageName(), 30001004, "home cancel");
        // Runs the main looper so the service's receiver handles the broadcast before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The service stops itself and starts nothing: the held link is dropped.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
