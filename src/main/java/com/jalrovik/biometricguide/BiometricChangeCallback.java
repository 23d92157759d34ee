/*
 * Receives whether the device's biometric enrollment changed, traces and logs that flag, then
 * starts the remote bind-status check. When the flag is true, a DispatchTask for the guidance
 * ssoid is queued on the shared executor first. A BindStatusCallback observes the check's live
 * data against the activity's lifecycle. It gets the same flag as its rebind switch, so a changed
 * enrollment leads to the change-bind dialog.
 */
package com.jalrovik.biometricguide;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.chain.ChainCallback;
import androidx.lifecycle.Observer;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.guidance2.BiometricRemoteTask;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.dispatch.DispatchTask;

public final class BiometricChangeCallback implements Observer {

    public final BiometricGuidePresenter presenter;

    public final AcSourceInfo sourceInfo;

    public final LoginRegisterSourceInfo loginSourceInfo;

    public final GuidanceViewModel viewModel;

    public final FragmentActivity activity;

    public final AcGuidanceParam guidanceParam;

    public final ChainCallback callback;

    public BiometricChangeCallback(BiometricGuidePresenter presenter, AcSourceInfo sourceInfo,
                                   LoginRegisterSourceInfo loginSourceInfo, GuidanceViewModel viewModel,
                                   FragmentActivity activity, AcGuidanceParam guidanceParam,
                                   ChainCallback chainCallback) {
        this.presenter = presenter;
        this.sourceInfo = sourceInfo;
        this.loginSourceInfo = loginSourceInfo;
        this.viewModel = viewModel;
        this.activity = activity;
        this.guidanceParam = guidanceParam;
        this.callback = chainCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        // Unboxed further down, so a null value would throw NullPointerException rather than count
        // as unchanged.
        Boolean isChange = (Boolean) obj;
        BiometricGuidePresenter presenter = this.presenter;
        presenter.getClass();
        // Stays empty if building the JSON fails, so the trace is still sent; for true the body is
        // {"isChange":true}.
        String responseBody = "";
        try {
            responseBody = new JSONObject().put("isChange", isChange).toString();
        } catch (JSONException unused) {
        }
        String bizAppKey = TraceManager.bizAppKeyName;
        TraceManager trace = TraceManager.TraceManagerHolder.INSTANCE;
        HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 4, "event_id", "bio_check_change_end");
        map.put("type", "sdk");
        map.put("responseBody", responseBody);
        Map unmodifiableMap = Collections.unmodifiableMap(map);
        AcSourceInfo sourceInfo = this.sourceInfo;
        trace.reportEvent(sourceInfo, null, unmodifiableMap);
        String logMessage = "checkBiometricChange " + isChange;
        LoginRegisterSourceInfo loginSourceInfo = this.loginSourceInfo;
        AppHelper.logLoginInfoWithSource("AcBiometricGuidePresenter", loginSourceInfo, logMessage);
        // This unboxed flag decides whether the background task is queued before the remote check
        // starts.
        boolean changed = isChange;
        GuidanceViewModel viewModel = this.viewModel;
        FragmentActivity activity = this.activity;
        AcGuidanceParam guidanceParam = this.guidanceParam;
        ChainCallback callback = this.callback;
        if (changed) {
            String ssoId = guidanceParam.ssoid;
            viewModel.getClass();
            // the local biometric change is handled in the background before the remote check below
            ExecutorProvider.Holder.INSTANCE.executor.execute(new DispatchTask(12, activity, sourceInfo, ssoId));
        }
        String ssoid = guidanceParam.ssoid;
        viewModel.getClass();
        // Holds the four keys of the network trace that marks the start of the remote check.
        HashMap hashMap = new HashMap(4);
        hashMap.put("log_tag", "account_login_guide");
        hashMap.put("event_id", "bio_check_remote_start");
        hashMap.put("type", "network");
        hashMap.put("ssoid", ssoid);
        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(sourceInfo, null, Collections.unmodifiableMap(hashMap));
        // The task's result is observed with the activity as lifecycle owner, so LiveData delivers
        // it only while the activity is at least started and drops the observer when the activity
        // is destroyed.
        BiometricRemoteTask remoteTask = new BiometricRemoteTask(sourceInfo, ssoid);
        // isChange is passed as isReBind, which decides the dialog text, the trace scene and the
        // open type.
        remoteTask.getLiveData().observe(activity, new BindStatusCallback(presenter, loginSourceInfo,
                sourceInfo, callback, isChange, activity, viewModel, guidanceParam));
    }
}
