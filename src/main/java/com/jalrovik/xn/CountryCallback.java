package com.jalrovik.xn;

import com.platform.account.base.data.Country;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;

/** Hands the country picked or found for a web page on to that page. */
public final class CountryCallback {
    private final FragmentSecurityWebViewLoading fragment;

    public CountryCallback(FragmentSecurityWebViewLoading fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Country country) {
        FragmentSecurityWebViewLoading.notifyCountryChanged(fragment, country);
    }
}
