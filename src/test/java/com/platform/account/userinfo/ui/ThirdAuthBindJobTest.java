/*
 * Drives the third-party accounts page of a signed-in account under Robolectric, against the local
 * account server, whose state map keeps each binding under "third:line:" plus the LINE user id,
 * with the owning account's email as the value. Each test reaches the page through bindLine, which
 * walks from the user centre to the detail to the bind page, then hands the page a successful LINE
 * sign-in as its activity result. A refused bind makes the page start the change page for a
 * result, and the test carries that page's result back by hand. Screens opened through the shared
 * OpenScreens are closed after each test.
 */
package com.platform.account.userinfo.ui;

import static localserver.Screens.click;
import static localserver.Screens.find;
import static localserver.Screens.settle;
import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.userinfo.R;

import localserver.AccountServer;
import localserver.OpenScreens;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The third-party accounts page of a signed-in account, reached from the user centre through the
 * user info's third-party row: a LINE row binds through the LINE sign-in (played by the LINE app's
 * answer, whose ID token names the LINE user) and unbinds after a confirmation; a LINE user bound to
 * another account is bound here from the change page.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdAuthBindJobTest {
    private Application app;
    private AccountServer server;
    private final OpenScreens screens = new OpenScreens();

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // Writes the channel id into the meta-data that the package manager reports for this app,
        // before any screen opens and reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("lineChannelId", "line-channel-1");
        // The email signed in here is the value the server stores for every LINE user that this
        // account binds.
        server = SignedInStart.signedIn(app, "run-bea", "bea@example.com");
    }

    @After
    public void closeScreens() {
        screens.close();
    }

    @Test
    public void lineIsBoundFromTheBindPageAndUnboundAgain() {
        Activity page = bindLine("U-bind-1");
        waitForText(page, "U-bind-1");
        assertEquals("bea@example.com", server.state.get("third:line:U-bind-1"));

        // A second click on the LINE row of a bound user opens a confirmation, and its positive
        // button confirms the unbind.
        click(waitForText(page, "LN"));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the user id is gone from the page's view tree, so the server's state is read
        // only after the unbind has shown.
        settle(() -> find(page.getWindow().getDecorView(), "U-bind-1") == null);
        assertFalse(server.state.containsKey("third:line:U-bind-1"));
    }

    @Test
    public void aBindRefusedAsBoundElsewhereIsMadeOnTheChangePage() {
        // Binding the user to another account first makes the server refuse the bind, so the page
        // turns to the change page.
        server.state.put("third:line:U-bind-2", "other@example.com");
        Activity page = bindLine("U-bind-2");
        settle(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult change = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AcThirdAccountChangeActivity.class.getName(), change.intent.getComponent().getClassName());

        Activity changePage = screens.open(AcThirdAccountChangeActivity.class, change.intent);
        click(waitForText(changePage, app.getString(R.string.ac_string_userinfo_third_account_rebind)));
        settle(changePage::isFinishing);
        assertEquals("bea@example.com", server.state.get("third:line:U-bind-2"));
        // The change page was opened apart from the bind page, so its result code and intent are
        // passed to the bind page's onActivityResult here.
        shadowOf(page).receiveResult(change.intent, shadowOf(changePage).getResultCode(), shadowOf(changePage).getResultIntent());
        waitForText(page, "U-bind-2");
    }

    /**
     * Opens the page from the start (the user centre, its user info entry, the detail's third-party
     * row), clicks the LINE row and answers the LINE sign-in it opens with the user.
     */
    private Activity bindLine(String user) {
        // Refreshes the per-process login state so the centre shows the account signed in through
        // SignedInStart.
        LoginStateStore.refresh(app, AppInfoUtil.getDefaultSourceInfo());
        Activity centre = screens.open(AcUserCenterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        click(waitForText(centre, "bea@example.com"));
        Activity detail = screens.open(AcUserInfoDetailActivity.class, nextStarted(centre));
        // The detail's third-party row is found by this string resource.
        click(waitForText(detail, app.getString(R.string.ac_string_facebook_authorize_title1)));
        Intent bind = nextStarted(detail);
        assertEquals(AcThirdAuthBindActivity.class.getName(), bind.getComponent().getClassName());
        Activity page = screens.open(AcThirdAuthBindActivity.class, bind);
        // Clears the starts made while the page opened, so the next peek sees only the LINE
        // sign-in.
        shadowOf(page).clearNextStartedActivities();
        click(waitForText(page, "LN"));
        settle(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult lineApp = shadowOf(page).getNextStartedActivityForResult();
        LineLoginResult result = new LineLoginResult(LineApiResponseCode.SUCCESS, new LineProfile(user, "Bea"),
                new LineIdToken(idToken(user), user, null, null), new LineCredential(new LineAccessToken("line-access")), LineApiError.c);
        // Answers the LINE sign-in with RESULT_OK, carrying the result under
        // "authentication_result"; its profile and ID token both name the user.
        shadowOf(page).receiveResult(lineApp.intent, Activity.RESULT_OK, new Intent().putExtra("authentication_result", result));
        return page;
    }

    private static Intent nextStarted(Activity screen) {
        // Peeking leaves the started intent in place, and the call after the wait takes it off, so
        // each call returns a different start.
        settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** An ID token (a JSON web token) whose subject is the LINE user. */
    private static String idToken(String subject) {
        // Builds header.payload.signature from URL-safe Base64 without padding: the header is
        // "{}", the payload is {"sub":"U-bind-1"} for "U-bind-1", and the signature is the literal
        // "sig".
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(("{\"sub\":\"" + subject + "\"}").getBytes(StandardCharsets.UTF_8)) + ".sig";
    }
}
