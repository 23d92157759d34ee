/*
 * run returns early while signed out or when there is no counter. Otherwise it queries the
 * repository's online data synchronously, stores the list's size in
 * onlineDeviceCounter.onlineDeviceCount, and then calls refreshUi, which rebuilds the home list on
 * the io executor.
 */
package com.jalrovik.viewmodel;

import android.content.Context;

import com.jalrovik.log.Logger2;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Counts the devices signed in to the account (kind 1), off the main thread, and builds the list
 * again with the count. A failure leaves the count as it was.
 */
public final class UserCenterLoadTask implements Runnable {
    public final int kind;
    public final Context context;
    public final UserCenterViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public UserCenterLoadTask(int kind, Context context, UserCenterViewModel viewModel, AcSourceInfo sourceInfo) {
        this.kind = kind;
        this.context = context;
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void run() {
        // Signed out means the view model's userInfo is null. Without a counter there is nowhere
        // to store the count, so no request is made.
        if (!viewModel.isLogin() || viewModel.onlineDeviceCounter == null) {
            return;
        }
        AcNetResponse<OnlineBean, Object> response = LoginSecurityRepository.getInstance().queryOnlineData(sourceInfo);
        if (response != null && response.isSuccess() && response.getData() != null
                && response.getData().getOnlineDeviceList() != null) {
            // The count is the list's size, so a list of three devices sets it to 3. It is stored
            // before refreshUi is called.
            viewModel.onlineDeviceCounter.onlineDeviceCount.set(response.getData().getOnlineDeviceList().size());
            viewModel.refreshUi(context);
        } else {
            Logger2.info("AcUserCenterViewModel", "get onLineDevices error");
        }
    }
}
