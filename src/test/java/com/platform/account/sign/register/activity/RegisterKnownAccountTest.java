/*
 * Marks a phone as already registered on the local server and then runs the same code
 * registration. It waits for the dialog that offers to sign in instead, and checks that no account
 * was signed in.
 */
package com.platform.account.sign.register.activity;

import static com.platform.account.sign.SignInSteps.find;
import static com.platform.account.sign.SignInSteps.openRegister;
import static com.platform.account.sign.SignInSteps.requestCode;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;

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
import org.robolectric.shadows.ShadowDialog;

/** The register run's rule on accounts that exist already. */
@RunWith(RobolectricTestRunner.class)
public class RegisterKnownAccountTest {

    /** A phone that has an account already is not registered again: the page offers to sign in instead. */
    @Test
    public void knownPhoneIsOfferedSignInInsteadOfASecondAccount() throws Exception {
        AccountServer server = SignedInStart.consented(RuntimeEnvironment.getApplication());
        // With this entry the server treats the phone as registered; the plain registration test
        // finds the same entry once it has registered a phone.
        server.state.put("account:13600136000", true);
        Activity register = openRegister();
        String code = requestCode(register, server, "13600136000");
        ((VerificationCodeCardSingleInputView) register.findViewById(R.id.input_verification_code)).setInputText(code);
        register.findViewById(R.id.btn_login).performClick();
        // The dialog is found by its text, which is read from the app's own strings so that it
        // matches whatever the resources give.
        String goToLogin = register.getString(R.string.ac_string_account_already_exists_goto_login);
        // The wait needs both a dialog and the offer's text inside its window, so an earlier
        // dialog without the offer does not end it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), goToLogin) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), goToLogin));
        // A code submitted for a known phone must not sign anything in.
        assertFalse(Router.getService(ICoreProvider.class).isLogin());
    }
}
