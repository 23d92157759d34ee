package com.platform.usercenter.old.safe;

import com.platform.account.support.help.UcPermissionDialogHelper;

/**
 * Answers to the permission-denied dialog of the safe verification pages.
 */
final class PermissionConstants {
    /**
     * SMS reading denied: the code is typed by hand, so neither choice needs more from the page
     * (the dialog itself opens the settings).
     */
    static final UcPermissionDialogHelper.PermissionDeniedDialogCallback RECEIVE_SMS =
            new UcPermissionDialogHelper.PermissionDeniedDialogCallback() {
                @Override
                public void gotoSettings() {
                }

                @Override
                public void onCancle() {
                }
            };

    private PermissionConstants() {
    }
}
