/*
 * Stateless static wrappers, each forwarding its arguments to one platform or library call. They
 * build vertical-only insets, query a content provider through ContentResolver.call, and turn off
 * status-bar contrast and WebView force-dark. They also save CoordinatorLayout styleable data with
 * a fixed default style and bind a service with executor-delivered callbacks.
 */
package com.jalrovik.compat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.WebSettings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.account.R;

import java.util.concurrent.Executor;

public final class CompatApiHelper {
    /**
     * Only top and bottom are set: (24, 48) gives left 0, top 24, right 0, bottom 48.
     */
    public static Insets createVerticalInsets(int i, int i2) {
        return Insets.of(0, i, 0, i2);
    }

    /**
     * Sends the bundle to the fixed authority and method with a null string argument, and returns
     * the Bundle the provider sends back.
     */
    public static Bundle callDispatcher(ContentResolver contentResolver, Bundle bundle) {
        return contentResolver.call(
                "com.oplus.appplatform.dispatcher",
                "com.oplus.epona.Dispatcher.FIND_TRANSFER", null, bundle);
    }

    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void disableForceDark(WebSettings webSettings) {
        webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }

    /**
     * The default style attribute is 0 and the default style resource is the library
     * CoordinatorLayout style; WindowInsetsHelper has a variant taking the attribute index.
     */
    public static void saveStyleableData(
            CoordinatorLayout coordinatorLayout,
            Context context,
            int[] iArr,
            AttributeSet attributeSet,
            TypedArray typedArray
    ) {
        coordinatorLayout.saveAttributeDataForStyleable(
                context,
                iArr,
                attributeSet,
                typedArray,
                0,
                R.style.Widget_Support_CoordinatorLayout
        );
    }

    /**
     * Passes the fixed flag value 4225 and returns bindService's result. Connection callbacks
     * arrive on the given executor, not the main thread.
     */
    public static boolean bindServiceCompat(
            Context context,
            Intent intent,
            Executor executor,
            ServiceConnection serviceConnection
    ) {
        return context.bindService(
                intent, 4225,
                executor, serviceConnection);
    }

}
