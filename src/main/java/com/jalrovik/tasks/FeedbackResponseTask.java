package com.jalrovik.tasks;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.feedback.FeedbackHelper;
import com.jalrovik.util.JsonUtils;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * On the main thread: a fetched feedback config is kept under cacheKey for the next start and
 * handed to the observers; a failed fetch is handed on too.
 */
public final class FeedbackResponseTask implements Runnable {
    public final FeedbackHelper helper;
    public final AcNetResponse response;
    public final Context context;
    public final String cacheKey;
    public final MutableLiveData liveData;

    public FeedbackResponseTask(FeedbackHelper helper, AcNetResponse response, Context context, String cacheKey, MutableLiveData liveData) {
        this.helper = helper;
        this.response = response;
        this.context = context;
        this.cacheKey = cacheKey;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        if (response.isSuccess() && response.getData() != null) {
            AccountPrefs.putValue(context, cacheKey, JsonUtils.toJson(response.getData()));
        }
        liveData.setValue(response);
    }
}
