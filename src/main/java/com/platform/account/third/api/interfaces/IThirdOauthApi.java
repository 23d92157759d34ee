package com.platform.account.third.api.interfaces;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.data.AuthorizedBean;

/**
 * One third-party sign-in (WeChat, QQ, Google, carrier one-key, face): asks the user to allow it
 * and answers the callback with what the third party handed back.
 */
public interface IThirdOauthApi {

    void reqOauth(FragmentActivity activity, Callback<AuthorizedBean> callback);

    <T> void reqOauth(FragmentActivity activity, T param, Callback<AuthorizedBean> callback);

    void resetCallback(FragmentActivity activity, Callback<AuthorizedBean> callback);
}
