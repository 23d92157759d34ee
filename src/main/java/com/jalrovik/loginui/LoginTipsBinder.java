/*
 * Fills a TextView with a tip sentence whose link part opens the login or the registration screen.
 * Each bind method first attaches an observer to the view model's mainTypeConfig, then reads the
 * activity-scoped LoginRegisterGlobalViewModel. When the source info carries a token-invalid
 * extra, the view is hidden and no link is built. Otherwise the link text is inserted into a
 * formatted tip string, made clickable with LoginNavigator or RegisterNavigator, and shown.
 */
package com.jalrovik.loginui;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.account.callback.TextViewObserver;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.callback.ResultDispatcher;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.text.SpannableHelper;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import android.view.View;

public final class LoginTipsBinder {
    public static void bindLoginLink(TextView textView, LoginRegisterViewModel loginRegisterViewModel,
                                     Fragment fragment, AcSourceInfo acSourceInfo) {
        // Attached before the token-invalid check, so this observer stays registered even when the
        // view ends up hidden.
        loginRegisterViewModel.mainTypeConfig.observe(fragment, new DispatchObserver(20, textView));

        // Scoped to the host activity, so every fragment of that activity shares this instance and
        // its source info.
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(fragment.requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        if (globalViewModel.sourceInfo.getLoginExtra().getTokenInvalidExtra() != null) {
            textView.setVisibility(View.GONE);
            return;
        }

        // The same string is both the format argument and the span target, so the clickable part
        // matches the inserted text exactly.
        String string = fragment.getString(R.string.ac_string_login_in_now);
        SpannableStringBuilder builder = SpannableHelper.buildClickableText(fragment.requireContext(),
                fragment.getString(R.string.ac_string_login_tips, string), string,
                new LoginNavigator(loginRegisterViewModel, fragment, acSourceInfo));
        SpannableHelper.enableLinkClick(textView);
        textView.setVisibility(View.VISIBLE);
        textView.setText(builder);
    }

    public static void bindRegisterLink(TextView textView, LoginRegisterViewModel loginRegisterViewModel,
                                        Fragment fragment, AcSourceInfo acSourceInfo) {
        loginRegisterViewModel.mainTypeConfig.observe(fragment, new ResultDispatcher(22, textView));

        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(fragment.requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        if (globalViewModel.sourceInfo.getLoginExtra().getTokenInvalidExtra() != null) {
            textView.setVisibility(View.GONE);
            return;
        }

        // Reached only when the link is shown, unlike the mainTypeConfig observer above.
        loginRegisterViewModel.userInfo.observe(fragment, new TextViewObserver(1, textView));

        String string = fragment.getString(R.string.ac_string_go_to_register);
        SpannableStringBuilder builder = SpannableHelper.buildClickableText(fragment.requireContext(),
                fragment.getString(R.string.ac_string_registration_tips, string), string,
                new RegisterNavigator(loginRegisterViewModel, fragment, acSourceInfo));
        SpannableHelper.enableLinkClick(textView);
        textView.setVisibility(View.VISIBLE);
        textView.setText(builder);
    }

}
