/*
 * Picks an avatar image from the gallery or the camera through the inherited launcher. A gallery
 * pick is copied into the photo file, and a success response naming that file, with source type
 * "select_photo", is submitted for upload. pickPhoto and launchCamera start the picker;
 * onActivityResult and notifySuccess finish it.
 */
package com.jalrovik.avatar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.jalrovik.identity.FileToBase64Helper;
import com.jalrovik.modify.AvatarModifyListener;
import com.jalrovik.photo.PhotoFiles;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.support.net.bean.AcApiResponse;

import java.io.File;

/** Picks the avatar from the gallery (or takes it with the camera) into the photo file, then submits it for upload. */
public class BasePhotoPicker extends AvatarModifyViewModel {
    public BasePhotoPicker(Fragment fragment, String origin, AvatarModifyListener listener) {
        super(fragment, origin, listener);
    }

    @Override
    public String getSourceType() {
        return "select_photo";
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        // Any result other than RESULT_OK, or one with no data intent or no URI, gives a null uri.
        Uri uri = activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK
                && activityResult.getData() != null ? activityResult.getData().getData() : null;
        if (uri == null) {
            // Reported as failure code -327002, with no upload.
            notifyFailure(AcApiResponse.createError(-327002, "pick photo cancelled"));
            return;
        }
        // Copies the picked content to the photo path. A null file means the copy failed, which is
        // reported as -327003.
        File file = FileToBase64Helper.saveUriToFile(context, uri, PhotoFiles.getPhotoPath(context));
        if (file == null) {
            notifyFailure(AcApiResponse.createError(-327003, "picked photo not readable"));
            return;
        }
        notifySuccess(true);
    }

    public final void pickPhoto(boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        launcher.launch(intent);
    }

    public final void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoFiles.getPhotoUri(context));
        launcher.launch(intent);
    }

    /** The photo file now holds the new avatar: submit it. */
    public final void notifySuccess(boolean saved) {
        // When saved is false, the response carries no path, only the source type.
        AcAvatarResponse avatar = new AcAvatarResponse(saved ? PhotoFiles.getPhotoPath(context) : null, getSourceType());
        submitResult(AcApiResponse.createSucceed(avatar), new com.jalrovik.response.AvatarResponseCallback(this));
    }
}
