/*
 * Reports a dialog_dismiss trace event whenever a trusted-device code dialog closes. The event is
 * tagged with the dialog type given at construction, the bean's message trace id and the request
 * trace id of the fragment's latest operate result.
 */
package com.jalrovik.callback;

import android.content.DialogInterface;

import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.trustdevice.TrustDeviceCodeViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;

import java.util.Collections;
import java.util.HashMap;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final AcTrustDeviceCodeFragment fragment;
    public final TrustDeviceCodeBean bean;
    /**
     * Copied unchanged into the dialog_type field of the event.
     */
    public final String dialogType;

    public DialogDismissListener(AcTrustDeviceCodeFragment fragment, TrustDeviceCodeBean bean, String dialogType) {
        this.fragment = fragment;
        this.bean = bean;
        this.dialogType = dialogType;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AcTrustDeviceCodeFragment codeFragment = this.fragment;
        codeFragment.getClass();
        String str = TraceManager.bizAppKeyName;
        TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
        AcSourceInfo sourceInfo = codeFragment.getSourceInfo();
        String messageTraceId = this.bean.getMessageTraceId();
        TrustDeviceCodeViewModel viewModel = codeFragment.viewModel;
        // Stays empty when the view model or its operate result value is missing, so the event
        // still goes out, just with an empty finish_trace_id.
        String finishTraceId = "";
        if (!(viewModel == null || viewModel.operateResult.getValue() == null)) {
            finishTraceId = codeFragment.viewModel.operateResult.getValue().getRequestTraceId();
        } else {
            // This log also fires when the view model exists but holds no operate result yet.
            Logger2.error("TrustDeviceCodeFragment", "getFinishTraceId error, mViewmodel is null.");
        }
        HashMap map = AuthCallbackHelper.newLogMap("log_tag", "trust_device_code", 6, "event_id", "dialog_dismiss");
        map.put("type", "view");
        map.put("message_trace_id", messageTraceId);
        map.put("finish_trace_id", finishTraceId);
        map.put("dialog_type", this.dialogType);
        // The map is wrapped read-only before it is handed to the trace manager.
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
    }
}
