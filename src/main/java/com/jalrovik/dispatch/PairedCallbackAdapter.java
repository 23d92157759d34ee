package com.jalrovik.dispatch;

import android.app.Activity;
import android.view.MenuItem;
import android.view.Surface;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.SynchronizedCaptureSessionBaseImpl;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.view.TextureViewImplementation;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.account.signin2.ScanConfirmFragment;
import com.jalrovik.camera.DispatchRunnable;
import com.jalrovik.camlog.DebugLog;
import com.jalrovik.concurrent.ListenableFuture;
import com.jalrovik.executors.ExecutorUtils;
import com.jalrovik.futures.AsyncFunction;
import com.jalrovik.futures.Futures;
import com.jalrovik.futures.ImmediateFuture;
import com.jalrovik.holder.ValueHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCompleteStep;
import com.jalrovik.safeverify.VerifyResultListener;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.steps.LogoutStepRequest;
import com.jalrovik.steps.StepEmitter;
import com.jalrovik.streamsharing.SharingPipeline;
import com.jalrovik.streamsharing.SnapshotController;
import com.jalrovik.tasks.OnSuccessListener;
import com.jalrovik.ui.HelpClickListener;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.oplus.account.R;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class PairedCallbackAdapter implements CallbackToFutureAdapter.Resolver, AsyncFunction, LogoutStepRequest,
        Toolbar.OnMenuItemClickListener, OnSuccessListener, VerifyResultListener {

    public final Object target;
    public final Object extra;
    public final int type;

    public PairedCallbackAdapter(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void requestLogoutStep(StepEmitter emitter) {
        LogoutContext logoutContext = (LogoutContext) this.target;
        if (logoutContext == null) {
            throw null;
        }
        new LogoutCompleteStep().execute(logoutContext, (AcLogoutStepResult) this.extra, new SwitchingCallback(7, emitter));
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        switch (this.type) {
            case 1:
                List list = (List) obj;
                SynchronizedCaptureSessionBaseImpl session = (SynchronizedCaptureSessionBaseImpl) this.target;
                if (session == null) {
                    throw null;
                }
                DebugLog.debug("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + list);
                return list.isEmpty() ? new ImmediateFuture.ImmediateFailedFuture<>(new IllegalArgumentException("Unable to open capture session without surfaces")) : list.contains(null) ? new ImmediateFuture.ImmediateFailedFuture<>(new DeferrableSurface.SurfaceClosedException("Surface closed", (DeferrableSurface) ((List) this.extra).get(list.indexOf(null)))) : Futures.immediateFuture(list);
            default:
                Void input = (Void) obj;
                SnapshotController controller = (SnapshotController) this.target;
                if (controller == null) {
                    throw null;
                }
                List nodeSettings = (List) this.extra;
                Integer jpegQuality = ((CaptureConfig) nodeSettings.get(0)).mImplementationOptions.retrieveOption(CaptureConfig.OPTION_JPEG_QUALITY, 100);
                Objects.requireNonNull(jpegQuality);
                int jpegQualityValue = jpegQuality;
                Integer rotationDegrees = ((CaptureConfig) nodeSettings.get(0)).mImplementationOptions.retrieveOption(CaptureConfig.OPTION_ROTATION, 0);
                Objects.requireNonNull(rotationDegrees);
                int rotationValue = rotationDegrees;
                SurfaceProcessorNode surfaceProcessorNode = ((SharingPipeline) ((ValueHolder) controller.pipelineHolder).value).sharingNode;
                return surfaceProcessorNode != null ? surfaceProcessorNode.a.snapshot(jpegQualityValue, rotationValue) : new ImmediateFuture.ImmediateFailedFuture<>(new Exception("Failed to take picture: pipeline is not ready."));
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ScanConfirmFragment fragment = (ScanConfirmFragment) this.target;
        if (fragment == null) {
            throw null;
        }
        if (item.getItemId() != R.id.login_help) {
            return false;
        }
        COUIToolbar toolbar = fragment.toolbar;
        ((HelpClickListener) this.extra).onClick(toolbar);
        return true;
    }

    @Override
    public void onResult(boolean success) {
        int launchCount = SafeVerificationMainActivity2.sLaunchCount;
        Activity activity = (SafeVerificationMainActivity2) this.target;
        activity.runOnUiThread(new DispatchRunnable(3, activity, (String) this.extra, success));
    }

    @Override
    public final void onSuccess(Object obj) {
        RetrieveBytesResponse retrieveBytesResponse = (RetrieveBytesResponse) obj;
        if (retrieveBytesResponse.getBlockstoreDataMap().containsKey("block_store_ticket")) {
            RetrieveBytesResponse.BlockstoreData blockstoreData = retrieveBytesResponse.getBlockstoreDataMap().get("block_store_ticket");
            if (blockstoreData == null) {
                Logger2.error("BlockStoreProvider", "byteTicket == null");
                return;
            }
            ((String[]) this.target)[0] = new String(blockstoreData.getBytes());
        }
        ((CountDownLatch) this.extra).countDown();
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.type) {
            case 0:
                final TextureViewImplementation implementation = (TextureViewImplementation) this.target;
                implementation.getClass();
                DebugLog.debug("TextureViewImpl", "Surface set on Preview.");
                implementation.mSurfaceRequest.provideSurface((Surface) this.extra, ExecutorUtils.direct(), new ResultConsumer(0, completer));
                return "provideSurface[request=" + implementation.mSurfaceRequest + " surface=" + ((Surface) this.extra) + "]";
            default:
                ((AtomicReference) this.target).set(completer);
                return TextUtil.concat(new StringBuilder(), (String) this.extra, "-status");
        }
    }
}
