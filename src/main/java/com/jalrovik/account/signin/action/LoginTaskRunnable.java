/*
 * Handles further taps on sign-in pages with the same pattern as LoginClickRunnable: an actionType
 * fixed at construction picks the branch and the fragment class the target is cast to. Type 0
 * traces switch-account on the biometric page and opens the select-account page, and 1 and 2
 * delegate to the SMS-up and password pages. Type 3 starts an ssoid-and-password login, 4 swaps
 * two SIM cards, and any other type submits a typed SMS code. Login branches build a
 * LoginRegisterStartParam from the fragment's fields and pass it to that fragment's chain or
 * controller.
 */
package com.jalrovik.account.signin.action;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.AbstractLoginFragment;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.signin.sms.PhoneOneKeyLoginFragment;
import com.jalrovik.signin.sms.SmsInputFragment;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.platform.account.sign.login.sms.fragment.AccountSmsUpVerifyFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.uiutil.ActionClickListener;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.login.biometric.fragment.AccountBiometricSelectAccountFragment;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.login.findphone.bean.LoginValidateFindPhoneContent;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.login.sms.bean.AcSmsUpVerifyLoginContent;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 按 actionType 分发各登录页面的点击事件
 */
public final class LoginTaskRunnable extends ActionClickListener {
    /**
     * The target must be of the class that this type's branch casts to.
     */
    public final int actionType;
    public final TraceableFragment target;

    public LoginTaskRunnable(final TraceableFragment baseFragment, int type) {
        this.actionType = type;
        this.target = baseFragment;
    }


    @Override
    public final void run() {
        TraceableFragment baseFragment = target;
        switch (actionType) {

            case 0:
                BiometricLoginFragment biometricLoginFragment = (BiometricLoginFragment) baseFragment;
                AcSourceInfo sourceInfo1 = biometricLoginFragment.getSourceInfo();
                // The main type, its valid types and the second types' ids are joined into strings
                // for the trace.
                String loginType = biometricLoginFragment.accountHelper.getMainTypeId();
                String verifyType = LoginRegisterTrace.joinValidTypes(biometricLoginFragment.accountHelper.getMainTypeConfig());
                String connectType = LoginRegisterTrace.joinConfigIds(biometricLoginFragment.accountHelper.getSecondTypeConfigs());

                // The map starts with log_tag and event_id. The click type and the three type
                // strings are added before it is reported as a read-only view.
                HashMap traceMap = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 6, "event_id", "change_account_btn");
                traceMap.put("type", "click");
                traceMap.put("main_type", loginType);
                traceMap.put("verify_type", verifyType);
                traceMap.put("other_type", connectType);
                TraceManager.Holder.INSTANCE.reportEvent(sourceInfo1, null, Collections.unmodifiableMap(traceMap));
                // The accounts bound to biometrics, as the server knows them, are listed to choose from.
                Bundle bundle = new Bundle();
                // The bind list is read at tap time and is null if nothing has been posted yet.
                bundle.putString(AccountBiometricSelectAccountFragment.EXTRA_BIOMETRIC_BIND_INFO_LIST_JSON,
                        JsonUtil.toJson(biometricLoginFragment.biometricViewModel.remoteBindInfoList.getValue()));
                ((AccountSignInBaseActivity) biometricLoginFragment.requireActivity())
                        .replaceFragment(AccountBiometricSelectAccountFragment.class, true, bundle);
                break;

            case 2:
                ((AccountPwdLoginChildFragment) (Object) baseFragment).login();
                break;
            case 1:
                ((AccountSmsUpVerifyFragment) (Object) baseFragment).tryLogin();
                break;
            case 3:
                AbstractLoginFragment abstractLoginFragment = (AbstractLoginFragment) baseFragment;
                // The keyboard is hidden before the check, so it closes even when no login starts.
                KeyboardUtils.hideSoftInput(abstractLoginFragment.requireActivity());
                // TextUtils.isEmpty treats null and "" alike; an empty password is traced as a
                // chain start error and nothing starts.
                if (TextUtils.isEmpty(abstractLoginFragment.passwordInput.getInputText())) {
                    Logger2.logWarning(abstractLoginFragment.getFragmentName(), "login fail: password is empty");
                    LoginRegisterTrace.traceChainStartError(abstractLoginFragment.getSourceInfo(), abstractLoginFragment.accountHelper.getMainTypeConfig(), abstractLoginFragment.accountHelper.getSecondTypeConfigs(), "ssoId login password is empty");
                    return;
                }
                LoginRegisterStartParam loginRegisterStartParam = new LoginRegisterStartParam(true, abstractLoginFragment.activityViewModel.sourceInfo, abstractLoginFragment.getLoginType(), abstractLoginFragment.accountHelper.getFirstValidType());
                LiveData<LoginSsoIdBean> ssoIdLiveData = abstractLoginFragment.loginViewModel.ssoIdLiveData;
                // Before any ssoid is posted, the account id is "" rather than null.
                loginRegisterStartParam.setAccountId(ssoIdLiveData.getValue() != null ? ssoIdLiveData.getValue().getSsoId() : "");
                // The password travels as the param's valid content.
                loginRegisterStartParam.setValidContent(new LoginValidateFindPhoneContent(abstractLoginFragment.passwordInput.getInputText()));
                abstractLoginFragment.signInHolder.start(loginRegisterStartParam);
                break;

            case 4:
                PhoneOneKeyLoginFragment phoneOneKeyLoginFragment = (PhoneOneKeyLoginFragment) baseFragment;
                MutableLiveData<List<PhoneSimCardBean>> simCardList = phoneOneKeyLoginFragment.oneKeyViewModel.simCardList;
                // 双卡时交换两张卡的顺序
                if (simCardList.getValue() != null && simCardList.getValue().size() == 2) {
                    List<PhoneSimCardBean> d = simCardList.getValue();
                    // A new list is posted instead of reordering in place, so observers receive a
                    // fresh instance. setValue must run on the main thread.
                    ArrayList<PhoneSimCardBean> arrayList = new ArrayList<>();
                    arrayList.add(d.get(1));
                    arrayList.add(d.get(0));
                    simCardList.setValue(arrayList);
                }
                break;
            // Reached by every actionType not listed above; submits the code typed on the SMS
            // input page.
            default:
                SmsInputFragment smsInputFragment = (SmsInputFragment) baseFragment;
                KeyboardUtils.hideSoftInput(smsInputFragment.requireActivity());
                // simCard must be set; its phone and calling code become the account id and
                // calling code.
                String phone = smsInputFragment.simCard.getPhone();
                String countryCode = smsInputFragment.simCard.getCountryCode();
                String inputText2 = smsInputFragment.codeInputView.getInputText();
                LoginRegisterStartParam valueLoginRegisterStartParam = new LoginRegisterStartParam(true, smsInputFragment.sharedViewModel.sourceInfo, smsInputFragment.phoneTypeId, smsInputFragment.validTypeId);
                // The page's special scene is passed on, and the typed code becomes the valid
                // content.
                valueLoginRegisterStartParam.setLoginRegisterSpecialScene(smsInputFragment.specialScene);
                valueLoginRegisterStartParam.setAccountId(phone);
                valueLoginRegisterStartParam.setCountryCallingCode(countryCode);
                valueLoginRegisterStartParam.setValidContent(new LoginRegisterValidateCodeContent(inputText2));
                smsInputFragment.validCodeController.start(valueLoginRegisterStartParam);
                break;
        }
    }
}
