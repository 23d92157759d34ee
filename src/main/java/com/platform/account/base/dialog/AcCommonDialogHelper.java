/*
 * Builds the app's dialogs: a loading dialog, plus alert builders for warning and option dialogs,
 * where the option overload that takes a flag uses the COUIAlertDialog_Bottom theme. All alert
 * builders are one private subclass. It records each button and item listener as it is set. On
 * show() it can rebind those views so clicks go straight to the recorded listeners, and it starts
 * any progress animation found in the dialog. The auto-dismiss flag has to be set before show(),
 * which reads it once.
 */
package com.platform.account.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.dialog.LoadingDialogBuilder;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.res.R;

/**
 * 包含loading、警告弹窗、普通弹窗、菜单弹窗
 */
public class AcCommonDialogHelper {

    public static LoadingDialogBuilder loadingDialogBuilder(Context context, String message) {
        return new LoadingDialogBuilder(context, message);
    }

    /**
     * Keeps the default flag of true, so buttons and items behave as the base dialog wires them.
     */
    public static COUIAlertDialogBuilder warningDialogBuilder(Context context) {
        return new AcAlertDialogBuilder(context);
    }

    public static COUIAlertDialogBuilder warningDialogBuilder(Context context, Boolean isAutoDismiss) {
        AcAlertDialogBuilder builder = new AcAlertDialogBuilder(context);
        builder.setAutoDismiss(isAutoDismiss);
        return builder;
    }

    /**
     * Unlike the overload with a flag, this one keeps the default theme rather than
     * COUIAlertDialog_Bottom.
     */
    public static COUIAlertDialogBuilder optionDialogBuilder(Context context) {
        return new AcAlertDialogBuilder(context);
    }

    public static COUIAlertDialogBuilder optionDialogBuilder(Context context, Boolean isAutoDismiss) {
        AcAlertDialogBuilder builder = new AcAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom);
        builder.setAutoDismiss(isAutoDismiss);
        return builder;
    }

    /**
     * Every set*Button and setItems override stores the listener and still forwards it to the base
     * builder, so the dialog works unchanged while auto-dismiss stays on; the stored copies are
     * used only by overrideButtonListener.
     */
    private static class AcAlertDialogBuilder extends COUIAlertDialogBuilder {
        /**
         * Each field holds the last listener passed, so a later call replaces an earlier one; null
         * leaves that control as the base dialog wired it.
         */
        private DialogInterface.OnClickListener mItemClickListener;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        private DialogInterface.OnClickListener mNeutralButtonListener;
        private boolean mIsAutoDismiss = true; // 默认是点击按钮后自动消失

        public AcAlertDialogBuilder(@NonNull Context context) {
            super(context);
        }

        public AcAlertDialogBuilder(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        public AcAlertDialogBuilder(@NonNull Context context, int color, int theme) {
            super(context, color, theme);
        }

        @Override
        public COUIAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            return super.setPositiveButton(text, listener);
        }

        @Override
        public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            return super.setPositiveButton(textId, listener);
        }

        @Override
        public COUIAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;
            return super.setNegativeButton(text, listener);
        }

        @Override
        public COUIAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;
            return super.setNegativeButton(textId, listener);
        }

        @Override
        public COUIAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNeutralButtonListener = listener;
            return super.setNeutralButton(text, listener);
        }

        @Override
        public COUIAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            mNeutralButtonListener = listener;
            return super.setNeutralButton(textId, listener);
        }

        @Override
        public COUIAlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItemClickListener = listener;
            return super.setItems(items, listener);
        }

        @Override
        public COUIAlertDialogBuilder setItems(int items, DialogInterface.OnClickListener listener) {
            mItemClickListener = listener;
            return super.setItems(items, listener);
        }

        @Override
        public COUIAlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener, int[] itemsValuesId) {
            mItemClickListener = listener;
            return super.setItems(itemsId, listener, itemsValuesId);
        }

        /**
         * Looks up the standard ids button1, button2 and button3 (positive, negative, neutral) and
         * the list view, and replaces their click handlers with ones that only call the stored
         * listener with the matching BUTTON_* constant or the item position. Nothing here
         * dismisses the dialog, so the listener has to. This must run after show(), once the views
         * exist.
         */
        private void overrideButtonListener(AlertDialog dialog) {
            Button btnPositive = dialog.findViewById(android.R.id.button1);
            Button btnNegative = dialog.findViewById(android.R.id.button2);
            Button btnNeutral = dialog.findViewById(android.R.id.button3);
            ListView listView = dialog.getListView();
            if (btnPositive != null && mPositiveButtonListener != null) {
                btnPositive.setOnClickListener((v) -> mPositiveButtonListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE));
            }
            if (btnNegative != null && mNegativeButtonListener != null) {
                btnNegative.setOnClickListener((v) -> mNegativeButtonListener.onClick(dialog, AlertDialog.BUTTON_NEGATIVE));
            }
            if (btnNeutral != null && mNeutralButtonListener != null) {
                btnNeutral.setOnClickListener((v) -> mNeutralButtonListener.onClick(dialog, AlertDialog.BUTTON_NEUTRAL));
            }
            if (listView != null && mItemClickListener != null) {
                // The clicked row's position is passed as the which argument, e.g. the third item
                // gives 2.
                listView.setOnItemClickListener((adapterView, view, i, l) -> mItemClickListener.onClick(dialog, i));
            }
        }

        /**
         * Plays the animation of a view with id progress while the window is attached and cancels
         * it on detach, so it doesn't keep running after the dialog goes away; a null window or a
         * dialog without such a view is left alone.
         */
        private void playProgressAnimation(Window window) {
            if (window == null) {
                return;
            }
            View view = window.getDecorView();
            final EffectiveAnimationView progress = view.findViewById(R.id.progress);
            if (progress == null) {
                return;
            }
            view.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {
                    progress.playAnimation();
                }

                @Override
                public void onWindowDetached() {
                    progress.cancelAnimation();
                }
            });
        }

        @Override
        public AlertDialog show() {
            // super.show() creates and shows the dialog first, so the button and list views can be
            // found afterwards.
            AlertDialog alertDialog = super.show();
            if (!mIsAutoDismiss) {
                overrideButtonListener(alertDialog);
            }
            playProgressAnimation(alertDialog.getWindow());
            return alertDialog;
        }

        public boolean isAutoDismiss() {
            return mIsAutoDismiss;
        }

        /**
         * Read only inside show(); changing it later has no effect on a dialog already shown.
         */
        public void setAutoDismiss(boolean autoDismiss) {
            mIsAutoDismiss = autoDismiss;
        }
    }
}
