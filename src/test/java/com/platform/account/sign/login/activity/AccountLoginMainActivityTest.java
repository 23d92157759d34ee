package com.platform.account.sign.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.jalrovik.privacy.PrivacyManager;

import localserver.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Sign-in from the user centre: its header opens the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginMainActivityTest {

    @Test
    public void passwordSignInFromUserCentre() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        com.platform.account.base.log.AccountNearLog.getInstance().updateConsoleLogLevel(com.platform.account.base.log.AccountLogLevel.LEVEL_VERBOSE);
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
        PrivacyManager.getInstance().agree(app);
        Activity centre = Robolectric.buildActivity(AcUserCenterActivity.class).setup().visible().get();
        RecyclerView list = centre.findViewById(R.id.user_setting_rv);
        waitFor(() -> list.getChildCount() > 1);
        System.out.println("LIST " + list.getChildCount() + " adapter " + list.getAdapter().getItemCount());
        List<String> t0 = new ArrayList<>();
        collectTexts(centre.getWindow().getDecorView(), t0);
        System.out.println("CENTRE TEXTS " + t0);
        list.getChildAt(0).performClick();
        Intent signIn = shadowOf(centre).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals(AccountLoginMainActivity.class.getName(), signIn.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(AccountLoginMainActivity.class, signIn).setup().visible().get();
        waitFor(() -> login.findViewById(R.id.btn_login) != null);
        List<String> texts = new ArrayList<>();
        collectTexts(login.getWindow().getDecorView(), texts);
        System.out.println("SIGNIN TEXTS " + texts);
        AccountServer.start().state.put("password:13800138000", "Secret-1");
        ((AccountCardSingleInputView) login.findViewById(R.id.input_account)).setInputText("13800138000");
        ((NoMarginCOUICardSingleInputView) login.findViewById(R.id.input_password)).setInputText("Secret-1");
        login.findViewById(R.id.btn_login).performClick();
        ICoreProvider core = Router.getService(ICoreProvider.class);
        waitFor(() -> login.isFinishing());
        System.out.println("LOGIN " + core.isLogin() + " finishing " + login.isFinishing() + " result " + shadowOf(login).getResultCode());
        texts.clear();
        collectTexts(login.getWindow().getDecorView(), texts);
        System.out.println("SIGNIN TEXTS2 " + texts);
        shadowOf(centre).receiveResult(signIn, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitFor(() -> false);
        texts.clear();
        collectTexts(centre.getWindow().getDecorView(), texts);
        System.out.println("CENTRE TEXTS2 " + texts);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(view.getClass().getSimpleName() + ":" + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
