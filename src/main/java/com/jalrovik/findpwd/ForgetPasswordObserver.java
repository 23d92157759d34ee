package com.jalrovik.findpwd;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.base.basic.Resource;

/**
 * Observes the forget-password page URL that a login page asked the config for; kind selects the
 * page. Only a successful result opens the page; other statuses are ignored.
 */
public final class ForgetPasswordObserver implements Observer<Resource<String>> {
    public final int kind;
    public final Fragment fragment;

    public ForgetPasswordObserver(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<String> urlResource) {
        if (urlResource != null && Resource.isSuccessed(urlResource.status)) {
            WebViewLauncher.openUrl(fragment.requireContext(), urlResource.data, null);
        }
    }
}
