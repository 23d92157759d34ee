/*
 * Each run makes one blocking request, chosen by kind, and hands a successful result to the view
 * model's LiveData with postValue, so observers receive it on the main thread. Any kind other than
 * 0 takes the service-list branch. A null response, a non-success answer or null data only writes
 * a log line.
 */
package com.jalrovik.viewmodel;

import android.content.Context;

import com.jalrovik.log.Logger2;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server, off the main thread. kind 0: the user's info, posted to userInfoData; kind 1:
 * the service list, posted to serviceListData. A failure changes nothing.
 */
public final class UserCenterRefreshTask implements Runnable {
    public final int kind;
    public final Context context;
    public final UserCenterViewModel viewModel;
    public final AcSourceInfo sourceInfo;

    public UserCenterRefreshTask(int kind, Context context, UserCenterViewModel viewModel, AcSourceInfo sourceInfo) {
        this.kind = kind;
        this.context = context;
        this.viewModel = viewModel;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void run() {
        // Kind 0 refreshes the user info through AcUserInfoManager and returns, so the
        // service-list request below never runs for it.
        if (kind == 0) {
            AcNetResponse<AcUserInfo, Object> response = AcUserInfoManager.getInstance().refresh(sourceInfo);
            if (response != null && response.isSuccess() && response.getData() != null) {
                // postValue can be called from any thread, while setValue must be called on the
                // main thread.
                viewModel.userInfoData.postValue(response.getData());
            } else {
                Logger2.info("AcUserCenterViewModel", "refreshUiByRemoteUserInfo fail");
            }
            return;
        }
        Map<String, String> headers = new HashMap<>();
        // The device OUID is sent in the X-Sys-OUID request header.
        headers.put("X-Sys-OUID", AccountStdIdUtil.getOUID(context));
        AcApiResponse<ServiceListResultBean> response = LoginSecurityRepository.getInstance()
                .queryServiceList(headers, "", context.getPackageName());
        // This is checked the same way as kind 0: the response must exist, succeed and carry data
        // before it is posted. Otherwise serviceListData keeps its last value.
        if (response != null && response.isSuccess() && response.getData() != null) {
            viewModel.serviceListData.postValue(response.getData());
        } else {
            Logger2.info("AcUserCenterViewModel", "refreshUiByServiceList fail");
        }
    }
}
