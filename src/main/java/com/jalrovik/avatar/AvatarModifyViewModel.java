/*
 * Base class for one way of picking a new avatar on a fragment. A subclass starts a picker through
 * launcher, gets its result in onActivityResult and passes the outcome on. A successful pick goes
 * to submitResult, which runs DispatchTask step 4 on the background executor. A failure goes
 * through notifyFailure, which posts the response to mainExecutor; deliver then hands it to the
 * listener only if the listener is attached at that moment.
 */
package com.jalrovik.avatar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.jalrovik.dispatch.DispatchTask;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.modify.AvatarModifyListener;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * One way of changing the avatar on a page (gallery, camera, omoji). The picked avatar is uploaded
 * through the user-info avatar API (DispatchTask step 4) and the response is posted to the page's
 * listener on the main thread while the page is still added.
 */
public abstract class AvatarModifyViewModel {
    public final Fragment fragment;
    public final Context context;
    public final String origin;
    public final AvatarModifyListener listener;
    public final AcSourceInfo sourceInfo;
    public AvatarResponseCallback callback;
    public Dialog dialog;
    public String extraInfo;
    public ActivityResultLauncher<Intent> launcher;
    public final ResponseHandler responseHandler = this::deliver;

    public AvatarModifyViewModel(Fragment fragment, String origin, AvatarModifyListener listener) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.origin = origin;
        this.listener = listener;
        // A fragment that is not attached to an activity yet gets the unknown source instead of
        // failing.
        this.sourceInfo = fragment.getActivity() != null
                ? AcSourceInfo.getByActivity(fragment.getActivity()) : AcSourceInfo.getUnknownSource();
        ModifyCallback modifyCallback = new ModifyCallback();
        this.callback = modifyCallback;
        // Called from the constructor, so the view model has to be built while the fragment can
        // still register for results, which means before it is started.
        registerLauncher(fragment, modifyCallback);
    }

    public static boolean isFragmentAdded(AvatarModifyViewModel viewModel) {
        return viewModel.fragment.isAdded();
    }

    public static boolean shouldHandle(AvatarModifyViewModel viewModel) {
        return isFragmentAdded(viewModel);
    }

    public abstract String getSourceType();

    public abstract void onActivityResult(ActivityResult activityResult);

    public final String sceneType() {
        return getSourceType();
    }

    public void registerLauncher(Fragment fragment, ModifyCallback modifyCallback) {
        this.launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResult);
    }

    /** Uploads the picked avatar off the main thread; the callback gets the upload's response. */
    public void submitResult(AcApiResponse acApiResponse, com.jalrovik.response.AvatarResponseCallback avatarResponseCallback) {
        // The upload runs off the calling thread: handleResponse builds DispatchTask with step 4
        // and runs it on the background thread.
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(() -> handleResponse(acApiResponse, avatarResponseCallback));
    }

    public final void handleResponse(AcApiResponse acApiResponse, AvatarResponseCallback avatarResponseCallback) {
        new DispatchTask(4, this, acApiResponse, avatarResponseCallback).run();
    }

    public final void handleResponse(AcApiResponse acApiResponse) {
        // Posted through mainExecutor, so the listener hears the response later on that executor,
        // not inside this call.
        ExecutorProvider.Holder.INSTANCE.mainExecutor.post(() -> responseHandler.handle(acApiResponse));
    }

    public final void notifyFailure(AcApiResponse acApiResponse) {
        handleResponse(acApiResponse);
    }

    private void deliver(AcApiResponse acApiResponse) {
        // The check happens at delivery, not at posting, so a response that arrives after the page
        // has gone is dropped. A null listener drops every response.
        if (listener != null && listener.isAttached()) {
            listener.onAvatarResult(acApiResponse);
        }
    }

    /** Hands a response to the page's listener (on the calling thread). */
    public interface ResponseHandler {
        void handle(AcApiResponse acApiResponse);
    }

    /** Gets what a picker screen returned and submits it for upload. */
    public class ModifyCallback implements AvatarResponseCallback {
        @Override
        public boolean shouldHandleResponse() {
            return shouldHandle(AvatarModifyViewModel.this);
        }

        @Override
        public void onAvatarResponse(AcApiResponse acApiResponse) {
            // Only a successful pick is uploaded. A failed one skips the upload and goes to the
            // listener as it is.
            if (acApiResponse.isSuccess()) {
                submitResult(acApiResponse, new com.jalrovik.response.AvatarResponseCallback(AvatarModifyViewModel.this));
            } else {
                notifyFailure(acApiResponse);
            }
        }
    }
}
