/*
 * Runs on a background executor after the auth page reports success, and refreshes the v1 token
 * for the app that started the PlusAuthProcess. It looks up that app's token by package name in
 * the refresh response. Every outcome follows the same order: report the exit event, finish the
 * process, then send the result to the process's receiver.
 */
package com.jalrovik.auth.refresh;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public final class BizTokenRefreshTask implements Runnable {

    /**
     * Gives the task the process whose sourceInfo drives the refresh call and whose basicInfo and
     * receiver shape the reply.
     */
    public final PlusAuthResultObserver observer;

    public BizTokenRefreshTask(PlusAuthResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> v1RefreshResponse = AcTokenManager
                .getInstance()
                .refresh("sdk_refresh_v1_token", observer.process.sourceInfo);
        // All three checks must pass to count as success; a success flag with null data or a null
        // token map falls to the failure branch, which replies with the response's own code and
        // message.
        if (v1RefreshResponse.isSuccess() && v1RefreshResponse.getData() != null
                && v1RefreshResponse.getData().secondaryTokenMap != null) {
            // Tokens are keyed by the caller's package name; an absent key yields null, which the
            // empty check below treats the same as an empty token.
            String bizToken = v1RefreshResponse.getData().secondaryTokenMap.get(
                    observer.process.basicInfo.getPkgName());

            if (TextUtils.isEmpty(bizToken)) {
                String errorMesa = "net request refresh success but bizToken is empty";
                Logger2.error(PlusAuthProcess.TAG, errorMesa);
                PlusAuthProcess.reportResult(observer.process, ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark());
                observer.process.finish();
                ResultHelper.sendFailResult(observer.process.receiver, ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark());
            } else {
                PlusAuthProcess.reportResult(observer.process, ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark());
                observer.process.finish();
                // The reply carries an empty Bundle, so the caller learns only that the refresh
                // worked, not the token itself.
                ResultHelper.sendSuccessResult(observer.process.receiver, new Bundle());
            }
        } else {
            String errorMessage = "net request refresh fail code: " + v1RefreshResponse.getCode()
                    + " msg:" + v1RefreshResponse.getErrorMessage();
            Logger2.error(PlusAuthProcess.TAG, errorMessage);
            PlusAuthProcess.reportResult(observer.process,
                    v1RefreshResponse.getCode(),
                    v1RefreshResponse.getErrorMessage());
            observer.process.finish();
            ResultHelper.sendFailResult(observer.process.receiver,
                    v1RefreshResponse.getCode(),
                    v1RefreshResponse.getErrorMessage());
        }

    }
}
