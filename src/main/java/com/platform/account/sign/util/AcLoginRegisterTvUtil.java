/*
 * Both public entry points share one binder that differs only in the tips/link string pair and the
 * target page. The binder reads the activity-scoped global view model to decide visibility,
 * formats the link into the tips text, and makes only the link part tappable.
 */
package com.platform.account.sign.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.text.SpannableHelper;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;

/**
 * The "go to register" / "log in now" link under the sign-in and register pages: a tap opens the
 * other main page with this page's intent extras and closes this one. Hidden for a token-invalid
 * sign-in, which must stay on the same account.
 */
public final class AcLoginRegisterTvUtil {

    private AcLoginRegisterTvUtil() {
    }

    public static void initTvRegisterView(TextView textView, LoginRegisterConfigViewModel configViewModel,
                                          Fragment fragment, AcSourceInfo sourceInfo) {
        bind(textView, configViewModel, fragment, sourceInfo, R.string.ac_string_registration_tips,
                R.string.ac_string_go_to_register, AccountRegisterMainActivity.class);
    }

    public static void initTvLoginView(TextView textView, LoginRegisterConfigViewModel configViewModel,
                                       Fragment fragment, AcSourceInfo sourceInfo) {
        bind(textView, configViewModel, fragment, sourceInfo, R.string.ac_string_login_tips,
                R.string.ac_string_login_in_now, AccountLoginMainActivity.class);
    }

    private static void bind(TextView textView, LoginRegisterConfigViewModel configViewModel, Fragment fragment,
                             AcSourceInfo sourceInfo, int tipsRes, int linkRes, Class<? extends Activity> target) {
        // A null view makes the call a no-op.
        if (textView == null) {
            return;
        }
        // The view model is scoped to the hosting activity, so every fragment of this screen sees
        // the same sourceInfo.
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(fragment.requireActivity())
                .get(LoginRegisterGlobalViewModel.class);
        if (globalViewModel.sourceInfo.getLoginExtra().getTokenInvalidExtra() != null) {
            textView.setVisibility(View.GONE);
            return;
        }
        String link = fragment.getString(linkRes);
        // getString(tipsRes, link) formats the link text into the tips string; buildClickableText
        // then turns that same substring into the tappable part.
        textView.setText(SpannableHelper.buildClickableText(fragment.requireContext(),
                fragment.getString(tipsRes, link), link, () -> {
                    // Both directions are traced with the same call, carrying the main and
                    // secondary sign-in types of this page's configuration.
                    LoginRegisterTrace.traceNewRegisterClick(sourceInfo, configViewModel.getShowMainLoginRegisterType(),
                            configViewModel.getSecondLoginRegisterTypes());
                    Intent intent = new Intent(fragment.getContext(), target);
                    Intent current = fragment.requireActivity().getIntent();
                    // Copying all extras carries the caller's login extra and source over to the
                    // other page; with a null intent the new page starts without extras.
                    if (current != null) {
                        intent.putExtras(current);
                    }
                    // FLAG_ACTIVITY_FORWARD_RESULT moves this page's result target to the new
                    // page, so whoever started this page receives the new page's result. The new
                    // page is started before this one finishes; the cast requires the host to be
                    // an AccountSignInBaseActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    fragment.startActivity(intent);
                    ((AccountSignInBaseActivity) fragment.requireActivity())
                            .setResultAndFinish(LoginRegisterErrorConstants.JUMP_TO_OTHER_PAGE);
                }));
        SpannableHelper.enableLinkClick(textView);
        textView.setVisibility(View.VISIBLE);
    }
}
