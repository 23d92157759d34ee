package com.platform.account.third.api;

import com.platform.account.third.api.data.ThirdOauthResponse;

/**
 * Receives the answer of a third-party sign-in, biometric or face check.
 */
public interface Callback<T> {

    void onCallback(ThirdOauthResponse<T> response);
}
