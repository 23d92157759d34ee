/*
 * Opens a URL delivered by a LiveData in a web-view activity launched from the fragment's
 * activity; a null or empty value is ignored.
 */
package com.jalrovik.account.callback;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.api.WebViewLauncher;

public final class OnlineDeviceUrlCallback implements Observer {
    public final UserCenterFragment fragment;

    public OnlineDeviceUrlCallback(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes the observed LiveData carries strings; any other value type throws
        // ClassCastException here.
        String str = (String) obj;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Logger2.info("AcUserCenterFragment", "get online device url success");
        WebViewLauncher.openInActivity(this.fragment.requireActivity(), str, null);
    }
}
