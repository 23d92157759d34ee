/*
 * One class implements ten callback interfaces, and the int mode fixed at construction picks a
 * branch only in apply (5 and 7) and isSatisfied (6). Every other callback acts the same whatever
 * the mode. onResultCode reads the shared static DialogHolder.dialogListener, and onResponse
 * overwrites the shared static CloudDispatcher.ctaPassed, so the last call wins. ScrollerState
 * builds one with mode 0 as its fling callback. The static methods are stateless string,
 * StringBuilder and config helpers, and MiscCompatUtils also calls them.
 */
package com.jalrovik.compat;

import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.accountlog.CloudDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.cameracontrol.CaptureControl;
import com.jalrovik.fp.DialogActions;
import com.jalrovik.fp.DialogEvents;
import com.jalrovik.fp.DialogHolder;
import androidx.arch.core.util.Function;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.netlog.CloudNetLogger;
import com.jalrovik.permission.AuthorityPermissionHelper;
import com.heytap.log.Settings;
import okhttp3.logging.HttpLoggingInterceptor;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.help.JsDomainWhiteListManager;
import com.platform.account.webview.api.IJsApiInterceptor;
import com.platform.account.zxing.AcCaptureActivity;

import java.util.List;

import java.security.Provider;

/**
 * Shared implementation of several callbacks; {@link #mode} selects the behaviour where they differ.
 */
public final class CallbackAdapter implements ScrollerState.FlingCallback, Function,
        CaptureControl.ResultTask.Condition, DialogActions.ActionCallback, OnApplyWindowInsetsListener,
        HttpLoggingInterceptor.Logger, Settings.a_2, IJsApiInterceptor,
        LogoutCallback, AuthorityPermissionHelper.Callback {
    /**
     * Any value other than 5, 6 or 7 takes the default branches of apply and isSatisfied.
     */
    public final int mode;

    public CallbackAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Applies a linear map where toRange is a multiplier, not a width: v=3, from=1, toRange=2,
     * floor=10 gives (3-1)*2+10 = 14.
     */
    public static float scaleAndOffset(float v, float from, float toRange, float floor) {
        return (v - from) * toRange + floor;
    }

    /**
     * The decimal digits come first, then the text: 7 and "px" give "7px".
     */
    public static String concatIntString(int value, String text) {
        return value + text;
    }

    public static DynamicRange getDefaultOption(ImageInputConfig config) {
        DynamicRange defaultImageOutputFormat =
                config.retrieveOption(ImageInputConfig.OPTION_INPUT_DYNAMIC_RANGE, DynamicRange.UNSPECIFIED);
        // Falls back to DynamicRange.UNSPECIFIED when unset. getClass() acts as a null check on
        // the result.
        defaultImageOutputFormat.getClass();
        return defaultImageOutputFormat;
    }

    /**
     * base comes first, then the Uri's string form; a null Uri appends the text "null".
     */
    public static String buildUriString(Uri linkUri, String base) {
        StringBuilder content = new StringBuilder(base);
        content.append(linkUri);
        return content.toString();
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        // The same label RecyclerView puts in its exception messages.
        builder.append(" ").append(view).append(", adapter:").append(view.getAdapter())
                .append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        // The result includes whatever the caller put in builder before this label.
        return builder.toString();
    }

    /**
     * The order is the response code, then the prefix argument, so code 200 with ": " ends the
     * string with "200: ".
     */
    public static String appendResponseCode(AcNetResponse resp, StringBuilder builder, String prefix) {
        builder.append(resp.getCode());
        builder.append(prefix);
        return builder.toString();
    }

    public static String concatStrings(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending: "id=", 42 and ";"
     * hold "id=42;".
     */
    public static StringBuilder buildLongString(String first, long value, String second) {
        return new StringBuilder(first).append(value).append(second);
    }

    public static StringBuilder concatPair(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Appends value, then stage1 to stage4 in order, and returns the open builder.
     */
    public static StringBuilder concatFive(String value, String stage1, String stage2, String stage3, String stage4) {
        StringBuilder sb = new StringBuilder(value);
        sb.append(stage1);
        sb.append(stage2);
        sb.append(stage3);
        sb.append(stage4);
        return sb;
    }

    /**
     * The two entries go into the provider's own table. The returned StringBuilder is new, empty
     * and not tied to the provider.
     */
    public static StringBuilder putProviderEntries(Provider provider, String key1, String value1, String key2, String value2) {
        provider.put(key1, value1);
        provider.put(key2, value2);
        return new StringBuilder();
    }

    /**
     * Mutates the caller's builder: existing text, then the exception message ("null" if it has
     * none). The whole string is logged with title as the first argument to Logger2.logError.
     */
    public static void logErrorMessage(Exception exception, StringBuilder builder, String title) {
        builder.append(exception.getMessage());
        Logger2.logError(title, builder.toString());
    }

    /**
     * Appends the current thread's toString, then the suffix. Nothing is returned; the caller
     * reads the builder afterwards.
     */
    public static void appendThreadInfo(String suffix, StringBuilder builder) {
        builder.append(Thread.currentThread());
        builder.append(suffix);
    }

    /**
     * Appends in argument order: 3, "x", 4, "y" add "3x4y".
     */
    public static void appendFourValues(StringBuilder sb, int first, String second, int third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    /**
     * Settings.a_2 callback; the empty body makes each call a no-op in every mode.
     */
    @Override
    public void a() {

    }

    /**
     * The result type depends on mode: a Boolean for 5 and 7, and null for any other mode.
     */
    @Override
    public Object apply(Object o) {
        switch (mode) {
            case 5:
                // The argument must be a List or the cast throws. For example, [false, true] gives
                // TRUE and [] gives FALSE.
                return ((List) o).contains(Boolean.TRUE);
            case 7:
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) o;
                int i = ((CaptureControl.WaitTask) null).waitCount;
                return Boolean.FALSE;
            default:
                // Library internal: a camera state constant of androidx.camera.core, left out; see README.
                return null;
        }
    }

    /**
     * Only mode 6 passes false as the second argument to CaptureControl.checkResult; every other
     * mode passes true.
     */
    @Override
    public boolean isSatisfied(TotalCaptureResult totalCaptureResult) {
        switch (mode) {
            case 6:
                return CaptureControl.checkResult(totalCaptureResult, false);
            default:
                return CaptureControl.checkResult(totalCaptureResult, true);
        }
    }

    /**
     * Each line from the OkHttp logging interceptor goes to CloudNetLogger at info level under the
     * tag "Net".
     */
    @Override
    public void log(String str) {
        CloudNetLogger.logInfo("Net", str);
    }

    @Override
    public void onResultCode(int i) {
        // -2 calls onNegative and -1 calls onPositive; other values are ignored.
        // DialogHolder.dialogListener must be a DialogEvents.DialogListener or the cast throws.
        if (i == -2) {
            ((DialogEvents.DialogListener) DialogHolder.dialogListener).onNegative();
        } else if (i == -1) {
            ((DialogEvents.DialogListener) DialogHolder.dialogListener).onPositive();
        }
    }

    /**
     * Permission-helper callbacks; both bodies are empty, so these events change nothing here.
     */
    @Override
    public void onGotoSettings() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Returns true, meaning the JS API call is intercepted, exactly when isAvailableDomain rejects
     * the URL str for the host's activity. An accepted domain returns false and lets the call
     * through.
     */
    @Override
    public boolean intercept(String str, JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        boolean z;
        if (JsDomainWhiteListManager.getInstance().isAvailableDomain(jsApiHost.getActivity(), str)) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    /**
     * Pads the view by the left, top and right insets of type 2, with bottom padding forced to 0.
     * The insets are returned unchanged, so child views still receive them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int requestCode = AcCaptureActivity.requestCode;
        Insets f = windowInsetsCompat.getInsets(2);
        view.setPadding(f.left, f.top, f.right, 0);
        return windowInsetsCompat;
    }

    /**
     * The argument must be an Integer: a null unboxes to an exception, and another type fails the
     * cast. 1 records true and any other number records false, e.g. 0 logs "cta has passed:false".
     */
    @Override
    public void onResponse(Object o) {
        boolean z;
        if (((Integer) o).intValue() == 1) {
            z = true;
        } else {
            z = false;
        }
        boolean logEnabled = Logger2.enabled;
        Log.i("AccountLogUtil", "cta has passed:" + z);
        CloudDispatcher.ctaPassed = z;
    }

}
