/*
 * Serves as the click listener for four different dialogs: the action code picks the branch, and
 * each branch casts the three untyped objects differently. Action 0 cancels biometric binding: it
 * traces a "cancel" click, logs and ends the guide. Action 1 continues registration after an
 * existing-account dialog, action 2 opens the self-unfreeze link for a frozen account, and any
 * other action cancels the privacy dialog. Each of these last three reports its outcome by calling
 * onStepFinished with a matching error constant.
 */
package com.jalrovik.biometricguide;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.Map;

import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {

    // selects which dialog's click is handled; target, data and extra are read according to it
    public final int action;

    /**
     * Cast per action: presenter for 0, process result for 1, and start param for 2 and the
     * default.
     */
    public final Object target;

    /**
     * Cast per action: source info for 0, start param for 1, valid result for 2 and a string for
     * the default.
     */
    public final Object data;

    /**
     * Cast per action: guidance param for 0, a string for 1, a Context for 2 and a string for the
     * default.
     */
    public final Object extra;

    public final ChainCallback callback;

    /**
     * The action comes last here although it is stored first; callers must pair it with objects of
     * the types its branch casts to, or the click throws ClassCastException.
     */
    public MultiActionClickListener(Object target, Object data, Object extra,
                                    ChainCallback callback, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ChainCallback callback = this.callback;
        Object extra = this.extra;
        Object data = this.data;
        Object target = this.target;
        switch (this.action) {
            case 0:
                BiometricGuidePresenter presenter = (BiometricGuidePresenter) target;
                presenter.getClass();
                String bizAppKey = TraceManager.bizAppKeyName;
                TraceManager trace = TraceManager.TraceManagerHolder.INSTANCE;
                Map params = AccountUtils.bioTipDialogClickEvent("cancel");
                trace.reportEvent((AcSourceInfo) data, null, params);
                AcGuidanceParam guidanceParam = (AcGuidanceParam) extra;
                LoginRegisterSourceInfo loginSourceInfo = guidanceParam.sourceInfo;
                AppHelper.logLoginInfoWithSource("AcBiometricGuidePresenter", loginSourceInfo, "bind click cancel");
                BiometricGuidePresenter.finishGuide(callback);
                return;
            case 1:
                LoginRegisterProcessResult processResult = (LoginRegisterProcessResult) target;
                // The re-register flag is set before the step finishes, so whatever handles
                // CONTINUE_REGISTER can see it.
                processResult.getValidProcessData().setReRegister(true);
                ILoginRegisterStartParam registerParam = (ILoginRegisterStartParam) data;
                AppHelper.logLoginInfo("RegisterValidProcessViewPresenter", registerParam, "doValidResult SecondaryAllocation continue register");
                LoginRegisterTrace.reportChainEvent(registerParam, CloudUtil.logExistDialogClick(registerParam.getLoginRegisterTypeId(), registerParam.validateType(), "1", (String) extra, "register"));
                callback.onStepFinished(LoginRegisterErrorConstants.CONTINUE_REGISTER);
                return;
            case 2:
                ILoginRegisterStartParam unfreezeParam = (ILoginRegisterStartParam) target;
                AppHelper.logLoginInfo("RegisterValidProcessViewPresenter", unfreezeParam, "doAccountState register Freeze go unFreeze");
                String selfUnfreezeLinkUrl = ((LoginRegisterValidResult) data).getSelfUnfreezeLinkUrl();
                // A null or empty link skips the web view and is only logged, yet the step still
                // finishes with GO_UNFREEZE.
                if (!TextUtils.isEmpty(selfUnfreezeLinkUrl)) {
                    WebViewLauncher.openUrl((Context) extra, selfUnfreezeLinkUrl, null);
                } else {
                    AppHelper.logLoginDebug("RegisterValidProcessViewPresenter", unfreezeParam, "doAccountState register Freeze go unFreeze url is empty");
                }
                callback.onStepFinished(LoginRegisterErrorConstants.GO_UNFREEZE);
                return;
            // Reached for any action other than 0, 1 or 2, so each such value takes the
            // privacy-cancel path.
            default:
                ILoginRegisterStartParam agreementParam = (ILoginRegisterStartParam) target;
                AppHelper.logLoginInfo("AccountAgreementPresenter", agreementParam, "privacyDialogExposureBnt cancel");
                String eventId = "cancel";
                LoginRegisterTrace.reportChainEvent(agreementParam, CloudUtil.logPrivacyDialogClick((String) data, (String) extra, eventId));
                callback.onStepFinished(LoginRegisterErrorConstants.PRIVACY_CANCEL);
                return;
        }
    }
}
