/*
 * Exercises three code-based sign-in paths on a page opened by openSignIn. The first is a phone
 * code that fails when wrong and succeeds when right. The second is the email way's "code not
 * received" link. The third is an account that must pass a web completion page before sign-in
 * ends. Each test seeds the server's state map, waits on the page with waitFor, and checks sign-in
 * through the core service. tearDown removes the tokens and closes the database, so the next test
 * starts signed out.
 */
package com.platform.account.sign.login.fragment;

import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.requestCode;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.acwebview.WebPages;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.webview.api.WebViewManager;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * SMS-code sign-in: the sign-in page (opened from the user centre's header) switches its phone way
 * in to the code; the code the server sends (read from the server stand-in, as the user reads the
 * SMS) signs the phone's account in, and a wrong code does not.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountVerifyLoginChildFragmentTest {

    @After
    public void tearDown() {
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource());
        SignedInStart.closeDatabase();
    }

    @Test
    public void codeSentToThePhoneSignsItInAndAWrongCodeDoesNot() throws Exception {
        AccountServer server = SignedInStart.consented(RuntimeEnvironment.getApplication());
        // Marks the number as an existing account on the server.
        server.state.put("account:13900139000", true);
        Activity login = openSignIn();
        login.findViewById(R.id.tv_switch_valid_type).performClick();
        waitFor(() -> login.findViewById(R.id.input_verification_code) != null);
        // Before any code is requested, the right-hand link reads as the not-received prompt.
        assertEquals(login.getString(R.string.ac_string_verify_code_not_received), ((TextView) login.findViewById(R.id.tv_right_operate)).getText().toString());
        String code = requestCode(login, server, "13900139000");
        VerificationCodeCardSingleInputView codeInput = login.findViewById(R.id.input_verification_code);

        // Types a code sure to differ from the real one: if the server sent 000000 the page gets
        // 111111, otherwise 000000.
        codeInput.setInputText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        ICoreProvider core = Router.getService(ICoreProvider.class);
        // The wait above is expected to run out; the page must still be open and no account signed
        // in.
        assertFalse(login.isFinishing() || core.isLogin());

        codeInput.setInputText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(core.isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** By email, "Didn't get the code?" opens one page: the server's emailNotReceiveCode. */
    @Test
    public void emailNotReceivedLinkOpensTheConfiguredPage() throws Exception {
        AccountServer server = SignedInStart.consented(RuntimeEnvironment.getApplication());
        Activity login = openSignIn();
        RecyclerView ways = login.findViewById(R.id.rv_component_list);
        waitFor(() -> ways.getChildCount() > 0);
        View phoneInput = login.findViewById(R.id.input_account);
        ways.getChildAt(0).performClick();
        // The way-in switch replaces the account input, so a different view instance shows the
        // email form is in place.
        waitFor(() -> login.findViewById(R.id.input_account) != phoneInput);
        login.findViewById(R.id.tv_switch_valid_type).performClick();
        waitFor(() -> login.findViewById(R.id.input_verification_code) != null);
        ((AccountCardSingleInputView) login.findViewById(R.id.input_account)).setInputText("a@example.com");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        login.findViewById(R.id.tv_right_operate).performClick();

        // getNextStartedActivity removes the intent it returns, so the null after one more idle
        // proves that only one page was opened.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(server.baseUrl() + "h5/emailNotReceiveCode",
                shadowOf(login).getNextStartedActivity().getStringExtra(WebViewManager.KEY_URL));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** An account with data to complete: the completion page's submit gives the ticket that its answer hands back, and the sign-in finishes. */
    @Test
    public void completionPageAnswerFinishesTheSignIn() throws Exception {
        AccountServer server = SignedInStart.consented(RuntimeEnvironment.getApplication());
        server.state.put("account:13900139001", true);
        // This flag makes the server ask for data completion before the sign-in can finish.
        server.state.put("completion:13900139001", true);
        Activity login = openSignIn();
        login.findViewById(R.id.tv_switch_valid_type).performClick();
        waitFor(() -> login.findViewById(R.id.input_verification_code) != null);
        ((VerificationCodeCardSingleInputView) login.findViewById(R.id.input_verification_code))
                .setInputText(requestCode(login, server, "13900139001"));
        // getNextStartedActivity removes each intent, so this empties the queue of what the code
        // request started; the page opened next is then the completion page.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // What the code request started, before the completion page.
        }
        login.findViewById(R.id.btn_login).performClick();
        FragmentActivity page = WebPages.open(login);
        // The page's URL loads as JSON whose submit field is itself a URL. Loading that URL gives
        // the answer passed to vip.finish with callback id cb-1.
        String submit = WebPages.load(page.getIntent().getStringExtra(WebViewManager.KEY_URL)).getString("submit");
        WebPages.call(WebPages.page(page), "vip.finish", WebPages.load(submit).toString(), "cb-1");
        waitFor(login::isFinishing);
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
    }
}
