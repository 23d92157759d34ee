/*
 * Clears the picker-showing flag on the owning AvatarSelectDialogFragment whenever the select
 * dialog is dismissed, so onSaveInstanceState records it as closed and the dialog is not shown
 * again after recreation.
 */
package com.jalrovik.avatar2;

import android.content.DialogInterface;

public final class AvatarDismissListener implements DialogInterface.OnDismissListener
{
    public final AvatarSelectDialogFragment dialogFragment;

    public AvatarDismissListener( AvatarSelectDialogFragment fragment )
    {
        this.dialogFragment = fragment;
    }

    @Override
    public final void onDismiss( DialogInterface dialog )
    {
        this.dialogFragment.isPickerShowing = false;
    }
}
