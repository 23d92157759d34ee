package com.jalrovik.thirdparty;

import android.text.TextUtils;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.third.bean.ThirdLoginValidContent;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.IThirdOauthApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third-party authorisation step of the third-party login chains (LoginRegisterChainMgr): asks the
 * OAuth API of the start param's type (ThirdOauthManager) to sign in, and keeps what the third party
 * answered in the start param: its user id as the account id, the id, tokens, code and email as
 * the check's extend info, which the bind check and the login check carry to the server, and its
 * token as the proof that the valid step sends.
 */
public final class ThirdPartyAuthPresenter implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    @Override
    public final void execute(FragmentHolder holder, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        Logger2.info("ThirdPartyAuthPresenter", "resume");
        requestOauth(holder, viewModel, chainCallback);
    }

    @Override
    public final void executeAsync(FragmentHolder holder, LoginRegisterViewModel viewModel, StepCompletion stepCompletion) {
        Logger2.info("ThirdPartyAuthPresenter", "doHandle");
        requestOauth(holder, viewModel, stepCompletion);
    }

    private static void requestOauth(FragmentHolder holder, LoginRegisterViewModel viewModel, ChainCallback callback) {
        LoginRegisterStartParam startParam = (LoginRegisterStartParam) viewModel.startParam;
        IThirdOauthApi api = ThirdOauthManager.getInstance(holder.fragment.requireContext()).getOauthApi(startParam.getThirdOauthType());
        if (api == null) {
            callback.onStepFinished(LoginRegisterErrorConstants.CHAIN_CANCELED);
            return;
        }
        api.reqOauth(holder.fragment.requireActivity(), response -> onOauthResponse(startParam, response, callback));
    }

    private static void onOauthResponse(LoginRegisterStartParam startParam, ThirdOauthResponse<AuthorizedBean> response,
                                        ChainCallback callback) {
        AuthorizedBean bean = response.getData();
        if (!ThirdOauthResponse.isSuccess(response.getCode()) || bean == null) {
            Logger2.info("ThirdPartyAuthPresenter", "oauth end " + response.getCode() + " " + response.getMessage());
            callback.onStepFinished(new LoginRegisterChainError(ThirdOauthResponse.isCanceled(response.getCode())
                    ? LoginRegisterChainError.STATUS_CANCEL : LoginRegisterChainError.STATUS_FAIL, response.getCode(), response.getMessage()));
            return;
        }
        try {
            startParam.setCheckExtendInfo(new JSONObject().put("thirdType", startParam.getLoginRegisterTypeId())
                    .put("id", bean.getId()).put("accessToken", bean.getAccessToken()).put("code", bean.getCode())
                    .put("email", bean.getEmail()).put("name", bean.getName()).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // A code-mode answer (WeChat's) names the user by its code alone, as a carrier's does (TrafficFetchPhoneNumberPresenter).
        startParam.setAccountId(TextUtils.isEmpty(bean.getId()) ? bean.getCode() : bean.getId());
        startParam.setValidContent(new ThirdLoginValidContent(bean.getId(), bean.getAccessToken(), bean.getCode()));
        callback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public final String getStepName() {
        return "ThirdPartyAuthPresenter";
    }
}
