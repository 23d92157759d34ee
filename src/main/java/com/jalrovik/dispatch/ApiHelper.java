package com.jalrovik.dispatch;

import android.app.Fragment;
import android.content.IntentSender;
import android.icu.text.DecimalFormat;
import android.icu.util.TimeZone;


import java.util.concurrent.CompletableFuture;

import retrofit2.HttpException;

public final class ApiHelper {

    public static DecimalFormat createTwoDigitFormat() {
        return new DecimalFormat("00");
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void launchIntentSender(Fragment fragment, IntentSender intentSender)
            throws IntentSender.SendIntentException {
        fragment.startIntentSenderForResult(intentSender, 555, null, 0, 0, 0, null);
    }

    public static void handleAttestationError(CompletableFuture callFuture, HttpException httpException) {
        callFuture.completeExceptionally(httpException);
    }

    public static void handleAttestationSuccess(CompletableFuture cloudSliceTaskMgr, Object obj) {
        cloudSliceTaskMgr.complete(obj);
    }

    public static void handleAttestationTokenSuccess(CompletableFuture completableFuture, Object obj) {
        completableFuture.complete(obj);
    }
}
