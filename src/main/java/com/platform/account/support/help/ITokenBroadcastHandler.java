package com.platform.account.support.help;

import android.os.Bundle;

/**
 * Handles a token broadcast that reaches an account page.
 */
public interface ITokenBroadcastHandler {
    /** @return true when this handler took the broadcast */
    boolean proceed(String action, Bundle bundle);
}
