package com.jalrovik.callbacks;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.api.WebViewLauncher;

/**
 * Observes a business URL from the config centre and opens it in the web page of the activity in
 * target once it arrives (kind 4: the complete-password page of AcLoginRecordDetailActivity).
 * A failure or an empty URL is only logged.
 */
public final class UrlResultObserver implements Observer<String> {
    public final int kind;
    public final Object target;

    public UrlResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.warn("UrlResultObserver", "url of kind " + kind + " is empty");
            return;
        }
        WebViewLauncher.openUrl((Activity) target, url, null);
    }
}
