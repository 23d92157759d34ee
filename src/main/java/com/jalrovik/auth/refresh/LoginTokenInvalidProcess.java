/*
 * Models the login-token-invalid step of a refresh. RefreshV1Executor.sendJumpIntent builds it,
 * fills both public fields and registers it under the trace id. getIntent builds the action intent
 * with the source info as JSON. onResult emits the exit event, finishes the process and then
 * replies to the receiver.
 */
package com.jalrovik.auth.refresh;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.jalrovik.process.BaseProcess;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.jalrovik.util.CommonUtils;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Map;

public final class LoginTokenInvalidProcess extends BaseProcess<AcLoginProcessData> {

    /**
     * The constructor does not set these fields, so the creator must fill them before getIntent or
     * onResult runs; onResult dereferences basicInfo directly.
     */
    public AcBasicInfoBean basicInfo;
    public AcSourceInfo sourceInfo;

    @Override
    public final Intent getIntent() {
        Intent intent = new Intent();
        intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        // The source info travels as a JSON string extra rather than as a parcelable, so the
        // receiving side must parse it back.
        intent.putExtra("extra_source_info", JsonUtils.toJson(sourceInfo));
        return intent;
    }

    @Override
    public final void onResult(AcLoginProcessData result) {
        //主动上报exit埋点
        String requestResult = result.getLoginResult().getInnerErrorCode() == ResponseEnum.SUCCESS.getCode() ?
                "success" : "fail";
        Map<String, String> commonMap = CommonUtils.buildSdkExitEvent(basicInfo.getSdkVersion()
                , requestResult, result.getLoginResult().getInnerErrorCode() + ""
                , result.getLoginResult().getInnerErrorMsg());
        TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null, commonMap);

        // The process is finished before the reply is sent, which matches the order the other
        // processes in this package use.
        finish();
        if (result.getLoginResult().isSuccess()) {
            ResultHelper.sendSuccessResult(receiver, new Bundle());
        } else {
            ResultHelper.sendFailResult(receiver, result.getLoginResult().getInnerErrorCode(), result.getLoginResult().getInnerErrorMsg());
        }
    }

    public LoginTokenInvalidProcess(ResultReceiver receiver) {
        super(receiver);
    }
}
