/*
 * Drives sign-in end to end under Robolectric. The user centre is built signed out, and its header
 * row must start the sign-in activity. That activity is built from the captured intent, filled
 * with the account and the password the server holds, and submitted. Its result then goes back to
 * the user centre, whose list must show the account. Each step is paced by the local waitFor, and
 * texts reads what the list displays.
 */
package com.platform.account.sign.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Sign-in from the user centre: its header (signed out) opens the sign-in page, whose password
 * way in signs the account in through the account server stand-in; the token is stored and the
 * user centre shows the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginMainActivityTest {

    @Test
    public void passwordSignInFromUserCentreStoresTheTokenAndShowsTheUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // consented returns the server the app now talks to; the password entry is what the typed
        // credentials are checked against.
        AccountServer server = SignedInStart.consented(app);
        server.state.put("password:13800138000", "Secret-1");
        Activity centre = Robolectric.buildActivity(AcUserCenterActivity.class).setup().visible().get();
        RecyclerView list = centre.findViewById(R.id.user_setting_rv);
        // The test treats child 0 as the header; waiting for a second child gives the list time to
        // bind before the click.
        waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent signIn = shadowOf(centre).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals(AccountLoginMainActivity.class.getName(), signIn.getComponent().getClassName());

        // Built from the captured intent, so the sign-in page gets the extras the user centre put
        // in it.
        Activity login = Robolectric.buildActivity(AccountLoginMainActivity.class, signIn).setup().visible().get();
        waitFor(() -> login.findViewById(R.id.btn_login) != null);
        ((AccountCardSingleInputView) login.findViewById(R.id.input_account)).setInputText("13800138000");
        ((NoMarginCOUICardSingleInputView) login.findViewById(R.id.input_password)).setInputText("Secret-1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        ICoreProvider core = Router.getService(ICoreProvider.class);
        assertTrue(core.isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The two activities are built separately, so the sign-in result is handed to the user
        // centre by hand; otherwise the user centre would never receive it.
        shadowOf(centre).receiveResult(signIn, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitFor(() -> texts(list).contains("13800138000"));
        assertTrue(texts(list).contains("13800138000"));
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms each round, so background
     * work gets about five seconds. It never throws on timeout, so callers assert afterwards. The
     * final idle runs tasks posted after the last check.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects, depth first, the text of this view and of every TextView beneath it; a row holding
     * a title and a value yields both strings.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
