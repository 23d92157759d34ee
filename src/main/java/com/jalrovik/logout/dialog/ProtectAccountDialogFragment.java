/*
 * Confirmation dialog for a protected account. It asks the user to apply to lift the protection
 * or, when an application was already sent, offers to resend it. onCreate reads the mode from
 * arguments, gets the activity-scoped LogoutContext and reports a view event. onClick rejects
 * repeat taps, reports events, runs the request on a background executor and observes its result.
 * isSubmitting is the state shared between onClick and updateState.
 */
package com.jalrovik.logout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.DialogCallback;
import com.jalrovik.camera.ResultDispatcher;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.livedata.ResultLiveData;
import com.jalrovik.dialog.ActionDialogClickListener;
import com.jalrovik.dispatch.DispatchTask;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public class ProtectAccountDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, DialogCallback {
    private static final String TAG = "AcLogoutProtectAccountDialogFragment";
    /**
     * Read from the "isApplyQuitGuardianProcess" argument and false when absent. It selects the
     * resend texts and trace type "2" instead of "1".
     */
    public boolean isApplyQuitGuardianProcess;

    /**
     * Obtained from the activity's ViewModelProvider, so every user of LogoutContext in the same
     * activity shares this instance.
     */
    public LogoutContext viewModel;
    /**
     * Set to true on each accepted click; within this class only updateState sets it back.
     */
    public boolean isSubmitting;

    /**
     * 获取 Activity 的 SourceInfo
     */
    public final AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(requireActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isApplyQuitGuardianProcess = arguments.getBoolean("isApplyQuitGuardianProcess", false);
        }

        Logger2.debug(TAG, "onCreate isApplyQuitGuardianProcess=" + isApplyQuitGuardianProcess);

        // Must come before the trace below, which reads fromId from it.
        viewModel = new ViewModelProvider(requireActivity()).get(LogoutContext.class);
        TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
        AcSourceInfo sourceInfo = getSourceInfo();
        String fromId = viewModel.fromId;
        String dialogType = isApplyQuitGuardianProcess ? "2" : "1";
        HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_exist", 5, "event_id", "exit_protect_dialog");
        map.put("type", "view");
        map.put("from_id", fromId);
        map.put("dialog_type", dialogType);
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
        builder.dialogFlag = false;
        builder.setCancelable(false);

        // Title, message and positive button depend on the mode. Both positive variants use this
        // fragment as listener, while the cancel button has its own handler.
        if (isApplyQuitGuardianProcess) {
            builder.setTitle(R.string.ac_string_userinfo_user_settings_user_logout_lable);
            builder.setMessage(R.string.ac_string_protect_sended_message);
            builder.setPositiveButton(R.string.ac_string_protect_resend, this);
        } else {
            builder.setTitle(R.string.ac_string_protect_apply_logout_account);
            builder.setMessage(R.string.ac_string_protect_need_apply_message);
            builder.setPositiveButton(R.string.ac_string_protect_apply_logout, this);
        }
        builder.setNegativeButton(R.string.ac_string_ui_cancel, new ActionDialogClickListener(
                8, this));

        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Shows whether the apply request is pending: while it is, the apply button is disabled, and
     * the cancel button too when lockCancel is set. (false, false) puts both back to normal.
     */
    public final void updateState(boolean pending, boolean lockCancel) {
        isSubmitting = pending;
        Dialog dialog = getDialog();
        // Buttons exist only once the dialog is shown, so before that only isSubmitting changes.
        // Example: (true, false) disables apply but keeps cancel; (true, true) disables both.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) dialog;
            if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!pending);
            }
            if (alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(!(pending && lockCancel));
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A tap while a request is pending only shows a toast, so one request runs at a time.
        if (isSubmitting) {
            ToastHelper.show(requireContext(), R.string.ac_string_protect_operate_frequency);
            return;
        }

        // Set before any work, so taps that arrive during the traces and dispatch are rejected.
        isSubmitting = true;

        //上报申请取消守护弹框点击事件
        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(getSourceInfo(), null,
                BaseHelper.buildProtectDialogBtnLog(viewModel.fromId, isApplyQuitGuardianProcess ? "2" : "1", "2"));
        AcSourceInfo sourceInfo = getSourceInfo();
        HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_exist", 3, "event_id", "protect_remove_start");
        map.put("type", "network");
        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));

        LogoutContext viewModel = this.viewModel;
        AcSourceInfo currentSourceInfo = getSourceInfo();
        // DispatchTask fills this holder; the task and the observer below are linked only through
        // it.
        LiveData result = new ResultLiveData<>();

        // The request runs off the main thread. DispatchTask receives the LogoutContext, the
        // source info and the result holder.
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new DispatchTask(5, viewModel, currentSourceInfo, result));

        // Registered after execute. LiveData still delivers an earlier value to an observer once
        // this fragment is started, so this order does not lose the result.
        result.observe(this, new ResultDispatcher(23, this));
    }
}
