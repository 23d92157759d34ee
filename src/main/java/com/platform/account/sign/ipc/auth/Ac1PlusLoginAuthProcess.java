/*
 * Runs the 1+ authorization flow. getEntryIntent resolves an overseas op provider through the
 * router and asks it for an authorization Intent built from the caller's package name and version,
 * the request's app id and key, and the trace id. Once that Intent exists, a main-thread observer
 * is attached to the EVENT_TYPE_OP_AUTH event channel. A true result continues with the inherited
 * auth(), while false sends AUTH_LOGIN_ERROR to mResultReceiver, records the exit trace and
 * finishes the process.
 */
package com.platform.account.sign.ipc.auth;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

/**
 * 流程1+ 授权流程
 */
public class Ac1PlusLoginAuthProcess extends AcBaseAuthProcess<Object> {

    private static final String TAG = "Ac1PlusLoginAuthProcess";

    public Ac1PlusLoginAuthProcess(@NonNull Context context,
                                   @NonNull AuthRequestBean authRequest,
                                   @NonNull BasicInfoBean basicInfo,
                                   @NonNull String bizTraceId,
                                   @NonNull String bizSource,
                                   @Nullable String bizRequest,
                                   @NonNull ResultReceiver resultReceiver) {
        super(context, authRequest, basicInfo, bizTraceId, bizSource, bizRequest, resultReceiver);
    }

    /**
     * 接受1 +授权SDK处理结果
     */
    private void observeOnPlusAuthResult() {
        // observeForever 需在主线程调用
        AccountAppExecutors.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // observeForever has no lifecycle owner, so this observer stays attached until it
                // is removed or its channel is dropped.
                LiveEventBus.get()
                        .with("EVENT_TYPE_OP_AUTH", Boolean.class)
                        .observeForever(new Observer<Boolean>() {

                            @Override
                            public void onChanged(Boolean isSuccess) {
                                AccountLogUtil.i(TAG, "observeOnPlusAuthResult " + isSuccess);
                                // The channel is dropped before the result is branched on, so the
                                // success and failure paths clean up the same way.
                                LiveEventBus.get()
                                        .remove("EVENT_TYPE_OP_AUTH");
                                if (isSuccess) {
                                    auth();
                                } else {
                                    // The code is read once and used for both the IPC reply and
                                    // the exit trace, with the same message, so the caller and the
                                    // trace record match.
                                    int code = ResponseEnum.AUTH_LOGIN_ERROR.getCode();
                                    ResultHelper.sendFailResult(mResultReceiver, ResponseEnum.AUTH_LOGIN_ERROR.getCode(), "1Plus auth failed!");
                                    traceExit(code, "1Plus auth failed!", null);
                                    //1+授权失败
                                    finishProcess();
                                }
                            }
                        });
            }
        });
    }


    /**
     * 获取主流程的入口intent
     */
    @Override
    public Intent getEntryIntent() {
        try {
            // If the router lookup throws, the cast fails, or the lookup returns null so that the
            // next call throws, the catch below turns the error into a null Intent.
            IDiffOverseaOpProvider opProvider =
                    (IDiffOverseaOpProvider) ArouterRouter.getInstance().build("/diff_account_oversea/oversea_op").navigation();
            // The result observer is registered only after this call returns. If it throws, no
            // observer is attached and nothing is left waiting on the event channel.
            Intent intent = opProvider.getOnPlusAuthIntent(new AcSourceInfo(
                    new BizAppInfo(mBasicInfo.getPkgName(), mBasicInfo.getPkgVersion(),
                            mAuthRequest.getAppId(), mAuthRequest.getAppKey(),
                            mBizTraceId)));
            //注册1+auth返回监听
            observeOnPlusAuthResult();
            return intent;
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "getEntryIntent error: " + e);
            // A null return means there is no entry Intent, and no fail result is sent to
            // mResultReceiver from here.
            return null;
        }
    }
}
