/*
 * Runs the account sign-out flow for a logout fragment. setSourceInfo must be called first: it
 * binds the fragment, its activity and an activity-scoped find-phone view model, and it registers
 * the observer that resumes the flow once find-phone has been closed. logout() checks the network
 * and then moves to a background thread. From there it checks protection status and token
 * validity, may open a complete-password web page, then a verification web page, may close
 * find-phone, and finally calls the server through logoutByApi. Ticket, verification id, scene id
 * and business name are kept in fields between these asynchronous steps. Every outcome that
 * reaches logoutEnd records mResultData, then either finishes the activity or makes the fragment
 * clickable again.
 */
package com.platform.account.sign.logout.vm;

import com.platform.account.base.constant.CodeConstant;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.configcenter.AccountH5Trace;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.external.business.cloudservice.CloudStatusManager;
import com.platform.account.external.business.findphone.FindPhoneViewModel;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.sign.logout.api.bean.AcVerificationResponse;
import com.platform.account.sign.logout.api.repository.AcLogoutRepository;
import com.platform.account.sign.logout.api.repository.AcProtectRepository;
import com.platform.account.sign.logout.data.AcLogoutDeleteDataUserCase;
import com.platform.account.sign.logout.dialog.AcLogoutProtectAccountDialogFragment;
import com.platform.account.sign.logout.fragment.AcLogoutBaseFragment;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.userinfo.manager.AcUserInfoManager;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 退出逻辑管理ViewModel
 *
 */
public class AcLogoutViewModel extends ViewModel {

    private static final String TAG = "AcLogoutViewModel";
    /**
     * Query parameter name that setSceneId reads from a complete-password or verification URL.
     */
    private static final String SCENEID = "sceneId";

    /**
     * Business names written to mBusinessName by logoutByVerify; closeFindPhone uses them to
     * choose the ticket prefix.
     */
    private static final String KEY_LOGOUT_VALIDATE_FIND_OPEN = "LOGOUT-VALIDATE-FINDOPEN";
    private static final String KEY_LOGOUT_AND_CLEAR_DATA_VALIDATE = "LOGOUT-AND-CLEARDATA-VALIDATE";

    /**
     * Prefixes added to the ticket before it goes to the find-phone view model: type1 for the
     * find-open business, type3 for the clear-data business.
     */
    private static final String KEY_TICKET_NO_TYPE1 = "【accountValidateType=1】";
    private static final String KEY_TICKET_NO_TYPE3 = "【accountValidateType=3】";

    /**
     * Verification type that makes getVerificationUrl ask the repository for forced verification
     * and build the URL from the intent's scene id.
     */
    private static final String TYPE_FORCE = "force";
    /**
     * Logout request type sent by logoutByApi: 2 when isClearData is set, otherwise 1.
     */
    private static final int TYPE_NEED_CLEAR_DATA = 2;
    private static final int TYPE_NOT_CLEAR_DATA = 1;

    /**
     * Activity taken from the fragment in setSourceInfo. It is used for toasts, strings, web
     * views, intent extras and finish(), so it is null until setSourceInfo runs.
     */
    private FragmentActivity mContext;
    private AcSourceInfo mSourceInfo;

    /**
     * 是否走身份验证
     */
    private boolean isOpenVerEngine;

    /**
     * Chosen by the caller. It affects the verification business and type, the engine type, the
     * logout request type, and how much local data clearData deletes.
     */
    private boolean isClearData;
    /**
     * Set by the caller, and set again after a completed password flow from whether the refreshed
     * user status equals "FREE_PWD".
     */
    private boolean isFreePassword;
    /**
     * 业务名称
     */
    private String mBusinessName;

    /**
     * mTicket and mVerificationId are stored by closeFindPhone so the find-phone observer can
     * finish the logout later. mSceneId comes from a URL's sceneId parameter or the intent extra,
     * and is sent with the logout request.
     */
    private String mTicket = "";
    private String mSceneId = "";
    private String mVerificationId = "";

    /**
     * Holds the tag of the fragment the screen should show; replaceFragment writes it with
     * setValue, so writes must come from the main thread.
     */
    private final MutableLiveData<String> mFragmentLiveData = new MutableLiveData<>();
    private final AcLogoutRepository mLogoutRepository = new AcLogoutRepository();
    private final AcProtectRepository mAcProtectRepository = new AcProtectRepository();

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance that other users
     * in that activity get.
     */
    private FindPhoneViewModel mFindPhoneViewModel;
    private String fromId;

    /**
     * 来源fragment
     */
    private AcLogoutBaseFragment mFragment;

    /**
     * 退出结果
     */
    private DefaultResultData mResultData;

    /**
     * Reported in the exit-entrance trace uploaded at the start of logout().
     */
    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * 完善密码
     */
    private final AccountWebViewManager.WebViewCallback completePasswordCallback = new BizProcessWebCallback() {
        // Uploads a failed complete-password result with the web flow's error code and message.
        @Override
        protected void chainEventUpload(String errorCode, String errorMsg) {
            AcTraceManager.getInstance().upload(mSourceInfo,
                AccountLogoutTrace.completeResult("fail", errorCode, errorMsg));
        }

        @Override
        protected void onBizProcessFail(int processCode, int errorCode, String errorMsg) {
            // A failed complete-password page ends the logout with the web error code, which makes
            // the fragment clickable again.
            AccountLogUtil.e(TAG, "onBizProcessFail innerErrorCode =" + errorCode + ", errorMsg=" + errorMsg);
            logoutEnd(errorCode, errorMsg);
        }

        @Override
        protected void onBizProcessSuccess(JSONObject resultData) {
            try {
                // Only "completeSuccess" continues the flow; any other operateType uploads no
                // trace and does not call logoutEnd.
                String operateType = resultData.optString("operateType");
                if ("completeSuccess".equals(operateType)) {
                    AccountLogUtil.i(TAG, "web complete success");
                    // The user-info request is a network call, so it runs in the background. Its
                    // result decides whether the account is still password-free, and
                    // logoutByVerify is then called on that same background thread.
                    AccountAppExecutors.get().backgroundThread().execute(() -> {
                        AcNetResponse<AcUserInfo, Object> response = AcUserInfoManager.getInstance()
                            .requestUserInfo("webChange", mSourceInfo);
                        if (!response.isSuccess() || response.getData() == null) {
                            AccountLogUtil.e(TAG, "requestUserInfo fail, code=" + response.getCode());
                            logoutEnd(response.getCode(), response.getErrorMessage());
                            return;
                        }
                        setFreePassword("FREE_PWD".equals(response.getData().getStatus()));
                        AccountLogUtil.i(TAG, "requestUserInfo complete");
                        logoutByVerify();

                    });
                    // This success trace is uploaded as soon as the refresh is scheduled, before
                    // the user-info request has returned.
                    AcTraceManager.getInstance().upload(mSourceInfo,
                        AccountLogoutTrace.completeResult("success", "200", ""));
                }

            } catch (Exception e) {
                // Any exception from the block, not only a JSON one, ends the logout with the
                // JSON-exception code.
                AccountLogUtil.e(TAG, "JSONException =" + e.getMessage());
                AcTraceManager.getInstance().upload(mSourceInfo,
                    AccountLogoutTrace
                        .completeResult("fail", "-322008", "JSONException =" + e.getMessage()));
                logoutEnd(CodeConstant.LogoutCode.LOGOUT_JSON_EXCEPTION, "JSONException =" + e.getMessage());
            }
        }

    };

    /**
     * web回调
     */
    private final AccountWebViewManager.WebViewCallback verificationCallback = new BizProcessWebCallback() {

        @Override
        protected void chainEventUpload(String errorCode, String errorMsg) {
            AcTraceManager.getInstance().upload(mSourceInfo,
                AccountLogoutTrace.verifyReslut("fail", errorCode, errorMsg));
        }

        @Override
        protected void onBizProcessFail(int processCode, int errorCode, String errorMsg) {
            AccountLogUtil.e(TAG, "onBizProcessFail innerErrorCode =" + errorCode + ", errorMsg=" + errorMsg);
            logoutEnd(errorCode, errorMsg);
        }

        @Override
        protected void onBizProcessSuccess(JSONObject resultData) {
            try {
                // optString returns an empty string when a key is missing, so the isEmpty check
                // covers both absent and empty ticket and id.
                String ticket = resultData.optString("ticket");
                String verificationId = resultData.optString("id");

                if (ticket.isEmpty() || verificationId.isEmpty()) {
                    AccountLogUtil.e(TAG, "fail , ticket is null or verificationId is null");
                    AcTraceManager.getInstance().upload(mSourceInfo,
                        AccountLogoutTrace.verifyReslut("fail", "-322007",
                            "fail , ticket is null || verificationId is null"));
                    logoutEnd(CodeConstant.LogoutCode.LOGOUT_TICKET_OR_VERIFICATIONID_IS_NULL,
                        "fail , ticket is null || verificationId is null");
                    return;
                }
                AccountLogUtil.i(TAG, "web onResult registryResult verify success");

                AcTraceManager.getInstance().upload(mSourceInfo,
                    AccountLogoutTrace.verifyReslut("success", "200", ""));
                // checkFindPhoneNeedClose queries find-phone synchronously and logoutByApi makes a
                // network request, so both run here; only closeFindPhone is sent to the main
                // thread.
                AccountAppExecutors.get().backgroundThread().execute(() -> {
                    // 关闭查找手机
                    if (checkFindPhoneNeedClose(ticket, verificationId)) {
                        // closeFindPhone takes the verification id first and the ticket second,
                        // the reverse of the surrounding calls.
                        AccountAppExecutors.get().mainThread().execute(() -> closeFindPhone(verificationId, ticket));
                    } else {
                        logoutByApi(ticket, verificationId, true);
                    }
                });

            } catch (Exception e) {
                AccountLogUtil.e(TAG, "JSONException =" + e.getMessage());
                AcTraceManager.getInstance().upload(mSourceInfo,
                    AccountLogoutTrace
                        .verifyReslut("fail", "-322008", "JSONException =" + e.getMessage()));
                logoutEnd(CodeConstant.LogoutCode.LOGOUT_JSON_EXCEPTION, "JSONException =" + e.getMessage());
            }
        }
    };

    /**
     * Returns true only when find-phone is open and the bound account does not differ from the
     * current one. For example, open find-phone bound to another ssoid gives false, so logoutByApi
     * runs directly with the ticket.
     */
    private boolean checkFindPhoneNeedClose(String ticket, String verificationId) {
        AccountLogUtil.i(TAG, "checkFindPhoneNeedClose");
        if (!isFindPhoneOpen()) {
            AcTraceManager.getInstance()
                .upload(mSourceInfo, AccountLogoutTrace.findPhoneStart("false", "查找未开启", ""));
            return false;
        }
        if (queryFindPhoneApkForAccount()) {
            AcTraceManager.getInstance()
                .upload(mSourceInfo, AccountLogoutTrace.findPhoneStart("false", "ssoid不一致", ""));
            return false;
        }
        return true;
    }

    /**
     * 关闭查找手机
     *
     * @param ticket         凭证
     * @param verificationId 验证ID
     */
    private void closeFindPhone(String verificationId, String ticket) {
        // The raw ticket is stored before any prefix is added; the find-phone observer later sends
        // this unprefixed value to logoutByApi.
        mVerificationId = verificationId;
        mTicket = ticket;
        AccountLogUtil.i(TAG, "closeFindPhone");
        // With business find-open and ticket "abc", the notice carries
        // "【accountValidateType=1】abc". If mBusinessName matches neither key, the ticket is passed
        // with no prefix.
        if (KEY_LOGOUT_VALIDATE_FIND_OPEN.equals(mBusinessName)) {
            ticket = KEY_TICKET_NO_TYPE1 + ticket; // 查找手机凭证编号为1
            AcTraceManager.getInstance().upload(mSourceInfo,
                AccountLogoutTrace.findPhoneStart("true", "查找开启", "type1"));
        } else if (KEY_LOGOUT_AND_CLEAR_DATA_VALIDATE.equals(mBusinessName)) {
            ticket = KEY_TICKET_NO_TYPE3 + ticket;
            AcTraceManager.getInstance().upload(mSourceInfo,
                AccountLogoutTrace.findPhoneStart("true", "查找开启", "type3"));
        }
        // The result arrives asynchronously through mVerifyTicket, which setFindPhoneListener
        // observes.
        mFindPhoneViewModel.noticeClose(ticket);
    }

    /**
     * 获取完善密码的url
     *
     * @return resultData
     */
    @WorkerThread
    private DefaultResultData<String> getCompleteUrl() {
        // The URL lookup is synchronous, hence the worker-thread requirement.
        AccountLogUtil.i(TAG, "openCompletePassword");
        // 获取完善密码url
        Resource completeUrlResource = UcConfigManager.getInstance()
            .getUrlSyc("completePasswordUrl", mSourceInfo);
        boolean isResult = Resource.isSuccessed(completeUrlResource.status);
        String completeUrl = (String) completeUrlResource.data;
        AccountLogUtil.i(TAG, "get Complete Password Url result:" + isResult);
        // Success needs both a successful status and a non-empty URL. On success the scene id is
        // taken from the URL; on failure the resource's own code and message are returned.
        if (isResult && !TextUtils.isEmpty(completeUrl)) {
            setSceneId(completeUrl);
            return DefaultResultData.create(CodeConstant.LogoutCode.LOGOUT_RESULT_SUCCESS, "get complete url success", completeUrl);
        } else {
            return DefaultResultData.create(completeUrlResource.code, completeUrlResource.message, null);
        }
    }

    /**
     * 返回结果
     *
     * @return 结果
     */
    public DefaultResultData getResultData() {
        return mResultData;
    }

    public void setResultData(DefaultResultData resultData) {
        this.mResultData = resultData;
    }

    /**
     * 退出账号
     */
    @MainThread
    public void logout() {
        // With no network the method returns early after re-enabling the fragment; mResultData is
        // not changed.
        if (!NetworkUtil.isConnectNet(BizAgent.getInstance().getAppContext())) {
            String toastString = mContext.getString(R.string.ac_string_network_status_tips_no_connect);
            CustomToast.showToast(mContext, toastString);
            if (mFragment != null) {
                mFragment.setViewClickable(true);
            }
            return;
        }

        // Every step from here runs on the background executor; dialogs, toasts and web views are
        // posted to the main thread.
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcTraceManager.getInstance().upload(mSourceInfo,
                AccountLogoutTrace.exitEntrance(String.valueOf(isFreePassword()), isFindPhoneOpen() ? "open" : "close",
                    String.valueOf(!isTokenInvalid()), String.valueOf(isClearData()), getFromId()));

            // 查询是否在保护期
            AccountLogUtil.i(TAG, "requestProtectStatus");
            AcTraceManager.getInstance().upload(mSourceInfo,
                AccountLogoutTrace.protectCheckStart());
            AcNetResponse<AcProtectStatusResponse, Object> netResponse = requestProtectStatus(mSourceInfo);
            if (netResponse.isSuccess() && netResponse.getData() != null) {
                // A frozen account shows the protection dialog and ends with the protect code. The
                // trace reports "2" when a quit-guardian application is in progress and "1"
                // otherwise.
                boolean isFrozen = netResponse.getData().freeze;
                if (isFrozen) {
                    // 帐号已经过保护
                    AccountLogUtil.i(TAG, "openProtectFragment");
                    AccountAppExecutors.get().mainThread().execute(() -> AcLogoutProtectAccountDialogFragment
                        .show(mFragment.getChildFragmentManager(),
                            netResponse.getData().inApplyQuitGuardianProcess));

                    // 账号处于保护期
                    logoutEnd(CodeConstant.LogoutCode.LOGOUT_IS_PROTECT_ACCOUNT, "Account is Protect status");
                    AcTraceManager.getInstance().upload(mSourceInfo,
                        AccountLogoutTrace.protectCheckResult(netResponse.getData().inApplyQuitGuardianProcess ? "2" : "1",
                            "success", String.valueOf(netResponse.getCode()), ""));
                } else {
                    AccountLogUtil.i(TAG, "checkTokenInvalid");
                    AcTraceManager.getInstance().upload(mSourceInfo,
                        AccountLogoutTrace.protectCheckResult("0",
                            "success", String.valueOf(netResponse.getCode()), ""));
                    // When the token is invalid and find-phone is off, local data is cleared and
                    // success is reported without any server logout request, which finishes the
                    // activity.
                    if (isTokenInvalid() && !isFindPhoneOpen()) {
                        AccountLogUtil.i(TAG, "account is token invalid and close find phone");
                        // token无效，并且没有开启查找手机，自动登出
                        clearData();
                        logoutEnd(CodeConstant.LogoutCode.LOGOUT_RESULT_SUCCESS, "account is token invalid and close find phone");

                    } else {
                        boolean isFreePassword = isFreePassword();
                        AccountLogUtil.i(TAG, "checkFrozenAccount isFreePassword=" + isFreePassword);
                        if (!isFreePassword) {
                            // 非免密帐号，直接走身份验证
                            AcTraceManager.getInstance().upload(mSourceInfo,
                                AccountLogoutTrace.completeStart("false", ""));
                            logoutByVerify();
                        } else {
                            // 免密帐号，先打开完善密码页面
                            DefaultResultData<String> resultData = getCompleteUrl();
                            if (CodeConstant.LogoutCode.LOGOUT_RESULT_SUCCESS == resultData.getCode() && !TextUtils.isEmpty(resultData.getResultData())) {
                                // 打开页面
                                String url = resultData.getResultData();
                                AccountLogUtil.i(TAG, "getCompleteUrl url is " + url);
                                AcTraceManager.getInstance().upload(mSourceInfo,
                                    AccountLogoutTrace.completeStart("true", url));
                                AccountLogUtil.i(TAG, "openWebView Complete Password");
                                // The flow continues in completePasswordCallback, which re-checks
                                // the password status and then calls logoutByVerify.
                                AccountAppExecutors.get().mainThread().execute(() -> AccountWebViewManager.openWebView(mContext, url, null, completePasswordCallback));
                            } else {
                                AccountAppExecutors.get().mainThread().execute(() ->
                                    CustomToast.showToast(mContext, resultData.getMessage()));
                                logoutEnd(resultData.getCode(), resultData.getMessage());
                            }
                        }

                    }
                }
            } else {
                AcTraceManager.getInstance().upload(mSourceInfo,
                    AccountLogoutTrace.protectCheckResult("", "fail", String.valueOf(netResponse.getCode()), netResponse.getErrorMessage()));
                // request failed.
                logoutEnd(netResponse.getCode(), netResponse.getErrorMessage());
            }
        });
    }

    /**
     * 通过验证身份方式登出
     */
    private void logoutByVerify() {
        // Runs on a background thread, called from logout() or from the complete-password
        // callback. Later checks overwrite earlier ones: find-phone open plus clear data gives the
        // clear-data business with type "clearData", and adding isOpenVerEngine turns the type
        // into "force".
        AccountLogUtil.i(TAG, "checkOpenVerEngine");
        boolean isOpenFindPhone = isFindPhoneOpen();
        boolean isOpenOperate = isOpenVerEngine();
        boolean isClearData = isClearData();
        AccountLogUtil.i(TAG, "isFindPhoneOpen=" + isOpenFindPhone + ", isOpenVerEngine=" + isOpenOperate
            + ",isClearData" + isClearData);
        String type = "";
        // With none of the three flags set, no verification page is shown: logoutByApi runs with
        // empty ticket and id and without ticket validation.
        if (!isOpenFindPhone && !isOpenOperate && !isClearData) {
            AcTraceManager.getInstance()
                .upload(mSourceInfo, AccountLogoutTrace.verifyStart("", "false", ""));
            logoutByApi("", "", false);
            return;
        } else if (isOpenFindPhone) {
            // 关闭查找手机
            mBusinessName = KEY_LOGOUT_VALIDATE_FIND_OPEN;
            type = "find";
        }
        AccountLogUtil.i(TAG, "isClearData=" + isClearData());
        if (isClearData) {
            mBusinessName = KEY_LOGOUT_AND_CLEAR_DATA_VALIDATE;
            type = "clearData";
        }
        AccountLogUtil.i(TAG, "isOpenVerEngine=" + isOpenOperate);
        if (isOpenOperate) {
            // 走强制身份验证
            mBusinessName = KEY_LOGOUT_AND_CLEAR_DATA_VALIDATE;
            type = TYPE_FORCE;
        }
        // A failed lookup, including an empty forced scene id, shows the message as a toast and
        // ends the logout with that code.
        DefaultResultData<String> resultData = getVerificationUrl(type);
        // url获取失败
        if (CodeConstant.LogoutCode.LOGOUT_RESULT_SUCCESS != resultData.getCode()) {
            AccountAppExecutors.get().mainThread().execute(() -> CustomToast.showToast(mContext, resultData.getMessage()));
            logoutEnd(resultData.getCode(), resultData.getMessage());
            return;
        }
        String url = resultData.getResultData();
        AccountLogUtil.i(TAG, "getVerificationUrl url is " + url);
        // The verification result is handled by verificationCallback, which either closes
        // find-phone or calls logoutByApi with the returned ticket.
        AccountAppExecutors.get().mainThread().execute(() -> AccountWebViewManager.openWebView(mContext, url, null, verificationCallback));
    }

    /**
     * Can be called from either thread. mResultData is set at once and can be read through
     * getResultData; the UI reaction is posted to the main thread. A success code finishes the
     * activity, and any other code re-enables the fragment.
     */
    private void logoutEnd(int code, String message) {
        boolean isSuccess = CodeConstant.LogoutCode.LOGOUT_RESULT_SUCCESS == code;
        AccountLogUtil.i(TAG, "setLogoutCallBack isSuccess:" + isSuccess + ",code+" + code + ",message:" + message);
        mResultData = DefaultResultData.create(code, message, null);
        AccountAppExecutors.get().mainThread().execute(() -> {
            if (isSuccess) {
                mContext.finish();
            } else {
                // 设置界面可点击
                if (mFragment != null) {
                    mFragment.setViewClickable(true);
                }
            }
        });
    }

    /**
     * 获取身份验证链接
     *
     * @param type 查找标志
     * @return resultData
     */
    @WorkerThread
    private DefaultResultData<String> getVerificationUrl(String type) {
        // Returns the URL to open, or the repository's code and message when the request fails or
        // returns no data.
        AcTraceManager.getInstance().upload(mSourceInfo, AccountH5Trace.getUrlRequest("logout"));
        // The engine type and whether the type equals "force" are both sent to the repository.
        String verEngineType = getVerEngineType();
        AcNetResponse<AcVerificationResponse, Object> resultData = mLogoutRepository.getVerificationUrl(verEngineType,
            TYPE_FORCE.equals(type), mSourceInfo);
        if (resultData.isSuccess() && resultData.getData() != null) {
            AcTraceManager.getInstance().upload(mSourceInfo,
                AccountH5Trace.getUrlResponse("success", String.valueOf(resultData.getCode()), "", verEngineType,
                    resultData.getData().verificationUrl));
            AcTraceManager.getInstance().upload(mSourceInfo,
                AccountLogoutTrace.verifyStart(type, "true", resultData.getData().verificationUrl));
            String url = resultData.getData().verificationUrl;
            AccountLogUtil.i(TAG, "getVerificationUrl type is " + type);
            // For non-forced types the scene id is parsed from the returned URL and the URL is
            // used as-is.
            if (!TYPE_FORCE.equals(type)) {
                setSceneId(url);
                AccountLogUtil.i(TAG, "getVerificationUrl url is " + url);
                return DefaultResultData.create(CodeConstant.LogoutCode.LOGOUT_RESULT_SUCCESS, "verify start", url);
            } else {
                // 强制验证的sceneId从intent中获取
                mSceneId = mContext.getIntent().getStringExtra("logoutSceneId");
                AccountLogUtil.i(TAG, "getVerificationUrl sceneId is " + mSceneId);
                if (!TextUtils.isEmpty(mSceneId)) {
                    String forceUrl = String.format(Locale.US, resultData.getData().verificationUrl,
                        mSceneId, DeviceUtil.getLanguageTag(mContext));
                    AccountLogUtil.i(TAG, "getVerificationUrl url is " + forceUrl);
                    return DefaultResultData.create(CodeConstant.LogoutCode.LOGOUT_RESULT_SUCCESS, "force verify start", forceUrl);
                } else {
                    // A missing or empty "logoutSceneId" extra fails with the scene-id-empty code,
                    // and logoutByVerify turns that into a toast and a failed end.
                    return DefaultResultData.create(CodeConstant.LogoutCode.LOGOUT_SCENEID_IS_EMPTY, "sceneId is empty!", null);
                }
            }

        } else {
            AcTraceManager.getInstance().upload(mSourceInfo,
                AccountH5Trace.getUrlResponse("fail", String.valueOf(resultData.getCode()),
                    resultData.getErrorMessage(), verEngineType, ""));
            return DefaultResultData.create(resultData.getCode(), resultData.getErrorMessage(), null);
        }
    }

    /**
     * Priority order is find-phone open, then clear data, then the verification-engine flag; when
     * none of these is set the result is "LogoutCloseFindPhone".
     */
    private String getVerEngineType() {
        String osTypeString;
        if (isFindPhoneOpen()) {
            osTypeString = "LogoutCloseFindPhone";
        } else if (isClearData()) {
            osTypeString = "LogoutDeleteUserData";
        } else {
            osTypeString = (isOpenVerEngine()) ? "LogoutDefault" : "LogoutCloseFindPhone";
        }
        return osTypeString;
    }

    private void setSceneId(String url) {
        // Uri.getQueryParameter returns null when sceneId is absent, so mSceneId may be null when
        // the logout request is built.
        Uri uri = Uri.parse(url);
        mSceneId = uri.getQueryParameter(SCENEID);
    }

    @MainThread
    private void setFindPhoneListener() {
        // The observer is tied to the activity's lifecycle. An empty or null value means closing
        // find-phone failed and the logout ends with the find-phone error. Any other value resumes
        // the logout in the background using the stored mTicket and mVerificationId, not the
        // emitted value.
        mFindPhoneViewModel.mVerifyTicket.observe(mContext, s -> {
            AccountLogUtil.i(TAG, "findPhone listener");
            if (TextUtils.isEmpty(s)) {
                // 关闭查找手机失败
                CustomToast.showToast(mContext,
                    mContext.getString(R.string.ac_string_com_dialog_logout_fail_of_findphone_error));
                AcTraceManager.getInstance().upload(mSourceInfo,
                    AccountLogoutTrace.findPhoneResult("fail", "-322009",
                        mContext.getString(R.string.ac_string_com_dialog_logout_fail_of_findphone_error)));
                logoutEnd(CodeConstant.LogoutCode.LOGOUT_FAIL_OF_FINDPHONE_ERROR,
                    mContext.getString(R.string.ac_string_com_dialog_logout_fail_of_findphone_error));
            } else {
                AcTraceManager.getInstance().upload(mSourceInfo, AccountLogoutTrace.findPhoneResult("success", "200", ""));
                AccountAppExecutors.get().backgroundThread().execute(() -> logoutByApi(getTicket(), mVerificationId, true));
            }

        });
        mFindPhoneViewModel.bind();
    }


    /**
     * 判断是否需要绑定手机入口， 绑定手机或者邮箱是冻结帐号的前提。
     *
     * @param accountDetailInfo 帐号详情信息
     * @return true 表示需要绑定手机，不需要绑定为false
     */
    public boolean isNeedBindPhone(AcUserInfo accountDetailInfo) {
        // Locale.CHINA's country is "CN", compared case-insensitively. Worked cases: CN with a
        // masked mobile gives false, and CN without a mobile gives true even with an email. Any
        // other country gives false when an email or mobile exists and true when neither does.
        boolean isChinaVersion = Locale.CHINA.getCountry().equalsIgnoreCase(accountDetailInfo.getCountry());
        if (isChinaVersion && !TextUtils.isEmpty(accountDetailInfo.getMaskedMobile())) {
            return false;
        }
        boolean isHasContact = !(TextUtils.isEmpty(accountDetailInfo.getMaskedEmail())
            && TextUtils.isEmpty(accountDetailInfo.getMaskedMobile()));
        return (isChinaVersion || !isHasContact);
    }

    /**
     * 查询查找手机是否开启
     */
    public boolean isFindPhoneOpen() {
        return CloudStatusManager.isFindPhoneOpen();
    }

    /**
     * 获取用户信息
     *
     * @return LiveData<UserInfo>
     */
    public LiveData<AcUserInfo> getUserInfo(AcSourceInfo sourceInfo) {
        // The cached user is preferred and the network is used only when the cache is empty. If
        // both fail, null is posted; postValue is used because this runs off the main thread.
        MutableLiveData<AcUserInfo> userInfo = new MutableLiveData<>();
        // 获取用户信息
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcUserInfo cacheUserInfo = AcUserInfoManager.getInstance().queryUserInfo();
            if (cacheUserInfo == null) {
                AcNetResponse<AcUserInfo, Object> response = AcUserInfoManager.getInstance().requestUserInfo("logout", sourceInfo);
                boolean isSuccess = response.isSuccess() && response.getData() != null;
                AccountLogUtil.i(TAG, "net queryUserInfo ，success is " + isSuccess);
                if (isSuccess) {
                    cacheUserInfo = response.getData();
                }
            }
            userInfo.postValue(cacheUserInfo);
        });
        return userInfo;
    }

    public void replaceFragment(String tag) {
        AccountLogUtil.i(TAG, "replaceFragment name=" + tag);
        mFragmentLiveData.setValue(tag);
    }

    @WorkerThread
    public AcNetResponse<AcProtectStatusResponse, Object> requestProtectStatus(AcSourceInfo sourceInfo) {
        // Synchronous repository call; logout() invokes it inside its background task.
        return mAcProtectRepository.requestProtectStatus(sourceInfo);
    }

    public LiveData<AcNetResponse<Object, Object>> requestRemoveProtectApply(AcSourceInfo sourceInfo) {
        MutableLiveData<AcNetResponse<Object, Object>> liveData = new MutableLiveData<>();
        // The request runs on the network executor and the returned LiveData receives the response
        // once it completes.
        AccountAppExecutors.get().networkThread().execute(() -> liveData.postValue(mAcProtectRepository.requestRemoveProtectApply(sourceInfo)));
        return liveData;
    }

    public LiveData<String> getFragmentLiveData() {
        return mFragmentLiveData;
    }

    public String getTicket() {
        return mTicket;
    }

    public boolean isFreePassword() {
        return isFreePassword;
    }

    public void setFreePassword(boolean freePassword) {
        isFreePassword = freePassword;
    }

    /**
     * 登出，接口调用成功后清除本地数据
     *
     * @return true, success;
     */
    @WorkerThread
    private boolean logoutByApi(String ticket, String verificationId, boolean isNeedTicket) {
        // Sends the ticket, scene id, verification id, secondary token, ticket-validation flag and
        // clear type, for example type 2 when isClearData is set. Failure ends with the server
        // code, with an empty message when there is no error object. Success clears local data,
        // shows a toast and ends with success, which finishes the activity.
        AcTraceManager.getInstance().upload(mSourceInfo,
            AccountLogoutTrace.apiRequest("" + isClearData(), isNeedTicket ? "ticket" : "token"));
        AccountLogUtil.i(TAG, "requestLogout  isClearData:" + isClearData() + ",needValidateTicket:" + isNeedTicket);

        AcNetResponse response = mLogoutRepository.requestLogout(ticket, mSceneId, verificationId,
            getSecondaryToken(), isNeedTicket, isClearData() ? TYPE_NEED_CLEAR_DATA : TYPE_NOT_CLEAR_DATA, mSourceInfo);
        boolean isSuccess = response.isSuccess();
        int code = response.getCode();
        String errorMsg = response.getError() != null ? response.getErrorMessage() : "";
        AcTraceManager.getInstance().upload(mSourceInfo,
            AccountLogoutTrace.apiResponse(isSuccess ? "success" : "fail", String.valueOf(code), errorMsg));

        if (!isSuccess) {
            logoutEnd(code, errorMsg);
            return false;
        } else {
            //注销成功后执行清除数据操作
            clearData();
            AccountAppExecutors.get().mainThread().execute(() -> CustomToast.showToast(mContext, R.string.ac_string_diff_dialog_logout_success));
            logoutEnd(CodeConstant.LogoutCode.LOGOUT_RESULT_SUCCESS, mContext.getString(R.string.ac_string_diff_dialog_logout_success));
            return true;
        }
    }


    private String getSecondaryToken() {
        // The core provider is looked up through the router; an empty token is sent when no
        // provider is found.
        ICoreProvider coreProvider = ArouterRouter.getInstance().navigation(ICoreProvider.class);
        String secondryToken = coreProvider != null ? coreProvider.getOldSecondaryToken(mContext.getApplicationContext()) : "";
        return secondryToken;
    }

    /**
     * 根据是否清除数据的标志清除本地数据
     */
    @WorkerThread
    public void clearData() {
        // Called after a successful server logout and on the invalid-token shortcut. isClearData
        // is passed through to the delete use case.
        AccountLogUtil.i(TAG, "clearData");
        AcTraceManager.getInstance().upload(mSourceInfo, AccountLogoutTrace.clearData("" + isClearData));
        AcLogoutDeleteDataUserCase.delete(mSourceInfo, isClearData);
    }

    /**
     * 查询查找手机绑定的账号和当前账号是否不一致。
     */
    @WorkerThread
    public boolean queryFindPhoneApkForAccount() {
        // Returns true only when the provider answers, a bound ssoid exists, and it differs
        // case-insensitively from the repository's ssoid. A null bundle or a missing key gives
        // false, so checkFindPhoneNeedClose then proceeds to close find-phone.
        Bundle bundle = CloudProviderCompat.queryFindPhoneApkForAccountSyc();
        if (bundle == null) {
            return false;
        }
        String findSsoid = bundle.getString("bound_ssoid", null);
        boolean isAccountError = false;
        if (findSsoid != null && !findSsoid.equalsIgnoreCase(mLogoutRepository.getSSOID())) {
            //帐号和绑定的不一致
            isAccountError = true;
        }
        AccountLogUtil.i(TAG, "checkFindPhoneNeedClose quitAccountDirectly=" + isAccountError);
        return isAccountError;
    }

    /**
     * 注销是否强制清除数据
     *
     * @return boolean
     */
    public boolean isClearData() {
        return isClearData;
    }

    public void setClearData(boolean clearData) {
        isClearData = clearData;
    }

    public boolean isOpenVerEngine() {
        return isOpenVerEngine;
    }

    public void setIsOpenVerEngine(boolean openVerEngine) {
        isOpenVerEngine = openVerEngine;
    }

    /**
     * Must be called before logout(), because that flow uses mContext, mFragment and
     * mFindPhoneViewModel. It also registers the find-phone observer on the activity.
     */
    public void setSourceInfo(AcLogoutBaseFragment fragment, AcSourceInfo sourceInfo) {
        mFragment = fragment;
        mSourceInfo = sourceInfo;
        mContext = fragment.requireActivity();
        mFindPhoneViewModel = new ViewModelProvider(mContext).get(FindPhoneViewModel.class);
        setFindPhoneListener();
    }

    /**
     * token是否无效
     *
     * @return true 表示token无效
     */
    public boolean isTokenInvalid() {
        // Reports false when no core provider is found through the router.
        ICoreProvider accountLoginProvider =
            ArouterRouter.getInstance().navigation(ICoreProvider.class);
        boolean tokenInvalid = accountLoginProvider != null &&
            accountLoginProvider.getInValidInfo().isTokenInvalid();
        AccountLogUtil.i(TAG, "checkNeedPassword isTokenInvalid=" + tokenInvalid);
        return tokenInvalid;
    }
}
