/*
 * Handles taps on several sign-in pages. Each instance pairs one fragment with an actionType, and
 * run casts that fragment to the class the type expects, then acts on its public fields. Type 0
 * starts the biometric login, 1 opens forgot-password, 2 offers another way to verify on the
 * third-party bind page, 3 adds the third-party auth page, and 4 opens feedback. Any other type
 * sends an SMS code for one-tap phone login. Pairing a fragment with another page's type fails
 * with ClassCastException.
 */
package com.jalrovik.account.signin.action;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.feedback.FeedbackHelper;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.signin.sms.PhoneOneKeyLoginFragment;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.jalrovik.loginregister3.BaseLoginRegisterFragment;
import com.jalrovik.thirdauth.ThirdBindFragment;
import com.jalrovik.thirdauth.ThirdLoginFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.uiutil.ActionClickListener;
import com.jalrovik.login.url.UrlConfig;
import com.jalrovik.util.CommonUtils;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 按 actionType 分发各登录页面按钮的点击事件
 */
public final class LoginClickRunnable extends ActionClickListener {
    /**
     * Fixed at construction; it picks the branch in run and therefore the class target must be.
     */
    public final int actionType;
    public final TraceableFragment target;

    public LoginClickRunnable(final TraceableFragment baseFragment, int type) {
        this.actionType = type;
        this.target = baseFragment;
    }


    @Override
    public final void run() {
        TraceableFragment baseFragment = target;
        switch (actionType) {

            case 0:
                BiometricLoginFragment biometricLoginFragment = (BiometricLoginFragment) baseFragment;
                LoginRegisterSourceInfo sourceInfo2 = biometricLoginFragment.signInViewModel.sourceInfo;
                String type = LoginRegisterTypeId.BIOMETRIC.getType();

                // The background load started in the biometric page's onCreate fills this record.
                // Tapping while it is still null only shows the failure state and starts nothing.
                AcLoginRecord acLoginRecord = biometricLoginFragment.biometricViewModel.loginRecord.getValue();
                if (acLoginRecord == null) {
                    Logger2.logDebug("AccountBiometricLoginFragment", "biometric login but biometricBindInfo = null");
                    biometricLoginFragment.showLoadFailed();

                } else {
                    // The bind data carries the record's ssoid, bind type, initialization vector
                    // and encrypted data. The same ssoid is also the start param's account id.
                    AcBiometricBindData acBiometricBindData = new AcBiometricBindData(acLoginRecord.getSsoid(), acLoginRecord.getBindType(), acLoginRecord.getInitializationVector(), acLoginRecord.getEncryptData());
                    LoginRegisterStartParam acBiometricLoginStartParam = new AcBiometricLoginStartParam(true, sourceInfo2, type, acBiometricBindData);
                    acBiometricLoginStartParam.setAccountId(acLoginRecord.getSsoid());
                    biometricLoginFragment.loginTypeManager.start(acBiometricLoginStartParam);
                }
                break;
            case 1:
                ((AccountPwdLoginChildFragment) (Object) baseFragment).jumpForgetPasswordPage();
                break;
            case 2:
                ThirdBindFragment thirdBindFragment = (ThirdBindFragment) baseFragment;
                // Nothing happens unless the typed account passes validateAccount.
                if (thirdBindFragment.validateAccount(thirdBindFragment.accountInput.getInputText())) {
                    if (thirdBindFragment.isPhoneMode) {
                        // Phone mode shows the other-verify panel with the input's calling code
                        // and whether bindType equals the email type id.
                        BaseHelper.showOtherVerifyPanel(thirdBindFragment.getChildFragmentManager(), "AccountThirdBindFragment", thirdBindFragment.accountInput.getCountryCallingCode(), LoginRegisterTypeId.EMAIL.getType().equals(thirdBindFragment.bindType));
                    } else {
                        // concat adds no separator, so the UrlConfig host must end with one for
                        // the path to join correctly.
                        WebViewLauncher.open(thirdBindFragment.requireContext(), UrlConfig.getHost().concat("information/not-receive-code/email"), null);
                    }
                }
                break;
            case 3:
                ThirdLoginFragment thirdLoginFragment = (ThirdLoginFragment) baseFragment;
                // getValue returns null if no main type config has been posted yet.
                CommonUtils.addThirdAuthFragment(thirdLoginFragment, thirdLoginFragment.oneKeyViewModel.mainTypeConfig.getValue());
                break;

            case 4:
                BaseLoginRegisterFragment baseLoginRegisterFragment = (BaseLoginRegisterFragment) baseFragment;
                FragmentActivity activity = baseLoginRegisterFragment.getActivity();
                AcFeedbackResponse feedbackResponse = baseLoginRegisterFragment.feedbackResponse;

                // The help-icon click is traced before feedback opens with the response the
                // fragment already holds.
                TraceManager.Holder.INSTANCE.reportEvent(baseLoginRegisterFragment.getSourceInfo(), null, CloudUtil.logHelpIconClick("1"));
                FeedbackHelper.openFeedback(activity, false, feedbackResponse);
                break;
            // Reached by every actionType other than 0 to 4.
            default:
                PhoneOneKeyLoginFragment phoneOneKeyLoginFragment = (PhoneOneKeyLoginFragment) baseFragment;
                LoginRegisterSourceInfo sourceInfo = phoneOneKeyLoginFragment.sharedViewModel.sourceInfo;
                String mainTypeId = phoneOneKeyLoginFragment.loginRegisterConfig.getMainTypeId();
                String firstValidType = phoneOneKeyLoginFragment.loginRegisterConfig.getFirstValidType();
                // Without a SIM card the start error is traced and logged, and no code is sent.
                if (phoneOneKeyLoginFragment.simCard == null) {
                    LoginRegisterTrace.traceChainStartError(phoneOneKeyLoginFragment.getSourceInfo(), phoneOneKeyLoginFragment.loginRegisterConfig.getMainTypeConfig(), phoneOneKeyLoginFragment.loginRegisterConfig.getSecondTypeConfigs(), "smsdown login mCurrentSimCard == null");
                    Logger2.logWarning("AccountPhoneOneKeyLoginFragment", "login mCurrentSimCard == null");
                    return;
                }
                // Uses the card's phone number and calling code with the countdown flag off, then
                // hands the param to the page's presenter.
                SendValidCodeStartParam sendValidCodeStartParam = new SendValidCodeStartParam(true, sourceInfo, mainTypeId, firstValidType, SendValidCodeType.SMS);
                sendValidCodeStartParam.setAccountId(phoneOneKeyLoginFragment.simCard.getPhone());
                sendValidCodeStartParam.setCountryCallingCode(phoneOneKeyLoginFragment.simCard.getCountryCode());
                sendValidCodeStartParam.setNeedCountDown(false);
                phoneOneKeyLoginFragment.presenter.start(sendValidCodeStartParam);
                break;


        }
    }
}
