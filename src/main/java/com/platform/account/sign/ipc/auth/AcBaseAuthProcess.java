package com.platform.account.sign.ipc.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.sign.SdkInvokeTrace;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AuthResponse;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

/**
 * An auth request of another app that first runs through the account's screens (sign-in, re-login
 * or the op auth page); once that step succeeds, auth() asks the server for the biz tokens of the
 * calling app's business and sends them (or the error) to the caller, then ends the request.
 */
public abstract class AcBaseAuthProcess<T> extends AcBaseIpcProcess<T> {
    private static final String TAG = "AcBaseAuthProcess";
    protected final Context mContext;
    protected final AuthRequestBean mAuthRequest;
    protected final BasicInfoBean mBasicInfo;
    protected final String mBizTraceId;
    protected final String mBizSource;
    protected final String mBizRequest;

    public AcBaseAuthProcess(Context context, AuthRequestBean authRequest, BasicInfoBean basicInfo, String bizTraceId,
            String bizSource, String bizRequest, ResultReceiver resultReceiver) {
        super(resultReceiver);
        mContext = context;
        mAuthRequest = authRequest;
        mBasicInfo = basicInfo;
        mBizTraceId = bizTraceId;
        mBizSource = bizSource;
        mBizRequest = bizRequest;
    }

    private AcSourceInfo sourceInfo() {
        return new AcSourceInfo(new BizAppInfo(mBasicInfo.getPkgName(), mBasicInfo.getPkgVersion(),
                mAuthRequest.getAppId(), mAuthRequest.getAppKey(), mBizTraceId));
    }

    /** Requests the biz tokens off the main thread and answers the caller. */
    protected void auth() {
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcNetResponse<AcBizAuthResponse, Object> response = AcTokenManager.getInstance().bizAuth(sourceInfo());
            AcBizAuthResponse data = response.getData();
            AcBizAuthResponse.AcBizToken bizToken = data != null ? data.getBizToken() : null;
            if (response.isSuccess() && bizToken != null) {
                AuthResponse authResponse = new AuthResponse(bizToken.idToken, bizToken.accessToken, bizToken.refreshToken,
                        mBizTraceId, data.getDeviceId() == null ? "" : data.getDeviceId(),
                        AcAppNetManager.getInstance().getGlobalDomainUrl(), bizToken.accessTokenExp,
                        bizToken.refreshTokenExp, bizToken.accessTokenRfAdv, bizToken.refreshTokenRfAdv);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_RESULT", JsonUtil.toJson(authResponse));
                ResultHelper.sendSuccessResult(mResultReceiver, bundle);
                traceExit(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), bizToken.accessToken);
            } else {
                int code = response.isSuccess() ? ResponseEnum.NETWORK_DATA_NULL.getCode() : response.getCode();
                String msg = response.isSuccess() ? ResponseEnum.NETWORK_DATA_NULL.getRemark()
                        : (response.getError() != null ? response.getError().getMessage() : "");
                AccountLogUtil.e(TAG, "auth fail, code " + code + ", msg: " + msg);
                ResultHelper.sendFailResult(mResultReceiver, code, msg);
                traceExit(code, msg, null);
            }
            finishProcess();
        });
    }

    /** Uploads the exit trace of the request. */
    protected void traceExit(int code, String msg, String accessToken) {
        String result = code == ResponseEnum.SUCCESS.getCode() ? "success" : "fail";
        AcTraceManager.getInstance().upload(sourceInfo(), SdkInvokeTrace.exit(
                "",
                mBasicInfo.getSdkVersion(), result, String.valueOf(code), msg));
    }

    /** The receiver of the caller's answer (read by com.jalrovik.common.DispatchRunnable's auth step). */
    public final ResultReceiver resultReceiver = mResultReceiver;

    /** The source of the biz auth: the calling app's business. */
    public AcSourceInfo bizAuthRequest() {
        return sourceInfo();
    }

    /** The client id of the calling app's business (its appId). */
    public String clientId() {
        return mAuthRequest.getAppId();
    }

    /** Ends the request: the exit trace, then the process. */
    public void finish(int code, String msg, String accessToken) {
        traceExit(code, msg, accessToken);
        finishProcess();
    }
}
