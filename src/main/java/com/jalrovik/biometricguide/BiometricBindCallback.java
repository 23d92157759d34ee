/*
 * Handles the response of a remote biometric bind request once it is posted to an observed
 * LiveData, records the outcome as a trace event and, on success, saves the biometric data on a
 * shared executor. Both branches end the guide step through BiometricGuidePresenter.finishGuide,
 * so the chain continues with CONTINUE whether the bind worked or not, and only the toast text
 * differs. All state arrives through the constructor and is read-only afterward.
 */
package com.jalrovik.biometricguide;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.biometric.BiometricSaveRunnable;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class BiometricBindCallback implements Observer {
    public final BiometricGuidePresenter presenter;
    public final AcSourceInfo sourceInfo;
    public final ChainCallback callback;
    public final FragmentActivity activity;
    public final GuidanceViewModel guidanceContext;
    public final AcGuidanceParam guidanceParam;
    /**
     * Raw bytes handed to BiometricSaveRunnable on success, together with guidanceParam.ssoid and
     * accountName; this class reads them nowhere else.
     */
    public final byte[] token;
    public final String accountName;

    public BiometricBindCallback(BiometricGuidePresenter biometricGuidePresenter, AcSourceInfo acSourceInfo, GuidanceViewModel guidanceViewModel, AcGuidanceParam acGuidanceParam, byte[] bArr, String str, ChainCallback chainCallback, FragmentActivity fragmentActivity) {
        this.presenter = biometricGuidePresenter;
        this.sourceInfo = acSourceInfo;
        this.guidanceContext = guidanceViewModel;
        this.guidanceParam = acGuidanceParam;
        this.token = bArr;
        this.accountName = str;
        this.callback = chainCallback;
        this.activity = fragmentActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Any value posted to the observed LiveData must be an AcNetResponse, or the cast throws
        // ClassCastException before anything is reported.
        AcNetResponse acNetResponse = (AcNetResponse) obj;
        String bizAppKeyName = TraceManager.bizAppKeyName;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        String result = acNetResponse.isSuccess() ? "success" : "fail";
        String netMessage = acNetResponse.getNetMessage();
        String code = String.valueOf(acNetResponse.getCode());
        // The trace event is built before branching, so success and failure both produce one
        // bio_bind_remote_end event carrying the result, the network message and the code.
        HashMap hashMap = AuthCallbackHelper.buildMap("log_tag", "account_login_guide", 6, "event_id", "bio_bind_remote_end");
        hashMap.put("type", "network");
        hashMap.put("result_id", result);
        hashMap.put("error_msg", netMessage);
        hashMap.put("error_code", code);
        Map map = Collections.unmodifiableMap(hashMap);
        traceManager.reportEvent(this.sourceInfo, null, map);
        boolean isSuccess = acNetResponse.isSuccess();
        ChainCallback chainCallback = this.callback;
        Context context = this.activity;
        if (isSuccess) {
            String ssoid = this.guidanceParam.ssoid;
            ExecutorService executor = ExecutorProvider.Holder.INSTANCE.executor;
            // The save is submitted but not awaited; finishGuide runs right after, so the next
            // chain step may start before the save has finished.
            executor.submit(new BiometricSaveRunnable(ssoid, this.accountName, this.token));
            BiometricGuidePresenter.finishGuide(chainCallback);
            ToastHelper.show(context, context.getString(R.string.ac_string_ui_finger_login_success));
        } else {
            BiometricGuidePresenter.finishGuide(chainCallback);
            ToastHelper.show(context, context.getString(R.string.ac_string_ui_no_finger_fail_tip));
        }
    }
}
