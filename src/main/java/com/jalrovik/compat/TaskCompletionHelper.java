/*
 * Static one-call helpers that complete a CompletableResult with a value, complete an upload task
 * with its result, fail a CompletableFuture with a throwable, and compare a LocaleList to another
 * object.
 */
package com.jalrovik.compat;

import android.os.LocaleList;

import com.jalrovik.async.CompletableResult;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSliceTaskMgr;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;

import java.util.concurrent.CompletableFuture;

public final class TaskCompletionHelper {
    public static void completeFuture(CompletableResult future, Object result) {
        future.complete(result);
    }

    public static void completeUpload(CloudSliceTaskMgr taskMgr, CloudSliceFileResult result) {
        taskMgr.complete(result);
    }

    public static void failFuture(CompletableFuture future, Throwable throwable) {
        future.completeExceptionally(throwable);
    }

    /**
     * The argument order is reversed relative to the call: equality is decided by
     * localeList.equals(other), so a null localeList throws.
     */
    public static boolean localesEqual(Object other, LocaleList localeList) {
        return localeList.equals(other);
    }

}
