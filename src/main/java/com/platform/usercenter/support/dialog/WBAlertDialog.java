/*
 * Provides an AlertDialog subclass whose nested CustomBuilder extends a library dialog builder to
 * apply a few fixed options. Flags set on the builder are read later: showTitle when a title is
 * set, and softInputAdjust and cancelOnTouchOutside in create. For that reason setShowTitle must
 * be called before setTitle to take effect.
 */
package com.platform.usercenter.support.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.paltform.usercenter.webview.R;

public class WBAlertDialog extends AlertDialog {

    protected WBAlertDialog() {
        super(null);
    }

    public static class CustomBuilder extends COUIAlertDialogBuilder {
        private boolean softInputAdjust = false;
        /**
         * Never changed in this class, so create always disables cancelling on an outside touch.
         */
        private boolean cancelOnTouchOutside = false;
        private boolean dismissible = true;
        private boolean showTitle = false;

        public CustomBuilder(Context context) {
            super(context);
        }

        /**
         * Runs on every dialog made by create. With softInputAdjust on, the window resizes for the
         * keyboard and the keyboard is shown when the window gets focus.
         */
        private AlertDialog applyDialogOptions(AlertDialog alertDialog) {
            if (softInputAdjust) {
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            alertDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            return alertDialog;
        }

        public CustomBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        @Override
        public AlertDialog create() {
            return applyDialogOptions(super.create());
        }

        public CustomBuilder setSoftInputAdjust(boolean softInputAdjust) {
            this.softInputAdjust = softInputAdjust;
            return this;

        }

        @Override
        @SuppressLint("RestrictedApi")
        public COUIAlertDialogBuilder setView(View view) {
            // Spaces the view using the ac_dimen_common_18_dp resource for left and right and
            // ac_dimen_common_1_dp for top and bottom.
            super.setView(view,
                    view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_18_dp),
                    view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_1_dp),
                    view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_18_dp),
                    view.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_1_dp));
            return this;
        }

        @Override
        public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return super.setPositiveButton(textId, listener);
        }

        @Override
        public COUIAlertDialogBuilder setTitle(int titleId) {
            // With showTitle false, the default, the title is cleared to null, so a title shows
            // only if setShowTitle(true) was called first.
            if (showTitle) {
                return super.setTitle(titleId);
            }
            return super.setTitle(null);
        }

        @Override
        public COUIAlertDialogBuilder setTitle(CharSequence title) {
            // Same rule as the resource-id overload.
            if (showTitle) {
                return super.setTitle(title);
            }
            return super.setTitle(null);
        }


    }
}
