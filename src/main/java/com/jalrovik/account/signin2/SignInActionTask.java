/*
 * Runs one click action for several sign-in pages, picked by the actionType fixed at construction.
 * Case 0 cancels the scan confirmation, 1 refreshes the QR code, 2 tries password login and 3
 * starts traffic login. Case 4 starts the bind chain on a third-party bind page, and any other
 * value sends an SMS code. run() casts the stored fragment to the page its case expects and reads
 * that page's fields directly, so a mismatched actionType and fragment throw ClassCastException
 * when run() executes.
 */
package com.jalrovik.account.signin2;

import com.jalrovik.common.TraceMaps;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.av.TraceableFragment;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.jalrovik.scanlogin.ScanLoginViewModel;
import com.jalrovik.signin.sms.SmsInputFragment;
import com.jalrovik.dispatch.DispatchTask;
import com.jalrovik.thirdauth.ThirdBindFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.trafficlogin.TrafficLoginFragment;
import com.jalrovik.uiutil.ActionClickListener;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;

import java.util.Collections;
import java.util.HashMap;

public final class SignInActionTask extends ActionClickListener {

    /**
     * Values 0 to 4 have their own cases; every other value reaches the default SMS branch.
     */
    public final int actionType;

    public final TraceableFragment target;

    public SignInActionTask(TraceableFragment traceableFragment, int actionType) {
        this.actionType = actionType;
        this.target = traceableFragment;
    }

    @Override
    public final void run() {
        int i = this.actionType;
        TraceableFragment fragment = this.target;
        switch (i) {
            case 0: {
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) fragment;
                AcSourceInfo sourceInfo = scanConfirmFragment.getSourceInfo();
                HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                        "confirm_cancel");
                map.put("type", "click");
                TraceManager.InstanceHolder.instance.trace(sourceInfo, null, Collections.unmodifiableMap(map));
                // The cancel is always traced first. Only outside one-key login is a background
                // task queued with the scan view model, the global source info and the qid read
                // here on the calling thread. The page returns to scan login in both cases without
                // waiting for that task.
                if (!scanConfirmFragment.isOneKeyLogin) {
                    ScanLoginViewModel scanViewModel = scanConfirmFragment.scanViewModel;
                    LoginRegisterSourceInfo loginSourceInfo = scanConfirmFragment.globalViewModel.sourceInfo;
                    String qid = scanViewModel.qid;
                    ExecutorProvider.Holder.INSTANCE.executor.execute(
                            new DispatchTask(6, scanViewModel, loginSourceInfo, qid));
                }
                scanConfirmFragment.returnToScanLogin();
                return;
            }
            case 1: {
                ScanLoginFragment scanLoginFragment = (ScanLoginFragment) fragment;
                AcSourceInfo sourceInfo = scanLoginFragment.getSourceInfo();
                HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                        "generate_click");
                map.put("type", "click");
                TraceManager.InstanceHolder.instance.trace(sourceInfo, null, Collections.unmodifiableMap(map));
                scanLoginFragment.refreshQrCode();
                return;
            }
            case 2: {
                ((AccountPwdLoginChildFragment) (Object) fragment).tryLogin();
                return;
            }
            case 3: {
                TrafficLoginFragment trafficLoginFragment = (TrafficLoginFragment) fragment;
                // The presenter starts with a param flagged true, built from the activity source
                // info and the shared repo's main type id and first valid type.
                trafficLoginFragment.presenter.start(new LoginRegisterStartParam(true,
                        trafficLoginFragment.activityViewModel.sourceInfo,
                        trafficLoginFragment.sharedAccountRepo.getMainTypeId(),
                        trafficLoginFragment.sharedAccountRepo.getFirstValidType()));
                return;
            }
            case 4: {
                ThirdBindFragment thirdBindFragment = (ThirdBindFragment) fragment;
                // The keyboard is hidden and the click traced before any input is checked, so both
                // happen even when the bind doesn't start.
                KeyboardUtils.hideSoftInput(thirdBindFragment.requireActivity());
                AcSourceInfo sourceInfo = thirdBindFragment.getSourceInfo();
                String thirdType = thirdBindFragment.thirdType;
                String bindType = thirdBindFragment.bindType;
                HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 5, "event_id",
                        "third_bind_btn");
                map.put("type", "click");
                map.put("third_type", thirdType);
                map.put("bind_type", bindType);
                TraceManager.InstanceHolder.instance.trace(sourceInfo, null, Collections.unmodifiableMap(map));
                String inputText2 = thirdBindFragment.accountInput.getInputText();
                String countryCallingCode2 = thirdBindFragment.accountInput.getCountryCallingCode();
                String inputText3 = thirdBindFragment.codeInput.getInputText();
                // Example: account "abc" with an empty code stops here with nothing logged or
                // started. Both fields must be non-empty, and validateAccount must accept the
                // account, before the chain starts.
                if (!TextUtils.isEmpty(inputText2) && !TextUtils.isEmpty(inputText3)) {
                    if (thirdBindFragment.validateAccount(inputText2)) {
                        LoginRegisterSourceInfo loginSourceInfo = thirdBindFragment.bindViewModel.sourceInfo;
                        LoginRegisterStartParam loginRegisterStartParam2 =
                                new LoginRegisterStartParam(false, loginSourceInfo, thirdBindFragment.bindType,
                                thirdBindFragment.validType);
                        // This param is flagged false and carries the page's bind and valid types,
                        // the typed account, its country calling code and the code as validate
                        // content.
                        loginRegisterStartParam2.setAccountId(inputText2);
                        loginRegisterStartParam2.setCountryCallingCode(countryCallingCode2);
                        loginRegisterStartParam2.setValidContent(
                                new LoginRegisterValidateCodeContent(inputText3));
                        // An empty extraCheckExtendInfo is only logged as a warning; the bind
                        // still proceeds and the param gets that empty value.
                        if (TextUtils.isEmpty(thirdBindFragment.extraCheckExtendInfo)) {
                            Logger2.warn("AccountThirdBindFragment",
                                    "bindAccount CheckExtendInfo is empty");
                        }
                        loginRegisterStartParam2.setCheckExtendInfo(thirdBindFragment.extraCheckExtendInfo);
                        thirdBindFragment.chainController.start(loginRegisterStartParam2);
                    }
                    return;
                }
                return;
            }
            default: {
                SmsInputFragment smsInputFragment = (SmsInputFragment) fragment;
                smsInputFragment.sendValidCode(SendValidCodeType.SMS.getValidCodeType());
                return;
            }
        }
    }
}
