/*
 * Drives the regular login-then-authorize flow. getEntryIntent asks the sign-in provider, found by
 * router path, for a login activity Intent carrying the caller's package data, app credentials,
 * trace id and optional login parameters. The login result later comes back through onNext. A
 * successful login continues with the inherited auth(), while any other result is turned into an
 * error code and message, sent to mResultReceiver, recorded with traceExit and followed by
 * finishProcess.
 */
package com.platform.account.sign.ipc.auth;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

/**
 * @Description 登录授权流程
 */
public class AcLoginAuthProcess extends AcBaseAuthProcess<AcLoginProcessData> {
    private static final String TAG = "AcLoginAuthProcess";
    /**
     * Only the AcAuthLoginRequestBean constructor sets this. With the AuthRequestBean constructor
     * it stays null and is passed on as null inside the SourceExtra.
     */
    private AcLoginParam mLoginParam;

    public AcLoginAuthProcess(@NonNull Context context,
                              @NonNull AuthRequestBean authRequest,
                              @NonNull BasicInfoBean basicInfo,
                              @NonNull String bizTraceId,
                              @NonNull String bizSource,
                              @Nullable String bizRequest,
                              @NonNull ResultReceiver resultReceiver) {
        super(context, authRequest, basicInfo, bizTraceId, bizSource, bizRequest, resultReceiver);
    }

    public AcLoginAuthProcess(@NonNull Context context,
                              @NonNull AcAuthLoginRequestBean authRequest,
                              @NonNull BasicInfoBean basicInfo,
                              @NonNull String bizTraceId,
                              @NonNull String bizSource,
                              @Nullable String bizRequest,
                              @NonNull ResultReceiver resultReceiver) {
        super(context, authRequest, basicInfo, bizTraceId, bizSource, bizRequest, resultReceiver);
        mLoginParam = authRequest.loginRequest;
    }

    @Override
    public Intent getEntryIntent() {
        IAcSignInProvider smProvider = (IAcSignInProvider) ArouterRouter.getInstance().build("/sign_in/provider").navigation();
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(mBasicInfo.getPkgName(), mBasicInfo.getPkgVersion(), mAuthRequest.getAppId(), mAuthRequest.getAppKey(), mBizTraceId, mLoginParam);
        return smProvider.createLoginActivityIntent(sourceExtra);
    }


    @Override
    public void onNext(AcLoginProcessData loginProcessResult) {
        AccountLogUtil.i(TAG, "onNext " + loginProcessResult);
        LoginRegisterChainError result = loginProcessResult.getLoginResult();
        if (result.isSuccess()) {
            auth();
        } else {
            // Code and message are worked out separately, so a cancel gets the CANCEL code but
            // keeps the inner message.
            int errCode = getLoginErrCode(result);
            String errMsg = getLoginErrMsg(result);
            AccountLogUtil.i(TAG, "login error, code " + errCode + ", msg: " + errMsg);
            ResultHelper.sendFailResult(mResultReceiver, errCode, errMsg);
            traceExit(errCode, errMsg, null);
            finishProcess();
        }
    }

    /**
     * Cancel takes precedence, then a failure that carries a server code; otherwise the inner code
     * stays. For example, a failed login with a server code reports that server code, and a failed
     * login without one reports the inner code.
     */
    private int getLoginErrCode(LoginRegisterChainError error) {
        int errCode = error.getInnerErrorCode();
        if (error.isCancel()) {
            errCode = ResponseEnum.CANCEL.getCode();
        } else if (error.isFail() && error.hasServerErrorCode()) {
            errCode = error.getServerErrorCode();
        }
        return errCode;
    }

    /**
     * Only a failure with a server code switches to the server message. Cancels and all other
     * results keep the inner message, matching the second branch of getLoginErrCode.
     */
    private String getLoginErrMsg(LoginRegisterChainError error) {
        String errMsg = error.getInnerErrorMsg();
        if (error.isFail() && error.hasServerErrorCode()) {
            errMsg = error.getServerErrorMsg();
        }
        return errMsg;
    }
}
