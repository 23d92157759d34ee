/*
 * Handles clicks on the user-center adapter's tips header. With a signed-in user and pending tips
 * data, it can open the tips URL in a web view, then records the tips update time under a
 * per-account preference key, clears the tips data and asks the view model to refresh the list.
 * With no ssoid, or no tips data, it only logs and returns, leaving preferences and the list
 * untouched.
 */
package com.jalrovik.account.callback;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.device.OnlineDeviceCounter;
import com.jalrovik.log.Logger2;
import com.jalrovik.dr.AccountPrefs;
import com.platform.account.base.utils.data.StringUtil;
import com.jalrovik.userinfo.UserCenterAdapter;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;

public final class TipsActionListener implements UserCenterAdapter.HeaderClickListener {
    public final UserCenterFragment fragment;

    public TipsActionListener(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    /**
     * needOpenH5Page decides only whether the URL opens; the update time is stored and the tips
     * cleared either way.
     */
    public final void onTipsAction(boolean needOpenH5Page) {
        UserCenterFragment fragment = this.fragment;
        UserCenterViewModel userCenterViewModel = fragment.viewModel;
        Context context = fragment.requireContext();
        String ssoId = fragment.viewModel.getSsoid();
        userCenterViewModel.getClass();
        if (TextUtils.isEmpty(ssoId)) {
            AuthCallbackHelper.logWithBoolean("dealWithClickAction ssoid isEmpty, needOpenH5Page:", "AcUserCenterViewModel", needOpenH5Page);
            return;
        }
        OnlineDeviceCounter onlineDeviceCounter = userCenterViewModel.onlineDeviceCounter;
        AcTipsDataResponse acTipsDataResponse = onlineDeviceCounter.tipsData;
        if (acTipsDataResponse == null) {
            AuthCallbackHelper.logWithBoolean("dealWithClickAction tipsData is null , needOpenH5Page:", "AcUserCenterViewModel", needOpenH5Page);
            return;
        }
        if (needOpenH5Page) {
            // An empty URL is logged but still falls through, so the tips are marked as seen
            // without opening anything.
            if (TextUtils.isEmpty(acTipsDataResponse.getUrl())) {
                Logger2.info("AcUserCenterViewModel", "dealWithClickAction tipsData.getUrl() isEmpty");
            } else {
                WebViewLauncher.open(context, acTipsDataResponse.getUrl(), null);
            }
        }
        // The key is the ssoid followed by a fixed suffix, e.g. ssoid 123 gives
        // "123_last_agreement_updates_time", so each account keeps its own last-seen time.
        AccountPrefs.putValue(context, StringUtil.concat(ssoId, "_last_agreement_updates_time"), acTipsDataResponse.getUpdateTime());
        Logger2.debug("AcUserCenterViewModel", "diff-- refreshUiByTips");
        // Clearing tipsData before the refresh means a second click before new tips arrive stops
        // at the null check above.
        onlineDeviceCounter.tipsData = null;
        userCenterViewModel.refreshUiByTips(context);
    }
}
