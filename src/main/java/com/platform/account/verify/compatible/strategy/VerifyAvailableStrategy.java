/*
 * Runs verification in a web page and reports the outcome to the caller's Messenger, logging the
 * account out first for listed business ids. startVerify binds the activity-scoped logout and
 * find-phone view models, then opens the page. The IWebViewCallback maps errors to cancel or
 * failure results and parses a successful page result into ticket data. A listed id with a
 * non-empty ticket enters the find-phone and logout sequence, which sends the raw page result in a
 * Message. Every other outcome goes through sendResultAndFinish, which also finishes the activity.
 */
package com.platform.account.verify.compatible.strategy;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.external.business.cloudservice.CloudStatusManager;
import com.platform.account.external.business.findphone.FindPhoneViewModel;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.R;
import com.platform.account.verify.compatible.viewmodel.AcVerifyLogoutViewModel;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.verify.verifysystembasic.data.VerifyResultData;
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.WebViewError;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Arrays;
import java.util.List;

/**
 * description : openSDK多环境switch策略
 * <p>
 */
public class VerifyAvailableStrategy {
    private static final String TAG = "VerifyAvailableStrategy";
    /**
     * Stored under secCode in the forwarded bundle when the logout request reports failure.
     */
    private static final String KEY_LOGOUT_RESULT_CODE_ERR = "LOGOUT_RESULT_CODE_ERR";
    private static final String KEY_VERIFY_RESULT_DATA_SEC_CODE = "secCode";
    /**
     *    此人脸业务id满足条件：注销+关闭查找手机
     */
    List<String> LOGOUT_AND_CLOSE_FIND_PHONE
            = Arrays.asList("1c072bdc897e4fed8ffbd29837c4e445", "02cef50e56d37a3bafa00dcbb52fc791");
    public static int CHECK_TYPE_NOT_LOGOUT = 1;
    /**
     * Passed as the checkType of every logout request made here.
     */
    public static int CHECK_TYPE_LOGOUT = 2;
    private FindPhoneViewModel mFindPhoneViewModel;
    private AcVerifyLogoutViewModel mLogoutViewModel;

    /**
     * 启动认证
     */
    public void startVerify(BaseCommonActivity activity, String url, VerifyBusinessParamConfig paramConfig,
            final Messenger messenger) {
        // Both view models must exist before the page opens, because the web callback and
        // requestLogout both use them.
        mLogoutViewModel = ViewModelProviders.of(activity).get(AcVerifyLogoutViewModel.class);
        mFindPhoneViewModel = new ViewModelProvider(activity).get(FindPhoneViewModel.class);
        mFindPhoneViewModel.bind();
        startWebWithUrl(activity, url, paramConfig, messenger);
    }


    /**
     * Sends the held message only once the logout LiveData reports a result. The bundle still
     * holds the raw page result, and on failure secCode is added with LOGOUT_RESULT_CODE_ERR.
     */
    private void requestLogout(BaseCommonActivity activity, String ticket, VerifyBusinessParamConfig paramConfig,
            Message newMessage, Messenger messenger) {
        // Stays empty if the data-center provider cannot be reached or cast. The exception is
        // logged and the logout goes ahead.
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
                paramConfig.getAppId(), paramConfig.getBusinessId(), ticket, CHECK_TYPE_LOGOUT,
                oldSecondaryToken, activity.getSourceInfo().getPackageName())
                .observe(activity, success -> {
            try {
                if (newMessage.getData() != null && !success) {
                    newMessage.getData().putString(KEY_VERIFY_RESULT_DATA_SEC_CODE, KEY_LOGOUT_RESULT_CODE_ERR);
                }
                messenger.send(newMessage);
            } catch (RemoteException e) {
                AccountLogUtil.e(TAG, e);
            }
            // The activity is finished whether the logout succeeded or failed, and also if sending
            // threw.
            finishInCenter(activity);
        });
    }

    /**
     * 启动WebView,发送给caller app结果后关闭
     */
    private void startWebWithUrl(BaseCommonActivity activity, String url, VerifyBusinessParamConfig paramConfig,
            Messenger messenger) {
        Bundle bundle = new Bundle();
        // The caller's source info travels to the page as JSON under extra_source_info.
        bundle.putString("extra_source_info", JsonUtil.toJson(activity.getSourceInfo()));
        WebViewConfig config = new WebViewConfig();
        config.setUrl(url);
        config.setExtras(bundle);
        // The page runs in AccountWebViewActivity through the manager's account instance, and
        // results come back only through this callback.
        WebViewManager.getInstance("account").openWebView(activity, AccountWebViewActivity.class, config,
                null, new IWebViewCallback() {
                    @Override
                    public void onError(int error, String msg) {
                        AccountLogUtil.e(TAG, "WebViewManager onError" + error);
                        InnerVerifyResultData verifyResult;
                        // CANCELED gives a cancel result with Data(null, true), and so does any
                        // unlisted code. RESULT_IS_NULL gives a failure with no data. So a missing
                        // page result is the only error reported as failure.
                        if (error == WebViewError.CANCELED.getErrorCode()) {
                            verifyResult = new InnerVerifyResultData("VERIFY_RESULT_CODE_CANCEL",
                                    "VERIFY_RESULT_CODE_CANCEL",
                                    new InnerVerifyResultData.Data(null, true));
                        } else if (error == WebViewError.RESULT_IS_NULL.getErrorCode()) {
                            verifyResult = new InnerVerifyResultData(
                                    "VERIFY_RESULT_CODE_FAILED", "", null);
                        } else {
                            verifyResult = new InnerVerifyResultData("VERIFY_RESULT_CODE_CANCEL",
                                    "VERIFY_RESULT_CODE_CANCEL",
                                    new InnerVerifyResultData.Data(null, true));
                        }
                        sendResultAndFinish(activity, messenger, verifyResult, paramConfig);
                    }

                    @Override
                    public void onSuccess(String resultString) {
                        AccountLogUtil.i(TAG, "WebViewManager onSuccess");
                        // The page result string is parsed straight into the ticket data.
                        // Unparseable text or a missing ticket yields a failure result below.
                        InnerVerifyResultData.Data data = JsonUtil.stringToClass(resultString,
                                InnerVerifyResultData.Data.class);

                        if (data == null || data.getTicket() == null) {
                            InnerVerifyResultData verifyResultData = new InnerVerifyResultData(
                                    "VERIFY_RESULT_CODE_FAILED", "", null);
                            sendResultAndFinish(activity, messenger, verifyResultData, paramConfig);
                            return;
                        }
                        String ticket = data.getTicket();
                        // Both conditions are required. For example, a listed business id with
                        // ticket "" falls to the else branch and is reported as success without
                        // any logout.
                        if (LOGOUT_AND_CLOSE_FIND_PHONE.contains(paramConfig.getBusinessId()) && !ticket.isEmpty()) {
                            //说明验证成功了,才能进一步退号，关查找手机
                            Bundle bundle = new Bundle();
                            // The raw page result is kept in the message, so the caller receives
                            // it once the logout finishes.
                            bundle.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT",
                                    resultString);
                            final Message newMessage = Message.obtain();
                            newMessage.setData(bundle);
                            // Registered before the close request, so it catches the ticket the
                            // close produces. An empty ticket means closing find-phone failed; any
                            // other value continues to logout with the verification ticket.
                            mFindPhoneViewModel.mVerifyTicket.observe(activity, verifyTicket -> {
                                if (TextUtils.isEmpty(verifyTicket)) {
                                    //关闭查找手机失败，直接返回结果
                                    try {
                                        VerifyResultData verifyResultData = new VerifyResultData();
                                        verifyResultData.setBusinessId(paramConfig.getBusinessId());
                                        verifyResultData.setCode("VERIFY_RESULT_CODE_FAILED");
                                        verifyResultData.setRequestCode(paramConfig.getRequestCode());
                                        verifyResultData.setMsg(
                                                activity.getString(R.string.ac_string_com_dialog_logout_fail_of_findphone_error));
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT",
                                                JsonUtil.toJson(verifyResultData));
                                        // Setting new data drops the page result, so the caller
                                        // sees only this failure.
                                        newMessage.setData(bundle1);
                                        messenger.send(newMessage);
                                    } catch (RemoteException e) {
                                        AccountLogUtil.e(TAG, e);
                                    }
                                    finishInCenter(activity);
                                    return;
                                }
                                requestLogout(activity, ticket, paramConfig, newMessage, messenger);
                            });

                            boolean isFindPhoneOpen = CloudStatusManager.isFindPhoneOpen();
                            // With find-phone already off, logout starts at once and the observer
                            // above stays idle.
                            if (!isFindPhoneOpen) {
                                requestLogout(activity, ticket, paramConfig, newMessage, messenger);
                                return;//注销过程会finish activity导致逻辑不周闭，所以注销后直接返回
                            }
                            String callingPkgName = activity.getSourceInfo().getPackageName();
                            // The close outcome arrives through mVerifyTicket. Returning here
                            // leaves the activity open until the observer path finishes it.
                            mFindPhoneViewModel.noticeCloseNew(ticket, callingPkgName);
                            return;//注销过程会finish activity导致逻辑不周闭，所以注销后直接返回
                        } else {
                            InnerVerifyResultData verifyResultData = new InnerVerifyResultData(
                                    "VERIFY_RESULT_CODE_SUCCESS", "", data);
                            sendResultAndFinish(activity, messenger, verifyResultData, paramConfig);
                        }
                    }
                });
    }


    /**
     * 发送Message
     */
    private void sendResultAndFinish(BaseCommonActivity activity, Messenger messenger,
            InnerVerifyResultData verifyResult, VerifyBusinessParamConfig verifyBusinessParamConfig) {
        // Uses the config's business id, request code and operate type. Unlike the logout path,
        // which sends a prepared Message directly, the result here is packaged by SendMsgUtil.
        SendMsgUtil.INSTANCE.sendVerifyResultMessage(messenger,
                verifyResult,
                verifyBusinessParamConfig.getBusinessId(),
                verifyBusinessParamConfig.getRequestCode(),
                verifyBusinessParamConfig.getOperateType());
        finishInCenter(activity);

    }

    /**
     * 关闭页面并使用居中退出动画
     */
    private void finishInCenter(BaseCommonActivity activity) {
        activity.finish();
        // Applies the custom transition only on API levels above M, that is 24 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            activity.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
        }
    }
}
