/*
 * Opens the register page from the sign-in page, has the local server send a code to a new phone,
 * types the code and submits it. Success is checked three ways: the page closes, the core provider
 * reports a login, and the server has recorded the account.
 */
package com.platform.account.sign.register.activity;

import static com.platform.account.sign.SignInSteps.openRegister;
import static com.platform.account.sign.SignInSteps.requestCode;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Register: the sign-in page's "go to register" link opens the register page, whose code way in
 * makes a new account for the phone and signs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterMainActivityTest {

    @Test
    public void newPhoneRegistersByCodeAndIsSignedIn() throws Exception {
        // Starts with no account signed in, so the login check below can pass only through this
        // registration.
        AccountServer server = SignedInStart.consented(RuntimeEnvironment.getApplication());
        Activity register = openRegister();
        String code = requestCode(register, server, "13700137000");
        ((VerificationCodeCardSingleInputView) register.findViewById(R.id.input_verification_code)).setInputText(code);
        register.findViewById(R.id.btn_login).performClick();
        waitFor(register::isFinishing);
        assertTrue(register.isFinishing());
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
        // The server marks a registered phone with true under account:<phone>.
        assertEquals(true, server.state.get("account:13700137000"));
    }
}
