/*
 * Restores a login from a saved ticket when asked over IPC. It first requires the CTA status to
 * equal 1 and a network connection. It then builds source info from the caller's package data, app
 * id, key and trace id, and calls AcTokenManager.restore, whose response is read as soon as the
 * call returns. A missing ticket, any other failed restore, and success each produce their own
 * reply, with success carrying a fixed JSON message under KEY_RESULT.
 */
package com.platform.account.sign.ipc.movehome;

import com.platform.account.base.constant.CodeConstant;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.ipc.IAcIpcExecutor;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.account.ams.bean.AcTicketLoginResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

/**
 * @Description 接收ticket登录的IPC
 */
public class TicketLoginExecutor implements IAcIpcExecutor {

    private static final String TAG = "TicketLoginExecutor";
    private static final String RESPONSE = "account login success";

    @Override
    public void execute(@NonNull Context context,
                        @NonNull BasicInfoBean basicInfo,
                        @Nullable String bizTraceId,
                        @Nullable String bizRequest,
                        @NonNull ResultReceiver resultReceiver) {
        // 检查cta有没有通过
        if (AcCtaManager.getInstance().getCtaStatus(context) != 1) {
            // Checked before the network, so a caller whose CTA status is not 1 gets
            // BACKUP_CTA_NOT_PASS even when offline.
            AccountLogUtil.e(TAG, "account app cta is not passed");
            ResultHelper.sendFailResult(resultReceiver, ResponseEnum.BACKUP_CTA_NOT_PASS.getCode(),
                    ResponseEnum.BACKUP_CTA_NOT_PASS.getRemark());
            return;
        }
        if (!NetworkUtil.isConnectNet(context)) {
            AccountLogUtil.e(TAG, "IPC no network");
            ResultHelper.sendFailResult(resultReceiver, ResponseEnum.BACKUP_NO_NETWORK.getCode(),
                    ResponseEnum.BACKUP_NO_NETWORK.getRemark());
            return;
        }
        // 通过ticket恢复登录
        AcSourceInfo acSourceInfo = new AcSourceInfo(new BizAppInfo(basicInfo.getPkgName(),
                basicInfo.getPkgVersion(), basicInfo.getBizAppId(),
                basicInfo.getBizAppKey(), bizTraceId));
        // Unlike the auth processes, the app id and key come from basicInfo rather than from a
        // separate request bean.
        AcNetResponse ticketLoginResponse = AcTokenManager.getInstance().restore(acSourceInfo);

        // Tested before isSuccess so the no-ticket case is reported as
        // BACKUP_APP_READ_TICKET_ERROR rather than through the generic failure branch below.
        if (ticketLoginResponse.getCode() == CodeConstant.Restore.RESTORE_RESULT_DATA_NULL) {
            AccountLogUtil.e(TAG, "IPC no ticket to read");
            ResultHelper.sendFailResult(resultReceiver, ResponseEnum.BACKUP_APP_READ_TICKET_ERROR.getCode(),
                    ResponseEnum.BACKUP_APP_READ_TICKET_ERROR.getRemark());
            return;
        }
        if (!ticketLoginResponse.isSuccess()) {
            AccountLogUtil.e(TAG, "IPC service error , error code = " + ticketLoginResponse.getCode());
            // The restore code itself is passed through as the IPC error code, paired with the
            // generic network-unknown remark. Callers therefore see the restore code but not a
            // message specific to it.
            ResultHelper.sendFailResult(resultReceiver, ticketLoginResponse.getCode(),
                    ResponseEnum.NETWORK_UNKNOWN_ERROR.getRemark());
            return;
        }
        AccountLogUtil.i(TAG, "IPC return login success");
        Bundle bd = new Bundle();
        AcTicketLoginResponse responseBean = new AcTicketLoginResponse(RESPONSE);
        bd.putString("KEY_RESULT", JsonUtil.toJson(responseBean));
        ResultHelper.sendSuccessResult(resultReceiver, bd);
    }
}
