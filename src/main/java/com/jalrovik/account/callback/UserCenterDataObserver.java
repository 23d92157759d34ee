/*
 * Reacts to one user centre LiveData stream chosen by kind, storing the value where that kind
 * needs it before the view model rebuilds the list.
 */
package com.jalrovik.account.callback;

import androidx.lifecycle.Observer;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;

/**
 * kind 0: omoji data, 3: tips, 2: the login state on a later resume (the user is taken over).
 * Each rebuilds the list.
 */
public final class UserCenterDataObserver implements Observer {
    public final UserCenterFragment fragment;
    public final int kind;

    public UserCenterDataObserver(UserCenterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        // Late values after detachment are dropped, since requireContext below would throw.
        if (!fragment.isAdded()) {
            return;
        }
        if (kind == 2) {
            fragment.viewModel.setUserInfo((AcUserInfo) obj);
            fragment.updateScannerAndMsgMenu();
        } else if (kind == 3 && fragment.viewModel.onlineDeviceCounter != null) {
            // Tips are stored only when the online device counter exists, yet the refresh still
            // runs; for kind 0 the value itself is never read.
            fragment.viewModel.onlineDeviceCounter.tipsData = (AcTipsDataResponse) obj;
        }
        fragment.viewModel.refreshUi(fragment.requireContext());
    }
}
