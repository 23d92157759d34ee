/*
 * Reacts to the remote bind-status check for biometric login and either ends the guide or asks the
 * user to turn biometrics on. A null response or an empty encryptStr is logged, reported as a
 * remote-check error trace event and ended through finishGuide, while an already bound account is
 * only logged before ending. Otherwise a view event is traced, the soft keyboard is hidden and a
 * non-cancelable dialog is shown. Its open button hands off to BiometricOpenClickListener, its
 * cancel button goes to MultiActionClickListener with action 0, and its key events go to
 * GuideCancelKeyListener.
 */
package com.jalrovik.biometricguide;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.account.util.AccountUtils;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.jalrovik.trace2.TraceManager;

public final class BindStatusCallback implements Observer {

    public final BiometricGuidePresenter presenter;

    public final LoginRegisterSourceInfo loginSourceInfo;

    public final AcSourceInfo sourceInfo;

    public final ChainCallback callback;

    /**
     * Unboxed in onChanged once the response passes its checks, so it must be non-null by then;
     * true picks the change-bind wording and trace scene.
     */
    public final Boolean isReBind;

    public final FragmentActivity activity;

    public final GuidanceViewModel viewModel;

    public final AcGuidanceParam guidanceParam;

    public BindStatusCallback(BiometricGuidePresenter presenter, LoginRegisterSourceInfo loginSourceInfo,
            AcSourceInfo sourceInfo, ChainCallback callback, Boolean isReBind, FragmentActivity activity,
            GuidanceViewModel viewModel, AcGuidanceParam guidanceParam) {
        this.presenter = presenter;
        this.loginSourceInfo = loginSourceInfo;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
        this.isReBind = isReBind;
        this.activity = activity;
        this.viewModel = viewModel;
        this.guidanceParam = guidanceParam;
    }

    @Override
    public final void onChanged(Object obj) {
        // Null is an expected value here and is handled as an error below; a value of any other
        // type would fail this cast.
        AcBiometricCheckBindResponse response = (AcBiometricCheckBindResponse) obj;
        BiometricGuidePresenter presenter = this.presenter;
        presenter.getClass();
        LoginRegisterSourceInfo loginSourceInfo = this.loginSourceInfo;
        AcSourceInfo sourceInfo = this.sourceInfo;
        ChainCallback callback = this.callback;
        if (response == null) {
            AppHelper.logLoginDebugWithSource("AcBiometricGuidePresenter", loginSourceInfo,
                    "checkRemoteBindStatus is null");
            String bizAppKey = TraceManager.bizAppKeyName;
            TraceManager trace = TraceManager.TraceManagerHolder.INSTANCE;
            Map params = AccountUtils.bioCheckRemoteErrorEvent("checkRemoteBindStatus is null");
            trace.reportEvent(sourceInfo, null, params);
            BiometricGuidePresenter.finishGuide(callback);
            return;
        }
        if (response.bindStatus) {
            AppHelper.logLoginInfoWithSource("AcBiometricGuidePresenter", loginSourceInfo,
                    "checkRemoteBindStatus already bind");
            BiometricGuidePresenter.finishGuide(callback);
            return;
        }
        // The encryptStr is later encrypted with the cipher from the biometric prompt, so without
        // it binding cannot go on.
        if (TextUtils.isEmpty(response.encryptStr)) {
            AppHelper.logLoginDebugWithSource("AcBiometricGuidePresenter", loginSourceInfo,
                    "checkRemoteBindStatus encryptStr is null");
            String bizAppKey = TraceManager.bizAppKeyName;
            TraceManager trace = TraceManager.TraceManagerHolder.INSTANCE;
            Map params = AccountUtils.bioCheckRemoteErrorEvent("encryptStr is null");
            trace.reportEvent(sourceInfo, null, params);
            BiometricGuidePresenter.finishGuide(callback);
            return;
        }
        Boolean isReBind = this.isReBind;
        // For isReBind true this gives scene "biology_change_bind", openType "reOpen" and the
        // finger-change message; for false it gives "biology_login_bind", "open" and the no-finger
        // tip.
        String scene = isReBind.booleanValue() ? "biology_change_bind" : "biology_login_bind";
        String openType = isReBind.booleanValue() ? "reOpen" : "open";
        int messageResId = isReBind.booleanValue()
                ? R.string.ac_string_ui_finger_change
                : R.string.ac_string_ui_no_finger_tip;
        AcGuidanceParam guidanceParam = this.guidanceParam;
        // From here on, the traces and every listener use the source info taken from the guidance
        // param, not the sourceInfo field.
        AcSourceInfo paramSourceInfo = guidanceParam.sourceInfo.getSourceInfo();
        String bizAppKey = TraceManager.bizAppKeyName;
        TraceManager trace = TraceManager.TraceManagerHolder.INSTANCE;
        HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 4, "event_id", "bio_tip_dialog");
        map.put("type", "view");
        map.put("scene", scene);
        trace.reportEvent(paramSourceInfo, null, Collections.unmodifiableMap((Map) map));
        FragmentActivity activity = this.activity;
        // Hides the keyboard before the dialog appears so it does not stay over the dialog.
        KeyboardUtils.hideSoftInput(activity);
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity);
        builder.setTitle(R.string.ac_string_ui_no_finger);
        builder.setMessage(messageResId);
        // The scene string travels on as the listener's bind type, and the response carries the
        // encryptStr the next steps need.
        builder.setPositiveButton(R.string.ac_string_ui_open, new BiometricOpenClickListener(presenter,
                paramSourceInfo, response, scene, openType, activity, callback, viewModel, guidanceParam));
        // Action 0 makes the shared listener treat its three objects as presenter, source info and
        // guidance param, and end the guide on cancel.
        builder.setNegativeButton(R.string.ac_string_ui_cancel, new MultiActionClickListener(presenter,
                paramSourceInfo, guidanceParam, callback, 0));
        // With cancel disabled, back presses and outside taps do not close the dialog, so key
        // events reach only the key listener set below.
        builder.setCancelable(false);
        Dialog create = builder.create();
        create.show();
        create.setOnKeyListener(new GuideCancelKeyListener(presenter, paramSourceInfo, callback));
    }
}
