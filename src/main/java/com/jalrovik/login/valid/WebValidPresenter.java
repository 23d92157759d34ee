/*
 * Decides whether a login or register flow needs identity validation on a web page, using the
 * validation result already stored in the view model's process result. It finishes the chain step
 * with a success or error code. execute (resume, which also uploads a trace) and executeAsync both
 * route into handleValidResult. If there is no result, the step fails. If there is no verification
 * URL, or the flow is a re-register, the result's ticket is copied into the identity process data
 * and no page is shown. Otherwise a web page is launched, and its callback stores the ticket read
 * from the page's JSON. The validH5Show flag records that the page is open, so a repeated call
 * re-binds the callback instead of opening a second page.
 */
package com.jalrovik.login.valid;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.common.AuthCallbackHelper;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.acwebview.callback.AcWebValidCallback;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.HashMap;

import org.json.JSONObject;

public final class WebValidPresenter implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    @Override
    public final String getStepName() {
        return "ValidIdentityViewPresenter";
    }

    @Override
    public final void execute(FragmentHolder obj, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        AppHelper.logLoginInfo("ValidIdentityViewPresenter", viewModel.startParam, "resume");
        String loginRegisterTypeId = viewModel.startParam.getLoginRegisterTypeId();
        String validateType = viewModel.startParam.validateType();
        HashMap map = AuthCallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "web_valid_presenter_resume");
        map.put("type", "background");
        map.put("main_type", loginRegisterTypeId);
        AuthCallbackHelper.putAndUpload(map, "verify_type", validateType, map, viewModel.startParam);
        handleValidResult(obj, viewModel, chainCallback);
    }

    @Override
    public final void executeAsync(FragmentHolder obj, LoginRegisterViewModel viewModel, StepCompletion stepCompletion) {
        AppHelper.logLoginInfo("ValidIdentityViewPresenter", viewModel.startParam, "doHandle");
        handleValidResult(obj, viewModel, stepCompletion);
    }

    /**
     * Static and shared by both entry points. executeAsync passes its StepCompletion here as the
     * ChainCallback. The step finishes through chainCallback exactly once per branch, except for
     * the web branch, where it finishes later from the page callback.
     */
    public static void handleValidResult(FragmentHolder obj, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        final LoginRegisterProcessResult loginRegisterProcessResult = viewModel.processResult;
        LoginRegisterValidResult loginRegisterValidResult = loginRegisterProcessResult.getValidProcessData().getLoginRegisterValidResult();
        final ILoginRegisterStartParam startParam = viewModel.startParam;
        if (loginRegisterValidResult == null) {
            AppHelper.logError("ValidIdentityViewPresenter", startParam, "doValidResult fail loginRegisterValidResult == null");
            LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logWebInvalidStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), "register", "fail", "loginRegisterValidResult == null"));
            chainCallback.onStepFinished(LoginRegisterErrorConstants.VALID_RESULT_NULL);
        } else if (TextUtils.isEmpty(loginRegisterValidResult.getVerificationUrl())) {
            if (TextUtils.isEmpty(loginRegisterValidResult.getTicket())) {
                AppHelper.logError("ValidIdentityViewPresenter", startParam, "doValidResult fail ticket is empty , fail to register");
                LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logWebInvalidStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegister(viewModel.isRegisteredUser()), "fail", "valid Ticket is empty"));
                chainCallback.onStepFinished(LoginRegisterErrorConstants.TICKET_EMPTY);
                return;
            }
            // The ticket is copied into the identity process data, where later steps and the web
            // callback below both store it.
            loginRegisterProcessResult.getValidIdentityProcessData().setTicket(loginRegisterValidResult.getTicket());
            LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logWebInvalidStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegister(viewModel.isRegisteredUser()), LoginRegisterTrace.resultName(true), "goto register valid ignore"));
            chainCallback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
        } else if (loginRegisterProcessResult.getValidProcessData().isReRegister()) {
            loginRegisterProcessResult.getValidIdentityProcessData().setTicket(loginRegisterValidResult.getTicket());
            LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logWebInvalidStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegister(viewModel.isRegisteredUser()), LoginRegisterTrace.resultName(true), "isReRegister valid ignore"));
            chainCallback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
        } else {
            Fragment fragment = obj.fragment;
            LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logWebInvalidStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegister(viewModel.isRegisteredUser()), LoginRegisterTrace.resultName(true), ""));
            AppHelper.logLoginInfo("ValidIdentityViewPresenter", viewModel.startParam, "webValidStart ");
            // Only onBizProcessFail and onBizProcessSuccess finish the step, and both clear
            // validH5Show first. onValidFail only records a trace, so the step stays waiting for a
            // later outcome from the page.
            AcWebValidCallback webCallback = new AcWebValidCallback() {
                @Override
                public final void onBizProcessFail(int i, int i2, String str) {
                    AppHelper.logTagInfo("ValidIdentityViewPresenter", "onBizProcessFail");
                    loginRegisterProcessResult.getValidIdentityProcessData().setValidH5Show(false);
                    // The two integer codes and the message from the page become the chain error
                    // that ends the step.
                    LoginRegisterChainError loginRegisterChainError = new LoginRegisterChainError(i, i2, str);
                    chainCallback.onStepFinished(loginRegisterChainError);
                }

                @Override
                public final void onValidFail(String str, String str2) {
                    LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logWebInvalidResult(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegister(viewModel.isRegisteredUser()), "fail", str, str2));
                }

                @Override
                public final void onBizProcessSuccess(JSONObject jSONObject) {
                    AppHelper.logTagInfo("ValidIdentityViewPresenter", "onBizProcessSuccess");
                    loginRegisterProcessResult.getValidIdentityProcessData().setValidH5Show(false);
                    // optString returns "" when the key is missing. A missing ticket and an empty
                    // ticket both end with H5_TICKET_EMPTY.
                    String optString = jSONObject.optString("ticket");
                    if (!optString.isEmpty()) {
                        loginRegisterProcessResult.getValidIdentityProcessData().setTicket(optString);
                        AppHelper.logLoginInfo("ValidIdentityViewPresenter", startParam, "registryResult Complete success");
                        LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logWebInvalidResult(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegister(viewModel.isRegisteredUser()), "success", "0", ""));
                        chainCallback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
                        return;
                    }
                    AppHelper.logError("ValidIdentityViewPresenter", startParam, "fail , ticket == null");
                    LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logWebInvalidResult(startParam.getLoginRegisterTypeId(), startParam.validateType(), LoginRegisterTrace.loginOrRegister(viewModel.isRegisteredUser()), "fail", "-5", "h5 completion ticket empty"));
                    chainCallback.onStepFinished(LoginRegisterErrorConstants.H5_TICKET_EMPTY);
                }
            };
            // The flag is still true when the step runs again while the page is open, for example
            // on resume. Only the new callback is attached to the activity, so the page's result
            // reaches the current chainCallback.
            if (loginRegisterProcessResult.getValidIdentityProcessData().isValidH5Show()) {
                AppHelper.logLoginInfo("ValidIdentityViewPresenter", startParam, "doValidResult wait H5 result");
                AccountWebViewManager.setWebViewCallback(fragment.requireActivity(), webCallback);
                return;
            }
            WebViewLauncher.startForResult(fragment.requireActivity(), loginRegisterValidResult.getVerificationUrl(), webCallback);
            // The flag is set after launching and is cleared only by the two finishing callbacks
            // above.
            loginRegisterProcessResult.getValidIdentityProcessData().setValidH5Show(true);
        }
    }
}
