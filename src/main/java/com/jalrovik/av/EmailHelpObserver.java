/*
 * Observes a LiveData of strings for an account verify fragment, with the constructor's kind
 * choosing the reaction. Kind 0 closes a bottom sheet child fragment found by tag. Any other kind
 * opens the email "code not received" help page in a web view, using the observed string as the
 * URL or a default built from the configured host.
 */
package com.jalrovik.av;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import androidx.lifecycle.Observer;
import com.jalrovik.login.url.UrlConfig;
import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.sign.common.fragment.AccountBaseVerifyFragment;

public final class EmailHelpObserver implements Observer {
    public final int kind;
    public final AccountBaseVerifyFragment host;

    public EmailHelpObserver(AccountBaseVerifyFragment accountBaseVerifyFragment, int kind) {
        this.kind = kind;
        this.host = accountBaseVerifyFragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        int i = this.kind;
        // The cast comes before the switch, so both kinds expect a String or null.
        String str = (String) obj;
        switch (i) {
            case 0:
                Fragment findFragmentByTag = this.host.getChildFragmentManager().findFragmentByTag("AccountBaseVerifyFragment");
                // A missing fragment, or one that is not a bottom sheet, fails instanceof, and
                // nothing happens.
                if (findFragmentByTag instanceof COUIBottomSheetDialogFragment) {
                    ((COUIBottomSheetDialogFragment) findFragmentByTag).dismiss();
                    return;
                }
                return;
            default:
                AccountBaseVerifyFragment accountBaseVerifyFragment = this.host;
                accountBaseVerifyFragment.getClass();
                String defaultUrl = UrlConfig.getHost().concat("information/not-receive-code/email");
                // A null or empty value falls back to the default, so null opens the host followed
                // by "information/not-receive-code/email".
                if (TextUtils.isEmpty(str)) {
                    str = defaultUrl;
                }
                Logger2.debug("AccountBaseVerifyFragment", "gotoEmailNotReceiveCode");
                WebViewLauncher.open(accountBaseVerifyFragment.requireActivity(), str, null);
                return;
        }
    }
}
