/*
 * Starts verification when a dialog button is clicked. It reports a success click event, creates a
 * LiveData holding a loading Resource, hands that LiveData to a background DispatchTask, observes
 * it with a branch-0 VerifyCallback tied to the activity's lifecycle, and dismisses the dialog.
 */
package com.jalrovik.loginverify;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.camera.DispatchTask;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;

public final class VerifyClickListener implements DialogInterface.OnClickListener {
    public final ScanPermissionFragment fragment;
    public final AcSourceInfo sourceInfo;
    public final FragmentActivity activity;

    public VerifyClickListener(ScanPermissionFragment scanPermissionFragment, AcSourceInfo acSourceInfo, FragmentActivity fragmentActivity) {
        this.fragment = scanPermissionFragment;
        this.sourceInfo = acSourceInfo;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ScanPermissionFragment scanPermissionFragment = this.fragment;
        TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
        Map map = CloudUtil.logPkVerifyDialogClick("success");
        AcSourceInfo acSourceInfo = this.sourceInfo;
        traceManager.reportEvent(acSourceInfo, null, map);
        Logger2.info("AcScanPermissionFragment", "startOperateVerify...");
        MutableLiveData data = new MutableLiveData<>();
        // The loading value is set before the background task can post a result, so the observer
        // first sees loading and skips it; setValue needs the main thread, where onClick runs.
        data.setValue(Resource.loading(null));
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new DispatchTask(9, acSourceInfo, data));
        FragmentActivity fragmentActivity = this.activity;
        // Using the activity as lifecycle owner stops delivery once it is destroyed. The button
        // index i is never read, so any button starts the same flow.
        data.observe(fragmentActivity, new VerifyCallback(0, scanPermissionFragment, fragmentActivity, acSourceInfo));
        dialogInterface.dismiss();
    }
}
