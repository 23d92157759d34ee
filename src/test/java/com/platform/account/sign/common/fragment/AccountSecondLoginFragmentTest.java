/*
 * Drives the sign-in page through its list of other ways in. It waits for the list to fill, checks
 * that the first entry shows the email label, clicks it, and waits until the account input has
 * been replaced. It then types email and password and presses sign-in. Success is read from three
 * things: the page finishing, the core provider reporting signed in, and the server state holding
 * the email.
 */
package com.platform.account.sign.common.fragment;

import static com.platform.account.sign.SignInSteps.find;
import static com.platform.account.sign.SignInSteps.openSignIn;
import static com.platform.account.sign.SignInSteps.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Second way in: the sign-in page lists its other ways in under the main one; picking email makes
 * it the main way in, whose password signs the email account in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecondLoginFragmentTest {

    @Test
    public void emailPickedFromTheOtherWaysInSignsInByPassword() throws Exception {
        AccountServer server = SignedInStart.consented(RuntimeEnvironment.getApplication());
        // Stores the password under the account's key in the server state; the same value is typed
        // into the password field below.
        server.state.put("password:a@example.com", "Secret-2");
        Activity login = openSignIn();
        RecyclerView ways = login.findViewById(R.id.rv_component_list);
        // The list fills asynchronously, so getChildAt(0) is read only once a child exists.
        waitFor(() -> ways.getChildCount() > 0);
        View email = ways.getChildAt(0);
        assertNotNull(find(email, login.getString(R.string.ac_string_ui_email)));
        // The current account input is kept so the wait below can see when the switch to email has
        // put a new view under the same id.
        View phoneInput = login.findViewById(R.id.input_account);
        email.performClick();
        waitFor(() -> login.findViewById(R.id.input_account) != phoneInput);

        ((AccountCardSingleInputView) login.findViewById(R.id.input_account)).setInputText("a@example.com");
        ((NoMarginCOUICardSingleInputView) login.findViewById(R.id.input_password)).setInputText("Secret-2");
        // Pressing sign-in starts asynchronous work; the page finishing is the sign that it
        // succeeded.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(Router.getService(ICoreProvider.class).isLogin());
        // Before sign-in the email appears only inside a key, so finding it among the values shows
        // the server recorded something for the account.
        assertTrue(server.state.containsValue("a@example.com"));
    }
}
