/*
 * Fetches feedback configuration over the network for one content string, then posts the raw
 * response to FeedbackResponseTask on the main executor. The helper, context, cache key and
 * LiveData it was built with go along unchanged. FeedbackHelper.getFeedbackConfig creates it and
 * runs it on the IO executor, so the blocking execute call stays off the main thread.
 */
package com.jalrovik.feedback;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.feedbackapi.FeedbackApi;
import com.jalrovik.net.AcNetClient;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.jalrovik.tasks.FeedbackResponseTask;
import com.platform.account.feedback.api.bean.AcFeedbackRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class FeedbackFetchTask implements Runnable {

    public final FeedbackHelper helper;
    public final String content;
    public final Context context;
    public final String cacheKey;
    public final MutableLiveData liveData;

    public FeedbackFetchTask(FeedbackHelper feedbackHelper, String content, Context context, String cacheKey, MutableLiveData liveData) {
        this.helper = feedbackHelper;
        this.content = content;
        this.context = context;
        this.cacheKey = cacheKey;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        FeedbackHelper feedbackHelper = helper;
        AcNetClient client = AcNetClient.Holder.INSTANCE;
        // This call blocks. The request body carries only content, and the response is passed on
        // whether or not it succeeded, without any inspection here.
        AcNetResponse response = client.execute(client.create(FeedbackApi.class).getFeedbackConfig(new AcFeedbackRequest(content)),
                AppInfoUtil.getDefaultSourceInfo());
        // Hand the network result back on the main thread
        ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new FeedbackResponseTask(feedbackHelper, response, context, cacheKey, liveData));
    }
}
