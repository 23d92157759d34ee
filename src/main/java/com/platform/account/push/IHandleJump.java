package com.platform.account.push;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the page a push notification leads to.
 */
public interface IHandleJump {
    void handleJumpIntent(Context context, Intent jumpIntent);
}
