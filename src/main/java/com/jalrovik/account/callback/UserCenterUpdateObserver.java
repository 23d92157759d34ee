package com.jalrovik.account.callback;

import androidx.lifecycle.Observer;

import java.util.List;

/** kind 0: the list was built, the adapter shows it; any other kind: the service list changed, the list is built again. */
public final class UserCenterUpdateObserver implements Observer {
    public final UserCenterFragment fragment;
    public final int kind;

    public UserCenterUpdateObserver(UserCenterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        if (!fragment.isAdded()) {
            return;
        }
        if (kind == 0) {
            if (fragment.adapter != null) {
                fragment.adapter.setData((List) obj);
            }
            return;
        }
        fragment.viewModel.refreshUi(fragment.requireContext());
    }
}
