/*
 * Every method ends in CustomToast.showToast. The two show overloads call it directly, one taking
 * a string resource id and one taking text, and every other name forwards to the matching show, so
 * a change to how toasts appear belongs in show alone.
 */
package com.jalrovik.toast;

import android.content.Context;

import com.platform.account.base.utils.ui.CustomToast;

/**
 * Short toasts of a string resource or a text, under the names the screens call them by; each
 * shows through CustomToast on the application context.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    /**
     * Java picks this overload for any int argument, so a number meant to be shown as text must be
     * converted to a CharSequence first.
     */
    public static void show(Context context, int resId) {
        CustomToast.showToast(context, resId);
    }

    public static void show(Context context, CharSequence text) {
        CustomToast.showToast(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastMessage(Context context, CharSequence text) {
        show(context, text);
    }
}
