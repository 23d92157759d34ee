/*
 * Observes a LiveData for UserCenterFragment and branches on the kind fixed at construction. Kind
 * 0 treats the value as the signed-in user and navigates to the external avatar page when the
 * activity was opened with pageType "change_avatar" and not recreated. Kind 1 treats it as a
 * message-center URL and opens it in a web view. Any other kind treats it as a login-state change:
 * it refreshes the store and replaces its login observer. The fragment constructs it with kind 2
 * for its login LiveData.
 */
package com.jalrovik.account.callback;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.avatar.ExternalPageNavigator;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.viewmodel.LoginStateStore;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.oplus.account.R;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.db.userinfo.table.AcUserInfo;

public final class UserCenterResultCallback implements Observer {
    /**
     * Chooses the branch in onChanged and fixes how each value is cast.
     */
    public final int kind;
    public final UserCenterFragment fragment;
    /** The login-state observer the last change added; the next change replaces it. */
    private UserCenterLoginObserver loginObserver;

    public UserCenterResultCallback(UserCenterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        UserCenterFragment userCenterFragment = this.fragment;
        switch (this.kind) {
            case 0:
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                // Detachment is checked first, because requireActivity below would throw.
                if (!userCenterFragment.isAdded()) {
                    Logger2.info("AcUserCenterFragment", "fragment not add~~");
                    return;
                }
                UserCenterViewModel userCenterViewModel = userCenterFragment.viewModel;
                FragmentActivity requireActivity = userCenterFragment.requireActivity();
                ItemClickListener itemClickListener = userCenterFragment.itemClickListener;
                boolean z = userCenterFragment.isRebuild;
                userCenterViewModel.getClass();
                Intent intent = requireActivity.getIntent();
                if (intent == null) {
                    Logger2.warn("AcUserCenterViewModel", "intent is null~~");
                    return;
                }
                // Each missing precondition logs and returns in turn: null intent, no pageType
                // extra, a rebuilt page, then an empty value.
                if (!intent.hasExtra("pageType")) {
                    Logger2.warn("AcUserCenterViewModel", "not have page type~~");
                    return;
                }
                // A page rebuilt from saved state does not act on the intent's pageType a second
                // time.
                if (z) {
                    Logger2.warn("AcUserCenterViewModel", "isRebuild = " + z);
                    return;
                }
                String stringExtra = intent.getStringExtra("pageType");
                if (TextUtils.isEmpty(stringExtra)) {
                    Logger2.warn("AcUserCenterViewModel", "page is null~~");
                    return;
                } else if (stringExtra.equals("change_avatar")) {
                    ExternalPageNavigator.navigate(requireActivity, itemClickListener, "ExternalPage", acUserInfo, R.id.nav_main);
                    return;
                } else {
                    return;
                }
            case 1:
                String str = (String) obj;
                userCenterFragment.getClass();
                // An empty URL or a detached fragment is ignored, so requireActivity below is
                // reached only while attached.
                if (TextUtils.isEmpty(str) || !userCenterFragment.isAdded()) {
                    return;
                }
                Logger2.info("AcUserCenterFragment", "get message center url success");
                WebViewLauncher.openInActivity(userCenterFragment.requireActivity(), str, null);
                return;
            default:
                // Any change, whatever its value, re-observes login state on the view lifecycle
                // owner, in place of the observer the previous change added.
                Boolean bool = (Boolean) obj;
                userCenterFragment.getClass();
                Logger2.debug("AcUserCenterFragment", "收到登录态变化监听");
                userCenterFragment.sessionState.getClass();
                // The store reads the signed-in user again, so the page shows the account now signed in.
                LoginStateStore.refresh(userCenterFragment.requireContext(), userCenterFragment.getSourceInfo());
                if (loginObserver != null) {
                    LoginStateStore.getLoginState().removeObserver(loginObserver);
                }
                loginObserver = new UserCenterLoginObserver(userCenterFragment, 1);
                // getViewLifecycleOwner throws IllegalStateException when the fragment has no
                // view, so this branch relies on changes arriving between onViewCreated and
                // onDestroyView.
                LoginStateStore.getLoginState().observe(userCenterFragment.getViewLifecycleOwner(), loginObserver);
                return;
        }
    }
}
