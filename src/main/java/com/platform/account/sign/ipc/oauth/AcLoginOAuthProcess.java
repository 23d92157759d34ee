/*
 * Handles an OAuth request from a caller who is not signed in: its entry intent opens the sign-in
 * screen, and onNext receives the sign-in outcome. On success it moves to the main thread, checks
 * that the sign-in activity is still the resumed one, and starts an AcOAuthProcess from it with
 * the same url, request, caller info and trace id. This process finishes only when that web
 * process reports onFinish. On sign-in failure, a missing activity or a background activity, it
 * sends a failure code through the shared ResultReceiver and finishes at once.
 */
package com.platform.account.sign.ipc.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.platform.account.sign.ipc.process.IAcProcessCallback;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

/**
 * need login operation
 */
public class AcLoginOAuthProcess extends AcBaseIpcProcess<AcLoginProcessData> {

    /**
     * Keeps every input so that, once sign-in succeeds, an AcOAuthProcess can be built with
     * exactly the same url, request, caller info and trace id.
     */
    public AcLoginOAuthProcess(@NonNull String url, @NonNull AuthRequestBean authRequest,
                               @NonNull BasicInfoBean basicInfo, String bizTraceId, @NonNull ResultReceiver resultReceiver) {
        super(resultReceiver);

        mUrl = url;
        mAuthRequest = authRequest;
        mBasicInfo = basicInfo;
        mBizTraceId = bizTraceId;
    }

    private static final String TAG = "AcLoginOAuthProcess";

    public final String mUrl;

    public final AuthRequestBean mAuthRequest;

    public final BasicInfoBean mBasicInfo;

    public final String mBizTraceId;

    /**
     * Builds the code sent back to the caller, with cancellation taking priority: a cancelled
     * result always yields ResponseEnum.CANCEL even if a server code is present. A failed result
     * that carries a server code yields that server code. Anything else keeps the inner code.
     */
    private int getLoginErrCode(LoginRegisterChainError result) {
        int code = result.getInnerErrorCode();
        if (result.isCancel()) {
            code = ResponseEnum.CANCEL.getCode();
        } else if (result.isFail() && result.hasServerErrorCode()) {
            code = result.getServerErrorCode();
        }
        return code;
    }

    /**
     * Has no cancel branch, so a cancelled sign-in sends the CANCEL code together with the inner
     * error message.
     */
    private String getLoginErrMsg(LoginRegisterChainError result) {
        String msg = result.getInnerErrorMsg();
        if (result.isFail() && result.hasServerErrorCode()) {
            msg = result.getServerErrorMsg();
        }
        return msg;
    }

    /**
     * Runs only after a successful sign-in. It hands the flow to the web authorization page,
     * launched from the activity that performed the sign-in.
     */
    private void oauth(AcLoginProcessData result) {
        Activity activity = result.getLoginActivity();
        // Without the sign-in activity there is nothing to launch from, so the request fails with
        // ERROR_JUMP_UNKNOWN.
        if (activity == null) {
            AccountLogUtil.e(TAG, "oauth error: activity is null");
            ResultHelper.sendFailResult(mResultReceiver, ResponseEnum.ERROR_JUMP_UNKNOWN.getCode(), "Activity is null");
            finishProcess();
            return;
        }

        // Reading the resumed activity and starting a new one are done on the main thread.
        AccountAppExecutors.get().mainThread().execute(() -> {
            Activity loginActivity = ActivityManager.getResumeActivity();

            // Reference comparison: the launch happens only if the same activity instance that
            // completed sign-in is still in the foreground. Otherwise the caller gets
            // ERROR_JUMP_IN_BACKGROUND.
            if (loginActivity == activity) {
                AccountLogUtil.i(TAG, "open oauth h5");

                AcOAuthProcess oAuthProcess = new AcOAuthProcess(mUrl, mAuthRequest, mBasicInfo, mBizTraceId, mResultReceiver);
                // Chains completion, so this process stays open until the web authorization
                // process finishes.
                oAuthProcess.addProcessCallback(new IAcProcessCallback() {
                    @Override
                    public void onFinish(String callId) {
                        AcLoginOAuthProcess.this.finishProcess();
                    }
                });
                // Calling getEntryIntent here also starts AcOAuthProcess listening for the web
                // result, before the page is started.
                activity.startActivity(oAuthProcess.getEntryIntent());
            } else {
                AccountLogUtil.e(TAG, "oauth error: activity is not foreground");
                ResultHelper.sendFailResult(mResultReceiver, ResponseEnum.ERROR_JUMP_IN_BACKGROUND.getCode(),
                        ResponseEnum.ERROR_JUMP_IN_BACKGROUND.getRemark());
                finishProcess();
            }
        });
    }

    @Override
    public Intent getEntryIntent() {
        // Packs the caller's package, version, app id, key and trace id so that the sign-in screen
        // is attributed to the calling app.
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(
                mBasicInfo.getPkgName(), mBasicInfo.getPkgVersion(), mAuthRequest.getAppId(), mAuthRequest.getAppKey(), mBizTraceId);
        // Looks up the sign-in provider by router path and casts it; the result is the intent that
        // OAuthExecutor hands to the caller as the jump action.
        return ((IAcSignInProvider) (ArouterRouter.getInstance().build("/sign_in/provider").navigation()))
                .createLoginActivityIntent(sourceExtra);
    }

    @Override
    public void onNext(AcLoginProcessData result) {
        AccountLogUtil.i(TAG, "onNext " + result);

        // Any non-successful login result, including a cancellation, ends the request here with a
        // failure result.
        if (result.getLoginResult().isSuccess()) {
            oauth(result);
        } else {
            int code = getLoginErrCode(result.getLoginResult());
            String msg = getLoginErrMsg(result.getLoginResult());

            AccountLogUtil.i(TAG, "login error, code " + code + ", msg: " + msg);

            ResultHelper.sendFailResult(mResultReceiver, code, msg);
            finishProcess();
        }
    }
}
