/*
 * Passes a single picked Uri from a file chooser result to an older single-file upload callback.
 * Any Uri that UriUtil.isBlocked rejects is replaced by null.
 */
package com.jalrovik.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.jsapi.FileChooserCallback;
import com.jalrovik.webtools.UriUtil;
import android.app.Activity;

public final class UploadResultListener implements FileChooserCallback {
    public final FragmentActivity activity;
    public final ValueCallback uploadFile;

    public UploadResultListener(FragmentActivity fragmentActivity, ValueCallback<Uri> valueCallback) {
        this.activity = fragmentActivity;
        this.uploadFile = valueCallback;
    }

    @Override // com.jalrovik.jsapi.FileChooserCallback
    public final void onActivityResult(Intent intent, int resultCode) {
        FragmentActivity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "$context");
        ValueCallback uploadFile = this.uploadFile;
        Intrinsics.checkNotNullParameter(uploadFile, "$uploadFile");
        // Any code other than RESULT_OK delivers null.
        if (resultCode == Activity.RESULT_OK) {
            UriUtil uriUtil = UriUtil.INSTANCE;
            // A null intent gives null data, which is still passed to isBlocked as is.
            Uri data = intent == null ? null : intent.getData();
            uriUtil.getClass();
            if (UriUtil.isBlocked(context, data)) {
                uploadFile.onReceiveValue(null);
            } else {
                // The data is read again from the intent. If it was null and not blocked, the
                // callback receives null, just as it does for a refusal.
                uploadFile.onReceiveValue(intent != null ? intent.getData() : null);
            }
        } else {
            uploadFile.onReceiveValue(null);
        }
    }
}
