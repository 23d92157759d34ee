/*
 * Routes a confirm-style dialog click to one of six handlers chosen by action, with target and
 * data typed for that action. Action 0 ends the trusted-device show-code dialog and 1 deletes a
 * sign-in history entry. Action 2 logs a fingerprint lockscreen cancel, 3 updates a feature switch
 * and 4 forwards a list item click. Any other value dismisses the dialog and opens a page. A
 * target or data of the wrong type for the action throws ClassCastException at the cast.
 */
package com.jalrovik.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.dispatch.ExecuteTask;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.operate.OperateDialogAgent;
import com.jalrovik.session.AccountSession;
import com.jalrovik.signin.SignInHistoryFragment;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.sign.BiometricLoginTrace;
import com.oplus.account.R;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Receiver of the click; its class depends on action, for example a SignInHistoryFragment for
     * action 1 or a FragmentActivity for the default branch.
     */
    public final Object target;
    /**
     * Argument for the handler, matching actions 0 to 4 and then the default: a
     * TrustDeviceCodeBean, a Bundle, a String, a COUISwitchPreference, a List of button contents,
     * or the page String.
     */
    public final Object data;

    public ConfirmDialogListener(int action, Object target, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object clickData = this.data;
        Object clickTarget = this.target;
        switch (this.action) {
            case 0:
                AcTrustDeviceCodeFragment codeFragment = (AcTrustDeviceCodeFragment) clickTarget;
                codeFragment.getClass();
                String str = TraceManager.bizAppKeyName;
                // Logs the completion click of the show-code dialog under the bean's message trace
                // id before the page closes.
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(codeFragment.getSourceInfo(), null, CommonUtils.buildDialogOperateLog(((TrustDeviceCodeBean) clickData).getMessageTraceId(), "show_code", "dialog_show_code_complete"));
                codeFragment.finishPage();
                return;
            case 1:
                SignInHistoryFragment historyFragment = (SignInHistoryFragment) clickTarget;
                historyFragment.getClass();
                String appKey = TraceManager.bizAppKeyName;
                TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                traceManager.reportEvent(historyFragment.getSourceInfo(), null, BiometricLoginTrace.loginOtherAccountBtn(historyFragment.sourceParams.getShowMainLoginRegisterTypeId(), "confirm_delete"));
                // The bind data of the row to delete comes from the Bundle given at construction;
                // a missing key yields null, which is passed on as is.
                String selectedBindData = ((Bundle) clickData).getString("request_key_selected_bind_data");
                SignInViewModel viewModel = historyFragment.viewModel;
                viewModel.getClass();
                // Deletion is handed to the shared executor as ExecuteTask kind 7, and the lines
                // below set the result and show the success toast without waiting for it.
                ExecutorProvider.Holder.INSTANCE.executor.submit(new ExecuteTask(7, viewModel, selectedBindData));
                // RESULT_OK tells the caller that the history changed.
                historyFragment.requireActivity().setResult(Activity.RESULT_OK);
                ToastHelper.show(historyFragment.requireContext(), R.string.ac_string_userinfo_history_remove_success);
                // A second event records the delete-dialog click itself, with the dialog source
                // and the value 1.
                traceManager.reportEvent(historyFragment.getSourceInfo(), null, AppHelper.buildDeleteDialogClick(historyFragment.dialogSource, "1"));
                return;
            case 2:
                AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) clickTarget;
                fingerprintLockscreenFragment.getClass();
                String traceKey = TraceManager.bizAppKeyName;
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(fingerprintLockscreenFragment.getSourceInfo(), null, AppHelper.buildFingerDialogClick((String) clickData, "cancel"));
                return;
            case 3:
                ((AccountFeatureManageActivity.AccountFeatureManageFragment) clickTarget).updateFeatureSupport((COUISwitchPreference) clickData, false);
                return;
            // which is the index of the tapped item and picks the matching BtnContent, so the list
            // needs at least as many entries as the dialog shows items, or get throws
            // IndexOutOfBoundsException.
            case 4:
                ((OperateDialogAgent.OnButtonClickListener) clickTarget).onClick((AcUserCenterDialogResponse.BtnContent) ((List) clickData).get(which));
                return;
            default:
                // The dialog is dismissed first, then the page named by data is opened from the
                // activity in target.
                dialog.dismiss();
                AccountSession.openPage((FragmentActivity) clickTarget, (String) clickData);
                return;
        }
    }
}
