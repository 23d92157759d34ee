package com.platform.account.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.account.R;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import localserver.AccountServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Steps the sign part's job tests share: the sign-in page as the user centre opens it, and waiting on it. */
public final class SignInSteps {

    private SignInSteps() {
    }

    /** Puts a China Telecom SIM with the number into the phone (its carrier stand-in then vouches for it). */
    public static void insertCtSim(Application app, String number) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46011");
        shadowOf(tm).setSubscriberId("460110123456789");
        shadowOf(tm).setLine1Number(number);
    }

    /** The sign-in page, built from the intent that a click on the signed-out user centre's header starts. */
    public static Activity openSignIn() throws InterruptedException {
        Activity centre = Robolectric.buildActivity(AcUserCenterActivity.class).setup().visible().get();
        RecyclerView list = centre.findViewById(R.id.user_setting_rv);
        waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent signIn = shadowOf(centre).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(AccountLoginMainActivity.class, signIn).setup().visible().get();
        waitFor(() -> login.findViewById(R.id.btn_login) != null);
        return login;
    }

    /** The register page, built from the intent that the sign-in page's "go to register" link starts. */
    public static Activity openRegister() throws InterruptedException {
        Activity login = openSignIn();
        TextView link = login.findViewById(R.id.tv_switch_login_register);
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountRegisterMainActivity.class.getName(), intent.getComponent().getClassName());
        Activity register = Robolectric.buildActivity(AccountRegisterMainActivity.class, intent).setup().visible().get();
        waitFor(() -> register.findViewById(R.id.input_verification_code) != null);
        return register;
    }

    /** Types the phone into a code page and asks for a code; returns the code the server sent. */
    public static String requestCode(Activity page, AccountServer server, String phone) throws InterruptedException {
        String before = sentCode(server);
        ((AccountCardSingleInputView) page.findViewById(R.id.input_account)).setInputText(phone);
        find(page.findViewById(R.id.input_verification_code), page.getString(R.string.ac_string_ui_activity_get_bind_code_title))
                .performClick();
        waitFor(() -> sentCode(server) != null && !sentCode(server).equals(before));
        return sentCode(server);
    }

    /** The code that the server stand-in sent last, as the user reads it in the SMS; null before one. */
    public static String sentCode(AccountServer server) {
        synchronized (server.state) {
            return server.state.entrySet().stream().filter(e -> e.getKey().startsWith("validcode:"))
                    .map(e -> String.valueOf(e.getValue())).reduce((first, last) -> last).orElse(null);
        }
    }

    /** The view under view that shows the text, null if none. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (fifteen seconds at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
