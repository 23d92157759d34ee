package com.platform.account.support.help;

import android.app.Activity;

/**
 * The token of the older account service expired: handled like {@link AcTokenBroadcastHandler}.
 */
public class AcOldTokenBroadcastHandler extends AcTokenBroadcastHandler {

    public AcOldTokenBroadcastHandler(Activity activity) {
        super(activity);
    }

    @Override
    protected String getAction() {
        return "com.account.action.broadcast.token_expired_old";
    }
}
