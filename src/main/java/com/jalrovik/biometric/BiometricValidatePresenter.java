/*
 * Runs the biometric validation step of a login chain. It builds a prompt from the stored
 * binding's initialization vector and asks ThirdOauthManager for the biometric API. It then shows
 * the prompt with a kind-0 BiometricResponseCallback that later decides the step's outcome. If the
 * API is absent, the step fails at once with BIOMETRIC_API_UNAVAILABLE and no prompt is shown.
 */
package com.jalrovik.biometric;

import androidx.fragment.app.Fragment;

import com.jalrovik.account.guidance.AccountApplicationWrapper;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.StepCompletion;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.oauth.ThirdOauthManager;
import com.oplus.account.R;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;
import com.platform.account.third.biometric.data.PromptInfo;

public final class BiometricValidatePresenter implements ChainStep<FragmentHolder, AccountApplicationWrapper> {
    @Override
    public final void executeAsync(FragmentHolder fragmentHolder, AccountApplicationWrapper accountApplicationWrapper, StepCompletion stepCallback) {
        // The async entry reuses the synchronous path and passes the completion object on as the
        // ChainCallback.
        execute(fragmentHolder, accountApplicationWrapper, stepCallback);
    }

    @Override
    public final String getStepName() {
        // The same string is used as the log tag here and in the response callback's success log.
        return "BiometricValidateViewPresenter";
    }

    @Override
    public final void execute(FragmentHolder fragmentHolder, AccountApplicationWrapper accountApplicationWrapper, ChainCallback chainCallback) {
        // The start parameter must be an AcBiometricLoginStartParam; its bind data supplies both
        // the initialization vector for the prompt and the ssoid passed to showBiometric.
        AcBiometricBindData bindData = ((AcBiometricLoginStartParam) accountApplicationWrapper.startParam).getBindData();
        Fragment fragment = fragmentHolder.fragment;
        String title = fragment.getString(R.string.ac_string_ui_biometric_login_tip);
        String negativeText = fragment.getString(R.string.ac_string_ui_cancel);
        PromptInfo promptInfo = new PromptInfo.Builder().setTitle(title).setNegativeButtonText(negativeText).setAllowedAuthenticators(15).setInitializationVector(bindData.getInitializationVector()).build();
        AppHelper.logLoginInfo("BiometricValidateViewPresenter", accountApplicationWrapper.startParam, "doHandle, start validate");
        AcKeyStore biometricApi = ThirdOauthManager.getInstance(fragment.requireActivity()).getBiometricApi();
        if (biometricApi == null) {
            chainCallback.onStepFinished(LoginRegisterErrorConstants.BIOMETRIC_API_UNAVAILABLE);
        } else {
            // Argument order fills owner, payload, startParam and fragmentOrCallback, so the
            // fragment lands in startParam and the chain callback last, matching the casts in the
            // callback's kind-0 branch.
            biometricApi.showBiometric(fragment, bindData.getSsoid(), promptInfo, false, new BiometricResponseCallback(this, accountApplicationWrapper, fragment, chainCallback, 0));
        }
    }
}
