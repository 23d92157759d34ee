/*
 * Runs the completion step of the login/register chain. doHandle subscribes to the view model's
 * completion LiveData and then calls complete(), while resume only subscribes again, so a restored
 * chain picks up whatever result the LiveData holds. Each emitted result goes to doResult, which
 * does one of three things: it ends the step at once on an error; it opens, or re-attaches to, a
 * web page at the completion URL; or, when there is no URL, it copies the identity-validation
 * ticket into the completion data. The completionH5Show flag in the shared process result decides
 * whether a page is opened or only a callback is re-bound.
 */
package com.platform.account.sign.chain.complete;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

import org.json.JSONObject;

public class CompleteProcessViewPresenter implements ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel> {

    private static final String TAG = "CompleteProcessViewPresenter";

    /**
     * The observer is attached before complete() starts the work and is scoped to the fragment's
     * lifecycle, so emissions stop reaching doResult once that fragment is destroyed.
     */
    @Override
    public void doHandle(LoginRegisterContext loginRegisterContext, LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack chainProcessCallBack) {
        AcLGLogger.i(TAG, loginViewModel.getStartParam(), "doHandle start");
        Fragment fragment = loginRegisterContext.getFragment();
        bindCompleteLivedata(fragment, loginViewModel, chainProcessCallBack);
        loginViewModel.complete();
    }

    /**
     * resume 针对数据恢复的 委托事件，持久化数据从 linvedata中恢复
     *
     * @param loginRegisterContext
     * @param loginViewModel
     * @param chainProcessCallBack
     */
    @Override
    public void resume(LoginRegisterContext loginRegisterContext, LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack chainProcessCallBack) {
        // Unlike doHandle, this does not call complete() again; a new observer on LiveData
        // receives the latest stored value, so a result produced before recreation still reaches
        // doResult.
        ILoginRegisterStartParam startParam = loginViewModel.getStartParam();
        AcLGLogger.i(TAG, startParam, "resume");
        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.completionPresenterResume(startParam.getLoginRegisterTypeId(), startParam.validateType()));
        Fragment fragment = loginRegisterContext.getFragment();
        bindCompleteLivedata(fragment, loginViewModel, chainProcessCallBack);
    }

    /**
     * Each call adds a new observer, and every emission runs doResult. getAllProcessResult() is
     * read at emission time, not at binding time.
     */
    private void bindCompleteLivedata(Fragment fragment, LoginRegisterCommViewModel loginViewModel, ChainProcessCallBack chainProcessCallBack) {
        loginViewModel.getCompleteResultLiveData().observe(fragment, completeResult -> {
            doResult(fragment, loginViewModel.getAllProcessResult(), loginViewModel, completeResult, chainProcessCallBack);
        });
    }


    private void doResult(Fragment fragment, LoginRegisterProcessResult allProcessResult, LoginRegisterCommViewModel loginViewModel, LoginRegisterCompleteResult completeResult,
                          ChainProcessCallBack chainProcessCallBack) {
        ILoginRegisterStartParam startParam = loginViewModel.getStartParam();
        // An error from the completion request finishes this step with that same error, so the
        // chain ends there without looking at the URL.
        if (!completeResult.getLoginRegisterChainError().isSuccess()) {
            // 直接返回结果
            AcLGLogger.e(TAG, startParam, "doResult fail " + completeResult.getLoginRegisterChainError());
            chainProcessCallBack.onFinish(completeResult.getLoginRegisterChainError());
            return;
        }
        // 判断是否有完善资料的H5
        if (!TextUtils.isEmpty(completeResult.getCompletionUrl())) {
            AcLGLogger.i(TAG, startParam, "doResult go to complete h5 " + completeResult.getCompletionUrl());
            // 有H5，需要跳转去走完善信息的页面
            BizProcessWebCallback webCallback = new BizProcessWebCallback() {
                @Override
                protected void onBizProcessSuccess(JSONObject object) {
                    AcLGLogger.i(TAG, "onBizProcessSuccess");
                    allProcessResult.getCompleteProcessData().setCompletionH5Show(false);
                    // optString returns "" when the key is absent, so a missing ticket takes the
                    // same failure path as an empty one.
                    String completeTicket = object.optString("ticket");
                    if (!completeTicket.isEmpty()) {
                        // 存储ticket
                        allProcessResult.getCompleteProcessData().setTicket(completeTicket);
                        AcLGLogger.i(TAG, startParam, "registryResult Complete success");
                        AcLoginRegisterCommonTrace
                                .chainEventUpload(startParam, LoginRegisterCoreTrace.webCompletionResult(startParam.getLoginRegisterTypeId(), startParam.validateType(),
                                        AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()), "success", "0", ""));
                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                    } else {
                        AcLGLogger.e(TAG, startParam, "fail , ticket == null");
                        AcLoginRegisterCommonTrace
                                .chainEventUpload(startParam, LoginRegisterCoreTrace.webCompletionResult(startParam.getLoginRegisterTypeId(), startParam.validateType(),
                                        AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()), "fail", "-5", "h5 completion ticket empty"));

                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.H5_RESULT_TICKET_NULL);
                    }

                }

                // Failure codes and messages passed in here are recorded with the same
                // webCompletionResult trace, marked "fail", that the success path uses.
                @Override
                protected void chainEventUpload(String errorCode, String errorMsg) {
                    AcLoginRegisterCommonTrace
                            .chainEventUpload(startParam, LoginRegisterCoreTrace.webCompletionResult(startParam.getLoginRegisterTypeId(), startParam.validateType(),
                                    AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()), "fail", errorCode, errorMsg));
                }

                @Override
                protected void onBizProcessFail(int status, int errorCode, String errorMsg) {
                    AcLGLogger.i(TAG, "onBizProcessFail");
                    allProcessResult.getCompleteProcessData().setCompletionH5Show(false);
                    // The web page's status, code and message are wrapped into a chain error, and
                    // the chain then finishes with that failure.
                    chainProcessCallBack.onFinish(new LoginRegisterChainError(status, errorCode, errorMsg));
                }

            };
            // The flag lives in the shared process result. On the first result it is false, so the
            // page is opened and the flag is set. A later result, such as one after resume, finds
            // it true and only re-binds webCallback to the current activity, so a second page is
            // not opened. The trace records true or false to tell these two cases apart.
            if (!allProcessResult.getCompleteProcessData().isCompletionH5Show()) {
                /**
                 * 以前未跳转过, 跳转
                 */
                AcLoginRegisterCommonTrace
                        .chainEventUpload(startParam, LoginRegisterCoreTrace.webCompletionStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()), String.valueOf(true)));
                AccountWebViewManager.openWebView(fragment.requireActivity(), completeResult.getCompletionUrl(), null, webCallback);
                allProcessResult.getCompleteProcessData().setCompletionH5Show(true);
            } else {
                /**
                 * 以前已经跳转过,等待H5结果
                 */
                AcLGLogger.i(TAG, startParam, "doValidResult wait H5 result");
                AcLoginRegisterCommonTrace
                        .chainEventUpload(startParam, LoginRegisterCoreTrace.webCompletionStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), AcLoginRegisterCommonTrace.getRealFlow(loginViewModel.isRealLoginFlow()), String.valueOf(false)));
                AccountWebViewManager.setWebViewCallback(fragment.requireActivity(), webCallback);
            }

        } else {
            /**
             * 无需要走的H5，针对只有实名码返回的情况，需要将实名码拿出来使用
             */
            AcLGLogger.i(TAG, startParam, "no need getCompletionUrl, use getValidIdentityProcessData().getTicket()");
            // With no completion page to show, the ticket from the identity-validation step
            // becomes the completion ticket, and the step reports success.
            String validIdentityTicket = allProcessResult.getValidIdentityProcessData().getTicket();
            allProcessResult.getCompleteProcessData().setTicket(validIdentityTicket);
            AcLGLogger.i(TAG, loginViewModel.getStartParam(), "doResult success");
            chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
        }
    }
}
