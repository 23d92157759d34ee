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

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.camera2.internal.u;

import com.jalrovik.camera.CameraModeHelper;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.concurrent.FutureResult;
import com.jalrovik.content.ContextHelper;
import com.jalrovik.continuation.CallContinuation;
import com.jalrovik.coroutine.Resumable;
import com.jalrovik.debug.DebugLog;
import com.jalrovik.download.UpgradeDownloadListener;
import com.jalrovik.feedback.FeedbackIds;
import com.jalrovik.feedback.FeedbackLog;
import com.jalrovik.feedbackapi.FeedbackServer;
import com.jalrovik.file.FileUtils;
import com.jalrovik.findphone2.VerifyPwdCallback;
import com.jalrovik.function.MessageCallback;
import com.jalrovik.future.ActivityResultCallback;
import com.jalrovik.future.FutureUtils;
import com.jalrovik.future.ResultCallback;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Invocation;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.playservices.PlayServicesUtils;
import com.jalrovik.remote.RemoteTask;
import com.jalrovik.signin.BaseBinderProxy;
import com.jalrovik.signin.ParcelCodec;
import com.jalrovik.signin.SignInCallbackStub;
import com.jalrovik.signin.SignInClient;
import com.jalrovik.signin.SignInServiceProxy;
import com.jalrovik.tag.RequestTag;
import com.jalrovik.task.TaskSource;
import com.jalrovik.text.TextHelper;
import com.jalrovik.trackutils.TrackEventUtils;
import com.jalrovik.transfer2.CommonUtils;
import com.jalrovik.upgrade.UpgradeDownloadTask;
import com.jalrovik.view.BaseTask;
import com.jalrovik.view.InsetsListener;
import com.jalrovik.view.ViewInsetsState;
import com.jalrovik.view.WindowInsetsInfo;
import com.jalrovik.widget.FitWindowsHelper;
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

/**
 * One adapter for many callback interfaces. Each method casts target to the type it needs, so a
 * delegate built for one callback throws ClassCastException when reached through another.
 */
public final class CallbackDelegate implements ResultCallback, Callback, InsetsListener,
        ActivityResultCallback, UpgradeDownloadListener, VerifyPwdCallback, RemoteTask {
    public Object target;
    public CallbackDelegate(Object target) {
        this.target = target;
    }

    @Override
    public void startDownload(int progress, long downloadedSize) {
        // This class sets download state 0 on progress, 1 on failure with incomplete data, and 2
        // on success.
        UpgradeDownloadTask task = (UpgradeDownloadTask) target;
        task.state = 0;
        task.progress = progress;
        task.downloadedSize = downloadedSize;
        UpgradeDownloadTask.notifyProgress(task, new Long[0]);
    }

    @Override
    public void accept(Object o, Object o2) {
        try {
            com.google.android.gms.common.internal.b client = (SignInClient) o;
            TaskSource taskSource = (TaskSource) o2;
            SignInCallbackStub callbackStub = new SignInCallbackStub(taskSource);
            BaseBinderProxy serviceProxy = (SignInServiceProxy) client.t();
            BeginSignInRequest beginSignInRequest = (BeginSignInRequest) target;
            PlayServicesUtils.checkNotNull(beginSignInRequest);

            // Parcel order is the callback binder first, then the request. Swapping the writes
            // changes what the receiving side reads, and 1 is the transaction code sent.
            Parcel parcel = serviceProxy.obtainParcel();
            int flag = ParcelCodec.initFlag;
            parcel.writeStrongBinder(callbackStub.asBinder());
            ParcelCodec.writeParcelable(parcel, beginSignInRequest);
            serviceProxy.transact(parcel, 1);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, reaches the caller of accept unwrapped. sneakyThrow
            // always throws, and its return type only lets this line be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public FutureResult apply(Object input) {
        // Wraps the synchronous result in a future that is already complete.
        return FutureUtils.immediate(((MessageCallback) target).apply(input));
    }

    @Override
    public void onResult4(boolean b) {
        ((SafeVerificationMainActivity2) target).usePresenterFlow = b;
    }

    @Override
    public void onPaused() {
        TrackEventUtils.logKeyMsg("UpgradeDownloadTask", " onPaused, packageName=" + ((UpgradeDownloadTask) target).packageName);
    }

    @Override
    public void onDownloadFailed(int i) {
        UpgradeDownloadTask task = (UpgradeDownloadTask) target;
        // The logged try count is the value before this failure is counted.
        StringBuilder message = CommonHelper.buildSequence(i, "onDownloadFailed, reason=", ", try times:");
        message.append(task.tryTimes);
        message.append(", packageName=");
        message.append(task.packageName);
        TrackEventUtils.logKeyMsg("UpgradeDownloadTask", message.toString());

        // tryTimes is increased before the check. If it starts at 0, the fifth failure stops
        // retrying (4 becomes 5, and 5 >= 5).
        if (++task.tryTimes >= 5) {
            TrackEventUtils.logKeyMsg("UpgradeDownloadTask", "retry limit reached, packageName=" + task.packageName);
            task.errorCode = 20006;
            task.errorMessage = TextHelper.join(i, "retry limit reached");
            int errorCode = task.errorCode;
            // State 1 and downloading=false are set only when fewer bytes than totalSize arrived.
            // A finished file keeps its state.
            if (task.downloadedSize < task.totalSize) {
                task.state = 1;
                task.downloading = false;
            }
            if (errorCode == 20013) {
                FileUtils.deleteFile(task.downloadFile);
            }
            return;
        }
        // Codes 20013 and 20012 are never retried. Only 20013 also deletes the download file.
        if (i != 20013 && i != 20012) {
            TrackEventUtils.logKeyMsg("UpgradeDownloadTask", "retry download, packageName=" + task.packageName);
            task.download();
        } else {
            TrackEventUtils.logKeyMsg("UpgradeDownloadTask", "do not retry, confirm download failed, packageName=" + task.packageName);
            if (task.downloadedSize < task.totalSize) {
                task.state = 1;
                task.downloading = false;
            }
            if (i == 20013) {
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
     * Returns null for a null or empty path, a missing file, or any failure while reading or
     * posting. The whole file is loaded into memory and base64-encoded.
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
            FeedbackLog.d("feedbackc.feedbackh", "file buffer size is " + buffer.length);
            fileInputStream.read(buffer);
            fileInputStream.close();
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks and goes into the JSON
            // string unchanged.
            String encoded = Base64.encodeToString(buffer, 2);
            JSONObject body = new JSONObject();
            body.put("name", file.getName());
            body.put("file", encoded);
            body.put("id", id);
            // In this path target must be a Context.
            body.put("pid", FeedbackIds.getPid((Context) target));
            return CommonUtils.postJson(url, body.toString());
        } catch (FileNotFoundException e) {
            FeedbackLog.e("feedbackc.feedbackh", "FileNotFoundException");
            return null;
        } catch (IOException e) {
            FeedbackLog.e("feedbackc.feedbackh", "IOException");
            return null;
        } catch (Exception e) {
            FeedbackLog.e("feedbackc.feedbackh", "Exception");
            return null;
        }
    }

    /**
     * A null target gives false. Below API 28 the mode lookup is skipped, so the result is true.
     * From API 28 it is true unless findSupportedMode returns 5.
     */
    public boolean shouldUseFlashModeTorch() {
        TorchFlashRequiredFor3aUpdateQuirk quirk =
                (TorchFlashRequiredFor3aUpdateQuirk) target;
        boolean result = false;
        if (quirk != null) {
            boolean supportsExternalFlash = false;
            if (Build.VERSION.SDK_INT >= 28) {
                supportsExternalFlash = CameraModeHelper.findSupportedMode(quirk.a, 5) == 5;
            }
            result = supportsExternalFlash ^ true;
        }
        DebugLog.d("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: " + result);
        return result;
    }

    @Override
    public void onFailure(Call commSub, Throwable t) {
        Intrinsics.checkNotNullParameter(commSub, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Object failure = Result.constructor_impl(ResultKt.createFailure(t));
        ((CallContinuation) target).resumeWith(failure);
    }

    public Object getRequestTag() {
        return ((okhttp3.Call) target).request().tag(RequestTag.class);
    }

    /**
     * Resumes the continuation exactly once. A failed check on raw resumes with HttpException, a
     * null body resumes with KotlinNullPointerException, and otherwise it resumes with the body.
     */
    @Override
    public void onResponse(Call commSub, Response response) {
        Intrinsics.checkNotNullParameter(commSub, "call");
        boolean successful = response.isSuccessful();
        final Resumable continuation = (CallContinuation) target;
        if (successful) {
            Object body = response.body();
            // A null body on success counts as a failure, because the service method declares a
            // non-null type. The message reads "Response from pkg.Api.method was null but ...".
            if (body == null) {
                Object tag =
                        commSub.request().tag(Invocation.class);
                // Every call is expected to carry an Invocation tag. Without one, throwNpe ends
                // the callback before the continuation is resumed.
                if (tag == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Method method = ((Invocation) tag).method();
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
                continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(kotlinNPE)));
                return;
            }
            continuation.resumeWith(Result.constructor_impl(body));
            return;
        }
        HttpException httpException = new HttpException(response);
        continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(httpException)));
    }

    @Override
    public WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets) {
        // originalTop is kept so the insets are rebuilt only when the top value actually changes.
        int originalTop = insets.getTop();
        AppCompatDelegateImpl appCompatDelegateImpl = (AppCompatDelegateImpl) target;
        int insetTop = insets.getTop();
        View view2 = appCompatDelegateImpl.v;
        int layoutChanged = 0;
        boolean showGuard = false;
        if (view2 != null && (view2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) appCompatDelegateImpl.v.getLayoutParams();
            if (appCompatDelegateImpl.v.isShown()) {
                // S0 and T0 are allocated together on first use and reused by later calls.
                if (appCompatDelegateImpl.S0 == null) {
                    appCompatDelegateImpl.S0 = new Rect();
                    appCompatDelegateImpl.T0 = new Rect();
                }
                Rect rect = appCompatDelegateImpl.S0;
                Rect rect2 = appCompatDelegateImpl.T0;
                rect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                ViewGroup viewGroup = appCompatDelegateImpl.B;
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean initialized = FitWindowsHelper.initialized;
                    FitWindowsHelper.Api29.compute(viewGroup, rect, rect2);
                } else {
                    // initialized is set before the lookup, so a failed lookup is never retried.
                    // computeMethod then stays null and rect keeps the raw insets.
                    if (!FitWindowsHelper.initialized) {
                        FitWindowsHelper.initialized = true;
                        try {
                            FitWindowsHelper.computeMethod = View.class.getDeclaredMethod("computeFitSystemWindows",
                                    Rect.class, Rect.class);
                            if (!FitWindowsHelper.computeMethod.isAccessible()) {
                                FitWindowsHelper.computeMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method method = FitWindowsHelper.computeMethod;
                    if (method != null) {
                        try {
                            method.invoke(viewGroup, rect,rect2);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup viewGroup2 = appCompatDelegateImpl.B;
                WeakHashMap<View, ViewInsetsState> weakHashMap = BaseTask.insetsStates;
                WindowInsetsInfo rootInsets = BaseTask.RootInsetsReader.read(viewGroup2);
                // With no root insets, the side margins used below are 0.
                int rootLeft = rootInsets == null ? 0 : rootInsets.getLeft();
                int rootRight = rootInsets == null ? 0 : rootInsets.getRight();
                // Layout params are reapplied only when a margin changed, which avoids a needless
                // layout pass.
                if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    layoutChanged = 1;
                }
                Context context = appCompatDelegateImpl.k;
                // H is created only when top > 0 and none exists yet. It starts GONE (8) with
                // MATCH_PARENT width (-1), height equal to the new topMargin, and gravity 51 = TOP
                // (48) | LEFT (3).
                if (top > 0 && appCompatDelegateImpl.H == null) {
                    appCompatDelegateImpl.H = new View(context);
                    appCompatDelegateImpl.H.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = rootLeft;
                    layoutParams.rightMargin = rootRight;
                    // Index -1 appends H as the last child of B.
                    appCompatDelegateImpl.B.addView(appCompatDelegateImpl.H,-1, layoutParams);
                } else {
                    View view3 = appCompatDelegateImpl.H;
                    if (view3 != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view3.getLayoutParams();
                        if (marginLayoutParams2.height != marginLayoutParams.topMargin || marginLayoutParams2.leftMargin != rootLeft || marginLayoutParams2.rightMargin != rootRight) {
                            marginLayoutParams2.height = marginLayoutParams.topMargin;
                            marginLayoutParams2.leftMargin = rootLeft;
                            marginLayoutParams2.rightMargin = rootRight;
                            appCompatDelegateImpl.H.setLayoutParams(marginLayoutParams2);
                        }
                    }
                }
                View view4 = appCompatDelegateImpl.H;
                boolean hasGuard = view4 != null;
                if (hasGuard && view4.getVisibility() != 0) {
                    View view5 = appCompatDelegateImpl.H;
                    // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and selects the light colour.
                    // The colour is set only while H is not VISIBLE (0).
                    view5.setBackgroundColor((view5.getWindowSystemUiVisibility() & 8192) != 0 ? ContextHelper.Colors.getColor(context, R.color.abc_decor_view_status_guard_light) : ContextHelper.Colors.getColor(context, R.color.abc_decor_view_status_guard));
                }
                // When Y is false and H exists, the top inset passed on to children becomes 0.
                if (!appCompatDelegateImpl.Y && hasGuard) {
                    insetTop = 0;
                }
                showGuard = hasGuard;
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                layoutChanged = 1;
            } else {
                layoutChanged = 0;
                showGuard = false;
            }
            if (layoutChanged != 0) {
                appCompatDelegateImpl.v.setLayoutParams(marginLayoutParams);
            }
        }
        View view6 = appCompatDelegateImpl.H;
        if (view6 != null) {
            // This runs after the margin work, so H is VISIBLE only when v is shown and H exists.
            // In every other case it is GONE.
            view6.setVisibility(showGuard ? 0 : 8);
        }
        if (originalTop != insetTop) {
            // Only the top value changes; left, right and bottom are kept as they were.
            insets = insets.replaceSystemInsets(insets.getLeft(), insetTop, insets.getRight(), insets.getBottom());
        }
        return BaseTask.dispatch(view, insets);
    }

    @Override
    public void onFailure(Throwable t) {
        u current = (u) target;
        current.d();
        androidx.camera.camera2.internal.n registry = current.b;
        // d() runs on current and then on every item listed before it. Items after current are
        // untouched, and if current is not in the list, d() runs on all of them.
        for (androidx.camera.camera2.internal.s item : (ArrayList<androidx.camera.camera2.internal.s>) registry.c()) {
            if (item == current) {
                break;
            }
            item.d();
        }
        // current is removed from e while holding registry.b.
        synchronized (registry.b) {
            registry.e.remove(current);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Success needs no action. The cast alone throws if a non-Void value is passed.
        Void result = (Void) obj;
    }

    public CallbackDelegate() {}

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
