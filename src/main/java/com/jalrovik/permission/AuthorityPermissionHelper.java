package com.jalrovik.permission;

import android.app.Activity;

import com.platform.account.support.help.UcPermissionDialogHelper;

/** The dialog shown when a dangerous permission was denied: cancel, or go to this app's settings. */
public final class AuthorityPermissionHelper {
    private AuthorityPermissionHelper() {
    }

    /** Told which way the user left the permission dialog. */
    public interface Callback {
        void onCancel();

        void onGotoSettings();
    }

    /**
     * Told which way the user left a permission dialog whose buttons are the dialog click
     * listeners; a callback that only waits for the dialog to close implements onDone alone.
     */
    public interface PermissionCallback {
        default void onCancel() {
            onDone();
        }

        default void onGoSettings() {
            onDone();
        }

        void onDone();
    }

    /** Shows the denied-permission dialog for the permission, e.g. android.permission.CAMERA. */
    public static void showPermissionDialog(Activity activity, Callback callback, String permission) {
        UcPermissionDialogHelper.showPermissionDeniedDialog(activity, callback == null ? null
                : new UcPermissionDialogHelper.PermissionDeniedDialogCallback() {
                    @Override
                    public void gotoSettings() {
                        callback.onGotoSettings();
                    }

                    @Override
                    public void onCancle() {
                        callback.onCancel();
                    }
                }, permission);
    }

    /**
     * Explains a permission that the user denied (cancel, or go to this app's settings); done runs
     * once the user left the dialog, or at once when there is nothing to explain.
     */
    public static void requestAuthority(Activity activity, Runnable done, String permission) {
        UcPermissionDialogHelper.showPermissionDeniedDialog(activity, new UcPermissionDialogHelper.PermissionDeniedDialogCallback() {
            @Override
            public void gotoSettings() {
                done.run();
            }

            @Override
            public void onCancle() {
                done.run();
            }
        }, permission);
    }
}
