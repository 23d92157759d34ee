/*
 * Another dialog click listener shared across screens: kind picks the action, and target, extra
 * and data hold its arguments. Kind 0 traces a fingerprint dialog confirmation, flips a switch
 * preference and applies the new state together with the stored expected state. Kind 1 answers a
 * web page's JavaScript prompt with the edited text. Kind 2 cancels a registration step for
 * secondary allocation. Any other kind calls handleBind with false on a third-party bind page.
 */
package com.jalrovik.lockscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.JsPromptResult;

import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.cloud.util.CloudUtil;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.task.LockScreenSettings;
import com.jalrovik.viewmodel.LoginSecurityViewModel;
import com.jalrovik.trace2.TraceManager;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object data;
    public final Object extra;
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target, Object extra, Object data) {

        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.data = data;
    }

    /**
     * Constructor for the JavaScript prompt case; it fixes kind to 1 and takes its three arguments
     * already typed.
     */
    public DialogClickListener(COUIEditText target, JsPromptResult data, String extra) {
        this.kind = 1;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object data = this.data;
        Object extra = this.extra;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) target;
                fingerprintLockscreenFragment.getClass();
                String bizAppKeyName = TraceManager.bizAppKeyName;
                // The trace records the switch state before the toggle, because getSwitchState
                // runs before setChecked.
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(fingerprintLockscreenFragment.getSourceInfo(), null, AppHelper.buildFingerDialogClick((String) extra, fingerprintLockscreenFragment.getSwitchState((COUISwitchPreference) data)));
                COUISwitchPreference preference = (COUISwitchPreference) data;
                // Inverts the preference; for example, a checked switch becomes unchecked and
                // isChecked is false.
                boolean isChecked = !preference.isChecked();
                preference.setChecked(isChecked);
                // The view model, context and ssoid are read twice from the same fragment, so both
                // sets refer to the same objects.
                LoginSecurityViewModel viewModel = fingerprintLockscreenFragment.viewModel;
                Context context = fingerprintLockscreenFragment.requireContext();
                String ssoid = fingerprintLockscreenFragment.ssoid;
                LoginSecurityViewModel expectViewModel = fingerprintLockscreenFragment.viewModel;
                Context expectContext = fingerprintLockscreenFragment.requireContext();
                String expectSsoid = fingerprintLockscreenFragment.ssoid;
                expectViewModel.getClass();
                // Reads this account's stored expect_biometric_switch flag, which applySwitchState
                // combines with the new checked state.
                boolean expectSwitch = LockScreenSettings.isSwitchOn(expectContext, expectSsoid, "expect_biometric_switch");
                viewModel.getClass();
                LockScreenSettings.applySwitchState(expectSwitch, isChecked, context, ssoid);
                return;
            case 1:
                JsPromptResult result = (JsPromptResult) data;
                String defaultValue = (String) extra;
                COUIEditText editText = (COUIEditText) target;
                String valueOf = String.valueOf(editText.getText());
                // An empty field falls back to the prompt's default value; otherwise the typed
                // text is returned as is.
                if (TextUtils.isEmpty(valueOf)) {
                    valueOf = defaultValue;
                }
                // Confirming answers the waiting JavaScript prompt with the chosen value before
                // the dialog closes.
                result.confirm(valueOf);
                dialog.dismiss();
                return;
            case 2:
                ILoginRegisterStartParam loginRegisterStartParam = (ILoginRegisterStartParam) target;
                AppHelper.logLoginInfo("RegisterValidProcessViewPresenter", loginRegisterStartParam, "doValidResult SecondaryAllocation cancel");
                // Traces the cancel with the chain's type id, its validate type and extra before
                // the step ends.
                LoginRegisterTrace.reportChainEvent(loginRegisterStartParam, CloudUtil.buildValidEvent(loginRegisterStartParam.getLoginRegisterTypeId(), loginRegisterStartParam.validateType(), "1", (String) extra, "cancel"));
                // Ending the step with SECONDARY_ALLOCATION_CANCEL stops the registration chain at
                // this step.
                LoginRegisterChainError error = LoginRegisterErrorConstants.SECONDARY_ALLOCATION_CANCEL;
                ((ChainCallback) data).onStepFinished(error);
                return;
            default:
                ((AcThirdAuthBindActivity.ThirdAuthBindContext) target).handleBind(false, (AcBindResponse) extra, (AcThirdAuthBindButtonPreference) data);
                return;
        }
    }
}
