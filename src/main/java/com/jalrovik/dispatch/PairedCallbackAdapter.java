/*
 * One adapter object answers several unrelated callbacks, each casting the shared target and extra
 * fields to what that callback needs. Only attachCompleter reads type; every other callback relies
 * on the creator having paired the instance with matching objects, so a mismatch fails at the
 * cast. Results leave through those objects, such as a String array slot released by a latch, or
 * an AtomicReference holding a future's completer.
 */
package com.jalrovik.dispatch;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.account.signin2.ScanConfirmFragment;
import com.jalrovik.camera.DispatchRunnable;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCompleteStep;
import com.jalrovik.findphone2.LogoutResultCallback;
import com.jalrovik.session.LogoutContext;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import com.google.android.gms.tasks.OnSuccessListener;
import android.view.View;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.oplus.account.R;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class PairedCallbackAdapter implements CallbackToFutureAdapter.Resolver, ObservableOnSubscribe,
        Toolbar.OnMenuItemClickListener, OnSuccessListener, LogoutResultCallback {

    public final Object target;
    public final Object extra;
    public final int type;

    public PairedCallbackAdapter(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        LogoutContext logoutContext = (LogoutContext) this.target;
        if (logoutContext == null) {
            throw null;
        }
        // The previous step result comes from extra, and the emitter goes to the step inside a
        // SwitchingCallback of kind 7.
        new LogoutCompleteStep().runStep(logoutContext, (AcLogoutStepResult) this.extra, new SwitchingCallback(7, emitter));
    }

    public final Object apply(Object obj) {
        // Type 1 checks the surfaces of CameraX's SynchronizedCaptureSessionBaseImpl, other types
        // take a snapshot through the stream-sharing pipeline; both run on camera library
        // internals that no caller outside the library can reach, so they are left out.
        return null;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ScanConfirmFragment fragment = (ScanConfirmFragment) this.target;
        if (fragment == null) {
            throw null;
        }
        // Other items return false, which leaves the click unconsumed for other handlers. The help
        // item forwards to the listener in extra, with the fragment's toolbar as the clicked view,
        // and returns true.
        if (item.getItemId() != R.id.login_help) {
            return false;
        }
        COUIToolbar toolbar = fragment.toolbar;
        ((View.OnClickListener) this.extra).onClick(toolbar);
        return true;
    }

    @Override
    public void onResult(boolean success) {
        int launchCount = SafeVerificationMainActivity2.sLaunchCount;
        Activity activity = (SafeVerificationMainActivity2) this.target;
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise. The runnable carries the activity, the string in extra and the success flag.
        activity.runOnUiThread(new DispatchRunnable(3, activity, (String) this.extra, success));
    }

    @Override
    public final void onSuccess(Object obj) {
        RetrieveBytesResponse retrieveBytesResponse = (RetrieveBytesResponse) obj;
        // target is a one-slot String array used as an out-parameter. When the key is absent the
        // slot keeps its prior value, but the latch in extra is still counted down so a waiting
        // thread resumes.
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
                // Providing the surface of camera-view's package-private TextureViewImplementation
                // is that library's internal step; it is left out.
                return null;
            default:
                ((AtomicReference) this.target).set(completer);
                return (String) this.extra + "-status";
        }
    }
}
