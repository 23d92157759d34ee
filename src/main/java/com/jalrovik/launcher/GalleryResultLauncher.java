/*
 * The fragment registers the launcher on construction, and pickPicture starts ACTION_PICK over the
 * external image store. The result goes to whatever resultCallback is set when it arrives.
 */
package com.jalrovik.launcher;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

/**
 * Picks a picture from the gallery; the gallery's ActivityResult (its data uri) goes to
 * resultCallback. Made in the fragment's onCreate.
 */
public final class GalleryResultLauncher {
    private final ActivityResultLauncher<Intent> launcher;
    public ActivityResultCallback<ActivityResult> resultCallback;

    public GalleryResultLauncher(Fragment fragment) {
        // Registration has to happen before the fragment is started, which is why it is done here
        // and not in pickPicture.
        this.launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // With no callback set, the result is dropped, cancelled picks included.
            if (resultCallback != null) {
                resultCallback.onActivityResult(result);
            }
        });
    }

    public void pickPicture() {
        launcher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }
}
