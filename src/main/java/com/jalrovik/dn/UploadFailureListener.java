/*
 * Upload listener set on the Logger by LogManager: it logs failures with their message under the
 * HLogManager tag and ignores successes.
 */
package com.jalrovik.dn;

import android.util.Log;

import com.oplus.log.uploader.UploadManager;

public final class UploadFailureListener implements UploadManager.UploaderListener {
    @Override
    public void onUploaderFailed(String msg) {
        Log.e("HLogManager", "log upload failed:" + msg);
    }

    @Override
    public void onUploaderSuccess() {
    }
}
