package com.jalrovik.thirdauth;

import com.platform.account.third.api.data.ThirdOauthResponse;

/** Told the outcome of a third-party sign-in. */
public interface ThirdAuthHandler {
    void onOauthResponse(ThirdOauthResponse response);
}
