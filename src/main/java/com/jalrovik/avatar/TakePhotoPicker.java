/*
 * Starts the camera through the base class's launchCamera and turns the activity result into
 * success or failure notifications.
 */
package com.jalrovik.avatar;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.jalrovik.account.controller.AccountController;
import com.jalrovik.log.Logger2;
import com.jalrovik.photo.PhotoCaptureHandler;
import com.platform.account.support.net.bean.AcApiResponse;

public final class TakePhotoPicker extends BasePhotoPicker {
    public TakePhotoPicker(Fragment fragment, String str, AccountController accountController) {
        super(fragment, str, accountController);
    }

    @Override // com.jalrovik.modify.AvatarModifyViewModel
    public final void onActivityResult(ActivityResult activityResult) {
        // -1 is Activity.RESULT_OK. A null result or any other code is reported as a cancellation
        // with -327002.
        if (activityResult != null && -1 == activityResult.getResultCode()) {
            notifySuccess(true);
        } else {
            Logger2.error(PhotoCaptureHandler.TAG, "take picture is cancelled");
            notifyFailure(AcApiResponse.createError(-327002, ""));
        }
    }

    @Override // com.jalrovik.modify.AvatarModifyViewModel
    public final String getSourceType() {
        return "take_photo";
    }

    /**
     * Any exception from launchCamera is caught and reported as -327003, so callers learn of the
     * failure through notifyFailure, not a thrown exception.
     */
    public final void takePhoto(Bundle bundle) {
        try {
            launchCamera();
        } catch (Exception e) {
            Logger2.error(PhotoCaptureHandler.TAG, "takePicture error " + e.getLocalizedMessage());
            notifyFailure(AcApiResponse.createError(-327003, ""));
        }
    }
}
