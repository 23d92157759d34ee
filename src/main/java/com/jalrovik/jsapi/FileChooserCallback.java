package com.jalrovik.jsapi;

import android.content.Intent;

/** The result of an activity that a JS API host started for an executor. */
public interface FileChooserCallback {
    void onActivityResult(Intent intent, int resultCode);
}
