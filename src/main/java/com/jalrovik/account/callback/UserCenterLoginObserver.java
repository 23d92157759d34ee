package com.jalrovik.account.callback;

import androidx.lifecycle.Observer;
import com.platform.account.db.userinfo.table.AcUserInfo;

/**
 * Follows the signed-in user. kind 0: the first value loads the page (list observer, then the
 * refresh of every part); 0 and 1: the login state changed; 2: the user info was read again.
 * Each value rebuilds the list.
 */
public final class UserCenterLoginObserver implements Observer {
    public final UserCenterFragment fragment;
    public final int kind;

    public UserCenterLoginObserver(UserCenterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.viewModel.setUserInfo((AcUserInfo) obj);
        if (kind == 0 && !fragment.loaded) {
            fragment.loaded = true;
            fragment.viewModel.itemsLiveData.observe(fragment.getViewLifecycleOwner(), new UserCenterUpdateObserver(fragment, 0));
            fragment.refreshData();
            return;
        }
        if (kind != 2) {
            fragment.updateScannerAndMsgMenu();
        }
        fragment.viewModel.refreshUi(fragment.requireContext());
    }
}
