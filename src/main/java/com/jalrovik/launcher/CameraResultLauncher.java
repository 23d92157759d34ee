/*
 * Registers a start-for-result launcher with the fragment on construction; takePhoto later starts
 * the camera with the app's photo uri as its output. The result comes back through the registered
 * lambda to whatever resultCallback is set at that time.
 */
package com.jalrovik.launcher;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.jalrovik.photo.PhotoFiles;
import com.jalrovik.result.ResultCallback;

/**
 * Takes a photo with the camera app into the app's photo file (PhotoFiles); the camera's
 * ActivityResult goes to resultCallback. Made in the fragment's onCreate.
 */
public final class CameraResultLauncher {
    private final Fragment fragment;
    private final ActivityResultLauncher<Intent> launcher;
    public ResultCallback resultCallback;

    public CameraResultLauncher(Fragment fragment) {
        this.fragment = fragment;
        // registerForActivityResult has to be called before the fragment reaches STARTED, so
        // registering happens here rather than in takePhoto.
        this.launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The callback is read when the result arrives, so it can be set or changed after
            // construction; with none set, the result is dropped.
            if (resultCallback != null) {
                resultCallback.onResult(result);
            }
        });
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoFiles.getPhotoUri(fragment.requireContext()));
        // Lets the camera app write to the content uri it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        launcher.launch(intent);
    }
}
