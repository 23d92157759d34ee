/*
 * Runs one of several deferred jobs chosen by action, each reading its inputs from five untyped
 * slots. Action 1 caches a successful feedback response as JSON in AccountPrefs and always
 * forwards the response to an ObservableResult. Action 2 inserts a tracking row through a
 * ContentProviderClient and logs the outcome. Any action other than 0, 1 or 2 fetches a refresh
 * answer from ICoreProvider on the calling thread and hands its code to a ShowInvalidTask on the
 * main executor. The typed constructors fix the action and put each argument in the slot that
 * run() casts it from.
 */
package com.jalrovik.cloudsync;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.jalrovik.accountcallback.ShowInvalidTask;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.common.ObservableResult;
import com.jalrovik.feedback.FeedbackHelper;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.oplus.nearx.track.internal.utils.Logger;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.tracklog.TrackLogStore;
import com.jalrovik.util.JsonUtils;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.platform.account.acwebview.executor.ShowInvalidExecutor;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredActionTask implements Runnable {
    // Selects which operation run() performs.
    public final int action;
    /**
     * Which type each slot holds depends on action, and a mismatch shows up only as a
     * ClassCastException inside run().
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                AtomicReference reference = (AtomicReference) this.first;
                String firstText = (String) this.second;
                String secondText = (String) this.third;
                CloudDataType dataType = (CloudDataType) this.fourth;
                CountDownLatch latch = (CountDownLatch) this.fifth;
                // CloudMetaDataSyncMgr.g(reference, firstText, secondText, dataType, latch);
                return;
            }
            case 1: {
                FeedbackHelper feedbackHelper = (FeedbackHelper) this.first;
                AcNetResponse response = (AcNetResponse) this.third;
                Context context = (Context) this.fourth;
                String key = (String) this.second;
                ObservableResult result = (ObservableResult) this.fifth;
                // Calling getClass() on a null helper throws NullPointerException, so a missing
                // helper stops the task before anything is cached or published.
                feedbackHelper.getClass();
                // The cache is written only for a non-null, successful response that carries data.
                // Null or failed responses skip it and leave any earlier cached value in place.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    String json = JsonUtils.toJson((AcFeedbackResponse) response.getData());
                    AccountPrefs.putValue(context, key, json);
                }
                // Reached on every path through this case, so observers receive null and failed
                // responses as well as successes.
                result.update(response);
                return;
            }
            case 2: {
                TrackLogStore trackLogStore = (TrackLogStore) this.first;
                ContentValues contentValues = (ContentValues) this.fourth;
                String appId = (String) this.second;
                String eventGroup = (String) this.third;
                String eventId = (String) this.fifth;
                Uri uri = trackLogStore.uri;
                try {
                    // The acquired client is released on every path below. An exception from
                    // insert is rethrown after the release, with any release failure attached to
                    // it as suppressed.
                    ContentProviderClient client = trackLogStore.resolver.acquireUnstableContentProviderClient(uri);
                    try {
                        if (client == null) {
                            Logger.INSTANCE.error("TrackToDccHelper", "ContentProviderClient is null", null);
                            if (client != null) {
                                client.release();
                                return;
                            }
                            return;
                        }
                        // A null insert result produces no log. Only a returned row URI leads to
                        // the success message built from the three identifiers.
                        if (client.insert(uri, contentValues) != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("appId=");
                            sb.append(appId);
                            sb.append(",eventGroup=");
                            sb.append(eventGroup);
                            sb.append(",eventId=");
                            sb.append(eventId);
                            sb.append(" send to dcc success");
                            Logger.INSTANCE.info("TrackToDccHelper", sb.toString(), null);
                        }
                        if (client != null) {
                            client.release();
                        }
                    } catch (Throwable error) {
                        if (client != null) {
                            try {
                                client.release();
                            } catch (Throwable releaseError) {
                                error.addSuppressed(releaseError);
                            }
                        }
                        throw error;
                    }
                } catch (Throwable error) {
                    // Catches both acquire failures and rethrown insert failures, logs them and
                    // returns, so nothing thrown inside the try escapes run().
                    Logger.INSTANCE.error("TrackToDccHelper", "acquireUnstableContentProviderClient error=", error);
                    return;
                }
                return;
            }
            default: {
                ShowInvalidExecutor showInvalidExecutor = (ShowInvalidExecutor) this.first;
                // As in case 1, a null executor fails here with NullPointerException before
                // refresh is called.
                showInvalidExecutor.getClass();
                ICoreProvider coreProvider = (ICoreProvider) this.second;
                // refresh runs synchronously on whichever thread runs this task, and only its
                // reduced code is passed on. The ShowInvalidTask runs later on the main executor.
                int refresh = refreshCode(coreProvider.refresh("h5_from_invalid", (AcSourceInfo) this.third));
                ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new ShowInvalidTask(showInvalidExecutor, refresh, (JsApiCallback) this.fourth, coreProvider, (JsApiHost) this.fifth));
                return;
            }
        }
    }

    /** The refresh answer as ShowInvalidTask reads it: 200 for success, else the answer's code. */
    private static int refreshCode(AcNetResponse<?, ?> response) {
        // Success maps to 200 whatever code the response carries, and null maps to -1. A failed
        // response keeps its own code, so a failure with code 401 yields 401.
        return response != null && response.isSuccess() ? 200 : response == null ? -1 : response.getCode();
    }

    /**
     * General constructor. The caller must put objects in the slots that run() casts for the given
     * action; for action 1, for example, the key goes in second and the response in third.
     */
    public DeferredActionTask(Object first, Object second, Object third, Object fourth, Object fifth, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Fixes action 1 and puts the key in second and the response in third, matching the casts in
     * run(). The response may be null, since case 1 checks for that.
     */
    public DeferredActionTask(FeedbackHelper feedbackHelper, AcNetResponse response, Context context, String key, ObservableResult result) {
        this.action = 1;
        this.first = feedbackHelper;
        this.third = response;
        this.fourth = context;
        this.second = key;
        this.fifth = result;
    }

    /**
     * Fixes action 2. contentValues goes in fourth, and the three identifiers fill second, third
     * and fifth, where they are read only for the success log.
     */
    public DeferredActionTask(TrackLogStore trackLogStore, ContentValues contentValues, String appId, String eventGroup, String eventId) {
        this.action = 2;
        this.first = trackLogStore;
        this.fourth = contentValues;
        this.second = appId;
        this.third = eventGroup;
        this.fifth = eventId;
    }
}
