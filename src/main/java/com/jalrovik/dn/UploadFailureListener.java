package com.jalrovik.dn;

import android.util.Log;

import com.jalrovik.nh.LogUploader;

public final class UploadFailureListener implements LogUploader.UploadCallback {
    public void onUploadFailed(String msg) {
        Log.e("HLogManager", "log upload failed:" + msg);
    }
}
