package com.platform.usercenter.old.safe;

import static localserver.Screens.find;
import static localserver.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.router.ArouterRouter;
import com.oplus.account.R;
import com.platform.account.acwebview.WebPages;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.ui.AccountCaptureActivity;
import com.platform.account.verify.compatible.VerifyCompatibleActivity;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;

import localserver.AccountServer;
import localserver.SignedInStart;
import localserver.VerifyEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Old safe verification jobs: a caller without the new verify parameters is sent to the old check,
 * which asks the server for the checks, shows the password or verification code page, and answers
 * the caller's messenger with the ticket of the passed check.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeVerificationActivity2Test {

    private final List<String> answers = new ArrayList<>();
    /** The caller's messenger: its answers go to answers. */
    private final Messenger caller = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR"));
        }
    });

    @After
    public void tearDown() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void passwordCheckAnswersTheCallerWithATicket() throws Exception {
        Activity page = openCheck(null);
        find(page.findViewById(R.id.fragment_validate_psw_input_password_layout), EditText.class).setText("secret-pwd");
        page.findViewById(R.id.validate_button).performClick();
        assertPassed(page);
    }

    @Test
    public void mobileCodeCheckAnswersTheCallerWithATicket() throws Exception {
        SafeVerificationMainActivity2 page = openCheck("13800005678");
        // The account has a bound mobile: any one check passes; the second choice is the mobile.
        ViewGroup choices = (ViewGroup) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        choices.getChildAt(2).performClick();
        String code = null;
        for (int i = 0; i < 100 && code == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            code = VerifyEndpoints.sentCode(AccountServer.start(), page.processToken);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        find(page.findViewById(R.id.fragment_validate_sms_code_input_view), EditText.class).setText(code);
        page.findViewById(R.id.validate_button).performClick();
        assertPassed(page);
    }

    /** A status result without a process token answers the caller with a failure. */
    @Test
    public void statusWithoutProcessTokenAnswersTheCallerWithAFailure() throws Exception {
        UCVerifyRequestEntity request = new UCVerifyRequestEntity();
        request.requestCode = "request-1";
        request.messenger = caller;
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult status =
                new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult();
        status.authList = new ArrayList<>();
        status.processToken = "";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SafeVerificationMainActivity2.class)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", request).putExtra("intent_extra_safe_status_result", status);
        Activity page = Robolectric.buildActivity(SafeVerificationMainActivity2.class, start).create().get();
        settle(() -> !answers.isEmpty());
        assertEquals("VERIFY_RESULT_CODE_FAILED", new JSONObject(answers.get(0)).getString("errorCode"));
        assertTrue(page.isFinishing());
    }

    /** A logout after the check that the server answers as done but without its body is shown as failed. */
    @Test
    public void logoutAnsweredWithoutABodyAnswersTheCaller() throws Exception {
        SafeVerificationMainActivity2 page = openCheck(null);
        // No other case here asks for the logout, and each test class runs in its own process.
        AccountServer.start().on("/api/v815/logout", (path, body, headers) -> AccountServer.ok(null));
        page.requestLogoutAfterVerify("ticket-1");
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, answers.size());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** In its dialog, the one password check's cancel answers the caller as cancelled. */
    @Test
    public void dialogCheckCancelAnswersTheCaller() throws Exception {
        Activity check = startCheck(null, true);
        settle(() -> cancelButton() != null);
        cancelButton().performClick();
        settle(() -> !answers.isEmpty());
        assertEquals("VERIFY_RESULT_CODE_CANCEL", new JSONObject(answers.get(0)).getString("errorCode"));
        assertTrue(check.isFinishing());
    }

    /** The cancel button of the check's dialog, once it shows (the loading dialog has none). */
    private static View cancelButton() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View button = dialog == null ? null : dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        return button != null && button.getVisibility() == View.VISIBLE ? button : null;
    }

    /**
     * After a page has answered through vip.finish, the scan entry opened by its route stays open,
     * and the code check's "Didn't get the code?" opens its guide page.
     */
    @Test
    public void afterAPageAnswersTheScanEntryStaysAndTheCodeGuideOpens() throws Exception {
        SafeVerificationMainActivity2 page = openCheck("13800005678");
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0)).getChildAt(2).performClick();
        settle(() -> page.findViewById(R.id.fragment_safe_validate_sms_code_warning) != null);
        FragmentActivity web = WebPages.openSafeCentre();
        WebPages.call(WebPages.page(web), "vip.finish", "{}", "cb-1");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArouterRouter.getInstance().build("/user_info/scan").navigation(caller);
        Activity scan = WebPages.open(caller);
        assertEquals(AccountCaptureActivity.class, scan.getClass());
        assertFalse(scan.isFinishing());

        page.findViewById(R.id.fragment_safe_validate_sms_code_warning).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FragmentSecurityWebViewLoading && f.isResumed()));
    }

    /** In the code guide's web view, a page of the account's web host may call the app's JS methods; a page of another host may not. */
    @Test
    public void onlyTheAccountsOwnPagesCallTheJsMethods() throws Exception {
        SafeVerificationMainActivity2 page = openCheck("13800005678");
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0)).getChildAt(2).performClick();
        settle(() -> page.findViewById(R.id.fragment_safe_validate_sms_code_warning) != null);
        page.findViewById(R.id.fragment_safe_validate_sms_code_warning).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentSecurityWebViewLoading)
                .map(f -> ((FragmentSecurityWebViewLoading) f).getWebView()).findFirst().get();
        web.loadUrl(AccountServer.start().baseUrl() + "h5/guide.html");
        String call = "{\"method\":\"callbackToJs\",\"params\":{},\"callback\":\"done\"}";
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), call, "", promptResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:done("));

        web.loadUrl("https://example.com/guide.html");
        call = call.replace("done", "other");
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), call, "", promptResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:done("));
    }

    /** A prompt's result as the web view hands it to the page's chrome client. */
    private static JsPromptResult promptResult() throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        return (JsPromptResult) JsPromptResult.class.getConstructor(receiver).newInstance(
                Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[] {receiver}, (proxy, method, args) -> null));
    }

    /** Once the code guide page is closed by back, a later page's vip.finish leaves the code check open. */
    @Test
    public void aPageAnswerAfterTheCodeGuideClosedLeavesTheCheckOpen() throws Exception {
        SafeVerificationMainActivity2 page = openCheck("13800005678");
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0)).getChildAt(2).performClick();
        settle(() -> page.findViewById(R.id.fragment_safe_validate_sms_code_warning) != null);
        page.findViewById(R.id.fragment_safe_validate_sms_code_warning).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        FragmentActivity web = WebPages.openSafeCentre();
        WebPages.call(WebPages.page(web), "vip.finish", "{}", "cb-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(answers), answers.isEmpty());
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.fragment_safe_validate_sms_code_warning).isShown());
    }

    /**
     * A caller without the new verify parameters opens the compatible page for an account with
     * the given bound mobile; the old check asks the server for the checks and opens their page.
     */
    private SafeVerificationMainActivity2 openCheck(String mobile) throws Exception {
        Activity check = startCheck(mobile, false);
        Intent main = null;
        for (int i = 0; i < 100 && main == null && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(check).getNextStartedActivity();
        }
        assertNotNull(String.valueOf(answers), main);
        SafeVerificationMainActivity2 page = Robolectric.buildActivity(SafeVerificationMainActivity2.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The old check's screen, started for an account with the given bound mobile, its checks asked for in a dialog or not. */
    private Activity startCheck(String mobile, boolean inDialog) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device is online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Signed in, with the secondary token that the server gave this package.
        AccountServer server = SignedInStart.signedIn(app, "run-oli", "oli@example.com");
        AcTokenManager.getInstance().refresh("package_install", AppInfoUtil.getDefaultSourceInfo());
        VerifyEndpoints.setAccount(server, AcTokenDbManager.querySecondaryToken(app.getPackageName()).getSecondaryToken(),
                "secret-pwd", mobile, null);

        UCVerifyRequestEntity request = new UCVerifyRequestEntity();
        request.operateKey = "modifyPassword";
        request.requestCode = "request-1";
        request.appId = "caller-app";
        request.verifyInDialog = inDialog;
        request.messenger = caller;
        Intent start = new Intent(app, VerifyCompatibleActivity.class)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", request);
        Activity compatible = Robolectric.buildActivity(VerifyCompatibleActivity.class, start).setup().get();
        return Robolectric.buildActivity(SafeVerificationActivity2.class,
                shadowOf(compatible).getNextStartedActivity()).setup().get();
    }

    /** The caller's messenger got a passed result with a ticket, and the page closed. */
    private void assertPassed(Activity page) throws Exception {
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject answer = new JSONObject(answers.get(0));
        assertTrue(answer.toString(), answer.getBoolean("isSuccess"));
        assertEquals("request-1", answer.getString("requestCode"));
        assertFalse(answer.getString("ticketNo").isEmpty());
        assertTrue(page.isFinishing());
    }
}
