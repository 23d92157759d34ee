/*
 * Adapts one object to many callback and listener interfaces: most methods cast the shared target
 * field to the type their interface expects and act on it. Retrofit results resume a Kotlin
 * Continuation with a value or a failure. Download listener events update an UpgradeDownloadTask's
 * state, progress and retry count. apply wraps a Function's result in a completed future, and
 * uploadFeedbackFile posts a file as Base64 inside JSON. Since target is checked only by the cast
 * at each use, a delegate must be handed only to the interface whose methods match its target's
 * type.
 */
package com.jalrovik.net;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jalrovik.common.CommonHelper;
import kotlin.coroutines.Continuation;
import androidx.camera.core.Logger;
import com.jalrovik.download.UpgradeDownloadListener;
import com.jalrovik.feedback.FeedbackIds;
import com.jalrovik.feedbacklog.FeedbackLog;
import com.jalrovik.feedbackapi.FeedbackServer;
import com.jalrovik.file.FileUtils;
import com.jalrovik.findphone2.VerifyPwdCallback;
import androidx.arch.core.util.Function;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Invocation;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.jalrovik.requesttag.RequestTag;
import com.jalrovik.common.TextHelper;
import com.jalrovik.trackutils.TrackEventUtils;
import com.jalrovik.transfer2.CommonUtils;
import com.jalrovik.upgrade.UpgradeDownloadTask;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.oplus.account.R;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

import kotlin.KotlinNullPointerException;
import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONObject;

import retrofit2.HttpException;

public final class CallbackDelegate implements FutureCallback, Callback, OnApplyWindowInsetsListener,
        AsyncFunction, UpgradeDownloadListener, VerifyPwdCallback, RemoteCall {
    /**
     * A target of the wrong type fails with ClassCastException at the first cast, and a null
     * target fails wherever a method calls through it.
     */
    public Object target;
    public CallbackDelegate(Object target) {
        this.target = target;
    }

    @Override
    public void startDownload(int progress, long downloadedSize) {
        UpgradeDownloadTask task = (UpgradeDownloadTask) target;
        // Each progress event resets state to 0 and stores progress and size before notifyProgress
        // is called, so that call reads the newest values.
        task.state = 0;
        task.progress = progress;
        task.downloadedSize = downloadedSize;
        UpgradeDownloadTask.notifyProgress(task, new Long[0]);
    }

    @Override
    public void accept(Object o, Object o2) {
        // Sent the BeginSignInRequest in target, with a callback binder that completes o2,
        // through Play services' sign-in service: package-private classes of
        // play-services-auth, out of reach.
    }

    @Override
    public ListenableFuture apply(Object input) {
        // Runs the Function synchronously on the calling thread and wraps its result in an
        // already-completed future, so an exception from the Function escapes apply itself instead
        // of failing the returned future.
        return Futures.immediateFuture(((Function) target).apply(input));
    }

    @Override
    public void onVerifyPwdResult(boolean b) {
        ((SafeVerificationMainActivity2) target).usePresenterFlow = b;
    }

    @Override
    public void onPaused() {
        TrackEventUtils.logKeyMsg("UpgradeDownloadTask", " onPaused, packageName=" + ((UpgradeDownloadTask) target).packageName);
    }

    @Override
    public void onDownloadFailed(int i) {
        // Every failure is logged with the try count from before this call and then counted;
        // retrying stops when the count reaches 5, or when the reason is ERROR_RANGE or
        // ERROR_HTTP.
        UpgradeDownloadTask task = (UpgradeDownloadTask) target;
        StringBuilder message = CommonHelper.buildSequence(i, "onDownloadFailed, reason=", ", try times:");
        message.append(task.tryTimes);
        message.append(", packageName=");
        message.append(task.packageName);
        TrackEventUtils.logKeyMsg("UpgradeDownloadTask", message.toString());

        // The counter is incremented before the test: with tryTimes 4 on entry it becomes 5 and
        // this branch ends retries, while 3 becomes 4 and the reason decides below.
        if (++task.tryTimes >= 5) {
            TrackEventUtils.logKeyMsg("UpgradeDownloadTask", "retry limit reached, packageName=" + task.packageName);
            // The state changes to 1 and downloading clears only when fewer bytes than totalSize
            // were received.
            task.errorCode = 20006;
            task.errorMessage = TextHelper.join(i, "retry limit reached");
            if (task.downloadedSize < task.totalSize) {
                task.state = 1;
                task.downloading = false;
            }
            // A range error deletes the downloaded file, here and in the no-retry branch below.
            if (i == UpgradeDownloadTask.ERROR_RANGE) {
                FileUtils.deleteFile(task.downloadFile);
            }
            return;
        }
        // Range and HTTP errors are final even under the limit, though tryTimes was still
        // incremented above; any other reason calls download() again from inside this callback.
        if (i != UpgradeDownloadTask.ERROR_RANGE && i != UpgradeDownloadTask.ERROR_HTTP) {
            TrackEventUtils.logKeyMsg("UpgradeDownloadTask", "retry download, packageName=" + task.packageName);
            task.download();
        } else {
            TrackEventUtils.logKeyMsg("UpgradeDownloadTask", "do not retry, confirm download failed, packageName=" + task.packageName);
            if (task.downloadedSize < task.totalSize) {
                task.state = 1;
                task.downloading = false;
            }
            if (i == UpgradeDownloadTask.ERROR_RANGE) {
                FileUtils.deleteFile(task.downloadFile);
            }
        }
    }

    @Override
    public void onPausedCallback() {
        TrackEventUtils.logKeyMsg("UpgradeDownloadTask", " onPaused, packageName=" + ((UpgradeDownloadTask) target).packageName);
    }

    @Override
    public void onDownloadSuccess() {
        TrackEventUtils.logKeyMsg("UpgradeDownloadTask", "onDownloadSuccess, packageName=" + ((UpgradeDownloadTask) target).packageName);
        ((UpgradeDownloadTask) target).state = 2;
    }

    /**
     * Returns the bytes from CommonUtils.postJson, or null for a null or empty path, a missing
     * file or any exception, including a target that isn't a Context. The file is held in memory
     * both raw and as Base64, which is about a third larger.
     */
    public byte[] uploadFeedbackFile(String path, String id) {
        if (path == null || path.length() <= 0) {
            return null;
        }
        String url = FeedbackServer.host + FeedbackServer.path;
        File file = new File(path);
        try {
            if (!file.exists()) {
                return null;
            }
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            FeedbackLog.debug("feedbackc.feedbackh", "file buffer size is " + buffer.length);
            fileInputStream.read(buffer);
            fileInputStream.close();
            // NO_WRAP keeps the encoded text free of newline characters, so the file value is one
            // unbroken string.
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            JSONObject body = new JSONObject();
            body.put("name", file.getName());
            body.put("file", encoded);
            body.put("id", id);
            body.put("pid", FeedbackIds.getPid((Context) target));
            return CommonUtils.postJson(url, body.toString());
        } catch (FileNotFoundException e) {
            FeedbackLog.error("feedbackc.feedbackh", "FileNotFoundException");
            return null;
        } catch (IOException e) {
            FeedbackLog.error("feedbackc.feedbackh", "IOException");
            return null;
        } catch (Exception e) {
            FeedbackLog.error("feedbackc.feedbackh", "Exception");
            return null;
        }
    }

    /**
     * Returns false when target is null, otherwise the quirk's answer, and logs the result either
     * way.
     */
    public boolean shouldUseFlashModeTorch() {
        TorchFlashRequiredFor3aUpdateQuirk quirk =
                (TorchFlashRequiredFor3aUpdateQuirk) target;
        boolean result = false;
        if (quirk != null) {
            // From API 28, torch is required unless the external flash AE mode (5) is supported.
            result = quirk.isFlashModeTorchRequired();
        }
        Logger.d("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: " + result);
        return result;
    }

    /**
     * Network or conversion failures resume the suspended coroutine with a failed Result, so the
     * awaiting code throws t; the Intrinsics checks throw first for a null call or throwable.
     */
    @Override
    public void onFailure(Call commSub, Throwable t) {
        Intrinsics.checkNotNullParameter(commSub, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Object failure = ResultKt.createFailure(t);
        ((Continuation) target).resumeWith(failure);
    }

    public Object getRequestTag() {
        return ((okhttp3.Call) target).request().tag(RequestTag.class);
    }

    @Override
    public void onResponse(Call commSub, Response response) {
        Intrinsics.checkNotNullParameter(commSub, "call");
        // isSuccessful is true for status codes 200 to 299; any other code, such as 404, resumes
        // the coroutine with an HttpException carrying the response.
        boolean successful = response.isSuccessful();
        final Continuation continuation = (Continuation) target;
        if (successful) {
            Object body = response.body();
            // A 2xx response with no body, such as 204, cannot satisfy a non-null return type, so
            // the coroutine gets a KotlinNullPointerException naming the API method instead of a
            // null value.
            if (body == null) {
                Object tag =
                        commSub.request().tag(Invocation.class);
                // Retrofit attaches an Invocation tag to requests it builds; without one, throwNpe
                // throws out of this callback rather than resuming the coroutine.
                if (tag == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Method method = ((Invocation) tag).method();
                // For a method getUser on interface com.example.Api the message reads: Response
                // from com.example.Api.getUser was null but response body type was declared as
                // non-null.
                StringBuilder sb = new StringBuilder();
                sb.append("Response from ");
                Intrinsics.checkNotNullExpressionValue(method, "method");
                Class<?> declaringClass = method.getDeclaringClass();
                Intrinsics.checkNotNullExpressionValue(declaringClass, "method.declaringClass");
                sb.append(declaringClass.getName());
                sb.append('.');
                sb.append(method.getName());
                sb.append(" was null but response body type was declared as non-null");
                KotlinNullPointerException kotlinNPE =
                        new KotlinNullPointerException(sb.toString());
                continuation.resumeWith(ResultKt.createFailure(kotlinNPE));
                return;
            }
            continuation.resumeWith(body);
            return;
        }
        HttpException httpException = new HttpException(response);
        continuation.resumeWith(ResultKt.createFailure(httpException));
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Fitted the status bar guard of the AppCompatDelegateImpl in target to the top inset:
        // package-private members of androidx.appcompat.app, out of reach.
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    @Override
    public void onFailure(Throwable t) {
        // Closed the capture session in target and the ones opened before it, and dropped it from
        // the session registry: package-private members of androidx.camera.camera2.internal,
        // out of reach.
    }

    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

    /**
     * Leaves target null, so it must be assigned before any method that casts it is called.
     */
    public CallbackDelegate() {}

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets a caller write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
