package com.jalrovik.privacy;

import android.app.Activity;

import com.jalrovik.action.ActivityAction;
import com.platform.account.support.provider.ProtocolConfigProvider;

/**
 * The user agreement link of the privacy dialog: opens its page. The allowed and not-allowed texts are kept
 * as the dialog gave them.
 */
public final class RegistrationLinkAction implements Runnable {
    public final PrivacyManager manager;
    public final Activity activity;
    public final String allowedText;
    public final String notAllowedText;
    public final ActivityAction action;

    public RegistrationLinkAction(PrivacyManager manager, Activity activity, String allowedText, String notAllowedText,
                            ActivityAction action) {
        this.manager = manager;
        this.activity = activity;
        this.allowedText = allowedText;
        this.notAllowedText = notAllowedText;
        this.action = action;
    }

    @Override
    public void run() {
        ProtocolConfigProvider provider = new ProtocolConfigProvider();
        provider.init(activity);
        action.openUrl(provider.getUserTerm());
    }
}
