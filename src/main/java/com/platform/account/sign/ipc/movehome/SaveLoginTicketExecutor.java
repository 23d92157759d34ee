/*
 * Receives a login ticket over IPC and caches it in the encrypted shared preferences named after
 * this app's package, under local_login_ticket_kee. A request whose isNeedCta is false also
 * force-passes CTA, whose status TicketLoginExecutor checks before restoring login. Either way,
 * the caller gets a success JSON once the ticket is stored.
 */
package com.platform.account.sign.ipc.movehome;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.preference.AcEncryptedSpUtils;
import com.platform.account.base.utils.preference.AcSpHelper;
import com.platform.account.ipc.IAcIpcExecutor;
import com.platform.usercenter.account.ams.bean.AcSaveTicketRequestBean;
import com.platform.usercenter.account.ams.bean.AcSaveTicketResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

/**
 * @Description 接收登录返回的ticket
 */
public class SaveLoginTicketExecutor implements IAcIpcExecutor {
    private static final String TAG = "SaveLoginTicketExecutor";
    private static final String RESPONSE = "save ticket success";

    @Override
    public void execute(@NonNull Context context,
                        @NonNull BasicInfoBean basicInfo,
                        @Nullable String bizTraceId,
                        @Nullable String bizRequest,
                        @NonNull ResultReceiver resultReceiver) {
        AcSaveTicketRequestBean saveReq = JsonUtil.stringToClass(bizRequest, AcSaveTicketRequestBean.class);
        // A bizRequest that parses to null is rejected before anything is written.
        if (saveReq == null) {
            AccountLogUtil.e(TAG, "save ticket request is null");
            ResultHelper.sendFailResult(resultReceiver, ResponseEnum.AUTH_REQ_PARAMS_NULL.getCode(),
                    ResponseEnum.AUTH_REQ_PARAMS_NULL.getRemark());
            return;
        }
        // 进行ticket缓存
        AcSpHelper utils = AcEncryptedSpUtils.getEncryptedSp(context.getPackageName(), context);
        utils.put("local_login_ticket_kee", saveReq.getTicket());
        Bundle bd = new Bundle();
        AcSaveTicketResponse responseBean = new AcSaveTicketResponse(RESPONSE);
        // The reply body is a fixed message wrapped in AcSaveTicketResponse and serialized to
        // JSON.
        bd.putString("KEY_RESULT", JsonUtil.toJson(responseBean));
        AccountLogUtil.i(TAG, "save SharedPreferences success");
        // The ticket is already cached at this point, so CTA handling never undoes the save. When
        // CTA is still needed, only a log line is written and the reply is still success.
        if (!saveReq.isNeedCta()) {
            AcCtaManager.getInstance().forcePassCta(context);
        } else {
            AccountLogUtil.e(TAG, "cta provider is null or can't pass");
        }
        ResultHelper.sendSuccessResult(resultReceiver, bd);
    }

}
