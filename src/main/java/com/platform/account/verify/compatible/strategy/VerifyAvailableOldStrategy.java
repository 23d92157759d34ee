/*
 * Runs the native verification flow and reports the result to the caller's Messenger, logging the
 * account out first for listed business ids. startVerify binds the activity-scoped view models,
 * then starts verification with a main-looper handler. That handler copies the result bundle into
 * a new Message and either forwards it at once or enters the logout path. The logout path may
 * first request closing find-phone and then waits on mVerifyTicket. requestLogout sends the
 * message only after the logout LiveData reports.
 */
package com.platform.account.verify.compatible.strategy;

import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.external.business.cloudservice.CloudStatusManager;
import com.platform.account.external.business.findphone.FindPhoneViewModel;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.R;
import com.platform.account.verify.compatible.viewmodel.AcVerifyLogoutViewModel;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.data.VerifyResultData;
import com.platform.account.verify.verifysystembasic.opensdk.impl.VerifyInternal;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description : openSDK多环境switch策略
 * <p>
 */
public class VerifyAvailableOldStrategy {
    private static final String TAG = "VerifyAvailableOldStrategy";
    /**
     * Stored under the secCode key of the forwarded bundle when the logout request reports
     * failure.
     */
    private static final String KEY_LOGOUT_RESULT_CODE_ERR = "LOGOUT_RESULT_CODE_ERR";
    /**
     * Set in startVerify and read in requestLogout, so startVerify must run first.
     */
    private AcVerifyLogoutViewModel mLogoutViewModel;
    private static final String KEY_VERIFY_RESULT_DATA_TICKET = "ticket";
    private static final String KEY_VERIFY_RESULT_DATA_CODE = "code";
    private static final String KEY_VERIFY_RESULT_DATA_SEC_CODE = "secCode";
    /**
     *  此人脸业务id满足条件：注销+关闭查找手机
     */
    private static final List<String> LOGOUT_AND_CLOSE_FIND_PHONE
            = Arrays.asList("1c072bdc897e4fed8ffbd29837c4e445", "02cef50e56d37a3bafa00dcbb52fc791");
    /**
     * Passed as the checkType of every logout request made here.
     */
    public static int CHECK_TYPE_LOGOUT = 2;
    private FindPhoneViewModel mFindPhoneViewModel;

    /**
     * Reads the device id from the core provider. If the provider lookup throws
     * ComponentException, the error is logged and an empty id is used.
     */
    private String deviceId() {
        try {
            return BizAgent.getInstance().getProvider(ICoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            AccountLogUtil.e(TAG, "deviceId is error");
            return "";
        }
    }

    /**
     * 启动认证
     */
    public void startVerify(BaseCommonActivity activity, VerifyBusinessParamConfig paramConfig,
            final Messenger messenger) {
        // Both view models are scoped to the activity, so the LiveData observers registered below
        // live only as long as it does.
        mLogoutViewModel = ViewModelProviders.of(activity).get(AcVerifyLogoutViewModel.class);
        mFindPhoneViewModel = new ViewModelProvider(activity).get(FindPhoneViewModel.class);
        mFindPhoneViewModel.bind();
        VerifyBusinessExtraParams params = new VerifyBusinessExtraParams();
        params.deviceId = deviceId();
        WeakHandler mWeakHandler = new WeakHandler(Looper.getMainLooper(), msg -> {
            AccountLogUtil.i(TAG, "mWeakHandler  call  back");
            if (messenger != null) {
                try {
                    Message newMessage = Message.obtain();
                    newMessage.setData(msg.getData());
                    // The result JSON falls back to an empty object. In that case the parsed map
                    // has no code, so the flow takes the plain forwarding branch.
                    String verifyResultStr = msg.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT",
                            "{}");
                    Map<String, Object> verifyResultDataMap = JsonUtil.stringToClass(verifyResultStr, HashMap.class);
                    // Only a listed business id together with a success code takes the logout
                    // path. Any other result, including a failure for a listed id, is forwarded
                    // unchanged.
                    if (LOGOUT_AND_CLOSE_FIND_PHONE.contains(paramConfig.getBusinessId()) && "VERIFY_RESULT_CODE_SUCCESS".equals(verifyResultDataMap.get(KEY_VERIFY_RESULT_DATA_CODE))) {

                        //说明验证成功了,才能进一步退号，关查找手机
                        String ticket = "" + verifyResultDataMap.get(KEY_VERIFY_RESULT_DATA_TICKET);
                        // The observer is registered before the find-phone close is requested, so
                        // it catches the ticket that the close produces. An empty ticket means
                        // closing failed; otherwise logout continues with the verification ticket.
                        // The verification ticket is built by string concatenation, so a missing
                        // entry becomes the text null.
                        mFindPhoneViewModel.mVerifyTicket.observe(activity, verifyTicket -> {
                            if (TextUtils.isEmpty(verifyTicket)) {
                                //关闭查找手机失败，直接返回结果
                                try {
                                    VerifyResultData verifyResultData = new VerifyResultData();
                                    verifyResultData.setBusinessId(paramConfig.getBusinessId());
                                    verifyResultData.setCode("VERIFY_RESULT_CODE_FAILED");
                                    verifyResultData.setRequestCode(paramConfig.getRequestCode());
                                    verifyResultData.setMsg(activity.getString(R.string.ac_string_com_dialog_logout_fail_of_findphone_error));
                                    Bundle bundle = new Bundle();
                                    bundle.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", JsonUtil.toJson(verifyResultData));
                                    // Replacing the data drops the verification result from the
                                    // message, so the caller sees only this failure.
                                    newMessage.setData(bundle);
                                    messenger.send(newMessage);
                                } catch (RemoteException e) {
                                    AccountLogUtil.e(TAG, e);
                                }
                                finishInCenter(activity);
                                return;
                            }
                            requestLogout(activity, ticket, paramConfig, newMessage, messenger);
                        });

                        // When find-phone is already off there is nothing to close, so logout
                        // starts at once and the observer above stays idle.
                        boolean isFindPhoneOpen = CloudStatusManager.isFindPhoneOpen();
                        if (!isFindPhoneOpen) {
                            requestLogout(activity, ticket, paramConfig, newMessage, messenger);
                            return true;//注销过程会finish activity导致逻辑不周闭，所以注销后直接返回
                        }
                        String callingPkgName = activity.getSourceInfo().getPackageName();
                        // The close request carries the calling package. Its outcome arrives
                        // through mVerifyTicket, and the observer above continues the flow from
                        // there.
                        mFindPhoneViewModel.noticeCloseNew(ticket, callingPkgName);
                        return true; // 关闭查找手机后再执行注销，所以此处直接返回，finish activity会导致注销中断
                    }

                    // Non-logout results are forwarded as received. Any exception in this block,
                    // such as a parse or send error, is logged and the activity is still finished
                    // below.
                    messenger.send(newMessage);
                } catch (Exception e) {
                    AccountLogUtil.e(TAG, e);
                }
            }
            finishInCenter(activity);
            return true;
        });
        // Verification starts only after the handler exists; the false flag and params are passed
        // straight to VerifyInternal.
        VerifyInternal.startVerifyForResult(activity, paramConfig, mWeakHandler.getHandler(), false, params);
    }

    /**
     * Sends the held message only once the logout LiveData reports, so the caller learns of
     * verification and logout together.
     */
    private void requestLogout(BaseCommonActivity activity, String ticket, VerifyBusinessParamConfig paramConfig,
            Message newMessage, Messenger messenger) {
        // Stays empty if the data-center provider cannot be reached or cast. The exception is
        // logged and the logout is still requested.
        String oldSecondaryToken = "";
        try {
            Object provider = ArouterRouter.getInstance()
                    .build("/acDataCenter/DataCenterProvider")
                    .navigation();
            oldSecondaryToken = ((ICoreProvider) provider).getOldSecondaryToken(activity);
        } catch (Exception e) {
            AccountLogUtil.e(e.getMessage());
        }
        mLogoutViewModel.requestLogoutAfterSystemVerify(paramConfig.getUserToken(),
                paramConfig.getAppId(), paramConfig.getBusinessId(), ticket, CHECK_TYPE_LOGOUT, oldSecondaryToken,
                activity.getSourceInfo().getPackageName())
                .observe(activity, success -> {
            try {
                // A failed logout keeps the verification result in the bundle and adds secCode set
                // to LOGOUT_RESULT_CODE_ERR. This lets the caller tell that verification passed
                // but logout did not.
                if (newMessage.getData() != null && !success) {
                    newMessage.getData().putString(KEY_VERIFY_RESULT_DATA_SEC_CODE, KEY_LOGOUT_RESULT_CODE_ERR);
                }
                messenger.send(newMessage);
            } catch (RemoteException e) {
                AccountLogUtil.e(TAG, e);
            }
            finishInCenter(activity);
        });
    }


    /**
     * 关闭页面并使用居中退出动画
     */
    private void finishInCenter(BaseCommonActivity activity) {
        activity.finish();
        // The custom transition applies only on API levels above M, that is 24 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            activity.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
        }
    }
}
