/*
 * Turns a clicked entry's itemId into its action: a header handler of the fragment's view model,
 * the static user info opener, a direct start of one of two activities, the fragment's omoji
 * handler, or a sign-out page. Every handler is given the fragment's current source info where it
 * takes one.
 */
package com.jalrovik.account.callback;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.log.Logger2;
import com.jalrovik.router.Router;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;
import com.platform.account.userinfo.ui.AcOnlineDeviceListActivity;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;

/** Opens what an entry of the user centre home list stands for. */
public final class ItemClickListener {
    public final UserCenterFragment fragment;

    public ItemClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AcUserCenterListItemBean bean) {
        // The isAdded check must come first: requireActivity below throws when the fragment has no
        // activity, and a click can arrive after the fragment was removed.
        if (bean == null || !fragment.isAdded()) {
            return;
        }
        FragmentActivity activity = fragment.requireActivity();
        Logger2.info("AcUserCenterFragment", "item click " + bean.itemId);
        switch (bean.itemId) {
            case -312:
                fragment.viewModel.handleHeaderClick(activity, fragment.getSourceInfo());
                break;
            case -301:
                UserCenterViewModel.openUserInfo(activity, fragment.getSourceInfo());
                break;
            case -302:
                activity.startActivity(new Intent(activity, AcUserSettingSafeInsideActivity.class));
                break;
            case -306:
                // The omoji handler also gets the bean itself and the fixed "avatar" label, unlike
                // the other cases.
                fragment.onOmojiClick(bean, "avatar", fragment.getSourceInfo());
                break;
            case -307:
                activity.startActivity(new Intent(activity, AcOnlineDeviceListActivity.class));
                break;
            case -310:
                // The sign-in module's logout, or the token-invalid page while the token is no longer valid.
                activity.startActivity(UserCenterViewModel.isTokenInvalid()
                        ? new Intent("com.platform.account.intent.action.LOGIN_TOKEN_INVALID").setPackage(activity.getPackageName())
                        : Router.getService(IAcSignInProvider.class).getLogoutIntent(activity));
                break;
            // Ids with no case here are still logged above but otherwise do nothing.
            default:
                break;
        }
    }
}
